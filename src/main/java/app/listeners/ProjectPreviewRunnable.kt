/*
 * Loads the share item at the export activity's current index, builds its image path and model
 * from the project file, and sends both to the activity's handler in one message. Past the end of
 * the list, it resets the index to 0 instead.
 */
package app.listeners

import android.os.Bundle
import android.os.Message
import com.calrivo.photosmeasure.activity.ExportActivity

class ProjectPreviewRunnable(
    private val activity: ExportActivity
) : Runnable {
    override fun run() {
        // With 3 items, indices 0 to 2 load and index 3 resets.
        if (activity.currentIndex <= activity.shareList.size - 1) {
            val shareBean = activity.shareList[activity.currentIndex]
            val imagePath = shareBean.itemData.imageFile(shareBean.folderPath)
            val projectFile = shareBean.itemData
                .projectFile(shareBean.folderPath)
            val model = shareBean.itemData.modelDataFromProj(projectFile)
            // The image path travels in the bundle under imagepath, and the model travels as obj.
            val message = Message()
            val bundle = Bundle()
            bundle.putString("imagepath", imagePath)
            message.data = bundle
            message.obj = model
            activity.messageHandler.sendMessage(message)
        } else {
            activity.currentIndex = 0
        }
    }
}
