/*
 * Applies the chosen radio button's text size to both the ImageLabelPopup preview text and its
 * labelBean, so the preview matches the stored label: big is 25, middle 20 and small 15.
 */
package app.ui2

import android.widget.RadioGroup
import com.calrivo.photosmeasure.R

class TextSizeListener(val dialog: ImageLabelPopup) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(radioGroup: RadioGroup?, checkedId: Int) {
        // Any other id leaves both sizes unchanged.
        when (checkedId) {
            // 切换到大号
            R.id.image_label_textSize_big -> {
                dialog.sampleText.textSize = 25f
                dialog.labelBean.textSize = 25f
            }
            // 切换到中号
            R.id.image_label_textSize_middle -> {
                dialog.sampleText.textSize = 20f
                dialog.labelBean.textSize = 20f
            }
            R.id.image_label_textSize_small -> {
                dialog.sampleText.textSize = 15f
                dialog.labelBean.textSize = 15f
            }
        }
    }
}
