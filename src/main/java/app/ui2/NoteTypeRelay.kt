/*
 * Passes the position chosen in the note-type adapter straight on, as the note type, to the notes
 * popup's listener.
 */
package app.ui2

import app.adapter.NoteTypeAdapter

class NoteTypeRelay(private val notesPopup: NotesPopupWindow): NoteTypeAdapter.OnNoteTypeListener {


    override fun onNoteTypeSelected(position: Int) {

        // Dropped silently when no listener is set or it has been collected.
        notesPopup.listener?.get()?.onNoteTypeChanged(position)
    }
}
