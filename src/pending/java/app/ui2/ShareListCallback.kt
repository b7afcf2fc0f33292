package app.ui2

import com.calrivo.photosmeasure.bean.ShareBean

/**
 * Receives the items picked in the project popup, in one call.
 */
interface ShareListCallback {
    fun onCheckListChanged(checkList: MutableList<ShareBean>)
}
