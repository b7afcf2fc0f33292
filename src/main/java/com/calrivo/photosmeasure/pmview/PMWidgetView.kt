/*
 * Shows one icon annotation as an ImageView child, a 60-pixel square centred on center and tinted
 * with shapeColor. A touch-begin inside the image activates the view and starts tapping state;
 * each move then sets center to the finger, which lays the image out again. Activation toggles a
 * bordered background through updateImageBorder, and colour changes retint both icon and border.
 * convertToModel stores type, centre, colour and hidden state.
 */
package com.calrivo.photosmeasure.pmview

import android.content.Context
import android.graphics.PointF
import android.graphics.RectF
import android.graphics.drawable.GradientDrawable
import android.widget.ImageView

import androidx.appcompat.widget.ViewGeometry

import com.calrivo.photosmeasure.R
import com.calrivo.photosmeasure.model.PMViewModel
import com.calrivo.photosmeasure.model.PMWidgetModel
import com.calrivo.photosmeasure.model.PMWidgetType

class PMWidgetView : PMView {

    /**
     * Widgets can only be tapped and dragged; there is no resizing or rotating.
     */
    enum class TouchState {
        NONE,
        TAPPING,
        DRAGGING
    }

    /**
     * The child added in init; layoutImage places it, drawImage sets its picture and tint,
     * updateImageBorder its background.
     */
    private val _imageView: ImageView = ImageView(context)

    private var _currentState: TouchState = TouchState.NONE

    /**
     * A new type reloads the icon at once and leaves the border as it is.
     */
    var widgetType: PMWidgetType = PMWidgetType.Default
        set(value) {
            field = value

            drawImage()
        }

    ////////// 下面为继承函数 //////////////////////////////////////////////////////////////////////
    var center: PointF = PointF()
        set(value) {
            // A new centre moves the image at once through layoutImage, without waiting for a
            // layout pass.
            field = value

            layoutImage()
        }

    constructor(context: Context): super(context) {
        init()
    }

