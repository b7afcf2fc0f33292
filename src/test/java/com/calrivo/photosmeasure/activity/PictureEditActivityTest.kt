/*
 * Drives PictureEditActivity end to end under Robolectric with real touch events, clicks, popup
 * rows and dialog buttons, then checks the resulting views, preferences and project files. Each
 * test starts the editor through fromCamera, which hands a photo to ImageImporter, or through
 * fromProject and project, which open a saved row; start then waits until the photo is shown.
 * touch shifts canvas coordinates down by the canvas's screen top and drains the main looper after
 * every event. drag adds a midpoint move and ends with frame, whose offscreen draw records where
 * handles lie, so a handle can only be dragged after a frame. Within a test, editor sessions share
 * state through the default project folder and the app preferences: a saved project reopens, and a
 * used-up free save or a ticked tip carries into the next session.
 */
package com.calrivo.photosmeasure.activity

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PointF
import android.graphics.drawable.GradientDrawable
import android.graphics.Rect
import android.graphics.RectF
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.util.Size
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Magnifier
import android.widget.PopupWindow
import androidx.databinding.AppPreferences
import androidx.recyclerview.widget.RecyclerView
import app.common.AppConfig
import app.common.AppKey
import app.ui.AesUtil
import app.ui.ImageImporter
import app.ui2.GestureTipsDialog
import app.ui2.LineTextDialog
import app.ui2.LockTipDialog
import app.ui2.NoteEditDialog
import com.calrivo.photosmeasure.R
import com.calrivo.photosmeasure.TestSupport
import com.calrivo.photosmeasure.model.PMAngleModel
import com.calrivo.photosmeasure.model.PMArrowModel
import com.calrivo.photosmeasure.model.PMLineModel
import com.calrivo.photosmeasure.model.PMLineEndPointType
import com.calrivo.photosmeasure.model.PMLineTextType
import com.calrivo.photosmeasure.model.PMLineType
import com.calrivo.photosmeasure.model.PMModel
import com.calrivo.photosmeasure.model.PMNoteModel
import com.calrivo.photosmeasure.model.PMShapeModel
import com.calrivo.photosmeasure.model.PMShapeType
import com.calrivo.photosmeasure.model.PMTextEditMode
import com.calrivo.photosmeasure.model.PMViewModel
import com.calrivo.photosmeasure.model.PMWidgetModel
import com.calrivo.photosmeasure.modelmanager.PMDataManager
import com.calrivo.photosmeasure.modelmanager.PMProjectItemData
import com.calrivo.photosmeasure.pmview.PMAngleView
import com.calrivo.photosmeasure.pmview.PMArrowView
import com.calrivo.photosmeasure.pmview.PMLineView
import com.calrivo.photosmeasure.pmview.PMNoteView
import com.calrivo.photosmeasure.pmview.PMShapeView
import com.calrivo.photosmeasure.pmview.PMView
import com.calrivo.photosmeasure.pmview.PMWidgetView
import com.calrivo.photosmeasure.wxapi.WXPayEntryActivity
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.modelpay.PayResp
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/**
 * The photo editor as the app starts it: from the camera/album result (ImageImporter) or from a
 * project row (projectData + projectPath). A 1080 x 1920 px screen, so the canvas is 1080 x 1870.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1080dp-h1920dp", shadows = [PictureEditActivityTest.SurfacelessMagnifier::class])
class PictureEditActivityTest {

    /** The magnifier needs a real surface, which the host has not. */
    @Implements(Magnifier::class)
    class SurfacelessMagnifier {
        /**
         * Only show and dismiss are replaced, and both have empty bodies, so any call the editor
         * makes to them returns at once without needing a window surface.
         */
        @Implementation fun show(x: Float, y: Float) {}
        @Implementation fun dismiss() {}
    }

    /**
     * These are getters, so every use reads TestSupport's current application and the default
     * project folder for it, not a value captured when the test class was built.
     */
    private val app get() = TestSupport.app
    private val folder get() = PMDataManager.defaultFolderPath(app)

    /**
     * Idles the main looper at least once, then again every 10 ms until the predicate holds or
     * about 5 s pass. It never fails on timeout, so callers that depend on the condition assert it
     * afterwards, as the crop reload does.
     */
    private fun settle(until: () -> Boolean = { true }) {
        val end = System.currentTimeMillis() + 5000
        do { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) } while (!until() && System.currentTimeMillis() < end)
    }

    /**
     * setup() takes the activity through create, start, resume and visible. The photo counts as
     * shown only once pictureImage has a drawable, which can arrive after setup, so the wait is
     * keyed on that.
     */
    private fun start(intent: Intent): PictureEditActivity =
        Robolectric.buildActivity(PictureEditActivity::class.java, intent).setup().get()
            .also { a -> settle { a.binding.pictureImage.drawable != null } }

    /** As after the camera: its photo.jpg, then ImageImporter starts the editor (in [projectPath] if given). */
    private fun fromCamera(projectPath: String? = null): PictureEditActivity {
        // The camera result is read from photo.jpg in the PICTURE_SAVED external folder, so the
        // test photo is copied there first, replacing any earlier copy.
        val photo = File(app.getExternalFilesDir(AppKey.PICTURE_SAVED.value), "photo.jpg")
        TestSupport.photo().copyTo(photo, overwrite = true)
        // A plain Activity is the screen the importer is called from. Its shadow records the
        // editor intent the importer starts, and that intent is read back below.
        val home = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Null data, the camera request code and RESULT_OK are passed in. The importer must return
        // true, meaning it handled the result.
        assertTrue(ImageImporter.handleActivityResult(home, ImageImporter.ImageSource.CAMERA.code, Activity.RESULT_OK, null, projectPath))
        return start(shadowOf(home).nextStartedActivity)
    }

    /** As a tap on the project's row: the row data the list reads from the folder. */
    private fun fromProject(id: String): PictureEditActivity {
        // single throws unless exactly one row in the folder has this ID, so a missing or
        // duplicated project fails here instead of opening the wrong one.
        val row = PMDataManager.projectFilesAtPath(folder, 1).single { it.ID == id }
        return start(Intent(app, PictureEditActivity::class.java).putExtra("projectData", row).putExtra("projectPath", folder))
    }

    /** A saved project whose photo fills this canvas, so nothing is rescaled on opening. */
    private fun project(vararg views: PMViewModel): PictureEditActivity =
        fromProject(TestSupport.saveProject(TestSupport.photo(1080, 1870), views.toList()).ID)

    /** The host draws no frames; handles are hit-tested where they were last drawn. */
    private fun frame(a: PictureEditActivity) {
        // Drawing into a throwaway bitmap the size of the canvas runs every child's draw pass,
        // which records where its handles lie. Without it, a touch aimed at a handle would be
        // tested against the positions from the previous draw.
        val v = a.binding.pictureAddView
        v.draw(Canvas(Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888)))
    }

    /** A touch in canvas coordinates (the canvas lies below the title bar); two points = two fingers. */
    private fun touch(a: PictureEditActivity, action: Int, vararg xy: Float) {
        // Index 1 of getLocationOnScreen is the canvas's top edge on screen. Only y is shifted by
        // it; x is passed through unchanged.
        val top = IntArray(2).also { a.binding.pictureAddView.getLocationOnScreen(it) }[1]
        // xy holds x,y pairs, so n is the pointer count, and pointer ids run 0..n-1 in the order
        // given. For example, four floats give pointers 0 and 1.
        val n = xy.size / 2
        val props = Array(n) { MotionEvent.PointerProperties().apply { id = it } }
        val coords = Array(n) { MotionEvent.PointerCoords().apply { x = xy[2 * it]; y = xy[2 * it + 1] + top } }
        val now = SystemClock.uptimeMillis()
        // The positional arguments are downTime and eventTime (both now), metaState 0, buttonState
        // 0, precisions 1, and deviceId, edgeFlags, source and flags all 0. The event goes through
        // the activity, so its own dispatch decides which view receives it.
        a.dispatchTouchEvent(MotionEvent.obtain(now, now, action, n, props, coords, 0, 0, 1f, 1f, 0, 0, 0, 0))
        settle()
    }

    private fun tap(a: PictureEditActivity, x: Float, y: Float) {
        // A tap is a down and an up at the same point, with no move in between.
        touch(a, MotionEvent.ACTION_DOWN, x, y); touch(a, MotionEvent.ACTION_UP, x, y)
    }

    private fun drag(a: PictureEditActivity, x: Float, y: Float, x2: Float, y2: Float) {
        // The midpoint move matters because some views follow the finger only from the second
        // move. A note dragged from 650, 250 to 670, 290 therefore moves only by the 10, 20
        // between midpoint and end.
        touch(a, MotionEvent.ACTION_DOWN, x, y)
        touch(a, MotionEvent.ACTION_MOVE, (x + x2) / 2, (y + y2) / 2)
        touch(a, MotionEvent.ACTION_MOVE, x2, y2)
        touch(a, MotionEvent.ACTION_UP, x2, y2)
        frame(a)
    }

    /**
     * performClick runs the view's click listener directly, with no touch dispatch, and settle
     * then drains anything the listener posted.
     */
    private fun click(a: Activity, id: Int) { a.findViewById<View>(id).performClick(); settle() }

    /** Row [pos] of a list (in a popup or on the screen), laid out as the window would. */
    private fun row(list: RecyclerView, pos: Int): View {
        // A list inside a popup is never measured by the host, so it is sized to 1080 x 1800 and
        // laid out by hand. Only then does it create view holders, and the !! fails if row pos
        // lies beyond those that fit.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1800)
        return list.findViewHolderForAdapterPosition(pos)!!.itemView
    }

    /** Taps row [pos] of a list. */
    private fun pick(list: RecyclerView, pos: Int) {
        // Searches depth-first, starting with the row itself; the first view that has a click
        // listener is clicked. A row whose root has no listener still responds through a child.
        fun clickable(v: View): View? = if (v.hasOnClickListeners()) v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { clickable(g.getChildAt(it)) } }
        clickable(row(list, pos))!!.performClick()
        settle()
    }

    private fun pick(popup: PopupWindow, listId: Int, pos: Int) = pick(popup.contentView.findViewById<RecyclerView>(listId), pos)

    /**
     * Opens the shape menu and taps a row, then returns whatever view is current afterwards. When
     * the row only opened the VIP screen, that is not a new view.
     */
    private fun shape(a: PictureEditActivity, pos: Int): PMView? {
        click(a, R.id.picture_bottom_shape)
        pick(a.shapeMenu, R.id.picture_shape_popupwindow_recycler, pos)
        return a.currentPmView
    }

    /**
     * Robolectric keeps the latest alert dialog shown, so these helpers act on whichever alert the
     * previous step opened.
     */
    private fun alert(): AlertDialog = ShadowAlertDialog.getLatestAlertDialog()
    /**
     * Assumes the dialog's custom view is itself an EditText; the cast throws otherwise.
     */
    private fun AlertDialog.type(text: String) = (shadowOf(this).view as EditText).setText(text)
    private fun AlertDialog.press(which: Int) { getButton(which).performClick(); settle() }

    /** Save as the user does: the save button, the title, then the folder browser's confirm if it shows. */
    private fun save(a: PictureEditActivity, title: String) {
        click(a, R.id.project_save)
        alert().apply { type(title) }.press(DialogInterface.BUTTON_POSITIVE)
        // The folder browser is confirmed only when a model exists and has no folder yet. A
        // rejected title leaves pmModel null, and an editor opened with a projectPath already has
        // a folder, so both cases skip it.
        if (a.pmModel != null && a.projectPath == null) {
            // Confirming without picking a row saves into the folder the browser shows first; the
            // first test then finds the files in the default folder.
            a.projectSavePathSelectingPage.contentView.findViewById<View>(R.id.project_moveFolder_success).performClick()
            settle()
        }
    }

    /**
     * The app's toasts use a custom view, so the message is read from its toast_show text view.
     */
    private fun toast(): String = ShadowToast.getLatestToast().view!!.findViewById<android.widget.TextView>(R.id.toast_show).text.toString()
    /**
     * line and angle build models from flat coordinate lists: x,y of begin then end for a line, or
     * begin, first arm end and second arm end for an angle.
     */
    private fun line(vararg p: Float) = PMLineModel().apply { beginPoint = PointF(p[0], p[1]); endPoint = PointF(p[2], p[3]) }
    private fun angle(vararg p: Float) =
        PMAngleModel().apply { beginPoint = PointF(p[0], p[1]); endPoint1 = PointF(p[2], p[3]); endPoint2 = PointF(p[4], p[5]) }
    /**
     * nextStartedActivity removes the intent it returns, so each call sees only activities started
     * since the previous call, and null when there were none.
     */
    private fun started(a: Activity): String? = shadowOf(a).nextStartedActivity?.component?.className
    private val vipScreen = VIPActivity::class.java.name
    /**
     * Sessions are compared through these lists of models, relying on the models' equals.
     */
    private fun models(a: PictureEditActivity) = a.pmViews.map { it.convertToModel() }

    /**
     * In a camera session the new line is 400 px long and centred on the 1080 x 1870 canvas, so it
     * runs 340..740 at y 935. The frame call before the drag makes its end handle hittable, and
     * dragging that handle from 740, 935 to 780, 1035 moves only the end.
     */
    @Test
    fun aPhotoIsAnnotatedSavedAndReopensAsSaved() {
        val a = fromCamera()
        click(a, R.id.picture_bottom_line)
        val line = a.currentPmView as PMLineView
        assertEquals(PointF(340f, 935f), line.beginPoint)
        frame(a)
        drag(a, 740f, 935f, 780f, 1035f)
        assertEquals(PointF(780f, 1035f), line.endPoint)
        click(a, R.id.picture_bottom_notes)
        val note = a.currentPmView as PMNoteView
        assertEquals(Rect(420, 895, 720, 1095), note.positionRect)
        save(a, "Kitchen")

        // Every file a save writes is named after the project ID, and each one must exist and be
        // non-empty.
        val id = a.projectData!!.ID
        for (name in listOf("$id.projx", "$id.info", "$id.jpg", "${id}_thumb.jpg", "${id}_export.jpg")) {
            assertTrue(name, File(folder, name).length() > 0)
        }
        assertEquals("Kitchen", PMProjectItemData.infoFrom("$folder/$id.info")!!.title)
        // Reopening the saved row must rebuild equal models in the same order.
        val b = fromProject(id)
        assertEquals(models(a), models(b))
        val restored = b.pmViews
        assertTrue(restored[0] is PMNoteView && restored[1] is PMLineView)
        // the note, added last, is drawn over the line
        assertTrue(b.binding.pictureAddView.indexOfChild(restored[0]) > b.binding.pictureAddView.indexOfChild(restored[1]))
    }

    /**
     * Without VIP, shape rows 0 and 2 and icon row 0 open the VIP screen and add no view, as the
     * unchanged count shows. After the payment, the same rows add an auto angle and a round rect,
     * icon row 3 adds a check widget, and no screen is started.
     */
    @Test
    fun theMenusAddEachKindAndVipKindsOpenTheVipScreen() {
        val a = fromCamera()
        // rows: auto angle (VIP), angle, round rect (VIP), rect, oval, arrow
        assertFalse((shape(a, 1) as PMAngleView).isAuto)
        assertEquals(PMShapeType.Rect, (shape(a, 3) as PMShapeView).shapeType)
        assertEquals(PMShapeType.Oval, (shape(a, 4) as PMShapeView).shapeType)
        assertTrue(shape(a, 5) is PMArrowView)
        val count = a.pmViews.size
        shape(a, 0)
        assertEquals(vipScreen, started(a))
        shape(a, 2)
        assertEquals(vipScreen, started(a))
        click(a, R.id.picture_bottom_Icon)
        pick(a.iconMenu, R.id.picture_button_icon_commonRecycler, 0)
        assertEquals(vipScreen, started(a))
        assertEquals(count, a.pmViews.size)

        paidInWeChat()
        val auto = shape(a, 0) as PMAngleView
        assertTrue(auto.isAuto)
        frame(a)
        // the new angle's arms run 400 px right and 400 right / 200 up: atan(200 / 400)
        assertEquals("26.6", auto.text)
        assertEquals(PMShapeType.RoundRect, (shape(a, 2) as PMShapeView).shapeType)
        click(a, R.id.picture_bottom_Icon)
        pick(a.iconMenu, R.id.picture_button_icon_commonRecycler, 3)
        assertEquals(com.calrivo.photosmeasure.model.PMWidgetType.Check, (a.currentPmView as PMWidgetView).widgetType)
        assertNull(shadowOf(a).nextStartedActivity)
    }

    /** WeChat reports the user's payment back to the app. */
    private fun paidInWeChat() {
        // The message is addressed to this app's WXPayEntryActivity and carries the configured app
        // id in its content.
        val args = MMessageActV2.Args().apply {
            targetPkgName = app.packageName
            targetClassName = WXPayEntryActivity::class.java.name
            content = "weixin://sendresp?appid=" + AppConfig.WX_APP_ID.value
            // The bundle holds a PayResp with errCode 0, plus the token key entry.
            bundle = Bundle().also { PayResp().apply { errCode = 0 }.toBundle(it); it.putString("wx_token_key", "com.tencent.mm.openapi.token") }
        }
        assertTrue(MMessageActV2.send(app, args))
        // Robolectric records started activities but does not launch them, so the recorded intent
        // is built and set up here to run the pay entry activity.
        Robolectric.buildActivity(WXPayEntryActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        // Handling the response must set IS_VIP to true in the app preferences.
        assertEquals(true, AppPreferences.get(app, AppKey.IS_VIP.value, false))
    }

    /**
     * Six saved views are placed so that each tap hits only one of them: the line runs along x 300
     * from y 400 to 800, and the arrow runs along y 600 from x 100 to 500. A tap on empty canvas
     * at 900, 1700 clears the selection and shows the colour cover.
     */
    @Test
    fun touchSelectsTheTopViewAndDragsItOrItsHandles() {
        val a = project(
            line(300f, 400f, 300f, 800f),
            PMArrowModel().apply { beginPoint = PointF(100f, 600f); endPoint = PointF(500f, 600f) },
            PMNoteModel().apply { positionRect = Rect(600, 200, 900, 400); controlPoint = PointF(560f, 160f) },
            PMShapeModel().apply { shapeType = PMShapeType.Rect.type; centerPoint = PointF(300f, 1000f); positionRect = Rect(0, 0, 200, 100) },
            angle(600f, 1000f, 1000f, 1000f, 600f, 600f),
            PMWidgetModel().apply { center = PointF(800f, 1400f) },
        )
        // Destructuring follows pmViews order; the sixth component comes from the extension below.
        val (line, arrow, note, shape, angle, widget) = a.pmViews
        frame(a)
        tap(a, 300f, 600f)
        assertSame(line, a.currentPmView)
        tap(a, 150f, 600f)
        assertSame(arrow, a.currentPmView)
        tap(a, 900f, 1700f)
        assertNull(a.currentPmView)
        assertEquals(View.VISIBLE, a.binding.pictureColorCover.visibility)

        // Tapping the line selects it, and the redraw places its handles. Its end handle then
        // moves alone, while a drag starting on the body at 300, 500 shifts the whole line by 20,
        // 60, taking the begin from 300, 400 to 320, 460.
        tap(a, 300f, 500f); frame(a)
        drag(a, 300f, 800f, 340f, 900f)
        assertEquals(PointF(340f, 900f), (line as PMLineView).endPoint)
        drag(a, 300f, 500f, 320f, 560f)
        assertEquals(PointF(320f, 460f), line.beginPoint)

        tap(a, 150f, 600f); frame(a)
        drag(a, 500f, 600f, 520f, 700f)
        assertEquals(PointF(520f, 700f), (arrow as PMArrowView).endPoint)

        // a note moves from the second move on; the band past its right/bottom edge resizes it
        drag(a, 650f, 250f, 670f, 290f)
        // The midpoint move to 660, 270 is not applied; the last move adds 10, 20 to 600, 200,
        // 900, 400.
        assertEquals(Rect(610, 220, 910, 420), (note as PMNoteView).positionRect)
        drag(a, 905f, 415f, 945f, 455f)
        // This resize starts in the band just past the corner and grows right and bottom by the
        // full 40, 40, while left and top stay.
        assertEquals(Rect(610, 220, 950, 460), note.positionRect)
        drag(a, 570f, 180f, 500f, 100f)
        assertEquals(PointF(500f, 100f), note.controlPoint)

        // The rect is 200 x 100 around 300, 1000, covering 200..400 by 950..1050. A body drag
        // moves it 10, 20, as with the note, and a drag of its corner from 410, 1070 then places
        // the bottom-right corner at 450, 1110.
        drag(a, 300f, 1000f, 320f, 1040f)
        assertEquals(RectF(210f, 970f, 410f, 1070f), (shape as PMShapeView).positionRect)
        drag(a, 410f, 1070f, 450f, 1110f)
        assertEquals(RectF(210f, 970f, 450f, 1110f), shape.positionRect)
        // Rotation is the angle swept around the centre 330, 1040. The drag starts at the
        // top-right corner, offset 120, -70, and ends straight to the right at offset 200, 0, so
        // the turn is atan2(70, 120), which equals atan2(140, 240).
        drag(a, 450f, 970f, 530f, 1040f)
        assertEquals(Math.atan2(140.0, 240.0), shape.rotatingAngle, 1e-4)
        // turned, the resize handle follows the finger along the shape's own sides
        val t = shape.rotatingAngle
        // turned takes a point given in the shape's own axes, relative to its centre 330, 1040,
        // and rotates it by t onto the canvas. The handle lies just past the corner at 122, 72,
        // and the drag moves it 40 along the shape's x axis, so right grows from 450 to 490 while
        // bottom stays at 1110.
        fun turned(x: Double, y: Double) = PointF((330 + x * Math.cos(t) - y * Math.sin(t)).toFloat(), (1040 + x * Math.sin(t) + y * Math.cos(t)).toFloat())
        val (handle, to) = turned(122.0, 72.0) to turned(162.0, 72.0)
        drag(a, handle.x, handle.y, to.x, to.y)
        assertEquals(490f, shape.positionRect.right, 0.5f)
        assertEquals(1110f, shape.positionRect.bottom, 0.5f)

        // The tap at 700, 900 lies between the angle's arms and selects it; the drag then moves
        // its second arm end from 600, 600 to 700, 500.
        tap(a, 700f, 900f); frame(a)
        drag(a, 600f, 600f, 700f, 500f)
        assertEquals(PointF(700f, 500f), (angle as PMAngleView).endPoint2)

        // The widget follows the full 30, 50 drag, and these changes leave the editor marked as
        // edited.
        drag(a, 800f, 1400f, 830f, 1450f)
        assertEquals(PointF(830f, 1450f), (widget as PMWidgetView).center)
        assertTrue(a.isEdited)
    }

    /**
     * Kotlin's List declares only component1 to component5, so six-way destructuring needs this
     * extension.
     */
    private operator fun <T> List<T>.component6() = this[5]

    /**
     * The 400 x 300 canvas maps to 1080 x 810, a factor of 2.7, so 100, 100 becomes 270, 530 + 270
     * = 800 and 300, 100 becomes 810, 800. The auto angle's arms point right and straight up,
     * giving 90.0, and moving its second end to 540 right and 540 up from the vertex gives 45.0.
     */
    @Test
    fun aProjectIsRescaledToThisCanvasAndItsAutoAngleShowsTheAngle() {
        // saved on a 400 x 300 canvas; here the photo is shown 1080 x 810, 530 px from the top
        val id = TestSupport.saveProject(TestSupport.photo(), listOf(
            line(100f, 100f, 300f, 100f),
            angle(100f, 200f, 300f, 200f, 100f, 0f).apply { isAuto = true },
        )).ID
        val a = fromProject(id)
        val line = a.pmViews[0] as PMLineView
        assertEquals(270f, line.beginPoint.x, 0.5f)
        assertEquals(800f, line.beginPoint.y, 0.5f)
        assertEquals(810f, line.endPoint.x, 0.5f)
        val angle = a.pmViews[1] as PMAngleView
        frame(a)
        assertEquals("90.0", angle.text)
        tap(a, 400f, 900f); frame(a)
        drag(a, angle.endPoint2.x, angle.endPoint2.y, angle.beginPoint.x + 540f, angle.beginPoint.y - 540f)
        assertEquals("45.0", angle.text)
    }

    @Test
    fun twoFingersZoomAndTheResetButtonRestores() {
        val a = fromCamera()
        touch(a, MotionEvent.ACTION_DOWN, 300f, 900f)
        // The second finger goes down with pointer index 1 held in the action's index bits. The
        // first move at the same spread sets the baseline of 200 px.
        touch(a, MotionEvent.ACTION_POINTER_DOWN or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), 300f, 900f, 500f, 900f)
        touch(a, MotionEvent.ACTION_MOVE, 300f, 900f, 500f, 900f)
        touch(a, MotionEvent.ACTION_MOVE, 300f, 900f, 716f, 900f)
        // the spread grows by 216 px: 216 / 1080 = 0.2
        assertEquals(1.2f, a.binding.pictureAddView.scaleX, 0.001f)
        // A spread of 470 is 270 over the starting 200, and 270 / 1080 gives a scale of 1.25.
        touch(a, MotionEvent.ACTION_MOVE, 300f, 900f, 770f, 900f)
        assertEquals(1.25f, a.binding.pictureAddView.scaleX, 0.001f)
        touch(a, MotionEvent.ACTION_UP, 300f, 900f)
        // Once the gesture ends the reset button is visible, and clicking it sets the scale back
        // to exactly 1.
        assertEquals(View.VISIBLE, a.binding.pictureDefaultScale.visibility)
        click(a, R.id.picture_edit_Scale)
        assertEquals(1f, a.binding.pictureAddView.scaleX)
    }

    /**
     * The line label is tapped at the centre of its frame; the mm button adds the unit, and empty
     * text keeps the old label. In manual mode the edit button shows once a note is selected, and
     * it opens the note's editor. An angle's text is entered through a plain alert and gains the
     * degree sign.
     */
    @Test
    fun textIsEditedByATapOrTheEditButtonWithTheLabelRules() {
        val a = fromCamera()
        click(a, R.id.picture_bottom_line); frame(a)
        val line = a.currentPmView as PMLineView
        val label = androidx.appcompat.widget.ViewGeometry.frameF(line.textView)
        tap(a, label.centerX(), label.centerY())
        (ShadowDialog.getLatestDialog() as LineTextDialog).apply { editText.setText("12"); mmButton.performClick(); createView.performClick() }
        assertEquals("12mm", line.text)
        tap(a, label.centerX(), label.centerY())
        (ShadowDialog.getLatestDialog() as LineTextDialog).apply { editText.setText(""); createView.performClick() }
        assertEquals("12mm", line.text)

        click(a, R.id.picture_bottom_notes)
        val note = a.currentPmView as PMNoteView
        tap(a, note.positionRect.left + 20f, note.positionRect.top + 20f)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.note_text_dialog_cancel).performClick()
        assertFalse(note.isActive)

        // manual mode: the tool box's text button; the tip shows, and the edit button edits
        assertEquals(View.GONE, a.binding.pictureEditText.visibility)
        click(a, R.id.picture_function_icon)
        a.toolBoxBar.contentView.findViewById<View>(R.id.picture_popupwindow_Tips).performClick(); settle()
        assertEquals(PMTextEditMode.Manually, a.textEditMode)
        assertTrue(ShadowDialog.getLatestDialog() is LockTipDialog)
        tap(a, 1000f, 1700f)
        tap(a, note.positionRect.left + 20f, note.positionRect.top + 20f)
        assertEquals(View.VISIBLE, a.binding.pictureEditText.visibility)
        click(a, R.id.picture_edit_text)
        (ShadowDialog.getLatestDialog() as NoteEditDialog).apply { editText.setText("Pipe"); findViewById<View>(R.id.note_text_dialog_create).performClick() }
        assertEquals("Pipe", note.text)

        val angle = shape(a, 1) as PMAngleView
        click(a, R.id.picture_edit_text)
        alert().apply { type("30") }.press(DialogInterface.BUTTON_POSITIVE)
        assertEquals("30°", angle.text)
    }

    /**
     * The second line gets dotted, outline, dark text and list rows 1 and 7, which set text type
     * Up and round ends. Selecting either line makes the bar show that line's own settings, and
     * the next new line inherits the last choices.
     */
    @Test
    fun styleBarsApplyToTheViewAreRememberedAndShowTheSelectedViewsOwnValues() {
        val a = fromCamera()
        click(a, R.id.picture_bottom_line)
        val plain = a.currentPmView as PMLineView
        click(a, R.id.picture_bottom_line)
        val styled = a.currentPmView as PMLineView
        val bar = a.lineSettingBar
        assertTrue(bar.isShowing)
        bar.dottedIcon.performClick()
        bar.outlineIcon.performClick()
        bar.textColorIcon.performClick()
        pick(bar, R.id.picture_line_popupwindow_recycler, 1)
        pick(bar, R.id.picture_line_popupwindow_recycler, 7)
        assertEquals(PMLineType.Dash, styled.lineType)
        assertTrue(styled.hasOutline)
        assertEquals(Color.BLACK, styled.textColor)
        assertEquals(PMLineTextType.Up, styled.textType)
        assertEquals(PMLineEndPointType.Round, styled.endPointType)

        // plain runs (340..740, 935), styled (370..770, 995): a tap on each shows its own values
        tap(a, 350f, 900f)
        assertSame(plain, a.currentPmView)
        assertFalse(bar.dotted || bar.outline || bar.darkText)
        assertNotEquals(PMLineType.Dash, plain.lineType)
        assertFalse(plain.hasOutline)
        tap(a, 760f, 1000f)
        assertSame(styled, a.currentPmView)
        assertTrue(bar.dotted && bar.outline && bar.darkText)
        assertEquals(PMLineType.Dash, styled.lineType)

        click(a, R.id.picture_bottom_line)
        val next = a.currentPmView as PMLineView
        assertEquals(PMLineType.Dash, next.lineType)
        assertEquals(PMLineEndPointType.Round, next.endPointType)
        bar.cancelIcon.performClick()
        assertFalse(bar.isShowing)

        click(a, R.id.picture_bottom_notes)
        val note = a.currentPmView as PMNoteView
        // Selecting a note hides the line bar and shows the note bar in its place.
        assertTrue(a.noteSettingBar.isShowing && !bar.isShowing)
        // the text colour last chosen (black), then the bar cycles it on to the note's colour
        assertEquals(Color.BLACK, note.textColor)
        a.noteSettingBar.contentView.findViewById<View>(R.id.picture_notes_popupwindow_iconDarkText).performClick()
        assertEquals(note.shapeColor, note.textColor)
        // Note settings are stored as JSON in the app_share_data preferences under Edit_Note_Save,
        // and the stored text colour must follow the cycle.
        val saved = a.getSharedPreferences("app_share_data", 0).getString(AppKey.Edit_Note_Save.value, "")!!
        assertEquals(note.shapeColor, Json.decodeFromString<com.calrivo.photosmeasure.bean.NoteBean>(saved).textColor)

        // A colour row recolours the selected note and is also stored as VIEW_COLOR.
        pick(a.binding.pictureColorRecycler, 2)
        val color = a.colorBarAdapter.colorList[2].color
        assertEquals(color, note.shapeColor)
        assertEquals(color, AppPreferences.get(a, AppKey.VIEW_COLOR.value, 0))
        // each note keeps its own fill
        click(a, R.id.picture_bottom_notes)
        pick(a.binding.pictureColorRecycler, 3)
        // A note's fill is read from the GradientDrawable background of its text view.
        fun fill(n: PMView) = ((n as PMNoteView).textView.background as GradientDrawable).color!!.defaultColor
        assertEquals(color to a.colorBarAdapter.colorList[3].color, fill(note) to fill(a.currentPmView!!))
        click(a, R.id.picture_color_palette)
        assertTrue(a.supportFragmentManager.fragments.any { it is com.jaredrummler.android.colorpicker.ColorPickerDialog })
    }

    /**
     * Each copy becomes pmViews[0]. The flat line moves 0, 100. The line from 900 to 1200 wraps to
     * x 0, then moves 30, 60, giving 30..330. The note moves 15 across and 200 down, its own
     * height. The angle moves 30, 60. Four sources plus four copies make 8 views.
     */
    @Test
    fun aCopyLandsBesideItsSourceInsideTheVisibleArea() {
        val a = project(
            line(100f, 300f, 500f, 300f),
            line(900f, 500f, 1200f, 900f),
            PMNoteModel().apply { positionRect = Rect(100, 1000, 400, 1200); controlPoint = PointF(50f, 950f) },
            angle(600f, 1000f, 900f, 1000f, 600f, 1300f),
        )
        val (flat, offRight, note, angle) = a.pmViews
        // onLayerSelected takes an index into pmViews, and each copy shifts the indices, so the
        // source's index is looked up again on every call.
        fun copyOf(v: PMView): PMView { a.onLayerSelected(a.pmViews.indexOf(v)); click(a, R.id.img_copy); return a.pmViews[0] }
        // a nearly flat line moves 100 down
        (copyOf(flat) as PMLineView).let { assertEquals(PointF(100f, 400f), it.beginPoint); assertEquals(PointF(500f, 400f), it.endPoint) }
        // past the right edge it starts again at the left edge, then moves (30, 60)
        (copyOf(offRight) as PMLineView).let { assertEquals(PointF(30f, 560f), it.beginPoint); assertEquals(PointF(330f, 960f), it.endPoint) }
        // a note lands just below its source
        assertEquals(Rect(115, 1200, 415, 1400), (copyOf(note) as PMNoteView).positionRect)
        (copyOf(angle) as PMAngleView).let {
            assertEquals(PointF(630f, 1060f), it.beginPoint); assertEquals(PointF(930f, 1060f), it.endPoint1); assertEquals(PointF(630f, 1360f), it.endPoint2)
        }
        assertEquals(8, a.pmViews.size)
    }

    @Test
    fun deleteLayersGridAndToolBox() {
        val a = project(
            line(100f, 300f, 500f, 300f),
            PMNoteModel().apply { positionRect = Rect(100, 1000, 400, 1200) },
            line(100f, 600f, 500f, 600f),
        )
        // pmViews lists the topmost view first. Deleting layer 0 removes the top line and selects
        // the view that was last in the list.
        val (top, note, bottom) = a.pmViews
        a.onLayerSelected(0)
        click(a, R.id.img_delete)
        assertEquals(listOf(note, bottom), a.pmViews)
        assertSame(bottom, a.currentPmView)
        // The deleted view is detached from the canvas as well as dropped from the list.
        assertNull(top.parent)

        click(a, R.id.image_layer_list)
        assertTrue(a.layerPopupWindow.isShowing)
        val rows = a.layerPopupWindow.recyclerView
        pick(rows, 0)
        assertSame(note, a.currentPmView)
        // Hiding row 1, the bottom line, makes it GONE and untappable, so a tap on it at 300, 600
        // selects nothing.
        row(rows, 1).findViewById<View>(R.id.checkbox_layer_hide).performClick()
        assertTrue(bottom.isHidden)
        assertEquals(View.GONE, bottom.visibility)
        tap(a, 300f, 600f)
        assertNull(a.currentPmView)

        click(a, R.id.img_grid)
        val grid = a.binding.picturePmGridView
        assertEquals(View.VISIBLE, grid.visibility)
        // The large option sets 140 x 140 grid cells, the change option is stored as
        // GRID_SWITCH_MODE, and complete closes the popup.
        a.gridPopupWindow.largeRadio.performClick()
        assertEquals(Size(140, 140), grid.mSize)
        a.gridPopupWindow.changeRadio.performClick()
        assertEquals(true, AppPreferences.get(a, AppKey.GRID_SWITCH_MODE.value, false))
        a.gridPopupWindow.contentView.findViewById<View>(R.id.btn_complete).performClick()
        assertFalse(a.gridPopupWindow.isShowing || grid.isActive)
        click(a, R.id.img_grid)
        assertEquals(View.GONE, grid.visibility)

        click(a, R.id.picture_function_icon)
        val box = a.toolBoxBar.contentView
        // While layers are locked, a tap on the note at 250, 1100 inside 100..400, 1000..1200
        // selects nothing; after unlocking, the same tap selects it.
        box.findViewById<View>(R.id.picture_popupwindow_LayerLock).performClick()
        tap(a, 250f, 1100f)
        assertNull(a.currentPmView)
        box.findViewById<View>(R.id.picture_popupwindow_LayerUnlock).performClick()
        tap(a, 250f, 1100f)
        assertSame(note, a.currentPmView)
        // freshFileProvider runs before the orientation button, whose crop intent is started for
        // result with request code 3.
        TestSupport.freshFileProvider()
        box.findViewById<View>(R.id.picture_popupwindow_Orientation).performClick()
        val crop = shadowOf(a).nextStartedActivityForResult
        assertEquals("com.android.camera.action.CROP", crop.intent.action)
        assertEquals(3, crop.requestCode)
        box.findViewById<View>(R.id.picture_popupwindow_Mosaic).performClick()
        assertEquals(MosaicActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)

        // the crop, mosaic or signature screen rewrote the photo: it reloads
        TestSupport.photo(200, 100, Color.RED).copyTo(File(a.imagePath), overwrite = true)
        // Delivering the crop result makes the editor reload the rewritten file. The reload may
        // not be immediate, so settle waits for a drawable 200 px wide.
        shadowOf(a).receiveResult(crop.intent, Activity.RESULT_OK, null)
        settle { a.binding.pictureImage.drawable?.intrinsicWidth == 200 }
        assertEquals(200, a.binding.pictureImage.drawable.intrinsicWidth)
    }

    /**
     * A title containing a slash is refused with a toast, and no model is created. A valid title
     * opens the folder browser, where a new folder is made and picked, and the five project files
     * land there.
     */
    @Test
    fun savingAsksForAValidTitleAndAFolderAndKeepsTheFreeLimit() {
        val a = fromCamera()
        click(a, R.id.picture_bottom_line)
        click(a, R.id.project_save)
        alert().apply { type("a/b") }.press(DialogInterface.BUTTON_POSITIVE)
        assertNull(a.pmModel)
        assertEquals(a.getString(R.string.naming_invalid_string), toast())
        click(a, R.id.project_save)
        alert().apply { type("Hall") }.press(DialogInterface.BUTTON_POSITIVE)
        val browser = a.projectSavePathSelectingPage
        assertTrue(browser.isShowing)
        browser.contentView.findViewById<View>(R.id.project_moveFolder_createFolder).performClick(); settle()
        alert().apply { type("Attic") }.press(DialogInterface.BUTTON_POSITIVE)
        assertTrue(File(folder, "Attic").isDirectory)
        pick(browser.contentView.findViewById<RecyclerView>(R.id.project_moveFolder_recycler), 0)
        browser.contentView.findViewById<View>(R.id.project_moveFolder_success).performClick(); settle()
        assertEquals(5, File(folder, "Attic").list()!!.size)

        // one project is the free tier's share: the next new one opens the VIP offer
        val b = fromCamera()
        // Session b starts in the same folder as a and hits the limit: save shows the not-save
        // alert instead of the title prompt, and its positive button opens the VIP screen.
        click(b, R.id.project_save)
        assertEquals(b.getString(R.string.not_save_dialog_title), shadowOf(alert()).title)
        alert().press(DialogInterface.BUTTON_POSITIVE)
        assertEquals(vipScreen, started(b))
        // re-saving the open project is not limited
        click(a, R.id.picture_bottom_notes)
        // Re-saving a shows no prompt. Its project file under Attic is decrypted and parsed to
        // check that both views were written.
        click(a, R.id.project_save)
        assertEquals(2, Json.decodeFromString<PMModel>(AesUtil.decrypt(File(a.projectData!!.projectFile("$folder/Attic")).readText())).viewModels.size)
    }

    /**
     * Opened with Garden as its project path, the edited editor asks on leaving, asks for a title
     * and saves the five files straight into Garden with no folder browser. A further alert then
     * confirms leaving, and only its positive button finishes the activity.
     */
    @Test
    fun aSignedPictureAsksOnLeavingAndSavesWithTheWatermarkThenExits() {
        val sub = File(folder, "Garden").apply { mkdirs() }
        val a = fromCamera(sub.absolutePath)
        click(a, R.id.picture_bottom_sign)
        assertEquals(SignActivity::class.java.name, started(a))
        click(a, R.id.picture_back)
        alert().press(DialogInterface.BUTTON_POSITIVE)
        alert().apply { type("Shed") }.press(DialogInterface.BUTTON_POSITIVE)
        assertEquals(5, sub.list()!!.size)
        // the photo is plain blue (red 0x33); the light watermark lies across its middle
        val export = BitmapFactory.decodeFile(a.projectData!!.exportFile(sub.path))
        val (cx, cy) = export.width / 2 to export.height / 2
        // Scans a 301 x 13 px band around the centre for any pixel whose red exceeds 100, and
        // requires the corner pixel to keep the photo's red within 8.
        assertTrue((cx - 150..cx + 150).any { x -> (cy - 6..cy + 6).any { y -> Color.red(export.getPixel(x, y)) > 100 } })
        assertEquals(Color.red(0xFF3366CC.toInt()).toFloat(), Color.red(export.getPixel(10, 10)).toFloat(), 8f)
        assertFalse(a.isFinishing)
        alert().press(DialogInterface.BUTTON_POSITIVE)
        assertTrue(a.isFinishing)
    }

    /**
     * With the label switch on, sharing to other apps adds two views to the canvas and removes
     * them once the chooser has started. Sharing to the album leaves the child count unchanged.
     */
    @Test
    fun shareAddsLabelAndWatermarkOnlyForThePicture() {
        AppPreferences.put(app, AppKey.SETTING_LABEL_SWITCH.value, true)
        val a = fromCamera()
        val canvas = a.binding.pictureAddView
        val children = canvas.childCount
        val menu = a.projectPictureShare.menu
        a.onMenuItemClick(menu.findItem(R.id.piacture_share_other))
        assertEquals(children + 2, canvas.childCount)
        // idleFor advances the looper clock by 1 s, so share work that was posted with a delay
        // runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(a).nextStartedActivity.action)
        assertEquals(children, canvas.childCount)
        assertFalse(a.hasLabel)
        a.onMenuItemClick(menu.findItem(R.id.piacture_share_album))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(children, canvas.childCount)
    }

    /**
     * Hardware back is swallowed. The back button finishes at once when nothing was edited;
     * otherwise it asks first, and the negative button then finishes.
     */
    @Test
    fun leavingAnEditedPictureAsksAndHardwareBackIsSwallowed() {
        val a = fromCamera()
        a.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        a.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        assertFalse(a.isFinishing)
        click(a, R.id.picture_bottom_line)
        click(a, R.id.picture_back)
        assertFalse(a.isFinishing)
        alert().press(DialogInterface.BUTTON_NEGATIVE)
        assertTrue(a.isFinishing)
        val b = fromCamera()
        click(b, R.id.picture_back)
        assertTrue(b.isFinishing)
    }

    /**
     * Ticking the checkbox and closing the dialog stores the choice, so the next session shows no
     * new GestureTipsDialog and the count of shown ones stays the same.
     */
    @Test
    fun tipsStayAwayOnceTicked() {
        val a = fromCamera()
        val tips = ShadowDialog.getShownDialogs().last { it is GestureTipsDialog }
        tips.findViewById<View>(R.id.checkbox_gesture).performClick()
        tips.findViewById<View>(R.id.btn_gesture).performClick()
        val shown = ShadowDialog.getShownDialogs().count { it is GestureTipsDialog }
        fromCamera()
        assertEquals(shown, ShadowDialog.getShownDialogs().count { it is GestureTipsDialog })
    }

    /**
     * The stored file is Base64 text of AES/ECB/PKCS5 data, keyed by the ZIP_PASSWORD config value
     * padded to 32 chars with '0'. The label is visible only after decrypting, and the editor
     * still reads it.
     */
    @Test
    fun projectFilesAreEncryptedWithTheZipPasswordAndPlainOnesStillOpen() {
        val data = TestSupport.saveProject(TestSupport.photo(1080, 1870), listOf(line(100f, 300f, 500f, 300f).apply { text = "3m" }))
        val file = File(data.projectFile(folder))
        val stored = file.readText()
        assertFalse(stored.contains("\"3m\""))
        val cipher = javax.crypto.Cipher.getInstance("AES/ECB/PKCS5Padding")
        cipher.init(javax.crypto.Cipher.DECRYPT_MODE, javax.crypto.spec.SecretKeySpec(AppConfig.ZIP_PASSWORD.value.padEnd(32, '0').toByteArray(), "AES"))
        assertTrue(String(cipher.doFinal(android.util.Base64.decode(stored, android.util.Base64.NO_WRAP))).contains("\"3m\""))
        assertEquals("3m", (fromProject(data.ID).pmViews.single() as PMLineView).text)

        // modelDataFromProj reads the saved model back, and it is rewritten as plain JSON with
        // encodeDefaults so every field is present; that file must open too.
        file.writeText(Json { encodeDefaults = true }.encodeToString(data.modelDataFromProj(file.path)!!))
        assertEquals("3m", (fromProject(data.ID).pmViews.single() as PMLineView).text)
    }
}
