/*
 * Holds one component record as plain mutable fields, each reached through a getter and setter
 * pair that stores and returns the value unchanged. Every field is a String, prices and ratios
 * included, so nothing here parses, validates or formats, and numeric work falls to callers.
 * ComponentId and ComponentName start as empty strings and every other field starts as null, so
 * readers must handle both states.
 */
package com.garmevik.bean.backBean;

/**
 * No constructor is declared, so the implicit no-argument one is the only way to build an
 * instance. Fields are then filled one setter at a time.
 */
public class ComponentItemBean {

    /**
     * Defaults to "" rather than null, so getComponentId() on a fresh instance returns an empty
     * string; setComponentId(null) still replaces it with null.
     */
    private String ComponentId = "";
    private String ComponentCode;
    private String ExchangeCode;
    /**
     * Like ComponentId, this starts empty instead of null. The fields below have no initializer
     * and read as null until set.
     */
    private String ComponentName = "";
    private String Brand;
    private String Unit;
    private String Origin;
    private String VehicleBrand;
    private String VehicleMode;
    private String GeneralModes;
    private String Position;
    private String Category;
    /**
     * Reference prices are kept as text, so "12.50" stays the string "12.50" and callers must
     * parse it. Parsing a null or blank value fails in the caller (Double.parseDouble("") throws
     * NumberFormatException), not here.
     */
    private String RefCostPrice;
    private String RefSellPrice;
    private String Repository;
    private String Location;
    private String PartCode;
    private String Memo;
    private String BomId;
    private String ZipCode;
    /**
     * Also a String, and no relation to RefCostPrice or RefSellPrice is enforced, so each price
     * must be set on its own.
     */
    private String FactoryPrice;
    private String Series;
    private String EngineerCode;
    private String Specification;
    /**
     * The two MinPrintPrice fields are independent strings; nothing here combines them or checks
     * one against the other.
     */
    private String MinPrintPriceRatio;
    private String MinPrintPriceRefer;
    /**
     * Stored apart from ComponentId. Setting one never updates the other, so keep them in step
     * when both are written.
     */
    private String ComIdBarCode;

    public String getComponentId() {
        return ComponentId;
    }

    /**
     * Assigns the argument as is, with no trimming or null check, and overwrites the empty-string
     * default.
     */
    public void setComponentId(String ComponentId) {
        this.ComponentId = ComponentId;
    }

    public String getComponentCode() {
        return ComponentCode;
    }

    public void setComponentCode(String ComponentCode) {
        this.ComponentCode = ComponentCode;
    }

    public String getExchangeCode() {
        return ExchangeCode;
    }

    public void setExchangeCode(String ExchangeCode) {
        this.ExchangeCode = ExchangeCode;
    }

    public String getComponentName() {
        return ComponentName;
    }

    /**
     * Works like setComponentId: a null argument replaces the empty default, so getComponentName()
     * can return null after this call.
     */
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

    public String getGeneralModes() {
        return GeneralModes;
    }

    public void setGeneralModes(String GeneralModes) {
        this.GeneralModes = GeneralModes;
    }

    public String getPosition() {
        return Position;
    }

    public void setPosition(String Position) {
        this.Position = Position;
    }

    public String getCategory() {
        return Category;
    }

    public void setCategory(String Category) {
        this.Category = Category;
    }

    public String getRefCostPrice() {
        return RefCostPrice;
    }

    /**
     * Accepts any text without a numeric check. A value like "abc" is kept and fails only when a
     * caller parses it.
     */
    public void setRefCostPrice(String RefCostPrice) {
        this.RefCostPrice = RefCostPrice;
    }

    public String getRefSellPrice() {
        return RefSellPrice;
    }

    public void setRefSellPrice(String RefSellPrice) {
        this.RefSellPrice = RefSellPrice;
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

    public String getPartCode() {
        return PartCode;
    }

    public void setPartCode(String PartCode) {
        this.PartCode = PartCode;
    }

    public String getMemo() {
        return Memo;
    }

    public void setMemo(String Memo) {
        this.Memo = Memo;
    }

    public String getBomId() {
        return BomId;
    }

    public void setBomId(String BomId) {
        this.BomId = BomId;
    }

    public String getZipCode() {
        return ZipCode;
    }

    public void setZipCode(String ZipCode) {
        this.ZipCode = ZipCode;
    }

    public String getFactoryPrice() {
        return FactoryPrice;
    }

    public void setFactoryPrice(String FactoryPrice) {
        this.FactoryPrice = FactoryPrice;
    }

    public String getSeries() {
        return Series;
    }

    public void setSeries(String Series) {
        this.Series = Series;
    }

    public String getEngineerCode() {
        return EngineerCode;
    }

    public void setEngineerCode(String EngineerCode) {
        this.EngineerCode = EngineerCode;
    }

    public String getSpecification() {
        return Specification;
    }

    public void setSpecification(String Specification) {
        this.Specification = Specification;
    }

    public String getMinPrintPriceRatio() {
        return MinPrintPriceRatio;
    }

    public void setMinPrintPriceRatio(String MinPrintPriceRatio) {
        this.MinPrintPriceRatio = MinPrintPriceRatio;
    }

    public String getMinPrintPriceRefer() {
        return MinPrintPriceRefer;
    }

    public void setMinPrintPriceRefer(String MinPrintPriceRefer) {
        this.MinPrintPriceRefer = MinPrintPriceRefer;
    }

    public String getComIdBarCode() {
        return ComIdBarCode;
    }

    public void setComIdBarCode(String ComIdBarCode) {
        this.ComIdBarCode = ComIdBarCode;
    }
}
