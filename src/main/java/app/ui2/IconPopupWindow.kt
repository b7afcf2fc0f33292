/*
 * Builds a fixed-size popup with two nine-column icon grids. One grid shows the common icon set
 * and the other the decoration set, each through an IconTypeAdapter keyed by an AppKey value. A
 * tap in either grid goes through CommonIconListener or DecorationIconListener, and both send the
 * plain index to whatever IconSelectCallback the owner put in indexCallback. Both grids report
 * indices the same way, so the callback receives no sign of which grid was tapped. Only a weak
 * reference is stored, so the owner must keep its callback alive.
 */
package app.ui2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.IconTypeAdapter
import app.common.AppKey
import app.listeners.DisplayUtils
import com.calrivo.photosmeasure.R
import java.lang.ref.WeakReference

class IconPopupWindow(context: Context) : BasePopupWindow(context), View.OnClickListener {
    private val contentView = LayoutInflater.from(context).inflate(R.layout.picture_icon_popupwindow, null)
    private var commonRecycler : RecyclerView? = null
    private var decorationRecycler : RecyclerView? = null
    private val commonAdapter : IconTypeAdapter
    private val decorationAdapter : IconTypeAdapter
    /**
     * Held weakly, so the popup does not keep the callback alive. While this is null or its
     * referent has been collected, icon taps are dropped.
     */
    var indexCallback : WeakReference<IconSelectCallback?>?= null

    init {
        setContentView(contentView)
        // Converts dp to pixels, and adding 0.5 before truncating rounds to the nearest pixel. For
        // example, at density 2.0 the width is 350 × 2 + 0.5 = 700.5, which becomes 700 px, and
        // the height becomes 560 px.
        setWidth((350.0f * DisplayUtils.getDisplayMetrics(context, "context").density + 0.5f).toInt())
        setHeight((280.0f * DisplayUtils.getDisplayMetrics(context, "context").density + 0.5f).toInt())

        commonRecycler = contentView.findViewById(R.id.picture_button_icon_commonRecycler)
        decorationRecycler = contentView.findViewById(R.id.picture_button_icon_trimRecycler)

        isOutsideTouchable = true
        windowLayoutType = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL

        commonAdapter = IconTypeAdapter(context, AppKey.ICON_COMMON.value)
        decorationAdapter = IconTypeAdapter(context, AppKey.ICON_DECORATION.value)

        // A span count of 9 lays each grid out nine icons per row, with rows stacking downward.
        val commonManager = GridLayoutManager(context, 9)
        commonManager.orientation = androidx.recyclerview.widget.RecyclerView.VERTICAL
        val decorationManager = GridLayoutManager(context, 9)
        decorationManager.orientation = androidx.recyclerview.widget.RecyclerView.VERTICAL

        commonRecycler?.layoutManager = commonManager
        decorationRecycler?.layoutManager = decorationManager
        commonRecycler?.adapter = commonAdapter
        decorationRecycler?.adapter = decorationAdapter

        commonRecycler?.isNestedScrollingEnabled = false
        decorationRecycler?.isNestedScrollingEnabled = false

        // Each listener gets this popup rather than the callback, so it reads indexCallback at tap
        // time, and setting the callback after construction still works.
        commonAdapter.listener = CommonIconListener(this)
        decorationAdapter.listener = DecorationIconListener(this)
    }

    override fun onClick(view: View?) {}
}
