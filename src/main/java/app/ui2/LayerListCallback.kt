/*
 * Two layer list events, both keyed by the row position the adapter reported.
 */
package app.ui2

/**
 * LayerActionRelay sends item clicks to onLayerSelected and the hide box to onLayerHiddenChanged.
 */
interface LayerListCallback {
    fun onLayerSelected(position: Int)
    fun onLayerHiddenChanged(position: Int, hidden: Boolean)
}
