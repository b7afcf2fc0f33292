/*
 * Lets the user draw or sign over a photo whose path comes in the intent, then writes the result
 * back to that same path. onCreate reads the saved pen color from shared preferences and applies
 * it to the drawing context and preview views. It then wires the buttons and centers and scales
 * the photo to fit the space left on screen. Later color changes, from the picker dialog or from
 * the swatch adapter's callback, arrive through onColorSelected and update the same views. Saving
 * draws the background color and then the drawn layer into a fresh bitmap, overwrites the file and
 * closes the activity.
 */
package com.calrivo.photosmeasure.activity

import app.adapter.ColorListAdapter
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrivo.photosmeasure.R
import com.jaredrummler.android.colorpicker.ColorPickerDialog
import app.common.AppKey
import app.databinding.SignLayoutBinding
import app.listeners.SignColorCallback
import app.listeners.SignSeekBarListener
import com.jaredrummler.android.colorpicker.ColorPickerDialogListener
import app.render.BackgroundRenderer
import app.render.BitmapRenderer
import app.render.Renderer
import app.ui.BitmapUtil

class SignActivity : BaseActivity(), View.OnClickListener, ColorPickerDialogListener {
    /**
     * Assigned first in onCreate, before any listener is registered, so every callback that reads
     * it sees it set.
     */
    lateinit var binding: SignLayoutBinding
    /**
     * Read from the intent in onCreate and used twice: as the photo to decode and as the file
     * overwritten on save.
     */
    lateinit var imagePath: String

    lateinit var colorBarAdapter: ColorListAdapter

    /**
     * Stays red only until onCreate replaces it with the stored preference value.
     */
    var selectedColor = Color.RED
    /**
     * Keeps four views in step: the drawing context color, the paint preview, which is invalidated
     * so it redraws, and the tint of both preview images. The color is not written back to
     * preferences here.
     */
    override fun onColorSelected(dialogId: Int, color: Int) {
        selectedColor = color
        binding.rasmView.rasmContext.color = color
        binding.signPaintView.setColor(color)
        binding.signPaintView.invalidate()
        binding.pictureSignImagefine.setColorFilter(color)
        binding.pictureSignImagecrude.setColorFilter(color)
    }

