/*
 * Adds two read-only PMLineView extension properties, each building a new 13-entry array on every
 * read: icon names and matching VIP flags. JvmName makes Java callers reach them as static methods
 * on PMLineViewConstantsKt.
 */
@file:JvmName("PMLineViewConstantsKt")

package com.calrivo.photosmeasure.pmview

val PMLineView.iconImages: Array<String>
    get() {
        return arrayOf(
            "LineFontMiddle",
            "LineFontUp",
            "LineFontDown",
            "LineFontBoxUp",
            "LineFontBoxDown",
            "LineFontNone",
            "type1",
            "type2",
            "type3",
            "type4",
            "type5",
            "type6",
            "type7"
        )
    }


/**
 * Same length and order as iconImages, so the flag at index i belongs to iconImages[i]; every
 * entry is non-null despite the nullable type.
 */
val PMLineView.iconsIsVIP: Array<Boolean?>
    get() {
        return arrayOf(
            false,
            false,
            true,
            false,
            true,
            true,
            false,
            false,
            false,
            true,
            true,
            true,
            true
        )
    }
