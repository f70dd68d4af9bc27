/*
 * Finds the bank search screen's list, query field and search button by id and stores them in
 * MerchantSearchBankActivity's fields, throwing if an id is absent or of the wrong class. unbind
 * nulls those three fields and refuses a second call, because it clears target before them.
 */
package com.garmevik.activity.price;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmevik.mobile.R;

public class MerchantSearchBankActivity_ViewBinding implements Unbinder {
  private MerchantSearchBankActivity target;

  @UiThread
  public MerchantSearchBankActivity_ViewBinding(MerchantSearchBankActivity target) {
    // The decor-view root requires the activity's layout to be set before the binding is built.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MerchantSearchBankActivity_ViewBinding(MerchantSearchBankActivity target, View source) {
    this.target = target;

    // These ids match the @BindView annotations in MerchantSearchBankActivity.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.merchant_search_recycler, "field 'recyclerView'", RecyclerView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.merchant_search_edit, "field 'editText'", EditText.class);
    target.btnSearch = Utils.findRequiredViewAsType(source, R.id.merchant_search_btn, "field 'btnSearch'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read locally so target can be nulled first, which makes a repeated unbind throw.
    MerchantSearchBankActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.editText = null;
    target.btnSearch = null;
  }
}
