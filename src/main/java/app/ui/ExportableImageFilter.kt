/*
 * Keeps regular files that are not .info, .projx or '_thumb.jpg' thumbnails. JPEGs pass only as
 * '_export.jpg', so 'a.png' and 'a_export.jpg' pass while 'a.jpg' does not.
 */
package app.ui

import java.io.File
import kotlin.io.extension

internal object ExportableImageFilter : (File) -> Boolean{
    override fun invoke(file: File): Boolean {
        return file.isFile && file.extension != "info" && file.extension != "projx"
                && !file.name.contains("_thumb.jpg") && (file.name.contains("_export.jpg") || file.extension != "jpg")
    }
}
