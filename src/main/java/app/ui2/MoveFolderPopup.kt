/*
 * Presents a slide-in popup for browsing project folders and choosing one as a destination.
 * navigateTo, the back view and dismiss change currentFolderPath, and refreshFolder reloads the
 * adapter, title and empty-state view from it. showAtLocation dims the host Activity window and
 * keeps its attributes, which restoreWindow writes back after the exit animation. The finishing
 * flag decides whether dismiss closes the popup or climbs one folder level, and picks go to a
 * weakly held FolderPickCallback.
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
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.FolderListAdapter
import com.calrivo.photosmeasure.R
import com.calrivo.photosmeasure.modelmanager.PMDataManager
import java.io.File
import java.lang.ref.WeakReference

class MoveFolderPopup(private val context: Context) : PopupWindow(), View.OnClickListener {

    private val contentView: View =
        LayoutInflater.from(context).inflate(R.layout.project_movefolder_popupwindow, null)

    /**
     * Navigation bottoms out here: at this path the back view is hidden, and dismiss closes the
     * popup instead of moving up.
     */
    private val rootFolderPath: String = PMDataManager.defaultFolderPath(context)

    private var currentFolderPath: String = rootFolderPath
    private lateinit var folderAdapter: FolderListAdapter
    private lateinit var recycler: RecyclerView
    private lateinit var createFolder: ImageView
    private lateinit var cancel: TextView
    private lateinit var success: TextView
    lateinit var back: LinearLayout
    private lateinit var currentFolderTitle: TextView
    private lateinit var sizeNullLayout:RelativeLayout



    /**
     * Set by showAtLocation and read by restoreWindow, so a restore must follow a show.
     */
    private var savedWindowParams: WindowManager.LayoutParams? = null

    /**
     * Set by the cancel and confirm clicks and cleared on each show; while true, dismiss closes
     * the popup instead of walking up the folder tree.
     */
    private var finishing = false
    /**
     * Held weakly so the popup does not keep the callback's owner alive; once it is collected,
     * create and pick clicks do nothing.
     */
    var callbackRef: WeakReference<FolderPickCallback>? = null

    init {
        setContentView(contentView)
        width = ViewGroup.LayoutParams.MATCH_PARENT
        // Leaves 70 raw pixels, not dp, of the display height uncovered.
        height = context.resources.displayMetrics.heightPixels - 70
        isFocusable = true
        softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
        isOutsideTouchable = false

        recycler = contentView.findViewById<RecyclerView>(R.id.project_moveFolder_recycler)
        createFolder = contentView.findViewById<ImageView>(R.id.project_moveFolder_createFolder)
        cancel = contentView.findViewById<TextView>(R.id.project_moveFolder_cancel)
        success = contentView.findViewById<TextView>(R.id.project_moveFolder_success)
        back = contentView.findViewById<LinearLayout>(R.id.project_moveFolder_back)
        currentFolderTitle = contentView.findViewById<TextView>(R.id.project_moveFolder_currentFolder)
        sizeNullLayout =contentView.findViewById<RelativeLayout>(R.id.path_size_null)

        createFolder.setOnClickListener(this)
        cancel.setOnClickListener(this)
        success.setOnClickListener(this)
        back.setOnClickListener(this)

        folderAdapter = FolderListAdapter(
            context,
            currentFolderPath,
            DirectoryItemListener(this)
        )

        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = RecyclerView.VERTICAL

        with(recycler) {
            this.layoutManager = layoutManager
            adapter = folderAdapter
        }

        with(folderAdapter) {
            items = PMDataManager.projectFilesAtPath(path, 1)
            notifyDataSetChanged()
        }
    }

    /**
     * 动画退出，并在动画结束后执行 listener
     */
    fun animateOut(listener: Animator.AnimatorListener) {
        // Slides the content down by the popup height. The view's animator is shared, so
        // AnimationEndListener clears itself afterwards to keep later animations from repeating
        // this end action.
        val animation = contentView
            .animate()
            .translationY(height.toFloat())
        animation.setListener(AnimationEndListener(listener,this))
        animation.setDuration(300).start()
    }

    /**
     * 跳转到指定文件夹
     */
    fun navigateTo(folderPath: String) {
        currentFolderPath = folderPath
        refreshFolder()
    }

    /**
     * 关闭并恢复 window
     */
    fun restoreWindow() {
        // Calls PopupWindow.dismiss directly, because this class's own dismiss would animate or
        // navigate again. It then reapplies the saved attributes with alpha 1 to undo the dimming
        // from showAtLocation.
        super.dismiss()
        savedWindowParams!!.alpha = 1f
        (context as Activity).window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        (context as Activity).window.attributes = savedWindowParams
    }

    fun refreshFolder() {
        if (currentFolderPath == rootFolderPath) {
            currentFolderTitle.text = context.getString(R.string.root_dir_name)
            back.visibility = View.GONE
        } else {
            currentFolderTitle.text = File(currentFolderPath).name
        }

        folderAdapter.path = currentFolderPath
        folderAdapter.items = PMDataManager.projectFilesAtPath(folderAdapter.path, 1)
        folderAdapter.notifyDataSetChanged()

        // The empty-state layout is shown only when the new listing has no items.
        if (folderAdapter.items.size == 0){

            sizeNullLayout.visibility = View.VISIBLE
        }else{
            sizeNullLayout.visibility = View.GONE
        }


    }

    /**
     * PopupWindow also calls this for its own dismissal, such as the back key. In a subfolder it
     * moves to the parent and keeps the popup open. At the root, or once finishing is set, it
     * animates out and then restores the window.
     */
    override fun dismiss() {
        if (!finishing) {
            if (currentFolderPath == rootFolderPath) {
                animateOut(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        restoreWindow()
                    }
                })
            } else {
                // 返回上一级文件夹
                navigateTo(File(currentFolderPath).parent!!)
            }
        } else {
            animateOut(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    restoreWindow()
                }
            })
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.project_moveFolder_createFolder -> {
                // Only hands the path to the callback; the popup stays open and does not reload
                // the list.
                callbackRef?.get()?.onCreateFolder(currentFolderPath)
            }

            R.id.project_moveFolder_cancel -> {
                finishing = true
                dismiss()
            }

            R.id.project_moveFolder_success -> {
                finishing = true
                // Marks finishing without closing, so a later dismiss animates out instead of
                // navigating up.
                callbackRef?.get()?.onFolderPicked(currentFolderPath)
            }

            R.id.project_moveFolder_back -> {
                val currentFolder = File(currentFolderPath)
                // Falls back to the root when the path has no parent directory.
                navigateTo(currentFolder.parentFile?.absolutePath ?: rootFolderPath)
            }
        }
    }

    override fun showAtLocation(parent: View?, gravity: Int, x: Int, y: Int) {
        super.showAtLocation(parent, gravity, x, y)
        finishing = false
        // Sets alpha 0.4 on the Activity's own attributes and reapplies them, dimming the Activity
        // behind the popup.
        savedWindowParams = (context as Activity).window.attributes
        savedWindowParams?.alpha = 0.4f
        (context as Activity).window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        (context as Activity).window.attributes = savedWindowParams
        refreshFolder()
        // Slides the content up from one popup height below into place over 300 ms, the reverse of
        // animateOut.
        val translationY = ObjectAnimator.ofFloat(
            contentView,
            "translationY", height.toFloat(), 0f
        ).setDuration(300)
        translationY.start()
    }

    private class AnimationEndListener(
        private val listener: Animator.AnimatorListener,
        private val popup: MoveFolderPopup
    ) : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            listener.onAnimationEnd(animation)
            popup.contentView.animate().setListener(null)
        }
    }
}
