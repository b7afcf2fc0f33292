package app.animation;

import android.text.TextUtils;
import android.view.View;

/**
 * Exposes a view's text as an animatable property. Values are CharSequence, and two values count
 * as changed only when their contents differ.
 */
public class TextPropertyAdapter extends ViewSupport.ViewPropertyAdapter {
    public TextPropertyAdapter(int id, Class clazz, int eventMasked, int defaultMasked) {
        super(id, clazz, eventMasked, defaultMasked);
    }

    @Override
    public Object readValue(View view) {
        return ViewSupport.ViewTextAccessor.getText(view);
    }

    @Override
    public void writeValue(View view, Object value) {
        ViewSupport.ViewTextAccessor.setText(view, (CharSequence) value);
    }

    @Override
    public boolean isChanged(Object oldV, Object newV) {
        // TextUtils.equals compares contents and treats two nulls as equal, so null to null is not
        // a change.
        return !TextUtils.equals((CharSequence) oldV, (CharSequence) newV);
    }
}
