/*
 * Binds StoreWebActivity's web view and title bar to their layout views by id. The one-argument
 * constructor uses the window's decor view as the source. unbind clears both fields and can only
 * run once.
 */
package com.garmevik.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbefen.ui.BaseTopLayout;
import com.garmevik.mobile.R;

public class StoreWebActivity_ViewBinding implements Unbinder {
  private StoreWebActivity target;

  @UiThread
  public StoreWebActivity_ViewBinding(StoreWebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StoreWebActivity_ViewBinding(StoreWebActivity target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.store_web_view, "field 'mWebView'", WebView.class);
    target.topLayout = Utils.findRequiredViewAsType(source, R.id.store_web_top_layout, "field 'topLayout'", BaseTopLayout.class);
  }

  @Override
  public void unbind() {
    StoreWebActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.topLayout = null;
  }
}
