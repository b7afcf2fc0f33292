/*
 * A mutable builder collects the share fields, build turns them into a ShareCompat builder wrapped
 * in ShareIntent, and share or start opens the chooser. Fields are read only when build runs, so
 * later changes to the builder do not reach an intent already built.
 */
package app.share

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.core.app.ShareCompat

/**
 * Shares text, one stream or several streams through the system chooser, with read access to the
 * streams granted to the receiving app.
 */
object ShareHelper {
    class ShareIntentBuilder(private val activity: Activity) {
        private var mimeType: String? = null
        var stream: Uri? = null
        var uriList: ArrayList<Uri>? = null
        var text: String? = null

        /** Callers also name the single stream uri and shareUri. */
        var uri: Uri?
            get() = stream
            set(value) { stream = value }
        var shareUri: Uri?
            get() = stream
            set(value) { stream = value }

        fun setType(type: String) {
            mimeType = type
        }

        fun setContentType(type: String) = setType(type)

        fun build(): ShareIntent {
            val builder = ShareCompat.IntentBuilder(activity).setType(mimeType)
            stream?.let { builder.setStream(it) }
            // With more than one stream, ShareCompat sends all of them as one multiple share.
            uriList?.forEach { builder.addStream(it) }
            text?.let { builder.setText(it) }
            builder.intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            return ShareIntent(builder)
        }
    }

    class ShareIntent(private val builder: ShareCompat.IntentBuilder) {
        fun share() {
            builder.startChooser()
        }

        fun start() = share()
    }
}
