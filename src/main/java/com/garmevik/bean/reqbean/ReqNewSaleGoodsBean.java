/*
 * Single request body reused for several goods edits: UpdateFlag picks which kind of change the
 * same item, price, location and order fields describe. Most getters carry @JSONField, so fastjson
 * writes capitalized keys matching the fields. The getUnionPrice, getJsonView and getComponentId
 * getters lack the annotation, so their keys follow fastjson's own getter-derived naming. Text
 * fields default to "" and numbers to 0, except InventoryId, which starts null.
 */
package com.garmevik.bean.reqbean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 功能描述：新签 因为都是这几个项目了,所以就一个bean请求了
 */

public class ReqNewSaleGoodsBean {

    private String Brand ="";

    private String ComponentCode ="";
    private String ComponentName ="";
    /**
     * Unlike the other text fields, this one has no initializer. Under fastjson defaults, its key
     * is omitted from the JSON until setInventoryId supplies a value.
     */
    private String InventoryId;
    /**
     * Held as digit text with default "0" rather than an int, so it serializes as a JSON string.
     */
    private String ComponentId ="0";
    /**
     * Numeric mode switch. Nothing in the bean checks that it lies within the four listed codes,
     * so an out-of-range value is serialized unchanged.
     */
    private int UpdateFlag=0;//0为新签 1为补签清单修改 2为货品交易记录修改 3为清单修改
    private float CostPrice=0;
    private String IsUrgent ="";
    private String Location ="";
    private String Memo ="";
    private String Operator ="";
    private String Origin ="";
    /**
     * PrintPrice, SellPrice and CostPrice are independent floats defaulting to 0, and no setter
     * derives one from another.
     */
    private float PrintPrice=0;
    private int Quantity=0;
    private String Repository ="";
    private float SellPrice=0;
    private String Supplier ="";
    private String Unit ="";
    private String VehicleBrand ="";
    private String VehicleMode ="";
    private String VoucherCode ="";
    private String ReceiptType ="";
    private String PayType ="";

    private String FetchType ="";
    private String OrderPicker ="";
    /**
     * PickStatus is an int code defaulting to 0 and is written as a number, while OrderPicker and
     * FetchType are written as text.
     */
    private int PickStatus=0;



    private int jsonView=0;

    /**
     * Not annotated, so its key is derived by fastjson from getUnionPrice rather than fixed to
     * "UnionPrice". Readers of the JSON must expect that derived name.
     */
    private float UnionPrice =0;//修改的时候用



    @JSONField(name = "UpdateFlag")
    public int getUpdateFlag() {
        return UpdateFlag;
    }

    /**
     * The flag changes only this field and resets nothing else, so a bean reused for another mode
     * keeps its earlier values.
     */
    public void setUpdateFlag(int updateFlag) {
        UpdateFlag = updateFlag;
    }






    public float getUnionPrice() {
        return UnionPrice;
    }

    public void setUnionPrice(float unionPrice) {
        UnionPrice = unionPrice;
    }

    public int getJsonView() {
        return jsonView;
    }

    public void setJsonView(int jsonView) {
        this.jsonView = jsonView;
    }


    @JSONField(name = "Brand")
    public String getBrand() {
        return Brand;
    }

    public void setBrand(String brand) {
        Brand = brand;
    }

    @JSONField(name = "ComponentCode")
    public String getComponentCode() {
        return ComponentCode;
    }

    public void setComponentCode(String componentCode) {
        ComponentCode = componentCode;
    }

    @JSONField(name = "ComponentName")
    public String getComponentName() {
        return ComponentName;
    }

    public void setComponentName(String componentName) {
        ComponentName = componentName;
    }

    @JSONField(name = "CostPrice")
    public float getCostPrice() {
        return CostPrice;
    }

    public void setCostPrice(float costPrice) {
        CostPrice = costPrice;
    }

    @JSONField(name = "InventoryId")
    public String getInventoryId() {
        return InventoryId;
    }

    public void setInventoryId(String inventoryId) {
        InventoryId = inventoryId;
    }

    @JSONField(name = "IsUrgent")
    public String getIsUrgent() {
        return IsUrgent;
    }

    public void setIsUrgent(String isUrgent) {
        IsUrgent = isUrgent;
    }

    @JSONField(name = "Location")
    public String getLocation() {
        return Location;
    }

    public void setLocation(String location) {
        Location = location;
    }

    @JSONField(name = "Memo")
    public String getMemo() {
        return Memo;
    }

    public void setMemo(String memo) {
        Memo = memo;
    }

    @JSONField(name = "Operator")
    public String getOperator() {
        return Operator;
    }

    public void setOperator(String operator) {
        Operator = operator;
    }

    @JSONField(name = "Origin")
    public String getOrigin() {
        return Origin;
    }

    public void setOrigin(String origin) {
        Origin = origin;
    }

    @JSONField(name = "PrintPrice")
    public float getPrintPrice() {
        return PrintPrice;
    }

    public void setPrintPrice(float printPrice) {
        PrintPrice = printPrice;
    }

    @JSONField(name = "Quantity")
    public int getQuantity() {
        return Quantity;
    }

    public void setQuantity(int quantity) {
        Quantity = quantity;
    }

    @JSONField(name = "Repository")
    public String getRepository() {
        return Repository;
    }

    public void setRepository(String repository) {
        Repository = repository;
    }

    @JSONField(name = "SellPrice")
    public float getSellPrice() {
        return SellPrice;
    }

    public void setSellPrice(float sellPrice) {
        SellPrice = sellPrice;
    }

    @JSONField(name = "Supplier")
    public String getSupplier() {
        return Supplier;
    }

    public void setSupplier(String supplier) {
        Supplier = supplier;
    }

    @JSONField(name = "Unit")
    public String getUnit() {
        return Unit;
    }

    public void setUnit(String unit) {
        Unit = unit;
    }

    @JSONField(name = "VehicleBrand")
    public String getVehicleBrand() {
        return VehicleBrand;
    }

    public void setVehicleBrand(String vehicleBrand) {
        VehicleBrand = vehicleBrand;
    }

    @JSONField(name = "VehicleMode")
    public String getVehicleMode() {
        return VehicleMode;
    }

    public void setVehicleMode(String vehicleMode) {
        VehicleMode = vehicleMode;
    }

    @JSONField(name = "VoucherCode")
    public String getVoucherCode() {
        return VoucherCode;
    }

    public void setVoucherCode(String voucherCode) {
        VoucherCode = voucherCode;
    }

    @JSONField(name = "ReceiptType")
    public String getReceiptType() {
        return ReceiptType;
    }

    public void setReceiptType(String receiptType) {
        ReceiptType = receiptType;
    }

    @JSONField(name = "PayType")
    public String getPayType() {
        return PayType;
    }

    public void setPayType(String payType) {
        PayType = payType;
    }

    @JSONField(name = "FetchType")
    public String getFetchType() {
        return FetchType;
    }

    public void setFetchType(String fetchType) {
        FetchType = fetchType;
    }

    @JSONField(name = "OrderPicker")
    public String getOrderPicker() {
        return OrderPicker;
    }

    public void setOrderPicker(String orderPicker) {
        OrderPicker = orderPicker;
    }

    @JSONField(name = "PickStatus")
    public int getPickStatus() {
        return PickStatus;
    }

    public void setPickStatus(int pickStatus) {
        PickStatus = pickStatus;
    }

    public String getComponentId() {
        return ComponentId;
    }

    public void setComponentId(String componentId) {
        ComponentId = componentId;
    }

}
