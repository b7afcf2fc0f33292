package app.ui2

import android.widget.RadioGroup
import android.widget.RelativeLayout
import com.calrivo.photosmeasure.R

class LayoutAlignListener(val dialog: ImageLabelPopup) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(radioGroup: RadioGroup?, checkedId: Int) {
        when (checkedId) {
            R.id.left_align -> {
                val layoutParams = dialog.sample.layoutParams as RelativeLayout.LayoutParams
                // The opposite rule is removed first, because with both top and bottom rules
                // RelativeLayout stretches the view. Reassigning the layout params triggers a new
                // layout.
                dialog.sample.layoutParams = layoutParams.apply {
                    //清除上方规则
                    removeRule(RelativeLayout.ALIGN_PARENT_TOP)
                    //增加下方规则
                    addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                }
                // left_align pins the sample to the bottom and right_align to the top. The
                // RelativeLayout verb is stored as the label's vertical value.
                dialog.labelBean.vertical = RelativeLayout.ALIGN_PARENT_BOTTOM
            }
            R.id.right_align -> {
                val layoutParams = dialog.sample.layoutParams as RelativeLayout.LayoutParams
                dialog.sample.layoutParams = layoutParams.apply {
                    //清除下方规则
                    removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                    //增加上方规则
                    addRule(RelativeLayout.ALIGN_PARENT_TOP)
                }
                dialog.labelBean.vertical = RelativeLayout.ALIGN_PARENT_TOP
            }
        }
    }
}
