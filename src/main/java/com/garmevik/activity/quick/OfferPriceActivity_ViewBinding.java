/*
 * Binds OfferPriceActivity's views to its fields and routes clicks on six of them to the
 * activity's single onViewClicked handler. The constructor looks up each id under a root view.
 * Plain views are cast and stored. Clickable ones are first fetched as a raw View, then cast into
 * the activity's field, kept in a binder field and given a debouncing listener. Every listener
 * forwards the clicked view, so onViewClicked must tell the six apart by the view's id. unbind
 * nulls the activity's fields, then detaches each listener through the stored views and drops
 * them. It may run only once.
 */
package com.garmevik.activity.quick;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telbefen.ui.BaseTopLayout;
import com.telbefen.ui.CircleImageView;
import com.garmevik.mobile.R;
import com.netease.nim.uikit.ImageTextView;

public class OfferPriceActivity_ViewBinding implements Unbinder {
  private OfferPriceActivity target;

  /**
   * Raw views that received click listeners, held so unbind can remove those listeners without
   * looking the views up again. Each is set once in the constructor and nulled in unbind.
   */
  private View relayView;
  private View chatView;
  private View sendOfferView;
  private View imgTextView;
  private View voiceView;
  private View addItemView;

  /**
   * Searches from the window's decor view, so call it only after the activity's content view is
   * set; otherwise the first required lookup throws.
   */
  public OfferPriceActivity_ViewBinding(OfferPriceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because each anonymous listener below captures it. Through those listeners the
   * views keep the activity reachable until unbind removes them.
   */
  public OfferPriceActivity_ViewBinding(final OfferPriceActivity target, View source) {
    this.target = target;

    target.tvOfferPrice = Utils.findRequiredViewAsType(source, R.id.tv_offer_price, "field 'tvOfferPrice'", TextView.class);
    View view;
    // Clickable views are found untyped first, so the same View can be stored in the binder and
    // given a listener. castView then checks the view against the field's class, and a wrong class
    // throws with the quoted field description.
    view = Utils.findRequiredView(source, R.id.bt_relay, "field 'btRelay' and method 'onViewClicked'");
    target.btRelay = Utils.castView(view, R.id.bt_relay, "field 'btRelay'", Button.class);
    relayView = view;
    // ButterKnife's DebouncingOnClickListener ignores clicks that arrive in quick succession, so a
    // burst of taps forwards only the first to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_chat, "field 'btChat' and method 'onViewClicked'");
    target.btChat = Utils.castView(view, R.id.bt_chat, "field 'btChat'", Button.class);
    chatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_send_offer, "field 'btSendOffer' and method 'onViewClicked'");
    target.btSendOffer = Utils.castView(view, R.id.bt_send_offer, "field 'btSendOffer'", Button.class);
    sendOfferView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // llBottom and the text, image and recycler views after it get no listener here, only a typed
    // field on the activity.
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.quick_item_img_text, "field 'quickItemImgText' and method 'onViewClicked'");
    target.quickItemImgText = Utils.castView(view, R.id.quick_item_img_text, "field 'quickItemImgText'", ImageTextView.class);
    imgTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvQuickItemName = Utils.findRequiredViewAsType(source, R.id.tv_quick_item_name, "field 'tvQuickItemName'", TextView.class);
    target.tvQuickItemSource = Utils.findRequiredViewAsType(source, R.id.tv_quick_item_source, "field 'tvQuickItemSource'", TextView.class);
    target.tvQuickItemCompany = Utils.findRequiredViewAsType(source, R.id.tv_quick_item_company, "field 'tvQuickItemCompany'", TextView.class);
    target.tvQuickItemOffer = Utils.findRequiredViewAsType(source, R.id.tv_quick_item_offer, "field 'tvQuickItemOffer'", TextView.class);
    target.tvQuickItemOfferTime = Utils.findRequiredViewAsType(source, R.id.tv_quick_item_offer_time, "field 'tvQuickItemOfferTime'", TextView.class);
    target.labelRecycler = Utils.findRequiredViewAsType(source, R.id.item_label_recycler, "field 'labelRecycler'", RecyclerView.class);
    target.imgRecycler = Utils.findRequiredViewAsType(source, R.id.quick_item_img_recycler, "field 'imgRecycler'", RecyclerView.class);
    target.itemTextRecycler = Utils.findRequiredViewAsType(source, R.id.quick_item_text_recycler, "field 'itemTextRecycler'", RecyclerView.class);
    target.offerRecycler = Utils.findRequiredViewAsType(source, R.id.offer_price_recycler, "field 'offerRecycler'", RecyclerView.class);
    target.tvQuickItemAddress = Utils.findRequiredViewAsType(source, R.id.tv_quick_item_address, "field 'tvQuickItemAddress'", TextView.class);
    target.tvQuickItemNum = Utils.findRequiredViewAsType(source, R.id.tv_quick_item_num, "field 'tvQuickItemNum'", TextView.class);
    target.imgVoice = Utils.findRequiredViewAsType(source, R.id.img_quick_item_voice, "field 'imgVoice'", ImageView.class);
    // imgVoice is bound as a plain field while its container rlVoice carries the click listener,
    // so onViewClicked receives the RelativeLayout, not the ImageView, as v for these taps.
    view = Utils.findRequiredView(source, R.id.rl_quick_item_voice, "field 'rlVoice' and method 'onViewClicked'");
    target.rlVoice = Utils.castView(view, R.id.rl_quick_item_voice, "field 'rlVoice'", RelativeLayout.class);
    voiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_add_item, "field 'imgAddItem' and method 'onViewClicked'");
    // imgAddItem is cast to CircleImageView, so the layout must declare that class for
    // img_add_item, or castView throws.
    target.imgAddItem = Utils.castView(view, R.id.img_add_item, "field 'imgAddItem'", CircleImageView.class);
    addItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // baseTop is the last lookup. If any earlier lookup fails, the listeners already attached stay
    // on their views while the constructor throws, so no binder is returned and unbind cannot
    // remove them.
    target.baseTop = Utils.findRequiredViewAsType(source, R.id.base_top, "field 'baseTop'", BaseTopLayout.class);
  }

  @Override
  public void unbind() {
    // Reading and clearing target before any other work makes a second unbind throw
    // IllegalStateException here. It stops before the call would reach the already-nulled view
    // fields below.
    OfferPriceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Activity fields are cleared first. The binder's own view references are still set at this
    // point and are used below to detach the listeners.
    target.tvOfferPrice = null;
    target.btRelay = null;
    target.btChat = null;
    target.btSendOffer = null;
    target.llBottom = null;
    target.quickItemImgText = null;
    target.tvQuickItemName = null;
    target.tvQuickItemSource = null;
    target.tvQuickItemCompany = null;
    target.tvQuickItemOffer = null;
    target.tvQuickItemOfferTime = null;
    target.labelRecycler = null;
    target.imgRecycler = null;
    target.itemTextRecycler = null;
    target.offerRecycler = null;
    target.tvQuickItemAddress = null;
    target.tvQuickItemNum = null;
    target.imgVoice = null;
    target.rlVoice = null;
    target.imgAddItem = null;
    target.baseTop = null;

    // Each listener is removed before its view reference is dropped, which also releases the
    // target the listener captured. The order within each pair matters, because the view cannot be
    // reached once it is nulled.
    relayView.setOnClickListener(null);
    relayView = null;
    chatView.setOnClickListener(null);
    chatView = null;
    sendOfferView.setOnClickListener(null);
    sendOfferView = null;
    imgTextView.setOnClickListener(null);
    imgTextView = null;
    voiceView.setOnClickListener(null);
    voiceView = null;
    addItemView.setOnClickListener(null);
    addItemView = null;
  }
}
