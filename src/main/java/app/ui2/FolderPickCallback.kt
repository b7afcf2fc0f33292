/*
 * Implemented by whoever opens the folder browser; both calls pass a folder path as a string.
 */
package app.ui2

/**
 * Delegate of the folder browser (MoveFolderPopup): onCreateFolder asks for a new folder inside
 * the given folder, onFolderPicked passes the folder the user confirmed.
 */
interface FolderPickCallback {
    fun onCreateFolder(folderPath: String)
    fun onFolderPicked(folderPath: String)
}
