/*
 * Gives PMNoteView six VIP flags in a new array on each read; the last three are true.
 */
@file:JvmName("PMDataResourceUtilKt")

package com.calrivo.photosmeasure.model

import com.calrivo.photosmeasure.pmview.PMNoteView

val PMNoteView.iconsIsVIP: Array<Boolean>
    get() {
        return arrayOf(false, false, false, true, true, true)
    }
