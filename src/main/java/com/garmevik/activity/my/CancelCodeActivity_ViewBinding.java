/*
 * ButterKnife-style binder that finds the code field and the two buttons by id and assigns them to
 * the activity's package-visible fields. The single-argument constructor searches the window's
 * decor view. unbind nulls those fields and throws if called again.
 */
package com.garmevik.activity.my;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmevik.mobile.R;

public class CancelCodeActivity_ViewBinding implements Unbinder {
  private CancelCodeActivity target;

  @UiThread
  public CancelCodeActivity_ViewBinding(CancelCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CancelCodeActivity_ViewBinding(CancelCodeActivity target, View source) {
    this.target = target;

    target.editCode = Utils.findRequiredViewAsType(source, R.id.cancel_user, "field 'editCode'", EditText.class);
    target.btnCode = Utils.findRequiredViewAsType(source, R.id.cancel_get_code, "field 'btnCode'", Button.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.cancel_get_btn_cancel, "field 'btnCancel'", Button.class);
  }

  @Override
  public void unbind() {
    CancelCodeActivity target = this.target;
    // A repeated unbind fails here, because the target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editCode = null;
    target.btnCode = null;
    target.btnCancel = null;
  }
}
