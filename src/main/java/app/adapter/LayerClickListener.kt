package app.adapter

import android.view.View
import com.calrivo.photosmeasure.pmview.PMView

class LayerClickListener(private val owner: LayerListAdapter, private val position: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        // Clicks on hidden layers do nothing. Otherwise every row is rebound after the listener
        // runs.
        if (!(owner.mLayerList[position] as PMView).isHidden) {
            val listener = owner.listener
            listener?.onItemClicked(position)
            owner.notifyDataSetChanged()
        }
    }
}
