/*
 * Runs the picture editor: it loads a photo, or a working copy of a project's photo, and lets the
 * user add, select, drag, copy, hide, lock and delete annotation views on pictureAddView. It also
 * handles two-finger zoom and pan, and saving the result as a project, exporting it or sharing it.
 * pmViews is the list every path shares: addPmView and copyPmView insert at index 0, onTouchEvent
 * hit-tests from index 0, the layer popup is built with it and fillModel turns it into the saved
 * model. currentPmView is the single selection, and selectPmView is the one place that swaps it
 * and the settings bars that go with it. onCreate reads the intent and the project model first,
 * then posts to LoadHandler, which loads the image and rebuilds any saved views.
 */
package com.calrivo.photosmeasure.activity

import app.adapter.ColorListAdapter
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.Point
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.RectF
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.VibrationEffect
import android.os.Vibrator
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Size
import android.util.SizeF
import android.view.Gravity
import android.view.KeyEvent
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Magnifier
import android.widget.PopupMenu
import android.widget.TextView
import androidx.appcompat.widget.ViewGeometry
import androidx.core.content.FileProvider
import androidx.databinding.DataBindingUtil
import androidx.databinding.AppPreferences
import androidx.recyclerview.widget.LinearLayoutManager
import com.calrivo.photosmeasure.R
import com.calrivo.photosmeasure.bean.LineBean
import com.calrivo.photosmeasure.bean.NoteBean
import com.calrivo.photosmeasure.model.ImageRealSizeModel
import com.calrivo.photosmeasure.model.PMGridModel
import com.calrivo.photosmeasure.model.PMLineEndPointType
import com.calrivo.photosmeasure.model.PMLineTextType
import com.calrivo.photosmeasure.model.PMLineType
import com.calrivo.photosmeasure.model.PMModel
import com.calrivo.photosmeasure.model.PMNoteType
import com.calrivo.photosmeasure.model.PMShapeType
import com.calrivo.photosmeasure.model.PMTextEditMode
import com.calrivo.photosmeasure.model.PMWidgetType
import com.calrivo.photosmeasure.model.imageExportPath
import com.calrivo.photosmeasure.model.imageFilePath
import com.calrivo.photosmeasure.model.thumbImagePath
import com.calrivo.photosmeasure.modelmanager.PMDataManager
import com.calrivo.photosmeasure.modelmanager.PMProjectItemData
import com.calrivo.photosmeasure.pmview.PMAngleView
import com.calrivo.photosmeasure.pmview.PMArrowView
import com.calrivo.photosmeasure.pmview.PMLineView
import com.calrivo.photosmeasure.pmview.PMNoteView
import com.calrivo.photosmeasure.pmview.PMShapeView
import com.calrivo.photosmeasure.pmview.PMView
import com.calrivo.photosmeasure.pmview.PMViewType
import com.calrivo.photosmeasure.pmview.PMWidgetView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.jaredrummler.android.colorpicker.ColorPickerDialog
import com.umeng.analytics.MobclickAgent
import app.common.AppKey
import app.common.EventType
import app.databinding.PictureEditBaseBinding
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import listener.TouchEventIntercept
import app.sizing.ImageSizeHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.jaredrummler.android.colorpicker.ColorPickerDialogListener
import app.listeners.ActivityDialogClickListener
import app.listeners.PictureEditCallback
import app.listeners.PictureEditImageTarget
import app.ui2.EvaluateDialog
import app.ui2.GestureTipsDialog
import app.ui2.GridPopupCallback
import app.ui2.GridSizePopup
import app.ui2.IconSelectCallback
import app.ui2.IconPopupWindow
import app.ui2.LayerListCallback
import app.ui2.LayerListPopup
import app.ui2.TipsDialog
import app.ui2.LineSettingsCallback
import app.ui2.LineSettingsPopup
import app.ui2.LineTextDialog
import app.ui2.LoadingDialog
import app.ui2.NotesPopupListener
import app.ui2.NotesPopupWindow
import app.ui2.NoteEditDialog
import app.ui.PraiseDialogCallback
import app.ui2.FolderPickCallback
import app.ui2.MoveFolderPopup
import app.ui2.ShapeSelectListener
import app.ui2.ShapePopupWindow
import app.ui2.LockTipDialog
import app.ui2.PanelActions
import app.ui2.PictureToolPopup
import app.util.PhotoUtils
import app.ui.BitmapUtil
import app.ui.DialogHelper
import app.ui.ProjectFileUtils
import app.ui.CommonToast
import app.ui.TouchDistanceTracker
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.lang.ref.WeakReference
import java.util.regex.Pattern

/**
 * The picture editor screen. pmViews holds the annotation views with the top layer at index 0,
 * and lockedPmViews holds them while the photo is locked.
 */
