/*
 * Keeps .info files and anything that is not a regular file, except the entry whose path string
 * equals excludedPath.
 */
package app.ui

import java.io.File

internal class ExcludePathFilter(private val excludedPath: String): (File) -> Boolean {
    override fun invoke(file: File): Boolean {
        return (file.extension == "info" || !file.isFile) && file.path != excludedPath
    }
}
