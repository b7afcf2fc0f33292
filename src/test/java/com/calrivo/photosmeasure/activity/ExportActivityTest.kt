/*
 * Drives ExportActivity under Robolectric through saving to the album, building a PDF, sharing
 * through the file provider, the free-export quota, the add-folder popup, list editing and
 * sorting, and the render size and quality rules. Each test first saves real projects on disk with
 * project(). It then fills and sorts PMExportManager's shared list, which the screen shows, and
 * only then builds the activity. Background work is awaited by polling with waitFor, which keeps
 * the main looper idle. Preferences such as IS_VIP, SETTING_SEEKBAR_RP and Order_By_Sort are
 * written before the action they are meant to change.
 */
package com.calrivo.photosmeasure.activity

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.PointF
import android.graphics.pdf.PdfRenderer
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.AppPreferences
import androidx.recyclerview.widget.RecyclerView
import app.common.AppKey
import com.calrivo.photosmeasure.R
import com.calrivo.photosmeasure.TestSupport
import com.calrivo.photosmeasure.bean.ShareBean
import com.calrivo.photosmeasure.custom.PMTouchEventLayout
import com.calrivo.photosmeasure.model.ImageRealSizeModel
import com.calrivo.photosmeasure.model.PMLineModel
import com.calrivo.photosmeasure.model.PMViewModel
import com.calrivo.photosmeasure.modelmanager.PMDataManager
import com.calrivo.photosmeasure.modelmanager.PMExportManager
import com.calrivo.photosmeasure.modelmanager.PMProjectItemData
import com.github.barteksc.pdfviewer.PDFView
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.util.Date

