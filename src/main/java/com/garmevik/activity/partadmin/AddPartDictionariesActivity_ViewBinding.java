/*
 * Implements ButterKnife's Unbinder for AddPartDictionariesActivity: it finds the top bar and the
 * two edit rows by id under the given view and stores them in the activity's fields. Each lookup
 * throws if the view is missing or has another type.
 */
package com.garmevik.activity.partadmin;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbefen.ui.BaseTopLayout;
import com.telbefen.ui.CustomEditItemView;
import com.garmevik.mobile.R;

public class AddPartDictionariesActivity_ViewBinding implements Unbinder {
  private AddPartDictionariesActivity target;

  /**
   * Uses the window's decor view as the search root.
   */
  public AddPartDictionariesActivity_ViewBinding(AddPartDictionariesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddPartDictionariesActivity_ViewBinding(AddPartDictionariesActivity target, View source) {
    this.target = target;

    target.topLayout = Utils.findRequiredViewAsType(source, R.id.add_diction_top_layout, "field 'topLayout'", BaseTopLayout.class);
    // Value row first and memo row second, since the activity reads them by index.
    target.editList = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.add_dict_value, "field 'editList'", CustomEditItemView.class),
        Utils.findRequiredViewAsType(source, R.id.add_dict_memo, "field 'editList'", CustomEditItemView.class));
  }

  /**
   * Clears the fields once; a second call throws.
   */
  @Override
  public void unbind() {
    AddPartDictionariesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topLayout = null;
    target.editList = null;
  }
}
