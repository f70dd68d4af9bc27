/*
 * Binds six views from a WebViewFragment's layout to that fragment's fields by resource ID, and
 * sets those fields back to null on unbind.
 */
package com.garmevik.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmevik.mobile.R;

public class WebViewFragment_ViewBinding implements Unbinder {
    private WebViewFragment target;

    public WebViewFragment_ViewBinding(WebViewFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if no view has this ID or the view is of another type, and
        // the message names the field.
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview_fragment, "field 'mWebView'", WebView.class);
        target.linBom = Utils.findRequiredViewAsType(source, R.id.web_choice_lin, "field 'linBom'", LinearLayout.class);
        target.btnCamera = Utils.findRequiredViewAsType(source, R.id.web_choice_btn_camera, "field 'btnCamera'", Button.class);
        target.btnImg = Utils.findRequiredViewAsType(source, R.id.web_choice_btn_img, "field 'btnImg'", Button.class);
        target.btnCancel = Utils.findRequiredViewAsType(source, R.id.web_choice_btn_cancel, "field 'btnCancel'", Button.class);
        target.textTop = Utils.findRequiredViewAsType(source, R.id.web_choice_view_top, "field 'textTop'", TextView.class);
    }

    @Override
    public void unbind() {
        WebViewFragment target = this.target;
        // Setting target to null makes a second unbind call throw instead of clearing the fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWebView = null;
        target.linBom = null;
        target.btnCamera = null;
        target.btnImg = null;
        target.btnCancel = null;
        target.textTop = null;
    }
}
