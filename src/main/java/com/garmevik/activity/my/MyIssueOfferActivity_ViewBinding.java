/*
 * Looks up each view of MyIssueOfferActivity by resource id and assigns it to the matching field.
 * unbind sets those fields back to null. The one-argument constructor searches the activity
 * window's decor view; the two-argument one searches any given root view.
 */
package com.garmevik.activity.my;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbefen.ui.BaseTopLayout;
import com.garmevik.mobile.R;

public class MyIssueOfferActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind. A null value marks the binding as cleared and makes a
   * second unbind fail.
   */
  private MyIssueOfferActivity target;

  public MyIssueOfferActivity_ViewBinding(MyIssueOfferActivity target) {
    // Uses the whole window as the search root, so the views must be in the activity's content
    // view before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public MyIssueOfferActivity_ViewBinding(MyIssueOfferActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is not found under source or the view is not of the stated
    // type. The quoted field name appears in that error.
    target.textView1 = Utils.findRequiredViewAsType(source, R.id.my_send_not_offer_text_1, "field 'textView1'", TextView.class);
    target.textView2 = Utils.findRequiredViewAsType(source, R.id.my_send_not_offer_text_2, "field 'textView2'", TextView.class);
    target.textView3 = Utils.findRequiredViewAsType(source, R.id.my_send_not_offer_text_3, "field 'textView3'", TextView.class);
    target.textView4 = Utils.findRequiredViewAsType(source, R.id.my_send_not_offer_text_4, "field 'textView4'", TextView.class);
    target.textView5 = Utils.findRequiredViewAsType(source, R.id.my_send_not_offer_text_5, "field 'textView5'", TextView.class);
    target.textView6 = Utils.findRequiredViewAsType(source, R.id.my_send_not_offer_text_6, "field 'textView6'", TextView.class);
    target.textView8 = Utils.findRequiredViewAsType(source, R.id.my_send_not_offer_text_8, "field 'textView8'", TextView.class);
    target.textView9 = Utils.findRequiredViewAsType(source, R.id.my_send_not_offer_text_9, "field 'textView9'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.my_send_not_offer_recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.btnGo = Utils.findRequiredViewAsType(source, R.id.my_send_not_offer_btn, "field 'btnGo'", Button.class);
    target.topLayout = Utils.findRequiredViewAsType(source, R.id.my_send_not_offer_top_layout, "field 'topLayout'", BaseTopLayout.class);
  }

  @Override
  public void unbind() {
    MyIssueOfferActivity target = this.target;
    // A second call throws IllegalStateException instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity keeps no view references after this, so any code that runs later and touches
    // these fields gets null.
    target.textView1 = null;
    target.textView2 = null;
    target.textView3 = null;
    target.textView4 = null;
    target.textView5 = null;
    target.textView6 = null;
    target.textView8 = null;
    target.textView9 = null;
    target.mRecyclerView = null;
    target.btnGo = null;
    target.topLayout = null;
  }
}
