package app.common

import com.calrivo.photosmeasure.modelmanager.PMProjectItemData

/**
 * Events of a project list: a tap on an item (with the folder that holds it), a long press that
 * starts selection, and a selection toggle at a position.
 */
interface ProjectCallback {
    fun onItemClicked(itemData: PMProjectItemData, path: String)
    fun onItemLongClicked()
    fun onSelectionChanged(selected: Boolean, position: Int)
}
