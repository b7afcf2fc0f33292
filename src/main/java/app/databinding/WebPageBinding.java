package app.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for a page with a WebView. titleText, webView and webBackLinear are final and are set
 * once in the constructor.
 */
public abstract class WebPageBinding extends ViewDataBinding {
    public final TextView titleText;

    public final WebView webView;

    public final LinearLayout webBackLinear;

    public WebPageBinding(Object _bindingComponent, View _root,
        int _localFieldCount, TextView titleText, WebView webView,
        LinearLayout webBackLinear) {
      super(_bindingComponent, _root, _localFieldCount);
      this.titleText = titleText;
      this.webView = webView;
      this.webBackLinear = webBackLinear;
    }

  }
