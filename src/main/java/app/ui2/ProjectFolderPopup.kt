/*
 * A bottom popup for browsing project folders under the app's external files directory and picking
 * entries to share. The list comes from PMExportManager.projectFilesAtPath and is shown by
 * ExportProjectAdapter. The adapter reports folder changes back through onPathSelected, and the
 * back button steps up to the parent folder and reloads the list. Confirm hands the adapter's
 * selected items to a weakly held ShareListCallback. Showing dims the activity window and slides
 * the content up. dismiss slides it down and only then closes the popup and restores the window,
 * so showAtLocation must run before dismiss.
 */
package app.ui2

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ExportProjectAdapter
import app.adapter.PathListener
import app.common.AppKey
import com.calrivo.photosmeasure.R
import com.calrivo.photosmeasure.modelmanager.PMExportManager
import java.io.File
import java.lang.ref.WeakReference

class ProjectFolderPopup(private val context: Context): PopupWindow(), View.OnClickListener, PathListener {
    /**
     * Holds the activity window attributes captured in showAtLocation. It stays null until the
     * popup is shown, and restoreWindow dereferences it with !!.
     */
    private var windowParams: WindowManager.LayoutParams? = null
    /**
     * Inflated with no parent and used as the content view. It is public because
     * ChainedAnimatorListener clears its animator listener.
     */
    val view: View = LayoutInflater.from(context).inflate(R.layout.export_add_project_popupwindow, null)
    /**
     * The folder being browsed. It starts at the project root and is changed by onPathSelected and
     * by the back button.
     */
    private var currentPath: String
    /**
     * Held weakly so the popup does not keep the callback alive. If it is unset or cleared, a
     * confirm sends nothing.
     */
    var listenerRef: WeakReference<ShareListCallback>? = null
    private lateinit var editButton: ImageView
    private lateinit var cancelButton: TextView
    private lateinit var successButton: TextView
    private lateinit var backButton: LinearLayout
    private lateinit var recyclerView: RecyclerView
    private lateinit var cancelEditButton: TextView
    private lateinit var adapter: ExportProjectAdapter
    private lateinit var backNameText: TextView
    
    init {
        // getExternalFilesDir returns null when external storage is unavailable, and the !! then
        // throws during construction.
        val path = context.getExternalFilesDir(AppKey.PROJECT_FOLDER.value)!!.absolutePath
        val folder = File(path)
        if (!folder.exists()) folder.mkdirs()
        currentPath = path
        contentView = view
        width = ViewGroup.LayoutParams.MATCH_PARENT
        // The popup is the screen height less 70 px. The same value is the slide distance in
        // showAtLocation and dismiss.
        height = context.resources.displayMetrics.heightPixels - 70
        isFocusable = true
        softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
        isOutsideTouchable = false

        // Must run after currentPath is set, because initView lists that folder.
        initView()

    }

    private fun initView() {
        editButton = view.findViewById(R.id.export_addPro_edit)
        cancelButton = view.findViewById(R.id.export_addPro_cancel)
        successButton = view.findViewById(R.id.export_addPro_success)
        backButton = view.findViewById(R.id.export_addPro_back)
        recyclerView = view.findViewById(R.id.export_addPro_recycler)
        cancelEditButton = view.findViewById(R.id.export_addPro_cancelEdit)
        backNameText = view.findViewById(R.id.export_addPro_backName)


        editButton.setOnClickListener(this)
        cancelButton.setOnClickListener(this)
        successButton.setOnClickListener(this)
        backButton.setOnClickListener(this)
        cancelEditButton.setOnClickListener(this)

        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        adapter = ExportProjectAdapter(context, PMExportManager.projectFilesAtPath(currentPath, 1))
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        // The adapter reports folder choices through onPathSelected, and holds this popup only
        // weakly.
        adapter.listenerRef = WeakReference(this)

        view.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
    }

    /**
     * Records the chosen folder and shows its name on the back button, which is now visible.
     */
    override fun onPathSelected(path: String) {
        currentPath = path
        val file = File(path)
        backNameText.text = file.name
        backButton.visibility = View.VISIBLE
    }

    /**
     * Calls super.dismiss to skip the animated override, then resets the window alpha to 1 and
     * applies the attributes again.
     */
    private fun restoreWindow() {
        super.dismiss()
        windowParams!!.alpha = 1.0f
        (context as Activity).window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        (context as Activity).window.attributes = windowParams
    }

    /**
     * Slides the content down by the popup height over 300 ms, for example to 1850 px when height
     * is 1850. The real dismissal happens in restoreWindow once the animation ends.
     */
    override fun dismiss() {
        view.animate().translationY(height.toFloat())
            .setListener(ChainedAnimatorListener(object: AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    restoreWindow()
                }
            }, this))
            .setDuration(300)
            .start()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.export_addPro_back -> {
                // parentFile is null only for a path with no parent, and the !! would then throw.
                val parentFolder = File(currentPath).parentFile
                val parentPath = parentFolder!!.absolutePath

                val basePath = context.getExternalFilesDir(AppKey.PROJECT_FOLDER.value)!!.absolutePath
                val baseFolder = File(basePath)
                if (!baseFolder.exists()) {
                    baseFolder.mkdirs()
                }

                // Example: from <base>/A the parent equals the base, so the back button hides. The
                // header then shows the base folder's name.
                if (parentPath == basePath) backButton.visibility = View.GONE
                currentPath = parentPath
                backNameText.text = File(parentPath).name
                adapter.folderPath = parentPath
                adapter.shareBeans = PMExportManager.projectFilesAtPath(parentPath, 1)
                // The selection is cleared because the old items belong to the folder that was
                // just left.
                adapter.selectedItems.clear()
                adapter.notifyDataSetChanged()
            }
            R.id.export_addPro_cancel -> {
                dismiss()
            }
            R.id.export_addPro_success -> {
                // The callback is notified only when something is selected, but the popup closes
                // either way.
                if (adapter.selectedItems.size > 0) {
                    listenerRef?.let { ref ->
                        ref.get()?.let {
                            it.onSharesUpdated(adapter.selectedItems)
                        }
                    }
                }
                dismiss()
            }
            // Edit mode turns on selection in the adapter and swaps the edit and cancel-edit
            // buttons.
            R.id.export_addPro_edit -> {
                cancelEditButton.visibility = View.VISIBLE
                editButton.visibility = View.GONE
                adapter.setSelectionMode(true)
            }
            R.id.export_addPro_cancelEdit -> {
                cancelEditButton.visibility = View.GONE
                editButton.visibility = View.VISIBLE
                adapter.setSelectionMode(false)
            }
        }
    }

    override fun showAtLocation(parent: View?, gravity: Int, x: Int, y: Int) {
        super.showAtLocation(parent, gravity, x, y)
        // The attributes are captured only after the popup is shown. Alpha 0.4 dims the activity
        // until restoreWindow sets it back to 1.
        windowParams = (context as Activity).window.attributes
        windowParams?.alpha = 0.4f
        (context as Activity).window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        (context as Activity).window.attributes = windowParams

        // The content starts one popup height below its place and slides up to 0 over 300 ms, the
        // reverse of dismiss.
        ObjectAnimator.ofFloat(getContentView(), "translationY", height.toFloat(), 0f)
            .setDuration(300)
            .start()
    }
}
