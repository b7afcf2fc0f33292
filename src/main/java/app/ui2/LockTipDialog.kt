/*
 * Shows a full-width tip dialog whose checkbox records a boolean preference under
 * AppKey.TEXT_LOCK_TIPS. The layout is inflated and wired when the object is constructed, and the
 * checkbox is preloaded from the app_share_data preferences at that point. onCreate only attaches
 * the view and sizes the window. Clicking the checkbox writes its new state through
 * AppPreferences, while the button just dismisses.
 */
package app.ui2

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import androidx.databinding.AppPreferences
import app.common.AppKey
import com.calrivo.photosmeasure.R

class LockTipDialog(context: Context) : Dialog(context), View.OnClickListener {


    private val contentView = LayoutInflater.from(context).inflate(R.layout.text_lock_tips,null)

    private var tipButton: Button
    private var checkBox: CheckBox


    init {
        tipButton = contentView.findViewById<Button>(R.id.text_lock_tipe_button)
        checkBox = contentView.findViewById<CheckBox>(R.id.text_lock_tipe_checkbox)
        val sharedPreferences = this.context.getSharedPreferences("app_share_data", Context.MODE_PRIVATE)
        // A missing key reads as false, so the box starts unchecked on first use.
        val tipsChecked = sharedPreferences.getBoolean(AppKey.TEXT_LOCK_TIPS.value, false)
        checkBox.isChecked = tipsChecked
        tipButton.setOnClickListener(this)
        checkBox.setOnClickListener(this)
    }

    override
    fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(contentView)
        //修改对话框的宽高
        val attributes = window?.attributes
        attributes?.width = ViewGroup.LayoutParams.MATCH_PARENT
        // Converts 550 dp to pixels, adding 0.5 before truncation to round; at density 3.0 this
        // gives 1650.5, stored as 1650.
        val height = context.resources.displayMetrics.density*550f + 0.5f
        attributes?.height = height.toInt()
        // The attributes must be written back for the new size to take effect.
        window?.attributes = attributes
        //全屏显示
        contentView.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
    }

    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.text_lock_tipe_button -> {
                dismiss()
            }
            R.id.text_lock_tipe_checkbox -> {
                if (checkBox.isChecked) {
                    AppPreferences.put(context, AppKey.TEXT_LOCK_TIPS.value, true)
                } else {
                    AppPreferences.put(context, AppKey.TEXT_LOCK_TIPS.value, false)
                }
            }
        }
    }

}
