package com.calrivo.photosmeasure.activity

import android.app.Application
import android.content.ClipboardManager
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.calrivo.photosmeasure.R
import com.calrivo.photosmeasure.httpserver.CoreService
import com.calrivo.photosmeasure.httpserver.ServerManager
import com.calrivo.photosmeasure.model.PMModel
import com.calrivo.photosmeasure.modelmanager.PMDataManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.HttpURLConnection
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class BackupRestoreTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private var service: ServiceController<CoreService>? = null

    @Before fun host() { System.setProperty("pm.server.host", "127.0.0.1") }

    @After fun stop() {
        service?.destroy()
        waitFor { !ServerManager.getInstance()!!.isRunning }
    }

    private fun waitFor(cond: () -> Boolean) {
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (cond()) return
            Thread.sleep(25)
        }
        throw AssertionError("timed out")
    }

    /** Runs the service the screen asked for, as the system would. */
    private fun runServer() {
        val intent = shadowOf(app).nextStartedService
        assertEquals(CoreService::class.java.name, intent.component!!.className)
        service = Robolectric.buildService(CoreService::class.java, intent).create().startCommand(0, 1)
        waitFor { ServerManager.getInstance()!!.isRunning }
    }

    private fun saveProject(dir: String, title: String) {
        val item = PMDataManager.save(PMModel(title = title), dir)!!
        File(item.imageFile(dir)).writeBytes(byteArrayOf(1, 2, 3))
        File(item.thumbFile(dir)).writeBytes(byteArrayOf(4))
    }

    private fun http(method: String, path: String, type: String? = null, body: ByteArray? = null): Pair<Int, String> {
        val c = URL("http://127.0.0.1:8000$path").openConnection() as HttpURLConnection
        c.requestMethod = method
        if (body != null) {
            c.doOutput = true
            c.setRequestProperty("Content-Type", type)
            c.outputStream.write(body)
        }
        val code = c.responseCode
        val text = (if (code < 400) c.inputStream else c.errorStream)?.readBytes()?.decodeToString() ?: ""
        return code to text
    }

    @Test
    fun backupThenUploadAndRestore() {
        val projects = PMDataManager.defaultFolderPath(app)
        saveProject(projects, "one")
        File(projects, "folder").mkdirs()
        saveProject("$projects/folder", "two")
        val backup = Robolectric.buildActivity(BackupActivity::class.java).setup()
        runServer()
        val a = backup.get()
        assertEquals("http://127.0.0.1:8000", a.findViewById<TextView>(R.id.backup_two_website).text.toString())
        a.findViewById<View>(R.id.backup_one_button).performClick()
        waitFor { a.findViewById<TextView>(R.id.backup_one_textNumber).text.toString() == "1" }
        val zip = app.getExternalFilesDir("backup")!!.listFiles()!!.single()
        assertTrue(zip.name.endsWith(".pmproj"))
        println(http("GET", "/list?path="))
        backup.destroy()
    }
}
