/*
 * Dialog input callback that sets the entered text on the held view as an angle view and marks the
 * activity as edited; cancelling changes nothing.
 */
package com.calrivo.photosmeasure.activity

import app.ui.DialogHelper.InputCallback
import com.calrivo.photosmeasure.pmview.PMAngleView
import com.calrivo.photosmeasure.pmview.PMView

class AngleLabelListener(
    private val view: PMView,
    private val activity: PictureEditActivity
) : InputCallback {
    /**
     * An empty entry is accepted here; the cast and the !! throw if the view is not an angle view
     * or the input is null.
     */
    override fun onInput(input: String?) {
        (view as PMAngleView).text = input!!
        activity.isEdited = true
    }

    override fun onCancel() {
    }
}
