/*
 * Pairs a description id with an image id, both defaulting to zero.
 */
package com.calrivo.photosmeasure.bean

class HelpBean {

    var text:Int = 0   //描述id
    var image:Int = 0  //对应的显示图片id

    private var effect: String? = null
}
