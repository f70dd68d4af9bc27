/*
 * Binds a CountClickView's count labels and its four plus/minus controls from a source view by
 * resource id, storing each on the target's fields. The four controls all forward clicks to the
 * target's single onClick method. The constructor does all lookups and listener wiring at once.
 * unbind reverses both steps and may run only once per binding.
 */
package com.garmevik.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garmevik.mobile.R;

public class CountClickView_ViewBinding implements Unbinder {
  private CountClickView target;

  /**
   * The four view fields keep the clickable views after the target's fields are cleared, so unbind
   * can still remove their listeners.
   */
  private View view2131297712;

  private View view2131297770;

  private View view2131297769;

  private View view2131297709;

  /**
   * Uses the target itself as the root to search, so its own child hierarchy must contain every id
   * below.
   */
  public CountClickView_ViewBinding(CountClickView target) {
    this(target, target);
  }

  public CountClickView_ViewBinding(final CountClickView target, View source) {
    this.target = target;

    View view;
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.tvTwoCount = Utils.findRequiredViewAsType(source, R.id.tv_two_count, "field 'tvTwoCount'", TextView.class);
    // Found and cast in two steps because the untyped view is also kept for the listener and for
    // unbind.
    view = Utils.findRequiredView(source, R.id.iv_plus, "field 'ivPlus' and method 'onClick'");
    target.ivPlus = Utils.castView(view, R.id.iv_plus, "field 'ivPlus'", ImageView.class);
    view2131297712 = view;
    // The debouncing listener filters rapid repeated clicks before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All four controls share this handler, so onClick must tell them apart by the clicked
        // view, for example by its id.
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_minus, "field 'ivMinus' and method 'onClick'");
    target.ivMinus = Utils.castView(view, R.id.iv_minus, "field 'ivMinus'", ImageView.class);
    view2131297709 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_minus, "field 'llMinus' and method 'onClick'");
    target.llMinus = Utils.castView(view, R.id.ll_minus, "field 'llMinus'", LinearLayout.class);
    view2131297769 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_plus, "field 'llPlus' and method 'onClick'");
    target.llPlus = Utils.castView(view, R.id.ll_plus, "field 'llPlus'", LinearLayout.class);
    view2131297770 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    CountClickView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any second unbind call hit the exception above.
    this.target = null;

    target.tvCount = null;
    target.tvTwoCount = null;
    target.ivPlus = null;
    target.ivMinus = null;
    target.llMinus = null;
    target.llPlus = null;

    // Removing listeners drops the anonymous listeners that hold the target, so the detached views
    // no longer reference it.
    view2131297712.setOnClickListener(null);
    view2131297712 = null;
    view2131297709.setOnClickListener(null);
    view2131297709 = null;
    view2131297769.setOnClickListener(null);
    view2131297769 = null;
    view2131297770.setOnClickListener(null);
    view2131297770 = null;
  }
}
