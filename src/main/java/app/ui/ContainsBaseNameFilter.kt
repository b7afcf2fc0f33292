/*
 * Matches files whose absolute path contains filePath with its extension cut off. For example,
 * '/a/b/photo.jpg' gives '/a/b/photo', which matches '/a/b/photo_thumb.jpg'. A filePath with no
 * '/' or no '.' matches nothing.
 */
package app.ui

import java.io.File

internal class ContainsBaseNameFilter(private val filePath: String): (File) -> Boolean {
    override fun invoke(file: File): Boolean {
        val artifactPath = file.absolutePath
        val slashIndex = filePath.lastIndexOf('/')
        val dotIndex = filePath.lastIndexOf(".")
        val keyName =if(dotIndex > -1 && dotIndex < filePath.length && slashIndex > -1 && slashIndex < filePath.length){
            filePath.substring(0, dotIndex)
        }else{
            ""
        }
        return keyName.isNotEmpty() && artifactPath.contains(keyName)
    }
}
