/*
 * Dialog input callback for a line view that may be absent: non-empty text is set and the activity
 * marked edited only when the view exists; cancelling changes nothing.
 */
package com.calrivo.photosmeasure.activity

import android.text.TextUtils
import app.ui.DialogHelper.InputCallback
import com.calrivo.photosmeasure.pmview.PMLineView

class NullableLineLabelListener(
    private val view: PMLineView?,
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

    }
}
