/*
 * Abstract binding for a layout holding a single WebView, which the subclass constructor passes in
 * once; it declares no variables.
 */
package app.databinding;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentPayNearMeCardBinding extends ViewDataBinding {
  @NonNull
  public final WebView webView;

  protected FragmentPayNearMeCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.webView = webView;
  }
}
