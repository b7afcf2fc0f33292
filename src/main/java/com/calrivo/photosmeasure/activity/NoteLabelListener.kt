/*
 * Dialog input callback that puts non-empty entered text on a note view and marks the activity
 * edited; null or empty input leaves both unchanged.
 */
package com.calrivo.photosmeasure.activity

import android.text.TextUtils
import app.ui.DialogHelper.InputCallback
import com.calrivo.photosmeasure.pmview.PMNoteView
import com.calrivo.photosmeasure.pmview.PMView

class NoteLabelListener(
    private val view: PMView,
    private val activity: PictureEditActivity
) : InputCallback {
    override fun onInput(input: String?) {
        if (!TextUtils.isEmpty(input)) {
            (view as PMNoteView).text = input!!
            activity.isEdited = true
        }
    }

    override fun onCancel() {
    }
}
