package app.ui2

/**
 * GridListenerAdapter sends item clicks to onValueSet and visibility toggles to onValueChanged.
 */
interface ValueListener {
    fun onValueSet(value: Int)
    fun onValueChanged(value: Int, fromUser: Boolean)
}
