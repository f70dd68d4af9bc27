package com.garmevik.bean.shopbean;

import java.util.List;

/**
 * Top level of the shop's goods category tree: id, name and the next level down.
 */
public class GoodsClassifyTreeEntity {

   private int id;
   private String classifyName;
   private List<ChildListEntity> childList;

   public int getId() {
      return id;
   }

   public void setId(int id) {
      this.id = id;
   }

   public String getClassifyName() {
      return classifyName;
   }

   public void setClassifyName(String classifyName) {
      this.classifyName = classifyName;
   }

   public List<ChildListEntity> getChildList() {
      return childList;
   }

   public void setChildList(List<ChildListEntity> childList) {
      this.childList = childList;
   }
}
