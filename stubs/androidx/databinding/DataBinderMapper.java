/*
 * Stand-in for the androidx data binding runtime, which no registry serves: the mapper type that
 * com.calrivo.photosmeasure.DataBinderMapperImpl extends.
 */
package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

public abstract class DataBinderMapper {
    public abstract ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId);

    public abstract ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId);

    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }

    public abstract int getLayoutId(String tag);

    public abstract String convertBrIdToString(int id);
}
