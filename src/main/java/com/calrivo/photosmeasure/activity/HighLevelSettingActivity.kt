/*
 * Shows an advanced settings screen whose option rows get their labels, click handling and
 * starting state in onCreate. Two pairs of rows act as radio choices, one for layer style and one
 * for line style, each stored as a Boolean in AppPreferences that onCreate reads back and onClick
 * writes. Every change updates the preview image and both check icons through updateCheckImages. A
 * seek bar and a switch show the assistant line level and the quick-edit flag and pass changes to
 * their listener classes. Clear cache deletes matching image files under the project folder in
 * app-specific external storage.
 */
package com.calrivo.photosmeasure.activity

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import androidx.databinding.AppPreferences
import com.calrivo.photosmeasure.R
import app.common.AppKey
import app.databinding.ListPageBinding
import app.listeners.AssistantLineSeekListener
import app.listeners.LineQuickEditListener
import app.ui.ExportableImageFilter
import app.ui.CommonToast
import java.io.File

/**
 * Acts as its own click listener, so each row and button registered in onCreate reaches onClick,
 * which tells them apart by view id.
 */
class HighLevelSettingActivity : BaseActivity(), View.OnClickListener {
    /**
     * Set in onCreate before any listener is registered, so onClick can rely on it being
     * initialised.
     */
    lateinit var binding: ListPageBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_high_level_layout)
        binding.layoutCheckLayerClick.name.text = getString(R.string.check_layer_click)
        binding.layoutCheckLayerClick.info.text = getString(R.string.check_layer_click_tip)
        binding.layoutCheckLayerLongClick.name.text = getString(R.string.check_layer_long_click)
        binding.layoutCheckLayerLongClick.info.text = getString(R.string.check_layer_long_click_tip)
        binding.layoutCheckLineDirectDraw.name.text = getString(R.string.check_line_direct_draw)
        binding.layoutCheckLineDirectDraw.info.text = getString(R.string.check_line_direct_draw_tip)
        binding.layoutCheckLineDraw.name.text = getString(R.string.check_line_draw)
        binding.layoutCheckLineDraw.info.text = getString(R.string.check_line_draw_tip)


        // All four option rows share this activity as listener; only the row roots are clickable,
        // not the check icons inside them.
        binding.layoutCheckLayerClick.layoutRoot.setOnClickListener(this)
        binding.layoutCheckLayerLongClick.layoutRoot.setOnClickListener(this)
        binding.layoutCheckLineDirectDraw.layoutRoot.setOnClickListener(this)
        binding.layoutCheckLineDraw.layoutRoot.setOnClickListener(this)

        binding.back.setOnClickListener(this)
        binding.clearCache.setOnClickListener(this)


        // Read the stored assistant line level from shared preferences, defaulting to 5
        val key = AppKey.HIGH_LEVEL_ASSISTANTLINE.value
        // Typed as Any so the when below picks the getter by runtime type; 5 is an Int, so the
        // getInt branch runs and a missing key gives a starting progress of 5.
        val defaultValue: Any = 5
        val sharedPreferences = getSharedPreferences("app_share_data", Context.MODE_PRIVATE)
        val stored: Any? = when (defaultValue) {
            is String -> sharedPreferences.getString(key, defaultValue)
            is Int -> sharedPreferences.getInt(key, defaultValue)
            is Long -> sharedPreferences.getLong(key, defaultValue)
            is Boolean -> sharedPreferences.getBoolean(key, defaultValue)
            is Float -> sharedPreferences.getFloat(key, defaultValue)
            else -> null
        }
        // The cast holds because the Int branch is always the one taken; if something else were
        // stored under this key, getInt would throw ClassCastException.
        val assistant = stored as Int
        binding.seekAssistant.progress = assistant
        // This screen never writes the level itself; seek bar changes are handled only by
        // AssistantLineSeekListener.
        binding.seekAssistant.setOnSeekBarChangeListener(AssistantLineSeekListener(this))

        binding.layoutLineQuickEdit.editSwitch.setOnCheckedChangeListener(LineQuickEditListener(this))
        // true checks the click row and shows the rect preview, and false checks the long-click
        // row with the arc preview; onClick writes this key with the same mapping.
        val layerType = AppPreferences.get(this, AppKey.CHECK_LAYER_TYPE.value, true) as Boolean
        if (layerType) {
            updateCheckImages(true, binding.layoutCheckLayerClick.imgCheck, binding.layoutCheckLayerLongClick.imgCheck)
            binding.layerImage.setImageResource(R.drawable.pic_rect_layer)
        } else {
            updateCheckImages(false, binding.layoutCheckLayerClick.imgCheck, binding.layoutCheckLayerLongClick.imgCheck)
            binding.layerImage.setImageResource(R.drawable.pic_arc_layer)
        }

        // The line style follows the same pattern: true means direct draw with the base-line
        // preview, false the extremum preview.
        val lineType = AppPreferences.get(this, AppKey.CHECK_LINE_TYPE.value, true) as Boolean
        if (lineType) {
            updateCheckImages(true, binding.layoutCheckLineDirectDraw.imgCheck, binding.layoutCheckLineDraw.imgCheck)
            binding.lineImage.setImageResource(R.drawable.pic_base_line)
        } else {
            updateCheckImages(false, binding.layoutCheckLineDirectDraw.imgCheck, binding.layoutCheckLineDraw.imgCheck)
            binding.lineImage.setImageResource(R.drawable.pic_extremum_line)
        }

        // Set after the listener is attached, so the listener also receives this restored value
        // whenever it differs from the switch's current state.
        val lineEdit = AppPreferences.get(this, AppKey.LINE_QUICK_EDIT.value, true) as Boolean
        binding.layoutLineQuickEdit.editSwitch.isChecked = lineEdit

    }


    /**
     * Exactly one of the two views gets the selected icon. The first view is selected when
     * firstSelected is true, and the line options reuse this with the base-line view first.
     */
    fun updateCheckImages(firstSelected: Boolean, firstImage: ImageView, secondImage: ImageView) {
        if (firstSelected) {
            firstImage.setImageResource(R.drawable.project_check_on)
            secondImage.setImageResource(R.drawable.project_check_off)
        } else {
            firstImage.setImageResource(R.drawable.project_check_off)
            secondImage.setImageResource(R.drawable.project_check_on)
        }
    }


    /**
     * Each option branch sets the preview, the check icons and the stored flag together, mirroring
     * the restore logic in onCreate.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.layout_clear_cache -> {
                // The !! throws if getExternalFilesDir returns null, for example when external
                // storage is unavailable.
                val path = this.getExternalFilesDir(AppKey.PROJECT_FOLDER.value)!!.absolutePath
                val file = File(path)
                // Creating the folder first means the walk below always starts from an existing
                // directory.
                if (!file.exists()) {
                    file.mkdirs()
                }
                // Walks the whole tree and deletes only the files ExportableImageFilter accepts;
                // directories stay, and a failed delete is silently skipped because its result is
                // never checked.
                File(path).walk()
                    .maxDepth(Integer.MAX_VALUE)
                    .filter(ExportableImageFilter)
                    .forEach { it.delete() }
                CommonToast.show3(this,
                    R.string.setting_clear_success, 2000)
            }
            R.id.high_level_back -> finish()
            R.id.layout_check_layer_click -> {
                binding.layerImage.setImageResource(R.drawable.pic_rect_layer)
                updateCheckImages(true, binding.layoutCheckLayerClick.imgCheck, binding.layoutCheckLayerLongClick.imgCheck)
                AppPreferences.put(
                    this,
                    AppKey.CHECK_LAYER_TYPE.value,
                    true
                )
            }
            R.id.layout_check_layer_long_click -> {
                binding.layerImage.setImageResource(R.drawable.pic_arc_layer)
                updateCheckImages(false, binding.layoutCheckLayerClick.imgCheck, binding.layoutCheckLayerLongClick.imgCheck)
                AppPreferences.put(
                    this,
                    AppKey.CHECK_LAYER_TYPE.value,
                    false
                )
            }
            R.id.layout_check_line_direct_draw -> {
                binding.lineImage.setImageResource(R.drawable.pic_base_line)
                updateCheckImages(true, binding.layoutCheckLineDirectDraw.imgCheck, binding.layoutCheckLineDraw.imgCheck)
                AppPreferences.put(
                    this,
                    AppKey.CHECK_LINE_TYPE.value,
                    true
                )
            }
            // Extremum line checks the second row and stores false, which is the false branch
            // onCreate restores.
            R.id.layout_check_line_draw -> {
                binding.lineImage.setImageResource(R.drawable.pic_extremum_line)
                updateCheckImages(false, binding.layoutCheckLineDirectDraw.imgCheck, binding.layoutCheckLineDraw.imgCheck)
                AppPreferences.put(
                    this,
                    AppKey.CHECK_LINE_TYPE.value,
                    false
                )
            }
        }

    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
