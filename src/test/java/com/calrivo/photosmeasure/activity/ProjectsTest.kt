/*
 * Drives the project browser screen under Robolectric against projects and folders that
 * TestSupport writes into the app's default folder, then checks both the screen and the files on
 * disk. Small helpers lay out the thumbnail grid, tap rows by title, enter edit mode, open the
 * more popup and the latest popup menu or dialog, and poll the main looper until background work
 * finishes. Row lookups rely on PMDataManager.projectsAtCurrentPath being in the same order as the
 * grid's adapter. Every step that posts work is followed by idle() before its outcome is read. The
 * last three tests pin the sort, rename, move and import rules the screen rests on.
 */
package com.calrivo.photosmeasure.activity

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.AppPreferences
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.FolderListAdapter
import app.common.AppKey
import com.calrivo.photosmeasure.R
import com.calrivo.photosmeasure.TestSupport
import com.calrivo.photosmeasure.TestSupport.idle
import com.calrivo.photosmeasure.modelmanager.PMDataManager
import com.calrivo.photosmeasure.modelmanager.PMExportManager
import com.calrivo.photosmeasure.modelmanager.PMProjectItemData
import net.lingala.zip4j.ZipFile
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.time.Duration

/** The project browser, its selection and more menu, import, search and preview, on projects saved by the app's code. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ProjectsTest {
    /**
     * Getters rather than stored values, so both are looked up anew each time they are used.
     */
    private val app get() = TestSupport.app
    /**
     * Every project and folder below is created under this folder, and paths built as
     * "$root/Rooms" are compared with PMDataManager.currentPath.
     */
    private val root get() = PMDataManager.defaultFolderPath(app)

    @Before
    fun fresh() = TestSupport.freshFileProvider()

    /**
     * Saves a project made from TestSupport's photo, then sleeps 5 ms so the next project or
     * folder gets a later timestamp; the newest-first time order asserted below depends on these
     * gaps.
     */
    private fun project(title: String, folder: String = root): PMProjectItemData =
        TestSupport.saveProject(TestSupport.photo(), title = title, folder = folder).also { Thread.sleep(5) }

    /**
     * Creates the folder with any missing parents and sleeps like project() so that folders
     * interleave with projects in time order; returns the File so its path can be passed to
     * project().
     */
    private fun folder(path: String) = File(root, path).apply { mkdirs(); Thread.sleep(5) }

    /**
     * setup() runs create, start and resume, so the list is loaded before the test reads it; a
     * null intent starts the screen as a normal launch.
     */
    private fun start(intent: Intent? = null): ActivityController<ProjectActivity> =
        Robolectric.buildActivity(ProjectActivity::class.java, intent).setup()

    /**
     * A RecyclerView only binds view holders after a layout pass, so without this 1080×1920 px
     * measure and layout row() would find none.
     */
    private fun lay(v: View) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        v.layout(0, 0, 1080, 1920)
    }

    /**
     * Titles in the order PMDataManager holds for the open folder, which tap() turns into adapter
     * positions.
     */
    private fun titles() = PMDataManager.projectsAtCurrentPath.map { it.title }

    /**
     * Lays the list out first, then throws a NullPointerException if position i has no bound
     * holder, for example -1 for a title that is not listed.
     */
    private fun RecyclerView.row(i: Int): View { lay(this); return findViewHolderForAdapterPosition(i)!!.itemView }

    /**
     * In edit mode the click toggles selection; otherwise it opens the folder or project.
     */
    private fun ProjectActivity.tap(title: String) = binding.thumbnailList.row(titles().indexOf(title)).performClick()

    private fun Activity.click(id: Int) = findViewById<View>(id).performClick()

    /**
     * Enters edit mode and taps each title to select it; with no titles it only enters edit mode.
     */
    private fun ProjectActivity.select(vararg t: String) { click(R.id.project_edit); t.forEach { tap(it) } }

    /**
     * actionPopup must exist once the bottom more button is clicked, or the !! throws.
     */
    private fun ProjectActivity.more(row: Int) { click(R.id.project_bottom_more); actionPopup!!.contentView.findViewById<View>(row).performClick() }

    /**
     * Calls the newest popup menu's click listener directly with the item of this id, as a tap on
     * that item would.
     */
    private fun menu(id: Int) = ShadowPopupMenu.getLatestPopupMenu().let { shadowOf(it).onMenuItemClickListener.onMenuItemClick(it.menu.findItem(id)) }

    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog

    private fun message() = shadowOf(dialog()).message.toString()

    /**
     * Fills the latest dialog's EditText, presses its positive button and idles so the result is
     * applied before assertions run.
     */
    private fun type(text: String) { val d = dialog(); (shadowOf(d).view as EditText).setText(text); d.getButton(AlertDialog.BUTTON_POSITIVE).performClick(); idle() }

    /**
     * Reads the app's own toast layout, whose view holds the TextView toast_show.
     */
    private fun toast() = ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.toast_show).text.toString()

    /** Through the folder browser of the more menu: ".." is its back row, other names are rows to enter. */
    private fun ProjectActivity.moveTo(vararg path: String) {
        // Each name either climbs one level through the back row or enters the folder row with
        // that title; the success button then moves the selection into the folder that is shown.
        more(R.id.project_more_popupwindow_movefolder)
        val popup = folderDialog!!.contentView
        val rows = popup.findViewById<RecyclerView>(R.id.project_moveFolder_recycler)
        for (name in path) {
            if (name == "..") popup.findViewById<View>(R.id.project_moveFolder_back).performClick()
            else rows.row((rows.adapter as FolderListAdapter).items.indexOfFirst { it.title == name }).performClick()
        }
        popup.findViewById<View>(R.id.project_moveFolder_success).performClick(); idle()
    }

    /**
     * Polls for up to 10 seconds, idling the main looper and sleeping 20 ms each round so
     * background work can post back; the final assertTrue fails the test on timeout.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) { idle(); Thread.sleep(20) }
        assertTrue(condition())
    }

    /**
     * Only a key-down for Back is sent, and idle() lets its result settle.
     */
    private fun back(a: Activity) { a.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)); idle() }

    @Test
    fun listsFoldersAndProjectsWithThumbnailsConvertsLegacyAndSorts() {
        // Created oldest first as b10, Amber, b9, Legacy, so the default time sort, newest first,
        // lists Legacy, b9, Amber, b10.
        project("b10"); folder("Amber"); project("b9")
        val legacy = project("Legacy")
        // Moves the project file to the ID.proj form; starting the screen converts it back to
        // projectFile, as the first assertion after start checks.
        File(legacy.projectFile(root)).renameTo(File(root, "${legacy.ID}.proj"))
        // A .proj with no info beside it is not listed: the list below holds four entries only.
        File(root, "999.proj").writeText("a legacy project without its info")
        val a = start().get()
        assertTrue(File(legacy.projectFile(root)).exists())
        assertEquals(listOf("Legacy", "b9", "Amber", "b10"), titles())
        // A phone-sized default configuration gives two columns.
        assertEquals(2, (a.binding.thumbnailList.layoutManager as GridLayoutManager).spanCount)
        assertEquals(View.GONE, a.binding.projectSizeNull.visibility)
        // Row 1 is b9, a project whose thumbnail loads off the main thread, hence waitFor.
        val thumb = a.binding.thumbnailList.row(1).findViewById<ImageView>(R.id.project_item_image)
        waitFor { thumb.drawable is BitmapDrawable }
        val bitmap = (thumb.drawable as BitmapDrawable).bitmap
        val pixel = bitmap.getPixel(bitmap.width / 2, bitmap.height / 2)
        // Checks the centre pixel's red and blue channels within 12 of the expected values; the
        // hex string is the failure message.
        assertTrue(Integer.toHexString(pixel), Math.abs((pixel shr 16 and 0xFF) - 0x33) < 12 && Math.abs((pixel and 0xFF) - 0xCC) < 12)

        // The name sort is stored as "name" under Order_By_Sort, ignores case and compares numbers
        // naturally, so b9 comes before b10; choosing the time sort restores the first order.
        a.click(R.id.project_sort); menu(R.id.sort_name)
        assertEquals("name", AppPreferences.get(app, AppKey.Order_By_Sort.value, ""))
        assertEquals(listOf("Amber", "b9", "b10", "Legacy"), titles())
        menu(R.id.sort_time)
        assertEquals(listOf("Legacy", "b9", "Amber", "b10"), titles())
    }

    @Test
    @Config(qualifiers = "w800dp-h1280dp-mdpi")
    fun aTabletShowsFourColumnsAndFiveWhenTurnedInTheSameFolder() {
        folder("Rooms")
        val screen = start()
        val a = screen.get()
        fun columns() = (a.binding.thumbnailList.layoutManager as GridLayoutManager).spanCount
        // At w800dp the grid has four columns; after the landscape change recreates the screen it
        // has five, and the folder opened before the change is still current.
        assertEquals(4, columns())
        a.tap("Rooms")
        RuntimeEnvironment.setQualifiers("+land")
        screen.configurationChange()
        assertEquals(5 to "$root/Rooms", columns() to PMDataManager.currentPath)
    }

    @Test
    fun opensFoldersAndProjectsGoesUpAndLeavesAtTheRoot() {
        folder("Empty")
        val kitchen = project("Kitchen", folder("Rooms").path)
        val a = start().get()
        // Opening a folder puts its name in the title bar and its contents in the list.
        a.tap("Rooms")
        assertEquals("Rooms", a.binding.projectFolderTitle.text.toString())
        assertEquals(listOf("Kitchen"), titles())
        // A project tap starts PictureEditActivity for result with request code 3, passing the
        // project data and the folder that holds it.
        a.tap("Kitchen")
        val opened = shadowOf(a).nextStartedActivityForResult
        assertEquals(PictureEditActivity::class.java.name, opened.intent.component!!.className)
        assertEquals(3, opened.requestCode)
        assertEquals(kitchen.ID, opened.intent.getParcelableExtra<PMProjectItemData>("projectData")!!.ID)
        assertEquals("$root/Rooms", opened.intent.getStringExtra("projectPath"))

        // Back inside a subfolder climbs to the root instead of leaving.
        back(a)
        assertEquals(app.getString(R.string.root_dir_name), a.binding.projectFolderTitle.text.toString())
        a.tap("Empty")
        // An empty folder shows the projectSizeNull placeholder, and the back button hides it
        // again on return to the root.
        assertEquals(View.VISIBLE, a.binding.projectSizeNull.visibility)
        a.click(R.id.project_back)
        assertEquals(View.GONE, a.binding.projectSizeNull.visibility)
        assertFalse(a.isFinishing)
        // Back at the root finishes the activity.
        back(a)
        assertTrue(a.isFinishing)
    }

    @Test
    fun makesAFolderAndAddsAPhotoFromTheAlbumOrTheCamera() {
        val a = start().get()
        // Create menu, folder entry, then the typed name: the directory appears under root and in
        // the list.
        a.click(R.id.project_bottom_create); menu(R.id.project_create_folder); type("Garden")
        assertTrue(File(root, "Garden").isDirectory)
        assertEquals(listOf("Garden"), titles())

        // External storage is reported as mounted before the album entry is used.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        menu(R.id.project_create_album)
        // The album pick uses ACTION_PICK with request code 2; its result opens the editor with
        // request code 3 on a non-empty picturePath file, for the current folder.
        val pick = shadowOf(a).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK to 2, pick.intent.action to pick.requestCode)
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(TestSupport.photo())))
        val edit = shadowOf(a).nextStartedActivityForResult
        assertEquals(PictureEditActivity::class.java.name to 3, edit.intent.component!!.className to edit.requestCode)
        assertEquals(root, edit.intent.getStringExtra("projectPath"))
        assertTrue(File(edit.intent.getStringExtra("picturePath")!!).length() > 0)

        menu(R.id.project_check_photo)
        val camera = shadowOf(a).nextStartedActivityForResult
        // The camera entry uses IMAGE_CAPTURE with request code 1.
        assertEquals("android.media.action.IMAGE_CAPTURE" to 1, camera.intent.action to camera.requestCode)
    }

    @Test
    fun selectsAllDeletesAfterConfirmingAndExportsTheSelection() {
        val bath = project("Bath"); project("Kitchen")
        val a = start().get()
        // select() with no names only enters edit mode; the title click then selects every item.
        a.select(); a.click(R.id.project_title)
        assertEquals(2, a.selectedItems.size)
        a.click(R.id.project_bottom_delete)
        // The neutral button dismisses the delete dialog and both items stay; the positive button
        // deletes them, info and project files included.
        dialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick(); idle()
        assertEquals(2, titles().size)
        a.click(R.id.project_bottom_delete)
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick(); idle()
        assertEquals(emptyList<String>(), titles())
        assertFalse(File(bath.infoFile(root)).exists() || File(bath.projectFile(root)).exists())

        project("Den"); project("Oak")
        // Cancel leaves edit mode, so the next select() starts from an empty selection.
        a.select(); a.click(R.id.project_cancel)
        // Sharing from the bottom bar puts the selection in PMExportManager.list and opens
        // ExportActivity; the more menu's export row does the same and replaces the list instead
        // of adding to it.
        a.select("Den"); a.click(R.id.project_bottom_share)
        assertEquals(ExportActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
        assertEquals(listOf("Den"), PMExportManager.list.map { it.itemData.title })
        a.select("Oak"); a.more(R.id.project_more_popupwindow_export)
        assertEquals(listOf("Oak"), PMExportManager.list.map { it.itemData.title })
        assertEquals(ExportActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
        // The more menu's delete row also asks first; confirming removes Oak and leaves Den.
        a.select("Oak"); a.more(R.id.project_more_popupwindow_delete)
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick(); idle()
        assertEquals(listOf("Den"), titles())
    }

    @Test
    fun moreMenuRowsCopyRenameAndMove() {
        val kitchen = project("Kitchen"); folder("Rooms")
        // A copy takes its ID from the clock's seconds: wait for a second no project has.
        while (System.currentTimeMillis() / 1000 <= kitchen.ID.toLong()) Thread.sleep(50)
        val a = start().get()
        // The copy is titled with a _copy suffix and gets its own non-empty image and thumbnail
        // files.
        a.select("Kitchen"); a.more(R.id.project_more_popupwindow_copy)
        val copy = PMDataManager.projectsAtCurrentPath.single { it.title == "Kitchen_copy" }
        assertTrue(File(copy.imageFile(root)).length() > 0 && File(copy.thumbFile(root)).length() > 0)

        // Titles are sorted before comparing because time order is not under test here.
        a.select("Kitchen"); a.more(R.id.project_more_popupwindow_rename); type("Den")
        assertEquals(listOf("Den", "Kitchen_copy", "Rooms"), titles().sorted())

        // After the move the list shows the destination, which holds only Den, and the info file
        // keeps the same ID under Rooms while it is gone from the root.
        a.select("Den"); a.moveTo("Rooms")
        assertEquals(listOf("Den"), titles())
        assertTrue(File(kitchen.infoFile("$root/Rooms")).exists() && !File(kitchen.infoFile(root)).exists())
    }

    @Test
    fun sharesAZipThatImportsBack() {
        val kitchen = project("Kitchen")
        val a = start().get()
        // The share row asks first; its neutral button sets DATA_COMPATIBILITY to true and sends
        // the archive.
        a.select("Kitchen"); a.more(R.id.project_more_popupwindow_share)
        dialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick(); idle()
        assertEquals(true, AppPreferences.get(app, AppKey.DATA_COMPATIBILITY.value, false))
        val sent = shadowOf(a).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, sent.action)
        // The archive is named after the project title with the .pmproj extension, in the share
        // directory.
        val zip = File(app.getExternalFilesDir(AppKey.SHARE_ZIP_PATH.value), "Kitchen.pmproj")
        assertEquals(4, ZipFile(zip).fileHeaders.size)

        // A second screen started with the sent stream imports it in the background into the
        // imported folder under root and opens that folder.
        val uri = sent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        val b = start(Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, uri)).get()
        val imported = "$root/imported"
        waitFor { PMDataManager.currentPath == imported }
        assertEquals(listOf("Kitchen"), titles())
        // The imported project file reads back with the original title.
        assertEquals("Kitchen", kitchen.modelDataFromProj(kitchen.projectFile(imported))!!.title)
        // Re-sorting reloads the imported folder rather than returning to the root.
        b.click(R.id.project_sort); menu(R.id.sort_name)
        assertEquals(imported, PMDataManager.currentPath)
    }

    @Test
    fun searchFiltersAsYouTypeByTypeOpensHitsAndResets() {
        val garage = project("Garage", folder("Rooms").path); project("Kitchen")
        val list = start()
        // The search icon starts SearchActivity, which is then built from that intent.
        list.get().click(R.id.project_search_icon)
        val s = Robolectric.buildActivity(SearchActivity::class.java, shadowOf(list.get()).nextStartedActivity).setup().get()
        fun shown() = s.adapter.filteredList.map { it.itemData.title }.sorted()
        // With no text, entries from every level are shown, including Garage inside Rooms.
        assertEquals(listOf("Garage", "Kitchen", "Rooms"), shown())
        // Item 1 of the type dialog leaves only folders.
        s.click(R.id.search_type); shadowOf(dialog()).clickOnItem(1); idle()
        assertEquals(listOf("Rooms"), shown())
        s.binding.searchRecycler.row(0).performClick()
        // A folder hit sends an intent back to the list screen; delivering it with newIntent opens
        // that folder.
        list.newIntent(shadowOf(s).nextStartedActivity); idle()
        assertEquals("$root/Rooms" to listOf("Garage"), PMDataManager.currentPath to titles())

        s.click(R.id.search_type); shadowOf(dialog()).clickOnItem(0); idle()
        // Item 0 widens the filter again; matching ignores case and may apply after the text
        // changes, hence waitFor.
        s.binding.searchEditText.setText("GAR")
        waitFor { shown() == listOf("Garage") }
        // A project hit opens the editor with its data and its own folder path.
        s.binding.searchRecycler.row(0).performClick()
        val edit = shadowOf(s).nextStartedActivity
        assertEquals(garage.ID, edit.getParcelableExtra<PMProjectItemData>("projectData")!!.ID)
        assertEquals("$root/Rooms", edit.getStringExtra("projectPath"))
        // Cancel clears the text and shows all three entries again.
        s.click(R.id.search_cancel); idle()
        assertEquals("" to 3, s.binding.searchEditText.text.toString() to shown().size)
    }

    @Test
    fun previewPagesTogglesJumpsSavesAndShares() {
        val names = listOf("One", "Two", "Three")
        val saved = names.map { project(it) }
        // Three has no export image, so its page and share fall back to the thumbnail.
        File(saved[2].exportFile(root)).delete()
        // Sets the shown file of One, Two and Three to 30,000,000, 20,000,000 and 10,000,000 ms,
        // which gives the page order One, Two, Three.
        saved.forEachIndexed { i, p -> File(if (i == 2) p.thumbFile(root) else p.exportFile(root)).setLastModified(10_000_000L * (3 - i)) }
        val list = start().get()
        // Preview opens PreviewPhotoActivity on the current folder's pictures.
        list.click(R.id.project_bottom_Preview)
        val p = Robolectric.buildActivity(PreviewPhotoActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
        assertEquals("1/3" to "One", p.binding.pageCount.text.toString() to p.binding.titleText.text.toString())
        // Moving the pager updates both the counter and the title.
        p.binding.viewPager.currentItem = 1; idle()
        assertEquals("2/3" to "Two", p.binding.pageCount.text.toString() to p.binding.titleText.text.toString())
        // Tapping the page hides the top and bottom bars.
        p.binding.viewPager.getChildAt(0).performClick()
        assertEquals(View.GONE to View.GONE, p.binding.topLayout.visibility to p.binding.bottomLayout.visibility)

        // The list button opens a popup of all pages; row 2 jumps to page 3, and the popup is
        // closed within one second of looper time.
        p.click(R.id.image_list); idle()
        val rows = p.sharePopup!!.contentView.findViewById<RecyclerView>(R.id.preview_photo_popupwindow_recycler)
        rows.row(2).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals("3/3" to false, p.binding.pageCount.text.toString() to p.sharePopup!!.isShowing)

        // Saving to the album reports save_success in the app's toast.
        p.click(R.id.image_share); menu(R.id.preview_share_album)
        assertEquals(app.getString(R.string.save_success), toast())
        menu(R.id.preview_share_other)
        val chooser = shadowOf(p).nextStartedActivity
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND to "image/*", send.action to send.type)
        val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertTrue(app.contentResolver.openInputStream(uri)!!.use { it.readBytes() }.contentEquals(File(saved[2].thumbFile(root)).readBytes()))
    }

    // The rules the jobs rest on.

    @Test
    fun nameSortIsNaturalAndPutsChineseFirstByPinyin() {
        // Worked order: leading digits first, compared as numbers (9b before 10a); then Chinese
        // titles by pinyin (Beijing before Shanghai); then Latin titles, naturally (a2 before
        // a10); a title led by a symbol comes last.
        val items = listOf("a10", "上海", "#1", "a2", "10a", "北京", "9b").map { PMProjectItemData(title = it) }
        assertEquals(listOf("9b", "10a", "北京", "上海", "a2", "a10", "#1"), PMDataManager.orderByName(items.toMutableList()).map { it.title })
    }

    @Test
    fun renameRefusesEmptySpecialAndExistingNames() {
        folder("Rooms"); folder("Garage")
        val a = start().get()
        // Each pair is a name and the refusal message it must raise: empty, containing a slash, or
        // equal to a sibling folder's name.
        for ((name, refusal) in listOf("" to R.string.input_null, "a/b" to R.string.input_Special, "Garage" to R.string.rename_error_name)) {
            a.select("Rooms"); a.more(R.id.project_more_popupwindow_rename); type(name)
            assertEquals(app.getString(refusal), message())
            // Cancel leaves edit mode so each round starts a fresh selection.
            a.click(R.id.project_cancel)
        }
        // With Rooms selected, the check-all button also leads to the name dialog, and Hall then
        // replaces Rooms.
        a.select("Rooms"); a.click(R.id.project_bottom_checkall); type("Hall")
        assertEquals(listOf("Garage", "Hall"), titles().sorted())
    }

    @Test
    fun moveRefusesAFolderIntoItselfAndRollsBackAFailedMove() {
        folder("Rooms/Inner"); folder("Garage")
        val gar = project("Gar")
        // Without its thumbnail, Gar's move cannot complete.
        File(gar.thumbFile(root)).delete()
        val a = start().get()
        // Choosing Rooms/Inner as the target for Rooms is refused with a toast, and nothing is
        // created inside Inner.
        a.select("Rooms"); a.moveTo("Rooms", "Inner")
        assertEquals(app.getString(R.string.move_out_proj_has_same_children), toast())
        assertTrue(File(root, "Rooms/Inner").isDirectory && !File(root, "Rooms/Inner/Rooms").exists())

        a.click(R.id.project_back); a.click(R.id.project_back)
        // (A project whose title starts the target folder's name is not taken for that folder.)
        a.select("Gar"); a.moveTo("..", "..", "Garage")
        // A failed move reports move_project_fail and rolls back: Gar's remaining files stay in
        // the root and Garage stays empty.
        assertEquals(app.getString(R.string.move_project_fail), toast())
        assertTrue(File(gar.infoFile(root)).exists() && File(gar.projectFile(root)).exists() && File(gar.imageFile(root)).exists())
        assertEquals(emptyList<String>(), File(root, "Garage").list()!!.toList())
    }

    @Test
    fun damagedImportsAreReportedAndRemovedAndFailedCopiesSayWhy() {
        // Builds an archive from one good project, a project file with no info, and an info file
        // that is not JSON together with its picture.
        val parts = File(app.cacheDir, "parts").apply { mkdirs() }
        val good = project("Good", parts.path)
        File(parts, "2000.projx").writeText("no info for this one")
        File(parts, "2001.info").writeText("{not json")
        File(parts, "2001.jpg").writeText("picture of a damaged project")
        val pmproj = File(app.cacheDir, "mixed.pmproj")
        ZipFile(pmproj).addFiles(parts.listFiles()!!.toList())
        // Opening with ACTION_VIEW imports in the background, and the incompatible-data dialog
        // marks the end.
        start(Intent(Intent.ACTION_VIEW, Uri.fromFile(pmproj)))
        waitFor { (ShadowDialog.getLatestDialog() as? AlertDialog)?.let { shadowOf(it).message?.toString() } == app.getString(R.string.dialog_Incompatible_data_message) }
        val imported = File(root, "imported")
        // Only the good project's five files remain in imported; the damaged entries are removed.
        assertEquals(listOf("${good.ID}.info", "${good.ID}.jpg", "${good.ID}.projx", "${good.ID}_export.jpg", "${good.ID}_thumb.jpg"), imported.list()!!.sorted())
        // OK on that dialog opens the imported folder.
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick(); idle()
        assertEquals(imported.path to listOf("Good"), PMDataManager.currentPath to titles())

        val denied = Uri.parse("content://other.app/denied.pmproj")
        // Each failure is reproduced by an exception that carries the platform's error text for
        // it: denied permission here, a full disk next, and below a file that does not exist.
        shadowOf(app.contentResolver).registerInputStreamSupplier(denied) { throw FileNotFoundException("open failed: EACCES (Permission denied)") }
        val full = Uri.parse("content://other.app/full.pmproj")
        shadowOf(app.contentResolver).registerInputStream(full, object : InputStream() {
            override fun read(): Int = throw IOException("write failed: ENOSPC (No space left on device)")
        })
        val failures = listOf(Uri.fromFile(File(app.cacheDir, "gone.pmproj")) to R.string.importFile_error_can_not_read_forfile,
            full to R.string.importFile_error_not_space, denied to R.string.importFile_error_not_permission)
        // Each failing URI starts its own screen, which shows its own dialog message.
        val screens = failures.map { (uri, why) ->
            start(Intent(Intent.ACTION_VIEW, uri)).get().also { idle(); assertEquals(app.getString(why), message()) }
        }
        // Without permission, OK opens the document picker at the file so that access can be granted.
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick(); idle()
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, shadowOf(screens.last()).nextStartedActivity.action)

        // a file that is no archive: reported and the loading dialog closed; a share without a file opens the list
        val notZip = File(app.cacheDir, "notzip.pmproj").apply { writeText("no archive") }
        // A .pmproj that is not a zip ends in the import_error toast, with the loading dialog
        // closed.
        start(Intent(Intent.ACTION_VIEW, Uri.fromFile(notZip)))
        waitFor { ShadowToast.getLatestToast() != null && toast() == app.getString(R.string.import_error) }
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        // ACTION_SEND with no stream simply opens the list at the root.
        assertEquals(app.getString(R.string.root_dir_name), start(Intent(Intent.ACTION_SEND)).get().binding.projectFolderTitle.text.toString())
    }
}
