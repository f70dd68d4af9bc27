/*
 * Butter Knife binding for MessageInfoActivity. The constructor looks up eight TextViews by id
 * under a root view and assigns them to the activity's fields, and unbind sets those fields back
 * to null. findRequiredViewAsType fails when a view is missing or has the wrong type, and the
 * string argument names the field in that error.
 */
package com.garmevik.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmevik.mobile.R;

public class MessageInfoActivity_ViewBinding implements Unbinder {
  private MessageInfoActivity target;

  @UiThread
  public MessageInfoActivity_ViewBinding(MessageInfoActivity target) {
    // With no root view given, the activity window's decor view is the root, so every id must
    // exist in the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageInfoActivity_ViewBinding(MessageInfoActivity target, View source) {
    this.target = target;

    // The id message_info_text_timme binds to textTime; the code spells it this way, and the field
    // and id must stay paired.
    target.textNotice = Utils.findRequiredViewAsType(source, R.id.message_info_text_notice, "field 'textNotice'", TextView.class);
    target.textTime = Utils.findRequiredViewAsType(source, R.id.message_info_text_timme, "field 'textTime'", TextView.class);
    target.textMsg1 = Utils.findRequiredViewAsType(source, R.id.message_info_text1, "field 'textMsg1'", TextView.class);
    target.textMsg2 = Utils.findRequiredViewAsType(source, R.id.message_info_text2, "field 'textMsg2'", TextView.class);
    target.textMsg3 = Utils.findRequiredViewAsType(source, R.id.message_info_text3, "field 'textMsg3'", TextView.class);
    target.textMsg4 = Utils.findRequiredViewAsType(source, R.id.message_info_text4, "field 'textMsg4'", TextView.class);
    target.textMsg5 = Utils.findRequiredViewAsType(source, R.id.message_info_text5, "field 'textMsg5'", TextView.class);
    target.textMsg6 = Utils.findRequiredViewAsType(source, R.id.message_info_text6, "field 'textMsg6'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageInfoActivity target = this.target;
    // A second unbind throws IllegalStateException, because target is nulled the first time. The
    // local copy keeps the activity reachable while its fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textNotice = null;
    target.textTime = null;
    target.textMsg1 = null;
    target.textMsg2 = null;
    target.textMsg3 = null;
    target.textMsg4 = null;
    target.textMsg5 = null;
    target.textMsg6 = null;
  }
}
