package com.garmevik.bean.shopbean;

import java.util.List;

/**
 * A lower level of the goods category tree; its own childList holds the level below it.
 */
public class ChildListEntity {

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
