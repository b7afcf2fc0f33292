/*
 * Pairs a project's image path with its title, both empty until assigned.
 */
package com.calrivo.photosmeasure.bean

class PreviewphotoBean {

    /**
     * 项目的图片路径
     */
    var photoPath: String = ""

    /**
     * 项目标题
     */
    var projectTitle: String = ""
}
