/*
 * Mutable device canvas size, screen scale, image display size and os.
 */
package crop

import android.util.SizeF

data class DeviceConfig(
    var canvasSize: SizeF = SizeF(0f, 0f),
    var screenScale: Float = 2f,
    var imageDisplaySize: SizeF = SizeF(0f, 0f),
    var os: Int = 1
)
