/*
 * Shows the drawing's layers as a list, one row per element, with a type icon, an optional text,
 * an active marker and a hide checkbox. Each bind reads the element at the holder's current
 * position in mLayerList. It casts the element to its view class based on its type and maps its
 * subtype to a drawable. Row taps and checkbox changes go to LayerClickListener and
 * LayerCheckListener, each created with this adapter and the bound position. mLayerList must be
 * assigned before the adapter is attached, because getItemCount reads it.
 */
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

class LayerListAdapter(val context: Context) :
    RecyclerView.Adapter<LayerListAdapter.LayerViewHolder>() {
    /**
     * Elements shown by the list, in display order; the row index is the index into this list, so
     * the caller must set it before the first layout.
     */
    lateinit var mLayerList: List<PMView>
    /**
     * Holds only the view inflated by the most recent onCreateViewHolder call; each call
     * overwrites it.
     */
    lateinit var view: View

    /**
     * Optional receiver for row actions; stays null until the host assigns it.
     */
    var listener: OnLayerActionListener?=null

    /**
     * Every view property that varies between rows is set on each bind, because RecyclerView
     * reuses holders and any value left unset would keep the previous row's state.
     */
    override fun onBindViewHolder(holder: LayerViewHolder, index: Int) {
        // The position is read from the holder, and that value drives every list lookup and both
        // listeners created below.
        val position=holder.adapterPosition
        // Only the last row loses its divider; with three layers, position 2 hides it and
        // positions 0 and 1 show it.
        if (position==mLayerList.size-1) {
            holder.divider.visibility=View.GONE
        }else{
            holder.divider.visibility=View.VISIBLE
        }

        // marker for the active layer; the else branch below hides it for untyped layers
        holder.checkImage.visibility = View.VISIBLE
        if(mLayerList[position].isActive){
            holder.checkImage.setImageResource(
                R.drawable.icon_layer_checked)
        }else{
            holder.checkImage.setImageResource(
                R.drawable.icon_layer_uncheck)
        }
        // The old listener is detached first because setting isChecked would otherwise fire the
        // listener left from the row this holder showed before.
        holder.hideCheckBox.setOnCheckedChangeListener(null)
        holder.hideCheckBox.isChecked=mLayerList[position].isHidden
        // The tint uses the element's own colour, so every type icon set below appears in that
        // colour.
        holder.layerIcon.setColorFilter(mLayerList[position].shapeColor)
        // Each branch casts the element to the class that matches its type; if an element's type
        // and runtime class disagree, the cast throws ClassCastException.
        when(mLayerList[position].type){
            PMViewType.LINE->{
                val view:PMLineView=mLayerList[position] as PMLineView
                holder.notesText.text = view.text
                // This when has no else branch, so it must cover every end-point value; a new
                // value needs a branch here before the code compiles.
                val iconID=when(view.endPointType){
                    PMLineEndPointType.None->R.drawable.picture_line_none
                    PMLineEndPointType.Line->R.drawable.picture_line_line
                    PMLineEndPointType.LineOuterArrow-> R.drawable.picture_line_lineinnerarrow
                    PMLineEndPointType.LineInnerArrow-> R.drawable.picture_line_lineouterarrow
                    PMLineEndPointType.InnerArrow-> R.drawable.picture_line_outerarrow
                    PMLineEndPointType.OuterArrow-> R.drawable.picture_line_innerarrow
                    PMLineEndPointType.Round-> R.drawable.picture_line_round
                    PMLineEndPointType.Default-> R.drawable.picture_line_outerarrow
                }
                holder.layerIcon.setImageResource(iconID)
            }
            PMViewType.ANGLE->{
                val view:PMAngleView=mLayerList[position] as PMAngleView
                holder.notesText.text = view.text
                holder.layerIcon.setImageResource(R.drawable.picture_shape_autoangle)
            }
            PMViewType.NOTE->{
                val view:PMNoteView=mLayerList[position] as PMNoteView
                holder.notesText.text = view.text
                when(view.noteType){
                    // Block, Default and BlockWithLine share the block icon; every other note type
                    // gets the bordered icon.
                    PMNoteType.Block,PMNoteType.Default,PMNoteType.BlockWithLine-> holder.layerIcon.setImageResource(R.drawable.picture_notes_blockwithline)
                    else -> holder.layerIcon.setImageResource(R.drawable.picture_notes_borderwithline)
                }
            }
            PMViewType.DRAW-> {
                // Text is cleared explicitly so a recycled row does not keep the text of a line,
                // angle or note shown earlier.
                holder.notesText.text = ""
                holder.layerIcon.setImageResource(R.drawable.picture_bottom_sign)
            }
            PMViewType.ARROW-> {
                val view:PMArrowView=mLayerList[position] as PMArrowView
                holder.notesText.text = ""
                holder.layerIcon.setImageResource(R.drawable.picture_shape_arrow)
            }
            PMViewType.SHAPE-> {
                val view:PMShapeView=mLayerList[position] as PMShapeView
                holder.notesText.text = ""
                // Default uses the same icon as RoundRect.
                val iconID=when(view.shapeType){
                    PMShapeType.Angle-> R.drawable.picture_shape_autoangle
                    PMShapeType.Oval-> R.drawable.picture_shape_oval
                    PMShapeType.Rect-> R.drawable.picture_shape_rect
                    PMShapeType.AutoAngle-> R.drawable.picture_shape_angle
                    PMShapeType.Arrow-> R.drawable.picture_shape_arrow
                    PMShapeType.RoundRect-> R.drawable.picture_shape_roundrect
                    PMShapeType.Default-> R.drawable.picture_shape_roundrect
                }
                holder.layerIcon.setImageResource(iconID)
            }
            PMViewType.WIDGET-> {
                val view:PMWidgetView=mLayerList[position] as PMWidgetView
                holder.notesText.text = ""
                // Several widget values share a drawable: Default and Map use the map icon, and
                // Plus and Plus2 use the plus icon.
                val iconID=when(view.widgetType){
                    PMWidgetType.Default-> R.drawable.common_map
                    PMWidgetType.Cross-> R.drawable.common_cross
                    PMWidgetType.Cross2-> R.drawable.common_cross2
                    PMWidgetType.Finger-> R.drawable.common_finger
                    PMWidgetType.Nail-> R.drawable.common_nail
                    PMWidgetType.Check-> R.drawable.common_check
                    PMWidgetType.Info-> R.drawable.common_info
                    PMWidgetType.Question-> R.drawable.common_question
                    PMWidgetType.Note-> R.drawable.common_note
                    PMWidgetType.Star-> R.drawable.common_star
                    PMWidgetType.Map-> R.drawable.common_map
                    PMWidgetType.Stop-> R.drawable.common_stop
                    PMWidgetType.Plus-> R.drawable.common_plus
                    PMWidgetType.Plus2-> R.drawable.common_plus
                    PMWidgetType.Tap-> R.drawable.decoration_tap
                    PMWidgetType.Switch-> R.drawable.decoration_switch
                    PMWidgetType.Bubble-> R.drawable.decoration_bubble
                    PMWidgetType.Light-> R.drawable.decoration_light
                    PMWidgetType.Flash-> R.drawable.decoration_flash
                    PMWidgetType.Valve1-> R.drawable.decoration_valve1
                    PMWidgetType.Valve2-> R.drawable.decoration_valve2
                    PMWidgetType.Shower-> R.drawable.decoration_shower
                    PMWidgetType.Fan-> R.drawable.decoration_fan
                    PMWidgetType.Wall-> R.drawable.decoration_wall
                    PMWidgetType.Phone-> R.drawable.decoration_phone
                    PMWidgetType.Plug-> R.drawable.decoration_plug
                    PMWidgetType.Router-> R.drawable.decoration_router
                    PMWidgetType.Net-> R.drawable.decoration_net
                    PMWidgetType.Plugin-> R.drawable.decoration_plugin
                    PMWidgetType.Nail2-> R.drawable.decoration_nail2
                    PMWidgetType.Nail3-> R.drawable.decoration_nail3
                }
                holder.layerIcon.setImageResource(iconID)
            }
            else->{
                holder.notesText.text = ""
                holder.checkImage.visibility = View.GONE
            }
        }

        // Listeners are rebuilt on every bind so they carry the position this holder currently
        // shows, not the one it had when it was created.
        holder.layoutItem.setOnClickListener(LayerClickListener(this, position))

        holder.hideCheckBox.setOnCheckedChangeListener(LayerCheckListener(this, position))
    }

    /**
     * The row is inflated with attachToRoot false, because RecyclerView attaches item views
     * itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LayerViewHolder {
        view = LayoutInflater.from(context).inflate(
            R.layout.item_layer,
            parent,
            false
        )
        return LayerViewHolder(view)
    }

    override fun getItemCount(): Int {
        return mLayerList.size
    }

    /**
     * Looks up the row's child views once, so binding does no further findViewById calls.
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
     * Callbacks the host implements to receive row taps and visibility changes, each given the
     * layer's index in mLayerList.
     */
    interface OnLayerActionListener{
        fun onItemClicked(index:Int)
        fun onVisibilityChanged(index: Int,visible:Boolean)
    }
}
