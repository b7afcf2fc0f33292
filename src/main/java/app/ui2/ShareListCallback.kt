/*
 * Callback that receives an updated list of ShareBean entries.
 */
package app.ui2

import com.calrivo.photosmeasure.bean.ShareBean

interface ShareListCallback {
    fun onSharesUpdated(shares: List<ShareBean>)
}
