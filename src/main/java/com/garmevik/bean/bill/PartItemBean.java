/*
 * Carries one part record as thirty-two fields, with getters and setters that store and return
 * values without checks or conversion. Prices, the quantity and the print-price ratio are held as
 * text, so any arithmetic must parse them and must cope with null or non-numeric content. Only
 * MaxCount and MinCount are ints; they read 0 until set, while each of the thirty String fields
 * reads null until set.
 */
package com.garmevik.bean.bill;

import java.io.Serializable;

/**
 * No constructor is declared, so only the implicit no-argument one exists and every field starts
 * at its default value.
 */
public class PartItemBean implements Serializable {
    /**
     * ComponentId	配件标识
     * ComponentCode	配件编号
     * ExchangeCode	配件互换号
     * ComponentName	配件名称
     * Brand	品牌
     * Unit	单位
     * Origin	产地
     * VehicleBrand	车品牌
     * VehicleMode	车型
     * Quantity	当前数量
     * GeneralModes	通用车型
     * Position	所在位置
     * Category	配件分类
     * RefCostPrice	参考成本
     * RefSellPrice	参考售价
     * Repository	仓库
     * Location	货架
     * PartCode	OE编号
     * Series	车系
     * EngineerCode	工程码
     * Specification	规格
     * FactoryPrice	厂家指导价
     * MaxCount	最大库存
     * MinCount	最小库存
     * ZipCode	配件邮编
     * MinPrintPriceRatio	最低打印售价系数
     * MinPrintPriceRefer	配件售价参考标准
     * ComIdBarCode	配件条码
     * ComponentStatus	配件状态
     * ImageFlag	图片标志
     * BomId	BOM标识
     * Memo	备注
     */
    private String ComponentId;
    private String ComponentCode;
    private String ExchangeCode;
    private String ComponentName;
    private String Brand;
    private String Unit;
    private String Origin;
    private String VehicleBrand;
    private String VehicleMode;
    /**
     * Quantity is a String, so a value such as "3.5", an empty string or null passes through
     * unchanged; sum or compare it only after parsing, because Integer.parseInt or
     * Double.parseDouble throws on empty or non-numeric text.
     */
    private String Quantity;
    private String GeneralModes;
    private String Position;
    private String Category;
    /**
     * RefCostPrice and RefSellPrice are text. Turning "12.50" into a number needs new
     * BigDecimal("12.50") or Double.parseDouble, and both throw when the field still holds its
     * null default.
     */
    private String RefCostPrice;
    private String RefSellPrice;
    private String Repository;
    private String Location;
    private String PartCode;
    private String Series;
    private String EngineerCode;
    private String Specification;
    /**
     * FactoryPrice follows the same rule as the reference prices: it is null until set and must be
     * parsed before any price comparison.
     */
    private String FactoryPrice;
    /**
     * MaxCount and MinCount are the only numeric fields. Each setter stores its value alone, so
     * keeping MinCount at or below MaxCount is left to the caller; with neither set, both read 0.
     */
    private int MaxCount;
    private int MinCount;
    private String ZipCode;
    /**
     * MinPrintPriceRatio and MinPrintPriceRefer are Strings here, whereas SysDetailBean holds
     * MinPrintPriceRefer as an int. Moving a value between the two classes therefore needs
     * Integer.parseInt one way and String.valueOf the other, and the parse throws on null or
     * non-numeric text.
     */
    private String MinPrintPriceRatio;
    private String MinPrintPriceRefer;
    /**
     * ComIdBarCode is kept exactly as given; this class does no length or character check on it.
     */
    private String ComIdBarCode;
    private String ComponentStatus;
    /**
     * ImageFlag and ComponentStatus are free text, so a caller tests them by comparing strings.
     * Put the constant first, as in "1".equals(flag), so that a null field does not throw.
     */
    private String ImageFlag;
    private String Memo;
    private String BomId;

    public int getMaxCount() {
        return MaxCount;
    }

    public void setMaxCount(int maxCount) {
        MaxCount = maxCount;
    }

    public int getMinCount() {
        return MinCount;
    }

    public void setMinCount(int minCount) {
        MinCount = minCount;
    }

    public String getComponentId() {
        return ComponentId;
    }

    public void setComponentId(String componentId) {
        ComponentId = componentId;
    }

    public String getComponentCode() {
        return ComponentCode;
    }

    public void setComponentCode(String componentCode) {
        ComponentCode = componentCode;
    }

    public String getExchangeCode() {
        return ExchangeCode;
    }

    public void setExchangeCode(String exchangeCode) {
        ExchangeCode = exchangeCode;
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

    public String getQuantity() {
        return Quantity;
    }

    public void setQuantity(String quantity) {
        Quantity = quantity;
    }

    public String getGeneralModes() {
        return GeneralModes;
    }

    public void setGeneralModes(String generalModes) {
        GeneralModes = generalModes;
    }

    public String getPosition() {
        return Position;
    }

    public void setPosition(String position) {
        Position = position;
    }

    public String getCategory() {
        return Category;
    }

    public void setCategory(String category) {
        Category = category;
    }

    public String getRefCostPrice() {
        return RefCostPrice;
    }

    public void setRefCostPrice(String refCostPrice) {
        RefCostPrice = refCostPrice;
    }

    public String getRefSellPrice() {
        return RefSellPrice;
    }

    public void setRefSellPrice(String refSellPrice) {
        RefSellPrice = refSellPrice;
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

    public String getPartCode() {
        return PartCode;
    }

    public void setPartCode(String partCode) {
        PartCode = partCode;
    }

    public String getMemo() {
        return Memo;
    }

    public void setMemo(String memo) {
        Memo = memo;
    }

    public String getBomId() {
        return BomId;
    }

    public void setBomId(String bomId) {
        BomId = bomId;
    }

    public String getZipCode() {
        return ZipCode;
    }

    public void setZipCode(String zipCode) {
        ZipCode = zipCode;
    }

    public String getFactoryPrice() {
        return FactoryPrice;
    }

    public void setFactoryPrice(String factoryPrice) {
        FactoryPrice = factoryPrice;
    }

    public String getSeries() {
        return Series;
    }

    public void setSeries(String series) {
        Series = series;
    }

    public String getEngineerCode() {
        return EngineerCode;
    }

    public void setEngineerCode(String engineerCode) {
        EngineerCode = engineerCode;
    }

    public String getSpecification() {
        return Specification;
    }

    public void setSpecification(String specification) {
        Specification = specification;
    }

    public String getMinPrintPriceRatio() {
        return MinPrintPriceRatio;
    }

    public void setMinPrintPriceRatio(String minPrintPriceRatio) {
        MinPrintPriceRatio = minPrintPriceRatio;
    }

    public String getMinPrintPriceRefer() {
        return MinPrintPriceRefer;
    }

    public void setMinPrintPriceRefer(String minPrintPriceRefer) {
        MinPrintPriceRefer = minPrintPriceRefer;
    }

    public String getComIdBarCode() {
        return ComIdBarCode;
    }

    public void setComIdBarCode(String comIdBarCode) {
        ComIdBarCode = comIdBarCode;
    }

    public String getComponentStatus() {
        return ComponentStatus;
    }

    public void setComponentStatus(String componentStatus) {
        ComponentStatus = componentStatus;
    }

    public String getImageFlag() {
        return ImageFlag;
    }

    public void setImageFlag(String imageFlag) {
        ImageFlag = imageFlag;
    }
}
