/*
 * Connects StoreFragment's six @BindView fields to the views with their ids inside the given
 * source view, and unbind clears them again. It works as a one-shot pair: bind once in the
 * constructor, unbind once.
 */
package com.garmevik.fragment.store;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmevik.mobile.R;
import com.garmevik.ui.DropDownView;

public class StoreFragment_ViewBinding implements Unbinder {
  private StoreFragment target;

  @UiThread
  public StoreFragment_ViewBinding(StoreFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, and names the field in the message.
    target.editText = Utils.findRequiredViewAsType(source, R.id.store_edit, "field 'editText'", EditText.class);
    target.btnSearch = Utils.findRequiredViewAsType(source, R.id.store_btn_search, "field 'btnSearch'", Button.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.store_radioGroup_gender, "field 'radioGroup'", RadioGroup.class);
    target.textMobile = Utils.findRequiredViewAsType(source, R.id.store_text_mobile, "field 'textMobile'", TextView.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.store_recycler, "field 'mRecycler'", RecyclerView.class);
    target.dropDownView = Utils.findRequiredViewAsType(source, R.id.store_drop_down, "field 'dropDownView'", DropDownView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreFragment target = this.target;
    // A null target means unbind already ran, so a second call fails instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editText = null;
    target.btnSearch = null;
    target.radioGroup = null;
    target.textMobile = null;
    target.mRecycler = null;
    target.dropDownView = null;
  }
}
