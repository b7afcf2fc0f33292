/*
 * Full-screen gallery that reads the project records in one folder and shows each project's
 * exported image in a swipeable pager, or its thumbnail when no export file exists. It also offers
 * saving or sharing the photo on the current page. onCreate builds the sorted photo list once, and
 * the pager adapter, the popup list and the menu handler all use that same list, with currentPage
 * picking the entry the share actions act on. When the folder yields no projects, only the empty
 * layout is shown; no adapter, popup or menu is created, so the list and share buttons then do
 * nothing.
 */
package com.calrivo.photosmeasure.activity

import android.graphics.BitmapFactory
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.View.OnClickListener
import android.view.ViewGroup
import android.widget.PopupMenu
import android.widget.PopupMenu.OnMenuItemClickListener
import androidx.core.content.FileProvider
import androidx.databinding.DataBindingUtil
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.calrivo.photosmeasure.R
import com.calrivo.photosmeasure.bean.PreviewphotoBean
import com.calrivo.photosmeasure.modelmanager.PMProjectItemData
import com.bumptech.glide.Glide
import app.databinding.ViewPagerBaseBinding
import app.listeners.PreviewPageChangeListener
import app.listeners.PreviewPagerCallback
import app.listeners.PreviewToggleClickListener
import androidx.viewpager.widget.PagerAdapter
import app.share.ShareHelper
import app.ui.BitmapUtil
import app.ui.PlainInfoFileFilter
import app.ui.PreviewPhotoDateComparator
import app.ui2.PhotoPreviewPopup
import widget.PreviewImageView
import java.io.File

class PreviewPhotoActivity : BaseActivity(), OnClickListener, OnMenuItemClickListener {
    /**
     * Index into photoList of the page the share menu acts on; starts at 0.
     */
    var currentPage = 0
    lateinit var photoList: List<PreviewphotoBean>
    /**
     * Popup listing all photos, opened by the list button; stays null when the folder has no
     * projects.
     */
    var sharePopup: PhotoPreviewPopup? = null
    /**
     * Overflow menu anchored to the share button; stays null when there are no projects.
     */
    var moreMenu: PopupMenu? = null

    lateinit var binding: ViewPagerBaseBinding

    /**
     * Creates one PreviewImageView per photo on demand and removes it when the pager drops the
     * page; the view itself serves as the page's key object.
     */
    class PhotoPagerAdapter(private val photos: List<PreviewphotoBean>, val activity: PreviewPhotoActivity) : PagerAdapter() {

        override fun getCount(): Int {
            return photos.size
        }

