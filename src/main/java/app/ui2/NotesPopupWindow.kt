/*
 * Builds a full-width strip, 70 dp high, holding a horizontal list of note types, a text-size seek
 * bar and a dark-text toggle. darkText and textSize are public state that the owner reads after
 * callbacks. NotesSeekBarListener copies the bar's progress into textSize, and the toggle flips
 * darkText. Both notify the owner only through a weak reference, so nothing is reported once it is
 * unset or collected.
 */
package app.ui2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SeekBar
import androidx.appcompat.widget.ViewGeometry
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.NoteTypeAdapter
import com.calrivo.photosmeasure.R
import java.lang.ref.WeakReference

class NotesPopupWindow(context: Context) :BasePopupWindow(context), View.OnClickListener{

    private val contentView = LayoutInflater.from(context).inflate(R.layout.picture_notes_popupwindow,null)

    private var recyclerView: RecyclerView
    var darkText = false
    var textSize = 12f
    lateinit var seekBar: SeekBar

    var listener: WeakReference<NotesPopupListener>? = null


    init {

        contentView.run {
            setContentView(contentView)
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
            setHeight((context.resources.displayMetrics.density*70f + 0.5f).toInt())
            recyclerView = contentView.findViewById(R.id.picture_notes_popupwindow_recycler)
            seekBar = contentView.findViewById(R.id.picture_notes_popupwindow_SeekBar)
            val changeImg = contentView.findViewById<ImageView>(R.id.picture_notes_popupwindow_iconDarkText)
            changeImg.setOnClickListener(this@NotesPopupWindow)
        }
        isOutsideTouchable = false
        windowLayoutType = 1010
        // Text size is limited to 10..36; the initial progress comes from textSize, 12, which lies
        // inside that range.
        seekBar.min = 10
        seekBar.max = 36
        seekBar.progress = textSize.toInt()

        val adapter = NoteTypeAdapter(context)
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = RecyclerView.HORIZONTAL
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        ViewGeometry.setOverScrollMode(recyclerView, View.OVER_SCROLL_IF_CONTENT_SCROLLS)
        //注册事件

        seekBar.setOnSeekBarChangeListener(NotesSeekBarListener(this))

        val noteTypeRelay = NoteTypeRelay(this)
        // Adapter selections go to a relay holding this popup rather than to the popup itself.
        adapter.listener = noteTypeRelay

    }

    override fun onClick(v: View?) {

        if (v?.id == R.id.picture_notes_popupwindow_iconDarkText) {
            // The flag is flipped before the callback so the owner reads the new colour.
            darkText = !darkText //取反
            listener?.get()?.onNoteTextColorChanged()
        }
    }
}
