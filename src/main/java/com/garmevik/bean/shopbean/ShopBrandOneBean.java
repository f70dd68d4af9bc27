/*
 * Plain holder for one list of brand entries, stored and returned by reference without copying.
 */
package com.garmevik.bean.shopbean;

import java.util.List;

public class ShopBrandOneBean {

   private List<GoodsbrandListEntity> goodsbrandList;

   public List<GoodsbrandListEntity> getGoodsbrandList() {
      return goodsbrandList;
   }

   public void setGoodsbrandList(List<GoodsbrandListEntity> goodsbrandList) {
      this.goodsbrandList = goodsbrandList;
   }

}
