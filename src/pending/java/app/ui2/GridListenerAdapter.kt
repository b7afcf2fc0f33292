package app.ui2

import android.annotation.SuppressLint
import app.adapter.LayerListAdapter

/**
 * Forwards layer actions to ownerRef. If that is unset or collected, events are dropped.
 */
class GridListenerAdapter(private val owner: LayerListPopup) : LayerListAdapter.OnLayerActionListener {

    @SuppressLint("NotifyDataSetChanged")
    override fun onItemClicked(position: Int) {
        val callback = owner.ownerRef?.get()
        callback?.onValueSet(position)
    }
    override fun onVisibilityChanged(position: Int, isVisible: Boolean) {
        val callback = owner.ownerRef?.get()
        // The visibility flag is passed as fromUser.
        callback?.onValueChanged(position, isVisible)
    }
}
