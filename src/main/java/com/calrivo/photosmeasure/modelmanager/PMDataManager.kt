/*
 * Keeps a process-wide list of the measurement projects in one folder and carries out file
 * operations on them. It also renders a PMTouchEventLayout into a bitmap and builds label and
 * watermark views for exported images. Assigning currentPath re-reads that folder, so the listing
 * always follows the last path set. A non-folder project is a group of files read through
 * PMProjectItemData: an .info summary, an encrypted .projx model, an image and a thumbnail. Copy,
 * move, rename and delete act on that group, or on the whole directory when the item is a folder.
 * Listings are sorted by date or by name, according to a shared preference.
 */
package com.calrivo.photosmeasure.modelmanager

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Typeface
import android.media.ThumbnailUtils
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.databinding.AppPreferences

import app.listeners.CommonUtils
import app.listeners.DisplayUtils

import app.common.AppKey
import app.common.AppConfig

import com.calrivo.photosmeasure.application.PMApplication
import com.calrivo.photosmeasure.bean.ImageLabelBean
import com.calrivo.photosmeasure.custom.PMTouchEventLayout
import com.calrivo.photosmeasure.model.ImageRealSizeModel
import com.calrivo.photosmeasure.model.PMModel
import com.calrivo.photosmeasure.model.imageFilePath
import com.calrivo.photosmeasure.model.infoFilePath
import com.calrivo.photosmeasure.model.projectFilePath
import com.calrivo.photosmeasure.model.thumbImagePath
import com.google.gson.Gson
import com.calrivo.photosmeasure.R

import app.ui.AesUtil
import app.ui.BitmapUtil
import app.ui.ContainsBaseNameFilter
import app.ui.ProjectFileUtils
import app.ui.ProjectItemComparator
import app.ui.writeToFile

import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.Arrays
import java.util.Collections
import java.util.Date

/**
 * Every method reads or writes the same currentPath and list, so a path change made anywhere
 * alters what every later caller sees.
 */
object PMDataManager {
    var allProjectsCount = 0
    /**
     * The setter calls reload on every assignment, even when the value is unchanged, and scans the
     * disk on the calling thread. The initial "" does not pass through the setter, so the list
     * starts empty until the first assignment.
     */
    var currentPath: String = ""
        set(value) {
            field = value
            reload(value)
        }
    /**
     * reload replaces this reference with a new list after clearing the old one. Any caller still
     * holding the old list sees it empty.
     */
    var projectsAtCurrentPath: MutableList<PMProjectItemData>  = mutableListOf<PMProjectItemData>()

    /**
     * Assigning through the setter also reloads the listing. defaultFolderPath creates the folder
     * first if it is missing.
     */
    fun resetPath(context: Context) {
        currentPath = defaultFolderPath(context)
    }

    /**
     * Searches every depth under the project root for .proj files, renames each to .projx and
     * re-saves its model through save(model, path). That call deletes and rewrites the model and
     * info files in the same folder, so the model is stored encrypted in the current format.
     */
    fun changeProjx()
    {
        var rootFile = File(AppConfig.PROJECT_PATH.value);

        rootFile.walk().maxDepth(Int.MAX_VALUE).filter{(it.extension == "proj")&&it.isFile}
            .forEach{

                // Appends "x" to the full path, e.g. "/p/abc.proj" becomes "/p/abc.projx". The
                // result of renameTo is not checked before the model is read from the new name.
                val projxFile = File(it.absolutePath + "x")

                it.renameTo(projxFile)

                // pathWithoutExtension strips ".proj", e.g. "/p/abc.proj" gives "/p/abc.info". A
                // project without its info, or with a model that can't be read, is skipped.
                val infoPath = pathWithoutExtension(it.absolutePath) + ".info"
                val projectInfo = if (File(infoPath).exists()) PMProjectItemData.infoFrom(infoPath) else null
                // The model is read from the renamed file. It is null when the info is missing,
                // returns null, or cannot build a model.
                val newModel=projectInfo?.modelDataFromProj(projxFile.absolutePath)

                if (newModel != null) save(newModel, it.parentFile!!.absolutePath)

            }
    }

