/*
 * Shows search results and narrows them by title through the Filterable interface. searchList is
 * the full set. filteredList starts as that same list and is replaced after each filter run.
 * Binding, item count and clicks all read filteredList, so positions refer to the filtered order.
 * Android's Filter runs performFiltering on a worker thread and publishResults on the main thread.
 * filterType limits matches to files for "file", folders for "folder", or keeps every kind for any
 * other value.
 */
package app.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calrivo.photosmeasure.R
import com.calrivo.photosmeasure.bean.SearchBean
import com.bumptech.glide.Glide
import java.io.File
import java.util.Locale

class SearchResultAdapter(
    val context: Context,
    var searchList: List<SearchBean>,
    var filterType: String
) :
    RecyclerView.Adapter<SearchResultAdapter.SearchViewHolder>(), Filterable {

    var filteredList: List<SearchBean> = searchList
    override fun getFilter(): Filter {
        // Returns a new filter on each call, and each filter reads searchList and filterType when
        // it runs.
        return SearchFilter()
    }
    override fun getItemCount(): Int {
        return filteredList.size
    }

    override fun onBindViewHolder(holder: SearchViewHolder, position: Int) {
        // A file's thumbnail is resolved against the directory that contains its filePath.
        if (filteredList[position].itemData.isDir) {
            holder.icon.setImageResource(R.drawable.project_folder)
        } else {
            Glide.with(context).load(
                filteredList[position].itemData.thumbFile(File(filteredList[position].filePath).parentFile!!.absolutePath)
            ).into(holder.icon)
        }
        holder.titleText.text = filteredList[position].itemData.title
        holder.pathText.text = filteredList[position].text
        holder.layout.setOnClickListener(SearchItemClickListener(holder, this))
    }

    /**
     * Holds only the latest inflated row view; each onCreateViewHolder call overwrites it.
     */
    var rootView:View?=null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchViewHolder {
       rootView=LayoutInflater.from(context).inflate(R.layout.search_recycler_item, parent, false);
        return SearchViewHolder(rootView!!)
    }

    class SearchViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon:ImageView=view.findViewById(R.id.search_recycler_item_icon)
        val titleText:TextView=view.findViewById(R.id.search_recycler_item_title)
        val pathText:TextView=view.findViewById(R.id.search_recycler_item_path)

        val layout:RelativeLayout=view.findViewById(R.id.search_recycler_item_layout)
    }
    private inner  class SearchFilter:Filter(){
        override fun performFiltering(constraint: CharSequence): FilterResults {
            val filterResults = FilterResults()
            val tempList: MutableList<SearchBean> = ArrayList()
            // Example: constraint "Ro" with filterType "folder". The folder "Roof" is kept. The
            // file "Room" matches but is dropped as a file. The folder "Door" is dropped because
            // "door" does not contain "ro". An empty constraint matches every title.
            for (item in searchList) {
                // Both sides are lowercased with Locale.ROOT, so matching does not vary with the
                // device locale.
                if (item.itemData.title?.lowercase(Locale.ROOT)
                        ?.contains(constraint.toString().lowercase(Locale.ROOT))!!
                ) {
                    if (filterType == "file") {
                        if (!item.itemData.isDir) {
                            tempList.add(item)
                        }
                    } else if (filterType == "folder") {
                        if (item.itemData.isDir) {
                            tempList.add(item)
                        }
                    } else {
                        tempList.add(item)
                    }
                }
            }
            filterResults.values = tempList
            filterResults.count = tempList.size
            return filterResults
        }

        @SuppressLint("NotifyDataSetChanged")
        override fun publishResults(
            constraint: CharSequence,
            results: FilterResults
        ) {
            // Takes the list built in performFiltering and swaps in that reference, then rebinds
            // every row.
            filteredList = results.values as MutableList<SearchBean>
            notifyDataSetChanged()
        }
    }
}
