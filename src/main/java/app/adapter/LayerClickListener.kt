/*
 * Reports a tap on a layer row to the adapter's listener and refreshes all rows, but only for
 * layers that are not hidden; taps on hidden layers do nothing.
 */
package app.adapter

import android.view.View

class LayerClickListener(private val owner: LayerListAdapter, private val position: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        if (!owner.mLayerList[position].isHidden) {
            val listener = owner.listener
            listener?.onItemClicked(position)
            owner.notifyDataSetChanged()
        }
    }
}
