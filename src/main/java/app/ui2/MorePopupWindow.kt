/*
 * Shows a project actions menu as a focusable popup and dims the host activity while the menu is
 * open. showAtLocation saves the activity window's attributes, sets their alpha to 0.4 and
 * reapplies them. dismiss sets alpha back to 1.0 on the same object. Row clicks are forwarded to
 * MoreMenuListener by view id. The context must be an Activity, and dismiss dereferences
 * windowParams with !!, so the popup must be shown before it is dismissed.
 */
package app.ui2

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.calrivo.photosmeasure.R

class MorePopupWindow(private val context: Context) : PopupWindow(), View.OnClickListener {
    private val contentView: View =
        LayoutInflater.from(context).inflate(R.layout.project_more_popupwindow, null)

    /**
     * Filled in init from the inflated layout. The safe calls below skip any view whose id is not
     * found.
     */
    var copyLayout: LinearLayout? = null
    var exportLayout: LinearLayout? = null
    var shareLayout: LinearLayout? = null
    var deleteLayout: LinearLayout? = null
    var renameLayout: LinearLayout? = null
    var deleteIcon: ImageView? = null

    var renameLabel: TextView? = null
    var moveFolderLayout: LinearLayout? = null
    var listener: MoreMenuListener? = null
    /**
     * Shared between showAtLocation, which fills and dims it, and dismiss, which restores it.
     */
    var windowParams: WindowManager.LayoutParams? = null

    init {
        this.setContentView(contentView)
        // 200dp x 260dp, rounded to whole pixels
        this.width = (context.resources.displayMetrics.density * 200f + 0.5f).toInt()
        this.height = (context.resources.displayMetrics.density * 260f + 0.5f).toInt()
        // Because the popup is focusable and outside-touchable, a tap outside it can close it.
        // Every close goes through the overridden dismiss, which restores the window.
        this.isTouchable = true
        this.isFocusable = true
        this.isOutsideTouchable = true
        copyLayout = contentView.findViewById(R.id.project_more_popupwindow_copy)
        exportLayout = contentView.findViewById(R.id.project_more_popupwindow_export)
        shareLayout = contentView.findViewById(R.id.project_more_popupwindow_share)
        deleteLayout = contentView.findViewById(R.id.project_more_popupwindow_delete)
        renameLayout = contentView.findViewById(R.id.project_more_popupwindow_rename)
        deleteIcon = contentView.findViewById(R.id.project_more_popupwindow_delete_image)
        renameLabel = contentView.findViewById(R.id.project_more_popupwindow_renameTextView)
        moveFolderLayout = contentView.findViewById(R.id.project_more_popupwindow_movefolder)
        // Only the delete icon gets the primary color tint.
        deleteIcon?.setColorFilter(context.getColor(R.color.primary))
        copyLayout?.setOnClickListener(this)
        exportLayout?.setOnClickListener(this)
        shareLayout?.setOnClickListener(this)
        deleteLayout?.setOnClickListener(this)
        renameLayout?.setOnClickListener(this)
        moveFolderLayout?.setOnClickListener(this)
        // Hides the navigation bar in sticky immersive mode while this content is shown.
        contentView.setSystemUiVisibility(
            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        )
    }


    /**
     * true shows the rename label in black and false shows it in light grey. Only the color
     * changes, and the rename click is still forwarded either way.
     */
    fun updateLabelColor(enabled: Boolean) {
        if (enabled) {
            renameLabel?.setTextColor(Color.parseColor("#000000"))
        } else {
            renameLabel?.setTextColor(Color.parseColor("#cccccc"))
        }
    }

    /**
     * super.dismiss runs first, then the saved attributes are reapplied with full alpha.
     */
    override fun dismiss() {
        super.dismiss()
        // Restore the activity window brightness
        windowParams!!.alpha = 1.0f
        (context as Activity).window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        (context as Activity).window.setAttributes(this.windowParams)
    }

    override fun onClick(v: View?) {
        // The listener runs before dismiss, so it is called while the activity is still dimmed. A
        // null view or an unknown id matches no branch and does nothing.
        when (v?.id) {
            R.id.project_more_popupwindow_movefolder -> {
                listener?.onMoveFolder()
                dismiss()
                return
            }

            R.id.project_more_popupwindow_export -> {
                listener?.onExport()
                dismiss()
                return
            }

            R.id.project_more_popupwindow_copy -> {
                // No dismiss here, so the popup and the dim both stay in place after copy.
                listener?.onCopy()
                return
            }

            R.id.project_more_popupwindow_delete -> {
                listener?.onDelete()
                dismiss()
                return
            }

            R.id.project_more_popupwindow_share -> {
                listener?.onShare()
                dismiss()
                return
            }

            R.id.project_more_popupwindow_rename -> {
                listener?.onRename()
                dismiss()
                return
            }
        }
    }

    /**
     * The popup is shown first. Then the activity's attributes object is saved, so dismiss later
     * changes and reapplies that same object.
     */
    override fun showAtLocation(parent: View?, gravity: Int, x: Int, y: Int) {
        super.showAtLocation(parent, gravity, x, y)
        // Dim the activity window while the popup is shown
        windowParams = (context as Activity).window.attributes
        // An alpha of 0.4 dims the activity while the menu is open, and dismiss raises it back to
        // 1.0.
        this.windowParams?.alpha = 0.4f
        (context as Activity).window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        (context as Activity).window.setAttributes(this.windowParams)
    }


    /**
     * Rows: copy, share, rename, delete, export, move to folder. All but copy
     * close the popup after notifying; copy leaves it open.
     */
    interface MoreMenuListener {
        fun onExport()
        fun onCopy()
        fun onRename()
        fun onShare()
        fun onDelete()
        fun onMoveFolder()
    }
}
