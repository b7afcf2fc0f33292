/*
 * Opens WebActivity for a tapped link in the message dialog, passing which document it is and its
 * address as extras.
 */
package app.ui

import android.content.Context
import android.content.Intent
import app.common.AppConfig
import app.ui2.MessageDialog
import com.calrivo.photosmeasure.R
import com.calrivo.photosmeasure.activity.WebActivity

class PrivacyLinkOpener(val context: Context):MessageDialog.LinkTextListener {
    override fun onLinkClick(s: String?) {
        val intent = Intent(context,WebActivity::class.java)
        // Only the privacy address depends on the language: codes ending in zh get PRIVACY_URL,
        // others PRIVACY_URL_EN, while the agreement uses USER_URL in both branches.
        if(context.resources.configuration.locale.language.lowercase().endsWith("zh")){
            // Any text other than the agreement string, null included, opens the privacy page.
            if(s == context.getString(R.string.privacy_dialog_agreement))
            {
                intent.putExtra("privacy_or_agreement", "agreement");
                intent.putExtra("url", AppConfig.USER_URL.value);
            }else{
                intent.putExtra("privacy_or_agreement", "privacy");
                intent.putExtra("url", AppConfig.PRIVACY_URL.value);
            }
        }else{
            if(s == context.getString(R.string.privacy_dialog_agreement))
            {
                intent.putExtra("privacy_or_agreement", "agreement");
                intent.putExtra("url", AppConfig.USER_URL.value);
            }else{
                intent.putExtra("privacy_or_agreement", "privacy");
                intent.putExtra("url", AppConfig.PRIVACY_URL_EN.value);
            }
        }

        context.startActivity(intent)
    }

}
