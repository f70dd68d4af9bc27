/*
 * Carries one row of a count voucher: part code, name, brand, unit, origin, vehicle brand and
 * mode, Quantity, VerifyQty, CostPrice, Location, OriLocation and Repository. Strings start empty
 * and numbers at 0, and every getter returns what was last set. No difference or amount is
 * computed from the row.
 */
package com.garmevik.bean.backBean;

/**
 * Property names match the keys in the sample JSON on InventoryDetaBean, from InventoryId through
 * OriLocation; Repository is the one property outside that sample.
 */
public class InventoryDetaListBean {

    /**
     * InventoryId : 0
     * ComponentCode : pjhm2017072400003
     * ComponentName : --
     * Brand :
     * Unit : 升
     * Origin : 台湾
     * VehicleBrand : viva
     * VehicleMode :
     * Quantity : 14
     * VerifyQty : 0
     * CostPrice : 223.0
     * Location :
     * OriLocation :
     */

    private String InventoryId = "";
    private String ComponentCode = "";
    private String ComponentName = "";
    private String Brand = "";
    private String Unit = "";
    private String Origin = "";
    private String VehicleBrand = "";
    private String VehicleMode = "";
    /**
     * Quantity and VerifyQty are stored apart. For the sample row, with Quantity 14 and VerifyQty
     * 0, the gap of 14 must be worked out by the caller.
     */
    private int Quantity = 0;
    private int VerifyQty = 0;
    /**
     * CostPrice is float, so a value such as 223 is held exactly but fractional prices are held
     * approximately.
     */
    private float CostPrice = 0;
    private String Location = "";
    /**
     * OriLocation is never compared with or copied from Location.
     */
    private String OriLocation = "";
    /**
     * Repository is not among the sample's keys, and if nothing sets it, it stays empty.
     */
    private String Repository = "";

    public String getRepository() {
        return Repository;
    }

    public void setRepository(String repository) {
        Repository = repository;
    }

    /**
     * InventoryId starts empty here, whereas InventoriesGroupBean starts its InventoryId at "0".
     */
    public String getInventoryId() {
        return InventoryId;
    }

    public void setInventoryId(String InventoryId) {
        this.InventoryId = InventoryId;
    }

    public String getComponentCode() {
        return ComponentCode;
    }

    public void setComponentCode(String ComponentCode) {
        this.ComponentCode = ComponentCode;
    }

    public String getComponentName() {
        return ComponentName;
    }

    public void setComponentName(String ComponentName) {
        this.ComponentName = ComponentName;
    }

    public String getBrand() {
        return Brand;
    }

    public void setBrand(String Brand) {
        this.Brand = Brand;
    }

    public String getUnit() {
        return Unit;
    }

    public void setUnit(String Unit) {
        this.Unit = Unit;
    }

    public String getOrigin() {
        return Origin;
    }

    public void setOrigin(String Origin) {
        this.Origin = Origin;
    }

    public String getVehicleBrand() {
        return VehicleBrand;
    }

    public void setVehicleBrand(String VehicleBrand) {
        this.VehicleBrand = VehicleBrand;
    }

    public String getVehicleMode() {
        return VehicleMode;
    }

    public void setVehicleMode(String VehicleMode) {
        this.VehicleMode = VehicleMode;
    }

    public int getQuantity() {
        return Quantity;
    }

    public void setQuantity(int Quantity) {
        this.Quantity = Quantity;
    }

    public int getVerifyQty() {
        return VerifyQty;
    }

    public void setVerifyQty(int VerifyQty) {
        this.VerifyQty = VerifyQty;
    }

    public float getCostPrice() {
        return CostPrice;
    }

    public void setCostPrice(float CostPrice) {
        this.CostPrice = CostPrice;
    }

    public String getLocation() {
        return Location;
    }

    public void setLocation(String Location) {
        this.Location = Location;
    }

    public String getOriLocation() {
        return OriLocation;
    }

    public void setOriLocation(String OriLocation) {
        this.OriLocation = OriLocation;
    }
}
