package app.listeners

import android.content.Context
import android.util.DisplayMetrics

object DisplayUtils {
    /**
     * Ignores paramName and returns the context's current display metrics.
     */
    fun getDisplayMetrics(context: Context, paramName: String): DisplayMetrics {
        return context.resources.displayMetrics
    }

}

fun <R> UShortArray.applyToUShortElement(idx: Int, transform: (UShort) -> R): R {
    return transform(this[idx])
}
