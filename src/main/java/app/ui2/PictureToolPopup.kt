/*
 * Slides a thin, non-focusable toolbar of image buttons in beside a parent view, and slides it
 * back out before closing. Taps on lock, unlock, mosaic and orientation are relayed to the weakly
 * held PanelActions as onPhotoLock, onPhotoUnlock, onMosaic and onCrop, and do nothing while
 * actions is unset or collected. The tips and assistant-line buttons are toggles that swap their
 * icon and show a CommonToast message. The tips state is reported through onTextEditModeChanged.
 * The assistant-line state is read from the app_share_data preferences in init and written back
 * through AppPreferences on each toggle.
 */
package app.ui2

import android.annotation.SuppressLint
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.databinding.AppPreferences
import app.common.AppKey
import app.listeners.DisplayUtils
import app.ui.CommonToast
import com.calrivo.photosmeasure.R
import java.lang.ref.WeakReference

@SuppressLint("NewApi")
class PictureToolPopup(private val context: Context) : BasePopupWindow(context), View.OnClickListener {
    /**
     * Starts false for each new popup and is never stored, unlike assistantLinesOn, which is
     * restored from preferences in init.
     */
    private var tipsEnabled = false
    var actions: WeakReference<PanelActions>?=null
    private val rootView: View
    private val orientationButton: ImageView
    private val mosaicButton: ImageView
    private val lockButton: ImageView
    private val unLockButton: ImageView
    private val tipsButton: ImageView
    private val assistantLinesSwitch: ImageView
    private var assistantLinesOn = false

    override fun dismiss() {
        // Slides the toolbar left by its own width, so a 400 px wide bar ends at translationX
        // -400, and only then really closes it. The listener is cleared afterwards because a
        // view's animate() hands back the same animator each time, and a leftover listener would
        // close the popup again at the end of a later animation.
        rootView.animate().translationX(-rootView.width.toFloat()).setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // Qualified super call, because calling dismiss() here would re-enter this
                // override and restart the slide-out.
                super@PictureToolPopup.dismiss()
                rootView.animate().setListener(null)
            }
        }).setDuration(300).start()

    }

    override fun onClick(v: View) {
        when (v.id) {

            R.id.picture_popupwindow_LayerLock -> actions?.get()?.onPhotoLock()

            R.id.picture_popupwindow_LayerUnlock -> actions?.get()?.onPhotoUnlock()

            R.id.picture_popupwindow_Mosaic -> actions?.get()?.onMosaic()

            R.id.picture_popupwindow_Orientation -> actions?.get()?.onCrop()

            // Flips the flag, swaps the icon, and sends the new value to onTextEditModeChanged, so
            // true means tips were just turned on.
            R.id.picture_popupwindow_Tips -> if (!tipsEnabled) {
                tipsButton.setImageResource(R.drawable.imgbtn_tips_on)
                tipsEnabled = true
                CommonToast.show3(context, R.string.tips_on, 2000)
                actions?.get()?.onTextEditModeChanged(tipsEnabled)
            } else {
                tipsButton.setImageResource(R.drawable.imgbtn_tips)
                tipsEnabled = false
                CommonToast.show3(context, R.string.tips_off, 2000)
                actions?.get()?.onTextEditModeChanged(tipsEnabled)
            }

            // Passes the new state to AppPreferences.put under the same ASSISTANTLINE_SWITCH key that init
            // reads back from app_share_data.
            R.id.picture_popupwindow_assistantLines -> if (!assistantLinesOn) {
                assistantLinesSwitch.setImageResource(R.drawable.assistant_true)
                assistantLinesOn = true
                CommonToast.show3(context, R.string.assistantLine_true, 2000)
                AppPreferences.put(context, AppKey.ASSISTANTLINE_SWITCH.value, true)
            } else {
                assistantLinesSwitch.setImageResource(R.drawable.assistant_false)
                assistantLinesOn = false
                CommonToast.show3(context, R.string.assistantLine_false, 2000)
                AppPreferences.put(context, AppKey.ASSISTANTLINE_SWITCH.value, false)
            }

            else -> {}
        }

    }

    override fun showAtLocation(parent: View, gravity: Int, x: Int, y: Int) {
        val location = IntArray(2)
        // getLocationOnScreen fills the array with the parent's screen x and y.
        parent.getLocationOnScreen(location)
        val startX = location[0]

        // 设置 PopupWindow 的初始位置
        super.showAtLocation(parent, Gravity.NO_GRAVITY, startX + parent.width, location[1])

        // 使用属性动画进行位移动画
        ObjectAnimator.ofFloat(rootView, "translationX", -rootView.width.toFloat(), 0f)
            .setDuration(300)
            .start()
    }

    init {
        val layoutInflater = LayoutInflater.from(context)
        rootView = layoutInflater.inflate(R.layout.picture_popupwindow, null)
        contentView = rootView
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        // 30 dp rounded to pixels, so at density 2 the bar is 30 × 2 + 0.5 = 60.5, giving 60 px
        // tall.
        height = (30.0f * DisplayUtils.getDisplayMetrics(context, "context").density + 0.5f).toInt()
        isOutsideTouchable = false

        windowLayoutType = 1020
        // Not focusable, so key input and focus stay with the window underneath while the toolbar
        // is shown.
        isFocusable = false


        // 绑定按钮并设置点击事件
        orientationButton = rootView.findViewById(R.id.picture_popupwindow_Orientation)
        mosaicButton = rootView.findViewById(R.id.picture_popupwindow_Mosaic)
        lockButton = rootView.findViewById(R.id.picture_popupwindow_LayerLock)
        unLockButton = rootView.findViewById(R.id.picture_popupwindow_LayerUnlock)
        tipsButton = rootView.findViewById(R.id.picture_popupwindow_Tips)

        assistantLinesSwitch = rootView.findViewById(R.id.picture_popupwindow_assistantLines)


        orientationButton.setOnClickListener(this)
        mosaicButton.setOnClickListener(this)
        lockButton.setOnClickListener(this)
        unLockButton.setOnClickListener(this)
        tipsButton.setOnClickListener(this)
        assistantLinesSwitch.setOnClickListener(this)

        val assistantSwitchKey = AppKey.ASSISTANTLINE_SWITCH.value
        val sharedPreferences = context.getSharedPreferences("app_share_data", Context.MODE_PRIVATE)
        // Defaults to false when the key has never been stored, and the icon below is set to match
        // the loaded state.
        assistantLinesOn = sharedPreferences.getBoolean(assistantSwitchKey, false)
        if (assistantLinesOn) {
            assistantLinesSwitch.setImageResource(R.drawable.assistant_true)
        } else {
            assistantLinesSwitch.setImageResource(R.drawable.assistant_false)
        }


    }
}
