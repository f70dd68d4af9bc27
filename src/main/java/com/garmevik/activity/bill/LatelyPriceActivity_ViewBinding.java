/*
 * Binds LatelyPriceActivity to its views, found under a root view. It stores the cancel text view
 * in target.textCancel, sends clicks from ten text views to target.onClickView, and collects those
 * same ten views into target.textList. The constructor needs the activity's layout to be in place,
 * because each lookup throws when a view is missing. unbind undoes every step and can run only
 * once.
 */
package com.garmevik.activity.bill;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garmevik.mobile.R;

public class LatelyPriceActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  private LatelyPriceActivity target;

  /**
   * Each of these fields keeps a clicked view so that unbind can later remove its listener.
   * Nothing else reads them.
   */
  private View view2131297721;

  private View view2131297723;

  private View view2131297724;

  private View view2131297725;

  private View view2131297726;

  private View view2131297727;

  private View view2131297728;

  private View view2131297729;

  private View view2131297730;

  private View view2131297722;

  /**
   * Searches under the window's decor view, so the activity must already have a window with its
   * content set.
   */
  public LatelyPriceActivity_ViewBinding(LatelyPriceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LatelyPriceActivity_ViewBinding(final LatelyPriceActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is not found or the view is not a TextView. The quoted text names the field
    // in that error message.
    target.textCancel = Utils.findRequiredViewAsType(source, R.id.lately_price_text_cancel, "field 'textCancel'", TextView.class);
    // All ten text views share one handler, onClickView, so that handler has to tell them apart by
    // the view it receives.
    view = Utils.findRequiredView(source, R.id.lately_price_text1, "method 'onClickView'");
    view2131297721 = view;
    // The debouncing listener drops a click that follows another too quickly, so a fast double tap
    // calls onClickView only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lately_price_text2, "method 'onClickView'");
    view2131297723 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lately_price_text3, "method 'onClickView'");
    view2131297724 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lately_price_text4, "method 'onClickView'");
    view2131297725 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lately_price_text5, "method 'onClickView'");
    view2131297726 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lately_price_text6, "method 'onClickView'");
    view2131297727 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lately_price_text7, "method 'onClickView'");
    view2131297728 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lately_price_text8, "method 'onClickView'");
    view2131297729 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lately_price_text9, "method 'onClickView'");
    view2131297730 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    // The view for lately_price_text10 is stored in view2131297722, which is declared last among
    // the fields. unbind clears each field by name, so declaration order plays no part.
    view = Utils.findRequiredView(source, R.id.lately_price_text10, "method 'onClickView'");
    view2131297722 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    // Lists the views in order, text1 through text10, so index 0 is lately_price_text1 and index 9
    // is lately_price_text10. Each view is looked up again here instead of reusing the references
    // kept for clicks.
    target.textList = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.lately_price_text1, "field 'textList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.lately_price_text2, "field 'textList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.lately_price_text3, "field 'textList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.lately_price_text4, "field 'textList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.lately_price_text5, "field 'textList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.lately_price_text6, "field 'textList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.lately_price_text7, "field 'textList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.lately_price_text8, "field 'textList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.lately_price_text9, "field 'textList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.lately_price_text10, "field 'textList'", TextView.class));
  }

  @Override
  public void unbind() {
    // Copies target into a local and nulls the field before clearing anything, so any later unbind
    // sees null and throws.
    LatelyPriceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the activity's view fields so they stop pointing at views from the old layout.
    target.textCancel = null;
    target.textList = null;

    // Removing each listener ends the anonymous listener's hold on the activity. The view
    // reference is dropped afterwards.
    view2131297721.setOnClickListener(null);
    view2131297721 = null;
    view2131297723.setOnClickListener(null);
    view2131297723 = null;
    view2131297724.setOnClickListener(null);
    view2131297724 = null;
    view2131297725.setOnClickListener(null);
    view2131297725 = null;
    view2131297726.setOnClickListener(null);
    view2131297726 = null;
    view2131297727.setOnClickListener(null);
    view2131297727 = null;
    view2131297728.setOnClickListener(null);
    view2131297728 = null;
    view2131297729.setOnClickListener(null);
    view2131297729 = null;
    view2131297730.setOnClickListener(null);
    view2131297730 = null;
    view2131297722.setOnClickListener(null);
    view2131297722 = null;
  }
}
