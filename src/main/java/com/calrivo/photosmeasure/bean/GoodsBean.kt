/*
 * Mutable holder for one goods item's id, title, integer price and description.
 */
package com.calrivo.photosmeasure.bean

class GoodsBean {

    var id: Int = 0

    var title: String = ""

    var price: Int = 0

    var description: String = ""

}
