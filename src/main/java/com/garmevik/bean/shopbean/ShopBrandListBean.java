package com.garmevik.bean.shopbean;

/**
 * One car brand of the shop's brand list.
 */
public class ShopBrandListBean {

   private int id;
   private String brandName;

   public int getId() {
      return id;
   }

   public void setId(int id) {
      this.id = id;
   }

   public String getBrandName() {
      return brandName;
   }

   public void setBrandName(String brandName) {
      this.brandName = brandName;
   }
}
