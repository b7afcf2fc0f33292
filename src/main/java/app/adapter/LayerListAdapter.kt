package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calrivo.photosmeasure.R
import com.calrivo.photosmeasure.model.PMLineEndPointType
import com.calrivo.photosmeasure.model.PMNoteType
import com.calrivo.photosmeasure.model.PMShapeType
import com.calrivo.photosmeasure.model.PMWidgetType
import com.calrivo.photosmeasure.pmview.PMAngleView
import com.calrivo.photosmeasure.pmview.PMArrowView
import com.calrivo.photosmeasure.pmview.PMLineView
import com.calrivo.photosmeasure.pmview.PMNoteView
import com.calrivo.photosmeasure.pmview.PMShapeView
import com.calrivo.photosmeasure.pmview.PMView
import com.calrivo.photosmeasure.pmview.PMViewType
import com.calrivo.photosmeasure.pmview.PMWidgetView

/**
 * Lists the drawn layers as rows. mLayerList is lateinit, so it must be assigned before the
 * RecyclerView first calls getItemCount.
 */
class LayerListAdapter(val context: Context) :
    RecyclerView.Adapter<LayerListAdapter.LayerViewHolder>() {
    lateinit var mLayerList: List<PMView>
    lateinit var view: View

    var listener: OnLayerActionListener?=null

    override fun onBindViewHolder(holder: LayerViewHolder, index: Int) {
        // The row index comes from holder.adapterPosition rather than the index argument, and that
        // same value is what the click and visibility callbacks below report.
        val position=holder.adapterPosition
        // Only the last row hides its divider. Every other row must set it visible again, because
        // holders are reused.
        if (position==mLayerList.size-1) {
            holder.divider.visibility=View.GONE
        }else{
            holder.divider.visibility=View.VISIBLE
        }

        // marker for the active layer; the else branch below hides it for untyped layers
        holder.checkImage.visibility = View.VISIBLE
        if(mLayerList[position].isActive){
            holder.checkImage.setImageResource(
                2131165388)
        }else{
            holder.checkImage.setImageResource(
                2131165391)
        }
        // Detach the old listener before restoring isChecked, so that binding a recycled row does
        // not fire onVisibilityChanged for a layer nobody touched.
        holder.hideCheckBox.setOnCheckedChangeListener(null)
        holder.hideCheckBox.isChecked=mLayerList[position].isHidden
        // The shape colour tints whichever icon the type branch below sets.
        holder.layerIcon.setColorFilter(mLayerList[position].shapeColor)
        // Each branch casts to the subclass matching getType(). A layer whose type and class
        // disagree throws ClassCastException here.
        when(mLayerList[position].type){
            PMViewType.LINE->{
                val view:PMLineView=mLayerList[position] as PMLineView
                holder.notesText.text = view.text
                // This when is exhaustive with no else, so a new end point type will not compile
                // until it gets an icon. Default shares InnerArrow's icon.
                val iconID=when(view.endPointType){
                    PMLineEndPointType.None->2131165480
                    PMLineEndPointType.Line->2131165477
                    PMLineEndPointType.LineOuterArrow-> 2131165478
                    PMLineEndPointType.LineInnerArrow-> 2131165479
                    PMLineEndPointType.InnerArrow-> 2131165481
                    PMLineEndPointType.OuterArrow-> 2131165476
                    PMLineEndPointType.Round-> 2131165482
                    PMLineEndPointType.Default-> 2131165481
                }
                holder.layerIcon.setImageResource(iconID)
            }
            PMViewType.ANGLE->{
                val view:PMAngleView=mLayerList[position] as PMAngleView
                holder.notesText.text = view.text
                holder.layerIcon.setImageResource(2131165507)
            }
            PMViewType.NOTE->{
                val view:PMNoteView=mLayerList[position] as PMNoteView
                holder.notesText.text = view.text
                // Block, Default and BlockWithLine share one icon, and every other note type gets
                // the second.
                when(view.noteType){
                    PMNoteType.Block,PMNoteType.Default,PMNoteType.BlockWithLine-> holder.layerIcon.setImageResource(2131165492)
                    else -> holder.layerIcon.setImageResource(2131165494)
                }
            }
            PMViewType.DRAW-> {
                holder.notesText.text = ""
                holder.layerIcon.setImageResource(2131165461)
            }
            PMViewType.ARROW-> {
                val view:PMArrowView=mLayerList[position] as PMArrowView
                holder.notesText.text = ""
                holder.layerIcon.setImageResource(2131165506)
            }
            PMViewType.SHAPE-> {
                val view:PMShapeView=mLayerList[position] as PMShapeView
                holder.notesText.text = ""
                // This when is also exhaustive. Default reuses RoundRect's icon.
                val iconID=when(view.shapeType){
                    PMShapeType.Angle-> 2131165507
                    PMShapeType.Oval-> 2131165509
                    PMShapeType.Rect-> 2131165510
                    PMShapeType.AutoAngle-> 2131165505
                    PMShapeType.Arrow-> 2131165506
                    PMShapeType.RoundRect-> 2131165511
                    PMShapeType.Default-> 2131165511
                }
                holder.layerIcon.setImageResource(iconID)
            }
            PMViewType.WIDGET-> {
                val view:PMWidgetView=mLayerList[position] as PMWidgetView
                holder.notesText.text = ""
                // This when is also exhaustive. Map reuses Default's icon and Plus2 reuses Plus's.
                val iconID=when(view.widgetType){
                    PMWidgetType.Default-> 2131165303
                    PMWidgetType.Cross-> 2131165299
                    PMWidgetType.Cross2-> 2131165300
                    PMWidgetType.Finger-> 2131165301
                    PMWidgetType.Nail-> 2131165304
                    PMWidgetType.Check-> 2131165298
                    PMWidgetType.Info-> 2131165302
                    PMWidgetType.Question-> 2131165307
                    PMWidgetType.Note-> 2131165305
                    PMWidgetType.Star-> 2131165308
                    PMWidgetType.Map-> 2131165303
                    PMWidgetType.Stop-> 2131165309
                    PMWidgetType.Plus-> 2131165306
                    PMWidgetType.Plus2-> 2131165306
                    PMWidgetType.Tap-> 2131165328
                    PMWidgetType.Switch-> 2131165327
                    PMWidgetType.Bubble-> 2131165315
                    PMWidgetType.Light-> 2131165318
                    PMWidgetType.Flash-> 2131165317
                    PMWidgetType.Valve1-> 2131165329
                    PMWidgetType.Valve2-> 2131165330
                    PMWidgetType.Shower-> 2131165326
                    PMWidgetType.Fan-> 2131165316
                    PMWidgetType.Wall-> 2131165331
                    PMWidgetType.Phone-> 2131165322
                    PMWidgetType.Plug-> 2131165323
                    PMWidgetType.Router-> 2131165325
                    PMWidgetType.Net-> 2131165321
                    PMWidgetType.Plugin-> 2131165324
                    PMWidgetType.Nail2-> 2131165319
                    PMWidgetType.Nail3-> 2131165320
                }
                holder.layerIcon.setImageResource(iconID)
            }
            else->{
                // Other layer types get no type icon and have the active marker hidden.
                holder.notesText.text = ""
                holder.checkImage.visibility = View.GONE
            }
        }

        // The click reports the position read at bind time.
        holder.layoutItem.setOnClickListener(LayerClickListener(this, position))

        // This is attached only after isChecked is restored above, so it fires only on user
        // toggles.
        holder.hideCheckBox.setOnCheckedChangeListener(LayerCheckListener(this, position))
    }

    /**
     * Each call inflates a fresh row, and view keeps only the latest one.
     */
    override fun onCreateViewHolder(parent: ViewGroup, index: Int): LayerViewHolder {
        view = LayoutInflater.from(context).inflate(
            2131427411,
            parent,
            false
        )
        return LayerViewHolder(view)
    }

    override fun getItemCount(): Int {
        return mLayerList.size
    }

    /**
     * Looks up the row's subviews once per holder so that binding does not repeat findViewById.
     */
    class LayerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val layoutItem: LinearLayout = view.findViewById(R.id.layout_item)
        val layerIcon: ImageView = view.findViewById(R.id.img_layer_icon)
        val notesText: TextView = view.findViewById(R.id.text_layer_notes)
        val checkImage: ImageView = view.findViewById(R.id.image_layer_check)
        val hideCheckBox: CheckBox = view.findViewById(R.id.checkbox_layer_hide)
        val divider: View = view.findViewById(R.id.view_line)
    }

    /**
     * Both callbacks receive the row's adapter position.
     */
    interface OnLayerActionListener{
        fun onItemClicked(index:Int)
        fun onVisibilityChanged(index: Int,visible:Boolean)
    }
}
