package app.ui2

import android.widget.RadioGroup
import com.calrivo.photosmeasure.R

/**
 * Keeps the preview and labelBean in step. Dark means black background with white text, light is
 * the reverse. Any other id changes nothing.
 */
class BackgroundStyleListener(private val owner : ImageLabelPopup) :
    RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        when(checkedId){
            R.id.style_dark -> {
                owner.sampleText.setBackgroundResource(R.drawable.image_label_sample_black)
                owner.sampleText.setTextColor(owner.context.getColor(R.color.white))
                owner.labelBean.setColor("#000000")
                owner.labelBean.setTextColor("#FFFFFF")
            }

            R.id.style_light ->{
                owner.sampleText.setBackgroundResource(R.drawable.image_label_sample_white)
                owner.sampleText.setTextColor(owner.context.getColor(R.color.black))
                owner.labelBean.setColor("#FFFFFF")
                owner.labelBean.setTextColor("#000000")
            }
        }
    }
}
