/*
 * Hooks a search field to SearchActivity's adapter so typed text is passed to its filter; the
 * before and after callbacks do nothing.
 */
package app.listeners

import android.text.Editable
import android.text.TextWatcher
import com.calrivo.photosmeasure.activity.SearchActivity

class SearchTextWatcher (val activity: SearchActivity): TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // Filters the shown list on every text change.
        activity.adapter.filter.filter(s.toString())
    }

    override fun afterTextChanged(s: Editable) {
    }
}
