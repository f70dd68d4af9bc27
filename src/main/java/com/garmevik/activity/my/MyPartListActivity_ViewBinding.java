/*
 * Fills MyPartListActivity's three bound view fields by finding each one by id under a root view,
 * and sets them back to null on unbind.
 */
package com.garmevik.activity.my;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmevik.mobile.R;

public class MyPartListActivity_ViewBinding implements Unbinder {
  private MyPartListActivity target;

  public MyPartListActivity_ViewBinding(MyPartListActivity target) {
    // Uses the window's decor view as the root, so the search covers the activity's whole layout.
    this(target, target.getWindow().getDecorView());
  }

  public MyPartListActivity_ViewBinding(MyPartListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, and the
    // quoted field name goes into that error message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.my_part_recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.my_part_text, "field 'textView'", TextView.class);
    target.linPrice = Utils.findRequiredViewAsType(source, R.id.my_part_list_lin_price, "field 'linPrice'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MyPartListActivity target = this.target;
    // Unbinding works only once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.textView = null;
    target.linPrice = null;
  }
}
