package app.ui2

import android.widget.SeekBar

class NotesSeekBarListener(private val notesPopup: NotesPopupWindow): SeekBar.OnSeekBarChangeListener {


    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {

        // fromUser is ignored, so programmatic changes also notify; textSize is updated first so
        // the listener sees it.
        notesPopup.textSize = progress.toFloat()
        notesPopup.seekBar.progress = progress

        notesPopup.listener?.get()?.onNotesUpdated()
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        //nothing
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        //nothing
    }

}
