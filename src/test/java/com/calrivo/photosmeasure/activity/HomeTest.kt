/*
 * Checks MainActivity's home screen without running its onCreate: the tests call onClick and
 * offerUpdate directly and bind a separate inflation of the layout to reach its buttons. They
 * cover the consent dialog, unpacking the sample project, fetching the remote config and its
 * two-hour reuse window, comparing update versions, the gallery and camera import paths, and the
 * remaining navigation buttons. The config comes from a StandInServer whose address is placed in
 * the pm.server system property. tearDown points that property back at TestSupport.server and
 * forgets the file provider roots, so each test begins from the shared defaults.
 */
package com.calrivo.photosmeasure.activity

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.MediaStore
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.AppPreferences
import app.common.AppKey
import app.common.CrashLogHandler
import app.databinding.BannerSectionBinding
import com.calrivo.photosmeasure.DataBinderMapperImpl
import com.calrivo.photosmeasure.R
import com.calrivo.photosmeasure.TestSupport
import com.calrivo.photosmeasure.TestSupport.app
import com.calrivo.photosmeasure.application.PMApplication
import com.calrivo.photosmeasure.model.PMAngleModel
import com.calrivo.photosmeasure.model.PMLineModel
import com.calrivo.photosmeasure.model.PMNoteModel
import com.calrivo.photosmeasure.modelmanager.PMDataManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.StandInServer
import java.io.File
import java.nio.file.Files

/**
 * The home screen's jobs. MainActivity is attached but never created: its onCreate runs the
 * identity check, which ends the process for any build but the published one.
 */
@RunWith(RobolectricTestRunner::class)
class HomeTest {
    /**
     * Set only by serveConfig; it stays null while tests use TestSupport's default server.
     */
    private var configServer: StandInServer? = null

    @After
    fun tearDown() {
        TestSupport.forgetFileProviderRoots()
        // Stops this test's server and points pm.server back at the shared one, so later tests
        // fetch from the right address.
        configServer?.let { it.stop(); System.setProperty("pm.server", TestSupport.server.baseUrl()) }
    }

    private fun home(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).get()

    /** The home screen's views as onCreate binds them (labels: camera, gallery, projects, help, settings). */
    private fun views(activity: MainActivity): BannerSectionBinding =
        DataBindingUtil.bind(null, LayoutInflater.from(activity).inflate(R.layout.activity_main, null), R.layout.activity_main)

    /** Serves this remote config (a stand-in of its own, pm.server pointed at it). */
    private fun serveConfig(xml: String) {
        // Touches TestSupport.server first so that its setup runs before pm.server is redirected
        // to this test's server.
        TestSupport.server
        val file = Files.createTempFile("a_pm_config", ".xml")
        Files.writeString(file, xml)
        // Serves the temporary XML file; baseUrl() then gives the address that the config fetch is
        // pointed at.
        configServer = StandInServer(file).start(0)
        System.setProperty("pm.server", configServer!!.baseUrl())
    }

    /**
     * The stored config string, or "" when none has been kept.
     */
    private fun storedVersion() = AppPreferences.get(app, AppKey.Remote_Config_Version.value, "") as String

    /**
     * Removes the key straight from the app_share_data preferences, so the next initialize finds
     * no stored config.
     */
    private fun forgetVersion() = app.getSharedPreferences("app_share_data", 0).edit().remove(AppKey.Remote_Config_Version.value).commit()

