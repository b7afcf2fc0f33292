/*
 * Keeps the photo, a pixelated copy of it and the list of strokes, all in photo pixels, and maps
 * between screen and photo with a fit-and-centre matrix and its inverse. After each touch,
 * refreshMosaic paints every stroke again and masks the pixelated copy with them, so the mosaic
 * shows only under strokes. The view draws the photo and that masked layer through the same
 * matrix.
 */
package com.calrivo.photosmeasure.widgets

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.calrivo.photosmeasure.bean.MosaicBean
import java.io.File

/**
 * Shows the photo at srcPath fitted into the view and lets one finger paint a mosaic over it.
 * Strokes are kept in image pixels; mosaicBitmap is the photo pixelated into cells of the grid
 * width, masked by the strokes. MosaicActivity draws baseBitmap and mosaicBitmap into outputFile.
 */
class MosaicView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    /** Width of new strokes in screen pixels. */
    var strokeWidth = 40
    /**
     * Cell size in photo pixels; it is set only through setGridWidth, which also rebuilds the
     * pixelated copy.
     */
    var gridWidth = 10
        private set
    var strokes: MutableList<MosaicBean>? = ArrayList()
    /**
     * Emptied when a new stroke starts or a photo loads.
     */
    var undoneStrokes: MutableList<MosaicBean>? = ArrayList()
    var baseBitmap: Bitmap? = null
    var mosaicBitmap: Bitmap? = null
    var bitmapWidth = 0
    var bitmapHeight = 0
    /** The file the mosaic is saved to: the photo itself. */
    var outputFile = ""

    /** Setting the path loads the photo and starts with no strokes. */
    var srcPath = ""
        set(value) {
            field = value
            // Setting srcPath also resets outputFile, so a different output must be set after the
            // path.
            outputFile = value
            loadBitmap()
        }

    private var gridBitmap: Bitmap? = null
    private val imageMatrix = Matrix()
    private val inverseMatrix = Matrix()
    private var currentPath: Path? = null
    private val strokePaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
        // Only the strokes' alpha matters: the SRC_IN mask keeps the grid's colour wherever a
        // stroke is drawn, and anti-aliased edges leave cells partly covered.
        color = Color.BLACK
    }
    private val maskPaint = Paint().apply { xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN) }

    fun setPathWidth(width: Int) {
        strokeWidth = width
    }

    /** Changes the cell size of the whole mosaic, strokes already drawn included. */
    fun setGridWidth(width: Int) {
        gridWidth = width
        gridBitmap = createGrid()
        refreshMosaic()
        invalidate()
    }

    /** Redraws mosaicBitmap from the strokes, creating it again after a clear. */
    fun refreshMosaic() {
        val grid = gridBitmap ?: return
        var bitmap = mosaicBitmap
        // A new bitmap is made after a photo load or once the old one is recycled; a grid exists
        // only when there is a photo, so both sizes are above zero.
        if (bitmap == null || bitmap.isRecycled) {
            bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888)
            mosaicBitmap = bitmap
        }
        bitmap!!.eraseColor(Color.TRANSPARENT)
        val canvas = Canvas(bitmap)
        // Every stroke is painted again on each call, so the cost of each move grows with the
        // number of strokes.
        for (stroke in strokes ?: emptyList<MosaicBean>()) {
            val path = stroke.getPath() ?: continue
            strokePaint.strokeWidth = stroke.paintWidth
            canvas.drawPath(path, strokePaint)
        }
        canvas.drawBitmap(grid, 0f, 0f, maskPaint)
    }

    private fun loadBitmap() {
        strokes?.clear()
        undoneStrokes?.clear()
        // Dropping the old mosaic bitmap makes refreshMosaic create one at the new photo's size.
        mosaicBitmap = null
        val file = File(srcPath)
        // A missing file or undecodable data leaves no photo: the sizes are 0, there is no grid,
        // nothing is drawn and touches are refused.
        val bitmap = if (file.isFile) file.inputStream().use { BitmapFactory.decodeStream(it) } else null
        baseBitmap = bitmap
        bitmapWidth = bitmap?.width ?: 0
        bitmapHeight = bitmap?.height ?: 0
        gridBitmap = createGrid()
        updateMatrix()
        invalidate()
    }

    /**
     * The photo in square cells of gridWidth pixels from the top-left corner, each filled with the
     * average colour of its pixels (the cells on the right and bottom edges may be smaller).
     */
    private fun createGrid(): Bitmap? {
        val base = baseBitmap ?: return null
        // A width of zero or less becomes 1, which gives one-pixel cells that leave the photo
        // unchanged.
        val cell = Math.max(1, gridWidth)
        val pixels = IntArray(bitmapWidth * bitmapHeight)
        base.getPixels(pixels, 0, bitmapWidth, 0, 0, bitmapWidth, bitmapHeight)
        for (top in 0 until bitmapHeight step cell) {
            for (left in 0 until bitmapWidth step cell) {
                // For example, a 25-pixel-wide photo with cells of 10 has columns starting at 0,
                // 10 and 20, and the last one is 5 wide.
                val right = Math.min(left + cell, bitmapWidth)
                val bottom = Math.min(top + cell, bitmapHeight)
                val sum = LongArray(4)
                for (y in top until bottom) {
                    for (x in left until right) {
                        val color = pixels[y * bitmapWidth + x]
                        sum[0] += Color.alpha(color).toLong()
                        sum[1] += Color.red(color).toLong()
                        sum[2] += Color.green(color).toLong()
                        sum[3] += Color.blue(color).toLong()
                    }
                }
                val count = ((right - left) * (bottom - top)).toLong()
                // Adding half the count rounds to the nearest value: two pixels with red 100 and
                // 101 sum to 201, and (201 + 1) / 2 = 101.
                val average = Color.argb(
                    ((sum[0] + count / 2) / count).toInt(), ((sum[1] + count / 2) / count).toInt(),
                    ((sum[2] + count / 2) / count).toInt(), ((sum[3] + count / 2) / count).toInt()
                )
                // Overwriting pixels in place works because each cell is read in full before it is
                // filled, and cells never overlap.
                for (y in top until bottom) {
                    java.util.Arrays.fill(pixels, y * bitmapWidth + left, y * bitmapWidth + right, average)
                }
            }
        }
        return Bitmap.createBitmap(pixels, bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888)
    }

    private fun updateMatrix() {
        imageMatrix.reset()
        // Before layout the view size is 0, so the matrix stays identity until onSizeChanged calls
        // this again.
        if (bitmapWidth > 0 && bitmapHeight > 0 && width > 0 && height > 0) {
            imageMatrix.setRectToRect(
                RectF(0f, 0f, bitmapWidth.toFloat(), bitmapHeight.toFloat()),
                RectF(0f, 0f, width.toFloat(), height.toFloat()), Matrix.ScaleToFit.CENTER
            )
        }
        imageMatrix.invert(inverseMatrix)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateMatrix()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val base = baseBitmap ?: return
        canvas.save()
        // Both bitmaps are drawn in photo space, so the mosaic lines up pixel for pixel with the
        // photo.
        canvas.concat(imageMatrix)
        canvas.drawBitmap(base, 0f, 0f, null)
        val mosaic = mosaicBitmap
        if (mosaic != null && !mosaic.isRecycled) {
            canvas.drawBitmap(mosaic, 0f, 0f, null)
        }
        canvas.restore()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (baseBitmap == null) {
            return false
        }
        val point = floatArrayOf(event.x, event.y)
        // Touch points become photo pixels through the inverse matrix before use.
        inverseMatrix.mapPoints(point)
        // Actions other than down, move, up and cancel return at once without a redraw.
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                val path = Path()
                path.moveTo(point[0], point[1])
                // A dot shows on a plain tap too.
                path.lineTo(point[0], point[1])
                currentPath = path
                val bean = MosaicBean()
                bean.setPath(path)
                // The width is kept in image pixels, so a stroke looks as wide as the brush.
                bean.paintWidth = inverseMatrix.mapRadius(strokeWidth.toFloat())
                strokes?.add(bean)
                undoneStrokes?.clear()
            }
            MotionEvent.ACTION_MOVE -> currentPath?.lineTo(point[0], point[1])
            // Lifting the finger only ends the path; the stroke stays in strokes.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> currentPath = null
            else -> return true
        }
        refreshMosaic()
        invalidate()
        return true
    }
}