/**
 * NATIVE graphics mode gives decoded and drawn bitmaps real pixels, which the size checks, the
 * pixel-colour checks and PdfRenderer depend on.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ExportActivityTest {
    private val app get() = TestSupport.app
    /**
     * Projects saved here are top-level; subfolders such as "$root/Kitchen" hold nested ones.
     */
    private val root get() = PMDataManager.defaultFolderPath(app)
    /**
     * The segment runs from (20,30) to (120,60), so its midpoint is (70,45); the render test
     * samples the exported image at that point, scaled from a 400-by-300 frame.
     */
    private val line = PMLineModel(beginPoint = PointF(20f, 30f), endPoint = PointF(120f, 60f), text = "2 m")

    /** A saved project; without its export image when [rendered] is false, so the export screen renders it. */
    private fun project(title: String, folder: String = root, views: List<PMViewModel> = emptyList(), rendered: Boolean = true) =
        TestSupport.saveProject(TestSupport.photo(), views, title, folder.also { File(it).mkdirs() })
            .also { if (!rendered) File(it.exportFile(folder)).delete() }

    /**
     * Runs before every test, so each one starts with TestSupport's file provider set up afresh
     * and share URIs resolve to this test's files.
     */
    @Before
    fun setUp() = TestSupport.freshFileProvider()

    /**
     * A directory entry known only by its title; getProjectItemData resolves it under the given
     * root and takes in every project below it, nested folders included.
     */
    private fun folder(title: String) = PMProjectItemData(title = title, isDir = true)

    /** The export screen as the project list opens it: export list filled and sorted, no extras. */
    private fun exportScreen(items: List<PMProjectItemData>): ExportActivity {
        // Fills the shared list first and sorts it second; setup() then runs the activity's
        // lifecycle, so the screen opens on this list and its count appears in exportNumber.
        PMExportManager.getProjectItemData(items, root)
        PMExportManager.sort()
        return Robolectric.buildActivity(ExportActivity::class.java, Intent(app, ExportActivity::class.java)).setup().get()
    }

    /** IS_VIP as the pay result stores it (WXPayEntryActivity). */
    private fun vip() = AppPreferences.put(app, AppKey.IS_VIP.value, true)

    /**
     * Idles the main looper and sleeps 20 ms per round so that background render and save threads
     * can post their results. It gives up after 30 s, and the final assert then fails with the
     * condition still false.
     */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < end) {
            TestSupport.idle()
            Thread.sleep(20)
        }
        assertTrue(done())
    }

    private fun click(activity: Activity, id: Int) = activity.findViewById<View>(id).performClick()

    /**
     * A RecyclerView creates no child rows until it is measured and laid out. The fixed
     * 1080-by-4000 box is tall enough for every row of these short lists, and the children come
     * back in display order.
     */
    private fun rows(list: RecyclerView): List<View> {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    private fun titles() = PMExportManager.list.map { it.itemData.title }

    /**
     * The share button starts a chooser-style intent whose EXTRA_INTENT carries the real share
     * intent. nextStartedActivity consumes it, so each call takes the next started intent.
     */
    private fun sent(activity: Activity): Intent = shadowOf(activity).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT)!!

    /**
     * Reads the URI back through the content resolver, which proves the provider serves the file's
     * bytes.
     */
    private fun bytes(uri: Uri) = app.contentResolver.openInputStream(uri)!!.use { it.readBytes() }

    @Test
    fun albumSavesEveryImageOfTheProjectListsSelection() {
        // As VIP the quota dialog never appears, so the save starts straight away.
        vip()
        // Deleting the export image means the save must draw this project from its model before
        // storing it.
        val marked = project("Kitchen", views = listOf(line), rendered = false)
        project("Hall")
        val projects = Robolectric.buildActivity(ProjectActivity::class.java).setup().get()
        // Edit mode, the title tap and the share button pass the list's selection to
        // ExportActivity; the intent they start is replayed to build the export screen.
        click(projects, R.id.project_edit)
        click(projects, R.id.project_title)
        click(projects, R.id.project_bottom_share)
        val export = Robolectric.buildActivity(ExportActivity::class.java, shadowOf(projects).nextStartedActivity).setup().get()
        // The counter reads selected/listed; both projects arrive selected.
        assertEquals("2/2", export.binding.exportNumber.text.toString())
        val progress = ArrayList<String>()
        // Records every text the progress label takes, in order, so the whole progress sequence
        // can be checked afterwards.
        export.binding.exportProgressBarText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) { progress.add(s.toString()) }
        })

        click(export, R.id.export_save_album)
        waitFor { ShadowToast.getLatestToast() != null }
        assertEquals(app.getString(R.string.save_success), ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.toast_show).text)
        // One MediaStore insert per saved image: two projects give two statements.
        assertEquals(2, shadowOf(app.contentResolver).insertStatements.size)
        // The rendered image of the unrendered project is also written to its export file, so a
        // later export can reuse it.
        assertTrue(File(marked.exportFile(root)).exists())
        // The label counts 0/2, 1/2, 2/2, then starts again at 0/2 and ends at 2/2, so it runs
        // through a second pass.
        assertEquals(listOf("0/2", "1/2", "2/2", "0/2"), progress.take(4))
        assertEquals("2/2", progress.last())
        assertEquals(View.GONE, export.binding.exportBitmapProgressLayout.visibility)
    }

    @Test
    fun pdfHasAPagePerImageAndItsScreenShowsSharesAndGoesBack() {
        vip()
        // Three projects, one without an export image, so the PDF needs both reused and freshly
        // rendered images.
        val export = exportScreen(listOf(project("A"), project("B"), project("C", views = listOf(line), rendered = false)))
        click(export, R.id.export_save_pdf)
        // The PDF screen is started only after the document is written, so waiting for a started
        // activity waits for the file.
        waitFor { shadowOf(export).peekNextStartedActivity() != null }
        val pdf = File(app.getExternalFilesDir(AppKey.SHARE_PDF_PATH.value), AppKey.SHARE_PDF_FILENAME.value)
        PdfRenderer(ParcelFileDescriptor.open(pdf, ParcelFileDescriptor.MODE_READ_ONLY)).use {
            assertEquals(3, it.pageCount)
            // Only the first page's width is checked; its expected value is 595.
            it.openPage(0).use { page -> assertEquals(595, page.width) }
        }

        val screen = Robolectric.buildActivity(PDFActivity::class.java, shadowOf(export).nextStartedActivity).setup().get()
        // The viewer's first child holds one child per page, so 3 matches the page count.
        assertEquals(3, (screen.findViewById<PDFView>(R.id.pdf_View).getChildAt(0) as ViewGroup).childCount)
        click(screen, R.id.pdf_share)
        val send = sent(screen)
        assertEquals("application/pdf", send.type)
        // The shared stream is the same PDF, byte for byte, served through the provider.
        assertArrayEquals(pdf.readBytes(), bytes(send.getParcelableExtra(Intent.EXTRA_STREAM)!!))
        click(screen, R.id.pdf_back)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun shareSendsTheChosenImageOrAllOfThemThroughTheFileProvider() {
        vip()
        val a = project("A")
        // B sits in a subfolder and has no export image, so sharing everything must render it from
        // its folder path.
        val b = project("B", folder = "$root/Sub", views = listOf(line), rendered = false)
        // The folder entry "Sub" expands to B, so the list holds A and B.
        val export = exportScreen(listOf(a, folder("Sub")))

        click(export, R.id.export_edit)
        // Rows follow the shared list's order, so A's index in titles() picks out A's row. Tapping
        // it in edit mode selects only A.
        rows(export.binding.exportRecycler)[titles().indexOf("A")].findViewById<View>(R.id.export_item_layout).performClick()
        click(export, R.id.export_save_other)
        // A single selection is sent as ACTION_SEND with one stream.
        val one = sent(export)
        assertEquals(Intent.ACTION_SEND, one.action)
        assertArrayEquals(File(a.exportFile(root)).readBytes(), bytes(one.getParcelableExtra(Intent.EXTRA_STREAM)!!))

        // Leaving edit mode makes the share cover every listed project. B has to be rendered
        // first, hence the wait.
        click(export, R.id.export_cancel)
        click(export, R.id.export_save_other)
        waitFor { shadowOf(export).peekNextStartedActivity() != null }
        val all = sent(export)
        assertEquals(Intent.ACTION_SEND_MULTIPLE, all.action)
        assertTrue(all.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        val streams = all.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)!!
        // The order of the streams is not fixed, so both sides are compared as sets. The arrays
        // become lists so that they compare by content.
        assertEquals(setOf(a.exportFile(root), b.exportFile("$root/Sub")).map { File(it).readBytes().toList() }.toSet(),
            streams.map { bytes(it).toList() }.toSet())
    }

    @Test
    fun nonVipUsesItsFreeExportsDownToZeroThenOnlyGetsTheVipScreen() {
        // IS_VIP is never set here, so every share goes through the quota dialog.
        val export = exportScreen(listOf(project("A")))
        // The dialog shows the free exports left: 3, then 2, then 1. Each tap on the free button
        // spends one and sends the image.
        for (left in 3 downTo 1) {
            click(export, R.id.export_save_other)
            val dialog = ShadowDialog.getLatestDialog()
            assertEquals("$left", dialog.findViewById<TextView>(R.id.export_vip_dialog_text2).text.toString())
            dialog.findViewById<View>(R.id.export_vip_free).performClick()
            assertEquals(Intent.ACTION_SEND, sent(export).action)
        }
        click(export, R.id.export_save_other)
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("0", dialog.findViewById<TextView>(R.id.export_vip_dialog_text2).text.toString())
        // At zero the free button is hidden, and only the VIP button is left to act on.
        assertEquals(View.INVISIBLE, dialog.findViewById<View>(R.id.export_vip_free).visibility)
        dialog.findViewById<View>(R.id.export_vip_button).performClick()
        val buy = shadowOf(export).nextStartedActivity
        assertEquals(VIPActivity::class.java.name, buy.component!!.className)
        assertEquals("Export", buy.getStringExtra("source"))
        // Opening VIPActivity changes nothing: IS_VIP stays false.
        assertEquals(false, AppPreferences.get(app, AppKey.IS_VIP.value, false))
    }

    @Test
    fun folderPopupAddsTheCheckedProjectsAndFolders() {
        val a = project("A")
        project("B")
        project("K1", folder = "$root/Kitchen")
        project("K2", folder = "$root/Kitchen/Low")
        val export = exportScreen(listOf(a))
        click(export, R.id.export_addFile)
        val popup = export.moreMenu!!.contentView
        val list = popup.findViewById<RecyclerView>(R.id.export_addPro_recycler)
        // The popup lists only what sits directly in root: folder Kitchen plus projects A and B.
        // Kitchen/Low is not listed at this level.
        assertEquals(setOf("Kitchen", "A", "B"), rows(list).map { it.findViewById<TextView>(R.id.export_add_project_textName).text.toString() }.toSet())
        popup.findViewById<View>(R.id.export_addPro_edit).performClick()
        // In the popup's edit mode, tapping each row checks it; A is checked too, although it is
        // already listed.
        rows(list).forEach { it.findViewById<View>(R.id.export_add_project_layout).performClick() }
        popup.findViewById<View>(R.id.export_addPro_success).performClick()

        // Kitchen expands through Low to K1 and K2. The listed A is not added a second time, which
        // leaves four entries.
        assertEquals(listOf("A", "B", "K1", "K2"), titles().sorted())
        assertEquals(4, rows(export.binding.exportRecycler).size)
        // Every added project arrives selected, so the counter reads 4/4.
        assertEquals("4/4", export.binding.exportNumber.text.toString())
    }

    @Test
    fun listSortsSelectsRemovesRowsAndShowsTheTappedProject() {
        val export = exportScreen(listOf(project("p10"), project("P2"), project("a")))
        click(export, R.id.export_sort)
        // Choosing "by name" stores "name" under Order_By_Sort and re-sorts the list.
        export.onMenuItemClick(export.exportSort.menu.findItem(R.id.sort_name))
        assertEquals("name", AppPreferences.get(app, AppKey.Order_By_Sort.value, ""))
        var rows = rows(export.binding.exportRecycler)
        // Name order ignores case and compares digit runs as numbers: "a" comes first, and P2
        // comes before p10 because 2 < 10.
        assertEquals(listOf("a", "P2", "p10"), rows.map { it.findViewById<TextView>(R.id.export_item_text).text.toString() })

        // Outside edit mode, tapping a row opens a preview of that project's thumbnail. Row 1 is
        // P2.
        rows[1].findViewById<View>(R.id.export_item_layout).performClick()
        assertEquals(View.VISIBLE, export.binding.exportBitmapLayout.visibility)
        val thumb = BitmapFactory.decodeFile(PMExportManager.list[1].itemData.thumbFile(root))
        assertTrue(thumb.sameAs((export.binding.exportBitmap.drawable as android.graphics.drawable.BitmapDrawable).bitmap))
        click(export, R.id.export_bitmap_layout)
        assertEquals(View.GONE, export.binding.exportBitmapLayout.visibility)

        click(export, R.id.export_edit)
        rows = rows(export.binding.exportRecycler)
        // Entering edit mode leaves nothing selected, so selecting row 0 gives 1 of 3.
        rows[0].findViewById<View>(R.id.export_item_layout).performClick()
        assertEquals("1/3", export.binding.exportNumber.text.toString())
        // Deleting row 2 (p10) removes it from the shared list. The adapter's visible list then
        // holds only the selected "a".
        rows[2].findViewById<View>(R.id.export_item_delete_linner).performClick()
        assertEquals(listOf("a", "P2"), titles())
        assertEquals(listOf("a"), export.adapter!!.getVisibleList().map { it.itemData.title })
        assertEquals("1/2", export.binding.exportNumber.text.toString())
        click(export, R.id.export_cancel)
        // Cancel leaves edit mode, and the counter goes back to counting every listed project.
        assertEquals("2/2", export.binding.exportNumber.text.toString())
    }

    @Test
    fun projectsAreRenderedFromTheirModelWithWatermarkAndLabelOrReused() {
        // Kept still has its export image, and its bytes must come back unchanged, which shows the
        // image was reused and not redrawn.
        val kept = project("Kept")
        val keptBytes = File(kept.exportFile(root)).readBytes()
        val drawn = project("Drawn", views = listOf(line), rendered = false)
        val export = exportScreen(listOf(kept, drawn))
        // The expected photo frame is the export view's width by three quarters of it, a 400:300
        // ratio.
        val photo = export.binding.exportAddView.width.let { it to it * 300 / 400 }
        val file = File(drawn.exportFile(root))
        fun share() {
            click(export, R.id.export_save_other)
            // When not VIP, the quota dialog appears and its free button lets the share go on; as
            // VIP there is no dialog, and the chain does nothing.
            ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<View>(R.id.export_vip_free)?.performClick()
            waitFor { shadowOf(export).peekNextStartedActivity() != null }
            shadowOf(export).nextStartedActivity
        }
        // A pixel counts as marked when its summed channel distance from the 0x33/0x66/0xCC
        // reference is more than 60.
        fun marked(c: Int) = Math.abs(Color.red(c) - 0x33) + Math.abs(Color.green(c) - 0x66) + Math.abs(Color.blue(c) - 0xCC) > 60
        /** Marked pixels across the image's middle (the line stays above it). */
        fun marksInMiddle() = BitmapFactory.decodeFile(file.absolutePath).let { image ->
            (image.width / 4 until image.width * 3 / 4).count { marked(image.getPixel(it, image.height / 2)) }
        }

        share()
        assertArrayEquals(keptBytes, File(kept.exportFile(root)).readBytes())
        var image = BitmapFactory.decodeFile(file.absolutePath)
        // A non-VIP render is half the photo frame in each dimension.
        assertEquals(photo.first / 2 to photo.second / 2, image.width to image.height)
        // Marks appear along the middle row even though the line never reaches it, so the non-VIP
        // image carries the watermark.
        assertTrue(marksInMiddle() > 0)
        // Samples the line's midpoint (70,45), scaled from the 400-by-300 frame to the image's
        // size.
        assertTrue(marked(image.getPixel(70 * image.width / 400, 45 * image.height / 300)))

        // Deleting the output makes the second share render again instead of reusing the first
        // image.
        file.delete()
        vip()
        AppPreferences.put(app, AppKey.SETTING_LABEL_SWITCH.value, true)
        share()
        image = BitmapFactory.decodeFile(file.absolutePath)
        assertEquals(export.binding.exportAddView.width / 2 to export.binding.exportAddView.height / 2, image.width to image.height)
        // As VIP with the label switch on, the middle row has no marks, so no watermark is drawn.
        assertEquals(0, marksInMiddle())
    }

    @Test
    fun renderScaleAndQualityFollowTheResolutionSetting() {
        // A 400-by-200 canvas with a size model of the same dimensions, so the reported width
        // follows directly from the scale.
        val canvas = PMTouchEventLayout(app).apply { layout(0, 0, 400, 200) }
        val size = ImageRealSizeModel().apply { width = 400; height = 200 }
        fun result(share: Boolean = false): Pair<Int, Int> {
            var result = 0 to 0
            // The callback's result is read right after the call, so this relies on the callback
            // running before getImageResultForSizeModel returns.
            PMDataManager.getImageResultForSizeModel(app, canvas, size, share) { quality, bitmap -> result = quality to bitmap.width }
            return result
        }
        // By default the width is half of 400, with quality 90.
        assertEquals(90 to 200, result())
        AppPreferences.put(app, AppKey.SETTING_SEEKBAR_RP.value, 7)
        // Level 7 scales 400 by 7/10 to 280. Sharing keeps that width but drops the quality to 80.
        assertEquals(90 to 280, result())
        assertEquals(80 to 280, result(true))
        AppPreferences.put(app, AppKey.SETTING_SEEKBAR_RP.value, 10)
        assertEquals(100 to 400, result())
        // Level 10 saves at full width with quality 100. A share is capped at 360 (0.9 of 400)
        // with quality 95.
        assertEquals(95 to 360, result(true))
        AppPreferences.put(app, AppKey.SETTING_SEEKBAR_RP.value, 2)
        // Level 2 gives the same 200 px and quality 90 as the default, not 400 × 2/10 = 80.
        assertEquals(90 to 200, result())
        assertEquals(80 to 200, result(true))
        AppPreferences.put(app, AppKey.SETTING_SAVE_ALBUM.value, true)
        // With album saving on, a save goes to full size at quality 100 whatever the level. A
        // share keeps 80/200.
        assertEquals(100 to 400, result())
        assertEquals(80 to 200, result(true))
    }

    @Test
    fun foldersExpandToAllTheirProjectsAndAddingSkipsListedOnes() {
        val a = project("A")
        val k1 = project("K1", folder = "$root/Kitchen")
        project("K2", folder = "$root/Kitchen/Low")
        project("Other", folder = "$root/Other")
        // Expanding folder Kitchen collects K1 and, through Kitchen/Low, K2, each with its own
        // folder path. The unrelated Other folder is left out.
        PMExportManager.getProjectItemData(listOf(a, folder("Kitchen")), root)
        assertEquals(setOf("A" to root, "K1" to "$root/Kitchen", "K2" to "$root/Kitchen/Low"),
            PMExportManager.list.map { it.itemData.title to it.folderPath }.toSet())

        // The second argument gives one level: the Kitchen folder's direct project K1 and its
        // subfolder Low, which is listed as an entry of its own.
        val chosen = PMExportManager.projectFilesAtPath("$root/Kitchen", 1)
        assertEquals(setOf("K1", "Low"), chosen.map { it.itemData.title }.toSet())
        // Adding again skips K1, which is already listed, and K2, which Low expands to, so the
        // list keeps three entries.
        PMExportManager.getProjectItemData(chosen)
        assertEquals(listOf("A", "K1", "K2"), titles().sorted())
        // The existing K1 entry stays, so its ID is still the saved project's ID.
        assertEquals(k1.ID, PMExportManager.list.single { it.itemData.title == "K1" }.itemData.ID)
    }

    @Test
    fun sortOrdersAreNewestFirstOrNaturalByName() {
        fun bean(title: String, time: Long) = ShareBean().apply { itemData = PMProjectItemData(ID = "$time", title = title, lastModified = Date(time)) }
        PMExportManager.list = mutableListOf(bean("p10", 3_000), bean("Zed", 9_000), bean("P2", 1_000), bean("a1", 5_000))
        PMExportManager.sort()
        // The default order is newest lastModified first: 9000, 5000, 3000, 1000.
        assertEquals(listOf("Zed", "a1", "p10", "P2"), titles())
        AppPreferences.put(app, AppKey.Order_By_Sort.value, "name")
        PMExportManager.sort()
        // Name order ignores case and compares numbers: a1, P2, p10, Zed.
        assertEquals(listOf("a1", "P2", "p10", "Zed"), titles())
        listOf("p10", "Zed", "P2", "a1").forEach { project(it) }
        // projectFilesAtPath returns its entries in the same stored order as the export list.
        assertEquals(listOf("a1", "P2", "p10", "Zed"), PMExportManager.projectFilesAtPath(root, 1).map { it.itemData.title })
    }
}
