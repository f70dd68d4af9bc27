/*
 * Binds the views of InquirySendActivity's layout to its fields by resource ID, and clears them
 * again on unbind. A constructor fills every field in one pass: single views first, then three
 * lists of four views each. unbind nulls the same fields and detaches from the activity, and a
 * second unbind throws. Fields are assigned directly, so InquirySendActivity must declare them
 * non-private in this package.
 */
package com.garmevik.activity.inquiry;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbefen.ui.BaseTopLayout;
import com.garmevik.mobile.R;
import com.garmevik.ui.audio.WaveSurfaceView;
import com.garmevik.ui.audio.WaveformView;

public class InquirySendActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null afterwards marks the bindings as cleared.
   */
  private InquirySendActivity target;

  /**
   * Uses the window's decor view as the root, so each ID is searched across the whole activity
   * window; the layout must already be inflated into the window, or the required lookups fail.
   */
  public InquirySendActivity_ViewBinding(InquirySendActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InquirySendActivity_ViewBinding(InquirySendActivity target, View source) {
    this.target = target;

    // Butter Knife's findRequiredViewAsType throws IllegalStateException when the ID is absent or
    // the view is not of the given class, and the quoted text names the field in that message. A
    // layout change that drops any of these IDs therefore fails here, at bind time.
    target.topLayout = Utils.findRequiredViewAsType(source, R.id.inquiry_top_layout, "field 'topLayout'", BaseTopLayout.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.inquiry_edit, "field 'editText'", EditText.class);
    target.bomLin = Utils.findRequiredViewAsType(source, R.id.inquiry_bom_lin, "field 'bomLin'", LinearLayout.class);
    target.textYY = Utils.findRequiredViewAsType(source, R.id.inquiry_audio_text_time, "field 'textYY'", TextView.class);
    target.mRelatAudio = Utils.findRequiredViewAsType(source, R.id.inquiry_relative_audio, "field 'mRelatAudio'", RelativeLayout.class);
    target.lin2 = Utils.findRequiredViewAsType(source, R.id.bom_lin_2, "field 'lin2'", LinearLayout.class);
    target.lin1 = Utils.findRequiredViewAsType(source, R.id.bom_lin_1, "field 'lin1'", RelativeLayout.class);
    target.imgRecording = Utils.findRequiredViewAsType(source, R.id.inquiry_img_recording, "field 'imgRecording'", ImageView.class);
    target.waveSfv = Utils.findRequiredViewAsType(source, R.id.inquiry_audio_surfaceView, "field 'waveSfv'", WaveSurfaceView.class);
    target.waveView = Utils.findRequiredViewAsType(source, R.id.inquiry_audio_formView, "field 'waveView'", WaveformView.class);
    target.imgDeleteAudio = Utils.findRequiredViewAsType(source, R.id.inquiry_img_delete_audio, "field 'imgDeleteAudio'", ImageView.class);
    target.imgPlay = Utils.findRequiredViewAsType(source, R.id.inquiry_img_play, "field 'imgPlay'", ImageView.class);
    target.textAudio = Utils.findRequiredViewAsType(source, R.id.inquiry_audio_text, "field 'textAudio'", TextView.class);
    target.bImgRecycler = Utils.findRequiredViewAsType(source, R.id.inquiry_bom_img_recycler, "field 'bImgRecycler'", RecyclerView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.inquiry_nested, "field 'scrollView'", NestedScrollView.class);
    target.topImgRecycler = Utils.findRequiredViewAsType(source, R.id.inquiry_choice_img_recycler, "field 'topImgRecycler'", RecyclerView.class);
    target.addMsgRecycler = Utils.findRequiredViewAsType(source, R.id.inquiry_add_msg_recycler, "field 'addMsgRecycler'", RecyclerView.class);
    target.userRecycler = Utils.findRequiredViewAsType(source, R.id.inquiry_choice_user_recycler, "field 'userRecycler'", RecyclerView.class);
    target.linUser = Utils.findRequiredViewAsType(source, R.id.inquiry_user_lin, "field 'linUser'", LinearLayout.class);
    // The only field bound as a plain View, so no type check is made for it.
    target.bomGoneView = Utils.findRequiredView(source, R.id.bom_gone_view, "field 'bomGoneView'");
    // listOf keeps argument order: index 0 is the _one view and index 3 the _four view, and any
    // code indexing these lists relies on that order. Each of the four entries is still required.
    target.linBomList = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.inquiry_bom_lin_one, "field 'linBomList'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.inquiry_bom_lin_two, "field 'linBomList'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.inquiry_bom_lin_three, "field 'linBomList'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.inquiry_bom_lin_four, "field 'linBomList'", LinearLayout.class));
    target.textList = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.inquiry_bom_text_one, "field 'textList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.inquiry_bom_text_two, "field 'textList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.inquiry_bom_text_three, "field 'textList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.inquiry_bom_text_four, "field 'textList'", TextView.class));
    target.imgBomList = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.inquiry_bom_img_one, "field 'imgBomList'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.inquiry_bom_img_two, "field 'imgBomList'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.inquiry_bom_img_three, "field 'imgBomList'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.inquiry_bom_img_four, "field 'imgBomList'", ImageView.class));
  }

  @Override
  public void unbind() {
    InquirySendActivity target = this.target;
    // Guards against a double unbind: the second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first means this binding no longer keeps the activity reachable, even
    // if a later step fails.
    this.target = null;

    // Nulling each field removes the activity's references to its views, so any use of these
    // fields after unbind sees null.
    target.topLayout = null;
    target.editText = null;
    target.bomLin = null;
    target.textYY = null;
    target.mRelatAudio = null;
    target.lin2 = null;
    target.lin1 = null;
    target.imgRecording = null;
    target.waveSfv = null;
    target.waveView = null;
    target.imgDeleteAudio = null;
    target.imgPlay = null;
    target.textAudio = null;
    target.bImgRecycler = null;
    target.scrollView = null;
    target.topImgRecycler = null;
    target.addMsgRecycler = null;
    target.userRecycler = null;
    target.linUser = null;
    target.bomGoneView = null;
    target.linBomList = null;
    target.textList = null;
    target.imgBomList = null;
  }
}