        override fun isViewFromObject(view: View, obj: Any): Boolean {
            // instantiateItem returns the view it adds, so a page matches its key only by
            // identity.
            return view === obj
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val photo = photos[position]
            val photoPath = photo.photoPath
            val image = PreviewImageView(activity)
            // Memory and disk caching are both off, so a file rewritten at the same path is read
            // again rather than served from cache; a missing or unreadable file shows the
            // placeholder drawable.
            Glide.with(image.context).load(photoPath).error(R.drawable.placeholder).skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE).into(image)
            container.addView(image)
            image.setOnClickListener(PreviewToggleClickListener(this))
            return image
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.removeView(obj as View)
        }

    }


    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_preview_photo)
        // A missing extra becomes the string "null" rather than throwing.
        val folderPath = getIntent().getStringExtra("folderImagePath").toString()
        val projectFolder = File(folderPath)


        val list = mutableListOf<PreviewphotoBean>()
        // maxDepth(1) limits the walk to the folder itself and its direct children;
        // PlainInfoFileFilter decides which entries count as project records.
        projectFolder.walk().maxDepth(1).filter(PlainInfoFileFilter).forEach { file ->
            val bean: PreviewphotoBean = PreviewphotoBean()
            val absolutePath = file.absolutePath;
            // Entries whose project data cannot be read are skipped, so they never become pages.
            val projectData = PMProjectItemData.infoFrom(absolutePath) ?: return@forEach;
            // The exported image is preferred; when no file exists at the export path, the
            // thumbnail path is used without checking that it exists.
            val exportedPath = projectData.exportFile(folderPath)
            val exportedFile = File(exportedPath)
            if (exportedFile.exists()) {
                bean.photoPath = exportedFile.absolutePath
            } else {
                bean.photoPath = projectData.thumbFile(folderPath)
            }
            bean.projectTitle = projectData.title
            list.add(bean)

        }
        // Sorted through an array copy and then copied back into the list shared with the adapter,
        // popup and menu handler.
        val lastEditedArray = list.toTypedArray()
        lastEditedArray.sortWith(PreviewPhotoDateComparator())

        photoList = lastEditedArray.toMutableList()
        binding.backImage.setOnClickListener(this)
        binding.imageShare.setOnClickListener(this)
        binding.imageList.setOnClickListener(this)
        // All pager and menu setup needs at least one photo; with none, only the empty layout and
        // a "0/0" counter appear.
        if (photoList.size > 0) {
            val adapter = PhotoPagerAdapter(photoList, this)
            binding.viewPager.setAdapter(adapter)
            // The counter starts as "1/N", for example "1/5" for five projects, matching
            // currentPage 0.
            val builder = StringBuilder("1/")
            builder.append(photoList.size)
            binding.pageCount.text = builder.toString()
            currentPage = 0
            binding.titleText.text = photoList.get(currentPage).projectTitle
            // register the page change listener on the pager
            val viewPager = binding.viewPager
            val pageChangeListener = PreviewPageChangeListener(this)
            viewPager.addOnPageChangeListener(pageChangeListener)
            // The popup receives the same list, so its positions line up with the pager's pages.
            sharePopup = PhotoPreviewPopup(this, photoList, PreviewPagerCallback(this))
            moreMenu = PopupMenu(this, binding.imageShare)
            // If the field or method is absent on the running platform, the exception is printed
            // and the menu still opens, only without icons.
            try { // 反射强制显示 icons
                val fields = moreMenu!!.javaClass.declaredFields
                for (field in fields) {
                    if ("mPopup" == field.name) {
                        field.isAccessible = true
                        val popupHelper: Any? = field.get(moreMenu)
                        // The method is looked up on the helper's runtime class, since its type is
                        // not part of the public API.
                        val popupHelperClass = Class.forName(popupHelper!!.javaClass.name)
                        val setForceIcons = popupHelperClass.getMethod("setForceShowIcon", Boolean::class.javaPrimitiveType)
                        setForceIcons.invoke(popupHelper, true)
                        break
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            moreMenu!!.menuInflater.inflate(R.menu.preview_share_menu, moreMenu!!.menu)
            val menu = moreMenu!!.menu
            // Each icon is mutated before tinting, so the black filter changes only this menu's
            // copy and not other users of the same drawable.
            for (i in 0 until menu.size()) {
                val icon = menu.getItem(i).icon
                if (icon != null) {
                    icon.mutate()
                    icon.setColorFilter(resources.getColor(
                            R.color.black),
                            PorterDuff.Mode.SRC_ATOP)
                }
            }
            // Menu selections arrive in onMenuItemClick below.
            moreMenu?.setOnMenuItemClickListener(this)
        } else {
            binding.emptyLayout.visibility = View.VISIBLE
            binding.pageCount.text = "0/0"
        }
    }

    /**
     * The list and share buttons use safe calls because their popups exist only when photos were
     * found.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.image_back -> finish()
            R.id.image_list ->
                sharePopup?.showAtLocation(window.decorView, Gravity.BOTTOM, 0, 0)
            // The share button opens the overflow menu, not the screen exit.
            R.id.image_share -> moreMenu?.show()
            else -> {
            }
        }
    }

    /**
     * Both actions work on photoList[currentPage]; they are reachable only when the menu was
     * built, so the list is non-empty here.
     */
    override fun onMenuItemClick(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            R.id.preview_share_album -> {
                // decodeFile returns null when the file cannot be decoded, and the result goes
                // straight to saveBitmapToGallery at quality 100.
                val bitmap = BitmapFactory.decodeFile(photoList.get(currentPage)
                        .photoPath)
                BitmapUtil.saveBitmapToGallery(bitmap, this, 100)
                return true
            }
            R.id.preview_share_other -> {
                val photoPath = photoList.get(currentPage).photoPath
                // Wraps the file in a content URI under this FileProvider authority so the
                // receiving app gets access without a raw path; FileProvider throws
                // IllegalArgumentException for paths outside its configured roots.
                val uri = FileProvider.getUriForFile(this,
                        "com.calrivo.photosmeasure.privacy", File(photoPath))
                // The share intent is typed as any image and carries the content URI built above.
                val builder = ShareHelper.ShareIntentBuilder(this)
                builder.setType("image/*")
                builder.uri = uri
                builder.build().share()
                return true
            }
            else -> return false
        }
    }
}
