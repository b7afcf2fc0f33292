/*
 * Opens the system document picker for any file type, starting near the given Uri. It uses request
 * code 10 on the Activity passed as context.
 */
package app.ui

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.DocumentsContract

class OpenDocumentClickListener(private val uri: Uri, private val context: Context?) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // Every slash in the path becomes %2F. For example, /a/b becomes %2Fa%2Fb. A null path
        // throws.
        val uri = Uri.parse(uri.path!!.replace("/", "%2F"))
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_PREFIX_URI_PERMISSION or Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
            type = "*/*"
            putExtra(DocumentsContract.EXTRA_INITIAL_URI, uri)
        }
        (context as Activity?)!!.startActivityForResult(intent, 10)
    }
}
