/*
 * Runs the app under Robolectric from the command line rather than as a test. It signs the package
 * with a locally made certificate, starts one activity, lets the main looper run for a second,
 * then saves each visible screen as a PNG and a text listing of its TextViews. If a consent dialog
 * shows, it is accepted and the home screen is captured too. A security manager makes the launch
 * path's exit wait until the screens are written, and a launcher start that does not exit within 5
 * s fails.
 */
package com.calrivo.photosmeasure

import android.app.Activity
import android.content.Intent
import android.content.pm.Signature
import android.content.pm.SigningInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.WindowManagerGlobal
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadow.api.Shadow
import org.robolectric.util.ReflectionHelpers
import java.io.File
import java.net.URLDecoder
import java.security.Permission
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * The start command (README "Start"; not a test, surefire's default includes skip it): boots the
 * app in Robolectric as an installed package signed with this build's own certificate, starts the
 * launcher activity (or -Dstart.activity with -Dstart.extras), draws each screen to a PNG under
 * target/start/ and prints the texts it shows.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class Start {
    /**
     * Wiped and recreated on each run, so it only ever holds this run's screens.
     */
    private val out = File("target/start")
    /**
     * Counted down once, in the finally block, whether the run succeeds or throws, so a held exit
     * does not wait out its full timeout because of a failure.
     */
    private val written = CountDownLatch(1)
    /**
     * Screen counter that gives the files their order prefix, e.g. 1-consent then 2-home.
     */
    private var shot = 0

    @Test
    fun start() {
        // MainActivity's identity check ends the process 2-3 s after its onCreate; the exit waits
        // (before the JVM shuts down and Robolectric removes its files) until the screens are
        // written.
        runCatching { System.setSecurityManager(HoldExit(written)) }
        // Only a launcher start is expected to end the process; a named activity returns normally.
        // If the security manager could not be installed, the run goes on without holding the
        // exit.
        val launcher: Boolean
        try {
            out.deleteRecursively()
            out.mkdirs()
            val app = TestSupport.app
            println("Start: own-server stand-in at ${TestSupport.server.baseUrl()}")
            install(app.packageName)
            TestSupport.mountStorage()
            // Leaving -Dstart.activity unset uses the launcher intent; a name starting with "." is
            // taken as relative to the package.
            val name = System.getProperty("start.activity").orEmpty()
            launcher = name.isEmpty()
            val intent = if (launcher) {
                app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            } else {
                // Other screens are reached after consent, as a user reaches them.
                TestSupport.agree()
                Intent().setClassName(app, if (name.startsWith(".")) app.packageName + name else name).apply {
                    // start.extras is a query string. Pairs are split on "&", key and value on the
                    // first "=", and each part is URL-decoded; a key without "=" gets an empty
                    // value. Example: "a=1&b=x%20y" puts a = "1" and b = "x y", all as strings.
                    System.getProperty("start.extras").orEmpty().split('&').filter { it.isNotEmpty() }.forEach {
                        val (k, v) = (it.split('=', limit = 2) + "").map { s -> URLDecoder.decode(s, "UTF-8") }
                        putExtra(k, v)
                    }
                }
            }
            @Suppress("UNCHECKED_CAST")
            val cls = Class.forName(intent.component!!.className) as Class<Activity>
            println("Start: ${intent.component!!.className} ${intent.extras?.let { e -> e.keySet().associateWith { e.get(it) } } ?: ""}")
            // setup() runs create, start, resume and makes the activity visible, so the screen is
            // laid out before settle.
            Robolectric.buildActivity(cls, intent).setup()
            settle()
            // A view with id positive in any window marks the consent dialog.
            val confirm = roots().firstNotNullOfOrNull { it.findViewById<View>(R.id.positive) }
            snapshot(if (confirm != null) "consent" else cls.simpleName)
            if (confirm != null) {
                println("Start: tapping \"${(confirm as TextView).text}\"")
                confirm.performClick()
                // Home is captured only after the fetched config is stored, so what it shows
                // includes that config.
                TestSupport.awaitConfig()
                settle()
                snapshot("home")
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            System.err.flush()
            // The catch runs before the finally, so the trace is printed and flushed before the
            // latch releases any held exit.
            throw e
        } finally {
            written.countDown()
        }
        if (launcher) {
            // By now the latch is open, so an exit from the identity check would have gone
            // through; reaching the throw means none came.
            Thread.sleep(5000)
            throw AssertionError("no process exit within 5 s: the identity check did not run")
        }
    }

    /**
     * Allows every permission; an exit first waits, up to 120 s, for the screens, and is never
     * vetoed.
     */
    @Suppress("DEPRECATION")
    private class HoldExit(val written: CountDownLatch) : SecurityManager() {
        override fun checkPermission(perm: Permission) {}
        override fun checkPermission(perm: Permission, context: Any?) {}
        override fun checkExit(status: Int) {
            // The await's result is ignored: after the timeout the exit goes ahead whether or not
            // the screens were written.
            written.await(120, TimeUnit.SECONDS)
            println("Start: the process exits (System.exit($status))")
        }
    }

    /** The installed package's info with this build's own certificate (target/start-cert.der). */
    private fun install(pkg: String) {
        // Made once with the running JDK's keytool and reused, so each run signs with the same
        // certificate until target is cleaned.
        val cert = File("target/start-cert.der")
        if (!cert.exists()) {
            val keytool = File(System.getProperty("java.home"), "bin/keytool").path
            // The keystore is deleted first so -genkeypair starts from an empty store.
            val store = File("target/start-key.p12").apply { delete() }.path
            run(keytool, "-genkeypair", "-keystore", store, "-storetype", "PKCS12", "-storepass", "start-build",
                "-alias", "build", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650", "-dname", "CN=PhotosMeasure build")
            run(keytool, "-exportcert", "-keystore", store, "-storepass", "start-build", "-alias", "build", "-file", cert.path)
        }
        // The DER bytes become the package signature. They are set both in SigningInfo and in the
        // older signatures field, so either way of reading the signature sees this certificate.
        val signature = Signature(cert.readBytes())
        val signingInfo = Shadow.newInstanceOf(SigningInfo::class.java)
        shadowOf(signingInfo).setSignatures(arrayOf(signature))
        val info = shadowOf(TestSupport.app.packageManager).getInternalMutablePackageInfo(pkg)
        info.signingInfo = signingInfo
        @Suppress("DEPRECATION")
        info.signatures = arrayOf(signature)
    }

    /** Lets the screen's own work (e.g. answers from the stand-in) arrive: 1 s of main-looper turns. */
    private fun settle() = repeat(10) {
        // Each round drains the main looper, then sleeps 100 ms, so work posted from background
        // threads during the sleeps runs in the next round.
        TestSupport.idle()
        Thread.sleep(100)
    }

    private fun run(vararg cmd: String) {
        val p = ProcessBuilder(*cmd).redirectErrorStream(true).start()
        val text = p.inputStream.bufferedReader().readText()
        // The combined output of the command becomes the failure message when it exits non-zero.
        check(p.waitFor() == 0) { text }
    }

    /** The windows on screen, bottom first. */
    private fun roots(): List<View> =
        ReflectionHelpers.getField<List<View>>(WindowManagerGlobal.getInstance(), "mViews").filter { it.isShown }
            .sortedBy { (it.layoutParams as? WindowManager.LayoutParams)?.type ?: 0 }

    /** Draws the windows into target/start/<n>-<name>.png and prints (and writes) their texts. */
    private fun snapshot(name: String) {
        shot++
        val metrics = TestSupport.app.resources.displayMetrics
        val bitmap = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(Color.WHITE)
        val canvas = Canvas(bitmap)
        val text = StringBuilder()
        // roots() reads the window manager's private view list and sorts it by window type, so
        // higher types such as toasts draw over the activity; equal types keep the manager's order
        // and windows without window params come first.
        for (root in roots()) {
            val lp = root.layoutParams as? WindowManager.LayoutParams
            // A dimming window first darkens what is already drawn: a dimAmount of 0.6 gives alpha
            // 153.
            if (lp != null && lp.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND != 0) {
                canvas.drawColor(Color.argb((lp.dimAmount * 255).toInt(), 0, 0, 0))
            }
            // Windows smaller than the screen, such as dialogs, are drawn centred; full-screen
            // ones are drawn at the origin.
            val full = root.width >= bitmap.width && root.height >= bitmap.height
            canvas.save()
            if (!full) canvas.translate((bitmap.width - root.width) / 2f, (bitmap.height - root.height) / 2f)
            root.draw(canvas)
            canvas.restore()
            texts(root, text)
        }
        // Both files share the prefix, e.g. 2-home.png and 2-home.txt.
        val png = File(out, "$shot-$name.png")
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        File(out, "$shot-$name.txt").writeText(text.toString())
        println("Start: screen $shot ($name) -> $png\n$text")
    }

    private fun texts(view: View, text: StringBuilder) {
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) {
            // Views with no positive id, or whose id has no resource entry, are listed by class
            // name only; line breaks in the text show as " / ".
            val id = if (view.id > 0) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
            text.append("  ${view.javaClass.simpleName}${id?.let { " #$it" } ?: ""}: ${view.text.toString().replace("\n", " / ")}\n")
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) texts(view.getChildAt(i), text)
    }
}
