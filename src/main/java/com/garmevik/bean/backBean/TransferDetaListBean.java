/*
 * Holds one line item with part, vehicle and quantity fields, a Repository and Location paired
 * with an OriRepository and OriLocation, and a supplier and memo; all sixteen fields are strings
 * starting empty. TransfersDetaBean keeps a list of these in TransferDetailsGroup. Accessors store
 * and return values unchanged with no checks.
 */
package com.garmevik.bean.backBean;

public class TransferDetaListBean {

    private String InventoryId = "";
    private String ComponentCode = "";
    private String ComponentName = "";
    private String Brand = "";
    private String Unit = "";
    private String Origin = "";
    /**
     * VehicleBrand and VehicleMode are independent strings with no check that they belong
     * together.
     */
    private String VehicleBrand = "";
    private String VehicleMode = "";
    /**
     * Quantity and TransferQty are separate strings; nothing here limits TransferQty to Quantity,
     * and both must be parsed before any arithmetic.
     */
    private String Quantity = "";
    private String TransferQty = "";
    /**
     * Repository and Location form one pair and OriRepository and OriLocation another; each field
     * is set on its own, so the caller keeps each pair consistent.
     */
    private String Repository = "";
    private String Location = "";
    private String OriRepository = "";
    private String OriLocation = "";
    private String Supplier = "";
    private String Memo = "";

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

    public String getQuantity() {
        return Quantity;
    }

    public void setQuantity(String Quantity) {
        this.Quantity = Quantity;
    }

    public String getTransferQty() {
        return TransferQty;
    }

    /**
     * Accepts any text, including an empty or non-numeric one.
     */
    public void setTransferQty(String TransferQty) {
        this.TransferQty = TransferQty;
    }

    public String getRepository() {
        return Repository;
    }

    public void setRepository(String Repository) {
        this.Repository = Repository;
    }

    public String getLocation() {
        return Location;
    }

    public void setLocation(String Location) {
        this.Location = Location;
    }

    public String getOriRepository() {
        return OriRepository;
    }

    public void setOriRepository(String OriRepository) {
        this.OriRepository = OriRepository;
    }

    public String getOriLocation() {
        return OriLocation;
    }

    public void setOriLocation(String OriLocation) {
        this.OriLocation = OriLocation;
    }

    public String getSupplier() {
        return Supplier;
    }

    public void setSupplier(String Supplier) {
        this.Supplier = Supplier;
    }

    public String getMemo() {
        return Memo;
    }

    public void setMemo(String Memo) {
        this.Memo = Memo;
    }
}
