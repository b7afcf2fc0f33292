/*
 * Small helpers: a null-checked length, an integer preference read with the default given first,
 * and string concatenation.
 */
package app.listeners

import android.content.SharedPreferences
import java.io.File
import kotlin.jvm.internal.Intrinsics

// Checks both arguments against the given parameter names before measuring
fun charSequenceLength(
    sequence: CharSequence?,
    sequenceName: String,
    function: Function1<*, *>?,
    functionName: String
): Int {
    // checkNotNullParameter throws for a null argument and names it by the given string; the
    // function is checked but never called.
    Intrinsics.checkNotNullParameter(sequence, sequenceName)
    Intrinsics.checkNotNullParameter(function, functionName)
    return sequence!!.length
}

object MiscUtils {
    fun getIntPref(defaultValue: Int, preferences: SharedPreferences, key: String): Int {
        return preferences.getInt(key, defaultValue)
    }

    /**
     * A null other is appended as the text null, so concat("a", null) gives "anull".
     */
    fun concat(text: String, other: String?): String {
        return text + other
    }
}

/**
 * Appends the file's toString, which is its path.
 */
fun String.concatFile(file: File): String {
    return this + file
}

fun String.concat(other: String): String {
    return this + other
}
