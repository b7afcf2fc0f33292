package app.ui2

/**
 * Delegate of the folder browser (MoveFolderPopup): onNameCreated asks for a new folder inside
 * the given folder, onNameChanged passes the folder the user confirmed.
 */
interface NoteNameCallback {
    fun onNameCreated(fileName: String)
    fun onNameChanged(fileName: String)
}
