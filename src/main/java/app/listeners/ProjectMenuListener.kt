/*
 * Handles the more-menu actions of ProjectActivity, each acting on the activity's selectedItems
 * within currentPath. Every action except export logs an analytics event first. It then either
 * acts directly or opens an AlertDialog whose buttons route to the nested listeners. Those
 * listeners change projects through PMDataManager and leave selection mode on success. Rename and
 * share read selectedItems[0], so they rely on the selection still holding the intended project
 * when their dialog is confirmed.
 */
package app.listeners

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import app.common.AppKey
import app.ui.ClickDelegate
import app.ui.ClickListenerWrapper
import app.ui.CompatibilityClickListener
import app.ui.DialogClickHandler
import app.ui.DialogHelper
import app.ui.FocusEditTextOnShow
import app.ui.NoOpClickListener
import app.ui.ZipShareHelper
import app.ui2.MoveFolderPopup
import app.ui2.MorePopupWindow
import com.calrivo.photosmeasure.R
import com.calrivo.photosmeasure.activity.ProjectActivity
import com.calrivo.photosmeasure.modelmanager.PMDataManager
import com.umeng.analytics.MobclickAgent
import java.io.File
import java.lang.ref.WeakReference
import java.util.regex.Pattern

/**
 * Each callback's analytics label names the action it runs; onExport exports and onMoveFolder moves
 * the selection to another folder.
 */
class ProjectMenuListener(val activity: ProjectActivity) : MorePopupWindow.MoreMenuListener {
	override fun onCopy() {
		MobclickAgent.onEvent(activity, "Project_MoreMenu", "Copy")
		activity.apply {
			if (selectedItems.size > 0) {
				// Copies each selected project into the same folder with the copy_ suffix ("_copy") on
				// its title, passing its index i.
				for (i in 0..selectedItems.size - 1) {
					val newName = selectedItems.get(i).title + getString(R.string.copy_)
					PMDataManager.copyProject(selectedItems.get(i), currentPath, currentPath, newName, i)
				}
				// Selection mode is cleared and currentPath reloaded only after every copy exists,
				// so the copies appear in the refreshed list.
				setSelectionMode(false)
				loadFolder(currentPath)
			}
		}
	}

	override fun onExport() {
		// Delegates entirely to batchExport on the activity, with no analytics event.
		activity.batchExport()
	}

	override fun onMoveFolder() {
		MobclickAgent.onEvent(activity, "Project_MoreMenu", "Move")
		activity.apply {
			// The move popup is created once and kept on the activity, so later calls reuse the
			// same instance.
			if (folderDialog == null) {
				folderDialog = MoveFolderPopup(activity)
				// The popup holds the activity only weakly, so it keeps no strong reference to it.
				folderDialog!!.callbackRef = WeakReference(activity)
			}
			folderDialog?.showAtLocation(window.decorView, Gravity.BOTTOM, 0, 0)
		}

	}

	override fun onRename() {
		MobclickAgent.onEvent(activity, "Project_MoreMenu", "Rename")
		activity.apply {
			// Rename applies only when exactly one project is selected. With zero or several
			// selected, nothing happens and the popup stays open.
			if (selectedItems.size == 1) {
				// The edit box is prefilled with the title with every ".info" removed. For
				// example, "plan.info" shows as "plan".
				val oldName = selectedItems[0].title.replace(".info", "")
				AlertDialog.Builder(this).run {
					setTitle(getString(R.string.rename))
					val editText = EditText(this@apply)
					val density = this@apply.resources.displayMetrics.density
					// Converts 20 dp to pixels, rounding. At density 2.0 this gives (40 +
					// 0.5).toInt() = 40 px of padding on each side.
					val paddingPixel = (density * 20.0f + 0.5f).toInt()
					editText.setPadding(paddingPixel, paddingPixel, paddingPixel, paddingPixel)
					editText.setText(oldName)
					setView(editText)
					// OK passes RenameListener and the EditText to DialogClickHandler. All name
					// checks happen in RenameListener.onInput.
					setPositiveButton(getString(R.string.ok), DialogClickHandler(RenameListener(activity), editText, 0))
					setNeutralButton(getString(R.string.cancel), NoOpClickListener)
					create().apply {
						setCanceledOnTouchOutside(false)
						window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
						window!!.decorView.systemUiVisibility =
								View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
						setOnShowListener(FocusEditTextOnShow(editText, 0))
						show()
					}
				}
				actionPopup?.dismiss()
			}
		}
	}

	override fun onShare() {
		MobclickAgent.onEvent(activity, "Project_MoreMenu", "Share")
		activity.apply {
			if (selectedItems.size > 0) {
				val sharedPreferences = getSharedPreferences("app_share_data", Context.MODE_PRIVATE)
				// If the compatibility flag is stored as true, the selection is zipped and shared
				// at once. If the flag is false or absent, a compatibility notice appears first,
				// and both of its buttons are given the same ShareConfirmListener.
				if (sharedPreferences.getBoolean(AppKey.DATA_COMPATIBILITY.value, false)) {
					val zipFolderPath = getExternalFilesDir(AppKey.SHARE_ZIP_PATH.value)!!.absolutePath
					val zipFolder = File(zipFolderPath)
					if (!zipFolder.exists()) {
						zipFolder.mkdirs()
					}
					// The archive is named after the first selected project only, even though
					// every selected item is passed to zipAndShare. For example, title "plan"
					// gives "<zip folder>/plan.pmproj".
					val zipPath = "$zipFolderPath/${selectedItems[0].title}.pmproj"
					ZipShareHelper.zipAndShare(activity, selectedItems, currentPath, zipPath)
					setSelectionMode(false)
				} else {
					val shareListener = ShareConfirmListener(this)
					AlertDialog.Builder(this).run {
						setTitle(R.string.app_name)
						setMessage(R.string.app_compatibility_ios)
						setNeutralButton(getString(R.string.compatibility_mode), CompatibilityClickListener(this@apply, shareListener))
						setPositiveButton(R.string.ok, ClickListenerWrapper(shareListener, 1))
						create().apply {
							setCanceledOnTouchOutside(false)
							show()
						}
					}
				}
			}

		}
	}

