/*
 * Shares one Paint in SRC mode, so drawing replaces destination pixels, alpha included, instead of
 * blending.
 */
package app.brush

import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode

object ReplacePaintHolder {

    val replacePaint = Paint().apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC)
    }

}