    override fun onDialogDismissed(dialogId: Int) {
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.picture_sign_redo -> {
                // Any exception from the history is swallowed, so the button then simply has no
                // effect.
                try {
                    binding.rasmView.rasmContext.history.redo()
                } catch (e: Exception) {
                }
            }

            R.id.picture_sign_undo -> {
                try {
                    binding.rasmView.rasmContext.history.undo()
                } catch (e: Exception) {
                }
            }

            R.id.sign_back_text -> {
                finish()
            }

            R.id.sign_create -> {
                val rasmContext = binding.rasmView.rasmContext
                // Sized from the drawing context's width and height, not from the photo's
                // dimensions.
                val signedBitmap = Bitmap.createBitmap(rasmContext.width(), rasmContext.height(), Bitmap.Config.ARGB_8888)

                // Order matters: the background fills the whole rect first, and the layer bitmap
                // is then drawn on top at the origin. Reversing them would paint the background
                // over the strokes. The !! throws if brushBitmaps is null.
                val renderers = arrayOf<Renderer>(
                    BackgroundRenderer(Rect(0, 0, rasmContext.width(), rasmContext.height()), rasmContext.backgroundColor),
                    BitmapRenderer(0f, 0f, rasmContext.brushBitmaps!!.layerBitmap)
                )

                val renderersList = renderers.toList()

                val canvas = Canvas(signedBitmap)

                for (renderer in renderersList) {
                    renderer.draw(canvas)
                }
                // Quality 100 is passed, and the target is the same path the photo was loaded
                // from.
                BitmapUtil.saveBitmapToFile(signedBitmap , imagePath, 100)

                finish()
            }

            R.id.sign_color_palette -> {
                // The result comes back through onColorSelected with dialog id 0. The picker opens
                // on white rather than on selectedColor.
                var colorPickerBuilder = ColorPickerDialog.newBuilder()
                colorPickerBuilder.setDialogId(0)
                colorPickerBuilder.setColor(getColor(R.color.white))
                colorPickerBuilder.show(this)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_sign)
        imagePath = intent.getStringExtra("pictureImagePath").toString()

        colorBarAdapter = ColorListAdapter(this)

        // creating variable for layout manager for our recycler view.
        val layoutManager = LinearLayoutManager(this)

        // specifying layout manager for our recycler view.
        layoutManager.orientation = RecyclerView.HORIZONTAL

        // in below line we are setting layout
        // manager to recycler view
        binding.recyclerView.layoutManager = layoutManager

        // in below line we are setting adapter
        // to our recycler view.
        binding.recyclerView.adapter = colorBarAdapter
        // Taps on a swatch are routed through SignColorCallback, which is given this activity.
        colorBarAdapter.colorListener = SignColorCallback(this);

        // Read the saved pen color, falling back to red
        val prefKey = AppKey.VIEW_COLOR.value
        // Typed as Any so the when below picks its branch at runtime. Since the value is an Int,
        // only the getInt branch runs.
        val defaultColor: Any = Color.RED
        val sharedPreferences: SharedPreferences = getSharedPreferences("app_share_data", MODE_PRIVATE)
        val storedColor: Any? = when (defaultColor) {
            is String -> sharedPreferences.getString(prefKey, defaultColor)
            is Int -> sharedPreferences.getInt(prefKey, defaultColor)
            is Long -> sharedPreferences.getLong(prefKey, defaultColor)
            is Boolean -> sharedPreferences.getBoolean(prefKey, defaultColor)
            is Float -> sharedPreferences.getFloat(prefKey, defaultColor)
            else -> null
        }
        // The cast holds because the Int branch always yields an Int here.
        selectedColor = storedColor as Int
        val photoBitmap: Bitmap = BitmapFactory.decodeFile(imagePath)
        binding.rasmView.rasmContext.color = selectedColor
        binding.signPaintView.setColor(selectedColor)
        binding.pictureSignImagefine.setColorFilter(selectedColor)
        binding.pictureSignImagecrude.setColorFilter(selectedColor)

        binding.signBackText.setOnClickListener(this)
        binding.signCreate.setOnClickListener(this)
        binding.pictureSignUndo.setOnClickListener(this)
        binding.pictureSignRedo.setOnClickListener(this)
        binding.signColorPalette.setOnClickListener(this)

        var strokeStyle = binding.rasmView.rasmContext.strokeStyle
        // Sets a fixed stroke width of 0.2 and turns smoothing off, then assigns the style back to
        // the context.
        strokeStyle.setWidth(0.2f)
        strokeStyle.smooth = false
        binding.rasmView.rasmContext.strokeStyle = strokeStyle

        var rasmView = binding.rasmView
        var screenWidth = resources.displayMetrics.widthPixels.toFloat()
        // Reserves 195 dp for the surrounding controls, converted to pixels and rounded. For
        // example, density 2 gives 390.5, which truncates to 390.
        var screenHeight = resources.displayMetrics.heightPixels.toFloat() - (195 * resources.displayMetrics.density + 0.5f).toInt()
        var bitmapWidth = photoBitmap.width.toFloat()
        var bitmapHeight = photoBitmap.height.toFloat()

        // Calculate the offset to center both horizontally and vertically
        var offsetX = (screenWidth - bitmapWidth) / 2
        // For example, a 1080 by 1500 area with a 2160 by 3000 photo gives offsets of -540 and
        // -750.
        var offsetY = (screenHeight - bitmapHeight) / 2

        // Scale so the bitmap fits inside the available area
        var scaleFactor = screenWidth / bitmapWidth
        var scale = screenHeight / bitmapHeight

        // The smaller ratio wins so the whole photo fits. For example, 1080/2160 = 0.5 against
        // 1500/1000 = 1.5 keeps 0.5.
        if (scaleFactor < scale)
            scale = scaleFactor

        var rasmContext = binding.rasmView.rasmContext
        rasmContext.offsetX = offsetX
        rasmContext.offsetY = offsetY
        // Set the bitmap
        binding.rasmView.rasmContext.setBitmap(photoBitmap)

        // Apply the transformation to the entire view
        binding.rasmView.rasmContext.matrix.postScale(scale, scale, screenWidth / 2, screenHeight / 2);


        // Runs after the offsets, bitmap and scale matrix are all set, so the first redraw uses
        // all of them.
        rasmView.refresh()

        // The seek bar listener is given this activity.
        binding.seekBar.setOnSeekBarChangeListener(SignSeekBarListener(this))
    }
}
