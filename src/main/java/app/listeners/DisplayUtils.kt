package app.listeners

import android.content.Context
import android.util.DisplayMetrics

object DisplayUtils {
    /**
     * Ignores attributeSet and returns the context's current display metrics.
     */
    fun getDisplayMetrics2(context: Context, attributeSet: String): DisplayMetrics {
        return context.resources.displayMetrics
    }

}

fun <R> UShortArray.applyToUShortElement(idx: Int, transform: (UShort) -> R): R {
    return transform(this[idx])
}
