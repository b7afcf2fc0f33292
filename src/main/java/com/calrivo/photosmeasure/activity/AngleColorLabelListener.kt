/*
 * Dialog input callback that writes the entered text onto an angle view and gives it the
 * activity's current text colour; cancelling changes nothing.
 */
package com.calrivo.photosmeasure.activity

import app.ui.DialogHelper.InputCallback
import com.calrivo.photosmeasure.pmview.PMAngleView

class AngleColorLabelListener(
    private val view: PMAngleView,
    private val activity: PictureEditActivity
) : InputCallback {
    override fun onInput(input: String?) {
        view.text = input!!
        view.textColor = activity.textColor
    }

    override fun onCancel() {
    }
}
