/*
 * Starts the settings, advanced settings, help and web screens under Robolectric and checks both
 * what they show and what they store. Every activity built through start() is kept in started,
 * then paused, stopped and destroyed after each test, so none outlives its test. Stored values are
 * read straight from the app_share_data preferences map, which keeps their stored type, and
 * click() returns the activity a screen started. Several tests then call PMDataManager, PMLineView
 * or the editor to show that a stored choice changes label creation, export scale and quality,
 * line snapping or vibration.
 */
package com.calrivo.photosmeasure.activity

import android.content.Intent
import android.graphics.PointF
import android.graphics.drawable.ColorDrawable
import android.os.Message
import android.os.Vibrator
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.databinding.AppPreferences
import app.common.AppConfig
import app.common.AppKey
import app.ui2.ImageLabelPopup
import app.util.PhotoUtils
import com.calrivo.photosmeasure.R
import com.calrivo.photosmeasure.TestSupport
import com.calrivo.photosmeasure.TestSupport.app
import com.calrivo.photosmeasure.bean.HelpBean
import com.calrivo.photosmeasure.custom.PMTouchEventLayout
import com.calrivo.photosmeasure.model.ImageRealSizeModel
import com.calrivo.photosmeasure.modelmanager.PMDataManager
import com.calrivo.photosmeasure.pmview.PMLineView
import com.youth.banner.Banner
import com.youth.banner.adapter.BannerAdapter
import net.lingala.zip4j.ZipFile
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** The settings, advanced settings, label popup, help and web screens. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    private val started = mutableListOf<ActivityController<*>>()

    private fun <T : android.app.Activity> start(cls: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(cls, intent).setup().also { started += it }.get()

    @After
    fun destroy() = started.forEach { it.pause().stop().destroy() }

    /**
     * Raw map value, null if the key was never written; comparing it with 1 or true also checks
     * the stored type.
     */
    private fun pref(key: AppKey) = app.getSharedPreferences("app_share_data", 0).all[key.value]

    /**
     * Idles so posted work runs, then returns the next started intent, or null if there is none;
     * each call consumes that intent.
     */
    private fun click(a: android.app.Activity, id: Int): Intent? {
        a.findViewById<View>(id).performClick()
        TestSupport.idle()
        return shadowOf(a).nextStartedActivity
    }

    /** The user lets go of the seek bar at this value. */
    private fun drag(bar: SeekBar, value: Int) {
        // Setting progress only reaches onProgressChanged, so the stop-tracking callback is
        // invoked by hand, as a real release would.
        bar.progress = value
        shadowOf(bar).onSeekBarChangeListener.onStopTrackingTouch(bar)
    }

    /**
     * The resource id that Robolectric records for the drawable's source.
     */
    private fun res(iv: ImageView) = shadowOf(iv.drawable).createdFromResId

    @Test
    fun labelRowOpensThePopupOnlyWhenTheLabelIsOnAndTheExportLabelFollowsItsChoice() {
        val a = start(SettingActivity::class.java)
        // With the label switch off, the row opens no popup, and createLabelIfNeed returns null
        // unless its last argument asks for a PDF label.
        click(a, R.id.setting_label)
        assertNull(shadowOf(app).latestPopupWindow)
        assertNull(PMDataManager.createLabelIfNeed(app, 400, 300, "Kitchen/a"))
        assertNotNull("a PDF always gets its label", PMDataManager.createLabelIfNeed(app, 400, 300, "Kitchen/a", true))

        // Once switched on, the row opens ImageLabelPopup.
        a.binding.showMarkItem.settingSwitch.performClick()
        click(a, R.id.setting_label)
        val popup = shadowOf(app).latestPopupWindow as ImageLabelPopup
        // Picks child 2 of the horizontal group, 0 of the vertical, 1 of the colour and 2 of the
        // text size; the checks below tie these to right, top, a white background with black text,
        // and 25.
        for (g in listOf(popup.horizontalGroup to 2, popup.verticalGroup to 0, popup.colorGroup to 1, popup.textSizeGroup to 2)) {
            (g.first.getChildAt(g.second) as RadioButton).performClick()
        }
        popup.createText.performClick()
        // createText stores the choice as JSON under SETTING_LABEL_BEAN.
        assertTrue((pref(AppKey.SETTING_LABEL_BEAN) as String).contains("\"textSize\":25.0"))

        val label = PMDataManager.createLabelIfNeed(app, 400, 300, "Kitchen/a")!!.getChildAt(0) as TextView
        val rules = (label.layoutParams as RelativeLayout.LayoutParams).rules
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_RIGHT])
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_TOP])
        assertEquals(0, rules[RelativeLayout.ALIGN_PARENT_BOTTOM])
        assertEquals(0xFFFFFFFF.toInt(), (label.background as ColorDrawable).color)
        assertEquals(0xFF000000.toInt(), label.currentTextColor)
        assertEquals(25f, label.textSize)
        assertEquals("Kitchen/a", label.text)
        // A reopened popup shows the stored choice.
        val again = ImageLabelPopup(a)
        assertTrue((again.colorGroup.getChildAt(1) as RadioButton).isChecked)
        assertTrue((again.horizontalGroup.getChildAt(2) as RadioButton).isChecked)
    }

    @Test
    fun resolutionSliderAndSaveOriginalSetTheExportScaleAndQuality() {
        val a = start(SettingActivity::class.java)
        val bar = a.binding.settingResolution.seekBar
        // Exports a 400×300 size model and returns the result bitmap's width together with the
        // quality handed to the callback.
        fun exported(share: Boolean = false): Pair<Int, Int> {
            var result: Pair<Int, Int>? = null
            val size = ImageRealSizeModel().apply { width = 400; height = 300 }
            PMDataManager.getImageResultForSizeModel(app, PMTouchEventLayout(app), size, share) { q, b -> result = b.width to q }
            return result!!
        }
        // Default slider value 5 gives half width, 200 px, at quality 90.
        assertEquals("the slider shows the default the export uses", 5, bar.progress)
        assertEquals(200 to 90, exported())
        // At 10 the export is full size at 100, and a share gives 360 px at 95.
        drag(bar, 10)
        assertEquals(400 to 100, exported())
        assertEquals(360 to 95, exported(true))
        // Dragging to 0 is stored as 1; saving then gives 200 at 90 and sharing gives 200 at 80.
        drag(bar, 0)
        assertEquals(1, pref(AppKey.SETTING_SEEKBAR_RP))
        assertEquals(200 to 90, exported())
        assertEquals(200 to 80, exported(true))
        // Save-original makes the saved export full size at 100 whatever the slider says, but
        // leaves the shared one unchanged.
        a.binding.saveAlbumItem.settingSwitch.performClick()
        assertEquals(true, pref(AppKey.SETTING_SAVE_ALBUM))
        assertEquals(400 to 100, exported())
        assertEquals("sharing ignores save-original", 200 to 80, exported(true))
    }

    @Test
    fun vibrationSwitchTurnsTheEditorsVibrationOff() {
        val a = start(SettingActivity::class.java)
        val editor = start(PictureEditActivity::class.java,
            Intent(app, PictureEditActivity::class.java).putExtra("picturePath", TestSupport.photo().absolutePath))
        val vibrator = shadowOf(app.getSystemService(Vibrator::class.java))
        // The switch takes effect on an editor that is already open: when off the shadow vibrator
        // stays idle, and when on again it vibrates.
        a.binding.vibratorItem.settingSwitch.performClick()
        editor.vibrate()
        assertFalse(vibrator.isVibrating)
        a.binding.vibratorItem.settingSwitch.performClick()
        editor.vibrate()
        assertTrue(vibrator.isVibrating)
    }

    @Test
    fun rowsOpenTheirScreensPagesMailAndShares() {
        val a = start(SettingActivity::class.java)
        assertEquals("Version 1.0", a.binding.userInfo.versionText.text)
        // The advanced and backup rows show a new badge until each is opened once; after that it
        // stays hidden, even in a new SettingActivity.
        assertEquals(View.VISIBLE, a.binding.highLevelSettingItem.settingLinear1New.visibility)
        assertEquals(HighLevelSettingActivity::class.java.name, click(a, R.id.setting_high_setting)!!.component!!.className)
        assertEquals(View.GONE, a.binding.highLevelSettingItem.settingLinear1New.visibility)
        assertEquals(View.VISIBLE, a.binding.backupItem.settingLinear1New.visibility)
        assertEquals(BackupAndRestoreActivity::class.java.name, click(a, R.id.setting_data)!!.component!!.className)
        assertEquals("the badges stay gone", View.GONE, start(SettingActivity::class.java).binding.backupItem.settingLinear1New.visibility)
        // The upgrade row passes source "Setting"; the privacy row opens the English URL in the
        // default locale and PRIVACY_URL under zh-rCN, as the last step checks.
        assertEquals("Setting", click(a, R.id.setting_up_vip)!!.getStringExtra("source"))
        assertEquals(HelpActivity::class.java.name, click(a, R.id.setting_help)!!.component!!.className)
        assertEquals(AppConfig.PRIVACY_URL_EN.value, click(a, R.id.setting_private)!!.getStringExtra("url"))
        val agreement = click(a, R.id.privacyagreement)!!
        assertEquals(AppConfig.USER_URL.value to "agreement", agreement.getStringExtra("url") to agreement.getStringExtra("privacy_or_agreement"))

        // Mail goes through a chooser; the inner ACTION_SENDTO addresses and copies the support
        // mail, and the body ends with version, API level and channel name.
        val mail = click(a, R.id.setting_send)!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SENDTO to "mailto:" + AppConfig.EMAIL.value, mail.action to mail.dataString)
        assertEquals(AppConfig.EMAIL.value, mail.getStringArrayExtra(Intent.EXTRA_CC)!![0])
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith(
            "version:1.0,api:35,model:" + PhotoUtils.getMarketChannel().resolveName()))
        val shareApp = click(a, R.id.setting_share)!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(shareApp.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("http://www.appsite.example/"))
        assertEquals(Intent.ACTION_VIEW, click(a, R.id.setting_ping)!!.action)

        // Contact us shows a dialog holding contactus_support.
        click(a, R.id.setting_contact_us)
        assertEquals(a.getString(R.string.contactus_support), ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.textView).text)

        val project = TestSupport.saveProject(TestSupport.photo(), title = "Kitchen")
        // The data copy row zips projects into shareZip.data and sends it, and the archive holds
        // the saved project's projx file.
        val zipShare = click(a, R.id.setting_high_copy)!!
        assertEquals(Intent.ACTION_SEND, zipShare.action)
        assertNotNull(zipShare.getParcelableExtra(Intent.EXTRA_STREAM))
        val zip = ZipFile(File(a.getExternalFilesDir(AppKey.SHARE_ZIP_PATH.value), "shareZip.data"))
        assertTrue(zip.fileHeaders.any { it.fileName.endsWith(project.ID + ".projx") })

        RuntimeEnvironment.setQualifiers("zh-rCN")
        assertEquals(AppConfig.PRIVACY_URL.value, click(start(SettingActivity::class.java), R.id.setting_private)!!.getStringExtra("url"))
    }

    @Test
    fun advancedSettingsStoreTheirChoicesAndTheAssistantLineDistanceSetsTheSnap() {
        val h = start(HighLevelSettingActivity::class.java)
        // Defaults: layer click checked, with the rectangle layer and base line pictures.
        assertEquals(R.drawable.project_check_on, res(h.binding.layoutCheckLayerClick.imgCheck))
        assertEquals(R.drawable.pic_rect_layer, res(h.binding.layerImage))
        assertEquals(R.drawable.pic_base_line, res(h.binding.lineImage))
        // Choosing long click and line draw and turning quick edit off stores false under all
        // three keys, and a new screen shows the matching checks and pictures.
        h.binding.layoutCheckLayerLongClick.layoutRoot.performClick()
        h.binding.layoutCheckLineDraw.layoutRoot.performClick()
        h.binding.layoutLineQuickEdit.editSwitch.performClick()
        assertEquals(listOf(false, false, false), listOf(AppKey.CHECK_LAYER_TYPE, AppKey.CHECK_LINE_TYPE, AppKey.LINE_QUICK_EDIT).map { pref(it) })
        val again = start(HighLevelSettingActivity::class.java)
        assertEquals(R.drawable.project_check_on, res(again.binding.layoutCheckLayerLongClick.imgCheck))
        assertEquals(R.drawable.project_check_off, res(again.binding.layoutCheckLayerClick.imgCheck))
        assertEquals(R.drawable.pic_arc_layer, res(again.binding.layerImage))
        assertEquals(R.drawable.pic_extremum_line, res(again.binding.lineImage))
        assertFalse(again.binding.layoutLineQuickEdit.editSwitch.isChecked)

        // An end dragged 20 px off the other end's line snaps back within 6 dp per step (density 1).
        AppPreferences.put(app, AppKey.ASSISTANTLINE_SWITCH.value, true)
        // Builds a 300 px horizontal line at y 100, draws it once, grabs its end, drags it 20 px
        // down and returns where the end lands.
        fun draggedEndY(): Float {
            val line = PMLineView(app)
            line.beginPoint = PointF(100f, 100f)
            line.endPoint = PointF(400f, 100f)
            line.isActive = true
            line.layout(0, 0, 500, 300)
            line.draw(android.graphics.Canvas(android.graphics.Bitmap.createBitmap(500, 300, android.graphics.Bitmap.Config.ARGB_8888)))
            assertTrue(line.checkTouchedBegin(PointF(400f, 100f)))
            line.checkTouchMoved(PointF(400f, 100f), PointF(400f, 120f))
            return line.endPoint.y
        }
        // Five steps of 6 dp make 30 px at density 1, so a 20 px drag snaps back to y 100.
        assertEquals("default 5 steps: 30 px", 100f, draggedEndY())
        assertEquals(5, again.binding.seekAssistant.progress)
        // Dragging to 0 stores 1, which is 6 px, so the end stays at 120.
        drag(again.binding.seekAssistant, 0)
        assertEquals(1, pref(AppKey.HIGH_LEVEL_ASSISTANTLINE))
        assertEquals(120f, draggedEndY())
    }

    @Test
    fun clearCacheDeletesOnlyTheExportedImages() {
        val project = TestSupport.saveProject(TestSupport.photo())
        val folder = PMDataManager.defaultFolderPath(app)
        val backup = File(app.getExternalFilesDir(AppKey.BACKUP_RESTORE_FLODER.value), "1.pmproj").apply { writeText("zip") }
        val h = start(HighLevelSettingActivity::class.java)
        // Only the export image is deleted; the info, image, project and thumbnail files and a
        // backup archive stay.
        click(h, R.id.layout_clear_cache)
        assertFalse(File(project.exportFile(folder)).exists())
        for (kept in listOf(project.infoFile(folder), project.imageFile(folder), project.projectFile(folder), project.thumbFile(folder), backup.path)) {
            assertTrue(kept, File(kept).exists())
        }
        // The back row finishes the screen.
        click(h, R.id.high_level_back)
        assertTrue(h.isFinishing)
    }

    @Test
    fun helpShowsEightPagesWithTheirTextsAndBackLeaves() {
        val h = start(HelpActivity::class.java)
        @Suppress("UNCHECKED_CAST")
        val banner = h.findViewById<Banner<HelpBean, *>>(R.id.help_banner)
        val adapter = banner.adapter as BannerAdapter<HelpBean, *>
        // Eight pages whose text and icon resources are named help_textN and help_icon_N in order;
        // the first visible page shows help_text1.
        assertEquals(8, banner.realCount)
        for (i in 0 until 8) {
            val page = adapter.getData(i)
            assertEquals("help_text${i + 1}", h.resources.getResourceEntryName(page.text))
            assertEquals("help_icon_${i + 1}", h.resources.getResourceEntryName(page.image))
        }
        assertEquals(h.getString(R.string.help_text1), h.findViewById<TextView>(R.id.banner_adapter_text).text)
        click(h, R.id.back_linear)
        assertTrue(h.isFinishing)
    }

    @Test
    fun webPageLoadsTheUrlWithTheTitleOfItsKindAndBackWalksTheHistory() {
        val titles = mapOf("agreement" to R.string.privacy_dialog_agreement, "Problem" to R.string.question, "privacy" to R.string.setting_private)
        // The privacy_or_agreement extra picks the title: agreement, Problem and privacy each map
        // to their own string.
        for ((kind, title) in titles) {
            val w = start(WebActivity::class.java, Intent(app, WebActivity::class.java)
                .putExtra("url", AppConfig.USER_URL.value).putExtra("privacy_or_agreement", kind))
            assertEquals(w.getString(title), w.binding.titleText.text)
        }
        val w = start(WebActivity::class.java, Intent(app, WebActivity::class.java).putExtra("url", AppConfig.PRIVACY_URL_EN.value))
        val web = w.findViewById<WebView>(R.id.web)
        assertEquals(AppConfig.PRIVACY_URL_EN.value, shadowOf(web).lastLoadedUrl)
        // JavaScript, DOM storage and multiple windows are enabled.
        assertTrue(web.settings.javaScriptEnabled && web.settings.domStorageEnabled && web.settings.supportMultipleWindows())
        // A page's popup gets its own WebView with the page client.
        val transport = web.WebViewTransport()
        web.webChromeClient!!.onCreateWindow(web, false, true, Message.obtain(android.os.Handler(w.mainLooper), 0, transport))
        assertEquals(web.webViewClient, transport.webView.webViewClient)

        // With two history entries, the first back returns to the earlier page and the second
        // finishes the screen.
        shadowOf(web).pushEntryToHistory(AppConfig.PRIVACY_URL_EN.value)
        shadowOf(web).pushEntryToHistory(AppConfig.USER_URL.value)
        click(w, R.id.web_back_linear)
        assertFalse(w.isFinishing)
        assertEquals(AppConfig.PRIVACY_URL_EN.value, web.url)
        click(w, R.id.web_back_linear)
        assertTrue(w.isFinishing)
    }
}
