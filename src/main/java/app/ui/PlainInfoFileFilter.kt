/*
 * Keeps regular files with the 'info' extension; same result as InfoExtensionFileFilter, with the
 * disk check made first.
 */
package app.ui

import java.io.File

internal object PlainInfoFileFilter : (File) -> Boolean {
    override fun invoke(file: File): Boolean {
        return file.isFile && file.extension == "info"
    }
}
