package app.common

import com.calrivo.photosmeasure.modelmanager.PMProjectItemData

/**
 * Events of a project list: a tap on an item (with the folder that holds it), a long press that
 * starts selection, and a selection toggle at a position.
 */
interface ProjectCallback {
    fun onItemUpdated(itemData: PMProjectItemData, path: String)
    fun onComplete()
    fun onStateChanged(selected: Boolean, position: Int)
}
