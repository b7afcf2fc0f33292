/*
 * Handles a tap on an ExportProjectAdapter row. In selection mode it toggles the entry's check,
 * its place in selectedItems and its green background. Outside selection mode, a folder entry
 * navigates into that folder and a file entry becomes the single selection. Navigating replaces
 * shareBeans with PMExportManager.projectFilesAtPath for the new path, clears selectedItems,
 * rebinds every row and reports the path to the weakly held listener.
 */
package app.adapter

import android.annotation.SuppressLint
import android.view.View
import com.calrivo.photosmeasure.R
import com.calrivo.photosmeasure.modelmanager.PMExportManager

class FileItemClickListener(
    private val adapter: ExportProjectAdapter,
    private val holder: ExportProjectAdapter.ExportViewHolder,
    private val position: Int
) : View.OnClickListener {
    @SuppressLint("NotifyDataSetChanged")
    override fun onClick(v: View) {
        if (adapter.selectionMode) {
            // 多选模式下，点击切换选中状态
            if (adapter.shareBeans[position].isCheck) {
                holder.checkBox.setImageResource(R.drawable.project_check_off)
                adapter.shareBeans[position].isCheck = false
                adapter.selectedItems.remove(adapter.shareBeans[position])
                holder.layout.setBackgroundResource(R.color.layout_out_bg)
            } else {
                holder.checkBox.setImageResource(R.drawable.project_check_on)
                adapter.shareBeans[position].isCheck = true
                adapter.selectedItems.add(adapter.shareBeans[position])
                holder.layout.setBackgroundResource(R.color.green)

            }
        } else {
            if (adapter.shareBeans[position].itemData.isDir) {
                // 单选文件夹，则执行导航交互行为
                adapter.folderPath = adapter.shareBeans[position].itemData.displayPath(adapter.folderPath)
                adapter.shareBeans = PMExportManager.projectFilesAtPath(adapter.folderPath, 1)
                adapter.selectedItems.clear()
                adapter.notifyDataSetChanged()

                adapter.listenerRef?.get()?.onPathSelected(adapter.folderPath)
            } else {
                // 单选文件，则执行勾选交互行为
                if (adapter.selectedItems.size == 1) {
                    // 如果已经存在一个选中项，则取消这一选中
                    val lastSelected = adapter.selectedItems[0]
                    // Outside selection mode at most one file stays selected. The previous file is
                    // found in shareBeans by indexOf, unchecked and rebound, so its row is redrawn
                    // without the mark.
                    val lastSelectedIndex = adapter.shareBeans.indexOf(lastSelected)
                    adapter.shareBeans[lastSelectedIndex].isCheck = false
                    adapter.notifyItemChanged(lastSelectedIndex)
                    adapter.selectedItems.clear()
                }
                // For example, tapping file B while A is selected clears A's flag, refreshes A's
                // row, and leaves selectedItems holding only B.
                adapter.selectedItems.add(adapter.shareBeans[position])
                adapter.shareBeans[position].isCheck = true
                holder.layout.setBackgroundResource(R.color.green)
            }
        }
    }

}
