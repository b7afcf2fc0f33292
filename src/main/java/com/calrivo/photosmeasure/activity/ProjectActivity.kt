/*
 * Shows the app's project folders as a grid of projects and subfolders, and lets the user move
 * between folders, open a project in the editor, and, in selection mode, export, delete, move,
 * copy or rename several items. PMDataManager holds the folder being shown and the list of
 * projects in it. loadFolder writes the path to both this screen and the manager, then refreshes
 * the adapter, which draws from that same list. selectedItems is filled from adapter positions in
 * that list, so every change of mode, folder or contents goes with setSelectionMode clearing it.
 * Incoming VIEW or SEND intents for .pmproj files are imported in coroutines tied to job, and
 * onDestroy cancels that job.
 */
package com.calrivo.photosmeasure.activity

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.PopupMenu
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.databinding.AppPreferences
import androidx.recyclerview.widget.GridLayoutManager
import app.adapter.ProjectListAdapter
import app.common.AppConfig
import app.common.AppKey
import app.common.ProjectCallback
import app.databinding.EditorPanelBaseBinding
import app.listeners.CopyUriToFile
import app.listeners.ImportResultHandler
import app.listeners.ProjectMenuListener
import app.ui.CommonToast
import app.ui.ProjectFileUtils
import app.ui.ImageImporter
import app.ui.OperationResult
import app.ui2.LoadingDialog
import app.ui2.MorePopupWindow
import app.ui2.MoveFolderPopup
import app.ui2.FolderPickCallback
import com.calrivo.photosmeasure.R
import com.calrivo.photosmeasure.modelmanager.PMDataManager
import com.calrivo.photosmeasure.modelmanager.PMExportManager
import com.calrivo.photosmeasure.modelmanager.PMProjectItemData
import com.umeng.analytics.MobclickAgent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.io.File
import kotlin.coroutines.CoroutineContext
import kotlin.math.pow
import kotlin.math.sqrt

/**
 * Serves as the single click listener for every bound view and both popup menus, as the
 * folder-picker callback and as the coroutine scope for imports, so each entry point is handled in
 * one of the overrides below.
 */
