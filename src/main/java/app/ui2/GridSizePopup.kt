/*
 * Shows a full-width popup for choosing a grid size. Three preset radios move the seek bar to
 * fixed values and lock it, while a fourth radio unlocks dragging. The complete button asks the
 * weakly held callback to dismiss the popup. All views are found and wired once in init, so
 * setProgressValue and setGridTouchMode depend on init having run. Dragging is handled by
 * GridSizeSeekBarListener, which is given this popup, and each touch-mode change is saved in
 * AppPreferences under GRID_SWITCH_MODE.
 */
package app.ui2

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RadioButton
import app.common.AppKey
import androidx.databinding.AppPreferences
import com.calrivo.photosmeasure.R
import com.calrivo.photosmeasure.widgets.GridSeekBar
import java.lang.ref.WeakReference

class GridSizePopup(private val context: Context) : BasePopupWindow(context), View.OnClickListener {

    private val contentView: View = LayoutInflater.from(context).inflate(R.layout.picture_grid_popupwindow, null)

    private lateinit var gridSeekBar: GridSeekBar
    private lateinit var completeButton: Button
    lateinit var smallRadio: RadioButton
    lateinit var mediumRadio: RadioButton
    lateinit var largeRadio: RadioButton
    lateinit var changeRadio: RadioButton

    /**
     * Starts at 50 and can be changed only from inside this class. Callers read it instead of
     * querying the seek bar.
     */
    var progress = 50
        private set
    /**
     * Held weakly so the popup does not keep the callback alive. If the callback is gone or was
     * never set, tapping complete does nothing.
     */
    var listenerRef: WeakReference<GridPopupCallback>? = null

    init {
        // 设置视图
        setContentView(contentView)
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isOutsideTouchable = false

        setWindowLayoutType(1010)
        // 查找控件
        gridSeekBar = contentView.findViewById(R.id.seekBar_grid)
        completeButton = contentView.findViewById(R.id.btn_complete)
        smallRadio = contentView.findViewById(R.id.radioButton_small)
       mediumRadio = contentView.findViewById(R.id.radioButton_medium)
        largeRadio = contentView.findViewById(R.id.radioButton_large)
        changeRadio = contentView.findViewById(R.id.radioButton_change)

        // 初始化控件
        gridSeekBar.setMin(10)
        // Together with the minimum of 10, the bar spans 10 to 160, so the starting 50 and the
        // presets 40, 80 and 140 all fall inside it.
        gridSeekBar.setMax(160)

        // 设置点击和拖动监听
        completeButton.setOnClickListener(this)
        smallRadio.setOnClickListener(this)
        mediumRadio.setOnClickListener(this)
        largeRadio.setOnClickListener(this)
        changeRadio.setOnClickListener(this)

        gridSeekBar.setOnSeekBarChangeListener(GridSizeSeekBarListener(this))
    }

    fun setProgressValue(value: Int) {
        // Sets the field first, then the bar, so both hold the same value. No range check is done
        // here.
        progress = value
        gridSeekBar.setProgress(value)
    }

    /**
     * true enables dragging with a white thumb and primary_dark track, while false greys both.
     * Either way the mode goes to AppPreferences.put under GRID_SWITCH_MODE.
     */
    fun setGridTouchMode(touch : Boolean){
        // setTouch switches dragging. The tints below change only how the bar looks.
        gridSeekBar.setTouch(touch)
        if (touch){
            gridSeekBar.thumb.setTint(context.getColor(R.color.white))
            gridSeekBar.progressTintList = ColorStateList.valueOf(context.getColor(R.color.primary_dark))
        }else{
            gridSeekBar.thumb.setTint(context.getColor(R.color.grey))
            gridSeekBar.progressTintList = ColorStateList.valueOf(context.getColor(R.color.light_Gray))
        }
        AppPreferences.put(context, AppKey.GRID_SWITCH_MODE.value, touch)
    }

    /**
     * Compares the clicked view against the stored view fields rather than by id. A null view
     * matches no branch.
     */
    override fun onClick(v: View?) {
        when(v){
            completeButton -> {
                listenerRef?.get()?.dismissGridPopup()
            }

            smallRadio -> {
                // Small preset: the bar goes to 40 and is locked, and false is stored as the mode.
                setProgressValue(40)
                setGridTouchMode(false)
                AppPreferences.put(context, AppKey.GRID_SWITCH_MODE.value, false)
            }

            mediumRadio -> {
                // Medium preset: the bar goes to 80 and is locked.
                setProgressValue(80)
                setGridTouchMode(false)
                AppPreferences.put(context, AppKey.GRID_SWITCH_MODE.value, false)
            }

            largeRadio -> {
                // Large preset: the bar goes to 140 and is locked.
                setProgressValue(140)
                setGridTouchMode(false)
                AppPreferences.put(context, AppKey.GRID_SWITCH_MODE.value, false)
            }

            changeRadio -> {
                // Unlike the presets, this radio leaves progress where it is and only re-enables
                // dragging.
                setGridTouchMode(true)
                AppPreferences.put(context, AppKey.GRID_SWITCH_MODE.value, true)
            }
        }
    }
}
