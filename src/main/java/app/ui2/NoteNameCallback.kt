package app.ui2

/**
 * Delegate of the folder browser (MoveFolderPopup): create a folder inside atPath, and the folder
 * the user confirmed.
 */
interface NoteNameCallback {
    fun onCreateFolder(atPath: String)
    fun onFolderSelected(folderPath: String)
}
