/*
 * The constructor looks up each required view in source by id, casts it to its field's type and
 * stores it on target; a missing or mistyped view throws an exception naming the field. Six
 * clickable views get a DebouncingOnClickListener that forwards to target.onClick, so that single
 * handler must tell them apart by view id. The clickable views are also kept in fields so that
 * unbind can remove their listeners after nulling every target field.
 */
package com.garmevik.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garmevik.mobile.R;

/**
 * Fills the annotated fields of AppDialog from its inflated dialog_app view and routes the clicks
 * of its six @OnClick views to target.onClick. ButterKnife.bind(this, view) looks this class up by
 * name; unbind() undoes both and may run only once.
 */
public class AppDialog_ViewBinding implements Unbinder {
  /**
   * Null after unbind; this is how a repeated unbind is detected.
   */
  private AppDialog target;
  /**
   * This and the five fields below are kept only so unbind can detach each listener; the target
   * fields hold the same views.
   */
  private View view_btn_left;
  private View view_btn_right;
  private View view_minus;
  private View view_plus;
  private View view_btn_center;
  private View view_tv_cancel;

  public AppDialog_ViewBinding(final AppDialog target, View source) {
    this.target = target;

    // Reused for each clickable view: found first as a plain View, then cast for its field.
    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is absent or the view has
    // another type, and the description string names the field in that message.
    target.dialogLayout = Utils.findRequiredViewAsType(source, R.id.dialog_layout, "field 'dialogLayout'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.llContext = Utils.findRequiredViewAsType(source, R.id.ll_context, "field 'llContext'", LinearLayout.class);
    target.edtInput = Utils.findRequiredViewAsType(source, R.id.edit_input, "field 'edtInput'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_left, "field 'btnLeft' and method 'onClick'");
    target.btnLeft = Utils.castView(view, R.id.btn_left, "field 'btnLeft'", Button.class);
    view_btn_left = view;
    // DebouncingOnClickListener drops a click that arrives before the previous click's posted
    // re-enable has run, across all its instances, so a double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // btnLine and btnLine2 are plain Views with no cast and no listener.
    target.btnLine = Utils.findRequiredView(source, R.id.btn_line, "field 'btnLine'");
    view = Utils.findRequiredView(source, R.id.btn_right, "field 'btnRight' and method 'onClick'");
    target.btnRight = Utils.castView(view, R.id.btn_right, "field 'btnRight'", Button.class);
    view_btn_right = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.dialog_content, "field 'contentLayout'", LinearLayout.class);
    target.llCountView = Utils.findRequiredViewAsType(source, R.id.center_view, "field 'llCountView'", LinearLayout.class);
    // The minus and plus images share the buttons' onClick, so it has to branch on the view id.
    view = Utils.findRequiredView(source, R.id.minus, "field 'ivMinus' and method 'onClick'");
    target.ivMinus = Utils.castView(view, R.id.minus, "field 'ivMinus'", ImageView.class);
    view_minus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.edtCount = Utils.findRequiredViewAsType(source, R.id.edt_count, "field 'edtCount'", EditText.class);
    view = Utils.findRequiredView(source, R.id.plus, "field 'ivPlus' and method 'onClick'");
    target.ivPlus = Utils.castView(view, R.id.plus, "field 'ivPlus'", ImageView.class);
    view_plus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llCenter = Utils.findRequiredViewAsType(source, R.id.ll_center, "field 'llCenter'", LinearLayout.class);
    target.btnLine2 = Utils.findRequiredView(source, R.id.btn_line2, "field 'btnLine2'");
    view = Utils.findRequiredView(source, R.id.btn_center, "field 'btnCenter' and method 'onClick'");
    target.btnCenter = Utils.castView(view, R.id.btn_center, "field 'btnCenter'", Button.class);
    view_btn_center = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tvCancel is a TextView but is routed to the same handler as the buttons.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onClick'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    view_tv_cancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.sLayoutContent = Utils.findRequiredViewAsType(source, R.id.s_layout_content, "field 'sLayoutContent'", ScrollView.class);
    target.tvBottomTitle = Utils.findRequiredViewAsType(source, R.id.tv_bottom_title, "field 'tvBottomTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    AppDialog target = this.target;
    // A second unbind throws IllegalStateException instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbinding, every field reads null, so any later use of these views from the dialog
    // sees null.
    target.dialogLayout = null;
    target.tvTitle = null;
    target.tvContent = null;
    target.llContext = null;
    target.edtInput = null;
    target.btnLeft = null;
    target.btnLine = null;
    target.btnRight = null;
    target.contentLayout = null;
    target.llCountView = null;
    target.ivMinus = null;
    target.edtCount = null;
    target.ivPlus = null;
    target.llCenter = null;
    target.btnLine2 = null;
    target.btnCenter = null;
    target.tvCancel = null;
    target.llBottom = null;
    target.sLayoutContent = null;
    target.tvBottomTitle = null;

    // Clearing the listeners stops the views from holding the dialog through the anonymous
    // forwarding classes.
    view_btn_left.setOnClickListener(null);
    view_btn_left = null;
    view_btn_right.setOnClickListener(null);
    view_btn_right = null;
    view_minus.setOnClickListener(null);
    view_minus = null;
    view_plus.setOnClickListener(null);
    view_plus = null;
    view_btn_center.setOnClickListener(null);
    view_btn_center = null;
    view_tv_cancel.setOnClickListener(null);
    view_tv_cancel = null;
  }
}
