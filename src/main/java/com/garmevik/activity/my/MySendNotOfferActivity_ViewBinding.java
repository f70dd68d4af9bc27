/*
 * Binds the views of MySendNotOfferActivity to its fields by id and clears them again through
 * ButterKnife's Unbinder contract.
 */
package com.garmevik.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbefen.ui.BaseTopLayout;
import com.garmevik.mobile.R;

public class MySendNotOfferActivity_ViewBinding implements Unbinder {
  private MySendNotOfferActivity target;

  @UiThread
  public MySendNotOfferActivity_ViewBinding(MySendNotOfferActivity target) {
    // With no root given, views are looked up under the window's decor view, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MySendNotOfferActivity_ViewBinding(MySendNotOfferActivity target, View source) {
    this.target = target;

    // Each lookup finds the view by id under source and casts it to the field type. It fails with
    // an error naming the field if the layout lacks that id.
    target.textView1 = Utils.findRequiredViewAsType(source, R.id.my_send_not_offer_text_1, "field 'textView1'", TextView.class);
    target.textView2 = Utils.findRequiredViewAsType(source, R.id.my_send_not_offer_text_2, "field 'textView2'", TextView.class);
    target.textView3 = Utils.findRequiredViewAsType(source, R.id.my_send_not_offer_text_3, "field 'textView3'", TextView.class);
    target.textView4 = Utils.findRequiredViewAsType(source, R.id.my_send_not_offer_text_4, "field 'textView4'", TextView.class);
    target.textView5 = Utils.findRequiredViewAsType(source, R.id.my_send_not_offer_text_5, "field 'textView5'", TextView.class);
    target.textView6 = Utils.findRequiredViewAsType(source, R.id.my_send_not_offer_text_6, "field 'textView6'", TextView.class);
    target.textView8 = Utils.findRequiredViewAsType(source, R.id.my_send_not_offer_text_8, "field 'textView8'", TextView.class);
    target.textView9 = Utils.findRequiredViewAsType(source, R.id.my_send_not_offer_text_9, "field 'textView9'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.my_send_not_offer_recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.topLayout = Utils.findRequiredViewAsType(source, R.id.my_send_not_offer_top_layout, "field 'topLayout'", BaseTopLayout.class);
    target.btnGo = Utils.findRequiredViewAsType(source, R.id.my_send_not_offer_btn, "field 'btnGo'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MySendNotOfferActivity target = this.target;
    // unbind works only once; a second call throws because target is set to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each bound field is reset to null, so the activity no longer holds its views until it is
    // bound again.
    target.textView1 = null;
    target.textView2 = null;
    target.textView3 = null;
    target.textView4 = null;
    target.textView5 = null;
    target.textView6 = null;
    target.textView8 = null;
    target.textView9 = null;
    target.mRecyclerView = null;
    target.topLayout = null;
    target.btnGo = null;
  }
}