    /**
     * Scans an imported tree and checks that each project's .info can be parsed. When parsing
     * throws, it deletes every file that ContainsBaseNameFilter accepts for that path and returns
     * true. A null result from infoFrom does not count as broken; only an exception does. It
     * returns false when nothing was removed.
     */
    fun testImportProjx(filePath :String) : Boolean
    {
        var removedBroken=false;

        var rootFile = File(filePath);

        // && binds tighter than ||, so this is (extension contains "proj" and is a file) or
        // (extension is "info" and is a file). Both .proj and .projx match the first test.
        rootFile.walk().maxDepth(Int.MAX_VALUE).filter{(it.extension.contains( "proj" ))&&(it.isFile)||(it.extension == "info")&&it.isFile}
            .forEach{file->
                 if(file.extension=="info")
                 {
                     try{

                         PMProjectItemData.infoFrom(file.absolutePath)

                     }
                     catch (error :Exception)
                     {
                         rootFile.walk().maxDepth(Int.MAX_VALUE).filter(ContainsBaseNameFilter(file.absolutePath))
                             .forEach{
                                 it.delete()
                             }

                         removedBroken=true;
                     }
                 }
                else
                {
                    // A model file is checked through its sibling info, e.g. "/d/abc.projx" gives
                    // "/d/abc.info". A path with no "/" or "." gives "" and so checks ".info".
                    val infoPath= pathWithoutExtension(file.absolutePath) + ".info"

                    try{

                        PMProjectItemData.infoFrom(infoPath)

                    }
                    catch (error :Exception){

                        rootFile.walk().maxDepth(Int.MAX_VALUE).filter(ContainsBaseNameFilter(file.absolutePath))
                            .forEach{
                                it.delete()
                            }
                        removedBroken=true;
                    }
                }
            }

        return removedBroken;

    }

    /**
     * A folder is copied whole to toPath/name. Otherwise copy writes a new model, image and
     * thumbnail for the project. Any exception is logged and reported as false.
     */
    fun copyProject(project: PMProjectItemData, fromPath: String, toPath: String, name: String, position: Int): Boolean {
        return try {
            if (project.isDir) {
                ProjectFileUtils.copyDirectory(project.displayPath(fromPath),"$toPath/$name")
            } else {
                copy(project, fromPath, toPath, name, position)
            }
            true
        } catch (e: Exception) {
            Log.e("PMDataManager copy", e.message ?: "")
            false
        }
    }

    /**
     * A folder is copied to toPath under its title and then deleted from fromPath. A file project
     * is moved by renaming its four files, keeping their ID-based names.
     */
    fun moveProject(project: PMProjectItemData, fromPath: String, toPath: String): Boolean {
        return try {

            if (project.isDir) {
                ProjectFileUtils.copyDirectory(project.displayPath(fromPath), "$toPath/${project.title}")
                deleteProject(project, fromPath)
                true
            } else {
                // Target names are built here from project.ID, while source names come from the
                // project's own path helpers.
                val toInfoFilePath = "$toPath/${project.ID}.info"
                val toProjectFilePath = "$toPath/${project.ID}.projx"
                val toThumbFilePath = "$toPath/${project.ID}_thumb.jpg"
                val toImgFilePath = "$toPath/${project.ID}.jpg"

                val infoFilePath = project.infoFile(fromPath)
                val projectFilePath = project.projectFile(fromPath)
                val thumbImgFilePath = project.thumbFile(fromPath)
                val imgFilePath = project.imageFile(fromPath)
                val flag1 = File(imgFilePath).renameTo(File(toImgFilePath))
                val flag2 = File(projectFilePath).renameTo(File(toProjectFilePath))
                val flag3 = File(thumbImgFilePath).renameTo(File(toThumbFilePath))
                val flag4 = File(infoFilePath).renameTo(File(toInfoFilePath))
                // The move succeeds only if all four renames succeed, in the order image, model,
                // thumbnail, info.
                if ((flag1 && flag2 && flag3 && flag4)) {
                    // After a full move the info's lastModified is set to now and saved in its new
                    // place. If infoFrom returns null, nothing is saved but the move still reports
                    // true.
                    PMProjectItemData.infoFrom(toInfoFilePath)?.apply {
                        this.lastModified = Date()
                    }?.save(toInfoFilePath)
                    true
                } else {
                    // Moves back whatever reached the target. A rename for a file that never moved
                    // simply fails, so the source set is restored as far as the renames allow.
                    File(toImgFilePath).renameTo(File(imgFilePath))
                    File(toProjectFilePath).renameTo(File(projectFilePath))
                    File(toThumbFilePath).renameTo(File(thumbImgFilePath))
                    File(toInfoFilePath).renameTo(File(infoFilePath))
                    false
                }

            }
        } catch (e: Exception) {
            Log.e("PMDataManager move", e.message ?: "")
            false
        }
    }

