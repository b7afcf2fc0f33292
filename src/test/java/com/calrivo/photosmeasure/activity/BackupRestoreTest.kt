/*
 * Runs the backup and restore screens under Robolectric from end to end. Projects saved through
 * TestSupport are zipped by the backup screen and restored from the restore list or the restore
 * screen. They are also listed, downloaded, deleted and uploaded over the local HTTP server on
 * port 8000 that CoreService runs. When a screen starts CoreService, runServer plays the system's
 * part by creating and starting that service, then polls until ServerManager reports it running.
 * Each test begins on a cleared ServerManager singleton and ends by destroying the service and
 * waiting for the server to stop. waitFor is the shared polling loop for results that appear only
 * after the triggering call returns.
 */
package com.calrivo.photosmeasure.activity

import android.content.ClipboardManager
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.common.AppConfig
import app.common.EventType
import com.calrivo.photosmeasure.R
import com.calrivo.photosmeasure.TestSupport
import com.calrivo.photosmeasure.TestSupport.app
import com.calrivo.photosmeasure.TestSupport.idle
import com.calrivo.photosmeasure.httpserver.CoreService
import com.calrivo.photosmeasure.httpserver.ServerManager
import com.calrivo.photosmeasure.modelmanager.PMDataManager
import net.lingala.zip4j.ZipFile
import net.lingala.zip4j.model.ZipParameters
import net.lingala.zip4j.model.enums.EncryptionMethod
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.HttpURLConnection
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class BackupRestoreTest {
    /**
     * Kept across runServer calls, so a second screen's start reaches the service already created
     * instead of building another one. It stays null until a service is run, and stop destroys it
     * only when set.
     */
    private var service: ServiceController<CoreService>? = null
    /**
     * These getters recompute on every access, and backupDir and restoreDir create their folders
     * each time they are read.
     */
    private val projects get() = PMDataManager.defaultFolderPath(app)
    private val backupDir get() = app.getExternalFilesDir("backup")!!.apply { mkdirs() }
    private val restoreDir get() = app.getExternalFilesDir("restore")!!.apply { mkdirs() }
    /**
     * The folder under the projects where restores land, named by the import_folder_name string;
     * tests compare its tree to the projects as they were before the backup.
     */
    private val imported get() = File(projects, app.getString(R.string.import_folder_name))

    @Before fun fresh() {
        TestSupport.server
        // One ServerManager per process: a new one on this test's application.
        ServerManager::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    /**
     * Destroying the controller stops CoreService. The wait keeps the next test from starting
     * while this server still reports running.
     */
    @After fun stop() {
        service?.destroy()
        waitFor { !ServerManager.getInstance()!!.isRunning }
    }

    /**
     * Polls up to 400 times, running the main looper before each check and sleeping 25 ms after
     * each miss. That gives about 400 × 25 = 10 000 ms of sleep before it fails with "timed out".
     */
    private fun waitFor(cond: () -> Boolean) {
        repeat(400) { idle(); if (cond()) return; Thread.sleep(25) }
        throw AssertionError("timed out")
    }

    /** Runs the service that the screen started, as the system would. */
    private fun runServer() {
        // nextStartedService pops the oldest service intent the app has started, so each screen's
        // start is consumed once and in order.
        val intent = shadowOf(app).nextStartedService
        assertEquals(CoreService::class.java.name, intent.component!!.className)
        // startCommand(0, 1) delivers a start with flags 0 and start id 1, as the system does for
        // every start, including a second start to a service that is already created.
        service = (service ?: Robolectric.buildService(CoreService::class.java, intent).create()).startCommand(0, 1)
        waitFor { ServerManager.getInstance()!!.isRunning }
    }

    /** The screen that the app started, checked by its class. */
    private fun started(cls: Class<*>) = shadowOf(app).nextStartedActivity.also { assertEquals(cls.name, it.component!!.className) }

    /**
     * Returns the status code and body of one request. Bodies go out and come back as ISO-8859-1,
     * which maps each byte to one char, so zip bytes survive the round trip through String. For a
     * status of 400 or more the body is read from errorStream, and an absent stream gives "".
     */
    private fun http(method: String, path: String, type: String? = null, body: String? = null): Pair<Int, String> {
        val c = URL("http://127.0.0.1:8000$path").openConnection() as HttpURLConnection
        c.requestMethod = method
        if (body != null) {
            c.doOutput = true
            c.setRequestProperty("Content-Type", type)
            c.outputStream.write(body.toByteArray(Charsets.ISO_8859_1))
        }
        val code = c.responseCode
        return code to ((if (code < 400) c.inputStream else c.errorStream)?.readBytes()?.toString(Charsets.ISO_8859_1) ?: "")
    }

    /**
     * A hand-built multipart body with boundary B: a "path" field naming the target folder and,
     * unless file is null, a "files[]" part holding the file's raw bytes. A null file sends only
     * the path, which the server answers with 400.
     */
    private fun upload(path: String, file: File?) = http("POST", "/upload", "multipart/form-data; boundary=B",
        "--B\r\nContent-Disposition: form-data; name=\"path\"\r\n\r\n$path\r\n" + (if (file == null) "" else
            "--B\r\nContent-Disposition: form-data; name=\"files[]\"; filename=\"${file.name}\"\r\n\r\n" +
                file.readBytes().toString(Charsets.ISO_8859_1) + "\r\n") + "--B--\r\n")

    /**
     * Saves one project at the top of the projects folder and one in its subfolder "folder", then
     * returns that tree as the result a restore must reproduce.
     */
    private fun two(): Map<String, Long> {
        TestSupport.saveProject(TestSupport.photo(), title = "one")
        TestSupport.saveProject(TestSupport.photo(), title = "two", folder = File(projects, "folder").apply { mkdirs() }.path)
        return tree(File(projects))
    }

    /** A folder's project files (the rendered export is not backed up) and their sizes. */
    private fun tree(dir: File) = dir.walk().filter { it.isFile && !it.name.endsWith("_export.jpg") }.associate { it.relativeTo(dir).path to it.length() }
    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
    /**
     * Text of the latest toast's custom toast_show view, or null when no toast was shown.
     */
    private fun toast() = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.toast_show)?.text?.toString()

    @Test
    fun backupWritesAZipThatTheListScreenRestoresAndDeletes() {
        val before = two()
        val screen = Robolectric.buildActivity(BackupActivity::class.java).setup()
        val root = screen.get().window.decorView
        root.findViewById<View>(R.id.backup_one_button).performClick()
        // The backup runs asynchronously; its success toast marks the end.
        waitFor { toast() == app.getString(R.string.backup_data_success) }
        // single() also asserts that exactly one backup file was written.
        val zip = backupDir.listFiles()!!.single()
        // A timestamp name: four digits, five two-digit fields joined by dashes and one
        // underscore, then .pmproj.
        assertTrue(zip.name, zip.name.matches(Regex("\\d{4}-\\d\\d-\\d\\d_\\d\\d-\\d\\d-\\d\\d\\.pmproj")))
        assertEquals("1", root.text(R.id.backup_one_textNumber))

        // the restore list screen restores the chosen file into the projects
        zip.copyTo(File(restoreDir, zip.name))
        // The list screen reads restoreDir, so the zip had to be copied there first; clicking the
        // first row restores that file.
        val restoreList = Robolectric.buildActivity(RestoreRecyclerActivity::class.java).setup().get()
        restoreList.findViewById<RecyclerView>(R.id.restore_recycler).getChildAt(0).findViewById<View>(R.id.export_item_layout).performClick()
        waitFor { toast() == app.getString(R.string.restore_data_success) }
        assertEquals(before, tree(imported))

        // the backup list shows the file with its size; a swipe bares delete, which updates the count
        root.findViewById<View>(R.id.backup_one_linear3).performClick()
        // started() pops the intent the click started, so the list screen gets the same extras as
        // a real launch.
        val list = Robolectric.buildActivity(BackupRecyclerActivity::class.java, started(BackupRecyclerActivity::class.java)).setup()
        val row = list.get().findViewById<RecyclerView>(R.id.backup_recycler).getChildAt(0) as android.view.ViewGroup
        assertEquals(zip.name, row.text(R.id.backup_recycler_item_text))
        assertTrue(row.text(R.id.backup_recycler_item_size).isNotEmpty())
        val recycler = list.get().findViewById<RecyclerView>(R.id.backup_recycler)
        // Eight points 20 px apart, from x 300 down to 160 at row y 30, each 100 ms after the
        // last, then UP at 800 ms. This 140 px leftward drag opens the row's delete button, which
        // shows as scrollX > 0.
        val xs = listOf(300f, 280f, 260f, 240f, 220f, 200f, 180f, 160f)
        xs.forEachIndexed { i, x -> val action = if (i == 0) MotionEvent.ACTION_DOWN else MotionEvent.ACTION_MOVE
            recycler.dispatchTouchEvent(MotionEvent.obtain(0, i * 100L, action, x, 30f, 0)) }
        recycler.dispatchTouchEvent(MotionEvent.obtain(0, xs.size * 100L, MotionEvent.ACTION_UP, xs.last(), 30f, 0))
        waitFor { row.scrollX > 0 }
        row.findViewById<View>(R.id.backup_recycler_item_delete_linner).performClick()
        idle()
        assertFalse(zip.exists())
        // The backup screen from the start of the test is still alive, and its count drops to 0
        // after the delete in the other screen.
        assertEquals("0", root.text(R.id.backup_one_textNumber))
        list.destroy()
        screen.destroy()
    }

    @Test
    fun anUploadToTheRunningServerIsRestored() {
        val before = two()
        // An AES-encrypted zip of the projects folder's contents (no root folder), made with the
        // app's zip password as a backup from another device would be.
        val zip = File(app.cacheDir, "old.pmproj")
        ZipFile(zip, AppConfig.ZIP_PASSWORD.value.toCharArray()).addFolder(File(projects),
            ZipParameters().apply { isEncryptFiles = true; encryptionMethod = EncryptionMethod.AES; isIncludeRootFolder = false })
        val hub = Robolectric.buildActivity(BackupAndRestoreActivity::class.java).setup()
        val hubRoot = hub.get().window.decorView
        // With nothing backed up or restored yet, both time labels read "--".
        assertEquals("--", hubRoot.text(R.id.backupsOrRestore_time))
        assertEquals("--", hubRoot.text(R.id.restoreOrBackup_time))
        hubRoot.findViewById<View>(R.id.backupsOrRestore_linear).performClick()
        val backup = Robolectric.buildActivity(BackupActivity::class.java, started(BackupActivity::class.java)).setup()
        runServer()
        // The restore screen also starts CoreService, so runServer delivers that second start to
        // the same service.
        hubRoot.findViewById<View>(R.id.restoreOrBackup_linear).performClick()
        val screen = Robolectric.buildActivity(RestoreActivity::class.java, started(RestoreActivity::class.java)).setup()
        runServer()
        backup.destroy() // late, after the restore screen took the server over
        // No stop has been requested yet, because the restore screen still needs the server.
        assertNull(shadowOf(app).nextStoppedService)
        val a = screen.get()
        val root = a.window.decorView
        assertEquals("http://127.0.0.1:8000", root.text(R.id.restore_two_website))
        assertTrue(a.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON != 0)
        root.findViewById<View>(R.id.restore_two_website_button).performClick()
        assertEquals("http://127.0.0.1:8000", (app.getSystemService(ClipboardManager::class.java)).primaryClip!!.getItemAt(0).uri.toString())

        // Uploading to folder "/" stores the file byte for byte in restoreDir under its own name.
        assertEquals(200, upload("/", zip).first)
        assertEquals(zip.readBytes().toList(), File(restoreDir, zip.name).readBytes().toList())
        waitFor { root.text(R.id.restore_four_textNumber) == "1" }
        assertEquals(zip.name, root.text(R.id.restore_four_file))
        assertNotEquals("--", hubRoot.text(R.id.restoreOrBackup_time))
        // The projects are removed so that only the restore can bring them back.
        File(projects).deleteRecursively()
        root.findViewById<View>(R.id.restore_four_button).performClick()
        waitFor { toast() == app.getString(R.string.restore_data_success) }
        assertEquals(before, tree(imported))

        screen.destroy()
        // Only the restore screen's destruction stops CoreService.
        assertEquals(CoreService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
        hub.destroy()
    }

    @Test
    fun theWebPageListsDownloadsAndDeletesTheScreensFolder() {
        File(backupDir, "a.pmproj").writeText("backup a")
        File(restoreDir, "r.pmproj").writeText("keep")
        val hub = Robolectric.buildActivity(BackupAndRestoreActivity::class.java).setup()
        // The backup screen alone is running, so the server serves backupDir.
        val screen = Robolectric.buildActivity(BackupActivity::class.java).setup()
        runServer()
        assertEquals("http://127.0.0.1:8000", screen.get().window.decorView.text(R.id.backup_two_website))
        assertTrue(http("GET", "/").second.contains("filemanager.js") && http("GET", "/filemanager.js").second.contains("/upload"))
        // An empty path lists the folder's root: "backup a" is 8 bytes, hence size 8.
        assertEquals(200 to "[{\"size\":8,\"name\":\"a.pmproj\",\"path\":\"/a.pmproj\"}]", http("GET", "/list?path="))
        assertEquals(200 to "backup a", http("GET", "/download?path=/a.pmproj"))
        idle()
        // The download is recorded on the hub screen as a backup time.
        assertNotEquals("--", hub.get().window.decorView.text(R.id.backupsOrRestore_time))
        assertEquals(200, http("POST", "/delete", "application/x-www-form-urlencoded", "path=%2Fa.pmproj").first)
        assertFalse(File(backupDir, "a.pmproj").exists())

        // outside the folder: refused
        assertEquals(500, http("GET", "/download?path=/../restore/r.pmproj").first)
        assertEquals(500, http("POST", "/delete", "application/x-www-form-urlencoded", "path=/../restore/r.pmproj").first)
        assertEquals(200 to "[]", http("GET", "/list?path=../restore"))
        assertEquals(500, upload("/../restore", File(restoreDir, "r.pmproj")).first)
        assertEquals("keep", File(restoreDir, "r.pmproj").readText())
        // missing parameters, unsupported content type: JSON errors with their status
        for ((status, answer) in listOf(400 to http("GET", "/download"), 400 to http("POST", "/delete", "application/x-www-form-urlencoded", ""),
                400 to upload("/", null), 415 to http("POST", "/login?account=a&password=b", "application/x-www-form-urlencoded", "x=1"))) {
            assertEquals(status, answer.first)
            assertTrue(answer.second, answer.second.contains("\"errorMsg\""))
        }
        // a login's cookie names the account and keeps the password out
        val login = URL("http://127.0.0.1:8000/login?account=me&password=secret").openConnection() as HttpURLConnection
        login.requestMethod = "POST"; login.doOutput = true
        login.setRequestProperty("Content-Type", "application/json;charset=UTF-8"); login.outputStream.write("{}".toByteArray())
        assertEquals(200, login.responseCode)
        assertEquals("account=me", login.headerFields["Set-Cookie"]!!.single { it.startsWith("account=") })
        screen.destroy()
        hub.destroy()
    }

    @Test
    fun aDamagedBackupIsReported() {
        val screen = Robolectric.buildActivity(RestoreActivity::class.java).setup()
        val root = screen.get().window.decorView
        val restore = {
            EventBus.getDefault().post(EventType.RESTORE_SUCCESS) // as an upload does
            root.findViewById<View>(R.id.restore_four_button).performClick()
        }
        // the newest file is restored: a zip of a good project and one without its info; that one is removed and the user told
        TestSupport.saveProject(TestSupport.photo(), title = "good")
        // Deleting the info file leaves a project that the restore must drop.
        val bad = TestSupport.saveProject(TestSupport.photo(), title = "bad")
        File(bad.infoFile(projects)).delete()
        // Modification times of 1000 and 2000 ms make new.pmproj the newest file, so the damaged
        // old.pmproj is never chosen. That zip is written without a password.
        File(restoreDir, "old.pmproj").apply { writeText("not a zip"); setLastModified(1000) }
        ZipFile(File(restoreDir, "new.pmproj")).apply { addFiles(File(projects).listFiles()!!.toList()); file.setLastModified(2000) }
        restore()
        // An alert dialog reports the project that was removed.
        waitFor { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        // Only "good" remains in the imported folder at depth 1.
        assertEquals(listOf("good"), PMDataManager.projectFilesAtPath(imported.path, 1).map { it.title })
        assertFalse(File(bad.projectFile(imported.path)).exists())
        // a file that is no zip, or a zip of another password
        File(restoreDir, "newer.pmproj").writeText("not a zip")
        restore()
        waitFor { toast() == app.getString(R.string.err02) }
        screen.destroy()
    }
}
