package com.calrivo.photosmeasure

import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Environment
import android.os.Looper
import android.util.Size
import androidx.core.content.FileProvider
import androidx.databinding.AppPreferences
import app.common.AppKey
import app.ui.BitmapUtil
import com.calrivo.photosmeasure.application.PMApplication
import com.calrivo.photosmeasure.httpserver.util.NetUtils
import com.calrivo.photosmeasure.model.PMModel
import com.calrivo.photosmeasure.model.PMViewModel
import com.calrivo.photosmeasure.model.imageExportPath
import com.calrivo.photosmeasure.model.imageFilePath
import com.calrivo.photosmeasure.model.thumbImagePath
import com.calrivo.photosmeasure.modelmanager.PMDataManager
import com.calrivo.photosmeasure.modelmanager.PMProjectItemData
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import standin.StandInServer
import java.io.File
import java.io.FileOutputStream

/** What several tests need: the app, its consent, the own-server stand-in, photos and saved projects. */
object TestSupport {

    /** The app's own application class (the manifest names it). */
    val app: PMApplication get() = RuntimeEnvironment.getApplication() as PMApplication

    /** The own-server stand-in on loopback, started once; pm.server points at it, pm.server.host is loopback. */
    val server: StandInServer by lazy {
        // Port 0 lets the system pick a free port; the two properties are set once, on first use.
        StandInServer().start(0).also {
            System.setProperty("pm.server", it.baseUrl())
            System.setProperty(NetUtils.HOST_PROPERTY, "127.0.0.1")
        }
    }

    /**
     * Consent as the user gives it in the privacy dialog: stored, then PMApplication.initialize()
     * (sample project, config fetch from the stand-in, crash handler, launch counting). Waits for
     * the config fetch so that no late write reaches the next test.
     */
    fun agree() {
        server
        // A stored invalid-time of 0 is taken to mean a config fetch will follow, and only then
        // does agree wait for it.
        val fetches = AppPreferences.get(app, AppKey.Remote_Config_Invalid_Time.value, 0L) as Long == 0L
        AppPreferences.put(app, AppKey.AGREE_PRIVACYPOLICY.value, true)
        PMApplication.initialize()
        if (fetches) awaitConfig()
        idle()
    }

    /**
     * Waits (up to 10 s) until VersionCallback has stored the fetched config: it writes the version
     * last (remove a stored one first).
     */
    fun awaitConfig() {
        val prefs = app.getSharedPreferences("app_share_data", 0)
        val end = System.currentTimeMillis() + 10_000
        // Polls every 20 ms; after 10 s it returns without failing, so a missing config only shows
        // up in the callers' own checks.
        while (!prefs.contains(AppKey.Remote_Config_Version.value) && System.currentTimeMillis() < end) {
            Thread.sleep(20)
        }
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** External storage mounted, as on a phone (Robolectric's default is "removed"). */
    fun mountStorage() = ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)

    /**
     * FileProvider keeps the roots it read first in a static cache, which outlives the test whose
     * files dir they name, and the app's provider was made with those roots: clear the cache and
     * make the provider anew before a test shares a file through it.
     */
    fun freshFileProvider() {
        forgetFileProviderRoots()
        // Looked up by authority with its meta-data, which holds the paths FileProvider reads,
        // then created again from that info.
        val info = app.packageManager.resolveContentProvider("com.calrivo.photosmeasure.privacy", PackageManager.GET_META_DATA)!!
        Robolectric.buildContentProvider(FileProvider::class.java).create(info)
    }

    /** Clears FileProvider's static cache of roots, so that no later test meets this test's folders. */
    fun forgetFileProviderRoots() {
        // sCache is a private static field reached by reflection; clearing the map drops every
        // cached set of roots.
        val cache = FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }
        (cache.get(null) as MutableMap<*, *>).clear()
    }

    /** A real JPEG of one colour under the app's external files dir ("photos/<name>"). */
    fun photo(width: Int = 400, height: Int = 300, color: Int = 0xFF3366CC.toInt(), name: String = "photo.jpg"): File {
        // The photos folder is created if missing, and an existing file with the same name is
        // overwritten.
        val file = File(app.getExternalFilesDir("photos"), name)
        file.parentFile!!.mkdirs()
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(color)
        // JPEG at quality 95; use closes the stream even if compress throws.
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 95, it) }
        return file
    }

    /**
     * Saves a project of the photo and views into the folder as the editor's saveProjectToFolder
     * does: PMDataManager.save, then the thumbnail (quality 50), the export (quality 100, here the
     * photo itself) and a copy of the photo.
     */
    private var lastId = 0L

    /** (Each project gets its own modelID, also when several are saved within a second.) */
    fun saveProject(
        photo: File,
        views: List<PMViewModel> = emptyList(),
        title: String = "Project",
        folder: String = PMDataManager.defaultFolderPath(app),
    ): PMProjectItemData {
        val bitmap = BitmapFactory.decodeFile(photo.absolutePath)
        // modelID is the current second unless that value is already used. Three saves in second
        // 1000 get 1000, 1001 and 1002.
        lastId = maxOf(System.currentTimeMillis() / 1000, lastId + 1)
        // The canvas is the photo's pixel size, and dpi is the display density.
        val model = PMModel(modelID = lastId, title = title, viewModels = views.toMutableList(),
            canvasSize = Size(bitmap.width, bitmap.height), dpi = app.resources.displayMetrics.density)
        val data = PMDataManager.save(model, folder)!!
        BitmapUtil.saveBitmapToFile(bitmap, model.thumbImagePath(folder), 50)
        BitmapUtil.saveBitmapToFile(bitmap, model.imageExportPath(folder), 100)
        // Overwrites any image already at this project's path.
        photo.copyTo(File(model.imageFilePath(folder)), overwrite = true)
        return data
    }
}
