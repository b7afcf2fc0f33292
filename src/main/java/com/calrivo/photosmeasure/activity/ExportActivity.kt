/*
 * Lists the projects held in PMExportManager, lets the user select, sort and preview them, and
 * exports the visible selection to the album, to a PDF or to a share sheet. An export walks
 * shareList with the shared cursor currentIndex. For each item, exportNextImage either reuses an
 * export file that already exists or starts ProjectPreviewRunnable. ExportHandler, on the main
 * thread, receives an image path and a PMModel and rebuilds the overlay views in exportAddView. It
 * then hands off to layout listeners or to loadAndLayoutImage, and renderExportImage writes the
 * composed bitmap and advances the cursor. After the last item, runExport performs the chosen
 * output step from the gathered imagePaths.
 */
package com.calrivo.photosmeasure.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.PorterDuff
import android.graphics.RectF
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.SizeF
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.ViewTreeObserver
import android.widget.PopupMenu
import androidx.appcompat.widget.ViewGeometry
import androidx.core.content.FileProvider
import androidx.databinding.DataBindingUtil
import androidx.databinding.AppPreferences
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ExportAdapter
import app.adapter.ShareListener
import app.common.AppKey
import app.databinding.ItemPhotoBinding
import app.listeners.ExportBitmapRunnable
import app.listeners.ExportLayoutCounter
import app.listeners.ExportLayoutListener
import app.listeners.ProjectPreviewRunnable
import app.listeners.SavePdfRunnable
import app.share.ShareHelper
import app.sizing.ImageSizeHelper
import app.ui.BitmapUtil
import app.ui2.ExportVipDialog
import app.ui2.ProjectFolderPopup
import app.ui2.ShareListCallback
import app.util.PhotoUtils
import com.calrivo.photosmeasure.R
import com.calrivo.photosmeasure.bean.ShareBean
import com.calrivo.photosmeasure.model.PMModel
import com.calrivo.photosmeasure.modelmanager.PMDataManager
import com.calrivo.photosmeasure.modelmanager.PMExportManager
import com.calrivo.photosmeasure.pmview.PMView
import com.calrivo.photosmeasure.pmview.PMViewType
import com.umeng.analytics.MobclickAgent
import java.io.File
import java.lang.ref.WeakReference
import java.lang.reflect.Field
import java.lang.reflect.Method
import kotlin.jvm.internal.Ref

/**
 * The activity is the click, share, popup-menu and share-list callback for its own views, its
 * adapter and its folder popup, so all user input ends up in the methods below.
 */
