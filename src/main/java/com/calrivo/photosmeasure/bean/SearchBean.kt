/*
 * Holds one search entry: display text, file path, project data and a folder flag.
 */
package com.calrivo.photosmeasure.bean

import com.calrivo.photosmeasure.modelmanager.PMProjectItemData

class SearchBean {

    var text: String = ""

    /**
     * 文件路径
     */
    var filePath: String = ""

    /**
     * 项目信息
     */
    var itemData = PMProjectItemData()

    /**
     * 是否为文件夹
     */
    var isDirectory: Boolean = false
}
