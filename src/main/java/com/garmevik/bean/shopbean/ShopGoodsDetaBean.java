/*
 * Detail data for one goods item, split into a descriptive part and a sale part held as two nested
 * static classes. The outer class only carries one reference to each, and both stay null until
 * their setters run. Each nested class fills every one of its own fields in its constructor, so a
 * freshly built nested instance returns empty strings or zeros rather than null until a setter
 * stores something else.
 */
package com.garmevik.bean.shopbean;

public class ShopGoodsDetaBean {

   /**
    * Null until set. Callers reading baseInfo or saleInfo from a new outer bean must check for
    * null even though the nested types have non-null defaults.
    */
   private BaseInfoEntity baseInfo;
   private SaleInfoEntity saleInfo;

   public BaseInfoEntity getBaseInfo() {
      return baseInfo;
   }

   public void setBaseInfo(BaseInfoEntity baseInfo) {
      this.baseInfo = baseInfo;
   }

   public SaleInfoEntity getSaleInfo() {
      return saleInfo;
   }

   public void setSaleInfo(SaleInfoEntity saleInfo) {
      this.saleInfo = saleInfo;
   }

   /**
    * Descriptive data for the goods item. Every text field is a single String, including the image
    * fields and expireDate, so any splitting into several images or parsing into a date happens
    * outside this class.
    */
   public static class BaseInfoEntity {

      /**
       * fitBrandIds and its three numbered variants _0, _1 and _2 are independent fields. Setting
       * one does not update the others, so keeping them consistent is up to whoever fills the
       * bean.
       */
      private String fitBrandIds_0;
      private String brandName;
      private String originPlace;
      /**
       * classifyId and its _0 and _1 variants are ints defaulting to 0, so this class cannot tell
       * an unset id apart from a real id of 0.
       */
      private int classifyId;
      private String fitBrandIds_1;
      private String fitBrandIds_2;
      private String remark;
      private String saleUnit;
      /**
       * commonBrand, commonBrand_0 and commonBrand_1 are likewise separate fields with no link
       * kept between them.
       */
      private String commonBrand;
      private String fitBrandIds;
      private String changeCode;
      private String detailImages;
      private String expireDate;
      private String goodsCode;
      private String position;
      private String scrollImages;
      private String goodsName;
      private String commonBrand_1;
      private int classifyId_1;
      private String commonBrand_0;
      private int classifyId_0;
      /**
       * startNumber and dosage are plain ints with no range check, so negative or zero values are
       * stored as given.
       */
      private int startNumber;
      private int dosage;
      private String brandCode;
      private String manufCode;

      public int getStartNumber() {
         return startNumber;
      }

      public void setStartNumber(int startNumber) {
         this.startNumber = startNumber;
      }

      public int getDosage() {
         return dosage;
      }

      public void setDosage(int dosage) {
         this.dosage = dosage;
      }

      /**
       * Sets all 25 fields to an empty string or 0, so a bean built here and only partly filled
       * returns empty text rather than null for missing strings. A setter that is given null still
       * stores null.
       */
      public BaseInfoEntity() {
         fitBrandIds_0 = "";
         brandName = "";
         originPlace = "";
         classifyId = 0;
         fitBrandIds_1 = "";
         fitBrandIds_2 = "";
         remark = "";
         saleUnit = "";
         commonBrand = "";
         fitBrandIds = "";
         changeCode = "";
         detailImages = "";
         expireDate = "";
         goodsCode = "";
         position = "";
         scrollImages = "";
         goodsName = "";
         commonBrand_1 = "";
         classifyId_1 = 0;
         commonBrand_0 = "";
         classifyId_0 = 0;
         startNumber = 0;
         dosage = 0;
         brandCode = "";
         manufCode = "";
      }

      public String getFitBrandIds_0() {
         return fitBrandIds_0;
      }

      public void setFitBrandIds_0(String fitBrandIds_0) {
         this.fitBrandIds_0 = fitBrandIds_0;
      }

      public String getBrandName() {
         return brandName;
      }

      public void setBrandName(String brandName) {
         this.brandName = brandName;
      }

      public String getOriginPlace() {
         return originPlace;
      }

      public void setOriginPlace(String originPlace) {
         this.originPlace = originPlace;
      }

      public int getClassifyId() {
         return classifyId;
      }

      public void setClassifyId(int classifyId) {
         this.classifyId = classifyId;
      }

