/*
 * Shows project folders and photos as list rows. A folder row gets a folder icon and a visible
 * arrow. Any other row gets a Glide-loaded thumbnail, and every row gets the entry's title. The
 * constructor finds or creates the project folder under app-specific external storage, and each
 * thumbnail path is resolved against it. setSelectionMode switches between browsing and selecting:
 * it clears every check flag and selectedItems, then rebinds all rows. A row tap goes to a
 * FileItemClickListener built from this adapter, the holder and the bound position.
 */
package app.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.common.AppKey
import com.calrivo.photosmeasure.R
import com.calrivo.photosmeasure.bean.ShareBean
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.signature.ObjectKey
import java.io.File
import java.lang.ref.WeakReference

class ExportProjectAdapter(
    val context: Context,
    var shareBeans: List<ShareBean>
) : RecyclerView.Adapter<ExportProjectAdapter.ExportViewHolder>() {
    /**
     * Absolute path of the project folder, assigned once in init; non-folder rows build their
     * thumbnail path from it.
     */
    var folderPath: String
    /**
     * A WeakReference does not keep the PathListener reachable, so whoever reads it must handle
     * get() returning null.
     */
    var listenerRef: WeakReference<PathListener>? = null
    /**
     * The setter is private, so the mode changes only through setSelectionMode, which also resets
     * all check flags.
     */
    var selectionMode = false
        private set
    var selectedItems: MutableList<ShareBean> = ArrayList()

    init {
        // getExternalFilesDir returns null when external storage is unavailable, and the !! then
        // throws during construction. mkdirs creates any missing parents, and its result is
        // ignored.
        folderPath = File(context.getExternalFilesDir(AppKey.PROJECT_FOLDER.value)!!.absolutePath).run {
            if (!exists()) mkdirs()
            this
        }.absolutePath
    }


    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ExportViewHolder {
        return ExportViewHolder(
            LayoutInflater.from(context).inflate(R.layout.export_add_project_item, parent, false)
        )
    }

    /**
     * Runs on entering and on leaving selection mode alike. Each new selection therefore starts
     * empty, and the full rebind updates checkbox visibility and backgrounds on every visible row.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setSelectionMode(isSelectionMode: Boolean) {
        selectionMode = isSelectionMode;
        selectedItems.clear();
        for (item in shareBeans) {
            item.isCheck = false
        }
        notifyDataSetChanged();
    }

    override fun getItemCount(): Int {
        return shareBeans.size
    }

    override fun onBindViewHolder(holder: ExportViewHolder, position: Int) {
        // Folders need no image load; only non-folder rows start a Glide request.
        if (shareBeans[position].itemData.isDir) {
            holder.image.setImageResource(R.drawable.project_folder);
            holder.nextImage.visibility = View.VISIBLE
        } else {
            val path=shareBeans[position].itemData.thumbFile(folderPath)
            Glide
                .with(context)
                .load(path)
                .signature(ObjectKey(File(path).length()))
                .error(R.drawable.project_photo_error)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(holder.image);
            holder.nextImage.visibility = View.INVISIBLE
        }
        // The checkbox appears only in selection mode; its image follows the item's isCheck flag.
        if (selectionMode) {
            // 显示checkbox
            holder.checkBox.visibility = View.VISIBLE;
            // 设置选中状态
            if (shareBeans[position].isCheck) {
                holder.checkBox.setImageResource(R.drawable.project_check_on)
            } else {
                holder.checkBox.setImageResource(R.drawable.project_check_off);
            }
        } else {
            // 不显示checkbox
            holder.checkBox.visibility = View.GONE;
        }

        // Set background color
        if (shareBeans[position].isCheck) {
            // The background follows isCheck even outside selection mode, but setSelectionMode
            // clears every flag, so after a mode switch every row shows the default background.
            holder.layout.setBackgroundResource(R.color.green);
        } else {
            holder.layout.setBackgroundResource(R.color.layout_out_bg);
        }

        // Set project name
        holder.nameText.text = shareBeans[position].itemData.title;

        // A new listener is made on each bind and captures this bind's position; the next rebind
        // replaces it.
        holder.layout.setOnClickListener(
            FileItemClickListener(
                this,
                holder,
                position,
            )
        )
    }



    class ExportViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.export_add_project_image)
        val nameText: TextView = view.findViewById(R.id.export_add_project_textName)
        val layout: RelativeLayout = view.findViewById(R.id.export_add_project_layout)
        val checkBox: ImageView = view.findViewById(R.id.export_add_project_cbx)
        val nextImage: ImageView = view.findViewById(R.id.export_add_project_imageNext)
    }
}