    fun renameProject(project: PMProjectItemData, atPath: String, newName: String): Boolean {
        return try {
            if (project.isDir) {
                // A folder project is renamed on disk to atPath/newName.
                val newPath = "$atPath/$newName"
                val file = File(project.displayPath(atPath))
                val result = file.renameTo(File(newPath))
                if (result) {
                    val renamedFile = File(newPath)
                    renamedFile.setLastModified(System.currentTimeMillis())// 设置该文件夹的修改时间为当前系统时间
                    true
                } else false
            } else {
                // Only the stored title changes; files keep their ID-based names. A model that
                // cannot be read or saved throws here and the method returns false.
                rename(project, atPath, newName)
                true
            }
        } catch (e: Exception) {
            Log.e("PMDataManager rename", e.message ?: "")
            false
        }
    }

    /**
     * A folder is removed recursively. For a file project, && stops at the first delete that fails
     * (in the order info, image, model, thumbnail), leaving the remaining files and returning
     * false.
     */
    fun deleteProject(project: PMProjectItemData, atPath: String): Boolean {
        return try {
            if (project.isDir) {
                val file = File(project.displayPath(atPath))
                ProjectFileUtils.deleteRecursively(file)
                true
            } else {
                if (File(project.infoFile(atPath)).delete() &&
                    File(project.imageFile(atPath)).delete() &&
                    File(project.projectFile(atPath)).delete() &&
                    File(project.thumbFile(atPath)).delete()
                ) {
                    true
                } else false
            }
        } catch (e: Exception) {
            Log.e("PMDataManager delete", e.message ?: "")
            false
        }
    }

    /**
     * Indexes the cached listing directly. An index outside the list throws here, because only the
     * inner call catches. The boolean result is dropped and the listing is not reloaded.
     */
    fun deleteProject(atIndex: Int, atPath: String) {
        deleteProject(projectsAtCurrentPath[atIndex], atPath)
    }

    /**
     * Writes into the folder currently being browsed.
     */
    fun save(model: PMModel): PMProjectItemData? = save(model, currentPath)

    /**
     * Sets os and xVersion on the passed model before encoding it, so the caller's object is
     * changed too. The existing model and info files are deleted first. Then the JSON with
     * defaults is encrypted by AesUtil and written as the model file, and a PMProjectItemData
     * built from the model is written as the info. Returns that item, or null after logging any
     * exception.
     */
    fun save(model: PMModel, path: String) : PMProjectItemData? {
        return try {
            model.os = 1
            model.xVersion = 1L
            val projectFilePath = model.projectFilePath(path)
            val infoFilePath = model.infoFilePath(path)
            File(projectFilePath).delete()
            File(infoFilePath).delete()
            val json = Json { encodeDefaults = true }
            val string = AesUtil.encrypt(json.encodeToString(model))
            string.writeToFile(projectFilePath)
            val item = PMProjectItemData(model)
            item.save(infoFilePath)
            item
        } catch (e: Exception) {
            Log.e("PMDataManager save", e.message ?: "")
            null
        }
    }