    @Test
    fun consentBlocksTheHomeButtonsUntilAgreedAndAgreeingUnpacksTheSampleProject() {
        TestSupport.server
        // Clearing the handler lets the later check prove that agreeing is what installs
        // CrashLogHandler.
        Thread.setDefaultUncaughtExceptionHandler(null)
        val activity = home()
        // Before consent, tapping a section shows the dialog and starts no picker.
        activity.onClick(views(activity).mainSelectPhoto.root)
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertNull(shadowOf(activity).nextStartedActivityForResult)

        // the highlighted link opens the user agreement
        val message = dialog.findViewById<TextView>(R.id.message)
        val text = message.text as Spanned
        // Picks the one clickable span whose covered text is the agreement label.
        val span = text.getSpans(0, text.length, ClickableSpan::class.java)
            .single { text.subSequence(text.getSpanStart(it), text.getSpanEnd(it)).toString() == app.getString(R.string.privacy_dialog_agreement) }
        span.onClick(message)
        val web = shadowOf(activity).nextStartedActivity
        assertEquals(WebActivity::class.java.name, web.component!!.className)
        assertEquals("agreement", web.getStringExtra("privacy_or_agreement"))
        // The agreement URL is the config server's base URL with user_agreement.html appended.
        assertEquals(TestSupport.server.baseUrl() + "user_agreement.html", web.getStringExtra("url"))

        // the two buttons make one short row under the text
        TestSupport.idle()
        val agree = dialog.findViewById<View>(R.id.positive)
        // The button must have a real height that is less than a third of the dialog's height.
        assertTrue(agree.height in 1 until dialog.window!!.decorView.height / 3)
        agree.performClick()
        // Agreeing starts the config fetch, which is awaited so that no background work leaks into
        // the later steps.
        TestSupport.awaitConfig()
        TestSupport.idle()
        assertFalse(dialog.isShowing)
        assertTrue(AppPreferences.get(app, AppKey.AGREE_PRIVACYPOLICY.value, false) as Boolean)
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() is CrashLogHandler)
        val root = PMDataManager.defaultFolderPath(app)
        // Agreeing unpacks exactly one project, Sample, with a non-empty image and line, note and
        // angle models.
        val sample = PMDataManager.projectsAtCurrentPath.single()
        assertEquals("Sample", sample.title)
        assertTrue(File(sample.imageFile(root)).length() > 0)
        val views = sample.modelDataFromProj(sample.projectFile(root))!!.viewModels
        assertEquals(setOf(PMLineModel::class, PMNoteModel::class, PMAngleModel::class), views.map { it::class }.toSet())
        // The archive is removed once it has been unpacked.
        assertFalse(File(root, "samples.zip").exists())

