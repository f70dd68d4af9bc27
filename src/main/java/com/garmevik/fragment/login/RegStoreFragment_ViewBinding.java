/*
 * Connects the fragment to its layout. The constructor finds each required view by id in the
 * inflated view and assigns it to the matching package-private field. unbind clears those fields
 * and the stored fragment reference so that the views are no longer held. A second unbind call
 * throws, because the first call has already cleared the target.
 */
package com.garmevik.fragment.login;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbefen.ui.BaseTopLayout;
import com.garmevik.mobile.R;

public class RegStoreFragment_ViewBinding implements Unbinder {
  private RegStoreFragment target;

  /**
   * Each lookup throws if the id is missing or the view has a different type; the description
   * string names the field in that error.
   */
  public RegStoreFragment_ViewBinding(RegStoreFragment target, View source) {
    this.target = target;

    target.editText = Utils.findRequiredViewAsType(source, R.id.reg_store_edit, "field 'editText'", EditText.class);
    target.textAddress1 = Utils.findRequiredViewAsType(source, R.id.reg_store_text_address1, "field 'textAddress1'", TextView.class);
    target.textAddress2 = Utils.findRequiredViewAsType(source, R.id.reg_store_text_address2, "field 'textAddress2'", TextView.class);
    target.textAddress3 = Utils.findRequiredViewAsType(source, R.id.reg_store_text_address3, "field 'textAddress3'", TextView.class);
    target.recyclerView1 = Utils.findRequiredViewAsType(source, R.id.reg_store_recycler1, "field 'recyclerView1'", RecyclerView.class);
    target.recyclerView2 = Utils.findRequiredViewAsType(source, R.id.reg_store_recycler2, "field 'recyclerView2'", RecyclerView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.reg_store_image, "field 'imageView'", ImageView.class);
    target.btnGo = Utils.findRequiredViewAsType(source, R.id.reg_store_btn, "field 'btnGo'", Button.class);
    target.topLayout = Utils.findRequiredViewAsType(source, R.id.reg_store_info_top_layout, "field 'topLayout'", BaseTopLayout.class);
    target.linReg = Utils.findRequiredViewAsType(source, R.id.reg_store_reg_lin, "field 'linReg'", LinearLayout.class);
  }

  /**
   * The target is cleared before the fields, which is what makes a repeated call fail at the null
   * check.
   */
  @Override
  public void unbind() {
    RegStoreFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editText = null;
    target.textAddress1 = null;
    target.textAddress2 = null;
    target.textAddress3 = null;
    target.recyclerView1 = null;
    target.recyclerView2 = null;
    target.imageView = null;
    target.btnGo = null;
    target.topLayout = null;
    target.linReg = null;
  }
}
