/*
 * Shows a slide-up popup that lists PreviewphotoBean items in a vertical RecyclerView and dims the
 * host Activity while open. showAtLocation stores the activity's window attributes, lowers their
 * alpha to 0.4, and slides the content up from its own height to 0 over 300 ms. dismiss does not
 * close immediately: it animates popupView back down. It hands DismissAnimatorListener an end
 * listener that calls finishDismiss, which closes the window and restores alpha 1. The context
 * must be an Activity.
 */
package app.ui2

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.PreviewAdapter
import com.calrivo.photosmeasure.R
import com.calrivo.photosmeasure.bean.PreviewphotoBean

class PhotoPreviewPopup(private val context: Context, private val list: List<PreviewphotoBean>, val listener: OnIndexSelectedListener) :
    PopupWindow(), View.OnClickListener {
    val popupView: View
    private lateinit var recyclerView : RecyclerView
    private lateinit var adapter : PreviewAdapter
    /**
     * Set only by showAtLocation, so finishDismiss must not run before a show, or the !! throws.
     */
    private var windowParams : WindowManager.LayoutParams?=null

    interface OnIndexSelectedListener {
        fun onIndexSelected(index: Int)
    }

    fun finishDismiss() {
        // Calls the base dismiss directly, because calling this class's dismiss() would start the
        // slide-out animation again instead of closing.
        super.dismiss()
        val activity = context as Activity
        windowParams!!.alpha = 1f
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        activity.window.attributes = windowParams
    }

    override fun dismiss() {
        var endListener = object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                finishDismiss()
            }
        }
        // Moving down by the popup's own height slides the content off the bottom edge. popupView
        // is the same view showAtLocation animates as contentView, since init assigns one to the
        // other.
        popupView.animate()
            .translationY(height.toFloat())
            .setListener(DismissAnimatorListener(endListener, this))
            .setDuration(300)
            .start()
    }

    override fun onClick(v: View) {
        when (v.id) {
            // The exit button goes through the animated dismiss rather than closing at once.
            R.id.preview_photo_popupwindow_out -> dismiss()
        }
    }

    override fun showAtLocation(view: View?, gravity: Int, x: Int, y: Int) {
        super.showAtLocation(view, gravity, x, y)

        val activity = context as Activity
        val windowParams = activity.window.attributes
        this.windowParams = windowParams
        windowParams?.alpha = 0.4f
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        activity.window.attributes = windowParams

        ObjectAnimator.ofFloat(contentView, "translationY", height.toFloat(), 0f)
            .setDuration(300)
            .start()
    }

    init {
        val layoutInflater = LayoutInflater.from(context)
        popupView = layoutInflater.inflate(R.layout.preview_photo_popupwindow, null)
        contentView = popupView

        width = WindowManager.LayoutParams.MATCH_PARENT
        // Leaves a 70 px strip of the screen uncovered, so on a 2000 px tall display the popup is
        // 1930 px high. The slide animations also travel this distance.
        height = context.resources.displayMetrics.heightPixels - 70
        isFocusable = true

        softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN

        isOutsideTouchable = false
        popupView.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY

        recyclerView = popupView.findViewById(R.id.preview_photo_popupwindow_recycler)
        val exitButton = popupView.findViewById<TextView>(R.id.preview_photo_popupwindow_out)
        exitButton.setOnClickListener(this)

        val manager = LinearLayoutManager(context)
        manager.orientation = LinearLayoutManager.VERTICAL
        // Row picks go to listener with the index unchanged, then the popup closes.
        adapter = PreviewAdapter(context, list, PreviewAdapter.OnIndexSelectedListener { index -> SelectionDialogForwarder(this).onSelect(index) })
        recyclerView.layoutManager = manager
        recyclerView.adapter = adapter
    }
}
