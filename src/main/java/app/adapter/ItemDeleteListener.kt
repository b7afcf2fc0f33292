package app.adapter

import android.annotation.SuppressLint
import android.view.View
import app.common.EventType
import com.calrivo.photosmeasure.modelmanager.PMExportManager
import org.greenrobot.eventbus.EventBus

/**
 * Mode 0 means owner is an ExportAdapter and any other value means a BackupAdapter. Only the two
 * secondary constructors set it, so the cast in each branch matches its owner.
 */
class ItemDeleteListener private constructor(private val mode: Int, private val position: Int, private val owner: Any) : View.OnClickListener {
    @SuppressLint("NotifyDataSetChanged")
    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                val target = owner as ExportAdapter
                // The bean is read before it is removed so it can also be taken out of
                // selectedItems. Position was captured at bind time and indexes
                // PMExportManager.list.
                val removedBean = PMExportManager.list[position]
                
                // 如果项目已被选中且在 selectedItems 列表中，也需要从那里移除
                if (target.selectedItems.lastIndexOf(removedBean) != -1) {
                    target.selectedItems.remove(removedBean)
                }
                
                // 从数据源中移除项目
                PMExportManager.list.remove(removedBean)
                
                // 通知监听者当前数量
                if (target.getSelectMode()) {
                    target.getListener()?.get()?.onCountChanged(target.selectedItems.size)
                } else {
                    target.getListener()?.get()?.onCountChanged(PMExportManager.list.size)
                }
                
                target.notifyDataSetChanged()
            }
            else -> {
                val target = owner as BackupAdapter
                // The listener is told first, then the file is deleted from disk and its entry
                // removed from files, then the adapter's delete event is posted.
                target.listener.onDelete()
                target.files[position].delete()
                target.files.removeAt(position)

                EventBus.getDefault().post(target.deleteEvent)
                target.notifyDataSetChanged()
            }
        }
    }

    constructor(position: Int, owner: ExportAdapter) : this(0, position, owner)
    constructor(owner: BackupAdapter, position: Int) : this(1, position, owner)
}
