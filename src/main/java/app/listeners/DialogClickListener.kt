/*
 * Handles clicks on choice dialogs, and index decides how the host is treated. For index 0 the
 * host must be a SearchActivity: the clicked row sets the search filter type, its selection index
 * and the filter icon's look, then reruns the file search under the default folder and hands the
 * result to the adapter. Any other index treats the host as a DialogHelper.InputCallback and
 * reports a cancel.
 */
package app.listeners

import android.content.DialogInterface
import app.ui.DialogHelper
import app.ui.ProjectFileUtils
import com.calrivo.photosmeasure.R
import com.calrivo.photosmeasure.activity.SearchActivity
import com.calrivo.photosmeasure.modelmanager.PMDataManager

/**
 * activity is typed Any, so a host that doesn't match the cast chosen by index fails with
 * ClassCastException at click time.
 */
class DialogClickListener(private val activity: Any, val index: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (index) {
            0 -> {
                with(activity as SearchActivity) {
                    // A which outside 0..2 changes nothing here, but the search below still reruns
                    // with the current filterType.
                    when (which) {
                        0 -> {
                            filterType = "all"
                            selectedIndex = 0
                            // Converts 3 dp to pixels rounded to nearest: at density 2.0, 3 * 2.0
                            // + 0.5 = 6.5, which truncates to 6 px.
                            binding.searchType.setPadding(
                                (3 * resources.displayMetrics.density + 0.5f).toInt(),
                                (3 * resources.displayMetrics.density + 0.5f).toInt(),
                                (3 * resources.displayMetrics.density + 0.5f).toInt(),
                                (3 * resources.displayMetrics.density + 0.5f).toInt()
                            )
                            binding.searchType.setImageResource(R.drawable.search_dialog_icon)
                        }

                        1 -> {
                            filterType = "folder"
                            selectedIndex = 1
                            // The folder and file filters use 6 dp padding and a different icon;
                            // at density 2.0 that is 12 px.
                            binding.searchType.setPadding(
                                (6 * resources.displayMetrics.density + 0.5f).toInt(),
                                (6 * resources.displayMetrics.density + 0.5f).toInt(),
                                (6 * resources.displayMetrics.density + 0.5f).toInt(),
                                (6 * resources.displayMetrics.density + 0.5f).toInt()
                            )
                            binding.searchType.setImageResource(R.drawable.search_dialog_icon_shape)
                        }

                        2 -> {
                            filterType = "file"
                            selectedIndex = 2
                            binding.searchType.setPadding(
                                (6 * resources.displayMetrics.density + 0.5f).toInt(),
                                (6 * resources.displayMetrics.density + 0.5f).toInt(),
                                (6 * resources.displayMetrics.density + 0.5f).toInt(),
                                (6 * resources.displayMetrics.density + 0.5f).toInt()
                            )
                            binding.searchType.setImageResource(R.drawable.search_dialog_icon_shape)
                        }
                    }
                    searchList = ProjectFileUtils.searchFiles(this,
                        PMDataManager.defaultFolderPath(this),
                        Int.MAX_VALUE,
                        filterType)
                    // searchList and filteredList are set to the same result list object.
                    adapter.searchList = searchList
                    // The adapter fields are set before notifyDataSetChanged so the redraw sees
                    // the new list and filter type.
                    adapter.filterType = filterType
                    adapter.filteredList = searchList
                    adapter.notifyDataSetChanged()
                }
            }

            else -> {
                (activity as DialogHelper.InputCallback).onCancel()
                return
            }
        }
    }
}
