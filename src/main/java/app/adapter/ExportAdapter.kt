/*
 * Shows the entries in PMExportManager.list as rows, each with a title, a thumbnail loaded with no
 * memory or disk caching, and a check mark that appears only in select mode. setSelectMode
 * switches modes, clears selectedItems and every entry's isCheck, then rebinds all rows. Row taps
 * go to ExportItemClickListener and delete taps go to ItemDeleteListener. Both hold this adapter
 * and the bound position, and they report back through the weakly held ShareListener.
 */
package app.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ShareListener
import com.calrivo.photosmeasure.R
import com.calrivo.photosmeasure.bean.ShareBean
import com.calrivo.photosmeasure.modelmanager.PMExportManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import java.lang.ref.WeakReference

/**
 * Rows always come from PMExportManager.list. selectedItems holds the checked subset in
 * select mode and is kept in step by the click and delete listeners.
 */
public class ExportAdapter(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The click and delete listeners read this through getSelectMode. It decides whether a tap
     * toggles a check and whether the reported count is the selection or the whole list.
     */
    private var selectMode: Boolean = false
    val selectedItems: MutableList<ShareBean> = mutableListOf()
    /**
     * The listener is held weakly, so callers go through get() and skip the call once the listener
     * has been cleared.
     */
    private var listener: WeakReference<ShareListener>? = null

    // 获取当前可见的列表
    fun getVisibleList(): List<ShareBean> {
        // In select mode this returns the live selectedItems list itself, so later toggles show
        // through to whoever holds it.
        return if (selectMode) selectedItems else PMExportManager.list
    }

    // selectMode 的 setter，切换时重置选中状态
    @SuppressLint("NotifyDataSetChanged")
    public fun setSelectMode(mode: Boolean) {
        selectMode = mode
        // 清空选中项
        selectedItems.clear()
        // 更新数据源
        for (item in PMExportManager.list) {
            // The flags are reset on the shared list so that the icons drawn in onBindViewHolder
            // agree with the now-empty selectedItems.
            item.isCheck = false
        }
        // 通知数据变化
        notifyDataSetChanged()
    }

    // selectMode 的 getter
    public fun getSelectMode(): Boolean {
        return selectMode
    }

    public fun getListener(): WeakReference<ShareListener>? {
        return listener
    }

    public fun setListener(listener: WeakReference<ShareListener>?) {
        this.listener = listener
    }

    override fun getItemCount(): Int {
        // The count ignores selectMode. Every entry stays listed in both modes, and only its check
        // icon changes.
        return PMExportManager.list.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val exportHolder = holder as ExportViewHolder

        exportHolder.title.text = PMExportManager.list[position].itemData.title
            if (selectMode) {
                exportHolder.checkBox.visibility = View.VISIBLE;
                if (PMExportManager.list[position].isCheck) {
                    exportHolder.checkBox.setImageResource(R.drawable.project_check_on);
                } else {
                    exportHolder.checkBox.setImageResource(R.drawable.project_check_off);
                }
        } else {
            exportHolder.checkBox.visibility = View.GONE;
        }

        // The thumbnail file is resolved from the entry's itemData against its folderPath. The
        // placeholder appears when loading fails.
        val  thumbFile = PMExportManager.list[position].itemData.thumbFile(PMExportManager.list[position].folderPath)
        Glide.with(context)
            .load(thumbFile)
            .error(R.drawable.placeholder)
            .skipMemoryCache(true)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .into(exportHolder.icon)

        // New listeners are made on every bind, which replaces any set on a recycled holder.
        exportHolder.layout.setOnClickListener(ExportItemClickListener(this,exportHolder, position))
        exportHolder.deleteView.setOnClickListener(ItemDeleteListener(position ,this))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ExportViewHolder(
            LayoutInflater.from(context).inflate(R.layout.export_item, parent, false)
        )
    }

    public class ExportViewHolder(view: View) : RecyclerView.ViewHolder(view){
        val checkBox: ImageView = view.findViewById(R.id.export_item_cbx);
        val icon: ImageView = view.findViewById(R.id.export_item_icon);
        val title: TextView = view.findViewById(R.id.export_item_text);
        init {
            val more: ImageView = view.findViewById(R.id.export_item_more)
        }
        val layout: RelativeLayout = view.findViewById(R.id.export_item_layout);
        val deleteView: LinearLayout = view.findViewById(R.id.export_item_delete_linner)
    }
}
