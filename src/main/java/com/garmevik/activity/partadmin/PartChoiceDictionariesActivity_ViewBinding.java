/*
 * Binds the three views of PartChoiceDictionariesActivity by id from a root view, and clears them
 * on unbind. findRequiredViewAsType fails if a view is missing or has the wrong type. unbind works
 * once; a second call throws, because target has already been nulled.
 */
package com.garmevik.activity.partadmin;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbefen.ui.BaseTopLayout;
import com.garmevik.mobile.R;

public class PartChoiceDictionariesActivity_ViewBinding implements Unbinder {
  private PartChoiceDictionariesActivity target;

  public PartChoiceDictionariesActivity_ViewBinding(PartChoiceDictionariesActivity target) {
    // With no source view given, the window's decor view is used as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  public PartChoiceDictionariesActivity_ViewBinding(PartChoiceDictionariesActivity target,
      View source) {
    this.target = target;

    target.topLayout = Utils.findRequiredViewAsType(source, R.id.part_choice_diction_top_layout, "field 'topLayout'", BaseTopLayout.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.part_choice_diction_edit, "field 'editText'", EditText.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.part_choice_diction_recycler, "field 'mRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PartChoiceDictionariesActivity target = this.target;
    // Guards against a second unbind after the reference was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topLayout = null;
    target.editText = null;
    target.mRecycler = null;
  }
}
