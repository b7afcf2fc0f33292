/*
 * A mutable palette entry that pairs a color int with a selected flag.
 */
package com.calrivo.photosmeasure.model

import android.graphics.Color

class PMColorBean {
    var isCheck = false
    var color = Color.RED
}
