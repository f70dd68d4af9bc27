/*
 * Binds StoreWebFragment's mWebView field to the BridgeWebView with id store_webview, and unbind
 * sets it back to null.
 */
package com.garmevik.fragment.store;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmevik.mobile.R;
import com.github.lzyzsd.jsbridge.BridgeWebView;

public class StoreWebFragment_ViewBinding implements Unbinder {
  private StoreWebFragment target;

  @UiThread
  public StoreWebFragment_ViewBinding(StoreWebFragment target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.store_webview, "field 'mWebView'", BridgeWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreWebFragment target = this.target;
    // A second unbind finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
  }
}
