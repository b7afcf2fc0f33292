package com.calrivo.photosmeasure.widgets

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import app.databinding.IconGroupBinding
import app.databinding.ImageTextItemBinding
import app.databinding.MosaicEditBinding
import com.calrivo.photosmeasure.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.io.FileOutputStream

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = android.app.Application::class)
class MosaicViewTest {

    private fun event(action: Int, x: Float, y: Float): MotionEvent =
        MotionEvent.obtain(0L, 0L, action, x, y, 0)

    /** Left half black, right half white: a mosaic cell across the edge turns grey. */
    private fun photo(): String {
        val bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(Color.WHITE)
        Canvas(bitmap).drawRect(0f, 0f, 100f, 100f, Paint().apply { color = Color.BLACK })
        val file = File.createTempFile("mosaic", ".png")
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file.absolutePath
    }

    @Test
    fun bindingFindsTheViewsAndAStrokePaintsTheMosaic() {
        val context = RuntimeEnvironment.getApplication()
        val root = LayoutInflater.from(context).inflate(R.layout.picture_mosaic, null)
        val binding = MosaicEditBinding(null, root)
        assertEquals(R.id.mosaic_return, binding.labelOne.id)
        assertEquals(R.id.mosaic_complete, binding.labelTwo.id)
        assertEquals(R.id.mosaic_next, binding.iconOne.id)
        assertEquals(R.id.mosaic_previous, binding.iconTwo.id)
        assertEquals(R.id.mosaic_cancel, binding.iconThree.id)
        assertEquals(R.id.mosaic_setting, binding.iconFour.id)
        assertEquals(R.id.mosaic_bottomBar, binding.mosaicBottomBar.id)

        val view = binding.mosaicView
        val path = photo()
        view.srcPath = path
        assertEquals(path, view.outputFile)
        assertEquals(200, view.bitmapWidth)
        view.setGridWidth(40)
        view.layout(0, 0, 200, 100)

        view.onTouchEvent(event(MotionEvent.ACTION_DOWN, 90f, 50f))
        view.onTouchEvent(event(MotionEvent.ACTION_MOVE, 110f, 50f))
        view.onTouchEvent(event(MotionEvent.ACTION_UP, 110f, 50f))
        assertEquals(1, view.strokes!!.size)
        val mosaic = view.mosaicBitmap!!
        // Under the stroke the mosaic is opaque and one colour per 40 px cell (80..120 here);
        // outside the stroke nothing is drawn.
        assertEquals(255, Color.alpha(mosaic.getPixel(100, 50)))
        assertEquals(mosaic.getPixel(97, 50), mosaic.getPixel(103, 50))
        assertNotEquals(mosaic.getPixel(90, 50), mosaic.getPixel(125, 50))
        assertEquals(Color.TRANSPARENT, mosaic.getPixel(10, 10))

        // Clear as MosaicActivity does; the next stroke makes the mosaic again.
        view.strokes!!.clear()
        view.mosaicBitmap!!.recycle()
        view.mosaicBitmap = null
        view.onTouchEvent(event(MotionEvent.ACTION_DOWN, 100f, 50f))
        assertNotNull(view.mosaicBitmap)
        assertEquals(1, view.strokes!!.size)
    }

    @Test
    fun editorBarsBindTheirSlots() {
        val context = RuntimeEnvironment.getApplication()
        val tool = LayoutInflater.from(context).inflate(R.layout.layout_picture_edit_tool, null)
        val toolBinding = IconGroupBinding(null, tool)
        assertEquals(R.id.image_layer_list, toolBinding.iconLayer.id)
        assertEquals(R.id.img_grid, toolBinding.iconGrid.id)
        assertEquals(R.id.img_copy, toolBinding.iconCopy.id)
        assertEquals(R.id.img_delete, toolBinding.iconDelete.id)
        assertSame(tool, toolBinding.layoutLayer)
        assertEquals(View.GONE, toolBinding.iconCopy.visibility)

        val item = LayoutInflater.from(context).inflate(R.layout.picture_bottom_layout, null)
        val itemBinding = ImageTextItemBinding(null, item)
        assertSame(item, itemBinding.itemLayout)
        assertEquals(R.id.picture_bottom_image, itemBinding.itemIcon.id)
        assertEquals(R.id.picture_bottom_text, itemBinding.itemText.id)
        assertNull(item.tag)
    }
}
