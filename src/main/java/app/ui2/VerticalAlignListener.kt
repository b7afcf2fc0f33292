/*
 * Pins the image label dialog's sample text to the top or bottom of its RelativeLayout parent to
 * match the checked radio button, and stores the choice in the dialog's label bean.
 */
package app.ui2

import android.widget.RadioGroup
import android.widget.RelativeLayout
import com.calrivo.photosmeasure.R

class VerticalAlignListener(val dialog: ImageLabelPopup) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(radioGroup: RadioGroup?, checkedId: Int) {
        // Ids other than the two vertical options fall through and change neither the layout nor
        // the label bean.
        when (checkedId) {
            R.id.image_label_vertical_bottom -> {
                // The sample text must carry RelativeLayout params, or this cast throws.
                val layoutParams = dialog.sampleText.layoutParams as RelativeLayout.LayoutParams
                // The opposite rule is removed first, because with both top and bottom rules
                // RelativeLayout stretches the view. Reassigning the layout params triggers a new
                // layout.
                dialog.sampleText.layoutParams = layoutParams.apply {
                    //清除上方规则
                    removeRule(RelativeLayout.ALIGN_PARENT_TOP)
                    //增加下方规则
                    addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                }
                // The bottom option pins the sample to the bottom and the top option to the top. The
                // RelativeLayout verb is stored as the label's vertical value.
                dialog.labelBean.vertical = RelativeLayout.ALIGN_PARENT_BOTTOM
            }
            R.id.image_label_vertical_top -> {
                val layoutParams = dialog.sampleText.layoutParams as RelativeLayout.LayoutParams
                // Mirror of the bottom case, with the two rules swapped.
                dialog.sampleText.layoutParams = layoutParams.apply {
                    //清除下方规则
                    removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                    //增加上方规则
                    addRule(RelativeLayout.ALIGN_PARENT_TOP)
                }
                // The stored value is the same verb the layout now uses, so labelBean.vertical and
                // the sample's rule always agree.
                dialog.labelBean.vertical = RelativeLayout.ALIGN_PARENT_TOP
            }
        }
    }
}