	override fun onDelete() {
		MobclickAgent.onEvent(activity, "Project_MoreMenu", "Delete")
		activity.apply {
			if (selectedItems.size > 0) {
				val deleteListener = DeleteConfirmListener(this)
				AlertDialog.Builder(this).run {
					setTitle(getString(R.string.delete_dialog_title))
					setMessage(getString(R.string.delete_dialog_message))
					setPositiveButton(getString(R.string.delete), ClickListenerWrapper(deleteListener, 0))
					setNeutralButton(getString(R.string.cancel), NoOpClickListener)
					create().apply {
						setCanceledOnTouchOutside(false)
						window!!.decorView.systemUiVisibility =
								View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
						show()
						// The positive button is recoloured after show(), once the dialog's
						// buttons exist.
						getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.RED)
					}
				}
			}
		}
	}

	/**
	 * On confirmation, deletes every selected project from currentPath, then reloads the folder
	 * before leaving selection mode.
	 */
	class DeleteConfirmListener(val activity: ProjectActivity) : DialogInterface.OnClickListener {
		override fun onClick(dialog: DialogInterface?, which: Int) {
			activity.apply {
				for (i in selectedItems) {
					PMDataManager.deleteProject(i, currentPath)
				}
				loadFolder(currentPath)
				setSelectionMode(false)
			}
		}
	}

	/**
	 * Checks a typed name in order: empty, then forbidden characters, then a clash with an
	 * existing entry. Each failure shows an error dialog and leaves the selection as it was. Only
	 * a name that passes all three checks renames selectedItems[0].
	 */
	class RenameListener(val activity: ProjectActivity) : DialogHelper.InputCallback {
		override fun onCancel() {

		}

		override fun onInput(value: String?) {
			// TextUtils.isEmpty treats both null and "" as empty, so value is non-null in the else
			// branch, which the value!! below relies on.
			if (TextUtils.isEmpty(value)) {
				AlertDialog.Builder(activity).run {
					setTitle(activity.getString(R.string.rename))
					setMessage(activity.getString(R.string.input_null))
					setPositiveButton(activity.getString(R.string.ok), ClickDelegate(null, 0))
					val dialog = create()
					dialog.setCanceledOnTouchOutside(false)
					dialog.apply {
						window!!.decorView.systemUiVisibility =
								View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
						show()
					}
				}
			} else {
				// Rejects names containing any of these ASCII or full-width punctuation marks,
				// including '.', '/' and '\'. find() matches anywhere, so "plan.v2" or "plan。"
				// fails while "plan 2" or "plan-2" passes.
				val pattern = Pattern.compile("[`~!@$%^&*=|{}':;,\\[\\].<>/?！￥…【】‘；：”“’。，、？\\\\]")
				val matcher = pattern.matcher(value!!)
				if (matcher.find()) {
					AlertDialog.Builder(activity).run {
						setTitle(activity.getString(R.string.rename))
						setMessage(activity.getString(R.string.input_Special))
						setPositiveButton(activity.getString(R.string.ok), ClickDelegate(null, 0))
						val dialog = create()
						dialog.setCanceledOnTouchOutside(false)
						dialog.apply {
							window!!.decorView.systemUiVisibility =
									View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
							show()
						}
					}
				} else {
					// Any file or folder already named exactly value in PMDataManager.currentPath
					// blocks the rename.
					if (File(PMDataManager.currentPath + "/" + value).exists()) {
						AlertDialog.Builder(activity).run {
							setTitle(activity.getString(R.string.rename))
							setMessage(activity.getString(R.string.rename_error_name))
							setPositiveButton(activity.getString(R.string.ok), ClickDelegate(null, 0))
							val dialog = create()
							dialog.setCanceledOnTouchOutside(false)
							dialog.apply {
								window!!.decorView.systemUiVisibility =
										View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
								show()
							}
						}
					} else {
						PMDataManager.renameProject(activity.selectedItems[0], activity.currentPath, value)
						activity.setSelectionMode(false)
						activity.loadFolder(activity.currentPath)
					}
				}
			}
		}

	}

	/**
	 * Zips and shares the selection after the compatibility notice is confirmed, following the
	 * same steps as the direct path in onShare. It clears selection mode but does not reload the
	 * folder.
	 */
	class ShareConfirmListener(val activity: ProjectActivity) : DialogInterface.OnClickListener {
		override fun onClick(dialogInterface: DialogInterface?, which: Int) {
			activity.apply {
				val zipFolderPath = getExternalFilesDir(AppKey.SHARE_ZIP_PATH.value)!!.absolutePath
				val zipFolder = File(zipFolderPath)
				if (!zipFolder.exists()) {
					zipFolder.mkdirs()
				}
				val zipPath = "$zipFolderPath/${selectedItems[0].title}.pmproj"
				ZipShareHelper.zipAndShare(activity, selectedItems, currentPath, zipPath)
				setSelectionMode(false)
			}
		}
	}
}
