package app.animation;

import android.view.View;

/**
 * Exposes a view's boolean state as a property. Values must be Boolean or null, or the casts throw
 * ClassCastException.
 */
public class BooleanPropertyAdapter extends ViewSupport.ViewPropertyAdapter {
    public BooleanPropertyAdapter(int id, Class clazz, int eventMasked) {
        super(id, clazz, eventMasked);
    }

    @Override
    public Object readValue(View view) {
        return ViewSupport.ViewBooleanAccessor.getBoolean(view);
    }

    @Override
    public void writeValue(View view, Object value) {
        ViewSupport.ViewBooleanAccessor.setBoolean(view, (Boolean) value);
    }

    @Override
    public boolean isChanged(Object oldV, Object newV) {
        return !booleansEqual((Boolean) oldV, (Boolean) newV);
    }
}
