/*
 * Reads a float preference with a fallback, and returns a sequence's iterator after null checks.
 */
package app.listeners

import android.content.SharedPreferences
import kotlin.jvm.internal.Intrinsics

/**
 * The default comes first here, unlike in SharedPreferences.getFloat.
 */
fun getFloatPref(defaultValue: Float, preferences: SharedPreferences, key: String): Float {
    return preferences.getFloat(key, defaultValue)
}

// Checks both arguments against the given parameter names before iterating
fun sequenceIterator(
    sequence: Sequence<*>?,
    sequenceName: String,
    function: Function1<*, *>?,
    functionName: String
): Iterator<*> {
    Intrinsics.checkNotNullParameter(sequence, sequenceName)
    // The function argument is only checked and is never invoked.
    Intrinsics.checkNotNullParameter(function, functionName)
    return sequence!!.iterator()
}
