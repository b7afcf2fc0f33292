/*
 * Detects the vendor ROM once, lazily, and caches its name and version for later calls. check
 * tries each vendor's system property in turn, reading it through reflection on SystemProperties,
 * and takes the first non-empty value. If none is found, it falls back to Build.DISPLAY and the
 * manufacturer. isQihoo360 reads Build.MANUFACTURER directly and skips the cache.
 */
package app.device

import android.os.Build
import android.text.TextUtils
import java.util.Locale

/**
 * Tells which vendor ROM the device runs (MIUI, EMUI, OPPO, VIVO, FLYME, SAMSUNG or another
 * maker's name) from the ROM's system properties, and that ROM's version.
 */
object RomChecker {
    private var romName: String? = null
    private var version: String? = null

    fun isRom(rom: String): Boolean {
        // check leaves romName set, so the lookup runs only on the first call.
        if (romName == null) check()
        return romName == rom
    }

    fun isQihoo360(): Boolean {
        val maker = Build.MANUFACTURER.uppercase(Locale.ROOT)
        return maker.contains("QIKU") || maker.contains("360")
    }

    fun romVersion(): String? {
        if (romName == null) check()
        return version
    }

    private fun check() {
        val checks = listOf(
            "MIUI" to "ro.miui.ui.version.name",
            "EMUI" to "ro.build.version.emui",
            "OPPO" to "ro.build.version.opporom",
            "VIVO" to "ro.vivo.os.version"
        )
        for ((rom, key) in checks) {
            val value = property(key)
            if (!TextUtils.isEmpty(value)) {
                romName = rom
                version = value
                return
            }
        }
        version = Build.DISPLAY
        // Example: a display string containing "flyme" gives FLYME; otherwise a manufacturer of
        // "samsung" gives SAMSUNG.
        romName = if (version?.uppercase(Locale.ROOT)?.contains("FLYME") == true) "FLYME" else Build.MANUFACTURER.uppercase(Locale.ROOT)
    }

    private fun property(key: String): String? {
        return try {
            Class.forName("android.os.SystemProperties").getMethod("get", String::class.java).invoke(null, key) as String?
        } catch (e: Exception) {
            null
        }
    }
}
