/*
 * Mutable row for one stock-in line: component identity, vehicle fit, three quantity counts, cost,
 * location and repository. Everything passes through getters and setters with no logic between
 * them. Every text field starts as "" except the two ids, which start as "0", so a fresh instance
 * carries no null strings.
 */
package com.garmevik.bean.reqbean;

/**
 * 功能描述：采购入库

 */

public class ReqInventoryBean {
    /**
     * Kept as text with a "0" default, so an unset id reads as "0" rather than empty. Compare it
     * as a string, not as a number.
     */
    private String InventoryId = "0";
    private String ComponentCode = "";
    private String ComponentName = "";
    private String Brand = "";
    private String Unit = "";
    private String Origin = "";
    private String ComponentId = "";
    private String VehicleBrand = "";
    private String VehicleMode = "";
    /**
     * The three counts are independent ints defaulting to 0. No setter relates Quantity, VerifyQty
     * and DynamicQty to each other or rejects negative values.
     */
    private int Quantity = 0;
    private int VerifyQty = 0;
    private int DynamicQty = 0;
    /**
     * Defaults to 0 and is never validated, so negative or NaN costs pass through unchanged.
     */
    private float CostPrice = 0;
    private String Location = "";
    /**
     * OriLocation sits beside Location, and neither setter touches the other, so a caller can keep
     * an earlier location while setting a new one.
     */
    private String OriLocation = "";
    private String Memo = "";
    private String Repository = "";
    /**
     * Pairs with Repository, but setting one does not update the other. Callers must keep the name
     * and the id consistent themselves.
     */
    private String RepositoryId = "0";

    public String getComponentId() {
        return ComponentId;
    }

    public void setComponentId(String componentId) {
        ComponentId = componentId;
    }

    public String getRepositoryId() {
        return RepositoryId;
    }

    public void setRepositoryId(String repositoryId) {
        RepositoryId = repositoryId;
    }

    public String getRepository() {
        return Repository;
    }

    public void setRepository(String repository) {
        Repository = repository;
    }

    public int getDynamicQty() {
        return DynamicQty;
    }

    public void setDynamicQty(int dynamicQty) {
        DynamicQty = dynamicQty;
    }

    public String getInventoryId() {
        return InventoryId;
    }

    public void setInventoryId(String inventoryId) {
        InventoryId = inventoryId;
    }

    public String getComponentCode() {
        return ComponentCode;
    }

    public void setComponentCode(String componentCode) {
        ComponentCode = componentCode;
    }

    public String getComponentName() {
        return ComponentName;
    }

    public void setComponentName(String componentName) {
        ComponentName = componentName;
    }

    public String getBrand() {
        return Brand;
    }

    public void setBrand(String brand) {
        Brand = brand;
    }

    public String getUnit() {
        return Unit;
    }

    public void setUnit(String unit) {
        Unit = unit;
    }

    public String getOrigin() {
        return Origin;
    }

    public void setOrigin(String origin) {
        Origin = origin;
    }

    public String getVehicleBrand() {
        return VehicleBrand;
    }

    public void setVehicleBrand(String vehicleBrand) {
        VehicleBrand = vehicleBrand;
    }

    public String getVehicleMode() {
        return VehicleMode;
    }

    public void setVehicleMode(String vehicleMode) {
        VehicleMode = vehicleMode;
    }

    public int getQuantity() {
        return Quantity;
    }

    public void setQuantity(int quantity) {
        Quantity = quantity;
    }

    public int getVerifyQty() {
        return VerifyQty;
    }

    public void setVerifyQty(int verifyQty) {
        VerifyQty = verifyQty;
    }

    public float getCostPrice() {
        return CostPrice;
    }

    public void setCostPrice(float costPrice) {
        CostPrice = costPrice;
    }


    public String getLocation() {
        return Location;
    }

    public void setLocation(String location) {
        Location = location;
    }

    public String getOriLocation() {
        return OriLocation;
    }

    public void setOriLocation(String oriLocation) {
        OriLocation = oriLocation;
    }

    public String getMemo() {
        return Memo;
    }

    public void setMemo(String memo) {
        Memo = memo;
    }


}
