/*
 * Shows the selectable note styles as image cells, using the same item layout as the line picker.
 * Premium entries the user has not unlocked carry a VIP badge. Entries come from
 * PMDataResourceUtil.notesList(), and the VIP flag is read from shared preferences on each bind.
 * Taps are handled by NoteTypeClickListener.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.common.AppKey
import com.calrivo.photosmeasure.R
import com.calrivo.photosmeasure.model.NoteTypeResourceList
import com.calrivo.photosmeasure.model.PMDataResourceUtil

class NoteTypeAdapter(val context: Context) :
    RecyclerView.Adapter<NoteTypeAdapter.NoteTypeViewHolder>() {
    /**
     * Declared nullable, but every access uses !!, so a null list throws NullPointerException on
     * the first count or bind.
     */
    var noteTypes: List<NoteTypeResourceList>? = PMDataResourceUtil.notesList()
    var itemView: View? = null
    var listener: OnNoteTypeListener?=null

    override fun onBindViewHolder(holder: NoteTypeViewHolder, index: Int) {
       holder.noteImage.setImageResource(noteTypes!![index].image)
        //vip
        val sp =
            context.getSharedPreferences("app_share_data", Context.MODE_PRIVATE)
        val isVip = sp.getBoolean(AppKey.IS_VIP.value, false)
        // Same badge rule as the line picker: it is visible only when the entry is VIP and the
        // stored flag is false.
        if(noteTypes!![index].isVip){
            if(!isVip) holder.vipIcon.visibility=View.VISIBLE else holder.vipIcon.visibility=View.GONE
        }else{
            holder.vipIcon.visibility=View.GONE
        }
        // The holder is passed in so the position is resolved when the tap happens.
        holder.noteImage.setOnClickListener(NoteTypeClickListener(holder,this))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NoteTypeViewHolder {
        itemView = LayoutInflater.from(context).inflate(
            R.layout.picture_line_recycler_item,
            parent,
            false
        )
        // Builds the holder from the view just stored in itemView; that field holds only the
        // latest inflated cell.
        return itemView?.let { NoteTypeViewHolder(it) }!!
    }

    override fun getItemCount(): Int {
        return noteTypes!!.size
    }

    class NoteTypeViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var noteImage: ImageView=view.findViewById(R.id.picture_line_recycler_image)
        val vipIcon: ImageView = view.findViewById(R.id.vip_icon)
    }

    /**
     * Receives the code of the chosen note style.
     */
    interface OnNoteTypeListener{
        fun onNoteTypeSelected(code:Int)
    }
}
