/*
 * Implements ButterKnife's Unbinder for VoiceDistinguishActivity: the constructors look up its
 * recycler view and top layout by id and assign them to its fields, and unbind clears them again.
 */
package com.garmevik.activity.part;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbefen.ui.BaseTopLayout;
import com.garmevik.mobile.R;

public class VoiceDistinguishActivity_ViewBinding implements Unbinder {
  private VoiceDistinguishActivity target;

  /**
   * Without a source view, lookups search the activity window's decor view.
   */
  @UiThread
  public VoiceDistinguishActivity_ViewBinding(VoiceDistinguishActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VoiceDistinguishActivity_ViewBinding(VoiceDistinguishActivity target, View source) {
    this.target = target;

    // Fails with an exception if either view is missing from the layout or has a different type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.video_dist_recycler, "field 'recyclerView'", RecyclerView.class);
    target.topLayout = Utils.findRequiredViewAsType(source, R.id.video_dist_top_layout, "field 'topLayout'", BaseTopLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoiceDistinguishActivity target = this.target;
    // Calling unbind twice throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.topLayout = null;
  }
}
