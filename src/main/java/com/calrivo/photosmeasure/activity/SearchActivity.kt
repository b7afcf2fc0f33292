/*
 * Search screen over files under the default data folder. onCreate runs
 * ProjectFileUtils.searchFiles once, synchronously, with the current filterType and gives the
 * result to SearchResultAdapter; typing is handled by a SearchTextWatcher holding this activity.
 * The cancel button clears the text and resets the adapter to the full list, and the type button
 * opens a single-choice dialog over all, folder and file, preselected by selectedIndex.
 */
package com.calrivo.photosmeasure.activity

import app.adapter.SearchResultAdapter
import android.app.AlertDialog
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrivo.photosmeasure.R
import com.calrivo.photosmeasure.bean.SearchBean
import com.calrivo.photosmeasure.modelmanager.PMDataManager
import app.databinding.AccountSettingsBinding
import app.listeners.DialogClickDelegate
import app.listeners.DialogClickListener
import app.listeners.SearchTextWatcher
import app.ui.ProjectFileUtils
import app.ui.NoOpClickListener

class SearchActivity : BaseActivity(), View.OnClickListener {

    companion object { const val REQUEST_CODE = 0 }//REQUEST_CODE

    lateinit var binding: AccountSettingsBinding
    lateinit var searchList: List<SearchBean>
    lateinit var adapter: SearchResultAdapter
    /**
     * Checked item of the type dialog; 0 is the first entry, all, matching the default filterType.
     */
    var selectedIndex = 0
    var filterType = "all"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this,
            R.layout.activity_search
        )

        // searchList is fetched only here; cancel reuses this result rather than searching again.
        searchList = ProjectFileUtils.searchFiles(this, PMDataManager.defaultFolderPath(this), Int.MAX_VALUE, filterType)

        adapter = SearchResultAdapter(this, searchList, filterType)

        val layoutManager = LinearLayoutManager(this).apply { this.orientation = RecyclerView.VERTICAL }
        binding.searchRecycler.layoutManager = layoutManager
        binding.searchRecycler.adapter = adapter
        binding.searchEditText.addTextChangedListener(SearchTextWatcher(this))
        binding.searchBackLinear.setOnClickListener(this)
        binding.searchCancel.setOnClickListener(this)
        binding.searchType.setOnClickListener(this)
    }//onCreate()

    override fun onClick(v: View) {
        when(v.id) {
            R.id.search_back_linear -> {
                finish()
            }

            R.id.search_cancel -> {
                // setText triggers the SearchTextWatcher; the adapter fields set after it leave
                // the full list in place.
                binding.searchEditText.setText("")
                // show the whole list again with the current file type
                adapter.searchList = searchList
                adapter.filterType = filterType
                adapter.filteredList = searchList
                adapter.notifyDataSetChanged()
            }

            R.id.search_type -> {
                val listener = DialogClickListener(this, 0)
                val builder = AlertDialog.Builder(this)
                    .setTitle(R.string.file_type)
                    .setSingleChoiceItems(
                        arrayOf(getString(R.string.all),
                                getString(R.string.folder),
                                getString(R.string.file)),
                        selectedIndex, DialogClickDelegate(listener, 1))
                    .setNeutralButton(R.string.ok, NoOpClickListener)
                val dialog = builder.create()
                // Taps outside do not close the dialog, so it ends only through the OK button or
                // back.
                dialog.setCanceledOnTouchOutside(false)
                dialog.show()
            }
        }
    }//onClick()
}//class
