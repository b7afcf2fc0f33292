/*
 * Lets a MoveFolderPopup browse into folders: clicking a directory item navigates there, while
 * long clicks and selection changes are ignored.
 */
package app.ui2

import android.view.View
import app.common.ProjectCallback
import com.calrivo.photosmeasure.modelmanager.PMProjectItemData

class DirectoryItemListener(val dialog: MoveFolderPopup) : ProjectCallback {
    override fun onItemClicked(itemData: PMProjectItemData, path: String) {
        // Non-directory items do nothing; back appears because a deeper level is now open.
        if (itemData.isDir) {
            dialog.back.visibility = View.VISIBLE
            dialog.navigateTo(itemData.displayPath(path))
        }
    }

    override fun onItemLongClicked() {
    }

    override fun onSelectionChanged(selected: Boolean, position: Int) {
    }
}
