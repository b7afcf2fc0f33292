/*
 * Builds the binding for a page with a WebView and tracks pending rebinds with one flag.
 * mapBindings() fills four slots, with the root at slot 0 and web_back_linear, back_text and web
 * at 1 to 3. The constructor casts them into the base fields, tags the root and marks itself
 * dirty. Slot 0 is cast to LinearLayout here, so the page's root must be one.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calrivo.photosmeasure.R;

public class WebPageBindingImpl extends WebPageBinding {

  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.web_back_linear, 1);
    sViewsWithIds.put(R.id.back_text, 2);
    sViewsWithIds.put(R.id.web, 3);
  }

  public long dirtyFlags = -1L;

  public WebPageBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }
  private WebPageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 2 becomes titleText, slot 3 webView and slot 1 webBackLinear. A view of another type
    // in the layout fails these casts when the binding is built.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[2]
        , (android.webkit.WebView) bindings[3]
        , (android.widget.LinearLayout) bindings[1]
        );
    ((android.widget.LinearLayout) bindings[0]).setTag(null);
    // Stored under the library's dataBinding key, so the library can find this binding from the
    // root view.
    root.setTag(androidx.databinding.library.R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
        dirtyFlags = 0L;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x1L;
    }
    requestRebind();
  }
}
