/*
 * Dialog input callback for a note view that may be absent: non-empty text is set and the activity
 * marked edited only when the view exists.
 */
package com.calrivo.photosmeasure.activity

import android.text.TextUtils
import app.ui.DialogHelper.InputCallback
import com.calrivo.photosmeasure.pmview.PMNoteView

class NullableNoteLabelListener(
    private val view: PMNoteView?,
    private val activity: PictureEditActivity
) : InputCallback {
    override fun onInput(input: String?) {
        if (!TextUtils.isEmpty(input)) {
            view?.let {
                it.text = input!!
                activity.isEdited = true
            }
        }
    }

    override fun onCancel() {
        // Cancelling switches the note view, if present, to inactive, and it leaves the edited
        // flag untouched.
        view?.isActive = false
    }
}