    fun getImageResult(context:Context, addView: PMTouchEventLayout, isForShare:Boolean = false, resultHandler: (imageQuality:Int, bitmap: Bitmap)->Unit)
    {
        var newRP =
            AppPreferences.get(context, AppKey.SETTING_SEEKBAR_RP.value, 5) as Int
        // 1f forces float division; 5 / 10 in Int would be 0. With the default of 5 the scale is
        // 0.5 and the quality is 50.
        var scale:Float = 1f * newRP / 10
        // 图片质量
        var imageQuality:Int = (100 * scale).toInt()

        // The clamps act on the raw values independently. With a setting of 3, the share path
        // gives scale 0.3 clamped to 0.5 and quality 30 clamped to 80. With 10 it gives scale 0.9
        // and quality 95.
        if( isForShare )
        {
            val minQuality = 80
            val maxQuality = 95
            val minScale = 0.5f
            val maxScale = 0.9f
            if (scale < minScale) {
                scale = minScale
            }
            else if (scale > maxScale)
            {
                scale = maxScale
            }

            if( imageQuality < minQuality )
            {
                imageQuality = minQuality
            }
            else if( imageQuality > maxQuality )
            {
                imageQuality = maxQuality
            }
        }
        else
        {
            val isOriginalSize =
                AppPreferences.get(context, AppKey.SETTING_SAVE_ALBUM.value , false) as Boolean
            // When this preference is on, the rendered size and a quality of 100 are used
            // regardless of the slider.
            if( isOriginalSize )
            {
                scale = 1f
                imageQuality = 100
            }
            else
            {
                // Without the original-size option the scale stays within 0.5 to 1 and the quality
                // within 90 to 100. A setting of 5 gives scale 0.5 and quality 90.
                val minQuality = 90
                val maxQuality = 100
                val minScale = 0.5f
                val maxScale = 1f
                if (scale < minScale) {
                    scale = minScale
                }
                else if (scale > maxScale)
                {
                    scale = maxScale
                }

                if( imageQuality < minQuality )
                {
                    imageQuality = minQuality
                }
                else if( imageQuality > maxQuality )
                {
                    imageQuality = maxQuality
                }
            }
        }

        // The view must already be laid out, because createBitmap rejects a zero width or height.
        // RGB_565 stores no alpha channel, so transparent areas of the view are not kept.
        val img = Bitmap.createBitmap(addView.getWidth(), addView.getHeight(), Bitmap.Config.RGB_565)
        val canvas = Canvas(img)
        addView.draw(canvas)
        canvas.save()
        canvas.restore()

        var extractThumbnailImg=img
        if( scale != 1f ) {
            // extractThumbnail scales the image to the target size, so a 1000x800 view at scale
            // 0.5 becomes 500x400. At scale 1 the full bitmap is passed on as is.
            extractThumbnailImg = ThumbnailUtils.extractThumbnail(
                img,
                (addView.getWidth() * scale).toInt(),
                (addView.getHeight() * scale).toInt()
            );
        }

        // The handler runs synchronously, before this method returns.
        resultHandler(imageQuality, extractThumbnailImg)
    }

    fun getImageResultForSizeModel( context: Context, addView: PMTouchEventLayout, imageRealSizeModel: ImageRealSizeModel, isForShare:Boolean = false, resultHandler: (imageQuality:Int, bitmap: Bitmap)->Unit)
    {
        var newRP =
            AppPreferences.get(context, AppKey.SETTING_SEEKBAR_RP.value, 5) as Int
        // Same scale and quality rules as getImageResult; only the bitmap is built by BitmapUtil
        // using imageRealSizeModel.
        var scale:Float = 1f * newRP / 10
        // 图片质量
        var imageQuality:Int = (100 * scale).toInt()

        if( isForShare )
        {
            val minQuality = 80
            val maxQuality = 95
            val minScale = 0.5f
            val maxScale = 0.9f
            if (scale < minScale) {
                scale = minScale
            }
            else if (scale > maxScale)
            {
                scale = maxScale
            }

            if( imageQuality < minQuality )
            {
                imageQuality = minQuality
            }
            else if( imageQuality > maxQuality )
            {
                imageQuality = maxQuality
            }
        }
        else
        {
            val isOriginalSize =
                AppPreferences.get(context, AppKey.SETTING_SAVE_ALBUM.value, false) as Boolean
            if( isOriginalSize )
            {
                scale = 1f
                imageQuality = 100
            }
            else
            {
                val minQuality = 90
                val maxQuality = 100
                val minScale = 0.5f
                val maxScale = 1f
                if (scale < minScale) {
                    scale = minScale
                }
                else if (scale > maxScale)
                {
                    scale = maxScale
                }

                if( imageQuality < minQuality )
                {
                    imageQuality = minQuality
                }
                else if( imageQuality > maxQuality )
                {
                    imageQuality = maxQuality
                }
            }
        }

        // By this point scale has already been clamped by the rules above. BitmapUtil receives the
        // view, that scale and imageRealSizeModel.
        var extractThumbnailImg=BitmapUtil.createScaledViewBitmap(addView, scale, imageRealSizeModel)

        resultHandler(imageQuality, extractThumbnailImg)
    }

