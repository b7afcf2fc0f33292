/*
 * Builds the pen settings bar in its init block: it inflates the layout, binds the views, and
 * wires the click and seek bar listeners and the line type list. Each setter keeps a field, its
 * label or icon and its seek bar in step. Toggle clicks and the seek bar listeners go through
 * these setters before the weakly held callback is told.
 */
package app.ui2

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.ViewGeometry
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrivo.photosmeasure.R
import app.adapter.LineTypeAdapter
import app.listeners.DisplayUtils
import java.lang.ref.WeakReference
import java.text.DecimalFormat

/**
 * Popup for pen settings: line type list, line scale and text size seek bars, and style toggles.
 * Each toggle updates its icon and notifies the callback.
 */
class LineSettingsPopup(context: Context) : BasePopupWindow(context), View.OnClickListener {
    /**
     * Inflated without a parent, so the root's layout size attributes are not applied; init sets
     * the popup's width and height instead.
     */
    val popupView: View = LayoutInflater.from(context).inflate(R.layout.picture_line_popupwindow, null)
    lateinit var recyclerView: RecyclerView
    lateinit var lineSeekBar: SeekBar
    lateinit var textSeekBar: SeekBar
    lateinit var cancelIcon: ImageView
    lateinit var lineValueView: TextView
    lateinit var textSizeValueView: TextView
    lateinit var dottedIcon: ImageView
    lateinit var outlineIcon: ImageView
    lateinit var textDirectionIcon: ImageView
    lateinit var textColorIcon: ImageView
    @JvmField
    var outline = false
    @JvmField
    var dotted = false
    @JvmField
    var horizontalText = false
    /**
     * Flipped only by the dark text button, and shown on no icon.
     */
    var darkText = false
    @JvmField
    var scale = 1f
    @JvmField
    var textSize = 1f
    /**
     * Held weakly so the popup does not keep the callback alive. Every use goes through get() and
     * is skipped once it is cleared.
     */
    var callback: WeakReference<LineSettingsCallback?>? = null
    var adapter: LineTypeAdapter? = null

    fun setOutline(outline: Boolean) {
        this.outline = outline
        // Each toggle swaps between an on drawable and an off drawable.
        outlineIcon.setImageResource(if (outline) R.drawable.outline_on else R.drawable.outline_off)
    }

    fun setDotted(dotted: Boolean) {
        this.dotted = dotted
        dottedIcon.setImageResource(if (dotted) R.drawable.linedash_on else R.drawable.linedash_off)
    }

    fun setHorizontalText(horizontalText: Boolean) {
        this.horizontalText = horizontalText
        if (horizontalText) {
            // A red tint marks horizontal text as on; clearing the filter shows the icon as drawn.
            textDirectionIcon.setColorFilter(Color.RED)
        } else {
            textDirectionIcon.colorFilter = null
        }
    }

    fun setTextSize(textSize: Float) {
        this.textSize = textSize
        // Always one decimal: 2 shows as 2.0 and 0.5 as 0.5.
        textSizeValueView.text = DecimalFormat("0.0").format(textSize)
        // Progress is textSize * 10 - 5, truncated toward zero. For example, 1.5 gives 10 and 1.0
        // gives 5.
        textSeekBar.progress = (this.textSize * 10 - 5).toInt()
    }

    fun setScale(scale: Float) {
        this.scale = scale
        lineValueView.text = DecimalFormat("0.0").format(scale)
        // Progress is scale * 10. The default 1.0 gives 10, which matches the initial progress.
        // The bar range 3..25 corresponds to scales 0.3..2.5.
        lineSeekBar.progress = (this.scale * 10).toInt()
    }

    override fun onClick(v: View?) {
        // A null view throws here.
        when (v!!.id) {
            R.id.picture_line_popupwindow_Dotted -> {
                setDotted(!dotted)
                callback?.get()?.onLineSettingChanged()
            }
            R.id.picture_line_popupwindow_TextHorizontal -> {
                setHorizontalText(!horizontalText)
                callback?.get()?.onLineSettingChanged()
            }
            R.id.picture_line_popupwindow_iconDarkText -> {
                // darkText has no icon update and reports through onLineTextColorChanged rather
                // than onLineSettingChanged.
                darkText = !darkText
                callback?.get()?.onLineTextColorChanged()
            }
            R.id.picture_line_popupwindow_outline -> {
                setOutline(!outline)
                callback?.get()?.onLineSettingChanged()
            }
            // This id belongs to cancelIcon, so that button closes the popup without notifying the
            // callback.
            R.id.picture_line_popupwindow_textSize -> dismiss()
        }
    }

    init {
        // popupView is already set, because the property initialisers above run before this block.
        contentView = popupView
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
        val density: Float = DisplayUtils.getDisplayMetrics(context, "context").density
        // 105dp converted to pixels and rounded. A density of 3.0 gives 315.
        setHeight((105f * density + .5f).toInt())
        recyclerView = popupView.findViewById(R.id.picture_line_popupwindow_recycler)
        lineSeekBar = popupView.findViewById(R.id.picture_line_popupwindow_SeekBar)
        textSeekBar = popupView.findViewById(R.id.picture_line_popupwindow_SeekBar_text)
        cancelIcon = popupView.findViewById(R.id.picture_line_popupwindow_textSize)
        lineValueView = popupView.findViewById(R.id.picture_line_popupwindow_Weight)
        textSizeValueView = popupView.findViewById(R.id.picture_line_popupwindow_text)
        dottedIcon = popupView.findViewById(R.id.picture_line_popupwindow_Dotted)
        outlineIcon = popupView.findViewById(R.id.picture_line_popupwindow_outline)
        textDirectionIcon = popupView.findViewById(R.id.picture_line_popupwindow_TextHorizontal)
        textColorIcon = popupView.findViewById(R.id.picture_line_popupwindow_iconDarkText)
        // All five buttons share onClick, which switches on the view id.
        cancelIcon.setOnClickListener(this)
        dottedIcon.setOnClickListener(this)
        outlineIcon.setOnClickListener(this)
        textDirectionIcon.setOnClickListener(this)
        textColorIcon.setOnClickListener(this)
        // The popup is not told of touches outside its window.
        isOutsideTouchable = false
        windowLayoutType = 1010
        // min is set before progress so the starting value of 10 falls inside 3..25.
        lineSeekBar.min = 3
        lineSeekBar.max = 25
        lineSeekBar.progress = 10
        adapter = LineTypeAdapter(context)
        val layoutManager: LinearLayoutManager = LinearLayoutManager(context)
        // Horizontal, so the line types scroll sideways in the short bar.
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        // The overscroll effect appears only when the line types overflow the list's width.
        ViewGeometry.setOverScrollMode(recyclerView, View.OVER_SCROLL_IF_CONTENT_SCROLLS)
        // Both listeners are attached after the initial progress, so setting it to 10 calls no
        // listener.
        lineSeekBar.setOnSeekBarChangeListener(LineScaleSeekBarListener(this))
        textSeekBar.setOnSeekBarChangeListener(LineTextSizeSeekBarListener(this))
        // Set after the adapter is created, so adapter clicks reach the callback through
        // LineTypeRelay.
        adapter?.listener = LineTypeRelay(this)
    }
}
