/*
 * Makes any view it is set on act as a Back button by forwarding each click to the web activity's
 * onBackPressed.
 */
package app.listeners

import android.view.View
import com.calrivo.photosmeasure.activity.WebActivity

class BackClickListener(
    private val activity: WebActivity
) : View.OnClickListener {
    override fun onClick(view: View?) {
        activity.onBackPressed()
    }
}
