/*
 * Callbacks for share selection: one item checked, the new selected count, and the resulting list.
 */
package app.adapter

import com.calrivo.photosmeasure.bean.ShareBean

interface ShareListener {
    fun onItemChecked(bean: ShareBean)
    fun onCountChanged(count: Int)
    fun onListChanged(list: MutableList<ShareBean>)
}
