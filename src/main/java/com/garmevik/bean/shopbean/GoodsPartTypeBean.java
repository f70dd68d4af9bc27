/*
 * Plain holder for one list of classification tree entries, stored and returned as given without
 * copying.
 */
package com.garmevik.bean.shopbean;

import java.util.List;

public class GoodsPartTypeBean {

   private List<GoodsClassifyTreeEntity> goodsClassifyTree;

   public List<GoodsClassifyTreeEntity> getGoodsClassifyTree() {
      return goodsClassifyTree;
   }

   public void setGoodsClassifyTree(List<GoodsClassifyTreeEntity> goodsClassifyTree) {
      this.goodsClassifyTree = goodsClassifyTree;
   }

}
