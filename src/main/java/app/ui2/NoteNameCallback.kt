package app.ui2

/**
 * Separate callbacks for a newly created name and a changed one.
 */
interface NoteNameCallback {
    fun onNameCreated(fileName: String)
    fun onNameChanged(fileName: String)
}
