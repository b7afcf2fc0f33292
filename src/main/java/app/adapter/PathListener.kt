/*
 * Callback that hands a chosen path string to a receiver, such as the one ExportProjectAdapter
 * holds weakly.
 */
package app.adapter

interface PathListener {
    fun onPathSelected(path: String)
}
