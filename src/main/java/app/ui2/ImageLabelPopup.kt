/*
 * Lets the user pick a label's position, black or white style and text size, and previews the
 * choice on a sample text. Construction loads saved settings from shared preferences into
 * labelBean, styles the sample and checks the matching radio buttons. It then attaches the group
 * listeners, each of which receives this popup. Create stores labelBean as JSON; both buttons
 * close the panel through the animated dismiss, and showAtLocation slides the panel in from below.
 */
package app.ui2

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.databinding.AppPreferences
import app.common.AppKey
import com.calrivo.photosmeasure.R
import com.calrivo.photosmeasure.bean.ImageLabelBean
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * 图片标签设置面板
 */
class ImageLabelPopup(val context: Context) : PopupWindow(), View.OnClickListener {
    val popupView = LayoutInflater.from(context).inflate(R.layout.image_label_layout, null)
    var labelBean = ImageLabelBean()

    lateinit var horizontalGroup: RadioGroup
    lateinit var verticalGroup: RadioGroup
    lateinit var colorGroup: RadioGroup
    lateinit var textSizeGroup: RadioGroup
    lateinit var sampleText: TextView
    lateinit var createText: TextView
    lateinit var cancelText: TextView

    init {
        contentView = popupView
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT
        // Not focusable, and outside touches don't dismiss it, so it closes only through its
        // buttons or a dismiss call.
        isFocusable = false
        isOutsideTouchable = false

        horizontalGroup = popupView.findViewById(R.id.image_label_radiogroup_horizontal)
        verticalGroup = popupView.findViewById(R.id.image_label_radiogroup_vertical)
        colorGroup = popupView.findViewById(R.id.image_label_radiogroup_color)
        textSizeGroup = popupView.findViewById(R.id.image_label_radiogroup_textSize)
        sampleText = popupView.findViewById(R.id.image_label_sample)
        createText = popupView.findViewById(R.id.image_label_text_create)
        cancelText = popupView.findViewById(R.id.image_label_text_cancel)

        createText.setOnClickListener(this)
        cancelText.setOnClickListener(this)

        val labelString =
            context.getSharedPreferences("app_share_data", Context.MODE_PRIVATE).getString(AppKey.SETTING_LABEL_BEAN.value, "") as String
        // An empty or missing entry keeps the default bean; ignoreUnknownKeys lets stored JSON
        // with extra fields still decode, and any decoding failure falls back to defaults.
        if (!TextUtils.isEmpty(labelString)) try {
            val json = Json { ignoreUnknownKeys = true }
            labelBean = json.decodeFromString<ImageLabelBean>(labelString)
        } catch (e : Exception) {
            labelBean = ImageLabelBean()
        }

        // horizontal and vertical hold RelativeLayout verbs, added without an anchor so they align
        // the sample to its parent.
        sampleText.apply {
            (layoutParams as RelativeLayout.LayoutParams).let { params ->
                params.addRule(labelBean.horizontal)
                params.addRule(labelBean.vertical)
                layoutParams = params
                setBackgroundColor(Color.parseColor(labelBean.color))
                setTextColor(Color.parseColor(labelBean.textColor))
                textSize = labelBean.textSize
            }
        }
        // Each group checks only the button whose value equals the saved one, so a value not
        // listed leaves that group unchecked; for example, textSize 20 checks the second size
        // button.
        var checkFlag = RelativeLayout.ALIGN_PARENT_LEFT == labelBean.horizontal
        (horizontalGroup.getChildAt(0) as RadioButton).isChecked = checkFlag
        checkFlag = RelativeLayout.CENTER_HORIZONTAL == labelBean.horizontal
        (horizontalGroup.getChildAt(1) as RadioButton).isChecked = checkFlag
        checkFlag = RelativeLayout.ALIGN_PARENT_RIGHT == labelBean.horizontal
        (horizontalGroup.getChildAt(2) as RadioButton).isChecked = checkFlag
        checkFlag = RelativeLayout.ALIGN_PARENT_TOP == labelBean.vertical
        (verticalGroup.getChildAt(0) as RadioButton).isChecked = checkFlag
        checkFlag = RelativeLayout.ALIGN_PARENT_BOTTOM == labelBean.vertical
        (verticalGroup.getChildAt(1) as RadioButton).isChecked = checkFlag
        checkFlag = "#FFFFFF" == labelBean.color
        (colorGroup.getChildAt(1) as RadioButton).isChecked = checkFlag
        checkFlag = "#000000" == labelBean.color
        (colorGroup.getChildAt(0) as RadioButton).isChecked = checkFlag
        checkFlag = 15F == labelBean.textSize
        (textSizeGroup.getChildAt(0) as RadioButton).isChecked = checkFlag
        checkFlag = 20F == labelBean.textSize
        (textSizeGroup.getChildAt(1) as RadioButton).isChecked = checkFlag
        checkFlag = 25F == labelBean.textSize
        (textSizeGroup.getChildAt(2) as RadioButton).isChecked = checkFlag

        // Listeners are attached only after the initial checks, so restoring the saved state does
        // not fire them.
        horizontalGroup.setOnCheckedChangeListener(HorizontalAlignListener(this))
        verticalGroup.setOnCheckedChangeListener(VerticalAlignListener(this))
        colorGroup.setOnCheckedChangeListener(BackgroundStyleListener(this))
        textSizeGroup.setOnCheckedChangeListener(TextSizeListener(this))
    }

    /**
     * Calls PopupWindow's dismiss directly; the animation end uses it because calling dismiss
     * would restart the slide.
     */
    fun dismissPopup() {
        super.dismiss()
    }

    override fun dismiss() {
        // Slides the content down by its own height over 500 ms, then removes the window.
        popupView.animate()
            .translationY(popupView.height.toFloat())
            .setListener(HideAnimatorListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    dismissPopup()
                }
            }, this))
            .setDuration(500)
            .start()
    }

    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.image_label_text_create -> {
                // encodeDefaults writes every field, including ones still at their default, so the
                // stored JSON holds the full settings.
                val json = Json { encodeDefaults = true }
                AppPreferences.put(context, AppKey.SETTING_LABEL_BEAN.value, json.encodeToString(labelBean))
                dismiss()
            }
            // Cancel closes without saving, so preferences keep the previous settings.
            R.id.image_label_text_cancel -> dismiss()
        }
    }
    override fun showAtLocation(parent : View?, gravity: Int, x : Int, y : Int) {
        super.showAtLocation(parent, gravity, x, y)
        // Slides the content up from one screen height below its place to zero offset over 500 ms.
        ObjectAnimator.ofFloat(contentView, "translationY", context.resources.displayMetrics.heightPixels.toFloat(), 0f)
            .setDuration(500)
            .start()
    }
}
