package app.ui2

/**
 * The picture tool box's buttons: crop, mosaic, lock and unlock the photo, and the text edit mode.
 */
interface PanelActions {
    fun onCrop()
    fun onPhotoUnlock()
    fun onPhotoLock()
    fun onMosaic()
    fun onTextEditModeChanged(manual: Boolean)
}
