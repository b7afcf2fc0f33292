/*
 * Reacts to the label color radio group. Each of the two known ids sets the owner's sample text
 * background and text color, then writes the matching hex pair into labelBean so the preview and
 * the stored label agree. Any other id leaves everything unchanged.
 */
package app.ui2

import android.widget.RadioGroup
import com.calrivo.photosmeasure.R

class BackgroundStyleListener(private val owner : ImageLabelPopup) :
    RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        when(checkedId){
            R.id.image_label_color_black -> {
                owner.sampleText.setBackgroundResource(R.drawable.image_label_sample_black)
                owner.sampleText.setTextColor(owner.context.getColor(R.color.white))
                // color holds the background hex and textColor holds the text hex, so black here
                // pairs with white text.
                owner.labelBean.color = "#000000"
                owner.labelBean.textColor = "#FFFFFF"
            }

            R.id.image_label_color_white ->{
                owner.sampleText.setBackgroundResource(R.drawable.image_label_sample_white)
                owner.sampleText.setTextColor(owner.context.getColor(R.color.black))
                owner.labelBean.color = "#FFFFFF"
                owner.labelBean.textColor = "#000000"
            }
        }
    }
}