    /**
     * Returns a view for the caller to place. Its alignment rules take effect only inside a
     * RelativeLayout.
     */
    fun addExportLabel(context: Context,labelName :String) :TextView
    {
        //新建一个textview
        val textview =  TextView(context)

        // Converts 40 dp to pixels with rounding: at density 2.0 this gives 80.5, truncated to 80.
        val height = (40 * context.resources.displayMetrics.density + 0.5f).toInt()
        val layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT, height)
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        textview.layoutParams=layoutParams;

        textview.text = labelName;
        // These padding values are in raw pixels, not dp. setTextSize(float) takes sp.
        textview.setPadding(10,0,10,0)
        textview.setTextSize(15f)
        textview.setTextColor(context.getColor(R.color.gray_400))
        textview.setBackgroundResource(R.color.alpha_gray_600)
        textview.setGravity(Gravity.CENTER)

        return textview ;
    }

    /**
     * Returns null when the stored IS_VIP flag read through CommonUtils is true. Otherwise it
     * returns a centered, bold, 30 sp app-name text sized width by height, which the caller places
     * over the image.
     */
    fun createWatermark( context: Context,  width: Int, height: Int): TextView? {
        // 检查是否需要生成水印
        val isVip = CommonUtils.getBoolean(false, context.getSharedPreferences("app_share_data", Context.MODE_PRIVATE), AppKey.IS_VIP.value)
        if (!isVip) {
            // 创建水印
            val watermark = TextView(context)
            watermark.layoutParams = ViewGroup.LayoutParams(width, height)
            watermark.setText(R.string.app_name)
            watermark.textSize = 30f
            watermark.setTextColor(context.getColor(R.color.waterMark))
            watermark.setTypeface(Typeface.DEFAULT_BOLD)
            watermark.setGravity(Gravity.CENTER)
            return watermark
        }

        return null // 如果是 VIP，不生成水印
    }

    /**
     * Returns null unless the label preference is on or isForced is set. Otherwise it returns a
     * width-by-height container with a 10 dp margin on every side, holding the title positioned
     * and colored from the stored ImageLabelBean.
     */
    fun createLabelIfNeed(context: Context,width: Int, height: Int,title :String,isForced: Boolean = false) :RelativeLayout?
    {
        var showLabel=AppPreferences.get(context, AppKey.SETTING_LABEL_SWITCH.value, false) as Boolean
        // isForced shows the label even when the label setting is off.
        if(showLabel||isForced)
        {
            //新建一个relativeLayout容器
            var layout = RelativeLayout(context)
            layout.layoutParams= RelativeLayout.LayoutParams(width,height)

            //设置外边距
            var layoutParams =layout.layoutParams as RelativeLayout.LayoutParams
            // Rounds density times 10 to pixels: at density 3.0 this gives 30.5, truncated to 30.
            layoutParams.leftMargin = (DisplayUtils.getDisplayMetrics(context, "context").density * 10 + 0.5f).toInt()
            layoutParams.rightMargin = (DisplayUtils.getDisplayMetrics(context, "context").density * 10 + 0.5f).toInt()
            layoutParams.topMargin = (DisplayUtils.getDisplayMetrics(context, "context").density * 10 + 0.5f).toInt()
            layoutParams.bottomMargin = (DisplayUtils.getDisplayMetrics(context, "context").density * 10 + 0.5f).toInt()

            //新建一个textview
            val textview =  TextView(context)

            //添加textview到container容器中
            layout.addView(textview)

            // The bean is stored as JSON. An empty value yields a default ImageLabelBean.
            // Malformed JSON makes Gson throw, and that is not caught here.
            var imageLabelData=AppPreferences.get(context, AppKey.SETTING_LABEL_BEAN.value, "") as String

            var imageLabelBean : ImageLabelBean
            if( TextUtils.isEmpty(imageLabelData) )
            {
                imageLabelBean= ImageLabelBean()
            }
            else
            {
                imageLabelBean = Gson().fromJson(imageLabelData, ImageLabelBean::class.java)
            }

            //设置textview的位置大小和背景颜色等
            var textParams = textview.getLayoutParams() as RelativeLayout.LayoutParams
            // The cast above succeeds because addView without params gave the text view
            // RelativeLayout default layout params.
            textParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT
            textParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT

            var horizontal=imageLabelBean.horizontal;
            var vertical=imageLabelBean.vertical;

            // horizontal and vertical are passed straight to addRule as RelativeLayout verbs,
            // taken from the stored bean.
            textParams.addRule(horizontal)
            textParams.addRule(vertical)
            textview.setLayoutParams(textParams)
            try {
                textview.setBackgroundColor(Color.parseColor(imageLabelBean.color))
                textview.setTextColor(Color.parseColor(imageLabelBean.textColor))
            }
            catch (error :Exception)
            {
                // If either stored color cannot be parsed, both colors are reset to black and
                // white. The corrected bean is written back, so later calls read valid colors.
                imageLabelBean.color="#000000"
                imageLabelBean.textColor="#FFFFFF"
                AppPreferences.put(context, AppKey.SETTING_LABEL_BEAN.value, Json { encodeDefaults = true }.encodeToString(imageLabelBean))
                textview.setBackgroundColor(Color.parseColor(imageLabelBean.color))
                textview.setTextColor(Color.parseColor(imageLabelBean.textColor))
            }

            textview.setTextSize(imageLabelBean.textSize)

            //设置textview内容
            textview.text = title;
            return layout
        }
        else
        {
            return null
        }
    }

    /**
     * Sorts newest first into a new list and leaves the input untouched. If obj1 is later, t > 0
     * and the comparator returns -1, so obj1 comes first. The sign test avoids narrowing the Long
     * difference to Int. Arrays.sort on objects is stable, so equal times keep their input order.
     */
    fun orderByDate( list :List<PMProjectItemData>) :MutableList<PMProjectItemData>
    {
        var array : Array<PMProjectItemData> = arrayOf()
        array = list.toTypedArray().apply {
            Arrays.sort(this, object : Comparator<PMProjectItemData> {
                override fun compare(obj1: PMProjectItemData, obj2: PMProjectItemData): Int {
                    // 降序排序
                    val t = obj1.lastModified.time - obj2.lastModified.time
                    return if (t > 0) {
                        -1
                    } else if (t == 0L) {
                        0
                    } else {
                        1
                    }
                }

                override fun equals(obj: Any?) = true
            })
        }

        return array.toMutableList()
    }

    /**
     * Sorts the given list in place, since sortedList refers to the same list. If the comparator
     * throws, the result is a new date-ordered list instead.
     */
    fun orderByName( list :MutableList<PMProjectItemData>) :MutableList<PMProjectItemData>
    {
        var sortedList = list
        try{
            Collections.sort(sortedList, ProjectItemComparator(false))
        }
        catch (error:Exception)
        {
            sortedList=orderByDate(sortedList)
        }

        return sortedList
    }

    /**
     * Collects directories and .info files up to the given depth below path, leaving out path
     * itself. Directory items get only isDir, their modification date and their folder name as
     * title. An info that returns null or throws is skipped, and the exception is logged.
     */
    fun projectFilesAtPath(path: String, depth: Int): MutableList<PMProjectItemData> {
        var list = mutableListOf<PMProjectItemData>()
        File(path).walk().maxDepth(depth).filter{(it.extension == "info" || !it.isFile)&&it.path!=path}
            .forEach{
                try {
                    if (it.isDirectory) {
                        val item = PMProjectItemData()
                        item.isDir = it.isDirectory
                        item.lastModified = Date(it.lastModified())
                        item.title = it.name
                        list.add(item)
                    } else {
                        PMProjectItemData.infoFrom(it.absolutePath)?.let { info -> list.add(info) }
                    }
                }
                catch (error :Exception)
                {
                    Log.d("PMDataManager","${error.message}");
                }
            }

        //获取设置中的排序依据
        val context = PMApplication.getBaseContext()
        // The sort key defaults to "time". Any value other than "time" or "name" keeps the order
        // of the walk.
        var sortBy=context.getSharedPreferences("app_share_data", Context.MODE_PRIVATE)
            .getString(AppKey.Order_By_Sort.value, "time") as String

        if( sortBy=="time")
        {
            list = orderByDate(list)
        }
        else if( sortBy=="name")
        {
            list = orderByName(list)
        }


        return list
    }

    fun reload(filePath: String) {
        // Clearing first empties the list that earlier callers may still hold, before a new list
        // replaces it.
        projectsAtCurrentPath.clear()
        projectsAtCurrentPath = projectFilesAtPath(filePath, 1)
    }

    fun defaultFolderPath(context: Context): String {
        // getExternalFilesDir can return null when external storage is not available, and !! then
        // throws.
        val dir = context.getExternalFilesDir(AppKey.PROJECT_FOLDER.value)!!.absolutePath
        val file = File(dir)
        if (!file.exists()) file.mkdirs()
        return dir
    }

    // 去掉扩展名的路径，没有 "/" 或 "." 时返回空字符串
    private fun pathWithoutExtension(filePath: String): String {
        val slashIndex = filePath.lastIndexOf('/')
        val dotIndex = filePath.lastIndexOf(".")
        // Cuts at the last dot anywhere in the path, so "/p/abc.info" gives "/p/abc" but "/a.b/c"
        // gives "/a". The length checks always hold for indexes returned by lastIndexOf.
        return if (dotIndex > -1 && dotIndex < filePath.length && slashIndex > -1 && slashIndex < filePath.length) {
            filePath.substring(0, dotIndex)
        } else {
            ""
        }
    }

    /**
     * Reads the source model, copies it with the new title, adds position to the copy's modelID
     * and saves it under toPath. The source image and thumbnail are then copied byte for byte to
     * the paths derived from the new model.
     */
    private fun copy(project: PMProjectItemData, fromPath: String, toPath: String, name: String, position: Int) {
        project.modelDataFromProj(project.projectFile(fromPath))?.apply {
            val srcImgFilePath = this.imageFilePath(fromPath)
            val srcThumbImgFilePath = this.thumbImagePath(fromPath)

            val newModelData = copyModel().apply {
                title = name
                modelID += position
            }
            // The model is saved before its image and thumb are copied; a failed save throws, so
            // copyProject reports false. If the source model cannot be read, nothing is copied
            // and copyProject still reports true.
            save(newModelData, toPath)!!

            // copy img
            val toImgFilePath = newModelData.imageFilePath(toPath)
            val inputStream = FileInputStream(srcImgFilePath)
            val outputStream = FileOutputStream(toImgFilePath)
            var byteCount = 0
            val buffer = ByteArray(1024)
            // also stores the count before the -1 test. Only that many bytes are written, so a
            // last partial chunk is not padded with stale buffer bytes.
            while (-1 != inputStream.read(buffer).also { byteCount = it }) {
                outputStream.write(buffer, 0, byteCount)
            }
            inputStream.close()
            outputStream.flush()
            outputStream.close()

            // copy thumb
            val toThumbImgFilePath = newModelData.thumbImagePath(toPath)
            val thumbInputStream = FileInputStream(srcThumbImgFilePath)
            val thumbOutputStream = FileOutputStream(toThumbImgFilePath)
            var thumbByteCount = 0
            val thumbBuffer = ByteArray(1024)
            while (-1 != thumbInputStream.read(thumbBuffer).also { thumbByteCount = it }) {
                thumbOutputStream.write(thumbBuffer, 0, thumbByteCount)
            }
            thumbInputStream.close()
            thumbOutputStream.flush()
            thumbOutputStream.close()
        }
    }

    /**
     * Saves into the same folder, so save deletes and rewrites the model and info files. The image
     * and thumbnail are left as they are.
     */
    private fun rename(project: PMProjectItemData, fromPath: String, name: String) {
        project.modelDataFromProj(project.projectFile(fromPath))!!.apply {
            title = name
            save(this, fromPath)!!
        }
    }
}
