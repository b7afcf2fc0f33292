/*
 * Shows a centred, full-width dialog of gesture tips that is 70% of the screen height, with the
 * navigation bar hidden. Clicking the checkbox copies its state into checked. The button saves
 * that value under the GESTURE_TIPS preference key and closes the dialog. The layout is inflated
 * in init, so the views exist before onCreate sets it as content.
 */
package app.ui2

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Display
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.CheckBox
import androidx.databinding.AppPreferences
import app.common.AppKey
import app.listeners.DisplayUtils
import com.calrivo.photosmeasure.R

class GestureTipsDialog(context: Context) : Dialog(context), View.OnClickListener {

    private val view: View

    private var gestureButton: Button

    private var context: Context

    private var checkBox: CheckBox

    /**
     * Stays false until the checkbox is clicked, and is updated only on those clicks.
     */
    var checked = false

    init {
        // 使用 LayoutInflater 加载布局文件
        val inflater = LayoutInflater.from(context)
        view = inflater.inflate(R.layout.dialog_gesture_tips, null)
        this.context = context
        gestureButton = view.findViewById(R.id.btn_gesture)
        checkBox = view.findViewById(R.id.checkbox_gesture)
        gestureButton.setOnClickListener(this)
        checkBox.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_gesture -> {
                // Stores whatever checked last held, so an untouched checkbox saves false.
                AppPreferences.put(getContext(), AppKey.GESTURE_TIPS.value, checked)
                dismiss()
            }
            R.id.checkbox_gesture -> {
                checked = checkBox.isChecked
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(view)
        val dialogWindow = window
        val lp = dialogWindow?.attributes
        // 设置 Dialog 在屏幕中的位置（居中显示）
        lp?.gravity = Gravity.CENTER

        // 设置 Dialog 宽度（占满屏幕）
        lp?.width = WindowManager.LayoutParams.MATCH_PARENT

        // 设置 Dialog 高度（占据屏幕高度的 70%）
        if (lp != null) {
            // 获取屏幕大小
            val outMetrics = DisplayUtils.getDisplayMetrics(context, "context")
            // This cast requires the dialog to be built with an Activity context; any other
            // Context throws here.
            val windowManager = (context as Activity).windowManager
            val display: Display = windowManager.defaultDisplay
            // Real metrics include the system bars, so the height uses the full display; for
            // example, 2400 px gives a 1680 px dialog.
            display.getRealMetrics(outMetrics)
            lp.height = (outMetrics.heightPixels * 0.7).toInt()
        }
        dialogWindow?.attributes = lp

        // 隐藏导航栏
        view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)

    }

}
