/*
 * Mutable crop-correction state: current and previous device configurations, intrinsic image size,
 * a fit flag, and float factors defaulting to zero or one.
 */
package crop

import android.util.SizeF

data class CropCorrection(
    var current: DeviceConfig = DeviceConfig(),
    var old: DeviceConfig = DeviceConfig(),
    var imageIntrinsicSize: SizeF = SizeF(0f, 0f),
    var isImageFullFitCanvasWidth: Boolean = true,
    var imageRhw: Float = 1f,
    var dh1: Float = 0f,
    var dh2: Float = 0f,
    var dw1: Float = 0f,
    var dw2: Float = 0f,
    var rx: Float = 1f,
    var ry: Float = 1f
)