        // once only: a deleted sample does not come back
        PMDataManager.deleteProject(sample, root)
        // Initializing again after the sample was deleted must not bring it back, so root holds no
        // .info files.
        PMApplication.initialize()
        assertTrue(File(root).list()!!.none { it.endsWith(".info") })
    }

    @Test
    fun theConfigFetchedFromTheServerIsStoredAndANewerVersionIsOffered() {
        serveConfig("<values><ver code=\"1.10\"><desc>Faster export</desc></ver></values>")
        // Consent is given beforehand, so initialize goes on to fetch the config.
        AppPreferences.put(app, AppKey.AGREE_PRIVACYPOLICY.value, true)
        PMApplication.initialize()
        TestSupport.awaitConfig()
        // The fetched version is stored as JSON with a versionCode field.
        assertTrue(storedVersion().contains("\"versionCode\":\"1.10\""))

        val activity = home()
        activity.offerUpdate()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Faster export", shadowOf(dialog).message.toString())
        // Accepting the offer opens a VIEW intent whose data names this app's package.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        TestSupport.idle()
        val market = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, market.action)
        assertTrue(market.dataString!!.contains(app.packageName))
        // with no app store on the device the offer opens nothing
        shadowOf(app).checkActivities(true)
        activity.offerUpdate()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        TestSupport.idle()
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun theConfigIsFetchedAgainOnlyWhenOlderThanTwoHoursAndOneWithoutDescOffersNothing() {
        serveConfig("<values><ver code=\"2.0\"><desc>Two</desc></ver></values>")
        // Turning off the sample keeps this test's initialize runs from unpacking it.
        AppPreferences.put(app, AppKey.Add_Sample.value, false)
        // Times are in seconds: 7000 s is less than two hours (7200 s) and 7300 s is more.
        val now = System.currentTimeMillis() / 1000
        AppPreferences.put(app, AppKey.Remote_Config_Version.value, "old")
        AppPreferences.put(app, AppKey.Remote_Config_Invalid_Time.value, now - 7000)
        PMApplication.initialize()
        // Gives a wrongly started fetch time to overwrite "old" before the check.
        Thread.sleep(1500)
        assertEquals("old", storedVersion())

        forgetVersion()
        AppPreferences.put(app, AppKey.Remote_Config_Invalid_Time.value, now - 7300)
        PMApplication.initialize()
        TestSupport.awaitConfig()
        assertTrue(storedVersion().contains("\"versionCode\":\"2.0\""))

        // without <desc> nothing is kept to offer, and nothing is offered
        configServer!!.stop()
        serveConfig("<values><ver code=\"3.0\"></ver></values>")
        forgetVersion()
        // A time of zero is far older than two hours, so the fetch runs.
        AppPreferences.put(app, AppKey.Remote_Config_Invalid_Time.value, 0L)
        PMApplication.initialize()
        TestSupport.awaitConfig()
        // A config without desc leaves nothing stored.
        assertEquals("", storedVersion())
        home().offerUpdate()
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun offerUpdateComparesVersionsNumberByNumber() {
        // The installed version name is set to 1.9 for the comparisons below.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionName = "1.9"
        val activity = home()
        // Parts are compared as numbers: 1.10 is newer because 10 > 9, 1.8.12 is older because 8 <
        // 9, and 1.9.1 is newer because of its extra part. An equal version offers nothing.
        for ((remote, offered) in listOf("1.10" to true, "1.9" to false, "1.8.12" to false, "1.9.1" to true)) {
            // Reset so that each round sees only the dialog its own offer shows.
            ShadowDialog.reset()
            AppPreferences.put(app, AppKey.Remote_Config_Version.value, "{\"versionCode\":\"$remote\",\"desc\":\"d\"}")
            activity.offerUpdate()
            assertEquals(remote, offered, ShadowDialog.getLatestDialog() != null)
        }
    }

    /** With consent and storage: taps a home section and returns the picker it starts. */
    private fun pick(section: (BannerSectionBinding) -> View): Pair<MainActivity, ShadowActivity.IntentForResult> {
        // Storage is mounted and consent stored, so a tap goes straight to its picker instead of
        // the consent dialog.
        TestSupport.mountStorage()
        AppPreferences.put(app, AppKey.AGREE_PRIVACYPOLICY.value, true)
        val activity = home()
        activity.onClick(section(views(activity)))
        return activity to shadowOf(activity).nextStartedActivityForResult
    }

    @Test
    fun aPickedImageOpensTheEditorWithItsPath() {
        val (activity, picker) = pick { it.mainSelectPhoto.root }
        assertEquals(Intent.ACTION_PICK, picker.intent.action)

        val uri = Uri.parse("content://media/external/images/media/7")
        // Registers a 320-by-240 image behind the content URI that the picker returns.
        shadowOf(app.contentResolver).registerInputStream(uri, TestSupport.photo(320, 240).inputStream())
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(uri))
        val editor = shadowOf(activity).nextStartedActivityForResult
        assertEquals(PictureEditActivity::class.java.name, editor.intent.component!!.className)
        // The editor is started for a result with request code 3. Its picturePath names a file
        // that decodes to the picked image's size.
        assertEquals(3, editor.requestCode)
        val saved = BitmapFactory.decodeFile(editor.intent.getStringExtra("picturePath"))
        assertEquals(320 to 240, saved.width to saved.height)
    }

    @Test
    fun theCameraWritesWhereTheImporterReadsAndACancelledPickerOpensNothing() {
        // A fresh file provider gives the camera's output URI a root that resolves in this test.
        TestSupport.freshFileProvider()
        val (activity, camera) = pick { it.mainCamera.root }
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.action)
        val output = camera.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        assertEquals("com.calrivo.photosmeasure.privacy", output.authority)

        // The camera result carries no data, so the image is taken from the output URI given
        // beforehand.
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null)
        val path = shadowOf(activity).nextStartedActivityForResult.intent.getStringExtra("picturePath")!!
        // The output URI ends in the imported file's folder name plus photo.jpg, so the camera
        // writes where the importer reads.
        assertTrue(output.path!!.endsWith(File(path).parentFile!!.name + "/photo.jpg"))

        // A cancelled capture opens no editor and shows the import_file_fail toast instead.
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_CANCELED, null)
        assertNull(shadowOf(activity).nextStartedActivityForResult)
        assertEquals(app.getString(R.string.import_file_fail), ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.toast_show).text)
    }

    @Test
    fun theOtherHomeButtonsOpenTheirScreens() {
        AppPreferences.put(app, AppKey.AGREE_PRIVACYPOLICY.value, true)
        val activity = home()
        val views = views(activity)
        // The data binding mapper maps the activity_main layout tag to its layout ID, which
        // views() relies on when it calls DataBindingUtil.bind.
        assertEquals(R.layout.activity_main, DataBinderMapperImpl().getLayoutId("layout/activity_main_0"))
        // Each pair is a home button and the screen its tap should start: import goes to projects,
        // help goes to help, and the title bar goes to settings.
        for ((view, screen) in listOf(views.mainImport.root to ProjectActivity::class, views.mainHelp to HelpActivity::class,
                views.titleBar.root to SettingActivity::class)) {
            activity.onClick(view)
            assertEquals(screen.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        }
    }
}