    /**
     * Ignores the given bounds and places the image from center alone.
     */
    public override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        layoutImage()
    }

    // PMViewMotionEventHandler
    override fun checkTouchedBegin(point: PointF): Boolean {
        // The hit area is the image's frame in this view's coordinates.
        val bound = ViewGeometry.frameF(_imageView)
        val result = bound.contains(point.x, point.y)
        _currentState = if (result) TouchState.TAPPING else TouchState.NONE
        // Active follows the hit, so a miss removes the border through activeStateDidChange.
        isActive = result

        return result
    }

    override fun checkTouchMoved(previousPoint: PointF, currentPoint: PointF): Boolean {
        if (_currentState != TouchState.NONE) {
            // The centre jumps to the finger instead of moving by the delta, so an off-centre grab
            // snaps the icon under the finger on the first move.
            center = currentPoint
            _currentState = TouchState.DRAGGING

            return true
        }

        return false
    }

    override fun checkTouchedEnd(point: PointF) {
        // Ends dragging but keeps isActive, so the border stays until a later touch misses.
        _currentState = TouchState.NONE

        return
    }

    override fun checkTouchMagnifier(): Boolean {
        // Widgets use the magnifier drag effect.
        return true
    }

    override val type: PMViewType
        get() = PMViewType.WIDGET

    override fun isDrawingOutSideBounds(rect: RectF): Boolean {
        // Only the image frame is tested against rect, not the whole view.
        return !rect.contains(ViewGeometry.frameF(_imageView))
    }

    override fun convertToModel(): PMViewModel {
        val model: PMWidgetModel = PMWidgetModel()

        model.widgetType = widgetType.type
        model.center = center
        model.shapeColor = shapeColor
        model.isHidden = isHidden

        return model
    }

    override fun shapeColorDidChange() {
        super.shapeColorDidChange()

        // Tints the icon with the new colour.
        _imageView.setColorFilter(shapeColor)
        val bgGradient = _imageView.background as? GradientDrawable
        // The 2-pixel border follows the new color, matching updateImageBorder. An inactive widget
        // has no background, so there is no border to recolour.
        bgGradient?.setStroke(2, shapeColor)
    }

    override fun activeStateDidChange() {
        super.activeStateDidChange()

        // Shows or clears the border to match the new active state.
        updateImageBorder()
    }

    ////////// 下面为私有函数 ///////////////////////////////////////////////////////////////////

    private fun init() {
        // Activating before addView already runs updateImageBorder on the detached image;
        // drawContent then sets icon and border again.
        isActive = true // This call now will draw the related borders.
        addView(_imageView)

        drawContent()
    }

    private fun layoutImage() {
        val point = center
        // A 60-pixel square around the centre, with coordinates truncated to Int and halved by
        // integer division: center (150, 130) gives (120, 100, 180, 160).
        _imageView.layout(center.x.toInt() - PMWidgetViewConstants.DefaultSize / 2, point.y.toInt() - PMWidgetViewConstants.DefaultSize / 2, point.x.toInt() + PMWidgetViewConstants.DefaultSize / 2, point.y.toInt() + PMWidgetViewConstants.DefaultSize / 2)
    }

    // 自定义的UI总绘制函数
    private fun drawContent() {
        drawImage()

        updateImageBorder()
    }

    private fun drawImage() {
        // common_plus stays only for Plus and Plus2, which set nothing.
        var drawableResId = R.drawable.common_plus // default

        // Each type maps to one drawable; Default shares the map icon with Map.
        when (widgetType) {
            PMWidgetType.Nail -> drawableResId = R.drawable.common_nail
            PMWidgetType.Note -> drawableResId = R.drawable.common_note
            PMWidgetType.Cross -> drawableResId = R.drawable.common_cross
            PMWidgetType.Cross2 -> drawableResId = R.drawable.common_cross2
            PMWidgetType.Finger -> drawableResId = R.drawable.common_finger
            PMWidgetType.Info -> drawableResId = R.drawable.common_info
            PMWidgetType.Check -> drawableResId = R.drawable.common_check
            PMWidgetType.Question -> drawableResId = R.drawable.common_question
            PMWidgetType.Star -> drawableResId = R.drawable.common_star
            PMWidgetType.Stop -> drawableResId = R.drawable.common_stop
            PMWidgetType.Default, PMWidgetType.Map -> drawableResId = R.drawable.common_map
            PMWidgetType.Switch -> drawableResId = R.drawable.decoration_switch
            PMWidgetType.Plugin -> drawableResId = R.drawable.decoration_plugin
            PMWidgetType.Plug -> drawableResId = R.drawable.decoration_plug
            PMWidgetType.Shower -> drawableResId = R.drawable.decoration_shower
            PMWidgetType.Tap -> drawableResId = R.drawable.decoration_tap
            PMWidgetType.Fan -> drawableResId = R.drawable.decoration_fan
            PMWidgetType.Bubble -> drawableResId = R.drawable.decoration_bubble
            PMWidgetType.Flash -> drawableResId = R.drawable.decoration_flash
            PMWidgetType.Light -> drawableResId = R.drawable.decoration_light
            PMWidgetType.Net -> drawableResId = R.drawable.decoration_net
            PMWidgetType.Router -> drawableResId = R.drawable.decoration_router
            PMWidgetType.Nail2 -> drawableResId = R.drawable.decoration_nail2
            PMWidgetType.Nail3 -> drawableResId = R.drawable.decoration_nail3
            PMWidgetType.Phone -> drawableResId = R.drawable.decoration_phone
            PMWidgetType.Valve1 -> drawableResId = R.drawable.decoration_valve1
            PMWidgetType.Valve2 -> drawableResId = R.drawable.decoration_valve2
            PMWidgetType.Wall -> drawableResId = R.drawable.decoration_wall

            PMWidgetType.Plus, PMWidgetType.Plus2 -> { }
        }

        _imageView.setImageResource(drawableResId)

        // Each icon change is followed by a tint with the current shapeColor.
        _imageView.setColorFilter(shapeColor)
    }

    private fun updateImageBorder() {
        if (isActive) {
            // The next line casts this background to GradientDrawable without a check, so the
            // resource must inflate to one or a ClassCastException is thrown; its 2-pixel stroke
            // takes shapeColor.
            _imageView.setBackgroundResource(R.drawable.selected_rectangle_background)
            val bgGradient: GradientDrawable = _imageView.background as GradientDrawable
            bgGradient.setStroke(2, shapeColor)
        } else {
            // 清除.
            _imageView.background = null
        }
    }
}
