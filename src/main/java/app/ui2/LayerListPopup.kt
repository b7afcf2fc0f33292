/*
 * Shows the given layers in a vertical list inside a popup sized from the screen, with system bars
 * hidden over its content. The adapter gets the layer list and a LayerActionRelay built on this
 * popup as its listener; ownerRef stays null here until a caller sets it.
 */
package app.ui2

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import androidx.appcompat.widget.ViewGeometry
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.LayerListAdapter
import app.util.PhotoUtils
import com.calrivo.photosmeasure.R
import com.calrivo.photosmeasure.pmview.PMView
import java.lang.ref.WeakReference

/**
 * 图层管理面板
 */
class LayerListPopup(var context: Context,
                     val layers : List<PMView>) : PopupWindow(context) {

    /**
     * Weak, so the popup does not keep the callback owner alive; null until a caller assigns it.
     */
    var ownerRef : WeakReference<LayerListCallback>? = null

    private val contentView = LayoutInflater.from(context).inflate(R.layout.picture_layer_popupwindow, null)
    /**
     * Hides the navigation and status bars, keeps them hidden until the user swipes, and keeps the
     * layout stable while they toggle.
     */
    val systemUiFlags: Int =
         View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
         View.SYSTEM_UI_FLAG_FULLSCREEN or
         View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
         View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
         View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
    lateinit var recyclerView: RecyclerView
    lateinit var adapter: LayerListAdapter

    init {
        setContentView(contentView)
        setBackgroundDrawable(BitmapDrawable())
        // Half the screen width on phones and a third on tablets; for example, a 1080 px wide
        // phone gives 540 px.
        width =if (!PhotoUtils.isTablet(context)) PhotoUtils.getScreenWidth(context)/2 else PhotoUtils.getScreenWidth(context)/3
        height = PhotoUtils.getScreenHeight(context)/2
        contentView.systemUiVisibility = systemUiFlags
        // Touches outside the popup dismiss it.
        isOutsideTouchable = true
        animationStyle = R.style.popupWindow_left
        recyclerView = contentView.findViewById(R.id.recycler_layer)
        adapter = LayerListAdapter(context)
        recyclerView.layoutManager = LinearLayoutManager(context).also { it.orientation = LinearLayoutManager.VERTICAL }
        recyclerView.adapter = adapter
        ViewGeometry.setOverScrollMode(recyclerView, View.OVER_SCROLL_IF_CONTENT_SCROLLS)
        // The adapter lists the editor's own layer list, so it always shows the current layers.
        adapter.mLayerList = layers
        adapter.listener = LayerActionRelay(this)
    }


}
