package app.brush

class ObservableFlag {

    val listeners = mutableSetOf<(Boolean) -> Unit>()

    var enabled = false
        set(value) {
            field = value
            listeners.forEach { listener -> listener(value) }
        }

}
