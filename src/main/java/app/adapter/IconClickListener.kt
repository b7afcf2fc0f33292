/*
 * Handles a tap on an icon in IconTypeAdapter. Only when PhotoUtils.checkVip passes for
 * "WidgetType" does it log an analytics event with the icon's name and report the icon's type to
 * the adapter's listener.
 */
package app.adapter

import android.view.View
import app.util.PhotoUtils
import com.umeng.analytics.MobclickAgent

class IconClickListener(private val holder: IconTypeAdapter.IconViewHolder, private val owner: IconTypeAdapter) : View.OnClickListener {
    override fun onClick(v: View) {
        // The position is read at tap time, not captured at bind, so it follows the row if items
        // move.
        val pos = holder.adapterPosition
        if (PhotoUtils.checkVip(owner.context, "WidgetType")) {
            MobclickAgent.onEvent(owner.context, "Picture_Edit_IconType", owner.icons[pos].name)
            if (owner.listener != null) {
                owner.listener!!.onIconSelected(owner.icons[pos].type)
            }
        }
    }
}
