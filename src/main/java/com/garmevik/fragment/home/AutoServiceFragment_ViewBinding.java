/*
 * Attaches the view fields of AutoServiceFragment and detaches them again, using the same seven
 * view ids as AutoPartsFragment's binding, so the layout it is given must contain all of them. The
 * constructor stores each view found by id in the matching field, and unbind clears those fields
 * once.
 */
package com.garmevik.fragment.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmevik.mobile.R;
import com.garmevik.utils.slderbar.ClearEditText;

public class AutoServiceFragment_ViewBinding implements Unbinder {
  private AutoServiceFragment target;

  public AutoServiceFragment_ViewBinding(AutoServiceFragment target, View source) {
    this.target = target;

    target.editText = Utils.findRequiredViewAsType(source, R.id.search_qr_btn_edit, "field 'editText'", ClearEditText.class);
    target.btnSearch = Utils.findRequiredViewAsType(source, R.id.search_qr_btn, "field 'btnSearch'", Button.class);
    target.textAddress = Utils.findRequiredViewAsType(source, R.id.auto_part_text_1, "field 'textAddress'", TextView.class);
    target.textBrand = Utils.findRequiredViewAsType(source, R.id.auto_part_text_2, "field 'textBrand'", TextView.class);
    target.textPart = Utils.findRequiredViewAsType(source, R.id.auto_part_text_3, "field 'textPart'", TextView.class);
    target.linPart = Utils.findRequiredViewAsType(source, R.id.auto_part_lin, "field 'linPart'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.auto_part_recycler, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AutoServiceFragment target = this.target;
    // Because target is nulled on the first call, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the fragment's references to the views of the old layout.
    target.editText = null;
    target.btnSearch = null;
    target.textAddress = null;
    target.textBrand = null;
    target.textPart = null;
    target.linPart = null;
    target.mRecyclerView = null;
  }
}