class ProjectActivity : BaseActivity(),
    View.OnClickListener,
    FolderPickCallback,
    CoroutineScope,
    PopupMenu.OnMenuItemClickListener {
    /**
     * Assigned first in onCreate, and every UI method reads it, so none of them may run before
     * setContentView.
     */
    lateinit var binding: EditorPanelBaseBinding
    /**
     * Coroutines started with launch run on the main thread under job, so cancelling job in
     * onDestroy stops them all; job is set in onCreate before handleIntent can launch anything.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job
    lateinit var job: Job

    /**
     * Created once by the first setupGrid call and reused by later regrids, so its selection state
     * survives a change in column count.
     */
    private var adapter: ProjectListAdapter? = null
    /**
     * Replaced in onCreate by the default folder path; loadFolder keeps it equal to
     * PMDataManager.currentPath, and goToParentFolder reads the manager's copy.
     */
    var currentPath: String = AppConfig.PROJECT_PATH.value

    /**
     * Changed only through setSelectionMode, which also pushes the value to the adapter.
     */
    private var selectionMode: Boolean = false
    /**
     * Only refreshed and dismissed in this class; while it is null both calls do nothing.
     */
    var folderDialog: MoveFolderPopup? = null
    /**
     * Cleared by setSelectionMode and replaced wholesale by select-all; the batch actions read it
     * here.
     */
    var selectedItems: MutableList<PMProjectItemData> = mutableListOf()
    /**
     * Created the first time "more" is tapped with a selection, then reused; until then the
     * label-color updates are skipped.
     */
    var actionPopup: MorePopupWindow? = null
    private lateinit var projectNew: PopupMenu
    private lateinit var projectSort: PopupMenu
    /**
     * Assigned only when a .pmproj import starts, so reading it before the first import throws
     * UninitializedPropertyAccessException.
     */
    lateinit var progressDialog: LoadingDialog

    /**
     * A single back press goes up one folder rather than finishing; at the root goToParentFolder
     * falls through to onBackPressed. Repeats from a held key (repeatCount > 0) go to super.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.repeatCount == 0) {
            goToParentFolder()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Only the alpha changes (1 or 0.3); the click listeners stay attached whether the buttons
     * look enabled or not.
     */
    private fun updateActionButtonsState(enabled: Boolean) {
        binding.bottomPopup.apply {
            val alpha = if (enabled) 1f else 0.3f
            exportButton.alpha = alpha
            renameButton.alpha = alpha
            shareButton.alpha = alpha
        }
    }

    /**
     * Does nothing when nothing is selected; otherwise it gives the selection and folder to
     * PMExportManager, sorts them, opens the export screen and then leaves selection mode.
     */
    fun batchExport() {
        if (selectedItems.size > 0) {
            // 批量导出
            var pmExportManager = PMExportManager
            pmExportManager.getProjectItemData(selectedItems, currentPath)
            pmExportManager.sort()

            MobclickAgent.onEvent(this, "Project_click_batchexport")

            val intent = Intent(this, ExportActivity::class.java)
            startActivity(intent)
            setSelectionMode(false)
        }
    }

    private fun handleIntent(intent: Intent) {
        // Intents with neither an action nor a filePath extra (a plain start) are ignored. A
        // filePath extra, as sent by a search result, takes priority over VIEW/SEND handling.
        if (intent.action == null && intent.getStringExtra("filePath") == null) return
        var filePath =
            intent.getStringExtra("filePath")
        // A non-empty filePath is accepted only if it resolves inside the project root; then it
        // becomes the current folder and the title shows its last path segment.
        if (!TextUtils.isEmpty(filePath)) {
            if (!isInsideProjectFolder(filePath!!)) return
            var folderPath: String? = null
            if (filePath != null) {
                folderPath = filePath
            }
            currentPath = filePath!!
            if (folderPath != null) {
                loadFolder(folderPath)
            }
            var file: File = File(filePath)
            var filename = file.getName()

            binding.projectFolderTitle.setText(filename)
        } else {
            val action = intent.action
            when (action) {
                // A VIEW intent with no data returns at once; a URI whose text does not contain
                // ".pmproj" is ignored without a message.
                Intent.ACTION_VIEW -> {
                    val fileUri = intent.data
                        ?: return
                    if (fileUri.toString().contains(".pmproj")) {
                        // The loading dialog is shown before the copy starts; the copy then runs
                        // in a main-dispatcher coroutine that is cancelled if the screen is
                        // destroyed.
                        progressDialog = LoadingDialog(this).apply {
                            show()
                        }
                        val resultHandler = ImportResultHandler(this, fileUri)
                        val copyUriToFile = CopyUriToFile(this, fileUri, resultHandler)
                        launch {
                            copyUriToFile.copy()
                        }
                    }
                }
                Intent.ACTION_SEND -> {
                    // A SEND intent carries the file as the EXTRA_STREAM parcelable; a missing
                    // stream or a non-.pmproj URI is ignored.
                    val fileUri = intent.getParcelableExtra<Parcelable?>(Intent.EXTRA_STREAM) as Uri?
                    if (fileUri != null && fileUri.toString().contains(".pmproj")) {
                        progressDialog = LoadingDialog(this).apply {
                            show()
                        }
                        val resultHandler = ImportResultHandler(this, fileUri)
                        val copyUriToFile = CopyUriToFile(this, fileUri, resultHandler)
                        launch {
                            copyUriToFile.copy()
                        }
                    }
                }
                else -> {
                    // Any other action, such as a launcher intent with an action but no filePath,
                    // shows the json_error toast.
                    Toast.makeText(this, R.string.json_error, Toast.LENGTH_SHORT)
                        .show()
                }
            }
        }
    }

    /**
     * Both paths are made canonical, so ".." and symlinks are resolved before the prefix test.
     * With root /r/proj, "/r/proj/../x" becomes /r/x and fails. The separator is appended so that
     * /r/projects does not count as inside /r/proj. Any exception from resolving yields false.
     */
    private fun isInsideProjectFolder(path: String): Boolean {
        return try {
            val base = File(PMDataManager.defaultFolderPath(this)).canonicalFile
            val target = File(path).canonicalFile
            target == base || target.path.startsWith(base.path + File.separator)
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Reads the manager's path, not currentPath; at the default folder it defers to the system
     * back action, and otherwise it loads the parent folder.
     */
    private fun goToParentFolder() {
        val mgr = PMDataManager
        if (mgr.defaultFolderPath(this) == mgr.currentPath) {
            onBackPressed()
            return
        }
        var currentFolder: File = File(mgr.currentPath)
        var parentDir = currentFolder.getParentFile()
        var parentPath = parentDir?.absolutePath.toString()
        var parentFolder: File = File(parentPath)
        var filename = parentFolder.getName()

        // A parent whose folder name equals the project-folder key is the root, so it gets the
        // localized root label instead, e.g. going up from <root>/a shows the root label and from
        // <root>/a/b shows "a".
        if (filename == AppKey.PROJECT_FOLDER.value) {
            binding.projectFolderTitle.setText(getString(R.string.root_dir_name))
        } else {
            binding.projectFolderTitle.setText(filename)
        }
        currentPath = parentPath
        loadFolder(parentPath)
    }

    /**
     * Shows the close button, title and batch buttons and hides the create button while selecting,
     * and reverses this when leaving.
     */
    fun setSelectionMode(enable: Boolean) {
        selectionMode = enable
        if (selectionMode) {
            binding.closeButton.visibility = View.VISIBLE
            binding.selectButton.visibility = View.INVISIBLE
            binding.titleText.visibility = View.VISIBLE
            binding.bottomPopup.exportButton.visibility = View.VISIBLE
            binding.bottomPopup.shareButton.visibility = View.VISIBLE

            binding.bottomPopup.copyButton.visibility = View.VISIBLE
            binding.bottomPopup.renameButton.visibility = View.VISIBLE

            binding.bottomPopup.deleteButton.visibility = View.VISIBLE
            binding.bottomPopup.projectBottomCreate.visibility = View.GONE

            // Converts 70dp to pixels with rounding, e.g. density 2.75 gives 70*2.75+0.5 = 193.0,
            // so 193 px of bottom padding keep room below the grid while the action buttons show.
            val bottomPadding = (resources.displayMetrics.density * 70.0f + 0.5f).toInt()
            binding.thumbnailList.setPadding(0, 0, 0, bottomPadding)
        } else {
            binding.closeButton.visibility = View.INVISIBLE
            binding.selectButton.visibility = View.VISIBLE
            binding.titleText.visibility = View.GONE
            binding.bottomPopup.exportButton.visibility = View.GONE
            binding.bottomPopup.shareButton.visibility = View.GONE

            binding.bottomPopup.copyButton.visibility = View.GONE
            binding.bottomPopup.renameButton.visibility = View.GONE
            binding.bottomPopup.projectBottomCreate.visibility = View.VISIBLE
            binding.bottomPopup.deleteButton.visibility = View.GONE

            binding.thumbnailList.setPadding(0, 0, 0, 0)
        }

        // Entering or leaving, any previous selection is dropped, the buttons are dimmed and the
        // adapter's select-all flag is reset, so the checkmarks match the now-empty list.
        selectedItems.clear()
        updateActionButtonsState(false)
        adapter?.let {
            it.selectionMode = selectionMode
            it.allSelected = false
            it.notifyDataSetChanged()
            it.notifyDataSetChanged()
        }
    }

    /**
     * Builds a new GridLayoutManager with the given columns on every call, but the adapter and its
     * callbacks are created only on the first call.
     */
    private fun setupGrid(columns: Int) {
        val layoutManager = GridLayoutManager(this, columns)
        if (adapter == null) {
            adapter = ProjectListAdapter(this,
                object : ProjectCallback {

                    override fun onItemClicked(itemData: PMProjectItemData, path: String) {
                        // Taps are ignored while selecting; the adapter reports selection through
                        // onSelectionChanged instead.
                        if (selectionMode) return
                        if (itemData.isDir) {
                            // A folder tap navigates into it in place and titles the screen with
                            // the folder's title.
                            currentPath = itemData.displayPath(path)
                            loadFolder(currentPath)
                            binding.projectFolderTitle.setText(itemData.title)
                            return
                        }

                        // A project tap opens the editor with the item and its folder; request
                        // code 3 makes onActivityResult reload the folder when the editor returns.
                        val intent = Intent(this@ProjectActivity, PictureEditActivity::class.java)
                        intent.putExtra(
                            "projectData",
                            itemData
                        )
                        intent.putExtra("projectPath", path)

                        startActivityForResult(intent, 3)
                    }

                    override fun onItemLongClicked() {
                        // A long press starts selection mode, which also clears any earlier
                        // selection.
                        setSelectionMode(true)
                    }

                    // position is looked up in the manager's current list, so adapter positions
                    // must match projectsAtCurrentPath; deselecting removes the first equal item.
                    override fun onSelectionChanged(selected: Boolean, position: Int) {
                        if (selected) {
                            val mgr = PMDataManager
                            val item = mgr.projectsAtCurrentPath[position]
                            selectedItems.add(item)
                        }else {
                            val mgr = PMDataManager
                            val item = mgr.projectsAtCurrentPath[position]
                            selectedItems.remove(item)
                        }

                        // Buttons look enabled while at least one item is selected; the popup
                        // label gets true only for exactly one item, e.g. 1 gives true while 0 or
                        // 3 give false.
                        if (selectedItems.size > 0) {
                            updateActionButtonsState(true)
                        } else {
                            updateActionButtonsState(false)
                        }

                        if (selectedItems.size == 1) actionPopup?.let { it.updateLabelColor(true) }
                        else actionPopup?.let { it.updateLabelColor(false) }

                    }
                })
        }
        binding.thumbnailList.layoutManager = layoutManager
        binding.thumbnailList.adapter = adapter
        binding.thumbnailList.invalidate()
    }

    fun loadFolder(path: String) {
        val mgr = PMDataManager
        // The screen's and the manager's path are set first, because projectsAtCurrentPath is read
        // from it just below. An empty folder shows the footer instead.
        currentPath = path
        mgr.currentPath = path

        val projects = mgr.projectsAtCurrentPath
        val size = projects.size
        // The empty-folder footer shows exactly when the manager returns no projects for the path.
        if (size > 0) {
            binding.projectSizeNull.visibility = View.GONE
        } else {
            binding.projectSizeNull.visibility = View.VISIBLE
        }
        // In onCreate this runs before setupGrid, when the adapter is still null; the grid then
        // reads the list when the adapter is attached.
        adapter?.notifyDataSetChanged()
    }

    /**
     * Called from the folder picker; the new folder is made at atPath, then this screen and the
     * picker's folder list are both reloaded so the new folder appears.
     */
    override fun onCreateFolder(atPath: String) {
        ProjectFileUtils.showNewFolderDialog(this, atPath, object : ProjectFileUtils.PathCallback {
            override fun onResult(newFolderPath: String) {
                loadFolder(currentPath)
                folderDialog?.let { it.refreshFolder() }
            }

        })
    }

    /**
     * Moves the selection into folderPath; one rejected folder cancels the whole batch.
     */
    override fun onFolderPicked(folderPath: String) {
        val cnt: Int = selectedItems.size
        if (cnt > 0) {
            var rejected = false
            for (item in selectedItems) {
                // a folder cannot be moved into the current folder or into itself
                if (item.isDir && (folderPath == currentPath || "$folderPath/".startsWith(currentPath + "/" + item.title + "/"))) {
                    CommonToast.showToast(
                        this, getString(
                            R.string.move_out_proj_has_same_children), 2000
                    )
                    rejected = true
                    break
                }
            }
            if (!rejected) {
                for (item in selectedItems) {
                    // Each item is moved on its own; a failed move shows a toast and the loop
                    // carries on with the rest.
                    if (!PMDataManager.moveProject(item, currentPath, folderPath)) {
                        CommonToast.showToast(
                            this, getString(R.string.move_project_fail), 2000)
                    }
                }
            }
        }
        // Whether or not items were moved, selection mode ends and the screen goes to the picked
        // folder, titled with its name.
        setSelectionMode(false)
        currentPath = folderPath
        loadFolder(folderPath)
        binding.projectFolderTitle.setText(File(currentPath).name)
        folderDialog?.let { it.dismiss() }

    }


    /**
     * super is not called; camera and album results go to ImageImporter, which stores the image in
     * the current folder, and a false return shows an import-failure toast.
     */
    @SuppressLint("MissingSuperCall")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if ((requestCode == ImageImporter.ImageSource.CAMERA.code) || (requestCode == ImageImporter.ImageSource.ALBUM.code)) {
            if (!ImageImporter.handleActivityResult(
                    this,
                    requestCode,
                    resultCode,
                    data,
                    currentPath
                )
            ) {
                CommonToast.showToast(
                    this,
                    getString(R.string.import_file_fail),
                    Toast.LENGTH_SHORT
                )
            }
        } else if (requestCode == 3) {
            // Request code 3 is the editor opened from a project tap; reloading shows any change
            // made there.
            loadFolder(this.currentPath)
        } else if (requestCode == 4) {
            data.toString()
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.project_search_icon -> {
                val intent = Intent(
                    this,
                    SearchActivity::class.java
                )
                // setIntent makes the outgoing search intent this screen's getIntent result from
                // now on.
                setIntent(intent)
                startActivity(intent)
            }
            R.id.project_sort -> projectSort.show()
            R.id.project_edit -> setSelectionMode(true)
            // Cancel leaves selection mode and reloads the folder so the grid redraws without
            // checkmarks.
            R.id.project_cancel -> {
                setSelectionMode(false)
                loadFolder(currentPath)
            }
            R.id.project_back -> goToParentFolder()
            // Toggles select-all in the adapter, then replaces selectedItems with a copy of the
            // whole current list or a new empty list to match.
            R.id.project_title -> {
                adapter?.let { adapter ->
                    adapter.allSelected = !adapter.allSelected
                    adapter.notifyDataSetChanged()
                }
                adapter?.let { adapter ->
                    selectedItems = if (adapter.allSelected) {
                        PMDataManager.projectsAtCurrentPath.toMutableList()
                    } else {
                        mutableListOf<PMProjectItemData>()
                    }

                    if (selectedItems.size > 0) {
                        updateActionButtonsState(true)
                    } else {
                        updateActionButtonsState(false)
                    }

                    if (selectedItems.size == 1) actionPopup?.let { it.updateLabelColor(true) }
                    else actionPopup?.let { it.updateLabelColor(false) }

                }
            }
            R.id.project_bottom_share -> {
                batchExport()
            }

            // The popup is shown only with a selection, at the bottom, 70dp in pixels above the
            // edge; a new ProjectMenuListener is set on every show.
            R.id.project_bottom_more -> {
                if (selectedItems.size > 0) {
                    if (actionPopup == null) {
                        actionPopup = MorePopupWindow(this)
                    }
                    actionPopup?.showAtLocation(
                        window.decorView,
                        Gravity.BOTTOM,
                        binding.mainLayout.width,
                        (resources.displayMetrics.density * 70.0f + 0.5f).toInt()
                    )
                    // For a single item the label color from the last selection change is kept;
                    // any other count turns it false.
                    if (selectedItems.size != 1) {
                        actionPopup?.updateLabelColor(false)
                    }
                    actionPopup?.listener = ProjectMenuListener(this)
                }
            }

            // Copy and rename go straight to a new ProjectMenuListener, which works on this
            // screen's selection.
            R.id.project_bottom_view -> ProjectMenuListener(this).onCopy()
            R.id.project_bottom_checkall -> ProjectMenuListener(this).onRename()

            // Nothing is deleted until the red positive button is pressed; cancel keeps the
            // selection.
            R.id.project_bottom_delete -> {
                // 批量删除
                val cnt: Int = selectedItems.size
                if (cnt > 0) {
                    val listener =
                        DialogInterface.OnClickListener { dialogInterface, i ->
                            for (item in selectedItems) {
                                // Every selected item is deleted from the current folder; only
                                // then is the folder reloaded and the selection cleared.
                                PMDataManager.deleteProject(item, currentPath)
                            }
                            loadFolder(currentPath)
                            setSelectionMode(false)
                        }
                    val builder =
                        AlertDialog.Builder(this)
                    builder.setTitle(getString(R.string.delete_dialog_title))
                    builder.setMessage(getString(R.string.delete_dialog_message))
                    builder.setPositiveButton(
                        getString(R.string.delete)
                    ) { dialogInterface, which -> listener.onClick(dialogInterface, which) }
                    builder.setNeutralButton(
                        getString(R.string.cancel)
                    ) { _, _ -> }
                    val dialog: AlertDialog = builder.create()
                    // Outside touches do not dismiss, so only the two buttons close the dialog.
                    dialog.setCanceledOnTouchOutside(false)
                    // The dialog window hides the navigation bar in sticky immersive mode.
                    dialog.window!!.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    dialog.show()
                    // getButton returns the button only after show, which is why the red color is
                    // set last.
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.RED)
                }
            }
            R.id.project_bottom_create -> {
                projectNew.show()
            }
            // The preview screen gets the current folder through the folderImagePath extra.
            R.id.project_bottom_Preview -> {
                val intent = Intent(
                    this,
                    PreviewPhotoActivity::class.java
                )
                setIntent(intent)
                intent.putExtra("folderImagePath", currentPath)
                startActivity(intent)
            }
        }
    }

    /**
     * Delivered only when the activity handles configuration changes itself; landscape uses 5
     * columns, portrait 4, and any other orientation keeps the current grid.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setupGrid(5)
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            setupGrid(4)
        }
    }

    /**
     * Order matters: binding, then job, then the root folder is loaded, then the intent may change
     * the folder, and the root title is set only if it did not.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_project)

        job = Job()
        currentPath = PMDataManager.defaultFolderPath(this)
        loadFolder(currentPath)

        intent?.let { handleIntent(it) }
        if (currentPath == PMDataManager.defaultFolderPath(this)) binding.projectFolderTitle.setText(getString(R.string.root_dir_name))


        binding.projectSort.setOnClickListener(this)
        binding.projectTitleBar.setOnClickListener(this)
        binding.closeButton.setOnClickListener(this)
        binding.selectButton.setOnClickListener(this)
        binding.searchButton.setOnClickListener(this)

        binding.titleText.setOnClickListener(this)
        binding.backButton.setOnClickListener(this)
        binding.bottomPopup.exportButton.setOnClickListener(this)
        binding.bottomPopup.shareButton.setOnClickListener(this)

        binding.bottomPopup.copyButton.setOnClickListener(this)
        binding.bottomPopup.renameButton.setOnClickListener(this)
        binding.bottomPopup.projectBottomCreate.setOnClickListener(this)
        binding.bottomPopup.deleteButton.setOnClickListener(this)
        binding.bottomPopup.projectBottomPreview.setOnClickListener(this)

        // The create menu drops down from the create button and is handled by onMenuItemClick.
        projectNew = PopupMenu(this, binding.bottomPopup.projectBottomCreate)//第二个参数是绑定的那个view

        // force the popup menu to show item icons
        try {
            val fields = projectNew.javaClass.declaredFields
            for (field in fields) {
                if ("mPopup" == field.name) {
                    field.isAccessible = true
                    val menuPopupHelper = field[projectNew]
                    val classPopupHelper = Class.forName(
                        menuPopupHelper!!.javaClass.name
                    )
                    val setForceIcons = classPopupHelper.getMethod(
                        "setForceShowIcon",
                        Boolean::class.javaPrimitiveType
                    )
                    setForceIcons.invoke(menuPopupHelper, true)
                    break
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val menu = projectNew.menu
        val inflater = projectNew.menuInflater
        inflater.inflate(R.menu.create_menu, menu)
        //动态换色图标
        for (i in 0 until menu.size()) {
            val menuItem = menu.getItem(i)
            val icon = menuItem.icon
            if (null != icon) {
                icon.mutate()
                icon.setColorFilter(
                    resources.getColor(R.color.white),
                    PorterDuff.Mode.SRC_ATOP
                )
            }
        }
        projectNew.setOnMenuItemClickListener(this)
        // The sort menu drops down from the title bar and gets the same icon forcing and white
        // tint.
        projectSort = PopupMenu(this, binding.projectTitleBar)//第二个参数是绑定的那个view
        try {
            val fields = projectSort.javaClass.declaredFields
            for (field in fields) {
                if ("mPopup" == field.name) {
                    field.isAccessible = true
                    val menuPopupHelper = field[projectSort]
                    val classPopupHelper = Class.forName(
                        menuPopupHelper!!.javaClass.name
                    )
                    val setForceIcons = classPopupHelper.getMethod(
                        "setForceShowIcon",
                        Boolean::class.javaPrimitiveType
                    )
                    setForceIcons.invoke(menuPopupHelper, true)

                    break
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        projectSort.getMenuInflater().inflate(R.menu.sort_menu, projectSort.getMenu())
        //动态换色图标
        for (i in 0 until projectSort.menu.size()) {
            val menuItem = projectSort.menu.getItem(i)
            val icon = menuItem.icon
            if (null != icon) {
                icon.mutate()
                icon.setColorFilter(
                    resources.getColor(R.color.white),
                    PorterDuff.Mode.SRC_ATOP
                )
            }
        }
        projectSort.setOnMenuItemClickListener(this)

        // screen diagonal in inches decides grid columns and orientation
        val wm =
            (this.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
        val display = wm.defaultDisplay
        val dm = DisplayMetrics()
        display.getMetrics(dm)
        var screenWidth = dm.widthPixels
        var screenHeight = dm.heightPixels
        // Diagonal from physical width and height, e.g. 1080x1920 at 400 dpi gives sqrt(2.7²+4.8²)
        // ≈ 5.5, which is under 7, so 2 columns with portrait locked; 1600x2560 at 300 dpi gives
        // about 10.1, so 4 columns with the sensor orientation.
        var inch = sqrt((screenWidth / dm.xdpi).toDouble().pow(2.0) + (screenHeight / dm.ydpi).toDouble().pow(2.0))
        if (inch >= 7) {
            setupGrid(4)
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
        } else {
            setupGrid(2)
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        // The spinner brackets changeProjx, which runs on the main thread here; the dialog is
        // dismissed afterwards if the user has not cancelled it.
        val progressDlg=ProgressDialog(this);
        progressDlg.setProgressStyle(ProgressDialog.STYLE_SPINNER)
        progressDlg.setMessage(this.getString(R.string.upgrade))
        progressDlg.setCancelable(true)
        progressDlg.show()
        val mgr = PMDataManager
        mgr.changeProjx()

        if (progressDlg.isShowing()) {
            progressDlg.dismiss()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling job stops any import coroutine still running.
        job.cancel()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Intents sent to the running screen go through the same handling as the one it was
        // created with.
        intent?.let { handleIntent(it) }
    }

    /**
     * Both popup menus land here; unknown ids return false so the event is not consumed.
     */
    override fun onMenuItemClick(item: MenuItem?): Boolean {

        when (item?.itemId) {

            R.id.project_create_folder -> {
                // Folder creation is swallowed while selecting; otherwise the new folder is made
                // in the manager's current folder and the screen moves into it.
                if (selectionMode) return true
                ProjectFileUtils.showNewFolderDialog(this, PMDataManager.currentPath, object : ProjectFileUtils.PathCallback {
                    override fun onResult(newFolderPath: String) {
                        currentPath = newFolderPath
                        loadFolder(newFolderPath)
                    }
                })
                return true
            }

            R.id.sort_name -> {
                // The chosen order is saved under the sort preference key, then the folder is
                // reloaded so the list is read again.
                val key = AppKey.Order_By_Sort.value
                AppPreferences.put(
                    this,
                    key, "name")
                loadFolder(currentPath)
                return true
            }

            R.id.sort_time -> {
                val key= AppKey.Order_By_Sort.value
                AppPreferences.put(
                    this,
                    key, "time")
                loadFolder(currentPath)
                return true
            }

            // Album and camera each record an analytics event, then launch the picker; the result
            // comes back in onActivityResult under that source's request code.
            R.id.project_create_album -> {
                MobclickAgent.onEvent(this, "Project_Add_photo", "Album")
                ImageImporter.launchPicker(this, ImageImporter.ImageSource.ALBUM)
                return true
            }
            R.id.project_check_photo -> {
                MobclickAgent.onEvent(this, "Project_Add_photo", "Camera")
                ImageImporter.launchPicker(this, ImageImporter.ImageSource.CAMERA)
                return true
            }
            else->{}
        }

        return false
    }

    interface ResultCallback {
        fun onResult(result: OperationResult)
    }
}
