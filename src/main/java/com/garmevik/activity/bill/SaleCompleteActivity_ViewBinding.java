/*
 * Binds SaleCompleteActivity's five buttons to its single onClickView handler and keeps the
 * audited button in target.btnAudited. Each clicked view is also stored in a field so that unbind
 * can remove its listener. unbind clears btnAudited and every listener, and throws if it is called
 * a second time.
 */
package com.garmevik.activity.bill;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garmevik.mobile.R;

public class SaleCompleteActivity_ViewBinding implements Unbinder {
  private SaleCompleteActivity target;

  private View view2131298719;

  private View view2131298722;

  private View view2131298718;

  private View view2131298720;

  private View view2131298721;

  /**
   * Searches under the window's decor view, so the layout must be set before this runs.
   */
  public SaleCompleteActivity_ViewBinding(SaleCompleteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SaleCompleteActivity_ViewBinding(final SaleCompleteActivity target, View source) {
    this.target = target;

    View view;
    // A single lookup serves both the btnAudited field and its click binding. castView throws if
    // that view is not a Button.
    view = Utils.findRequiredView(source, R.id.sale_complete_btn_audited, "field 'btnAudited' and method 'onClickView'");
    target.btnAudited = Utils.castView(view, R.id.sale_complete_btn_audited, "field 'btnAudited'", Button.class);
    view2131298719 = view;
    // Debounced, so a quick second tap on a button is dropped instead of reaching onClickView
    // again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    // The other four buttons are bound for clicks only. Their views are kept in fields purely so
    // unbind can reach them.
    view = Utils.findRequiredView(source, R.id.sale_complete_btn_see, "method 'onClickView'");
    view2131298722 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sale_complete_btn_add, "method 'onClickView'");
    view2131298718 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sale_complete_btn_close, "method 'onClickView'");
    view2131298720 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sale_complete_btn_printing, "method 'onClickView'");
    view2131298721 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Nulling target first makes any repeat call fail with the IllegalStateException above.
    SaleCompleteActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnAudited = null;

    // Each listener is removed before its field is cleared, so the button no longer reaches the
    // activity.
    view2131298719.setOnClickListener(null);
    view2131298719 = null;
    view2131298722.setOnClickListener(null);
    view2131298722 = null;
    view2131298718.setOnClickListener(null);
    view2131298718 = null;
    view2131298720.setOnClickListener(null);
    view2131298720 = null;
    view2131298721.setOnClickListener(null);
    view2131298721 = null;
  }
}
