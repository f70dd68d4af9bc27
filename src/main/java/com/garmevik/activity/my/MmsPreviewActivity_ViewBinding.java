/*
 * Binds MmsPreviewActivity's recycler view and preview button by ID into its fields, failing if a
 * view is missing or has another type; unbind clears both fields and may run only once.
 */
package com.garmevik.activity.my;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmevik.mobile.R;

public class MmsPreviewActivity_ViewBinding implements Unbinder {
  private MmsPreviewActivity target;

  public MmsPreviewActivity_ViewBinding(MmsPreviewActivity target) {
    // Without a source view, lookups use the activity's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public MmsPreviewActivity_ViewBinding(MmsPreviewActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.pre_mms_recycler, "field 'recyclerView'", RecyclerView.class);
    target.btnPreview = Utils.findRequiredViewAsType(source, R.id.pre_mms_btn_preview, "field 'btnPreview'", Button.class);
  }

  @Override
  public void unbind() {
    MmsPreviewActivity target = this.target;
    // Throws if the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.btnPreview = null;
  }
}
