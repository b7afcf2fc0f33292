/*
 * Stand-in for the androidx data binding runtime, which no registry serves. The app's layouts have
 * no binding expressions, so a binding here only finds its views: mapBindings fills the slots of a
 * binding from a bound layout, and the app's binding classes override the runtime's abstract
 * executeBindings, hasPendingBindings and invalidateAll.
 */
package androidx.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

public abstract class ViewDataBinding {
    private static final String LAYOUT_TAG = "layout/";
    private static final String BINDING_TAG = "binding_";

    /** The binding of the layout that includes this one, or null for an activity's own layout. */
    public ViewDataBinding mContainingBinding;
    private final View root;

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        // bindingComponent and localFieldCount are dropped here; the library's constructor keeps
        // the component and makes localFieldCount listener slots for observable fields.
        this.root = root;
    }

    public View getRoot() {
        return root;
    }

    public abstract void executeBindings();

    public abstract boolean hasPendingBindings();

    public abstract void invalidateAll();

    /** Runs the pending bindings, through the including binding when there is one. */
    public void executePendingBindings() {
        if (mContainingBinding != null) {
            mContainingBinding.executePendingBindings();
        } else if (hasPendingBindings()) {
            executeBindings();
        }
    }

    /** Asks for the bindings to run again. With no expressions there is nothing to schedule. */
    protected void requestRebind() {
        if (mContainingBinding != null) {
            mContainingBinding.requestRebind();
        }
    }

    /**
     * Fills numBindings slots from the view tree under root. Slot 0 and the views tagged
     * "binding_n" take their slot from the tag; the children of such a view tagged
     * "layout/name_0" are the included layouts listed for its slot, bound in order; any other view
     * takes the slot that viewsWithIds gives its id.
     */
    public static Object[] mapBindings(DataBindingComponent component, View root, int numBindings,
            IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        map(component, root, bindings, includes, viewsWithIds, true);
        return bindings;
    }

    private static void map(DataBindingComponent component, View view, Object[] bindings,
            IncludedLayouts includes, SparseIntArray viewsWithIds, boolean isRoot) {
        // The library returns at once from a view already tagged with a binding of its own; this
        // stub maps such a view and its children anyway.
        Object tag = view.getTag();
        int slot = -1;
        if (tag instanceof String) {
            String text = (String) tag;
            if (isRoot && text.startsWith(LAYOUT_TAG)) {
                slot = Integer.parseInt(text.substring(text.lastIndexOf('_') + 1));
            } else if (text.startsWith(BINDING_TAG)) {
                slot = Integer.parseInt(text.substring(BINDING_TAG.length()));
            }
        }
        if (slot < 0 && view.getId() != View.NO_ID && viewsWithIds != null) {
            slot = viewsWithIds.get(view.getId(), -1);
        }
        if (slot >= 0 && bindings[slot] == null) {
            bindings[slot] = view;
        }
        if (!(view instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) view;
        String[] layouts = slot >= 0 && includes != null ? includes.layouts[slot] : null;
        int next = 0;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            Object childTag = child.getTag();
            if (layouts != null && next < layouts.length
                    && (LAYOUT_TAG + layouts[next] + "_0").equals(childTag)) {
                bindings[includes.indexes[slot][next]] =
                        DataBindingUtil.bind(component, child, includes.layoutIds[slot][next]);
                next++;
            } else {
                map(component, child, bindings, includes, viewsWithIds, false);
            }
        }
    }

    /** The layouts that each slot's view includes: their names, slots and layout ids. */
    public static class IncludedLayouts {
        public final String[][] layouts;
        public final int[][] indexes;
        public final int[][] layoutIds;

        public IncludedLayouts(int bindingCount) {
            layouts = new String[bindingCount][];
            indexes = new int[bindingCount][];
            layoutIds = new int[bindingCount][];
        }

        public void setIncludes(int index, String[] layouts, int[] indexes, int[] layoutIds) {
            this.layouts[index] = layouts;
            this.indexes[index] = indexes;
            this.layoutIds[index] = layoutIds;
        }
    }
}
