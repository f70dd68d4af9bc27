/*
 * Binds InquiryGroupListFragment's select-all image and text, send button and empty-list view from
 * the inflated layout. unbind sets them back to null, and a second call throws
 * IllegalStateException.
 */
package com.garmevik.fragment.inquiry;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmevik.mobile.R;

public class InquiryGroupListFragment_ViewBinding implements Unbinder {
  private InquiryGroupListFragment target;

  @UiThread
  public InquiryGroupListFragment_ViewBinding(InquiryGroupListFragment target, View source) {
    this.target = target;

    // These ids are the same ones processClick switches on, so clicks on these views reach the
    // select-all and send branches.
    target.imgAll = Utils.findRequiredViewAsType(source, R.id.choice_user_img, "field 'imgAll'", ImageView.class);
    target.textAll = Utils.findRequiredViewAsType(source, R.id.choice_user_text, "field 'textAll'", TextView.class);
    target.btnSend = Utils.findRequiredViewAsType(source, R.id.choice_user_btn, "field 'btnSend'", Button.class);
    target.mLinEmptyView = Utils.findRequiredViewAsType(source, R.id.lin_empty_view, "field 'mLinEmptyView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    InquiryGroupListFragment target = this.target;
    // target is cleared after the first unbind, so a second call fails here instead of clearing
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgAll = null;
    target.textAll = null;
    target.btnSend = null;
    target.mLinEmptyView = null;
  }
}
