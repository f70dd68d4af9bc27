/*
 * Holds one row of sixteen values named after the keys listed above: OrderStatus and IsUrgents are
 * ints, the other fourteen are strings. Every field is initialised, so a fresh instance yields ""
 * or 0, never null, from its getters.
 */
package com.garmevik.bean.order;

public class OrderUrgentListBean {


    /**
     * Id :
     * Codes :
     * PurchaseNumber :
     * SaleNumber :
     * Adrress :
     * PickUpTime :
     * PickUpper :
     * OcurTimes :
     * SaleCounts :
     * Supplier :
     * OrderStatus : 0
     * IsUrgents : 0
     * WareNumber :
     * Repository :
     * InventoryId :
     * OriInventoryIds :
     */

    private String Id = "";
    private String Codes = "";
    private String PurchaseNumber = "";  //采购单号
    private String SaleNumber = "";  //销售单号
    private String Adrress = "";
    private String PickUpTime = "";
    private String PickUpper = "";
    /**
     * OcurTimes and PickUpTime are plain strings; no date parsing or format check happens here.
     */
    private String OcurTimes = "";
    private String SaleCounts = "";
    private String Supplier = "";
    /**
     * Stored without range checks; any int, negatives included, is kept.
     */
    private int OrderStatus = 0;
    /**
     * An int here but a String in SearchSaleBean, so copying between the two needs
     * Integer.parseInt or String.valueOf; parseInt throws on SearchSaleBean's "" default.
     */
    private int IsUrgents = 0;
    private String WareNumber = "";
    private String Repository = "";
    private String InventoryId = "";
    /**
     * A single string despite the plural name; this class neither splits nor joins it.
     */
    private String OriInventoryIds = "";

    public String getId() {
        return Id;
    }

    /**
     * Id is a String here, so a numeric id is kept as text; like the other String setters, this
     * stores null as given, replacing the "" default.
     */
    public void setId(String id) {
        Id = id;
    }

    public String getCodes() {
        return Codes;
    }

    public void setCodes(String codes) {
        Codes = codes;
    }

    public String getPurchaseNumber() {
        return PurchaseNumber;
    }

    public void setPurchaseNumber(String purchaseNumber) {
        PurchaseNumber = purchaseNumber;
    }

    public String getSaleNumber() {
        return SaleNumber;
    }

    public void setSaleNumber(String saleNumber) {
        SaleNumber = saleNumber;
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

    public String getOcurTimes() {
        return OcurTimes;
    }

    public void setOcurTimes(String ocurTimes) {
        OcurTimes = ocurTimes;
    }

    public String getSaleCounts() {
        return SaleCounts;
    }

    public void setSaleCounts(String saleCounts) {
        SaleCounts = saleCounts;
    }

    public String getSupplier() {
        return Supplier;
    }

    public void setSupplier(String supplier) {
        Supplier = supplier;
    }

    public int getOrderStatus() {
        return OrderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        OrderStatus = orderStatus;
    }

    public int getIsUrgents() {
        return IsUrgents;
    }

    /**
     * Accepts any int; this class maps it to no fixed set of values.
     */
    public void setIsUrgents(int isUrgents) {
        IsUrgents = isUrgents;
    }

    public String getWareNumber() {
        return WareNumber;
    }

    public void setWareNumber(String wareNumber) {
        WareNumber = wareNumber;
    }

    public String getRepository() {
        return Repository;
    }

    public void setRepository(String repository) {
        Repository = repository;
    }

    /**
     * Getters return field values directly, with no trimming or defaulting beyond the
     * initialisers.
     */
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
