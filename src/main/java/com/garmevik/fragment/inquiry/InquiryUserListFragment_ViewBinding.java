/*
 * Looks up the select-all image, select-all text, send button and empty-view layout by id in the
 * fragment's root view and assigns them to its package-visible fields; each lookup fails if the
 * view is missing or of the wrong type. unbind clears those four fields and throws if called a
 * second time.
 */
package com.garmevik.fragment.inquiry;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmevik.mobile.R;

public class InquiryUserListFragment_ViewBinding implements Unbinder {
  private InquiryUserListFragment target;

  public InquiryUserListFragment_ViewBinding(InquiryUserListFragment target, View source) {
    this.target = target;

    target.imgAll = Utils.findRequiredViewAsType(source, R.id.choice_user_img, "field 'imgAll'", ImageView.class);
    target.textAll = Utils.findRequiredViewAsType(source, R.id.choice_user_text, "field 'textAll'", TextView.class);
    target.btnSend = Utils.findRequiredViewAsType(source, R.id.choice_user_btn, "field 'btnSend'", Button.class);
    target.mLinEmptyView = Utils.findRequiredViewAsType(source, R.id.lin_empty_view, "field 'mLinEmptyView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    InquiryUserListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgAll = null;
    target.textAll = null;
    target.btnSend = null;
    target.mLinEmptyView = null;
  }
}
