/*
 * Orders search results newest first by itemData.lastModified in milliseconds; equal times compare
 * as 0, so the sort decides their order.
 */
package app.ui

import com.calrivo.photosmeasure.bean.SearchBean

internal class SearchBeanDateComparator : Comparator<SearchBean>{

    override fun compare(data1: SearchBean, data2: SearchBean): Int {
        val delta = data1.itemData.lastModified.time - data2.itemData.lastModified.time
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
