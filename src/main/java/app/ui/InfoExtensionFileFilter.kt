/*
 * Keeps regular files whose extension is exactly 'info'; directories with that suffix are dropped.
 */
package app.ui

import java.io.File

internal object InfoExtensionFileFilter : (File) -> Boolean {
    override fun invoke(file: File): Boolean {
        return file.extension == "info" && file.isFile
    }
}
