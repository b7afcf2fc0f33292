/*
 * Orders preview photos newest first by their files' last-modified time. A missing file reports 0,
 * so it sorts after all existing ones.
 */
package app.ui

import com.calrivo.photosmeasure.bean.PreviewphotoBean
import java.io.File

internal class PreviewPhotoDateComparator : Comparator<PreviewphotoBean>{
    override fun compare(data1: PreviewphotoBean, data2: PreviewphotoBean): Int {
        val file1 = File(data1.photoPath)
        val file2 = File(data2.photoPath)
        val delta = file1.lastModified() - file2.lastModified()
        return when{
            delta > 0 -> -1
            delta == 0L -> 0
            else -> 1
        }
    }

    override fun equals(other: Any?): Boolean {
        return true
    }
}
