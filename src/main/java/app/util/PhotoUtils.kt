/*
 * Static helpers held in a companion object: version lookup, a screen-diagonal tablet test, a VIP
 * gate, store launching, ROM-based store selection, real screen size, and geometry that remaps
 * saved coordinates when the canvas size changes. applyScreenCorrection fills a CropCorrection
 * with scale ratios and centering margins, then passes it to every view model of the given
 * PMModel. correctRect and correctPoint only read that object, so they give meaningful results
 * only after its ratios, margins, display sizes and fit flag have been set. rateApp chooses a
 * store package from locale and ROM checks and sends every path through openMarket.
 */
package app.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.PointF
import android.graphics.RectF
import android.net.Uri
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.SizeF
import android.view.WindowManager
import androidx.appcompat.widget.ViewGeometry
import app.common.AppKey
import app.device.RomChecker
import app.ui.MarketChannel
import com.calrivo.photosmeasure.activity.VIPActivity
import com.calrivo.photosmeasure.model.PMModel
import crop.CropCorrection
import crop.DeviceConfig
import java.util.Locale
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.math.sqrt

class PhotoUtils {

    companion object {

        @JvmStatic
        fun getVersionName(context: Context): String {
            // Starts as "" so a missing package or a null versionName both yield an empty string
            // rather than null.
            var versionName = ""
            try {
                versionName = context.applicationContext.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }
            return versionName
        }

        @JvmStatic
        fun isTablet(context: Context): Boolean {
            // Uses the physical size in inches: pixel count divided by dots per inch on each axis,
            // then the diagonal by Pythagoras. Example: 1080x2340 px at 400 dpi gives 2.7 and 5.85
            // inches, a diagonal near 6.44, so false.
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val display = wm.defaultDisplay
            val dm = DisplayMetrics()
            display.getMetrics(dm)
            val horInch = (dm.widthPixels / dm.xdpi).toDouble().pow(2.0)
            val verInch = (dm.heightPixels / dm.ydpi).toDouble().pow(2.0)
            val inch = sqrt(verInch + horInch)
            return inch >= 7.0
        }

        @JvmStatic
        fun checkVip(context: Context, source: String): Boolean {
            // The flag defaults to false when the key is absent, so a fresh install counts as
            // non-VIP and is sent to the purchase screen.
            val isVip = context.getSharedPreferences("app_share_data", Context.MODE_PRIVATE).getBoolean(AppKey.IS_VIP.value, false)
            if (!isVip) {
                // Side effect on every failed check: the VIP screen opens with the caller's source
                // tag, and the caller still receives false.
                val intent = Intent(context, VIPActivity::class.java)
                intent.putExtra("source", source)
                context.startActivity(intent)
            }
            return isVip
        }

        @JvmStatic
        fun openMarket(context: Context, packageName: String?, marketPackage: String?) {
            try {
                // A null or empty package id returns silently without starting anything.
                if (TextUtils.isEmpty(packageName)) {
                    return
                }
                val uri = Uri.parse("market://details?id=$packageName")
                val intent = Intent(Intent.ACTION_VIEW, uri)
                // With no store package the intent is left open to any handler of the market
                // scheme; with one, only that store may handle it.
                if (!TextUtils.isEmpty(marketPackage)) {
                    intent.setPackage(marketPackage)
                }
                // Needed because callers may pass a non-Activity context, which cannot start an
                // activity without a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            } catch (e: Exception) {
                // Failures from startActivity, such as no activity able to handle the intent, are
                // printed and swallowed, so callers get no signal.
                e.printStackTrace()
            }

        }

        @JvmStatic
        fun applyScreenCorrection(model: PMModel, oldSize: SizeF, oldScreenScale: Float, oldOS: Int, currentSize: SizeF, currentScreenScale: Float, imageIntrinsicSize: SizeF): Boolean {
            val defaultSize: SizeF
            // A zero width or height in the saved size counts as unknown, and a fixed default
            // chosen by the saved OS code takes its place: 0 picks one size, any other value the
            // other.
            if (oldSize.width == 0F || oldSize.height == 0F) {
                defaultSize = when(oldOS) {
                    0 -> SizeF(414F, 636F)
                    else -> SizeF(1080F, 1260F)
                }
            } else {
                defaultSize = oldSize
            }

            // Exact float equality: when the saved and current sizes match, nothing is computed,
            // no view model is touched, and false is returned.
            if (defaultSize.width == currentSize.width && defaultSize.height == currentSize.height) {
                return false
            }
            println("---> oldOS = $oldOS, oldScreenScale = $oldScreenScale")
            println("---> currentOS = $oldOS, currentScreenScale = $currentScreenScale")
            println("---> oldSize = $defaultSize, currentSize = $currentSize")

            println("---> imageSize = $imageIntrinsicSize")
            val oldConfig = DeviceConfig(defaultSize, oldScreenScale, os = oldOS)
            val currentConfig = DeviceConfig(currentSize, currentScreenScale)
            val correction = CropCorrection(current = currentConfig, old = oldConfig, imageIntrinsicSize = imageIntrinsicSize)
            println("---> correction.current.canvasSize = ${currentConfig.canvasSize}, correction.old.canvasSize = ${oldConfig.canvasSize}")
            // Image height over width, computed from the intrinsic image size before any display
            // scaling.
            correction.imageRhw = correction.imageIntrinsicSize.height / correction.imageIntrinsicSize.width
            val rect1 = RectF(0F, 0F, oldConfig.canvasSize.width, oldConfig.canvasSize.height)

            // The image's displayed frame inside each canvas, taken from ViewGeometry.fitCenter;
            // only its width and height are kept as display sizes.
            val oldImageDisplayFrame = ViewGeometry.fitCenter(rect1, imageIntrinsicSize)
            correction.old.imageDisplaySize = SizeF(oldImageDisplayFrame.width(), oldImageDisplayFrame.height())
            val rect2 = RectF(0F, 0F, currentConfig.canvasSize.width, currentConfig.canvasSize.height)
            val currentImageDisplayFrame = ViewGeometry.fitCenter(rect2, imageIntrinsicSize)

            correction.current.imageDisplaySize = SizeF(currentImageDisplayFrame.width(), currentImageDisplayFrame.height())
            // Rounding both sides absorbs float noise, so a frame a fraction of a pixel narrower
            // than the canvas still counts as filling the width.
            correction.isImageFullFitCanvasWidth = currentImageDisplayFrame.width().roundToInt() >= rect2.width().roundToInt()


            println("---> rect1 = $rect1, rect2 = $rect2")
            println("---> oldImageDisplayFrame = $oldImageDisplayFrame, currentImageDisplayFrame = $currentImageDisplayFrame, isImageFullFitWidth = ${correction.isImageFullFitCanvasWidth}")

            // Per-axis scale between the new and old displayed image. Example: display width 400
            // becoming 600 gives rx = 1.5.
            correction.rx = currentImageDisplayFrame.width() / oldImageDisplayFrame.width()
            correction.ry = currentImageDisplayFrame.height() / oldImageDisplayFrame.height()

            println("---> rx = ${correction.rx}, ry = ${correction.ry}")
            // Margins are half the unused canvas on each axis. Example: a 400x600 canvas showing a
            // 400x300 image gives dh1 = 150 and dw1 = 0.
            correction.dh1 = (oldConfig.canvasSize.height - oldImageDisplayFrame.height()) / 2f
            correction.dh2 = (currentConfig.canvasSize.height - currentImageDisplayFrame.height()) / 2f
            correction.dw1 = (oldConfig.canvasSize.width - oldImageDisplayFrame.width()) / 2f
            correction.dw2 = (currentConfig.canvasSize.width - currentImageDisplayFrame.width()) / 2f

            println("---> dh1 = ${correction.dh1}, dh2 = ${correction.dh2}")
            println("---> dw1 = ${correction.dw1}, dw2 = ${correction.dw2}")

            // The view models are handed the finished object, so every field has to be set above
            // this loop.
            model.viewModels.forEach {
                println("---> applying correct on $it, type = ${it.viewType}")
                it.applyingCorrection(correction)
            }

            return true;
        }

        @JvmStatic
        fun correctRect(rect: RectF, correction: CropCorrection): RectF {
            // Maps the bottom-left and top-right corners separately; each may fall into a
            // different branch of correctPoint.
            val p1 = PointF(rect.left, rect.bottom)
            val p2 = PointF(rect.right, rect.top)
            val rp1 = correctPoint(p1, correction)
            val rp2 = correctPoint(p2, correction)

            // Rebuilds the rect from the mapped corners, so left/top/right/bottom keep their order
            // only while the mapping keeps that order.
            return RectF(rp1.x, rp2.y, rp2.x, rp1.y)
        }

        @JvmStatic
        fun correctPoint(point: PointF, correction: CropCorrection): PointF {
            println("---> x = ${point.x}, correction = ${correction.dw1}, ${correction.old.imageDisplaySize.width}")
            println("---> y = ${point.y}, correction = ${correction.dh1}, ${correction.old.imageDisplaySize.height}")
            // When the image does not fill the canvas width, the point is tested against the old
            // image's horizontal span; otherwise it is tested against the vertical span.
            if (!correction.isImageFullFitCanvasWidth) {
                if (point.x > correction.dw1 && point.x < correction.dw1 + correction.old.imageDisplaySize.width) {
                    println("---> 2")
                    // Inside the image: the offset from the old image origin is scaled and moved
                    // to the new origin, with both offsets scaled by rx.
                    val newPoint = PointF(correction.dw2 + (point.x - correction.dw1) * correction.rx, correction.dh2 + (point.y - correction.dh1) * correction.rx)
                    return newPoint
                } else {
                    println("---> 1")
                    // Outside the image span, the raw coordinates are scaled by rx and ry with no
                    // margin shift.
                    val newPoint = PointF(point.x * correction.rx, point.y * correction.ry)
                    return newPoint
                }
            } else {
                // Bounds are strict, so a point exactly on the image edge takes the plain scaling
                // branch. Example: dw1 = dw2 = 0, dh1 = 150, dh2 = 75, old height 300, rx = 1.5;
                // point (200, 300) maps to (300, 300).
                if (point.y > correction.dh1 && point.y < correction.dh1 + correction.old.imageDisplaySize.height) {
                    println("---> 4: ${correction.dw2 + (point.x - correction.dw1) * correction.rx}, ${correction.dh2 + (point.y - correction.dh1) * correction.rx}")
                    val newPoint = PointF(correction.dw2 + (point.x - correction.dw1) * correction.rx, correction.dh2 + (point.y - correction.dh1) * correction.rx)
                    return newPoint
                } else {
                    println("---> 3")
                    val newPoint = PointF(point.x * correction.rx, point.y * correction.ry)
                    return newPoint
                }
            }
        }

        @JvmStatic
        internal fun getMarketChannel(): MarketChannel {
            // Checks run in order and the first match wins, so a device that matches several
            // checks gets the earliest entry. The ROM version string is filled in every case,
            // including the fallback, where the other three arguments are null.
            return when {
                RomChecker.isRom("MIUI") -> MarketChannel("mi", RomChecker.romVersion().toString(), "com.xiaomi.market", "mi")

                RomChecker.isRom("EMUI") -> MarketChannel("hw", RomChecker.romVersion().toString(), "com.huawei.appmarket", "hw")

                RomChecker.isRom("OPPO") -> MarketChannel("op", RomChecker.romVersion().toString(), "com.oppo.market", "op")

                RomChecker.isRom("VIVO") -> MarketChannel("vv", RomChecker.romVersion().toString(), "com.bbk.appstore", "vv")

                RomChecker.isRom("SAMSUNG") -> MarketChannel("samsung", RomChecker.romVersion().toString(), "com.sec.android.app.samsungapps", null)

                RomChecker.isQihoo360() -> MarketChannel("360", RomChecker.romVersion().toString(), "com.qihoo.appstore", null)

                RomChecker.isRom("FLYME") -> MarketChannel("meizu", RomChecker.romVersion().toString(), "com.meizu.mstore", null)

                else -> MarketChannel(null, RomChecker.romVersion().toString(), null, null)
            }
        }

        @JvmStatic
        fun getScreenWidth(context: Context): Int {
            val metrics = DisplayMetrics()
            (context as Activity).windowManager.defaultDisplay.getRealMetrics(metrics)
            return metrics.widthPixels
        }

        @JvmStatic
        fun getScreenHeight(context: Context): Int {
            val metrics = DisplayMetrics()
            (context as Activity).windowManager.defaultDisplay.getRealMetrics(metrics)
            return metrics.heightPixels
        }

        @JvmStatic
        fun rateApp(context: Context) {
            val locale = context.resources.configuration.locale
            val language = locale.language
            // Only when the language code contains "zh" is a ROM-specific store looked for; every
            // other locale opens the market URI with no package.
            if (language.lowercase(Locale.getDefault()).contains("zh")) {
                // This order differs from getMarketChannel: fewer ROMs are checked, and the 360
                // test comes before the VIVO test.
                val marketPackage = when {
                    RomChecker.isRom("MIUI") -> {
                        "com.xiaomi.market"
                    }

                    RomChecker.isRom("EMUI") -> {
                        "com.huawei.appmarket"
                    }

                    RomChecker.isRom("OPPO") -> {
                        "com.oppo.market"
                    }

                    RomChecker.isQihoo360() -> {
                        "com.qihoo.appstore"
                    }

                    RomChecker.isRom("VIVO") -> {
                        "com.bbk.appstore"
                    }

                    RomChecker.isRom("FLYME") -> {
                        "com.meizu.mstore"
                    }

                    else -> null
                }
                // A store counts as present if getApplicationInfo finds it,
                // uninstalled-but-retained packages included; a NameNotFoundException means
                // absent.
                if (marketPackage != null && try {
                        context.packageManager.getApplicationInfo(marketPackage, PackageManager.MATCH_UNINSTALLED_PACKAGES)
                        true
                    } catch (e: PackageManager.NameNotFoundException) {
                        false
                    }) {
                    openMarket(context, "com.calrivo.photosmeasure", marketPackage)
                } else {
                    // When the chosen store is missing, only this package gets a second try with
                    // an alternate store package; every other missing store falls back to an
                    // unrestricted intent.
                    if (marketPackage != null && marketPackage == "com.oppo.market") {

                        val oppoPackage = "com.heytap.market"
                        val hasOppoStore = try {
                            context.packageManager.getApplicationInfo(oppoPackage, PackageManager.MATCH_UNINSTALLED_PACKAGES)
                            true
                        } catch (e: PackageManager.NameNotFoundException) {
                            false
                        }
                        if (hasOppoStore) {
                            openMarket(context, "com.calrivo.photosmeasure", oppoPackage)
                        } else {
                            // Without a store package the system chooses the handler.
                            openMarket(context, "com.calrivo.photosmeasure", null)
                        }
                    } else {
                        openMarket(context, "com.calrivo.photosmeasure", null)
                    }
                }
            } else {
                openMarket(context, "com.calrivo.photosmeasure", null)
            }
        }
    }
}
