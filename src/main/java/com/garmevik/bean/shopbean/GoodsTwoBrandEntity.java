/*
 * Wraps one list of flat entries, each holding only an id and a brand name. Unlike the entries in
 * ShopBrandFourBean, these have no childList.
 */
package com.garmevik.bean.shopbean;

import java.util.List;

/**
 * Second level of the brand tree: the series under one brand.
 */
public class GoodsTwoBrandEntity {

   private List<GoodsBrandListEntity> goodsBrandList;

   public List<GoodsBrandListEntity> getGoodsBrandList() {
      return goodsBrandList;
   }

   public void setGoodsBrandList(List<GoodsBrandListEntity> goodsBrandList) {
      this.goodsBrandList = goodsBrandList;
   }

   /**
    * When a reply leaves out the id, it stays at the int default of 0.
    */
   public static class GoodsBrandListEntity {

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
}
