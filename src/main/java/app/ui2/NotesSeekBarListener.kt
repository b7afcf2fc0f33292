package app.ui2

import android.widget.SeekBar

class NotesSeekBarListener(private val notesPopup: NotesPopupWindow): SeekBar.OnSeekBarChangeListener {


    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {

        // Only a user's drag is reported, so selecting a note (which sets the bar) does not write
        // the bar back onto it; textSize is updated first so the listener sees it.
        notesPopup.textSize = progress.toFloat()
        notesPopup.seekBar.progress = progress

        if (fromUser) notesPopup.listener?.get()?.onNoteFontSizeChanged()
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        //nothing
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        //nothing
    }

}
