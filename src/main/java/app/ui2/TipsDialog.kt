/*
 * A tips dialog whose button stores the checkbox state under the layer-list tips preference key
 * and then closes the dialog. Views are found and wired in init, while the content, its full
 * width, fixed height and hidden navigation bar are applied in onCreate.
 */
package app.ui2

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.CheckBox
import androidx.databinding.AppPreferences
import app.common.AppKey
import com.calrivo.photosmeasure.R

class TipsDialog(context: Context) : Dialog(context), View.OnClickListener {

    val contentView = LayoutInflater.from(context).inflate(R.layout.dialog_layer_list_tips, null)
    lateinit var layerButton: Button
    lateinit var layerCheckBox: CheckBox
    /**
     * Mirrors the checkbox on each tap and is saved only when the button is pressed, so closing
     * the dialog any other way stores nothing.
     */
    var tipsChecked = false

    init {
        layerButton = contentView.findViewById(R.id.btn_layer)
        layerCheckBox = contentView.findViewById(R.id.checkbox_layer)
        layerButton.setOnClickListener(this)
        layerCheckBox.setOnClickListener(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(contentView);
        val params = window?.attributes
        params?.width = WindowManager.LayoutParams.MATCH_PARENT
        // Converts 600 dp to pixels, rounding to the nearest pixel: at density 2.0 this is 1200.5,
        // truncated to 1200.
        params?.height = (600 * context.resources.displayMetrics.density + 0.5F).toInt()
        window?.attributes = params
        contentView.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.btn_layer -> {
                AppPreferences.put(context, AppKey.LAYER_LIST_TIPS.value, tipsChecked)
                dismiss()
            }
            R.id.checkbox_layer -> tipsChecked = layerCheckBox.isChecked
        }
    }

}
