/*
 * Holds a project entry with its folder path and selection flag; equality and hashing go only by
 * the project's ID.
 */
package com.calrivo.photosmeasure.bean

import com.calrivo.photosmeasure.modelmanager.PMProjectItemData

class ShareBean {

    /**
     * 文件夹路径
     */
    var folderPath: String = ""

    /**
     * 是否被选中
     */
    var isCheck: Boolean = false

    /**
     * 项目信息
     */
    var itemData = PMProjectItemData()

    override fun equals(other: Any?): Boolean {
        other as ShareBean
        return itemData.ID == other.itemData.ID
    }

    /**
     * Built from the same ID as equals, so equal beans always hash alike.
     */
    override fun hashCode(): Int {
        return itemData.ID.toInt()
    }
}
