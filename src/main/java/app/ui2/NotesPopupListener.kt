/*
 * Only the type change carries a value; the size and colour calls just signal that a change
 * happened.
 */
package app.ui2

/**
 * Receives the note bar's changes: font size, text colour and note type (its code).
 */
interface NotesPopupListener {
    fun onNoteFontSizeChanged()
    fun onNoteTextColorChanged()
    fun onNoteTypeChanged(type: Int)
}
