/*
 * Keeps the label preview's horizontal placement in step with a three-way radio group, changing
 * the layout and the saved label together in each case.
 */
package app.ui2

import android.widget.RadioGroup
import android.widget.RelativeLayout
import com.calrivo.photosmeasure.R

/**
 * Moves the preview within its RelativeLayout parent and records the choice in labelBean as the
 * RelativeLayout rule constant itself.
 */
class HorizontalAlignListener(private val owner : ImageLabelPopup) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        // An id outside the three, such as -1 when the group is cleared, matches no branch and
        // leaves the layout and labelBean unchanged.
        when (checkedId) {
            R.id.image_label_horizontal_left -> {
                // The other two rules must be cleared first. Rules accumulate, and left plus right
                // together would stretch the view between both edges.
                val params = owner.sampleText.layoutParams as RelativeLayout.LayoutParams
                params.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                params.removeRule(RelativeLayout.CENTER_HORIZONTAL)
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT)

                // Reassigning the params makes the change take effect in layout.
                owner.sampleText.setLayoutParams(params)
                owner.labelBean.horizontal = RelativeLayout.ALIGN_PARENT_LEFT
            }

            // Middle clears both edge rules, so CENTER_HORIZONTAL alone centres the view in its
            // parent.
            R.id.image_label_horizontal_middle -> {
                val params = owner.sampleText.layoutParams as RelativeLayout.LayoutParams
                params.removeRule(RelativeLayout.ALIGN_PARENT_LEFT)
                params.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                params.addRule(RelativeLayout.CENTER_HORIZONTAL)
                owner.sampleText.setLayoutParams(params)
                owner.labelBean.horizontal = RelativeLayout.CENTER_HORIZONTAL
            }

            // Mirror of the left case: it clears left and centre before aligning to the right
            // edge.
            R.id.image_label_horizontal_right -> {
                val params = owner.sampleText.layoutParams as RelativeLayout.LayoutParams
                params.removeRule(RelativeLayout.ALIGN_PARENT_LEFT)
                params.removeRule(RelativeLayout.CENTER_HORIZONTAL)
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                owner.sampleText.setLayoutParams(params)
                owner.labelBean.horizontal = RelativeLayout.ALIGN_PARENT_RIGHT
            }
        }
    }
}
