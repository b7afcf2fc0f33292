/*
 * Shows the selectable line types as image cells, with a VIP badge on premium entries the user has
 * not unlocked. The entries come from PMDataResourceUtil.lineList(). The VIP status is read from
 * shared preferences on every bind. A tap is passed to LineTypeClickListener, which reads the
 * holder's position when the tap happens.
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
import com.calrivo.photosmeasure.model.LineTypeResourceList
import com.calrivo.photosmeasure.model.PMDataResourceUtil

class LineTypeAdapter(val context: Context) :
    RecyclerView.Adapter<LineTypeAdapter.LineTypeViewHolder>() {
    /**
     * Filled when the adapter is constructed; replacing the list requires a notify call before the
     * cells show the change.
     */
    var lineTypes: List<LineTypeResourceList> = PMDataResourceUtil.lineList()
    var listener: OnLineTypeListener?=null
    lateinit var view: View

    override fun onBindViewHolder(holder: LineTypeViewHolder, index: Int) {
       holder.lineImage.setImageResource(lineTypes[index].image)
        // Preferences are read on each bind, so a change to the VIP flag shows up the next time a
        // cell is bound.
        val sp = context.getSharedPreferences("app_share_data",
            Context.MODE_PRIVATE
        )
        val isVip = sp.getBoolean(AppKey.IS_VIP.value, false)
        // The badge shows only for a VIP entry when the user is not VIP; a VIP entry with a VIP
        // user, or any non-VIP entry, hides it.
        if(lineTypes[index].isVip){
            if(!isVip) holder.vipIcon.visibility=View.VISIBLE else holder.vipIcon.visibility=View.GONE
        }else{
            holder.vipIcon.visibility=View.GONE
        }
        // The listener receives the holder instead of a fixed index, so a tap uses the position
        // the holder has at click time.
        holder.lineImage.setOnClickListener(LineTypeClickListener(holder,this))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LineTypeViewHolder {
        view = LayoutInflater.from(context).inflate(
            R.layout.picture_line_recycler_item,
            parent,
            false
        )
        return LineTypeViewHolder(view)
    }

    override fun getItemCount(): Int {
        return lineTypes.size
    }

    class LineTypeViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val lineImage: ImageView = view.findViewById(R.id.picture_line_recycler_image)
        val vipIcon: ImageView = view.findViewById(R.id.vip_icon)
    }

    /**
     * onTextClicked is used for entries whose type is "text"; onLineClicked is used for all other
     * entries. Both pass the entry's code.
     */
    interface OnLineTypeListener{
        fun onLineClicked(code:Int)
        fun onTextClicked(code:Int)
    }
}
