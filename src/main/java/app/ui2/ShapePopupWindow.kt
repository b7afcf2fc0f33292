/*
 * Shows a 150 by 230 dp popup with a vertical list of shapes. A pick in the adapter goes through
 * ShapeSelectRelay, which forwards the shape code to the weakly held ShapeSelectListener, so an
 * unset or collected listener drops it.
 */
package app.ui2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ShapeAdapter
import com.calrivo.photosmeasure.R
import java.lang.ref.WeakReference

class ShapePopupWindow(context: Context): BasePopupWindow(context), View.OnClickListener {


    private val contentView = LayoutInflater.from(context).inflate(R.layout.picture_shape_popupwindow,null)

    private var recyclerView: RecyclerView

    var listener: WeakReference<ShapeSelectListener>? = null




    init {

        contentView.run {
            recyclerView = contentView.findViewById(R.id.picture_shape_popupwindow_recycler)
        }
        setContentView(contentView)
        // Both sizes are dp converted to pixels with rounding: at density 2.0, width is 300.5
        // truncated to 300 and height 460.5 to 460.
        setWidth((context.resources.displayMetrics.density*150f + 0.5f).toInt())
        setHeight((context.resources.displayMetrics.density*230f + 0.5f).toInt())
        setOutsideTouchable(true)
        setWindowLayoutType(1010)
        val shapeAdapter = ShapeAdapter(context)
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = RecyclerView.VERTICAL
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = shapeAdapter

        val shapeSelectRelay = ShapeSelectRelay(this)
        shapeAdapter.listener = shapeSelectRelay
    }

    override fun onClick(v: View?) {
        //nothing
    }
}
