/*
 * Draws the drawable filling an ellipse the size of the view (a circle when the view is square),
 * with a ring whose style depends on check. check comes from roundImage_borderRadius at
 * construction, setCheck can change it, and every onDraw reads it. Each draw turns the drawable
 * into a bitmap, wraps it in a clamped shader scaled to cover the view, and paints rounded
 * rectangles with the shared paints.
 */
package com.calrivo.photosmeasure.custom

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.widget.ImageView
import com.calrivo.photosmeasure.R
import kotlin.jvm.JvmOverloads

@SuppressLint("AppCompatCustomView")
/**
 * @param context 上下文
 * @param attrs 属性容器
 */
class RoundImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) : ImageView(context, attrs, 0) {
    /**
     * 图像测量画笔
     */
    private val imagePaint: Paint = Paint()

    /**
     * 圆边测量画笔
     */
    private val strokePaint: Paint = Paint()

    /**
     * 着色器
     */
    private var shader: BitmapShader? = null

    /**
     * 着色器的矩阵
     */
    private val shaderMatrix = Matrix()

    /**
     * 是否检测
     */
    private var check: Boolean

    /**
     * 重写绘制
     *
     * @param canvas 画布
     */
    override fun onDraw(canvas: Canvas) {
        if (drawable == null) {
            return
        }
        val bitmap: Bitmap
        val drawable = drawable
        bitmap = if (drawable is BitmapDrawable) {
            drawable.bitmap
        } else {
            // A drawable with no intrinsic size is rendered at the view's size; these locals
            // shadow the view's width and height only inside this block.
            val width = if (drawable.intrinsicWidth <= 0) width else drawable.intrinsicWidth
            val height = if (drawable.intrinsicHeight <= 0) height else drawable.intrinsicHeight
            val result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            // 将drawable绘制到bitmap上
            val bitmapCanvas = Canvas(result)
            drawable.setBounds(0, 0, width, height)
            drawable.draw(bitmapCanvas)
            result
        }
        shader = BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        val scale: Float = if (bitmap.width == width && bitmap.height == height) { // 如果图片的宽或者高与view的宽高不相等，计算出需要缩放的比例；缩放后的图片的宽高，一定要大于我们view的宽高；所以我们这里取大值；
            1.0f
        } else {
            // The larger ratio makes the bitmap cover both sides: a 200x100 bitmap in a 100x100
            // view gives max(0.5, 1.0) = 1.0, so the extra width is cut off.
            Math.max(width * 1.0f / bitmap.width, height * 1.0f / bitmap.height)
        }
        // With scale only and no translation, the image stays anchored at the top-left and any
        // overflow is cropped on the right and bottom.
        shaderMatrix.setScale(scale, scale)
        shader?.setLocalMatrix(shaderMatrix)
        imagePaint.shader = shader
        // Checked: the image is inset 2px and a blue ring 3dp wide, truncated to whole pixels, is
        // drawn over it; at density 2.75 that is 3 × 2.75 + 0.5 = 8.75, giving 8px.
        if (check) {
            // 设置圆边的大小
            strokePaint.strokeWidth =
                (3 * context.resources.displayMetrics.density + 0.5f).toInt().toFloat()
            // 设置圆边的颜色
            strokePaint.color = Color.BLUE
            strokePaint.style = Paint.Style.STROKE
            // 绘制一个矩形，就可以得到一个圆角的矩形，因为圆角很大为直径的一半
            canvas.drawRoundRect(
                RectF(2f, 2f, (width - 2).toFloat(), (height - 2).toFloat()),
                (width / 2).toFloat(),
                (height / 2).toFloat(),
                imagePaint
            )
            // Radii of half the width and half the height make the rectangle a full ellipse;
            // integer division gives radius 50 for width 101.
            canvas.drawRoundRect(
                RectF(3f, 3f, (width - 3).toFloat(), (height - 3).toFloat()),
                (width / 2).toFloat(),
                (height / 2).toFloat(),
                strokePaint
            )
        } else {
            // Unchecked: a white 1dp ring is drawn first at a 1px inset. The image at a 2px inset
            // is then painted over any part of the ring that reaches inside it.
            strokePaint.strokeWidth =
                (1 * context.resources.displayMetrics.density + 0.5f).toInt().toFloat()
            strokePaint.color = Color.WHITE
            strokePaint.style = Paint.Style.STROKE
            canvas.drawRoundRect(
                RectF(1f, 1f, (width - 1).toFloat(), (height - 1).toFloat()),
                (width / 2).toFloat(),
                (height / 2).toFloat(),
                strokePaint
            )
            canvas.drawRoundRect(
                RectF(2f, 2f, (width - 2).toFloat(), (height - 2).toFloat()),
                (width / 2).toFloat(),
                (height / 2).toFloat(),
                imagePaint
            )
        }
    }

    /**
     * 设置是否要检测
     *
     * @param check true为检测。false为不检查
     */
    fun setCheck(check: Boolean) {
        // Only stores the flag; the new ring style shows on the next onDraw.
        this.check = check
    }

    init {
        imagePaint.isAntiAlias = true
        strokePaint.isAntiAlias
        // Reads roundImage_borderRadius, which defaults to false when the attribute is absent.
        val array = context.obtainStyledAttributes(attrs, R.styleable.roundImage)
        check = array.getBoolean(R.styleable.roundImage_borderRadius, false)
        array.recycle()
    }
}
