/*
 * Mutable row for one transfer line: item identity and vehicle fit, quantity and transfer counts,
 * and both the Repository/Location and OriRepository/OriLocation pairs. Everything passes through
 * getters and setters with no logic. Text fields start as "", the two text ids as "0" and the int
 * fields as 0, so a fresh instance has no null field.
 */
package com.garmevik.bean.reqbean;

public class ReqTransBean {
    /**
     * Int row id defaulting to 0, kept separate from the text InventoryId, so the two cannot be
     * swapped without conversion.
     */
    private int Id = 0;
    private String InventoryId = "0";
    private String ComponentCode = "";
    private String ComponentName = "";
    private String Brand = "";
    private String Unit = "";
    private String Origin = "";
    private String VehicleBrand = "";
    private String VehicleMode = "";
    private int Quantity = 0;
    private int DynamicQty = 0;
    /**
     * TransferQty is kept apart from Quantity and DynamicQty, and no setter checks it against
     * either. A transfer count larger than Quantity is stored as given.
     */
    private int TransferQty = 0;
    private String Repository = "";
    private String Location = "";
    /**
     * Each Ori field is independent of its unprefixed counterpart: setRepository never changes
     * OriRepository, so both sides must be set explicitly.
     */
    private String OriRepository = "";
    /**
     * Text id with a "0" default, not derived from Repository, so keeping the id and the name in
     * step is the caller's job.
     */
    private String RepositoryId = "0";
    private String OriLocation = "";
    /**
     * Supplier and Memo are free text defaulting to ""; ReqInventoryBean has Memo but no Supplier
     * field.
     */
    private String Supplier = "";
    private String Memo = "";

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getRepositoryId() {
        return RepositoryId;
    }

    public void setRepositoryId(String repositoryId) {
        RepositoryId = repositoryId;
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

    public int getTransferQty() {
        return TransferQty;
    }

    public void setTransferQty(int transferQty) {
        TransferQty = transferQty;
    }

    public String getRepository() {
        return Repository;
    }

    public void setRepository(String repository) {
        Repository = repository;
    }

    public String getLocation() {
        return Location;
    }

    public void setLocation(String location) {
        Location = location;
    }

    public String getOriRepository() {
        return OriRepository;
    }

    public void setOriRepository(String oriRepository) {
        OriRepository = oriRepository;
    }

    public String getOriLocation() {
        return OriLocation;
    }

    public void setOriLocation(String oriLocation) {
        OriLocation = oriLocation;
    }

    public String getSupplier() {
        return Supplier;
    }

    public void setSupplier(String supplier) {
        Supplier = supplier;
    }

    public String getMemo() {
        return Memo;
    }

    public void setMemo(String memo) {
        Memo = memo;
    }
}
