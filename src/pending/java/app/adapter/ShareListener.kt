package app.adapter

import com.calrivo.photosmeasure.bean.ShareBean

/**
 * Reports a tapped item, the row count and, in select mode, the selection after each tap.
 */
interface ShareListener {
    fun onItemChecked(bean: ShareBean)
    fun onCountChanged(count: Int)
    fun onSelectChanged(checkList: List<ShareBean>)
}
