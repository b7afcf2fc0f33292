/*
 * Holds the version entries shared with VersionCallback and saves the first entry's desc along
 * with the save time in seconds. Nothing is written while the list is empty.
 */
package app.ui

import android.content.Context
import app.common.AppKey
import java.util.ArrayList
import java.util.Date

class VersionHelper {
    companion object
    {
        class VersionEntry
        {
            var desc:String = ""
        }
        var versions:ArrayList<VersionEntry> = arrayListOf<VersionEntry>()
        fun saveVersion(context: Context)
        {
            if (versions.size > 0) {
                // Milliseconds divided by 1000, so 5,250 ms gives 5.
                androidx.databinding.AppPreferences.put(context, AppKey.Remote_Config_Invalid_Time.value, Date().time / 1000);

                androidx.databinding.AppPreferences.put(context, AppKey.Remote_Config_Version.value, versions.get(0).desc);
            }
        }
    }
}
