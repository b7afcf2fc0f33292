/*
 * Drops any entry named exactly 'Samples' (case-sensitive) and keeps everything else.
 */
package app.ui

import java.io.File

internal object SamplesExcludeFilter : (File) -> Boolean{
    override fun invoke(file: File): Boolean {
        return !file.name.equals("Samples")
    }
}
