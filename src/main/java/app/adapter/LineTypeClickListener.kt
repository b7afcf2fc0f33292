/*
 * Handles a tap on a line-type cell. It finds the entry at the holder's current position. VIP
 * entries must pass PhotoUtils.checkVip with the "Line" tag before anything else happens. It then
 * logs an analytics event named after the entry and passes the entry's code to the text or line
 * callback.
 */
package app.adapter

import android.view.View
import app.util.PhotoUtils
import com.umeng.analytics.MobclickAgent

class LineTypeClickListener(private val holder: LineTypeAdapter.LineTypeViewHolder,private val adapter: LineTypeAdapter): View.OnClickListener {
    override fun onClick(view: View) {
        val pos = holder.adapterPosition
        // The && short-circuits, so non-VIP entries never call checkVip; when checkVip returns
        // false, the tap is dropped with no event and no callback.
        if(adapter.lineTypes[pos].isVip&&!PhotoUtils.checkVip(adapter.context,"Line")){
            return
        }
        // The exact string "text" picks the text path; any other type value, including an empty
        // one, takes the line path.
        if(adapter.lineTypes[pos].type=="text"){
            MobclickAgent.onEvent(adapter.context,"Picture_Edit_LineType_text",adapter.lineTypes[pos].name)
            adapter.listener?.onTextClicked(adapter.lineTypes[pos].code)
        }else{
            MobclickAgent.onEvent(adapter.context,"Picture_Edit_LineType_line",adapter.lineTypes[pos].name)
            adapter.listener?.onLineClicked(adapter.lineTypes[pos].code)
        }
    }
}