      public String getFitBrandIds_1() {
         return fitBrandIds_1;
      }

      public void setFitBrandIds_1(String fitBrandIds_1) {
         this.fitBrandIds_1 = fitBrandIds_1;
      }

      public String getFitBrandIds_2() {
         return fitBrandIds_2;
      }

      public void setFitBrandIds_2(String fitBrandIds_2) {
         this.fitBrandIds_2 = fitBrandIds_2;
      }

      public String getRemark() {
         return remark;
      }

      public void setRemark(String remark) {
         this.remark = remark;
      }

      public String getSaleUnit() {
         return saleUnit;
      }

      public void setSaleUnit(String saleUnit) {
         this.saleUnit = saleUnit;
      }

      public String getCommonBrand() {
         return commonBrand;
      }

      public void setCommonBrand(String commonBrand) {
         this.commonBrand = commonBrand;
      }

      public String getFitBrandIds() {
         return fitBrandIds;
      }

      public void setFitBrandIds(String fitBrandIds) {
         this.fitBrandIds = fitBrandIds;
      }

      public String getChangeCode() {
         return changeCode;
      }

      public void setChangeCode(String changeCode) {
         this.changeCode = changeCode;
      }

      public String getDetailImages() {
         return detailImages;
      }

      public void setDetailImages(String detailImages) {
         this.detailImages = detailImages;
      }

      public String getExpireDate() {
         return expireDate;
      }

      public void setExpireDate(String expireDate) {
         this.expireDate = expireDate;
      }

      public String getGoodsCode() {
         return goodsCode;
      }

      public void setGoodsCode(String goodsCode) {
         this.goodsCode = goodsCode;
      }

      public String getPosition() {
         return position;
      }

      public void setPosition(String position) {
         this.position = position;
      }

      public String getScrollImages() {
         return scrollImages;
      }

      public void setScrollImages(String scrollImages) {
         this.scrollImages = scrollImages;
      }

      public String getGoodsName() {
         return goodsName;
      }

      public void setGoodsName(String goodsName) {
         this.goodsName = goodsName;
      }

      public String getCommonBrand_1() {
         return commonBrand_1;
      }

      public void setCommonBrand_1(String commonBrand_1) {
         this.commonBrand_1 = commonBrand_1;
      }

      public int getClassifyId_1() {
         return classifyId_1;
      }

      public void setClassifyId_1(int classifyId_1) {
         this.classifyId_1 = classifyId_1;
      }

      public String getCommonBrand_0() {
         return commonBrand_0;
      }

      public void setCommonBrand_0(String commonBrand_0) {
         this.commonBrand_0 = commonBrand_0;
      }

      public int getClassifyId_0() {
         return classifyId_0;
      }

      public void setClassifyId_0(int classifyId_0) {
         this.classifyId_0 = classifyId_0;
      }

      public String getBrandCode() {
         return brandCode;
      }

      public void setBrandCode(String brandCode) {
         this.brandCode = brandCode;
      }

      public String getManufCode() {
         return manufCode;
      }

      public void setManufCode(String manufCode) {
         this.manufCode = manufCode;
      }
   }

   /**
    * Sale figures for the goods item: back gold and stock count as ints, and the price as a float.
    */
   public static class SaleInfoEntity {
      private int backGold;
      private int inventoryNum;
      /**
       * A float keeps only about seven significant digits, so a price of 12345.67 is stored as
       * 12345.669921875 and can print off by a fraction of a cent.
       */
      private float rmbPrice;

      /**
       * Zeroes all three fields. The assignments only repeat Java's defaults for these primitive
       * types.
       */
      public SaleInfoEntity() {
         backGold = 0;
         inventoryNum = 0;
         rmbPrice = 0;
      }

      /**
       * Returns an int, while ShopGoodsBean keeps back gold as a double. Moving a value from there
       * to here needs a cast that drops the fraction, so 2.9 becomes 2.
       */
      public int getBackGold() {
         return backGold;
      }

      public void setBackGold(int backGold) {
         this.backGold = backGold;
      }

      public int getInventoryNum() {
         return inventoryNum;
      }

      public void setInventoryNum(int inventoryNum) {
         this.inventoryNum = inventoryNum;
      }

      public float getRmbPrice() {
         return rmbPrice;
      }

      public void setRmbPrice(float rmbPrice) {
         this.rmbPrice = rmbPrice;
      }
   }
}
