/*
 * Takes a name entered in a dialog and creates a folder with that name under rootPath. Each
 * outcome shows a two-second toast: empty input, a forbidden character, success or failure. Only
 * on success does it notify the listener.
 */
package app.ui

import android.content.Context
import android.text.TextUtils
import com.calrivo.photosmeasure.R
import java.io.File
import java.util.regex.Pattern

class NewFolderHandler(val context: Context, val rootPath: String, val listener: ProjectFileUtils.PathCallback?) :
    DialogHelper.InputCallback {
    override fun onInput(fileName: String?) {
        if (TextUtils.isEmpty(fileName)) {
            CommonToast.toastUtils.showToast(
                context,
                context.getString(R.string.input_null),
                2000
            )
            return
        }
        // A single listed character anywhere in the name rejects it. The list covers ASCII and
        // full-width punctuation, including both slashes and the dot.
        val regEx = "[`~!@$%^&*=|{}':;,\\[\\].<>/?！￥…【】‘；：”“’。，、？\\\\]"
        val p = Pattern.compile(regEx)
        val m = p.matcher(fileName)
        if (m.find()) {
            CommonToast.toastUtils.showToast(
                context,
                context.getString(R.string.input_Special),
                2000
            )
            return
        }
        val folderPath = "$rootPath/$fileName"
        val file = File(folderPath)
        var result = false
        // An existing folder leaves result false, so a duplicate name shows the error toast, as
        // does a failed mkdirs.
        if (!file.exists()) {
            result = file.mkdirs()
        }
        if (result) {
            // The listener gets the parent rootPath, not the new folder's path.
            listener?.onResult(rootPath)
            CommonToast.toastUtils.showToast(
                context,
                context.getString(R.string.input_success),
                2000
            )
        } else {
            CommonToast.toastUtils.showToast(
                context,
                context.getString(R.string.input_error),
                2000
            )
        }
    }

    override fun onCancel() {
        // 什么都不做
    }
}
