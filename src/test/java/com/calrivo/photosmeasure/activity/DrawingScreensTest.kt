/*
 * Checks the mosaic and signature screens as the photo editor starts them, under Robolectric's
 * native graphics. Native graphics does real drawing and JPEG coding, so saved photos can be
 * checked pixel by pixel. Helpers write a photo, start the editor on it, send straight one-finger
 * strokes in view pixels and hand the screen's result back to the editor. assertChangedAlong then
 * compares the photo before and after around one picture row. Tests turn view coordinates into
 * picture pixels with the scale and offset given in the class comment and their own comments.
 */
package com.calrivo.photosmeasure.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.view.MotionEvent
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.calrivo.photosmeasure.R
import com.calrivo.photosmeasure.TestSupport
import com.jaredrummler.android.colorpicker.ColorPickerDialog
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.File
import kotlin.math.abs
import kotlin.math.hypot

/**
 * The mosaic and signature screens as the editor starts them, on a 200 x 100 photo that both
 * screens show at 1.6x (the default 320 px wide screen).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DrawingScreensTest {
    private val app = TestSupport.app
    /**
     * The editor and both screens read and write this one file.
     */
    private val photo = File(app.getExternalFilesDir("photos"), "photo.jpg")

    private fun touch(view: View, action: Int, x: Float, y: Float) {
        // A single event at time 0 with no meta state.
        view.dispatchTouchEvent(MotionEvent.obtain(0L, 0L, action, x, y, 0))
    }

    /** One finger from (x0, y) to (x1, y) in view pixels. */
    private fun swipe(view: View, x0: Float, x1: Float, y: Float) {
        touch(view, MotionEvent.ACTION_DOWN, x0, y)
        // One midpoint between DOWN and the final MOVE is enough for a straight stroke.
        touch(view, MotionEvent.ACTION_MOVE, (x0 + x1) / 2, y)
        touch(view, MotionEvent.ACTION_MOVE, x1, y)
        touch(view, MotionEvent.ACTION_UP, x1, y)
    }

    /** Writes the photo (vertical black and white stripes 4 px wide) as JPEG. */
    private fun writeStripes(): Bitmap {
        val bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888)
        // x / 4 % 2 gives 4 px stripes: columns 0..3 are black, 4..7 white, and so on.
        for (x in 0 until 200) for (y in 0 until 100) bitmap.setPixel(x, y, if (x / 4 % 2 == 0) Color.BLACK else Color.WHITE)
        photo.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
        // The decoded JPEG is returned rather than the bitmap, so the before image has the same
        // lossy coding as the saved photo.
        return BitmapFactory.decodeFile(photo.path)
    }

    private fun startEditor(): PictureEditActivity {
        val intent = Intent(app, PictureEditActivity::class.java).putExtra("picturePath", photo.path)
        val editor = Robolectric.buildActivity(PictureEditActivity::class.java, intent).setup().get()
        TestSupport.idle()
        return editor
    }

    /** Hands the result back to the editor and waits for its reload of the photo (Glide). */
    private fun returnTo(editor: PictureEditActivity, started: Intent): Bitmap {
        // Remembers the current drawable so the loop can tell when the reload has replaced it. It
        // polls up to 100 × 50 ms.
        val before = editor.binding.pictureImage.drawable
        // RESULT_CANCELED with no data: the screens write the photo file themselves, and the
        // editor reloads it on any result.
        shadowOf(editor).receiveResult(started, Activity.RESULT_CANCELED, null)
        for (i in 0 until 100) {
            TestSupport.idle()
            val drawable = editor.binding.pictureImage.drawable
            if (drawable != null && drawable !== before) break
            Thread.sleep(50)
        }
        return (editor.binding.pictureImage.drawable as BitmapDrawable).bitmap
    }

    /**
     * Every pixel that differs from before lies within reach of the picture's row y between the
     * columns of outer; every pixel within inside of that row between the columns of inner differs.
     */
    private fun assertChangedAlong(before: Bitmap, after: Bitmap, y: Int, outer: IntRange, reach: Float, inner: IntRange, inside: Float) {
        for (px in 0 until 200) for (py in 0 until 100) {
            // A pixel counts as changed when red or green moves by more than 40; blue is not
            // compared.
            val changed = abs(Color.red(after.getPixel(px, py)) - Color.red(before.getPixel(px, py))) > 40 ||
                    abs(Color.green(after.getPixel(px, py)) - Color.green(before.getPixel(px, py))) > 40
            // coerceIn clamps the column onto the segment, so the distance is measured to the
            // nearest point of row y within the range. For example, pixel (10, 50) with outer
            // 20..180 and y 50 is 10 away.
            if (changed) assertTrue("($px, $py) changed", hypot(px - px.coerceIn(outer).toFloat(), py - y.toFloat()) <= reach)
            if (hypot(px - px.coerceIn(inner).toFloat(), py - y.toFloat()) <= inside) assertTrue("($px, $py) unchanged", changed)
        }
    }

    /** Opens the screen, draws across it at view row y and leaves by leave: the photo stays as it was. */
    private fun <T : Activity> assertLeavingKeepsThePhoto(type: Class<T>, intent: Intent, y: Float, canvas: (T) -> View, leave: (T) -> View) {
        // The photo's bytes before the visit, to prove that leaving without saving writes nothing.
        val bytes = photo.readBytes()
        val screen = Robolectric.buildActivity(type, intent).setup().get()
        swipe(canvas(screen), 32f, 288f, y)
        leave(screen).performClick()
        assertTrue(screen.isFinishing)
        assertArrayEquals(bytes, photo.readBytes())
    }

    @Test
    fun mosaicFromTheToolBoxPixelatesTheStrokeAndSavesOverThePhoto() {
        val original = writeStripes()
        val editor = startEditor()
        editor.binding.pictureFunctionIcon.performClick()
        editor.toolBoxBar.contentView.findViewById<View>(R.id.picture_popupwindow_Mosaic).performClick()
        val started = shadowOf(editor).nextStartedActivityForResult
        // Request code 1 is the mosaic.
        assertEquals(1, started.requestCode)

        assertLeavingKeepsThePhoto(MosaicActivity::class.java, started.intent, 180f, { it.binding.mosaicView }, { it.binding.mosaicReturn })

        // The photo (200 x 100) fills the 320 px wide view at 1.6x, 100 px from the view's top:
        // view y 180 is picture row 50, and the 40 px path is 25 picture pixels wide.
        val screen = Robolectric.buildActivity(MosaicActivity::class.java, started.intent).setup().get()
        val view = screen.binding.mosaicView
        val shown = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(shown))
        // Picture column 0 shows at view column 1 (black), and view column 8 is picture column 8 /
        // 1.6 = 5, inside the first white stripe 4..7.
        assertTrue(Color.red(shown.getPixel(1, 180)) < 20 && Color.red(shown.getPixel(8, 180)) > 235)
        swipe(view, 32f, 288f, 180f)
        // Previous undoes the stroke, leaving the cell at picture (100, 50) transparent; next
        // redoes it and makes that cell opaque.
        screen.binding.mosaicPrevious.performClick()
        assertEquals(Color.TRANSPARENT, view.mosaicBitmap!!.getPixel(100, 50))
        screen.binding.mosaicNext.performClick()
        assertEquals(255, Color.alpha(view.mosaicBitmap!!.getPixel(100, 50)))
        // the photo can't be written (a folder stands in its place): the screen stays with the edits and says so
        val bytes = photo.readBytes()
        // A folder replaces the photo so the save must fail.
        photo.delete(); photo.mkdir()
        screen.binding.mosaicComplete.performClick()
        assertFalse(screen.isFinishing)
        assertEquals(app.getString(R.string.project_save_fail), ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.toast_show).text.toString())
        photo.delete(); photo.writeBytes(bytes)
        screen.binding.mosaicComplete.performClick()
        assertTrue(screen.isFinishing)

        // View x 32..288 is picture columns 20..180. The 25 px path reaches 12.5 px from row 50,
        // and reach 14 allows for cell edges.
        assertChangedAlong(original, BitmapFactory.decodeFile(photo.path), 50, 20..180, 14f, 20..180, 10f)
        // Picture column 100..109 is one 10 px cell: 6 of its columns are white.
        assertEquals(153f, Color.red(BitmapFactory.decodeFile(photo.path).getPixel(100, 50)).toFloat(), 4f)
        val reloaded = returnTo(editor, started.intent)
        val grey = Color.red(reloaded.getPixel(reloaded.width / 2, reloaded.height / 2))
        // The editor's reloaded image shows the mosaic's grey at its centre, not a black or white
        // stripe.
        assertTrue("editor shows $grey", grey in 100..200)
    }

    @Test
    fun signatureFromTheBottomBarDrawsStrokesInTheChosenColourAndWidth() {
        val original = BitmapFactory.decodeFile(TestSupport.photo(200, 100, Color.WHITE).path)
        val editor = startEditor()
        editor.binding.pictureBottomSign.itemLayout.performClick()
        val started = shadowOf(editor).nextStartedActivityForResult
        // Request code 2 is the signature, and opening it marks the editor as edited.
        assertEquals(2, started.requestCode)
        assertTrue(editor.isEdited)

        assertLeavingKeepsThePhoto(SignActivity::class.java, started.intent, 137.5f, { it.binding.rasmView }, { it.binding.signBackText })

        val screen = Robolectric.buildActivity(SignActivity::class.java, started.intent).setup().get()
        val binding = screen.binding
        // Fitted and centred: the view is 320 x 275 below the 50 px title bar, the photo 320 x 160.
        val corner = floatArrayOf(0f, 0f, 200f, 100f)
        // Maps the picture's corners through the view's matrix: scale 320 / 200 = 1.6, and a
        // vertical offset of (275 − 160) / 2 = 57.5.
        binding.rasmView.rasmContext.run { matrix.mapPoints(corner, floatArrayOf(x, y, x + 200, y + 100)) }
        assertArrayEquals(floatArrayOf(0f, 57.5f, 320f, 217.5f), corner, 0.01f)

        // First stroke: a colour of the row, width 0.5 (40.5 px on screen, 25 picture pixels).
        binding.recyclerView.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<View>(R.id.picture_color_image).performClick()
        val rowColour = screen.colorBarAdapter.colorList[2].color
        // Progress 5 gives 40.5 px on screen, and 40.5 / 1.6 ≈ 25 picture pixels.
        binding.seekBar.progress = 5
        assertEquals(40.5f, binding.signPaintView.strokeWidth, 0.01f)
        assertEquals(rowColour, binding.signPaintView.color)
        // 57.5 + 50 × 1.6 = 137.5, and 32 / 1.6 = 20, 288 / 1.6 = 180.
        swipe(binding.rasmView, 32f, 288f, 137.5f)   // picture row 50, x 20..180

        // Second stroke: a colour from the picker, picture row 15.
        binding.signColorPalette.performClick()
        TestSupport.idle()
        val picker = screen.supportFragmentManager.fragments.filterIsInstance<ColorPickerDialog>().single()
        // The picker is driven directly: its colour is set, then its OK button is clicked.
        picker.onColorChanged(Color.BLUE)
        (picker.dialog as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        TestSupport.idle()
        assertEquals(Color.BLUE, binding.rasmView.rasmContext.color)
        // 57.5 + 15 × 1.6 = 81.5, picture row 15.
        swipe(binding.rasmView, 32f, 288f, 81.5f)

        val layer = binding.rasmView.rasmContext.brushBitmaps!!.layerBitmap
        assertEquals(Color.BLUE, layer.getPixel(100, 15))
        // The first undo drops the blue stroke and the second drops the first stroke. Two redos
        // bring both back, and the last undo leaves only the first stroke for the save.
        binding.pictureSignUndo.performClick()
        assertEquals(Color.WHITE, layer.getPixel(100, 15))
        assertEquals(rowColour, layer.getPixel(100, 50))
        binding.pictureSignUndo.performClick()
        assertEquals(Color.WHITE, layer.getPixel(100, 50))
        binding.pictureSignRedo.performClick()
        binding.pictureSignRedo.performClick()
        assertEquals(Color.BLUE, layer.getPixel(100, 15))
        binding.pictureSignUndo.performClick()
        binding.signCreate.performClick()
        assertTrue(screen.isFinishing)

        val saved = BitmapFactory.decodeFile(photo.path)
        // Sampling ends the stroke on its spacing grid, up to two steps (6 px) short of the finger.
        assertChangedAlong(original, saved, 50, 20..180, 15f, 20..172, 10f)
        val pen = saved.getPixel(100, 50)
        // The saved pen colour stays within 8 in red and green of the chosen colour, allowing for
        // JPEG loss.
        assertTrue(abs(Color.red(pen) - Color.red(rowColour)) < 8 && abs(Color.green(pen) - Color.green(rowColour)) < 8)
        val shown = returnTo(editor, started.intent)
        assertTrue(shown.getPixel(shown.width / 2, shown.height / 2) != Color.WHITE)
    }

    /**
     * Starts the mosaic screen directly on the photo with the PictureMosaic extra, without the
     * editor.
     */
    private fun startMosaic(): MosaicActivity = Robolectric.buildActivity(MosaicActivity::class.java,
        Intent(app, MosaicActivity::class.java).putExtra("PictureMosaic", photo.path)).setup().get()

    @Test
    fun sizePopupSetsPathAndCellWidthAndEachCellTakesItsAverageColour() {
        // 210 x 100 shown at 320/210 from view y 103.8: view y 180 is picture row 50. With 25 px
        // cells the last column of cells is 10 px wide.
        val bitmap = Bitmap.createBitmap(210, 100, Bitmap.Config.ARGB_8888)
        // Colours vary with x and y, so each cell's average differs from its neighbours'.
        for (x in 0 until 210) for (y in 0 until 100) bitmap.setPixel(x, y, Color.rgb(x, y * 2, (x * 7 + y * 3) % 256))
        photo.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
        val screen = startMosaic()
        screen.binding.mosaicSetting.performClick()
        val popup = screen.popupWindow!!
        assertTrue(popup.isShowing)
        for ((id, progress) in listOf(R.id.mosaic_popupwindow_thickness_SeekBar to 0, R.id.mosaic_popupwindow_size_SeekBar to 2)) {
            val bar = popup.contentView.findViewById<SeekBar>(id)
            bar.progress = progress
            // Setting progress in code does not call onStopTrackingTouch, so it is called by hand
            // for the screen to apply the value.
            shadowOf(bar).onSeekBarChangeListener.onStopTrackingTouch(bar)
        }
        val view = screen.binding.mosaicView
        swipe(view, 0f, 320f, 180f)
        val base = view.baseBitmap!!
        // Cells start at columns 0, 25, …, 200. The last ends at min(225, 210) = 210, so it is 10
        // px wide. Each cell covers rows 50..74, and the sample point is its middle column at row
        // 55.
        for (left in 0 until 210 step 25) {
            val right = minOf(left + 25, 210)
            val sums = IntArray(3)
            for (x in left until right) for (y in 50 until 75) {
                val c = base.getPixel(x, y)
                sums[0] += Color.red(c); sums[1] += Color.green(c); sums[2] += Color.blue(c)
            }
            val count = (right - left) * 25
            val cell = view.mosaicBitmap!!.getPixel((left + right) / 2, 55)
            assertEquals(sums[0].toFloat() / count, Color.red(cell).toFloat(), 1f)
            assertEquals(sums[1].toFloat() / count, Color.green(cell).toFloat(), 1f)
            assertEquals(sums[2].toFloat() / count, Color.blue(cell).toFloat(), 1f)
        }
        // The 20 px path is 13 picture pixels wide: row 62 is outside it.
        assertEquals(Color.TRANSPARENT, view.mosaicBitmap!!.getPixel(105, 62))
    }

    @Test
    fun clearDropsEveryStrokeAndTheNextStrokeIsSavedAlone() {
        val original = writeStripes()
        val screen = startMosaic()
        val view = screen.binding.mosaicView
        // 100 + 20 × 1.6 = 132.
        swipe(view, 32f, 288f, 132f)   // picture row 20
        screen.binding.mosaicCancel.performClick()
        // Next after clear brings back no stroke.
        screen.binding.mosaicNext.performClick()
        assertTrue(view.strokes!!.isEmpty())
        swipe(view, 32f, 288f, 228f)   // picture row 80
        screen.binding.mosaicComplete.performClick()
        // Only row 80 changed, so the cleared stroke on row 20 was not saved.
        assertChangedAlong(original, BitmapFactory.decodeFile(photo.path), 80, 20..180, 14f, 20..180, 10f)
    }
}
