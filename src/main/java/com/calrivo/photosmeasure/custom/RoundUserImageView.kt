/*
 * Fills the view with the drawable, either as a full ellipse or as a rectangle with fixed 10px
 * corners, with no border. The circle flag comes from roundImage_borderRadius, is read once at
 * construction, and nothing here changes it later. onDraw converts the drawable to a bitmap, wraps
 * it in a clamped shader scaled to cover the view, and fills one rounded rectangle with it.
 */
package com.calrivo.photosmeasure.custom

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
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
class RoundUserImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) : ImageView(context, attrs, 0) {
    /**
     * 画笔
     */
    private val paint: Paint = Paint()

    /**
     * 着色器
     */
    private var shader: BitmapShader? = null

    /**
     * 着色器矩阵
     */
    private val shaderMatrix = Matrix()

    /**
     * 圆角
     */
    private val cornerRadius = 10

    /**
     * 是否使用圆形
     */
    private var circle = true

    /**
     * 渲染
     *
     * @param canvas 画布
     */
    override fun onDraw(canvas: Canvas) {
        if (drawable == null) {
            return
        }
        val bitmap: Bitmap
        val drawable = drawable
        // A BitmapDrawable's bitmap is used directly. Any other drawable is rendered into a new
        // ARGB_8888 bitmap each time the view draws.
        bitmap = if (drawable is BitmapDrawable) {
            drawable.bitmap
        } else {
            // 取drawable的长宽
            val width =
                if (drawable.intrinsicWidth <= 0) width
                else drawable.intrinsicWidth
            // Falls back to the view's height when the drawable reports no size, as a color
            // drawable does with -1.
            val height =
                if (drawable.intrinsicHeight <= 0) height
                else drawable.intrinsicHeight
            // 创建bitmap
            val result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            // 将drawable绘制到bitmap上
            val bitmapCanvas = Canvas(result)
            drawable.setBounds(0, 0, width, height)
            drawable.draw(bitmapCanvas)
            result
        }
        shader = BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        // 计算缩放比例
        val scale = if (bitmap.width == width && bitmap.height == height) {
            1.0f
        } else { // 如果图片的宽或者高与view的宽高不相等，计算出需要缩放的比例；缩放后的图片的宽高，一定要大于我们view的宽高；所以我们这里取大值；
            // Example: a 50x80 bitmap in a 100x100 view gives max(2.0, 1.25) = 2.0. That scales it
            // to 100x160, and the bottom 60px are cropped.
            Math.max(width * 1.0f / bitmap.width, height * 1.0f / bitmap.height)
        }
        // 设置变换矩阵
        shaderMatrix.setScale(scale, scale)
        // The matrix only scales about the origin, so the image is anchored at the top-left.
        shader?.setLocalMatrix(shaderMatrix)
        // 设置shader
        paint.shader = shader
        // A 120x80 view gives radii 60 and 40, so the image is drawn as an ellipse rather than a
        // circle.
        if (circle) {
            // 绘制一个矩形，就可以得到一个圆角的矩形，因为圆角很大为直径的一半
            canvas.drawRoundRect(
                RectF(0f, 0f, width.toFloat(), height.toFloat()),
                (width / 2).toFloat(), (height / 2).toFloat(), paint
            )
        } else {
            // The 10px radius is in raw pixels and is not scaled by screen density.
            canvas.drawRoundRect(
                RectF(0f, 0f, width.toFloat(), height.toFloat()),
                cornerRadius.toFloat(), cornerRadius.toFloat(), paint
            )
        }
    }

    init {
        paint.isAntiAlias = true
        val array = context.obtainStyledAttributes(attrs, R.styleable.roundImage)
        // roundImage_borderRadius defaults to true, so the view is circular unless set otherwise.
        circle = array.getBoolean(R.styleable.roundImage_borderRadius, true)
        // The TypedArray must be recycled after the last read from it.
        array.recycle()
    }
}
