/*
 * Adapts the layer list adapter's listener interface to LayerListCallback, passing positions
 * through unchanged.
 */
package app.ui2

import android.annotation.SuppressLint
import app.adapter.LayerListAdapter

/**
 * Forwards layer actions to ownerRef. If that is unset or collected, events are dropped.
 */
class LayerActionRelay(private val owner: LayerListPopup) : LayerListAdapter.OnLayerActionListener {

    @SuppressLint("NotifyDataSetChanged")
    override fun onItemClicked(position: Int) {
        // ownerRef is read anew on every event instead of being kept.
        val callback = owner.ownerRef?.get()
        callback?.onLayerSelected(position)
    }
    override fun onVisibilityChanged(position: Int, hidden: Boolean) {
        val callback = owner.ownerRef?.get()
        // The hide box's state is passed as hidden.
        callback?.onLayerHiddenChanged(position, hidden)
    }
}
