/*
 * Binds StoreInfoActivity's view fields to their layout ids and clears them again. The
 * one-argument constructor searches the activity window's decor view; the two-argument one looks
 * up each id in the given source view, requiring it to exist and to have the stated type, with the
 * quoted field name used in the failure message. unbind nulls every field set here and may be
 * called only once per binding.
 */
package com.garmevik.activity.store;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.garmevik.mobile.R;

public class StoreInfoActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are assigned; set to null by unbind, which marks the bindings as
   * cleared.
   */
  private StoreInfoActivity target;

  public StoreInfoActivity_ViewBinding(StoreInfoActivity target) {
    // The decor view is the root of the whole window, so every id in the activity's content layout
    // can be found under it.
    this(target, target.getWindow().getDecorView());
  }

  public StoreInfoActivity_ViewBinding(StoreInfoActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, naming the field in the
    // message, so a layout mismatch fails here rather than at first use.
    target.imgLogo = Utils.findRequiredViewAsType(source, R.id.store_info_img_logo, "field 'imgLogo'", ImageView.class);
    target.textName = Utils.findRequiredViewAsType(source, R.id.store_info_text_name, "field 'textName'", TextView.class);
    target.textBrand = Utils.findRequiredViewAsType(source, R.id.store_info_text_brand, "field 'textBrand'", TextView.class);
    target.textMobile = Utils.findRequiredViewAsType(source, R.id.store_info_text_mobile, "field 'textMobile'", TextView.class);
    target.textAddress = Utils.findRequiredViewAsType(source, R.id.store_info_text_address, "field 'textAddress'", TextView.class);
    target.textContent = Utils.findRequiredViewAsType(source, R.id.store_info_text_content, "field 'textContent'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.store_info_recycler1, "field 'recyclerView'", RecyclerView.class);
    target.img1 = Utils.findRequiredViewAsType(source, R.id.store_info_img_1, "field 'img1'", ImageView.class);
    target.img2 = Utils.findRequiredViewAsType(source, R.id.store_info_img_2, "field 'img2'", ImageView.class);
    target.img3 = Utils.findRequiredViewAsType(source, R.id.store_info_img_3, "field 'img3'", ImageView.class);
    target.img4 = Utils.findRequiredViewAsType(source, R.id.store_info_img_4, "field 'img4'", ImageView.class);
    target.img5 = Utils.findRequiredViewAsType(source, R.id.store_info_img_5, "field 'img5'", ImageView.class);
    target.img6 = Utils.findRequiredViewAsType(source, R.id.store_info_img_6, "field 'img6'", ImageView.class);
    target.img7 = Utils.findRequiredViewAsType(source, R.id.store_info_img_7, "field 'img7'", ImageView.class);
    target.img8 = Utils.findRequiredViewAsType(source, R.id.store_info_img_8, "field 'img8'", ImageView.class);
    target.img9 = Utils.findRequiredViewAsType(source, R.id.store_info_img_9, "field 'img9'", ImageView.class);
    target.imgReg = Utils.findRequiredViewAsType(source, R.id.store_info_img_reg, "field 'imgReg'", ImageView.class);
    target.textImg1 = Utils.findRequiredViewAsType(source, R.id.store_info_text_see_img_1, "field 'textImg1'", TextView.class);
    target.textImg2 = Utils.findRequiredViewAsType(source, R.id.store_info_text_see_img_2, "field 'textImg2'", TextView.class);
    target.textImg3 = Utils.findRequiredViewAsType(source, R.id.store_info_text_see_img_3, "field 'textImg3'", TextView.class);
    target.bgaBanner = Utils.findRequiredViewAsType(source, R.id.store_info_banner, "field 'bgaBanner'", BGABanner.class);
  }

  @Override
  public void unbind() {
    StoreInfoActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped first, so the binding no longer holds the activity.
    this.target = null;

    // Nulling every field releases the activity's references to the view tree.
    target.imgLogo = null;
    target.textName = null;
    target.textBrand = null;
    target.textMobile = null;
    target.textAddress = null;
    target.textContent = null;
    target.recyclerView = null;
    target.img1 = null;
    target.img2 = null;
    target.img3 = null;
    target.img4 = null;
    target.img5 = null;
    target.img6 = null;
    target.img7 = null;
    target.img8 = null;
    target.img9 = null;
    target.imgReg = null;
    target.textImg1 = null;
    target.textImg2 = null;
    target.textImg3 = null;
    target.bgaBanner = null;
  }
}
