/*
 * Lists VIP features as rows of an icon and a text. The data is fetched once from
 * PMDataResourceUtil.functionList when the adapter is built. Rows have no click handling.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calrivo.photosmeasure.R
import com.calrivo.photosmeasure.model.PMDataResourceUtil
import com.calrivo.photosmeasure.model.PMVIPFunctionModel

class VipFunctionAdapter(private val context: Context) : RecyclerView.Adapter<VipFunctionAdapter.VipViewHolder>() {

    /**
     * Private and never reassigned here, so the row count stays at the size fetched at
     * construction.
     */
    private var functions: List<PMVIPFunctionModel> = PMDataResourceUtil.functionList()

    override fun getItemCount(): Int {
        return functions.size
    }

    override fun onBindViewHolder(holder: VipViewHolder, position: Int) {
        holder.icon.setImageResource(functions[position].image);
        holder.textView.setText(functions[position].text);
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VipViewHolder {
        val v = LayoutInflater.from(context).inflate(R.layout.vip_recycler_item, parent, false)
        return VipViewHolder(v)
    }

    class VipViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.vip_recycler_icon)
        val textView: TextView = view.findViewById(R.id.vip_recycler_text)
    }
}
