/*
 * Wraps a two-level list. Each GoodsBrandListEntity is a model with an id and a name, and its
 * childList holds the years below it, each again an id and a name.
 */
package com.garmevik.bean.shopbean;

import java.util.List;

/**
 * Models under one series, each with its model years in childList.
 */
public class ShopBrandFourBean {

   private List<GoodsBrandListEntity> goodsBrandList;

   public List<GoodsBrandListEntity> getGoodsBrandList() {
      return goodsBrandList;
   }

   public void setGoodsBrandList(List<GoodsBrandListEntity> goodsBrandList) {
      this.goodsBrandList = goodsBrandList;
   }

   /**
    * Inside this class, the simple name ChildListEntity refers to the nested class below, not to
    * the package's category ChildListEntity. The nested class hides the package one, so childList
    * holds id and brandName entries with no classifyName.
    */
   public static class GoodsBrandListEntity {

      private int id;
      private String brandName;
      private List<ChildListEntity> childList;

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

      public List<ChildListEntity> getChildList() {
         return childList;
      }

      public void setChildList(List<ChildListEntity> childList) {
         this.childList = childList;
      }

      /**
       * Has no list of its own, so the tree ends at this level.
       */
      public static class ChildListEntity {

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
}
