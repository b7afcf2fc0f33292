/*
 * Loads the given folder into ProjectActivity and shows its last name segment as the project
 * title. It runs when the incompatible-data dialog's OK button is pressed, through ClickDelegate.
 */
package app.listeners

import com.calrivo.photosmeasure.activity.ProjectActivity
import java.io.File

class IncompatibleImportAction(private val activity: ProjectActivity, private val filePath:String):()->Unit {

    override fun invoke() {
        activity.loadFolder(filePath)
        activity.binding.projectFolderTitle.text = File(filePath).name
    }

}
