/*
 * Plain data holder for one order line, with its part name, purchase and shipping numbers, pickup
 * details, brand, urgency, sale count, status, supplier and inventory ids. Every String field
 * starts as "" and the int status starts at 0, so a fresh instance never returns null from a
 * getter. Each accessor reads or writes one field directly, with no checks or conversion.
 */
package com.garmevik.fragment.order;

public class InfoGoodsGroupGroupEntity {
    /**
     * The "" defaults hold only until a setter runs: setters store their argument as is, so
     * passing null makes the matching getter return null afterwards.
     */
    private String Id = "";    //ID
    private String ComponentName = "";   //配件名称
    private String PurchaseNumber = "";  //采购单号
    private String WareNumber = "";  //发货单号
    private String Adrress = "";   //现货地址
    private String PickUpTime = ""; //取货时间
    private String PickUpper = "";  //取货人
    private String Brand = ""; //品牌商
    private String IsUrgent = "";  //是否紧急
    /**
     * The sale count is kept as text, so callers must parse it themselves before doing any
     * arithmetic.
     */
    private String SaleCounts = "";  //销售数量
    /**
     * Unlike the other fields this one is a plain int, so an unset status reads as 0 rather than
     * "".
     */
    private int OrderStatus = 0;  //采购状态
    private String Supplier = "";  //供应商名称
    private String InventoryId = "";  //配件库存ID = id
    /**
     * Kept as a single String despite the plural name; nothing here splits it or checks its
     * format.
     */
    private String OriInventoryIds = ""; //ID

    public String getSupplier() {
        return Supplier;
    }

    public void setSupplier(String supplier) {
        Supplier = supplier;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getComponentName() {
        return ComponentName;
    }

    public void setComponentName(String componentName) {
        ComponentName = componentName;
    }

    public String getPurchaseNumber() {
        return PurchaseNumber;
    }

    public void setPurchaseNumber(String purchaseNumber) {
        PurchaseNumber = purchaseNumber;
    }

    public String getWareNumber() {
        return WareNumber;
    }

    public void setWareNumber(String wareNumber) {
        WareNumber = wareNumber;
    }

    public String getAdrress() {
        return Adrress;
    }

    public void setAdrress(String adrress) {
        Adrress = adrress;
    }

    public String getPickUpTime() {
        return PickUpTime;
    }

    public void setPickUpTime(String pickUpTime) {
        PickUpTime = pickUpTime;
    }

    public String getPickUpper() {
        return PickUpper;
    }

    public void setPickUpper(String pickUpper) {
        PickUpper = pickUpper;
    }

    public String getBrand() {
        return Brand;
    }

    public void setBrand(String brand) {
        Brand = brand;
    }

    public String getIsUrgent() {
        return IsUrgent;
    }

    public void setIsUrgent(String isUrgent) {
        IsUrgent = isUrgent;
    }

    public String getSaleCounts() {
        return SaleCounts;
    }

    public void setSaleCounts(String saleCounts) {
        SaleCounts = saleCounts;
    }

    public int getOrderStatus() {
        return OrderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        OrderStatus = orderStatus;
    }

    public String getInventoryId() {
        return InventoryId;
    }

    public void setInventoryId(String inventoryId) {
        InventoryId = inventoryId;
    }

    public String getOriInventoryIds() {
        return OriInventoryIds;
    }

    public void setOriInventoryIds(String oriInventoryIds) {
        OriInventoryIds = oriInventoryIds;
    }
}
