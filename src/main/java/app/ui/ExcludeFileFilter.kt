/*
 * Keeps every file except the one whose absolute path equals that of excludedFile.
 */
package app.ui

import java.io.File

internal class ExcludeFileFilter(private val excludedFile: File): (File) -> Boolean {
    override fun invoke(file: File): Boolean {
       return !file.absolutePath.equals(excludedFile.absolutePath)
    }
}
