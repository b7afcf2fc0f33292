/*
 * Handles a tap on an export row. In select mode it flips the entry's isCheck and its icon, adds
 * the entry to selectedItems or removes it to match, and passes the updated list to onListChanged.
 * Outside select mode it hands the tapped entry to onItemChecked.
 */
package app.adapter

import android.view.View
import com.calrivo.photosmeasure.R
import com.calrivo.photosmeasure.modelmanager.PMExportManager

/**
 * Position is fixed when the row is bound and indexes PMExportManager.list, not
 * getVisibleList().
 */
internal class ExportItemClickListener(private val adapter: ExportAdapter, private val holder: ExportAdapter.ExportViewHolder, private val position: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        if (adapter.getSelectMode()) {
            if (PMExportManager.list[position].isCheck) {
                holder.checkBox.setImageResource(R.drawable.project_check_off)
                PMExportManager.list[position].isCheck = false
            } else {
                holder.checkBox.setImageResource(R.drawable.project_check_on)
                PMExportManager.list[position].isCheck = true
            }
            // The flag is read again after the flip, so an entry that was just checked is added
            // and one that was just unchecked is removed.
            if (PMExportManager.list[position].isCheck) {
                adapter.selectedItems.add(PMExportManager.list[position])
            } else {
                adapter.selectedItems.remove(PMExportManager.list[position])
            }
            adapter.getListener()?.get()?.onListChanged(adapter.selectedItems)
        } else {
            val listener = adapter.getListener()
            listener?.get()?.onItemChecked(PMExportManager.list[position])
        }
    }
}
