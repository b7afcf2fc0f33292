/*
 * Opens a tapped search result. A directory reopens ProjectActivity at its path. Anything else
 * opens PictureEditActivity with the item's data and the directory that contains the file.
 */
package app.adapter

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.calrivo.photosmeasure.activity.PictureEditActivity
import com.calrivo.photosmeasure.activity.ProjectActivity
import java.io.File

class SearchItemClickListener(private val holder: SearchResultAdapter.SearchViewHolder, private val adapter: SearchResultAdapter) : View.OnClickListener{
    override fun onClick(v: View) {
        val pos=holder.adapterPosition
        // NO_POSITION means the row is no longer bound to an item, so there is nothing to open.
        if (pos == RecyclerView.NO_POSITION) return
        if(adapter.filteredList[pos].isDirectory) {
            val intent = Intent().apply {
                setClass(adapter.context, ProjectActivity::class.java)
                // Together these flags clear any activities above an existing ProjectActivity in
                // the task, and that instance receives the intent instead of a new one being
                // created.
                addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                putExtra("filePath", adapter.filteredList[pos].filePath)
            }
            adapter.context.startActivity(intent)
        }else{
            val intent = Intent(adapter.context, PictureEditActivity::class.java)
            intent.putExtra("projectData", adapter.filteredList[pos].itemData)
            // The editor gets the file's parent directory, which the adapters also use as the base
            // for thumbnail paths.
            intent.putExtra("projectPath", File(adapter.filteredList[pos].filePath!!).parentFile!!.absolutePath)
            adapter.context.startActivity(intent);
        }
    }
}
