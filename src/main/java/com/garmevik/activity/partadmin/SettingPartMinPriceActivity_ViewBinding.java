/*
 * Binds the item view, the edit field and the top bar of SettingPartMinPriceActivity by id, and
 * nulls them on unbind. Each lookup fails if the view is missing or has the wrong type. The
 * one-argument constructor searches the window's decor view.
 */
package com.garmevik.activity.partadmin;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbefen.ui.BaseTopLayout;
import com.telbefen.ui.CustomItemView;
import com.garmevik.mobile.R;

public class SettingPartMinPriceActivity_ViewBinding implements Unbinder {
  private SettingPartMinPriceActivity target;

  public SettingPartMinPriceActivity_ViewBinding(SettingPartMinPriceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingPartMinPriceActivity_ViewBinding(SettingPartMinPriceActivity target, View source) {
    this.target = target;

    target.itemView = Utils.findRequiredViewAsType(source, R.id.setting_part_item_one, "field 'itemView'", CustomItemView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.setting_part_edit, "field 'editText'", EditText.class);
    target.topLayout = Utils.findRequiredViewAsType(source, R.id.setting_part_top_layout, "field 'topLayout'", BaseTopLayout.class);
  }

  @Override
  public void unbind() {
    SettingPartMinPriceActivity target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemView = null;
    target.editText = null;
    target.topLayout = null;
  }
}
