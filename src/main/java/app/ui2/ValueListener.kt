package app.ui2

/**
 * GridListenerAdapter sends item clicks to onLayerSelected and the hide box to onLayerHiddenChanged.
 */
interface ValueListener {
    fun onLayerSelected(position: Int)
    fun onLayerHiddenChanged(position: Int, hidden: Boolean)
}
