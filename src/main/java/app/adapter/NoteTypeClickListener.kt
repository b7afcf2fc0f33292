/*
 * Handles a tap on a note-style cell. It reads the holder's position at click time. VIP entries
 * are gated through PhotoUtils.checkVip with the "Notes" tag. It then logs an analytics event with
 * the entry's name and passes the entry's code to the adapter's listener, if one is set.
 */
package app.adapter

import android.view.View
import app.util.PhotoUtils
import com.umeng.analytics.MobclickAgent

class NoteTypeClickListener(private val holder: NoteTypeAdapter.NoteTypeViewHolder,private val adapter: NoteTypeAdapter): View.OnClickListener {
    override fun onClick(view: View) {
        val pos = holder.adapterPosition
        // Non-VIP entries skip the check; a failed check returns before the event is logged and
        // before the listener is called.
        if(adapter.noteTypes!![pos].isVip&&!PhotoUtils.checkVip(adapter.context,"Notes")){
            return
        }
        MobclickAgent.onEvent(adapter.context,"Picture_Edit_NotesType",adapter.noteTypes!![pos].name)
        adapter.listener?.onNoteTypeSelected(adapter.noteTypes!![pos].code)
    }
}