class PictureEditActivity : BaseActivity(), View.OnClickListener, ColorPickerDialogListener, TouchEventIntercept,
    PanelActions, ShapeSelectListener, IconSelectCallback, LineSettingsCallback, NotesPopupListener,
    LayerListCallback, GridPopupCallback, FolderPickCallback, PopupMenu.OnMenuItemClickListener {

    /**
     * Receives pmViews in onCreate and reports layer actions back through onLayerSelected and
     * onLayerHiddenChanged, whose positions are indices into pmViews.
     */
    lateinit var layerPopupWindow: LayerListPopup
    lateinit var gridPopupWindow: GridSizePopup
    /**
     * Set in onCreate. Drag moves show it when the selected view asks for it, and ACTION_UP
     * dismisses it.
     */
    var magnifier: Magnifier? = null
    /**
     * Marks unsaved changes. The back icon asks whether to save only while this is true. Edit
     * paths set it, and a title being accepted or a save of a project-backed screen clears it.
     */
    var isEdited = false
    var hasLabel = false
    lateinit var vibrator: Vibrator
    /**
     * Set when the user picks save in the back dialog. onEventBus then closes the screen when
     * SAVE_SUCCESS arrives.
     */
    var isSaveExit = false
    var loadingDialog: LoadingDialog? = null
    /**
     * Tracks the two-finger gesture. onTouchEvent reads its recorded pointer positions and
     * spacing, re-bases it with handleTouch on each move, and zeroes it on ACTION_UP.
     */
    lateinit var touch: TouchDistanceTracker
    /**
     * The selected annotation, or null. Change it through selectPmView so the old view is
     * deactivated and the matching settings bar is shown.
     */
    var currentPmView: PMView? = null
    /**
     * Set when a second pointer starts a pinch and cleared on ACTION_UP. While it is set,
     * one-finger drag of the selected view is ignored, so lifting one finger of a pinch does not
     * move the view.
     */
    var isMultiTouch = false
    /**
     * Centre for the next added view. It is mutated in place, so the shift addPmView applies
     * accumulates across additions.
     */
    var lastAddPoint: PointF? = null
    /**
     * Non-null once the screen belongs to a saved project, either from the intent or after a
     * successful save. onSaveProject branches on it.
     */
    var projectData: PMProjectItemData? = null
    /**
     * Folder the project is written to. It comes from the intent, from onFolderPicked, or from
     * onCreateFolder.
     */
    var projectPath: String? = null
    /**
     * Model that is saved. It is parsed from the project in onCreate (LoadHandler then rebuilds
     * views from it) or created by onSaveProject before the title dialog.
     */
    var pmModel: PMModel? = null
    lateinit var binding: PictureEditBaseBinding
    /**
     * File the image view shows and the crop, mosaic and sign screens edit in place. For a project
     * it points at the working copy made in onCreate.
     */
    lateinit var imagePath: String
    lateinit var toolBoxBar: PictureToolPopup
    lateinit var lineSettingBar: LineSettingsPopup
    lateinit var noteSettingBar: NotesPopupWindow
    lateinit var colorBarAdapter: ColorListAdapter
    lateinit var shapeMenu: ShapePopupWindow
    lateinit var iconMenu: IconPopupWindow
    lateinit var projectPictureShare: PopupMenu
    lateinit var projectSavePathSelectingPage: MoveFolderPopup
    /**
     * Additions insert at 0 and LoadHandler appends in saved order, so index 0 stays the top layer
     * in both cases.
     */
    var pmViews = ArrayList<PMView>()
    var lockedPmViews = ArrayList<PMView>()
    /**
     * In Direct mode, touching the text of a line, angle or note opens its text dialog at once. In
     * Manually mode, selectPmView shows the pictureEditText button for lines and notes instead.
     */
    var textEditMode = PMTextEditMode.Direct
    /**
     * Limits the layer tips dialog to one showing per screen instance, on top of the stored
     * LAYER_LIST_TIPS flag.
     */
    var showLayerTips = true
    /**
     * Holds the activity weakly, so a pending load message does not keep a finished screen
     * reachable.
     */
    val loadHandler = LoadHandler(WeakReference(this))
    /**
     * Default shape color for new views. It is restored from preferences in onCreate and written
     * back by updateViewColor.
     */
    var viewColor = Color.RED
    /**
     * Default text color for new views. It is kept by updateTextColor and is also the fallback
     * color in the text-color cycles.
     */
    var textColor = Color.WHITE
    /**
     * Point the last accepted drag step ended at. checkTouchMoved measures each move from here.
     */
    var lastTouchPoint = PointF()
    /**
     * Scratch list used only inside getImageRealSizeModel and emptied before it returns.
     */
    var exportPmViews = ArrayList<PMView>()

    /**
     * Hands imagePath to a system crop action that writes its output back into the same file.
     * Request code 3 makes onActivityResult reload the picture. The URI authority has to be one a
     * FileProvider is declared for, or getUriForFile throws.
     */
    override fun onCrop() {
        MobclickAgent.onEvent(this, "Picture_Edit_ToolBox", "CROP")
        val uri = FileProvider.getUriForFile(this, "com.calrivo.photosmeasure.privacy", File(imagePath))
        val intent = Intent("com.android.camera.action.CROP")
        intent.setDataAndType(uri, "image/*")
        intent.putExtra("crop", "true")
        intent.putExtra("return-data", false)
        intent.putExtra("output", uri)
        // The cropping app can read and overwrite the file.
        intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
        // isEdited is set right after starting the crop, whether or not the user finishes it.
        startActivityForResult(intent, 3)
        isEdited = true
    }

    /**
     * An unknown code falls back to Default. The new style is also stored as the default for
     * future lines.
     */
    override fun onLineTextTypeChanged(type: Int) {
        val lineView = currentPmView as? PMLineView
        if (lineView != null) {
            lineView.textType = PMLineTextType.fromInt(type) ?: PMLineTextType.Default
            isEdited = true
            saveLineSetting(lineView)
        }
    }

    /**
     * Takes the size from the note bar's textSize and stores it as the default for future notes.
     */
    override fun onNoteFontSizeChanged() {
        val noteView = currentPmView as? PMNoteView
        if (noteView != null) {
            noteView.fontSize = noteSettingBar.textSize
            isEdited = true
            saveNoteSetting(noteView)
        }
    }

    /**
     * An unknown code falls back to Default. The change becomes the default for new lines.
     */
    override fun onLineEndPointTypeChanged(type: Int) {
        val lineView = currentPmView as? PMLineView
        if (lineView != null) {
            lineView.endPointType = PMLineEndPointType.fromInt(type) ?: PMLineEndPointType.Default
            isEdited = true
            saveLineSetting(lineView)
        }
    }

    /**
     * Cycles the note's text color the same way as lines do. Any color that is not white, black or
     * the shape color jumps to the current default textColor. For example, with a blue shape and a
     * green text, the text becomes the default textColor; from white it becomes black, then blue,
     * then white again.
     */
    override fun onNoteTextColorChanged() {
        val noteView = currentPmView as? PMNoteView
        if (noteView != null) {
            val color = noteView.textColor
            noteView.textColor = if (color != Color.WHITE) {
                if (color == Color.BLACK) noteView.shapeColor else if (color == noteView.shapeColor) Color.WHITE else textColor
            } else {
                Color.BLACK
            }
            // The chosen color also becomes the global default text color for views added later.
            updateTextColor(noteView.textColor)
            isEdited = true
            saveNoteSetting(noteView)
        }
    }

    /**
     * The picker's color recolors the selected view and becomes the default for new views.
     */
    override fun onColorSelected(dialogId: Int, color: Int) {
        updateViewColor(color)
    }

    /**
     * Creates a view of the requested kind at a cascading position, applies stored or default
     * style, inserts it on top and selects it. subType means auto (0) or manual for ANGLE, a
     * PMShapeType code for SHAPE (unknown codes give RoundRect), and a PMWidgetType code for
     * WIDGET. Other types return null, but isEdited is still set.
     */
    fun addPmView(context: Context, type: PMViewType, subType: Int): PMView? {
        val lastPoint = lastAddPoint
        // Example: nothing selected on a 1000x800 canvas gives a centre of (500,400). The new view
        // is then selected, so the next add moves the point to (530,460) and the one after to
        // (560,520).
        if (lastPoint != null && currentPmView != null) {
            lastPoint.offset(30.0f, 60.0f)
        } else {
            val width = binding.pictureAddView.width.toFloat()
            val height = binding.pictureAddView.height.toFloat()
            lastAddPoint = PointF(width / 2, height / 2)
        }
        // center aliases lastAddPoint itself, so all geometry below is built from the shifted
        // point.
        val center = lastAddPoint!!
        // A new view is always selected, so the color bar shows viewColor and its blocking cover
        // is removed.
        colorBarAdapter.setSelectedColor(viewColor)
        binding.pictureColorCover.visibility = View.GONE
        val view: PMView?
        when (type) {
            PMViewType.LINE -> {
                val lineView = PMLineView(context)
                view = lineView
                // JSON written by saveLineSetting; it is empty until that method has run once.
                val saved = context.getSharedPreferences("app_share_data", MODE_PRIVATE)
                    .getString(AppKey.Edit_Line_Save.value, "") as String
                if (TextUtils.isEmpty(saved)) {
                    // Without saved style, the line gets default text, inner arrows and the
                    // current text color. Its line and text scale keep PMLineView's own defaults.
                    lineView.textType = PMLineTextType.Default
                    lineView.endPointType = PMLineEndPointType.LineInnerArrow
                    lineView.textIsAlwaysHorizontal = false
                    // Every new line is horizontal and 400 px long, centred on center: (cx-200,
                    // cy) to (cx+200, cy).
                    lineView.beginPoint = PointF(center.x - 200.0f, center.y)
                    lineView.endPoint = PointF(center.x + 200.0f, center.y)
                    lineView.textColor = textColor
                    view.shapeColor = viewColor
                } else {
                    // ignoreUnknownKeys lets JSON carrying fields LineBean lacks still decode.
                    // Shape color always comes from the current viewColor, not from the saved
                    // style.
                    val bean = Json { ignoreUnknownKeys = true }.decodeFromString<LineBean>(saved)
                    lineView.lineScale = bean.lineScale
                    lineView.textScale = bean.textScale
                    lineView.lineType = bean.lineType
                    lineView.textIsAlwaysHorizontal = bean.textIsAlwaysHorizontal
                    lineView.hasOutline = bean.hasOutline
                    lineView.textColor = bean.textColor
                    lineView.endPointType = bean.endPointType
                    lineView.textType = bean.textType
                    lineView.beginPoint = PointF(center.x - 200.0f, center.y)
                    lineView.endPoint = PointF(center.x + 200.0f, center.y)
                    view.shapeColor = viewColor
                }
            }
            PMViewType.NOTE -> {
                val noteView = PMNoteView(context)
                view = noteView
                val saved = context.getSharedPreferences("app_share_data", MODE_PRIVATE)
                    .getString(AppKey.Edit_Note_Save.value, "") as String
                if (TextUtils.isEmpty(saved)) {
                    // The note box is 300x200 and centred on center. The control point starts 50
                    // px left of and above its top-left corner, so center (500,400) gives the rect
                    // (350,300,650,500) and the point (300,250).
                    noteView.positionRect = Rect(
                        (center.x - 150.0f).toInt(), (center.y - 100.0f).toInt(),
                        (center.x + 150.0f).toInt(), (center.y + 100.0f).toInt()
                    )
                    noteView.controlPoint = PointF(noteView.positionRect.left - 50.0f, noteView.positionRect.top - 50.0f)
                    noteView.textColor = textColor
                    view.shapeColor = viewColor
                    noteView.text = getString(R.string.note_text)
                } else {
                    // Saved style restores font size, text color and note type. Position and text
                    // always start fresh.
                    val bean = Json { ignoreUnknownKeys = true }.decodeFromString<NoteBean>(saved)
                    noteView.fontSize = bean.fontSize
                    noteView.textColor = bean.textColor
                    noteView.noteType = bean.noteType
                    noteView.positionRect = Rect(
                        (center.x - 150.0f).toInt(), (center.y - 100.0f).toInt(),
                        (center.x + 150.0f).toInt(), (center.y + 100.0f).toInt()
                    )
                    noteView.controlPoint = PointF(noteView.positionRect.left - 50.0f, noteView.positionRect.top - 50.0f)
                    view.shapeColor = viewColor
                    noteView.text = getString(R.string.note_text)
                }
            }
            PMViewType.ANGLE -> {
                val angleView = PMAngleView(context)
                view = angleView
                // subType 0 makes an automatic angle; any other value makes a manual angle whose
                // label can be typed.
                angleView.isAuto = subType == 0
                angleView.textColor = textColor
                view.shapeColor = viewColor
                angleView.initialToBeginPoint(center)
            }
            PMViewType.SHAPE -> {
                val shapeView = PMShapeView(context)
                view = shapeView
                // The rect spans (cx-50, cy-100) to (cx+150, cy+100): 200 by 200 with its centre
                // 50 px right of center.
                shapeView.positionRect = RectF(center.x - 50.0f, center.y - 100.0f, center.x + 150.0f, center.y + 100.0f)
                shapeView.shapeType = PMShapeType.fromInt(subType) ?: PMShapeType.RoundRect
                view.shapeColor = viewColor
            }
            PMViewType.ARROW -> {
                val arrowView = PMArrowView(context)
                view = arrowView
                // Arrows start horizontal and 300 px long.
                arrowView.beginPoint = PointF(center.x - 150.0f, center.y)
                arrowView.endPoint = PointF(center.x + 150.0f, center.y)
                view.shapeColor = viewColor
            }
            PMViewType.WIDGET -> {
                val widgetView = PMWidgetView(context)
                view = widgetView
                // The !! throws when fromInt does not know the code.
                widgetView.widgetType = PMWidgetType.fromInt(subType)!!
                widgetView.center = PointF(center.x, center.y)
                view.shapeColor = viewColor
            }
            else -> view = null
        }
        // The view is added as the last child, so it draws above earlier ones, and at index 0 of
        // pmViews, keeping both orders in step.
        if (view != null) {
            binding.pictureAddView.addView(view)
            pmViews.add(0, view)
            selectPmView(view)
        }
        isEdited = true
        return view
    }

    /**
     * Duplicates the selected view with its style and text, then places the copy near the original
     * but inside getVisibleRect. It is inserted on top and selected, as in addPmView. Each branch
     * casts currentPmView to the class for type, so type has to match the selection. It does
     * nothing when nothing is selected.
     */
    fun copyPmView(type: PMViewType, subType: Int) {
        if (currentPmView == null) {
            return
        }
        val view: PMView?
        when (type) {
            PMViewType.LINE -> {
                val lineView = PMLineView(this)
                view = lineView
                val source = currentPmView as PMLineView
                lineView.lineScale = source.lineScale
                lineView.textScale = source.textScale
                lineView.text = source.text
                lineView.lineType = source.lineType
                lineView.textIsAlwaysHorizontal = source.textIsAlwaysHorizontal
                lineView.hasOutline = source.hasOutline
                lineView.textColor = source.textColor
                lineView.endPointType = source.endPointType
                lineView.textType = source.textType
                view.shapeColor = source.shapeColor
                placeCopiedLine(view, source.beginPoint, source.endPoint, type)
            }
            PMViewType.NOTE -> {
                val noteView = PMNoteView(this)
                view = noteView
                val source = currentPmView as PMNoteView
                view.shapeColor = source.shapeColor
                noteView.text = source.text
                noteView.textColor = source.textColor
                noteView.noteType = source.noteType
                noteView.fontSize = source.fontSize
                val positionRect = source.positionRect
                // The visible area is pictureAddView shortened at the bottom by the function bar
                // and bottom bar heights.
                val barsHeight = binding.pictureFunctionBar.height + binding.pictureBottom.height
                val visibleRect = Rect(
                    binding.pictureAddView.left, binding.pictureAddView.top,
                    binding.pictureAddView.right, binding.pictureAddView.bottom - barsHeight
                )
                val halfWidth = positionRect.width() / 2
                val halfHeight = positionRect.height() / 2
                // Example: a rect (100,100,400,300) fully inside gives point (250,300). The 15 px
                // offset and the halfHeight offset move it to (265,400), and the new rect is
                // (115,300,415,500), one box height lower. Past the right edge, x becomes
                // halfWidth, so the copy's left edge lands at 15. Past the bottom, y becomes 0, so
                // its top lands at 0.
                val point: Point = if (visibleRect.contains(positionRect)) {
                    Point(positionRect.centerX(), positionRect.centerY() + halfHeight)
                } else if (positionRect.right > visibleRect.right) {
                    Point(halfWidth, positionRect.centerY() + halfHeight)
                } else if (positionRect.bottom > visibleRect.bottom) {
                    Point(positionRect.centerX(), 0)
                } else {
                    Point(positionRect.centerX(), positionRect.centerY() + halfHeight)
                }
                point.offset(15, halfHeight)
                val newRect = Rect(point.x - halfWidth, point.y - halfHeight, point.x + halfWidth, point.y + halfHeight)
                noteView.positionRect = newRect
                noteView.controlPoint = PointF(newRect.left - 50.0f, newRect.top - 50.0f)
            }
            PMViewType.ANGLE -> {
                val angleView = PMAngleView(this)
                view = angleView
                val source = currentPmView as PMAngleView
                angleView.isAuto = subType == 0
                angleView.textColor = source.textColor
                view.shapeColor = source.shapeColor
                angleView.text = source.text
                val beginPoint = source.beginPoint
                val endPoint1 = source.endPoint1
                val endPoint2 = source.endPoint2
                // Three cases: all points inside, or none past the right or bottom edge, keeps the
                // points. Any point past the right edge moves the angle so its leftmost x is 0.
                // Otherwise, any point past the bottom moves it so its topmost y is 0.
                val visibleRect = getVisibleRect()
                var newBegin = PointF()
                var newEnd1 = PointF()
                var newEnd2 = PointF()
                if (visibleRect.contains(beginPoint.x, beginPoint.y) && visibleRect.contains(endPoint1.x, endPoint1.y)
                    && visibleRect.contains(endPoint2.x, endPoint2.y)
                ) {
                    newBegin = PointF(beginPoint.x, beginPoint.y)
                    newEnd1 = PointF(endPoint1.x, endPoint1.y)
                    newEnd2 = PointF(endPoint2.x, endPoint2.y)
                } else {
                    // Example: begin (900,200), end1 (1100,250), end2 (950,400) with right 1000.
                    // Begin is leftmost, so the points become (0,200), (200,250) and (50,400),
                    // then (30,260), (230,310) and (80,460) after the final offset.
                    val right = visibleRect.right
                    if (!(beginPoint.x > right) && !(endPoint1.x > right) && !(endPoint2.x > right)) {
                        val bottom = visibleRect.bottom
                        if (!(beginPoint.y > bottom) && !(endPoint1.y > bottom) && !(endPoint2.y > bottom)) {
                            newBegin = PointF(beginPoint.x, beginPoint.y)
                            newEnd1 = PointF(endPoint1.x, endPoint1.y)
                            newEnd2 = PointF(endPoint2.x, endPoint2.y)
                        } else {
                            // move the topmost point to the top edge
                            if (beginPoint.y <= endPoint1.y && beginPoint.y <= endPoint2.y) {
                                newBegin = PointF(beginPoint.x, 0.0f)
                                newEnd1 = PointF(endPoint1.x, Math.abs(endPoint1.y - beginPoint.y))
                                newEnd2 = PointF(endPoint2.x, Math.abs(endPoint2.y - beginPoint.y))
                            }
                            if (endPoint1.y <= beginPoint.y && endPoint1.y <= endPoint2.y) {
                                newEnd1 = PointF(endPoint1.x, 0.0f)
                                newBegin = PointF(beginPoint.x, Math.abs(beginPoint.y - endPoint1.y))
                                newEnd2 = PointF(endPoint2.x, Math.abs(endPoint2.y - endPoint1.y))
                            }
                            if (endPoint2.y <= endPoint1.y && endPoint2.y <= beginPoint.y) {
                                newEnd2 = PointF(endPoint2.x, 0.0f)
                                newBegin = PointF(beginPoint.x, Math.abs(beginPoint.y - endPoint2.y))
                                newEnd1 = PointF(endPoint1.x, Math.abs(endPoint1.y - endPoint2.y))
                            }
                        }
                    } else {
                        // move the leftmost point to the left edge
                        if (beginPoint.x <= endPoint1.x && beginPoint.x <= endPoint2.x) {
                            newBegin = PointF(0.0f, beginPoint.y)
                            newEnd1 = PointF(Math.abs(endPoint1.x - beginPoint.x), endPoint1.y)
                            newEnd2 = PointF(Math.abs(endPoint2.x - beginPoint.x), endPoint2.y)
                        }
                        if (endPoint1.x <= beginPoint.x && endPoint1.x <= endPoint2.x) {
                            newEnd1 = PointF(0.0f, endPoint1.y)
                            newBegin = PointF(Math.abs(beginPoint.x - endPoint1.x), beginPoint.y)
                            newEnd2 = PointF(Math.abs(endPoint2.x - endPoint1.x), endPoint2.y)
                        }
                        if (endPoint2.x <= endPoint1.x && endPoint2.x <= beginPoint.x) {
                            newEnd2 = PointF(0.0f, endPoint2.y)
                            newBegin = PointF(Math.abs(beginPoint.x - endPoint2.x), beginPoint.y)
                            newEnd1 = PointF(Math.abs(endPoint1.x - endPoint2.x), endPoint1.y)
                        }
                    }
                }
                // The shift keeps the copy from landing exactly on the original.
                newBegin.offset(30.0f, 60.0f)
                newEnd1.offset(30.0f, 60.0f)
                newEnd2.offset(30.0f, 60.0f)
                angleView.beginPoint = newBegin
                angleView.endPoint1 = newEnd1
                angleView.endPoint2 = newEnd2
            }
            PMViewType.SHAPE -> {
                val shapeView = PMShapeView(this)
                view = shapeView
                val source = currentPmView as PMShapeView
                view.shapeColor = source.shapeColor
                shapeView.shapeType = source.shapeType
                view.lineWidth = source.lineWidth
                shapeView.shapeType
                PMShapeType.fromInt(subType) ?: PMShapeType.RoundRect
                val positionRect = source.positionRect
                val visibleRect = getVisibleRect()
                val halfWidth = positionRect.width() / 2
                val halfHeight = positionRect.height() / 2
                // Same placement rules as notes but in floats with a 30 px sideways shift: a rect
                // (100,100,300,300) inside gives point (200,300), then (230,400), and the new rect
                // is (130,300,330,500).
                val point: PointF = if (visibleRect.contains(positionRect)) {
                    PointF(positionRect.centerX(), positionRect.centerY() + halfHeight)
                } else if (positionRect.right > visibleRect.right) {
                    PointF(halfWidth, positionRect.centerY() + halfHeight)
                } else if (positionRect.bottom > visibleRect.bottom) {
                    PointF(positionRect.centerX(), 0.0f)
                } else {
                    PointF(positionRect.centerX(), positionRect.centerY() + halfHeight)
                }
                point.offset(30.0f, halfHeight)
                shapeView.positionRect = RectF(point.x - halfWidth, point.y - halfHeight, point.x + halfWidth, point.y + halfHeight)
            }
            PMViewType.ARROW -> {
                view = PMArrowView(this)
                val source = currentPmView as PMArrowView
                view.lineWidth = source.lineWidth
                view.shapeColor = source.shapeColor
                placeCopiedLine(view, source.beginPoint, source.endPoint, type)
            }
            PMViewType.WIDGET -> {
                val widgetView = PMWidgetView(this)
                view = widgetView
                val source = currentPmView as PMWidgetView
                widgetView.widgetType = PMWidgetType.fromInt(subType)!!
                widgetView.widgetType = source.widgetType
                view.shapeColor = source.shapeColor
                // The centre moves 60 px right and down. If that passes the right edge, x restarts
                // at 60; if it passes the bottom, y restarts at 60. Example: (900,300) with right
                // 940 gives (960,360), so the centre becomes (60,360).
                val center = source.center
                val shift = 60f
                val shifted = PointF(center.x + shift, center.y + shift)
                val visibleRect = getVisibleRect()
                val newCenter: PointF = if (visibleRect.contains(shifted.x, shifted.y)) {
                    PointF(shifted.x, shifted.y)
                } else if (shifted.x > visibleRect.right) {
                    PointF(60.0f, shifted.y)
                } else if (shifted.y > visibleRect.bottom) {
                    PointF(shifted.x, 60.0f)
                } else {
                    PointF(shifted.x, shifted.y)
                }
                widgetView.center = newCenter
            }
            else -> view = null
        }
        // Same insertion and selection as addPmView, so the copy becomes the top layer.
        if (view != null) {
            binding.pictureAddView.addView(view)
            pmViews.add(0, view)
            selectPmView(view)
        }
        isEdited = true
    }

    /**
     * Runs function, an export, with an optional label and watermark on the canvas for its
     * duration. With neither, function runs at once. Otherwise both are added, a loading dialog
     * shows, and function runs 1000 ms later before both are removed again. Callers therefore
     * cannot rely on function having run when this returns.
     */
    fun addLabelAndWatermark(function: () -> Unit) {
        val label = PMDataManager.createLabelIfNeed(
            this, binding.pictureAddView.width, binding.pictureAddView.height, pmModel?.title ?: ""
        )
        val watermark = PMDataManager.createWatermark(this, binding.pictureAddView.width, binding.pictureAddView.height)
        if (label == null && watermark == null) {
            function()
        } else {
            try {
                if (label != null) {
                    // hasLabel makes the export include the area outside the picture while the
                    // label is on the canvas.
                    hasLabel = true
                    binding.pictureAddView.addView(label)
                }
                if (watermark != null) {
                    binding.pictureAddView.addView(watermark)
                }
            } catch (e: Exception) {
            } finally {
                // give the added views time to lay out before capturing
                val dialog = LoadingDialog(this)
                dialog.show()
                Handler().postDelayed({
                    function()
                    // Both were added for this picture only, so they leave the canvas again.
                    binding.pictureAddView.removeView(label)
                    binding.pictureAddView.removeView(watermark)
                    hasLabel = false
                    dialog.dismiss()
                }, 1000L)
            }
        }
    }

    /**
     * Unknown codes fall back to Default. Block, BlockWithLine and Default notes use the default
     * text color; other note types take the shape color as their text color.
     */
    override fun onNoteTypeChanged(type: Int) {
        val noteView = currentPmView as? PMNoteView
        if (noteView != null) {
            noteView.noteType = PMNoteType.fromInt(type) ?: PMNoteType.Default
            noteView.textColor = when (noteView.noteType) {
                PMNoteType.Block, PMNoteType.BlockWithLine, PMNoteType.Default -> textColor
                else -> noteView.shapeColor
            }
            isEdited = true
            saveNoteSetting(noteView)
        }
    }

    /**
     * Built from pictureAddView's left, top, right and bottom, so it ignores the current zoom
     * scale and pivot.
     */
    fun getVisibleRect(): RectF {
        val barsHeight = binding.pictureFunctionBar.height + binding.pictureBottom.height
        val left = binding.pictureAddView.left.toFloat()
        val top = binding.pictureAddView.top.toFloat()
        val right = binding.pictureAddView.right.toFloat()
        val bottom = binding.pictureAddView.bottom.toFloat() - barsHeight
        return RectF(left, top, right, bottom)
    }

    /**
     * Also stores the new color as the global default text color and saves the line style.
     */
    override fun onLineTextColorChanged() {
        val lineView = currentPmView as? PMLineView
        if (lineView != null) {
            // cycles white -> black -> shape color -> white
            val color = lineView.textColor
            lineView.textColor = if (color != Color.WHITE) {
                if (color == Color.BLACK) lineView.shapeColor else if (color == lineView.shapeColor) Color.WHITE else textColor
            } else {
                Color.BLACK
            }
            updateTextColor(lineView.textColor)
            isEdited = true
            saveLineSetting(lineView)
        }
    }

    /**
     * Works out how much area an export has to cover. Hidden views are set GONE and left out. If
     * any remaining view draws outside the picture, or a label is on the canvas, the size model is
     * asked to include the outside area.
     */
    fun getImageRealSizeModel(): ImageRealSizeModel {
        exportPmViews.addAll(pmViews)
        val iterator = exportPmViews.iterator()
        while (iterator.hasNext()) {
            val view = iterator.next()
            if (view.isHidden) {
                view.visibility = View.GONE
                iterator.remove()
            }
        }
        val imageView = binding.pictureImage
        val imageMatrix = imageView.imageMatrix
        val drawable = imageView.drawable
        val imageRect = RectF()
        // imageRect starts as the drawable's intrinsic size; mapping it through the image matrix
        // gives where the bitmap sits inside the image view.
        imageRect.set(0.0f, 0.0f, drawable.intrinsicWidth.toFloat(), drawable.intrinsicHeight.toFloat())
        imageMatrix.mapRect(imageRect)
        var drawingOutside = false
        for (view in exportPmViews) {
            if (!view.isHidden && view.isDrawingOutSideBounds(imageRect)) {
                drawingOutside = true
                break
            }
        }
        val includeOutside = if (!hasLabel) drawingOutside else true
        exportPmViews.clear()
        return ImageSizeHelper().getSizeModel(binding.pictureImage, includeOutside)
    }

    /**
     * Locked views go back after whatever is in pmViews. Views added while locked therefore stay
     * on top, and the older ones keep their order beneath them.
     */
    override fun onPhotoUnlock() {
        MobclickAgent.onEvent(this, "Picture_Edit_ToolBox", "PhotoUnLock")
        pmViews.addAll(lockedPmViews)
        lockedPmViews.clear()
        CommonToast.show3(this, R.string.picture_unlock, 2000)
    }

    /**
     * Positions a copied line or arrow. The ends are kept when both are inside, or when neither is
     * past the right or bottom edge. An end past the right edge puts begin at x 0 and end at x
     * equal to their horizontal distance. Otherwise, an end past the bottom does the same with y.
     */
    fun placeCopiedLine(view: PMView, beginPoint: PointF, endPoint: PointF, type: PMViewType) {
        val visibleRect = getVisibleRect()
        val newBegin: PointF
        val newEnd: PointF
        if (visibleRect.contains(beginPoint.x, beginPoint.y) && visibleRect.contains(endPoint.x, endPoint.y)) {
            newBegin = PointF(beginPoint.x, beginPoint.y)
            newEnd = PointF(endPoint.x, endPoint.y)
        } else {
            val right = visibleRect.right
            if (!(beginPoint.x > right) && !(endPoint.x > right)) {
                val bottom = visibleRect.bottom
                if (!(beginPoint.y > bottom) && !(endPoint.y > bottom)) {
                    newBegin = PointF(beginPoint.x, beginPoint.y)
                    newEnd = PointF(endPoint.x, endPoint.y)
                } else {
                    newBegin = PointF(beginPoint.x, 0.0f)
                    newEnd = PointF(endPoint.x, Math.abs(endPoint.y - beginPoint.y))
                }
            } else {
                newBegin = PointF(0.0f, beginPoint.y)
                newEnd = PointF(Math.abs(endPoint.x - beginPoint.x), endPoint.y)
            }
        }
        // Then the copy is nudged: a near-vertical line (dx < 100) moves 100 right, a
        // near-horizontal one (dy < 100) moves 100 down, and any other moves (30,60). Example:
        // (100,300)-(400,320) has dx 300 and dy 20, so it becomes (100,400)-(400,420).
        if (Math.abs(newEnd.x - newBegin.x) < 100.0f) {
            newBegin.offset(100.0f, 0.0f)
            newEnd.offset(100.0f, 0.0f)
        } else if (Math.abs(newEnd.y - newBegin.y) < 100.0f) {
            newBegin.offset(0.0f, 100.0f)
            newEnd.offset(0.0f, 100.0f)
        } else {
            newBegin.offset(30.0f, 60.0f)
            newEnd.offset(30.0f, 60.0f)
        }
        // view has to be the class matching type. Any other type leaves the copy's end points
        // untouched.
        when (type) {
            PMViewType.LINE -> {
                val lineView = view as PMLineView
                lineView.beginPoint = newBegin
                lineView.endPoint = newEnd
            }
            PMViewType.ARROW -> {
                val arrowView = view as PMArrowView
                arrowView.beginPoint = newBegin
                arrowView.endPoint = newEnd
            }
            else -> {
            }
        }
    }

    /**
     * Views added while locked go into the emptied pmViews and stay selectable.
     */
    override fun onPhotoLock() {
        MobclickAgent.onEvent(this, "Picture_Edit_ToolBox", "PhotoLock")
        // Moving views out of pmViews hides them from hit testing, copy and the layer list. Their
        // drawing is unaffected.
        lockedPmViews.addAll(pmViews)
        pmViews.clear()
        CommonToast.show3(this, R.string.picture_lock, 2000)
    }

    /**
     * Writes a project. PMDataManager.save stores the model and returns its item data; null means
     * failure. Then the canvas is rendered at scale 1 into a thumbnail at quality 50, the full
     * export is started, and imagePath is copied in as the project image. Any exception on the way
     * leads to the failure dialog.
     */
    fun saveProjectToFolder(model: PMModel, folderPath: String) {
        val data = PMDataManager.save(model, folderPath)
        if (data != null) {
            var success = false
            try {
                val bitmap = BitmapUtil.createScaledViewBitmap(binding.pictureAddView, 1.0f, getImageRealSizeModel())
                val thumbPath = model.thumbImagePath(folderPath)
                // Old thumbnail and export files are deleted before the new ones are written.
                File(thumbPath).delete()
                val exportPath = model.imageExportPath(folderPath)
                File(exportPath).delete()
                BitmapUtil.saveBitmapToFile(bitmap, thumbPath, 50)
                // With a watermark, exportImage captures only after a layout pass, so the export
                // file can be written after this method has already shown success.
                exportImage(exportPath)
                val imageFilePath = model.imageFilePath(folderPath)
                // copy the picture into the project folder
                val input = FileInputStream(imagePath)
                val output = FileOutputStream(imageFilePath)
                val buffer = ByteArray(1024)
                // Copies in 1024-byte chunks until read returns -1.
                while (true) {
                    val read = input.read(buffer)
                    if (-1 == read) {
                        break
                    }
                    output.write(buffer, 0, read)
                }
                input.close()
                output.flush()
                output.close()
                success = true
            } catch (e: Exception) {
            }
            if (success) {
                MobclickAgent.onEvent(this, "Picture_Edit_SaveProject", "Success")
                val title = getString(R.string.save_project)
                val message = getString(R.string.project_save_success)
                val onOk: () -> Unit = {
                    // Once the dialogs are done, SAVE_SUCCESS lets a "save and exit" close the screen.
                    val listener = DialogInterface.OnClickListener { _, _ -> EventBus.getDefault().post(EventType.SAVE_SUCCESS) }
                    val saveNumber = (AppPreferences.get(this, AppKey.Save_Number.value, 0) as Int) + 1
                    AppPreferences.put(this, AppKey.Save_Number.value, saveNumber)
                    val praised = AppPreferences.get(this, AppKey.Praise.value, false) as Boolean
                    // ask for a rating on every third save
                    if (!praised && saveNumber % 3 == 0) {
                        val praiseDialog = EvaluateDialog(this, R.style.ZipDialog)
                        praiseDialog.show()
                        praiseDialog.listener = PraiseDialogCallback(this, listener, praiseDialog)
                    } else {
                        // With no rating dialog, SAVE_SUCCESS is posted straight away, and the
                        // rating callback gets the same listener for its own path.
                        listener.onClick(null, 0)
                    }
                }
                val builder = AlertDialog.Builder(this)
                builder.setTitle(title)
                builder.setMessage(message)
                builder.setPositiveButton(getString(R.string.done)) { _, _ -> onOk() }
                val dialog = builder.create()
                dialog.setCanceledOnTouchOutside(false)
                // Keeps the navigation bar hidden while the dialog shows.
                dialog.window!!.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                dialog.show()
                // Once projectData is set, the next onSaveProject takes the project branch and
                // writes straight to projectPath.
                projectData = data
                binding.pictureTitle.text = projectData!!.title
                return
            }
        }
        // Reached when PMDataManager.save returns null or rendering or copying throws.
        MobclickAgent.onEvent(this, "Picture_Edit_SaveProject", "Fail")
        val title = getString(R.string.save_project)
        val message = getString(R.string.project_save_fail)
        val builder = AlertDialog.Builder(this)
        builder.setTitle(title)
        builder.setMessage(message)
        builder.setPositiveButton(getString(R.string.done)) { _, _ -> }
        val dialog = builder.create()
        dialog.setCanceledOnTouchOutside(false)
        dialog.window!!.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        dialog.show()
    }

    /**
     * Renders the canvas to path at quality 100. With a watermark, the capture waits for the first
     * global layout after adding it; the handled flag makes the listener act once even though it
     * stays registered. The watermark is removed in the result callback.
     */
    fun exportImage(path: String) {
        var watermark: TextView? = PMDataManager.createWatermark(
            this, binding.pictureAddView.width, binding.pictureAddView.height
        )
        if (watermark != null) {
            binding.pictureAddView.addView(watermark)
            var handled = false
            // capture once the watermark has been laid out
            watermark.viewTreeObserver.addOnGlobalLayoutListener(ViewTreeObserver.OnGlobalLayoutListener {
                if (!handled) {
                    handled = true
                    PMDataManager.getImageResultForSizeModel(this, binding.pictureAddView, getImageRealSizeModel()) { _, bitmap ->
                        BitmapUtil.saveBitmapToFile(bitmap, path, 100)
                        binding.pictureAddView.removeView(watermark)
                    }
                }
            })
        } else {
            PMDataManager.getImageResultForSizeModel(this, binding.pictureAddView, getImageRealSizeModel()) { _, bitmap ->
                BitmapUtil.saveBitmapToFile(bitmap, path, 100)
            }
        }
    }

    /**
     * Stores the line's style, but not its position or text, as JSON that addPmView reads for the
     * next new line. commit writes synchronously.
     */
    fun saveLineSetting(view: PMLineView) {
        val bean = LineBean()
        bean.lineScale = view.lineScale
        bean.textScale = view.textScale
        bean.lineType = view.lineType
        bean.textIsAlwaysHorizontal = view.textIsAlwaysHorizontal
        bean.hasOutline = view.hasOutline
        bean.textColor = view.textColor
        bean.endPointType = view.endPointType
        bean.textType = view.textType
        val json = Json { ignoreUnknownKeys = true }.encodeToString(bean)
        val editor = getSharedPreferences("app_share_data", MODE_PRIVATE).edit()
        editor.putString(AppKey.Edit_Line_Save.value, json)
        editor.commit()
    }

    /**
     * Stores only font size, text color and note type as the default style for new notes.
     */
    fun saveNoteSetting(view: PMNoteView) {
        val bean = NoteBean()
        bean.fontSize = view.fontSize
        bean.textColor = view.textColor
        bean.noteType = view.noteType
        val json = Json { ignoreUnknownKeys = true }.encodeToString(bean)
        val editor = getSharedPreferences("app_share_data", MODE_PRIVATE).edit()
        editor.putString(AppKey.Edit_Note_Save.value, json)
        editor.commit()
    }

    /**
     * Request code 1 makes onActivityResult reload imagePath after the mosaic screen returns.
     */
    override fun onMosaic() {
        MobclickAgent.onEvent(this, "Picture_Edit_ToolBox", "Mosaic")
        val intent = Intent(this, MosaicActivity::class.java)
        intent.putExtra("PictureMosaic", imagePath)
        startActivityForResult(intent, 1)
        isEdited = true
    }

    /**
     * Saving runs in stages and re-enters itself. With no model, it asks for a title. With a model
     * but no folder, it shows the folder picker, and onFolderPicked finishes the save. With
     * both, it writes. A picture opened from a project refills its model and writes straight to
     * the project folder.
     */
    fun onSaveProject() {
        if (projectData == null) {
            // The free-user limit is checked only while the screen has no project yet.
            val isVip = getSharedPreferences("app_share_data", 0).getBoolean(AppKey.IS_VIP.value, false)
            if (!isVip) {
                val folderPath = getExternalFilesDir(AppKey.PROJECT_FOLDER.value)!!.absolutePath
                val folder = File(folderPath)
                if (!folder.exists()) {
                    folder.mkdirs()
                }
                // free users are limited in the number of saved projects
                var count = 0
                // Counts regular files in the whole folder tree, skipping directories whose names
                // start with a dot. It counts files, not projects: each saveProjectToFolder run
                // adds at least a thumbnail, an export and an image. Five files or more block the
                // save.
                for (file in File(folderPath).walk().maxDepth(Int.MAX_VALUE)
                    .onEnter { !it.name.startsWith(".") }
                    .filter { it.isFile }) {
                    count++
                }
                if (count >= 5) {
                    val builder = AlertDialog.Builder(this)
                    builder.setTitle(getString(R.string.not_save_dialog_title))
                    builder.setMessage(getString(R.string.not_save_dialog_message))
                    // The upgrade button opens the VIP screen (source "Save").
                    builder.setPositiveButton(getString(R.string.vip_up), ActivityDialogClickListener(this, 0))
                    val dialog = builder.create()
                    dialog.setCanceledOnTouchOutside(false)
                    dialog.window!!.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    dialog.show()
                    return
                }
            }
            val model = pmModel
            // A new model is filled from the canvas before the title dialog, so pmModel exists
            // while the dialog shows. Cancel or an invalid title sets it back to null.
            if (model == null) {
                val newModel = PMModel()
                fillModel(newModel)
                pmModel = newModel
                val listener = object : DialogHelper.InputCallback {
                    override fun onCancel() {
                        pmModel = null
                    }

                    override fun onInput(text: String?) {
                        if (!TextUtils.isEmpty(text)) {
                            // A title with any character from the pattern's set is rejected like
                            // an empty one. A valid title re-enters onSaveProject, which now finds
                            // a model and opens the folder picker or writes.
                            if (!Pattern.compile("[`~!@\$%^&*=|{}':;,\\[\\].<>/?\uff01\uffe5\u2026\u3010\u3011\u2018\uff1b\uff1a\u201d\u201c\u2019\u3002\uff0c\u3001\uff1f\\\\]")
                                    .matcher(text!!).find()
                            ) {
                                pmModel?.title = text
                                onSaveProject()
                                // isEdited is cleared as soon as the next save step starts, before
                                // a folder is chosen or the write succeeds.
                                isEdited = false
                                return
                            }
                        }
                        pmModel = null
                        CommonToast.showToast(this@PictureEditActivity, getString(R.string.naming_invalid_string), 2000)
                    }
                }
                val text = EditText(this)
                // 20 dp rounded to whole pixels: at density 2.75 that is 55 + 0.5 = 55.5, so 55.
                val padding = (resources.displayMetrics.density * 20.0f + 0.5f).toInt()
                text.setPadding(padding, padding, padding, padding)
                val builder = AlertDialog.Builder(this)
                builder.setTitle(getString(R.string.model_title_dialogTitle))
                builder.setView(text)
                builder.setPositiveButton(getString(R.string.done)) { _, _ -> listener.onInput(text.text.toString()) }
                builder.setNeutralButton(getString(R.string.cancel)) { _, _ -> listener.onCancel() }
                val dialog = builder.create()
                dialog.setCanceledOnTouchOutside(false)
                // The keyboard opens together with the dialog.
                dialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
                dialog.window!!.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                dialog.setOnShowListener { text.requestFocus() }
                dialog.show()
            } else if (projectPath == null) {
                // A new picker is built on each call. Its callback holds this activity weakly, and
                // choosing a folder calls onFolderPicked.
                projectSavePathSelectingPage = MoveFolderPopup(this)
                projectSavePathSelectingPage.callbackRef = WeakReference(this)
                projectSavePathSelectingPage.showAtLocation(window.decorView, Gravity.BOTTOM, 0, 0)
            } else {
                // Reached when a title was given and a folder was already chosen, for example by
                // onCreateFolder or an earlier pick.
                saveProjectToFolder(model, projectPath!!)
            }
        } else {
            val model = pmModel
            if (model != null) {
                // A project-backed screen refills its model from the current canvas, then writes
                // over the project folder.
                fillModel(model)
                saveProjectToFolder(model, projectPath!!)
            }
            isEdited = false
        }
    }

    /**
     * Does nothing when view is already selected. Otherwise it deactivates the old view, shows
     * copy and delete only while something is selected, and opens the settings bar for the new
     * view's class with its values loaded first. It never sets isActive to true; the delete branch
     * and onLayerSelected do that themselves.
     */
    fun selectPmView(view: PMView?) {
        if (currentPmView != view) {
            currentPmView?.isActive = false
            currentPmView = view
            if (view != null) {
                binding.pictureTopLayer.iconCopy.visibility = View.VISIBLE
                binding.pictureTopLayer.iconDelete.visibility = View.VISIBLE
                binding.pictureTopLayer.iconLayer.setImageResource(R.drawable.icon_layer_on)
            } else {
                binding.pictureTopLayer.iconCopy.visibility = View.GONE
                binding.pictureTopLayer.iconDelete.visibility = View.GONE
                binding.pictureTopLayer.iconLayer.setImageResource(R.drawable.icon_layer_off)
            }
            val current = currentPmView
            if (current is PMLineView) {
                noteSettingBar.dismiss()
                toolBoxBar.dismiss()
                dismissGridPopup()
                val bar = lineSettingBar
                bar.setScale(current.lineScale)
                bar.setTextSize(current.textScale)
                bar.setHorizontalText(current.textIsAlwaysHorizontal)
                bar.setOutline(current.hasOutline)
                // The dark-text toggle reflects only an exact black text color.
                bar.darkText = current.textColor == Color.BLACK
                bar.setDotted(current.lineType == PMLineType.Dash)
                lineSettingBar.showAbove(binding.pictureBottom)
                if (textEditMode == PMTextEditMode.Manually) {
                    binding.pictureEditText.visibility = View.VISIBLE
                } else {
                    binding.pictureEditText.visibility = View.GONE
                }
            } else if (current is PMNoteView) {
                lineSettingBar.dismiss()
                toolBoxBar.dismiss()
                dismissGridPopup()
                val bar = noteSettingBar
                bar.textSize = current.fontSize
                // The seek bar gets the integer part of the font size, e.g. 18.7 shows as 18.
                bar.seekBar.progress = bar.textSize.toInt()
                bar.darkText = current.textColor == Color.BLACK
                noteSettingBar.showAbove(binding.pictureBottom)
                if (textEditMode == PMTextEditMode.Manually) {
                    binding.pictureEditText.visibility = View.VISIBLE
                } else {
                    binding.pictureEditText.visibility = View.GONE
                }
            } else if (current is PMWidgetView) {
                dismissGridPopup()
            } else if (current is PMShapeView) {
                dismissGridPopup()
            } else if (current == null) {
                lineSettingBar.dismiss()
                noteSettingBar.dismiss()
                binding.pictureEditText.visibility = View.GONE
            }
        }
    }

    /**
     * Reads every control of the line bar at once and stores the result as the default line style.
     */
    override fun onLineSettingChanged() {
        val lineView = currentPmView as? PMLineView
        if (lineView != null) {
            lineView.lineScale = lineSettingBar.scale
            lineView.textScale = lineSettingBar.textSize
            lineView.lineType = if (lineSettingBar.dotted) PMLineType.Dash else PMLineType.Normal
            lineView.textIsAlwaysHorizontal = lineSettingBar.horizontalText
            lineView.hasOutline = lineSettingBar.outline
            isEdited = true
            saveLineSetting(lineView)
        }
    }

    /**
     * Also recolors the selected view and persists the color, so onCreate restores it next time.
     */
    fun updateViewColor(color: Int) {
        viewColor = color
        currentPmView?.shapeColor = color
        AppPreferences.put(this, AppKey.VIEW_COLOR.value, color)
    }

    /**
     * Keeps the folder so later saves from this screen skip the picker. pmModel was created by
     * onSaveProject before the picker opened, so the !! relies on that order.
     */
    override fun onFolderPicked(folderPath: String) {
        projectPath = folderPath
        projectSavePathSelectingPage.dismiss()
        saveProjectToFolder(pmModel!!, projectPath!!)
    }

    fun updateTextColor(color: Int) {
        textColor = color
        AppPreferences.put(this, AppKey.TEXT_COLOR.value, color)
    }

    /**
     * The lock tips dialog shows on each switch to manual until TEXT_LOCK_TIPS reads true. The
     * analytics event carries the mode's enum name.
     */
    override fun onTextEditModeChanged(manual: Boolean) {
        textEditMode = if (manual) PMTextEditMode.Manually else PMTextEditMode.Direct
        val tipsShown = getSharedPreferences("app_share_data", MODE_PRIVATE).getBoolean(AppKey.TEXT_LOCK_TIPS.value, false)
        if (textEditMode == PMTextEditMode.Manually && !tipsShown) {
            LockTipDialog(this).show()
        }
        MobclickAgent.onEvent(this, "Picture_Edit_ToolBox", textEditMode.name)
    }

    /**
     * Turns the canvas into model. Locked views are merged back first, so saving also unlocks the
     * photo. View models follow pmViews order, top layer first; views whose convertToModel returns
     * null are skipped; the grid comes last and only while visible.
     */
    fun fillModel(model: PMModel) {
        pmViews.addAll(lockedPmViews)
        lockedPmViews.clear()
        model.viewModels.clear()
        for (view in pmViews) {
            val viewModel = view.convertToModel()
            if (viewModel != null) {
                model.viewModels.add(viewModel)
            }
        }
        val gridView = binding.picturePmGridView
        val gridModel = gridView.convertToModel()
        if (gridView.visibility == View.VISIBLE && gridModel != null) {
            model.viewModels.add(gridModel)
        }
        // Density and canvas size let LoadHandler rescale the views when the project is opened on
        // another screen.
        model.dpi = resources.displayMetrics.density
        val width = ViewGeometry.frame(binding.pictureAddView).width()
        val height = ViewGeometry.frame(binding.pictureAddView).height()
        model.canvasSize = Size(width, height)
    }

    fun vibrate() {
        // Vibration is on unless the stored switch says otherwise, and needs a device vibrator; it
        // is a 100 ms pulse.
        val enabled = getSharedPreferences("app_share_data", MODE_PRIVATE).getBoolean(AppKey.SETTING_VIBRATOR_SWITCH.value, true)
        if (vibrator.hasVibrator() && enabled) {
            vibrator.vibrate(VibrationEffect.createOneShot(100L, VibrationEffect.DEFAULT_AMPLITUDE))
        }
    }

    /**
     * The index from the icon popup is used directly as the widget type code.
     */
    override fun onIconSelected(type: Int) {
        addPmView(this, PMViewType.WIDGET, type)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Mosaic (1), sign (2) and crop (3) all edit imagePath in place, so the picture is
        // reloaded with Glide's memory and disk caches skipped; a cached result for the same path
        // would show the old picture. resultCode is not checked, so a cancelled edit also reloads.
        if (requestCode == 1 || requestCode == 2 || requestCode == 3) {
            Glide.with(this).load(imagePath).skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(binding.pictureImage)
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            // layer list
            R.id.image_layer_list -> {
                // The popup is sized to the canvas height below the top layer row. The adapter is
                // pointed at popup.layers and refreshed only when the popup opens.
                val height = binding.pictureAddView.height - binding.pictureTopLayer.layoutLayer.height
                val popup = layerPopupWindow
                val anchor = binding.pictureTopLayer.layoutLayer
                popup.isFocusable = true
                popup.height = height
                if (!popup.isShowing) {
                    popup.showAsDropDown(anchor, 0, 0, Gravity.LEFT)
                    val adapter = popup.adapter
                    adapter.mLayerList = popup.layers
                    popup.adapter.notifyDataSetChanged()
                }
                val tipsShown = getSharedPreferences("app_share_data", MODE_PRIVATE).getBoolean(AppKey.LAYER_LIST_TIPS.value, false)
                if (!tipsShown && showLayerTips) {
                    TipsDialog(this).show()
                    showLayerTips = false
                }
            }
            // copy the selected view
            R.id.img_copy -> {
                // Maps the selected class to copyPmView's type and subType. Angles copy as manual
                // (1); a shape view whose type code is an angle or arrow goes to those branches
                // instead. Shapes and widgets send an empty event name.
                if (currentPmView == null) {
                    return
                }
                colorBarAdapter.setSelectedColor(viewColor)
                binding.pictureColorCover.visibility = View.GONE
                var eventName = "line"
                val view = currentPmView
                if (view is PMLineView) {
                    copyPmView(PMViewType.LINE, 0)
                } else if (view is PMNoteView) {
                    copyPmView(PMViewType.NOTE, 0)
                    eventName = "note"
                } else if (view is PMArrowView) {
                    copyPmView(PMViewType.ARROW, 0)
                    eventName = "arrow"
                } else if (view is PMAngleView) {
                    copyPmView(PMViewType.ANGLE, 1)
                    eventName = "angle"
                } else {
                    if (view is PMShapeView) {
                        val shapeType = PMShapeType.fromInt(view.shapeType.type)
                        if (shapeType != null) {
                            when (shapeType) {
                                PMShapeType.AutoAngle -> copyPmView(PMViewType.ANGLE, 0)
                                PMShapeType.Angle -> copyPmView(PMViewType.ANGLE, 1)
                                PMShapeType.Arrow -> copyPmView(PMViewType.ARROW, 0)
                                else -> copyPmView(PMViewType.SHAPE, shapeType.type)
                            }
                        }
                    } else if (view is PMWidgetView) {
                        copyPmView(PMViewType.WIDGET, view.type.type)
                    }
                    eventName = ""
                }
                isEdited = true
                MobclickAgent.onEvent(this, "Picture_Copy_Edit", eventName)
            }
            // delete the selected view
            R.id.img_delete -> {
                // erased() runs, then the view is dropped from pmViews. The next selection is the
                // topmost remaining view of the same type; if that one is hidden, nothing is
                // selected and the color bar is covered.
                val view = currentPmView
                val next: PMView?
                if (view != null) {
                    view.erased()
                    pmViews.remove(view)
                    next = pmViews.firstOrNull { it.type == view.type }
                } else {
                    next = null
                }
                // Vibrates even when nothing was selected.
                vibrate()
                if (next != null && next.isHidden) {
                    selectPmView(null)
                    colorBarAdapter.setSelectedColor(null)
                    binding.pictureColorCover.visibility = View.VISIBLE
                } else {
                    next?.isActive = true
                    selectPmView(next)
                }
                isEdited = true
            }
            // grid
            R.id.img_grid -> {
                // A second tap hides the grid, switches the icon off and closes its popup.
                if (binding.picturePmGridView.visibility == View.VISIBLE) {
                    binding.picturePmGridView.visibility = View.GONE
                    binding.pictureTopLayer.iconGrid.setImageResource(R.drawable.icon_grid_off)
                    dismissGridPopup()
                    return
                }
                binding.picturePmGridView.visibility = View.VISIBLE
                // An active grid takes over second-pointer and move events in onTouchEvent, so
                // pinches resize the grid instead of zooming the canvas.
                binding.picturePmGridView.isActive = true
                binding.pictureTopLayer.iconGrid.setImageResource(R.drawable.icon_grid_on)
                gridPopupWindow.showAbove(binding.pictureBottom)
                val popup = gridPopupWindow
                val gridView = binding.picturePmGridView
                popup.setProgressValue(gridView.mSize.width)
                val switchMode = getSharedPreferences("app_share_data", MODE_PRIVATE)
                    .getBoolean(AppKey.GRID_SWITCH_MODE.value, false)
                if (switchMode) {
                    popup.changeRadio.isChecked = true
                    popup.setGridTouchMode(true)
                } else {
                    // Without the stored switch mode, the radio comes from the cell size: 0–40
                    // small, 41–80 medium, 81–140 large, anything else switch mode. Example: a
                    // cell width of 60 checks medium.
                    val gridSize = popup.progress
                    if (gridSize in 0..40) {
                        popup.smallRadio.isChecked = true
                        popup.setGridTouchMode(false)
                    } else if (gridSize in 41..80) {
                        popup.mediumRadio.isChecked = true
                        popup.setGridTouchMode(false)
                    } else if (gridSize in 81..140) {
                        popup.largeRadio.isChecked = true
                        popup.setGridTouchMode(false)
                    } else {
                        popup.changeRadio.isChecked = true
                        popup.setGridTouchMode(true)
                    }
                }
                // Showing the grid clears the selection and covers the color bar.
                selectPmView(null)
                colorBarAdapter.setSelectedColor(null)
                binding.pictureColorCover.visibility = View.VISIBLE
            }
            // back
            R.id.picture_back -> {
                if (isEdited) {
                    // Save-and-back sets isSaveExit, so the SAVE_SUCCESS posted after the done
                    // dialog closes the screen. Don't-save leaves at once, and cancel stays.
                    val onChoice: (Boolean) -> Unit = { save ->
                        if (save) {
                            isSaveExit = true
                            onSaveProject()
                        } else {
                            onBackPressed()
                        }
                    }
                    val builder = AlertDialog.Builder(this)
                    builder.setTitle(getString(R.string.is_save_dalog_title))
                    builder.setMessage(getString(R.string.is_save_dalog_message))
                    builder.setPositiveButton(getString(R.string.save_back)) { _, _ -> onChoice(true) }
                    builder.setNeutralButton(getString(R.string.cancel)) { _, _ -> }
                    builder.setNegativeButton(getString(R.string.no_save)) { _, _ -> onChoice(false) }
                    val dialog = builder.create()
                    dialog.setCanceledOnTouchOutside(false)
                    dialog.window!!.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    dialog.show()
                    // The buttons exist only after show(), which is why the red tint is applied
                    // after it.
                    dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.RED)
                    return
                }
                onBackPressed()
            }
            R.id.picture_bottom_Icon -> {
                MobclickAgent.onEvent(this, "Picture_Edit_bottomToolBar", "icon")
                iconMenu.showAsPopup(binding.pictureBottom)
            }
            R.id.picture_bottom_line -> {
                MobclickAgent.onEvent(this, "Picture_Edit_bottomToolBar", "line")
                addPmView(this, PMViewType.LINE, 0)
            }
            R.id.picture_bottom_notes -> {
                MobclickAgent.onEvent(this, "Picture_Edit_bottomToolBar", "notes")
                addPmView(this, PMViewType.NOTE, 0)
            }
            R.id.picture_bottom_shape -> {
                MobclickAgent.onEvent(this, "Picture_Edit_bottomToolBar", "shape")
                shapeMenu.showAsPopup(binding.pictureBottom)
            }
            R.id.picture_bottom_sign -> {
                MobclickAgent.onEvent(this, "Picture_Edit_bottomToolBar", "sign")
                val intent = Intent(this, SignActivity::class.java)
                intent.putExtra("pictureImagePath", imagePath)
                startActivityForResult(intent, 2)
                isEdited = true
            }
            // color picker
            R.id.picture_color_palette -> {
                // The picker starts from R.color.setting_color, not the current color; its result
                // arrives in onColorSelected.
                ColorPickerDialog.newBuilder()
                    .setDialogType(ColorPickerDialog.TYPE_CUSTOM)
                    .setColor(getColor(R.color.setting_color))
                    .show(this)
            }
            // reset zoom
            R.id.picture_edit_Scale -> {
                // Resets the zoom to 1 around the centre and hides the reset button that a pinch
                // showed.
                val zoomView: View = binding.pictureAddView
                zoomView.scaleX = 1.0f
                zoomView.scaleY = 1.0f
                zoomView.pivotX = (zoomView.width / 2).toFloat()
                zoomView.pivotY = (zoomView.height / 2).toFloat()
                binding.pictureDefaultScale.visibility = View.GONE
            }
            // edit the text of the selected view
            R.id.picture_edit_text -> {
                // In Manually mode this button is the way to edit text. Automatic angles have no
                // editable label, so nothing opens for them.
                val view = currentPmView
                if (view != null) {
                    if (view is PMLineView) {
                        LineTextDialog(this, view.text, LineLabelListener(view, this)).show()
                        return
                    }
                    if (view is PMNoteView) {
                        NoteEditDialog(this, view.text, NoteLabelListener(view, this)).show()
                        return
                    }
                    if (view is PMAngleView) {
                        if (!view.isAuto) {
                            DialogHelper().showInputDialog(this, view.text, AngleLabelListener(view, this))
                        }
                    }
                }
            }
            R.id.picture_function_icon -> {
                vibrate()
                toolBoxBar.showAsPopup(binding.pictureFunctionIcon)
            }
            R.id.picture_photo -> {
                projectPictureShare.show()
            }
            // Same save flow as the back dialog, but without isSaveExit, so the screen stays open.
            R.id.project_save -> onSaveProject()
            else -> {
            }
        }
    }

    /**
     * The order matters: colors are restored before any view can be created, popups are built
     * before touch and selection paths use the lateinit fields, and the load message is sent last,
     * after imagePath and pmModel are set, since LoadHandler reads both.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here and unregistered in onDestroy. onEventBus receives SAVE_SUCCESS on the
        // main thread.
        EventBus.getDefault().register(this)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_picture)
        vibrator = getSystemService(VIBRATOR_SERVICE) as Vibrator
        updateViewColor(AppPreferences.get(this, AppKey.VIEW_COLOR.value, Color.RED) as Int)
        updateTextColor(AppPreferences.get(this, AppKey.TEXT_COLOR.value, Color.WHITE) as Int)
        colorBarAdapter = ColorListAdapter(this)
        val manager = LinearLayoutManager(this)
        manager.orientation = LinearLayoutManager.HORIZONTAL
        binding.pictureColorRecycler.layoutManager = manager
        binding.pictureColorRecycler.adapter = colorBarAdapter
        colorBarAdapter.colorListener = PictureEditCallback(this)
        binding.pictureBottomLine.itemText.text = getString(R.string.line)
        binding.pictureBottomLine.itemIcon.setImageResource(R.drawable.picture_bottom_line)
        binding.pictureBottomNotes.itemText.text = getString(R.string.notes)
        binding.pictureBottomNotes.itemIcon.setImageResource(R.drawable.picture_bottom_notes)
        binding.pictureBottomShape.itemText.text = getString(R.string.shape)
        binding.pictureBottomShape.itemIcon.setImageResource(R.drawable.picture_bottom_shape)
        binding.pictureBottomSign.itemText.text = getString(R.string.sign)
        binding.pictureBottomSign.itemIcon.setImageResource(R.drawable.picture_bottom_sign)
        binding.pictureBottomIcon.itemText.text = getString(R.string.icon)
        binding.pictureBottomIcon.itemIcon.setImageResource(R.drawable.picture_bottom_icon)
        binding.pictureTopSave.setOnClickListener(this)
        binding.pictureShare.setOnClickListener(this)
        binding.pictureBack.setOnClickListener(this)
        binding.pictureFunctionIcon.setOnClickListener(this)
        binding.pictureBottomLine.itemLayout.setOnClickListener(this)
        binding.pictureBottomNotes.itemLayout.setOnClickListener(this)
        binding.pictureBottomShape.itemLayout.setOnClickListener(this)
        binding.pictureBottomSign.itemLayout.setOnClickListener(this)
        binding.pictureBottomIcon.itemLayout.setOnClickListener(this)
        binding.pictureColorPicker.setOnClickListener(this)
        binding.pictureEditText.setOnClickListener(this)
        binding.pictureDefaultScale.setOnClickListener(this)
        binding.pictureTopLayer.iconLayer.setOnClickListener(this)
        binding.pictureTopLayer.iconGrid.setOnClickListener(this)
        binding.pictureTopLayer.iconCopy.setOnClickListener(this)
        binding.pictureTopLayer.iconDelete.setOnClickListener(this)
        // pictureAddView asks this activity through interceptTouchEvent, which always answers
        // false.
        binding.pictureAddView.setTouchEventIntercept(WeakReference(this))
        toolBoxBar = PictureToolPopup(this)
        toolBoxBar.actions = WeakReference(this)
        shapeMenu = ShapePopupWindow(this)
        shapeMenu.listener = WeakReference(this)
        iconMenu = IconPopupWindow(this)
        iconMenu.indexCallback = WeakReference(this)
        lineSettingBar = LineSettingsPopup(this)
        lineSettingBar.callback = WeakReference(this)
        noteSettingBar = NotesPopupWindow(this)
        noteSettingBar.listener = WeakReference(this)
        layerPopupWindow = LayerListPopup(this, pmViews)
        layerPopupWindow.ownerRef = WeakReference(this)
        gridPopupWindow = GridSizePopup(this)
        gridPopupWindow.listenerRef = WeakReference(this)
        projectPictureShare = PopupMenu(this, binding.pictureShare)
        // force the popup menu to show its icons
        try {
            // Uses reflection on PopupMenu's private mPopup helper. If the field or method is
            // missing, the exception is printed and the menu shows without forced icons.
            val declaredFields = projectPictureShare.javaClass.declaredFields
            for (field in declaredFields) {
                if ("mPopup" == field.name) {
                    field.isAccessible = true
                    val popupHelper = field.get(projectPictureShare)!!
                    val method = Class.forName(popupHelper.javaClass.name)
                        .getMethod("setForceShowIcon", Boolean::class.javaPrimitiveType)
                    method.invoke(popupHelper, true)
                    break
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        projectPictureShare.menuInflater.inflate(R.menu.share_menu, projectPictureShare.menu)
        val menu = projectPictureShare.menu
        for (i in 0 until menu.size()) {
            val icon = menu.getItem(i).icon
            if (icon != null) {
                // mutate() gives this item its own drawable state, so the black tint does not
                // reach other users of the same drawable.
                icon.mutate()
                icon.setColorFilter(resources.getColor(R.color.black), PorterDuff.Mode.SRC_ATOP)
            }
        }
        projectPictureShare.setOnMenuItemClickListener(this)
        val builder = Magnifier.Builder(binding.pictureImage)
        // A 120 dp square magnifier at 3x zoom, drawn 300 px above the source point, with a 240 px
        // corner radius.
        val size = (resources.displayMetrics.density * 120.0f + 0.5f).toInt()
        builder.setSize(size, (resources.displayMetrics.density * 120.0f + 0.5f).toInt())
        builder.setInitialZoom(3.0f)
        builder.setClippingEnabled(true)
        builder.setDefaultSourceToMagnifierOffset(0, -300)
        builder.setCornerRadius(240.0f)
        magnifier = builder.build()
        touch = TouchDistanceTracker()
        // the cover blocks the color bar while nothing is selected
        binding.pictureColorCover.setOnTouchListener { _, _ -> true }
        val gestureTipsShown = getSharedPreferences("app_share_data", MODE_PRIVATE).getBoolean(AppKey.GESTURE_TIPS.value, false)
        if (!gestureTipsShown) {
            GestureTipsDialog(this).show()
        }
        loadingDialog = LoadingDialog(this).also { it.show() }
        imagePath = (intent.getStringExtra("picturePath") as String?).toString()
        projectData = intent.getParcelableExtra("projectData")
        projectPath = intent.getStringExtra("projectPath")
        val path = projectPath
        // A project opens only when both projectData and projectPath are in the intent. imagePath
        // first points at the project's image so it can be copied.
        if (projectData != null && path != null) {
            imagePath = projectData!!.imageFile(projectPath!!)
            val savedPath = getExternalFilesDir(AppKey.PICTURE_SAVED.value)!!.absolutePath
            val savedFolder = File(savedPath)
            if (!savedFolder.exists()) {
                savedFolder.mkdirs()
            }
            // The working copy always has this one name, so each project opened replaces the
            // previous copy.
            val photoPath = "$savedPath/photo.jpg"
            // work on a copy so the project image stays untouched until saved
            val input = FileInputStream(imagePath)
            val output = FileOutputStream(photoPath)
            val buffer = ByteArray(1024)
            while (true) {
                val read = input.read(buffer)
                if (-1 == read) {
                    break
                }
                output.write(buffer, 0, read)
            }
            input.close()
            output.flush()
            output.close()
            imagePath = photoPath
            // The parsed model is turned into views later by LoadHandler, after the image request
            // has started.
            pmModel = projectData!!.modelDataFromProj(projectData!!.projectFile(projectPath!!))
            binding.pictureTitle.text = projectData!!.title
        }
        // The handler runs on the main looper, so loading happens after onCreate has returned.
        loadHandler.sendMessage(Message())
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventBus(event: EventType) {
        // Only a save started from the back dialog closes the screen; other successful saves leave
        // it open.
        if (event.type == EventType.SAVE_SUCCESS.type && isSaveExit) {
            onBackPressed()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // The first back key event is consumed and not passed to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.repeatCount == 0) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Album stores the rendered canvas in MediaStore under a timestamp title. Other renders with
     * the extra flag, stores the image the same way, then offers it through a share chooser. Any
     * other item returns false so the menu handles it.
     */
    override fun onMenuItemClick(item: MenuItem?): Boolean {
        val itemId = item?.itemId
        if (itemId == null || itemId != R.id.piacture_share_other) {
            if (itemId == null || itemId != R.id.piacture_share_album) {
                return false
            }
            MobclickAgent.onEvent(this, "Picture_Edit_Share", "Album")
            projectPictureShare.dismiss()
            addLabelAndWatermark {
                PMDataManager.getImageResultForSizeModel(this, binding.pictureAddView, getImageRealSizeModel()) { _, bitmap ->
                    MediaStore.Images.Media.insertImage(contentResolver, bitmap, System.currentTimeMillis().toString(), null)
                }
            }
        } else {
            MobclickAgent.onEvent(this, "Picture_Edit_Share", "Other")
            projectPictureShare.dismiss()
            addLabelAndWatermark {
                PMDataManager.getImageResultForSizeModel(this, binding.pictureAddView, getImageRealSizeModel(), true) { _, bitmap ->
                    val uri = MediaStore.Images.Media.insertImage(
                        contentResolver, bitmap, System.currentTimeMillis().toString(), null
                    )
                    if (uri != null) {
                        val shareIntent = Intent(Intent.ACTION_SEND)
                        shareIntent.type = "image/*"
                        shareIntent.putExtra(Intent.EXTRA_STREAM, android.net.Uri.parse(uri))
                        startActivity(Intent.createChooser(shareIntent, null))
                    }
                }
            }
            // For sharing, the rating counter and dialog run at once, not after the export; the
            // listener does nothing.
            val listener = DialogInterface.OnClickListener { _, _ -> }
            val saveNumber = (AppPreferences.get(this, AppKey.Save_Number.value, 0) as Int) + 1
            AppPreferences.put(this, AppKey.Save_Number.value, saveNumber)
            val praised = AppPreferences.get(this, AppKey.Praise.value, false) as Boolean
            // ask for a rating on every third share
            if (!praised && saveNumber % 3 == 0) {
                val praiseDialog = EvaluateDialog(this, R.style.ZipDialog)
                praiseDialog.show()
                praiseDialog.listener = PraiseDialogCallback(this, listener, praiseDialog)
            } else {
                listener.onClick(null, 0)
            }
        }
        return true
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event != null) {
            // convert the raw point into the coordinates of the (possibly zoomed) drawing view
            val rawPoint = PointF(event.rawX, event.rawY)
            val decorView = window.decorView
            val addView: View = binding.pictureAddView
            val fromLocation = IntArray(2)
            val toLocation = IntArray(2)
            decorView.getLocationOnScreen(fromLocation)
            addView.getLocationOnScreen(toLocation)
            // Example: decor view at (0,0), pictureAddView at (0,200) on screen, raw touch
            // (300,500) and scale 2 give ((0-0+300)/2, (0-200+500)/2) = (150,150).
            val point = PointF(
                (fromLocation[0] - toLocation[0] + rawPoint.x) / addView.scaleX,
                (fromLocation[1] - toLocation[1] + rawPoint.y) / addView.scaleY
            )
            val pointerCount = event.pointerCount
            val actionMasked = event.actionMasked
            // The hit test walks pmViews from index 0, the most recently added view, so the
            // topmost view wins. Hidden views never take the touch.
            if (actionMasked == MotionEvent.ACTION_DOWN) {
                var touched = false
                for (view in pmViews) {
                    if (view.isHidden || !view.checkTouchedBegin(point)) {
                        continue
                    }
                    lastTouchPoint = point
                    selectPmView(view)
                    colorBarAdapter.setSelectedColor(view.shapeColor)
                    binding.pictureColorCover.visibility = View.GONE
                    vibrate()
                    touched = true
                    break
                }
                // A down that hits no view clears the selection and covers the color bar.
                if (!touched) {
                    selectPmView(null)
                    colorBarAdapter.setSelectedColor(null)
                    binding.pictureColorCover.visibility = View.VISIBLE
                    println("---> hide keyboard!!")
                } else {
                    isEdited = true
                }
                // A text hit in Direct mode opens the matching dialog: line text, a note in
                // editing, or a manual angle's label. Every ACTION_DOWN returns from this block,
                // so none reaches the move or up handling.
                val view = currentPmView
                if (view != null) {
                    if (view is PMLineView) {
                        println("---> line!!")
                        if (view.checkTextTouchedAtPoint(point) && textEditMode == PMTextEditMode.Direct) {
                            val lineView = currentPmView as? PMLineView
                            LineTextDialog(this, lineView?.text, NullableLineLabelListener(lineView, this)).show()
                        }
                        return true
                    }
                    if (view is PMNoteView) {
                        println("---> note!!")
                        if (view.isInEditing && textEditMode == PMTextEditMode.Direct) {
                            val noteView = currentPmView as? PMNoteView
                            NoteEditDialog(this, noteView?.text, NullableNoteLabelListener(noteView, this)).show()
                        }
                        return true
                    }
                    if (view is PMAngleView && view.checkTextTouchedAtPoint(point)
                        && textEditMode == PMTextEditMode.Direct
                    ) {
                        val angleView = (currentPmView as? PMAngleView)!!
                        if (!angleView.isAuto) {
                            DialogHelper().showInputDialog(this, angleView.text, AngleColorLabelListener(angleView, this))
                        }
                        return true
                    }
                }
                return true
            }
            if (actionMasked != MotionEvent.ACTION_UP) {
                if (actionMasked != MotionEvent.ACTION_MOVE) {
                    // A second pointer in grid mode goes to the grid. Otherwise exactly two
                    // pointers start a pinch: the reset-zoom button shows and touch records the
                    // starting positions.
                    if (actionMasked == MotionEvent.ACTION_POINTER_DOWN) {
                        if (binding.picturePmGridView.isActive) {
                            binding.picturePmGridView.pressPoint(event)
                        } else if (pointerCount == 2) {
                            isMultiTouch = true
                            binding.pictureDefaultScale.visibility = View.VISIBLE
                            touch.handleTouch(this, pointerCount, event)
                        }
                    }
                } else {
                    if (binding.picturePmGridView.isActive) {
                        binding.picturePmGridView.changeGridScale(event)
                    } else {
                        val zoomView: View = binding.pictureAddView
                        val zoomed: Boolean
                        if (pointerCount == 2) {
                            // two-finger drag moves the pivot, spreading the fingers zooms
                            val x0 = event.getX(0)
                            val x1 = event.getX(1)
                            // 115 dp is taken off each y, e.g. density 3 gives 345.5, truncated to
                            // 345.
                            val y0 = event.getY(0) - (resources.displayMetrics.density * 115.0f + 0.5f).toInt()
                            val y1 = event.getY(1) - (resources.displayMetrics.density * 115.0f + 0.5f).toInt()
                            val dx0 = (x0 - touch.x0).toDouble()
                            val dx1 = (x1 - touch.x1).toDouble()
                            val dy0 = (y0 - touch.y0).toDouble()
                            val dy1 = (y1 - touch.y1).toDouble()
                            // The pivot pans only while zoomed in. It moves against the average
                            // finger movement: fingers moving +20 and +40 in x shift pivot x by
                            // -30. The result is kept within 0..width and 0..height.
                            if (zoomView.scaleX > 1.0f) {
                                val half = 2.0
                                val pivotX = zoomView.pivotX + -(dx1 / half + dx0 / half).toFloat()
                                var pivotY = zoomView.pivotY + -(dy1 / half + dy0 / half).toFloat()
                                var newPivotX = 0.0f
                                if (pivotX < 0.0f && pivotY < 0.0f) {
                                    pivotY = 0.0f
                                } else if (pivotX > 0.0f && pivotY < 0.0f) {
                                    newPivotX = if (pivotX > zoomView.width) zoomView.width.toFloat() else pivotX
                                    pivotY = 0.0f
                                } else if (pivotX < 0.0f && pivotY > 0.0f) {
                                    if (pivotY > zoomView.height) {
                                        pivotY = zoomView.height.toFloat()
                                    }
                                    newPivotX = 0.0f
                                } else {
                                    newPivotX = if (pivotX > zoomView.width) zoomView.width.toFloat() else pivotX
                                    pivotY = if (pivotY > zoomView.height) zoomView.height.toFloat() else pivotY
                                }
                                zoomView.pivotX = newPivotX
                                zoomView.pivotY = pivotY
                            }
                            // This is the spacing change since the last recorded spacing. That is
                            // re-based right after, so each move applies only its own increment.
                            val distanceDelta = touch.calculateDistance(this, event) - touch.distance
                            touch.handleTouch(this, 2, event)
                            val currentScale = zoomView.scaleX.toDouble()
                            // The scale grows by the spacing change divided by the view width:
                            // width 1000, +100 px spacing at scale 1.0 gives 1.1. The result is
                            // kept within 0.5 to 5.0.
                            val scale = (distanceDelta / zoomView.width + currentScale).toFloat()
                            if (scale < 0.5f) {
                                zoomView.scaleX = 0.5f
                                zoomView.scaleY = 0.5f
                            } else if (scale > 5.0f) {
                                zoomView.scaleX = 5.0f
                                zoomView.scaleY = 5.0f
                            } else {
                                zoomView.scaleX = scale
                                zoomView.scaleY = scale
                            }
                            zoomed = true
                        } else {
                            zoomed = false
                        }
                        // One-finger drag moves the selected view only when no pinch happened in
                        // this gesture. checkTouchMoved reports whether the view accepted the
                        // step.
                        if (!zoomed && !isMultiTouch) {
                            if (currentPmView?.checkTouchMoved(lastTouchPoint, point) ?: false) {
                                lastTouchPoint = point
                                if (currentPmView?.checkTouchMagnifier() ?: false) {
                                    // The magnifier is given the point multiplied by the current
                                    // zoom.
                                    magnifier?.show(
                                        binding.pictureAddView.scaleX * point.x,
                                        binding.pictureAddView.scaleY * point.y
                                    )
                                }
                                isEdited = true
                            }
                        }
                    }
                }
            } else {
                // The analytics event tells a spacing change under 100 px apart from a larger one.
                if (Math.abs(touch.startDistance - touch.currentDistance) < 100.0f) {
                    MobclickAgent.onEvent(this, "Picture_edit_pinch")
                } else {
                    MobclickAgent.onEvent(this, "Picture_edit_zoom")
                }
                // Zeroing the positions and setting firstTouch prepares touch for the next pinch.
                touch.x0 = 0.0f
                touch.y0 = 0.0f
                touch.x1 = 0.0f
                touch.y1 = 0.0f
                touch.firstTouch = true
                magnifier?.dismiss()
                // Only ACTION_UP ends the drag; pointer-up and cancel events get no handling here.
                currentPmView?.checkTouchedEnd(point)
                isMultiTouch = false
            }
        }
        return true
    }

    override fun onLayerHiddenChanged(position: Int, hidden: Boolean) {
        // position is an index into pmViews. Selection is cleared whether the view was hidden or
        // shown.
        for (i in 0 until pmViews.size) {
            if (position == i) {
                // Hiding also deactivates the view and covers the color bar; showing only makes it
                // visible again.
                if (hidden) {
                    pmViews[i].visibility = View.GONE
                    pmViews[i].isActive = false
                    pmViews[i].isHidden = true
                    colorBarAdapter.setSelectedColor(null)
                    binding.pictureColorCover.visibility = View.VISIBLE
                } else {
                    pmViews[i].visibility = View.VISIBLE
                    pmViews[i].isHidden = false
                }
            }
        }
        selectPmView(null)
        isEdited = true
    }

    /**
     * Selects the view at that pmViews index and sets it active. A position outside the list
     * changes nothing but still marks the screen edited.
     */
    override fun onLayerSelected(position: Int) {
        for (i in 0 until pmViews.size) {
            if (position == i) {
                val view = pmViews[i]
                selectPmView(view)
                currentPmView!!.isActive = true
                colorBarAdapter.setSelectedColor(view.shapeColor)
                binding.pictureColorCover.visibility = View.GONE
            }
        }
        isEdited = true
    }

    /**
     * Deactivating the grid returns second-pointer and move events to canvas zoom and view
     * dragging.
     */
    override fun dismissGridPopup() {
        if (gridPopupWindow.isShowing) {
            binding.picturePmGridView.isActive = false
            gridPopupWindow.dismiss()
        }
    }

    /**
     * Angle and arrow codes from the shape menu become their own view types. An unknown code adds
     * nothing and leaves isEdited alone.
     */
    override fun onShapeSelected(type: Int) {
        val shapeType = PMShapeType.fromInt(type)
        if (shapeType != null) {
            when (shapeType) {
                PMShapeType.AutoAngle -> addPmView(this, PMViewType.ANGLE, 0)
                PMShapeType.Angle -> addPmView(this, PMViewType.ANGLE, 1)
                PMShapeType.Arrow -> addPmView(this, PMViewType.ARROW, 0)
                else -> addPmView(this, PMViewType.SHAPE, type)
            }
            isEdited = true
        }
    }

    /**
     * Cells are square, with both sides set to the popup's progress value.
     */
    override fun onGridSizeChanged() {
        binding.picturePmGridView.mSize = Size(gridPopupWindow.progress, gridPopupWindow.progress)
    }

    override fun onCreateFolder(atPath: String) {
        ProjectFileUtils.showNewFolderDialog(this, atPath, object : ProjectFileUtils.PathCallback {
            override fun onResult(newFolderPath: String) {
                // The dialog reports the folder the new one was made in; showing it again lists the
                // new folder. Saving still waits for the folder to be chosen (onFolderPicked).
                projectPath = newFolderPath
                projectSavePathSelectingPage.navigateTo(newFolderPath)
            }
        })
    }

    override fun onDialogDismissed(dialogId: Int) {}

    override fun interceptTouchEvent(event: MotionEvent?): Boolean {
        return false
    }

    /**
     * Its message carries no data. Each time it runs, it loads imagePath into the image view and,
     * when a model exists, rebuilds the saved views and grid on the canvas.
     */
    class LoadHandler(val activityRef: WeakReference<PictureEditActivity>) : Handler(Looper.getMainLooper()) {

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val activity = activityRef.get()
            if (activity != null) {
                try {
                    // Files over 5242880 bytes get a placeholder and Glide's default sizing;
                    // smaller files decode at their original size.
                    val options = if (File(activity.imagePath).length() > 5242880L) {
                        RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
                            .format(DecodeFormat.PREFER_RGB_565)
                            .placeholder(R.drawable.placeholder)
                    } else {
                        // RGB_565 drops the alpha channel and reduces memory use
                        RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
                            .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                            .format(DecodeFormat.PREFER_RGB_565)
                    }
                    val requestManager = Glide.with(activity)
                    // These become the defaults for this activity's requests. The request below
                    // still skips the memory cache and uses no disk cache.
                    requestManager.setDefaultRequestOptions(options)
                    val imageView = activity.binding.pictureImage
                    // into() only starts the load; failures of the load itself do not reach this
                    // catch.
                    requestManager.load(activity.imagePath).skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(PictureEditImageTarget(activity, imageView))
                } catch (e: Exception) {
                    CommonToast.showToast(activity, activity.getString(R.string.loding_image_error), 2000)
                }
                val pmModel = activity.pmModel
                if (pmModel != null) {
                    // When shownImageSize returns null, the canvas size stands in for the image
                    // size.
                    var imageSize = ViewGeometry.shownImageSize(activity.imagePath)
                    if (imageSize == null) {
                        val width = ViewGeometry.frameF(activity.binding.pictureAddView).width()
                        val height = ViewGeometry.frameF(activity.binding.pictureAddView).height()
                        imageSize = SizeF(width, height)
                    }
                    // At this point pmModel can only come from the project branch of onCreate,
                    // which also set projectData.
                    val canvasWidth = activity.projectData!!.canvasSize.width.toFloat()
                    val canvasHeight = activity.projectData!!.canvasSize.height.toFloat()
                    val canvasSize = SizeF(canvasWidth, canvasHeight)
                    val viewWidth = ViewGeometry.frameF(activity.binding.pictureAddView).width()
                    val viewHeight = ViewGeometry.frameF(activity.binding.pictureAddView).height()
                    val viewSize = SizeF(viewWidth, viewHeight)
                    val dpi = activity.projectData!!.dpi
                    val os = activity.projectData!!.os
                    // rescale the saved model to the current canvas and screen density
                    PhotoUtils.applyScreenCorrection(
                        pmModel, canvasSize, dpi, os, viewSize,
                        activity.resources.displayMetrics.density, imageSize
                    )
                    // Saved models come top layer first (fillModel took them from pmViews), so each
                    // view goes below the ones added before it, above the photo and the grid.
                    val firstLayerIndex = activity.binding.pictureAddView.childCount
                    for (viewModel in pmModel.viewModels) {
                        val view = viewModel.convertToView(activity)
                        if (view != null) {
                            // A grid model is applied to the grid view rather than added as a
                            // layer.
                            if (view.type != PMViewType.GRID) {
                                activity.binding.pictureAddView.addView(view, firstLayerIndex)
                                activity.pmViews.add(view)
                                // Restored views start unselected, and views saved as hidden are
                                // also taken out of layout.
                                view.isActive = false
                                if (view.isHidden) {
                                    view.visibility = View.GONE
                                }
                                continue
                            }
                            // A saved grid turns the grid on and switches its icon on; it is not
                            // added to pmViews.
                            activity.binding.picturePmGridView.visibility = View.VISIBLE
                            val gridModel = viewModel as PMGridModel
                            activity.binding.picturePmGridView.updateToView(gridModel)
                            activity.binding.pictureTopLayer.iconGrid.setImageResource(R.drawable.icon_grid_on)
                        }
                    }
                }
            }
        }
    }
}