class ExportActivity : BaseActivity(), View.OnClickListener, ShareListener,
    PopupMenu.OnMenuItemClickListener,
    ShareListCallback {
    /**
     * An empty export list dims the export buttons and shows zero. Otherwise only the count text
     * changes, giving count out of the full list size, so with 2 of 5 selected the format gets (2,
     * 5).
     */
    override fun onCountChanged(count: Int) {
        if (PMExportManager.list.size == 0) {
            updateExportState(0.3f, 0)
        } else {
            binding.exportNumber.text = String.format(getString(R.string.export_number), count, PMExportManager.list.size)
        }
    }

    /**
     * Rebuilds the export list from the given beans, sorts it and returns to browse mode. Every
     * item is then counted as selected and the export buttons are at full opacity.
     */
    override fun onSharesUpdated(checkList: List<ShareBean>) {
        PMExportManager.getProjectItemData(checkList)
        PMExportManager.sort()
        binding.exportNumber.text = String.format(getString(R.string.export_number), PMExportManager.list.size, PMExportManager.list.size)
        adapter?.setSelectMode(false)
        binding.exportEdit.visibility = View.VISIBLE
        binding.exportCancel.visibility = View.GONE
        updateExportState(1.0f, PMExportManager.list.size)
    }

    /**
     * Cursor into shareList, shared by exportNextImage, renderExportImage, loadAndLayoutImage and
     * ExportHandler. During an export it only moves forward, and runExport sets it back to 0 after
     * the last item has been handled.
     */
    var currentIndex = 0
    lateinit var binding: ItemPhotoBinding
    var adapter: ExportAdapter? = null
    lateinit var exportSort: PopupMenu
    /**
     * Set by loadAndLayoutImage when a label view was added for the current item.
     * renderExportImage then treats the image as drawing out of bounds.
     */
    var hasLabel = false

    /**
     * Created lazily on the first add-file click and reused afterwards.
     */
    var moreMenu: ProjectFolderPopup? = null

    /**
     * Snapshot of the adapter's visible list, taken when an export starts; every index used in the
     * export loop refers to this list.
     */
    var shareList: List<ShareBean> = ArrayList()
    /**
     * Runs on the main looper and holds the activity only weakly, so a message that arrives after
     * the activity is gone is dropped.
     */
    val messageHandler: ExportHandler = ExportHandler(WeakReference(this))
    /**
     * Absolute paths of the export files, gathered in shareList order, whether reused or newly
     * written. runExport reads them, and only its share branch clears them.
     */
    val imagePaths = ArrayList<String>()
    /**
     * Selects the final step in runExport and tells loadAndLayoutImage whether to ask for a PDF
     * label.
     */
    var exportType = "Album"
    /**
     * Overlay views created by ExportHandler for the current item. renderExportImage copies them
     * into exportPmViews, which serves as a scratch list, and then clears both lists.
     */
    var pmViews: ArrayList<PMView> = ArrayList()
    var exportPmViews: ArrayList<PMView> = ArrayList()

    /**
     * Shows a full-size preview of the checked item's thumbnail; clicking the preview or its
     * layout hides it again.
     */
    override fun onItemChecked(bean: ShareBean) {
        binding.exportBitmapLayout.visibility = View.VISIBLE
        val bitmap = BitmapFactory.decodeFile(bean.itemData.thumbFile(bean.folderPath))
        binding.exportBitmap.setImageBitmap(bitmap)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.export_bitmap -> {
                binding.exportBitmapLayout.visibility = View.GONE
            }

            R.id.export_back -> finish()

            R.id.export_edit -> {
                // Select mode starts with nothing counted as selected, so the buttons stay dimmed
                // and the count stays at zero until onListChanged reports a selection.
                adapter?.setSelectMode(true)
                binding.exportEdit.visibility = View.GONE
                binding.exportCancel.visibility = View.VISIBLE
                updateExportState(0.3f, 0)
            }

            R.id.export_cancel -> {
                // Leaving select mode counts the whole list again.
                adapter?.setSelectMode(false)
                binding.exportEdit.visibility = View.VISIBLE
                binding.exportCancel.visibility = View.GONE
                updateExportState(1.0f, PMExportManager.list.size)
            }

            R.id.export_save_album -> {
                // checkVipAndExport returns true only for a VIP. Otherwise the dialog's free-use
                // path calls startExport itself, so this branch does not start the export.
                if (checkVipAndExport("Album")) {
                    startExport("Album")
                }
            }

            R.id.export_save_pdf -> {
                if (checkVipAndExport("pdf")) {
                    startExport("pdf")
                }
            }

            R.id.export_save_other -> {
                if (checkVipAndExport("share")) {
                    startExport("share")
                }
            }

            R.id.export_sort -> {
                exportSort.show()
            }

            R.id.export_addFile -> {
                if (this.moreMenu == null) {
                    this.moreMenu = ProjectFolderPopup(this)
                    // The popup's listenerRef is set only after its first show; later clicks show
                    // the same popup again.
                    this.moreMenu!!.showAtLocation(
                        this.window.decorView,
                        Gravity.BOTTOM,
                        0,
                        0
                    )
                    this.moreMenu?.listenerRef = WeakReference(this)
                } else {
                    this.moreMenu!!.showAtLocation(this.window.decorView, Gravity.BOTTOM, 0, 0)
                }
            }

            R.id.export_bitmap_layout -> {
                binding.exportBitmapLayout.visibility = View.GONE
            }
        }
        // Runs after every click, whatever the id, including ids that no branch above handles.
        binding.exportRecycler.closeCurrentItem()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_export)
        binding.exportNumber.text = String.format(getString(R.string.export_number), PMExportManager.list.size, PMExportManager.list.size)
        binding.exportBack.setOnClickListener(this)
        binding.exportEdit.setOnClickListener(this)
        binding.exportCancel.setOnClickListener(this)
        binding.exportSaveAlbum.setOnClickListener(this)
        binding.exportSavePdf.setOnClickListener(this)
        binding.exportSaveOther.setOnClickListener(this)
        binding.exportSort.setOnClickListener(this)
        binding.exportAddFile.setOnClickListener(this)
        binding.exportBitmapLayout.setOnClickListener(this)
        binding.exportBitmap.setOnClickListener(this)
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = RecyclerView.VERTICAL
        this.adapter = ExportAdapter(this)
        binding.exportRecycler.layoutManager = layoutManager
        binding.exportRecycler.adapter = adapter
        adapter?.setListener(WeakReference(this))
        this.exportSort = PopupMenu(this, binding.exportSort)

        // Force the popup menu to show item icons
        try {
            // Reflection looks up the PopupMenu field named mPopup and calls
            // setForceShowIcon(true) on the helper it holds. If the field is missing or the call
            // fails, the exception is printed and the menu shows without icons.
            val fields = this.exportSort.javaClass.declaredFields
            var field: Field
            val fieldCount = fields.size

            for (index in 0 until fieldCount) {
                field = fields[index]
                if ("mPopup" == field.name) {
                    field.setAccessible(true)
                    val menuPopupHelper = field[this.exportSort]!!
                    val classPopupHelper = Class.forName(menuPopupHelper.javaClass.name)
                    val setForceIcons: Method =
                        classPopupHelper.getMethod(
                            "setForceShowIcon",
                            *arrayOf(java.lang.Boolean.TYPE)
                        )
                    setForceIcons.invoke(menuPopupHelper, *arrayOf(true))
                    break
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val inflater = this.exportSort.menuInflater
        inflater.inflate(R.menu.sort_menu, this.exportSort.menu)
        var itemCount = this.exportSort.menu.size()
        for (i in 0 until itemCount) {
            val menuItem = this.exportSort.menu.getItem(i)
            val drawable = menuItem.icon
            if (drawable != null) {
                // mutate() gives this item its own drawable state, so the green SRC_ATOP tint does
                // not change the same icon where it is used elsewhere.
                drawable.mutate()
                drawable.setColorFilter(
                    this.resources.getColor(R.color.greenDot),
                    PorterDuff.Mode.SRC_ATOP
                )
            }
        }

        this.exportSort.setOnMenuItemClickListener(this)
    }

    override fun onMenuItemClick(item: MenuItem?): Boolean {
        return when (item?.itemId) {
            // sort by name
            R.id.sort_name -> {
                // The chosen order is written to the preferences before sort() is called. Both
                // branches then leave select mode and count the whole list.
                AppPreferences.put(this, AppKey.Order_By_Sort.value, "name")
                PMExportManager.sort()
                adapter?.setSelectMode(false)
                binding.exportEdit.visibility = View.VISIBLE
                binding.exportCancel.visibility = View.GONE
                updateExportState(1.0f, PMExportManager.list.size)
                true
            }

            // sort by time
            R.id.sort_time -> {
                AppPreferences.put(this, AppKey.Order_By_Sort.value, "time")
                PMExportManager.sort()
                adapter?.setSelectMode(false)
                binding.exportEdit.visibility = View.VISIBLE
                binding.exportCancel.visibility = View.GONE
                updateExportState(1.0f, PMExportManager.list.size)
                true
            }

            else -> false
        }
    }

    /**
     * Dims the export buttons when nothing is checked. An empty list gives alpha 0.3 and 0, while
     * three checked items give alpha 1.0 and 3.
     */
    override fun onListChanged(checkList: MutableList<ShareBean>) {
        if (checkList.size == 0) {
            updateExportState(0.3f, checkList.size)
        } else {
            updateExportState(1.0f, checkList.size)
        }
    }

    /**
     * Alpha 0.3 shows the three export actions as unavailable and 1.0 as available. Only their
     * appearance changes: clicks still reach onClick, where an empty visible list makes
     * startExport do nothing. The count text gets number and the full list size.
     */
    fun updateExportState(alpha: Float, number: Int) {
        binding.exportSaveAlbumIcon.alpha = alpha
        binding.exportSaveAlbumText.alpha = alpha
        binding.exportSavePdfIcon.alpha = alpha
        binding.exportSavePdfText.alpha = alpha
        binding.exportSaveOtherIcon.alpha = alpha
        binding.exportSaveOtherText.alpha = alpha
        binding.exportNumber.text = String.format(getString(R.string.export_number), number, PMExportManager.list.size)
    }

    fun checkVipAndExport(type: String): Boolean {
        // The VIP flag is read from the app_share_data preferences. A VIP gets true at once, and
        // anyone else gets the dialog and false.
        var isVip: Boolean = getSharedPreferences("app_share_data", MODE_PRIVATE).getBoolean(
            AppKey.IS_VIP.value, false)
        if (isVip) return true
        val dialog =
            ExportVipDialog(
                this,
                object : ExportVipDialog.VipDialogListener {
                    override fun onUseFree() {
                        // Free use decrements the stored Export_False_VIP count, which defaults to
                        // 3, so the first free use stores 2. It then starts the export of the same
                        // type.
                        val n: Int = AppPreferences.get(
                            this@ExportActivity,
                            AppKey.Export_False_VIP.value,
                            3
                        ) as Int - 1
                        AppPreferences.put(
                            this@ExportActivity,
                            AppKey.Export_False_VIP.value,
                            n
                        )
                        startExport(type)
                    }

                    override fun onBuyVip() {
                        // Opens VIPActivity with source "Export" and starts no export.
                        intent = Intent(this@ExportActivity, VIPActivity::class.java)
                        intent.putExtra("source", "Export")
                        startActivity(intent)
                    }
                })
        dialog.show()
        return false
    }

    /**
     * All three types follow one path. Each takes the adapter's visible list, logs two analytics
     * events with the type and the item count, shows the createBitmap progress and begins the loop
     * at currentIndex. An empty visible list does nothing and shows no progress, and an unknown
     * type is ignored.
     */
    fun startExport(exportType: String) {
        when (exportType) {
            "Album" -> {
                shareList = this.adapter!!.getVisibleList()
                if (shareList.size > 0) {
                    MobclickAgent.onEvent(
                        this@ExportActivity, "Export_Event",
                        "Save_Album"
                    )
                    MobclickAgent.onEvent(
                        this@ExportActivity,
                        "Export_Count",
                        "" + shareList.size
                    )
                    setProgressUi("createBitmap", shareList.size)
                    this.exportType = "Album"
                    exportNextImage()
                }
            }

            "pdf" -> {
                shareList = this.adapter!!.getVisibleList()
                if (shareList.size > 0) {
                    MobclickAgent.onEvent(
                        this@ExportActivity, "Export_Event",
                        "Save_PDF"
                    )
                    MobclickAgent.onEvent(
                        this@ExportActivity,
                        "Export_Count",
                        "" + shareList.size
                    )
                    setProgressUi("createBitmap", shareList.size)
                    this.exportType = "pdf"
                    exportNextImage()
                }
            }

            "share" -> {
                shareList = this.adapter!!.getVisibleList()
                if (shareList.size > 0) {
                    MobclickAgent.onEvent(
                        this@ExportActivity, "Export_Event",
                        "Save_Other"
                    )
                    MobclickAgent.onEvent(
                        this@ExportActivity,
                        "Export_Count",
                        "" + shareList.size
                    )
                    setProgressUi("createBitmap", shareList.size)
                    this.exportType = "share"
                    exportNextImage()
                }
            }
        }
    }

    /**
     * Final step after every item has been visited. Album and pdf show their own progress title,
     * with imagePaths.size as the total, and pass the activity to a runnable on a new thread.
     * Share builds content URIs through the FileProvider authority and opens the share sheet.
     */
    fun runExport() {
        currentIndex = 0
        if (exportType == "Album") {
            setProgressUi("saveAlbum", imagePaths.size)
            Thread(ExportBitmapRunnable(this)).start()
        } else if (exportType == "pdf") {
            setProgressUi("savePDF", imagePaths.size)
            Thread(SavePdfRunnable(this)).start()
        } else if (exportType == "share") {
            // One file is shared as a single uri and any other count as a uri list, so three paths
            // give a list of three URIs.
            if (imagePaths.size == 1) {
                val file = File(imagePaths[0])
                val contentUri = FileProvider.getUriForFile(
                    this@ExportActivity,
                    "com.calrivo.photosmeasure.privacy",
                    file
                )
                ShareHelper.ShareIntentBuilder(this@ExportActivity).apply {
                    setType("image/*")
                    uri = contentUri
                }.build().share()
            } else {
                val uris = ArrayList<Uri>()
                for (path: String in imagePaths) {
                    val file = File(path)
                    val contentUri = FileProvider.getUriForFile(
                        this@ExportActivity,
                        "com.calrivo.photosmeasure.privacy",
                        file
                    )
                    uris.add(contentUri)
                }
                ShareHelper.ShareIntentBuilder(this@ExportActivity).apply {
                    setType("image/*")
                    uriList = uris
                }.build().share()
            }
            // Only the share branch clears the paths and hides the progress here; Album and pdf
            // leave both as they are.
            imagePaths.clear()
            setProgressUi("close", imagePaths.size)
        }
    }

    /**
     * Composes the final bitmap for shareList[currentIndex] once its overlays have been laid out,
     * then continues the loop.
     */
    fun renderExportImage() {
        // The target path is computed before rendering. It is added to imagePaths only when the
        // callback gets a bitmap to write there.
        val exportPath = shareList[currentIndex].itemData.exportFile(shareList[currentIndex].folderPath)
        val modelMng = PMDataManager
        val gridView = binding.exportAddView
        // Hidden overlays are set to GONE and removed from the scratch copy, so they take no part
        // in the bounds check below.
        exportPmViews.addAll(pmViews)
        val viewIterator = exportPmViews.iterator()
        while (viewIterator.hasNext()) {
            val view = viewIterator.next()
            if (view.isHidden) {
                view.visibility = View.GONE
                viewIterator.remove()
            }
        }
        val exportImage = binding.exportImage
        val matrix = exportImage.imageMatrix
        val drawable = exportImage.drawable
        val imageSize = RectF()
        imageSize.set(
            0.0f,
            0.0f,
            drawable.intrinsicWidth.toFloat(),
            drawable.intrinsicHeight.toFloat()
        )
        // Mapping the drawable bounds through the image matrix gives the image rectangle as shown
        // on screen. For example, a 1000x500 drawable scaled by 0.5 and shifted down by 100 maps
        // to (0, 100, 500, 350).
        matrix.mapRect(imageSize)
        var isOutOfBounds = exportPmViews.any {
            (it.type != PMViewType.GRID || !it.isHidden) && it.isDrawingOutSideBounds(imageSize)
        }
        // The flag is true when any remaining overlay draws outside that rectangle or when a label
        // was added, and it is passed to ImageSizeHelper.getSizeModel.
        if (hasLabel) isOutOfBounds = true
        exportPmViews.clear()
        pmViews.clear()
        val sizeHelper = ImageSizeHelper()
        modelMng.getImageResultForSizeModel(
            this,
            gridView,
            sizeHelper.getSizeModel(binding.exportImage, isOutOfBounds)
        ) { _: Int, bitmap: Bitmap? ->
            if (bitmap != null) {
                // In the callback, a null bitmap writes no file and adds no path, yet the loop
                // still moves on to the next item.
                BitmapUtil.saveBitmapToFile(bitmap, exportPath, 100)
                imagePaths.add(exportPath)
            }
            // Removing all children and re-adding the first leaves only child 0 in exportAddView.
            // This drops the overlays, watermark and label added for this item before the next
            // item is built.
            val v = binding.exportAddView.getChildAt(0)
            binding.exportAddView.removeAllViews()
            binding.exportAddView.addView(v)
            System.gc()
            currentIndex++
            if (currentIndex <= shareList.size - 1) {
                // Index shareList.size - 1 is the last item, so after it runExport runs instead of
                // another step.
                exportNextImage()
            } else {
                runExport()
            }
        }
    }

    /**
     * Requires currentIndex < shareList.size, which every caller checks. The progress shows the
     * 1-based position, so index 0 of 3 reads 1/3. An export file that already exists is reused
     * without rendering and the loop advances at once, recursing once for each such file.
     * Otherwise ProjectPreviewRunnable is started with the activity on a new thread.
     */
    fun exportNextImage() {
        var file =
            File(shareList[currentIndex].itemData.exportFile(shareList[currentIndex].folderPath))
        binding.exportProgressBar.progress = currentIndex
        binding.exportProgressBarText.text = "${currentIndex + 1}/${shareList.size}"
        if (file.exists()) {
            imagePaths.add(file.absolutePath)
            currentIndex++
            if (currentIndex <= shareList.size - 1) {
                exportNextImage()
            } else {
                runExport()
            }
        } else {
            Thread(ProjectPreviewRunnable(this)).start()
        }
    }

    @SuppressLint("SetTextI18n")
    fun setProgressUi(message: String, total: Int) {
        when (message) {
            "saveAlbum" -> {
                binding.exportBitmapProgressLayout.visibility = View.VISIBLE
                binding.exportProgressBarTitle.text = getString(R.string.export_progress_dialog_album)
                binding.exportProgressBar.max = total
                binding.exportProgressBar.progress = 0
                binding.exportProgressBarText.text = "" + 0 + "/" + total
            }

            "savePDF" -> {
                binding.exportBitmapProgressLayout.visibility = View.VISIBLE
                binding.exportProgressBarTitle.text = getString(R.string.export_progress_dialog_pdf)
                binding.exportProgressBar.max = total
                binding.exportProgressBar.progress = 0
                binding.exportProgressBarText.text = "" + 0 + "/" + total
            }

            "createBitmap" -> {
                binding.exportBitmapProgressLayout.visibility = View.VISIBLE
                binding.exportProgressBarTitle.text = getString(R.string.export_progress_dialog_bitmap)
                binding.exportProgressBar.max = total
                binding.exportProgressBar.progress = 0
                binding.exportProgressBarText.text = "" + 0 + "/" + total
            }

            "close" -> {
                binding.exportBitmapProgressLayout.visibility = View.GONE
            }
        }
    }

    /**
     * Prepares the plain image, with an optional watermark and label, when the model has no
     * overlay views or none could be built. It then waits for layout or for a draw pass before
     * rendering.
     */
    fun loadAndLayoutImage(imgPath: String) {
        // Reset for each item, so a label from the previous item does not affect this one.
        hasLabel = false
        val bitmap = BitmapFactory.decodeFile(imgPath)
        binding.exportImage.setImageBitmap(bitmap)
        var toLayout: View? = null
        val waterMark: View? =
            PMDataManager.createWatermark(this, binding.exportAddView.width, binding.exportAddView.height)
        if (waterMark != null) {
            binding.exportAddView.addView(waterMark)
            toLayout = waterMark
        }
        var shareBean = shareList[currentIndex]
        var label = shareBean.itemData.displayPath(shareBean.folderPath)
        // The project folder is created if it is missing. Its path plus a slash is stripped from
        // the label, so with folder P the label P/Trip/img becomes Trip/img.
        var path = getExternalFilesDir(AppKey.PROJECT_FOLDER.value)!!.absolutePath
        var file = File(path)
        if (!file.exists()) {
            file.mkdirs()
        }
        label = label.replace(path + "/", "")
        val labelView: View? =
            PMDataManager.createLabelIfNeed(this, binding.exportAddView.width, binding.exportAddView.height, label, exportType == "pdf")
        if (labelView != null) {
            hasLabel = true
            binding.exportAddView.addView(labelView)
            toLayout = labelView
        }

        // The last overlay added carries the global layout listener: the label if there is one,
        // else the watermark. The listener receives the done flag and both views by reference.
        if (toLayout != null) {
            val layoutDone = Ref.BooleanRef()
            val waterMarkRef = Ref.ObjectRef<View?>()
            waterMarkRef.element = waterMark
            val labelRef = Ref.ObjectRef<View?>()
            labelRef.element = labelView
            val globalListener = ExportLayoutListener(layoutDone, this, waterMarkRef, labelRef)
            toLayout.viewTreeObserver.addOnGlobalLayoutListener(globalListener)
        } else {
            binding.exportAddView.invalidate()
            var drawn = false
            // Render only once, on the first draw pass
            val drawListener = ViewTreeObserver.OnPreDrawListener {
                if (!drawn) {
                    drawn = true
                    renderExportImage()
                }
                true
            }
            binding.exportAddView.viewTreeObserver?.addOnPreDrawListener(drawListener)
        }
    }

    /**
     * Receives per-item results on the main thread, with the image path under "imagepath" and the
     * PMModel in obj.
     */
    class ExportHandler(wrActivity: WeakReference<ExportActivity>) : Handler(Looper.getMainLooper()) {
        val activityRef: WeakReference<ExportActivity> = wrActivity
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val activity: ExportActivity? = activityRef.get()
            if (activity != null) {
                val data = msg.data
                val imagePath = data.getString("imagepath")!!
                val model = msg.obj as PMModel
                try {
                    // A single counter is shared by every ExportLayoutCounter created for this
                    // item.
                    val layoutCounter = Ref.IntRef()
                    // When ViewGeometry.shownImageSize gives no size, the size from ViewGeometry.frameF(exportAddView) is used as the
                    // image size.
                    var imageSize = ViewGeometry.shownImageSize(imagePath)
                    if (imageSize == null) {
                        imageSize = SizeF(
                            ViewGeometry.frameF(activity.binding.exportAddView).width().toFloat(),
                            ViewGeometry.frameF(activity.binding.exportAddView).height().toFloat()
                        )
                    }
                    // The canvas size, dpi and OS stored with the item describe the screen where
                    // the model was made. applyScreenCorrection adapts the model from those values
                    // to the current exportAddView frame and display density, given the image's
                    // intrinsic size.
                    val fullSheetSize: SizeF =
                        SizeF(activity.shareList[activity.currentIndex].itemData.canvasSize.width.toFloat(),
                            activity.shareList[activity.currentIndex].itemData.canvasSize.height.toFloat()
                        )
                    val canvasSize: SizeF = SizeF(
                        ViewGeometry.frameF(activity.binding.exportAddView).width().toFloat(),
                        ViewGeometry.frameF(activity.binding.exportAddView).height().toFloat()
                    )
                    var dpi = activity.shareList[activity.currentIndex].itemData.dpi
                    var os = activity.shareList[activity.currentIndex].itemData.os
                    PhotoUtils.applyScreenCorrection(
                        model = model,
                        oldSize = fullSheetSize,
                        oldScreenScale = dpi,
                        oldOS = os,
                        currentSize = canvasSize,
                        currentScreenScale = activity.resources.displayMetrics.density,
                        imageIntrinsicSize = imageSize
                    )
                    if (model.viewModels.size == 0) {
                        activity.loadAndLayoutImage(imagePath)
                    } else {
                        for (vm in model.viewModels) {
                            // A model that yields no view is skipped. A view that is not a PMView
                            // throws ClassCastException, which the catch below turns into skipping
                            // the whole item.
                            val v = vm.convertToView(activity) ?: continue
                            activity.binding.exportAddView.addView(v)
                            activity.pmViews.add(v as PMView)

                            // Each view is marked inactive before layout and gets its own
                            // ExportLayoutCounter.
                            v.isActive = false
                            v.viewTreeObserver.addOnGlobalLayoutListener(
                                ExportLayoutCounter(layoutCounter, model, activity, imagePath)
                            )
                        }
                        // No model gave a view, so nothing would be laid out to continue.
                        if (activity.pmViews.isEmpty()) activity.loadAndLayoutImage(imagePath)
                    }

                } catch (e: Exception) {
                    // Any failure skips this item without adding a path. The loop then continues,
                    // or runExport runs if this was the last item.
                    activity.currentIndex++
                    if (activity.currentIndex <= activity.shareList.size - 1) {
                        activity.exportNextImage()
                    } else {
                        activity.runExport()
                    }
                }
            }
        }
    }
}
