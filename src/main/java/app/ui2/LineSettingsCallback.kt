/*
 * The no-argument calls only signal a change; receivers read the new values from the popup's
 * fields.
 */
package app.ui2

/**
 * Receives the pen bar's changes; the type changes carry the chosen type's code.
 */
interface LineSettingsCallback {
    fun onLineSettingChanged()
    fun onLineTextColorChanged()
    fun onLineEndPointTypeChanged(type: Int)
    fun onLineTextTypeChanged(type: Int)
}
