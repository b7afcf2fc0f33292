/*
 * One shared Paint in SRC mode, so drawBitmap overwrites destination pixels, transparency
 * included, rather than compositing.
 */
package app.render.op

import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode

object ReplacePaintHolder {

    val replacePaint = Paint().apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC)
    }

}
