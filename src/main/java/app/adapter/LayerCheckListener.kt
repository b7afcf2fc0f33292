/*
 * Passes a layer's visibility toggle to the LayerListAdapter's listener, using the position fixed
 * when this listener was created, and then rebinds the whole list.
 */
package app.adapter

import android.widget.CompoundButton

class LayerCheckListener(private val owner: LayerListAdapter, private val position: Int) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (owner.listener != null) {
            owner.listener!!.onVisibilityChanged(position, isChecked)
        }
        // The list rebinds even when no listener is set.
        owner.notifyDataSetChanged()
    }
}
