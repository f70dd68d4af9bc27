/*
 * Binds the views of the offer-detail screen into the matching fields of a SeeOfferActivity, and
 * clears them again on unbind. Each field is looked up by its resource id under one root view and
 * cast to the declared widget type. unbind() must run at most once per binding, and the activity
 * must not use these fields after it.
 */
package com.garmevik.activity.quick;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmevik.mobile.R;
import com.garmevik.ui.NoScrollViewPager;
import com.netease.nim.uikit.ImageTextView;

public class SeeOfferActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in. It is nulled by unbind(), which is how a second
   * unbind call is detected.
   */
  private SeeOfferActivity target;

  /**
   * Uses the activity window's decor view as the search root, so this form only works once the
   * activity's content view has been set.
   */
  public SeeOfferActivity_ViewBinding(SeeOfferActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The source view is the root under which every id below must exist; all lookups run in order
   * inside this constructor.
   */
  public SeeOfferActivity_ViewBinding(SeeOfferActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException if the id is absent or the view has
    // another type. The quoted field name is used only in that error message, so a layout missing
    // any one of these ids fails here rather than later.
    target.quickItemImgText = Utils.findRequiredViewAsType(source, R.id.quick_item_img_text, "field 'quickItemImgText'", ImageTextView.class);
    target.tvQuickItemName = Utils.findRequiredViewAsType(source, R.id.tv_quick_item_name, "field 'tvQuickItemName'", TextView.class);
    target.tvQuickItemSource = Utils.findRequiredViewAsType(source, R.id.tv_quick_item_source, "field 'tvQuickItemSource'", TextView.class);
    target.tvQuickItemCompany = Utils.findRequiredViewAsType(source, R.id.tv_quick_item_company, "field 'tvQuickItemCompany'", TextView.class);
    target.tvQuickItemOffer = Utils.findRequiredViewAsType(source, R.id.tv_quick_item_offer, "field 'tvQuickItemOffer'", TextView.class);
    target.tvQuickItemOfferTime = Utils.findRequiredViewAsType(source, R.id.tv_quick_item_offer_time, "field 'tvQuickItemOfferTime'", TextView.class);
    target.labelRecycler = Utils.findRequiredViewAsType(source, R.id.item_label_recycler, "field 'labelRecycler'", RecyclerView.class);
    target.itemTextRecycler = Utils.findRequiredViewAsType(source, R.id.quick_item_text_recycler, "field 'itemTextRecycler'", RecyclerView.class);
    target.imgQuickItemVoice = Utils.findRequiredViewAsType(source, R.id.img_quick_item_voice, "field 'imgQuickItemVoice'", ImageView.class);
    target.imgRecycler = Utils.findRequiredViewAsType(source, R.id.quick_item_img_recycler, "field 'imgRecycler'", RecyclerView.class);
    target.tvQuickItemAddress = Utils.findRequiredViewAsType(source, R.id.tv_quick_item_address, "field 'tvQuickItemAddress'", TextView.class);
    target.tvAllcut = Utils.findRequiredViewAsType(source, R.id.tv_all_cut, "field 'tvAllcut'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.see_offer_toolbar, "field 'mToolbar'", Toolbar.class);
    target.collapseToolbar = Utils.findRequiredViewAsType(source, R.id.collapse_toolbar, "field 'collapseToolbar'", CollapsingToolbarLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.see_offer_appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.parityBuyGoodsCoordinator = Utils.findRequiredViewAsType(source, R.id.parity_buy_goods_coordinator, "field 'parityBuyGoodsCoordinator'", CoordinatorLayout.class);
    target.seeOfferBackImg = Utils.findRequiredViewAsType(source, R.id.see_offer_back_img, "field 'seeOfferBackImg'", ImageView.class);
    target.rlVoice = Utils.findRequiredViewAsType(source, R.id.rl_quick_item_voice, "field 'rlVoice'", RelativeLayout.class);
    target.tvVoice = Utils.findRequiredViewAsType(source, R.id.tv_quick_item_voice, "field 'tvVoice'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.see_offer_tab, "field 'tabLayout'", TabLayout.class);
    // viewPager is bound as the app's own NoScrollViewPager, so the layout element must be that
    // class or a subclass for the cast to succeed.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.see_offer_view_pager, "field 'viewPager'", NoScrollViewPager.class);
  }

  @Override
  public void unbind() {
    // Copies the target into a local before clearing the field, so the views can still be nulled
    // after the binding forgets the activity.
    SeeOfferActivity target = this.target;
    // A second unbind() finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is reset to null here. A field added above also needs a
    // line in this list.
    target.quickItemImgText = null;
    target.tvQuickItemName = null;
    target.tvQuickItemSource = null;
    target.tvQuickItemCompany = null;
    target.tvQuickItemOffer = null;
    target.tvQuickItemOfferTime = null;
    target.labelRecycler = null;
    target.itemTextRecycler = null;
    target.imgQuickItemVoice = null;
    target.imgRecycler = null;
    target.tvQuickItemAddress = null;
    target.tvAllcut = null;
    target.mToolbar = null;
    target.collapseToolbar = null;
    target.appBarLayout = null;
    target.parityBuyGoodsCoordinator = null;
    target.seeOfferBackImg = null;
    target.rlVoice = null;
    target.tvVoice = null;
    target.tabLayout = null;
    target.viewPager = null;
  }
}
