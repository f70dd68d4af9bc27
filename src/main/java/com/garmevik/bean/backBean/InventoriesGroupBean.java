/*
 * Carries one row of part, price, quantity, storage, voucher and picking data as a mutable bean.
 * Each private field has a public getter and setter, and nothing is computed, validated or kept in
 * step between fields, so a getter returns exactly what was last set or the field's initial value.
 * Types are mixed: some prices and amounts are floats and others are text, dimensions are doubles,
 * and PutinTime and DetailID are longs. Initial values differ: most strings start empty, many
 * id-like and numeric strings start at "0", two flags start as "False", MoneyTax and MoneyUTax
 * start null and MinPrintPrice starts at -1. fastjson's JSONField is used only to fix the JSON key
 * of UpdateFlag.
 */
package com.garmevik.bean.backBean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * Serializable with no custom serialization hooks, so Java serialization writes every field,
 * including inputNum, dictNum and isCk, which the helper comment marks as not coming from the
 * server.
 */
public class InventoriesGroupBean implements Serializable {
    /**
     * Text id starting at "0". It is separate from the long DetailID and the String id, and no
     * method here links them, so setting one leaves the others unchanged.
     */
    private String WarehouseVoucherDetailId = "0";
    private String id = "0";
    private String Store = "";
    private String VoucherCode = "";
    private String CompanyName = "";
    /**
     * A yes/no value held as text with no parsing, so any string is accepted; an untouched bean
     * reports the literal "False", as Locked does.
     */
    private String IsUrgent = "False";
    private String InventoryId = "0";
    private String OriVoucherCode = "0";
    private String ComponentId = "0";
    private String ComponentCode = "";
    private String ComponentName = "";
    private String Series = "";
    private String GeneralModes = "";
    private String SellVehicleMode = "";
    /**
     * Starts empty, whereas PriceUTax, TaxRate and ShippingCharge start at "0", so a caller that
     * parses this text as a number must cope with the empty default. It is not derived from the
     * float CostPrice.
     */
    private String CostPriceUTax = "";
    private String RepType = "";
    private String Mobile = "";
    private String ShippingCharge = "0"; //运费

    private String Specification = "";// 规格
    /**
     * Unlike the other float prices, which start at 0, this starts at -1.0F, so a bean whose
     * setter was never called reports -1 rather than 0.
     */
    private float MinPrintPrice = -1.0F;
    /**
     * Stored and returned on their own; nothing in this class combines MinPrintPriceRefer or
     * MinPrintPriceRatio with MinPrintPrice.
     */
    private int MinPrintPriceRefer;
    private float MinPrintPriceRatio;

    public String getWarehouseVoucherDetailId() {
        return WarehouseVoucherDetailId;
    }

    /**
     * Like every setter in this class, assigns the argument as given with no null or format check,
     * so passing null replaces the default and the getter then returns null.
     */
    public void setWarehouseVoucherDetailId(String warehouseVoucherDetailId) {
        WarehouseVoucherDetailId = warehouseVoucherDetailId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * RefCostPrice and RefSellPrice start at 0 and are not tied to CostPrice or SellPrice.
     */
    private float RefCostPrice;
    private float RefSellPrice;
    /**
     * A status held as text that starts at "1", not at "0" or empty like the other strings; the
     * class attaches no meaning to any value.
     */
    private String ComponentStatus = "1";
    private String ComponentImgUrl = "";
    private String ComponentMemo = "";
    /**
     * No sign or range is enforced, so a negative or any other int is stored as given.
     */
    private int NegQuantity;
    private int Age;

    public String getSellVehicleMode() {
        return SellVehicleMode;
    }

    public void setSellVehicleMode(String sellVehicleMode) {
        SellVehicleMode = sellVehicleMode;
    }

    /**
     * Returns null on an untouched bean, because MoneyTax, declared further down, has no
     * initializer.
     */
    public String getMoneyTax() {
        return MoneyTax;
    }

    public void setMoneyTax(String moneyTax) {
        MoneyTax = moneyTax;
    }

    private String MoneyTax;


    public String getMoneyUTax() {
        return MoneyUTax;
    }

    public void setMoneyUTax(String moneyUTax) {
        MoneyUTax = moneyUTax;
    }

    /**
     * Also has no initializer, so getMoneyUTax returns null until set, unlike PriceUTax further
     * down, which starts at "0".
     */
    private String MoneyUTax;//含税金额

    public String getRepType() {
        return RepType;
    }

    public void setRepType(String repType) {
        RepType = repType;
    }

    public String getPriceUTax() {
        return PriceUTax;
    }

    public void setPriceUTax(String priceUTax) {
        PriceUTax = priceUTax;
    }

    public String getTaxRate() {
        return TaxRate;
    }

    public void setTaxRate(String taxRate) {
        TaxRate = taxRate;
    }

    /**
     * PriceUTax and TaxRate are text starting at "0". Nothing here multiplies them into MoneyUTax
     * or MoneyTax, so those amounts must be set separately; for example, setting PriceUTax to "10"
     * leaves MoneyUTax null.
     */
    private String PriceUTax = "0";//含税单价
    private String TaxRate = "0";  //# 税率
    public String getPosition() {
        return Position;
    }
    public String getFeeCostPriceUTax() {
        return FeeCostPriceUTax;
    }

    public void setFeeCostPriceUTax(String feeCostPriceUTax) {
        FeeCostPriceUTax = feeCostPriceUTax;
    }

    public String getShippingCharge() {
        return ShippingCharge;
    }

    public void setShippingCharge(String shippingCharge) {
        ShippingCharge = shippingCharge;
    }

    public String getCostPriceUTax() {
        return CostPriceUTax;
    }

    public void setCostPriceUTax(String costPriceUTax) {
        CostPriceUTax = costPriceUTax;
    }

    public void setPosition(String position) {
        Position = position;
    }

    private String Position = "";
    private String Category = "";
    /**
     * Width, Length, Highth, Weight and Volume start at 0.0 and are independent. Volume is never
     * computed from the three sides, so changing a side leaves Volume as it was.
     */
    private double Width;
    private double Length;
    private double Highth;
    private double Weight;
    private double Volume;
    /**
     * Stored apart from the float FeeCostPrice; setting one does not update the other.
     */
    private String FeeCostPriceUTax = "";

    public String getCategory() {
        return Category;
    }

    public void setCategory(String category) {
        Category = category;
    }

    public double getWidth() {
        return Width;
    }

    public void setWidth(double width) {
        Width = width;
    }

    public double getLength() {
        return Length;
    }

    public void setLength(double length) {
        Length = length;
    }

    public double getHighth() {
        return Highth;
    }

    public void setHighth(double highth) {
        Highth = highth;
    }

    public double getWeight() {
        return Weight;
    }

    public void setWeight(double weight) {
        Weight = weight;
    }

    public double getVolume() {
        return Volume;
    }

    public void setVolume(double volume) {
        Volume = volume;
    }

    public String getPartCode() {
        return PartCode;
    }

    public void setPartCode(String partCode) {
        PartCode = partCode;
    }

    public String getComIdBarCode() {
        return ComIdBarCode;
    }

    public void setComIdBarCode(String comIdBarCode) {
        ComIdBarCode = comIdBarCode;
    }

    private String PartCode = "";
    private String ComIdBarCode = "";

    public String getGeneralModes() {
        return GeneralModes;
    }

    public void setGeneralModes(String generalModes) {
        GeneralModes = generalModes;
    }

    public float getRefCostPrice() {
        return RefCostPrice;
    }

    public void setRefCostPrice(float refCostPrice) {
        RefCostPrice = refCostPrice;
    }

    public float getRefSellPrice() {
        return RefSellPrice;
    }

    public void setRefSellPrice(float refSellPrice) {
        RefSellPrice = refSellPrice;
    }

    public float getMinPrintPriceRatio() {
        return MinPrintPriceRatio;
    }

    public void setMinPrintPriceRatio(float minPrintPriceRatio) {
        MinPrintPriceRatio = minPrintPriceRatio;
    }

    public String getMobile() {
        return Mobile;
    }



    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getComponentMemo() {
        return ComponentMemo;
    }

    public void setComponentMemo(String componentMemo) {
        ComponentMemo = componentMemo;
    }

    public int getAge() {
        return Age;
    }

    public void setAge(int age) {
        Age = age;
    }

    public String getComponentImgUrl() {
        return ComponentImgUrl;
    }

    public void setComponentImgUrl(String componentImgUrl) {
        ComponentImgUrl = componentImgUrl;
    }

    public String getComponentStatus() {
        return ComponentStatus;
    }

    public void setComponentStatus(String componentStatus) {
        ComponentStatus = componentStatus;
    }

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

    public float getFactoryPrice() {
        return FactoryPrice;
    }

    public void setFactoryPrice(float factoryPrice) {
        FactoryPrice = factoryPrice;
    }

    public String getEngineerCode() {
        return EngineerCode;
    }

    public void setEngineerCode(String engineerCode) {
        EngineerCode = engineerCode;
    }

    private String EngineerCode = "";//工程编码
    private float FactoryPrice;//出厂价

    /**
     * No check keeps MinCount at or below MaxCount; both start at 0 and take any int.
     */
    private int MaxCount;
    private int MinCount;

    public String getSeries() {
        return Series;
    }

    public String getSpecification() {
        return Specification;
    }

    public void setSpecification(String specification) {
        Specification = specification;
    }

    public void setSeries(String series) {
        Series = series;
    }

    public String getZipCode() {
        return ZipCode;
    }

    public void setZipCode(String zipCode) {
        ZipCode = zipCode;
    }

    private String ZipCode = "";

    public int getNegQuantity() {
        return NegQuantity;
    }

    public void setNegQuantity(int negQuantity) {
        NegQuantity = negQuantity;
    }

    /**
     * Under JavaBeans naming, isAdd and setAdd expose a boolean property called "add", not
     * "isAdd", and tools that derive names from getters see that name.
     */
    public boolean isAdd() {
        return isAdd;
    }

    public void setAdd(boolean add) {
        isAdd = add;
    }

    public float getOriginPrice() {
        return OriginPrice;
    }

    public void setOriginPrice(float originPrice) {
        OriginPrice = originPrice;
    }
    private float OriginPrice;

    public String getRepositoryId() {
        return RepositoryId;
    }

    public void setRepositoryId(String repositoryId) {
        RepositoryId = repositoryId;
    }

    /**
     * PickStatus is an int starting at 0, while the other picking fields ReceiptType, PayType,
     * FetchType and OrderPicker are text starting empty.
     */
    public int getPickStatus() {
        return PickStatus;
    }

    public void setPickStatus(int pickStatus) {
        PickStatus = pickStatus;
    }

    public String getReceiptType() {
        return ReceiptType;
    }

    public void setReceiptType(String receiptType) {
        ReceiptType = receiptType;
    }

    public String getPayType() {
        return PayType;
    }

    public void setPayType(String payType) {
        PayType = payType;
    }

    public String getFetchType() {
        return FetchType;
    }

    public void setFetchType(String fetchType) {
        FetchType = fetchType;
    }

    public String getOrderPicker() {
        return OrderPicker;
    }

    public void setOrderPicker(String orderPicker) {
        OrderPicker = orderPicker;
    }

    private String ReceiptType = "";
    private String PayType = "";
    private String FetchType = "";
    private int PickStatus;
    private String OrderPicker = "";


    public int getJsonView() {
        return jsonView;
    }

    public void setJsonView(int jsonView) {
        this.jsonView = jsonView;
    }

    private int jsonView = 0;
    /**
     * The annotation makes fastjson write this property under the key "UpdateFlag" instead of the
     * name it would derive from the getter. No other property in the class has one, so their keys
     * follow the library's default naming.
     */
    @JSONField(name = "UpdateFlag")
    public int getUpdateFlag() {
        return UpdateFlag;
    }

    public void setUpdateFlag(int updateFlag) {
        UpdateFlag = updateFlag;
    }

    private int UpdateFlag;

    /**
     * DetailID is a long starting at 0, kept apart from the String id fields.
     */
    public long getDetailID() {
        return DetailID;
    }

    public void setDetailID(long detailID) {
        DetailID = detailID;
    }

    private long DetailID;

    public String getOriVoucherCode() {
        return OriVoucherCode;
    }

    public void setOriVoucherCode(String oriVoucherCode) {
        OriVoucherCode = oriVoucherCode;
    }

    public int getVerifyQty() {
        return VerifyQty;
    }

    public void setVerifyQty(int verifyQty) {
        VerifyQty = verifyQty;
    }

    /**
     * This defaults to 0, like every other quantity here, so an untouched bean reports a verified
     * count of 0.
     */
    private int VerifyQty = 0;
    public int getTransferQty() {
        return TransferQty;
    }

    public void setTransferQty(int transferQty) {
        TransferQty = transferQty;
    }

    private int TransferQty;

    /**
     * OriRepository and OriLocation are held next to Repository and Location but are independent
     * of them; the class never copies one pair into the other.
     */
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

    private String OriRepository = "";
    private String OriLocation = "";
    /**
     * Leaves every field at its declared initial value.
     */
    public InventoriesGroupBean() {
    }

    /**
     * Sets only ComponentName; all other fields keep their initial values, including the null
     * MoneyTax and MoneyUTax.
     */
    public InventoriesGroupBean(String componentName) {
        ComponentName = componentName;
    }
    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }
    /**
     * PutinDays is stored on its own; it is not computed from PutinTime.
     */
    public int getPutinDays() {
        return PutinDays;
    }

    public void setPutinDays(int putinDays) {
        PutinDays = putinDays;
    }

    private int PutinDays;

    public String getStore() {
        return Store;
    }

    public void setStore(String store) {
        Store = store;
    }

    public String getIsUrgent() {
        return IsUrgent;
    }

    public void setIsUrgent(String isUrgent) {
        IsUrgent = isUrgent;
    }

    public String getInventoryId() {
        return InventoryId;
    }

    public void setInventoryId(String inventoryId) {
        InventoryId = inventoryId;
    }

    public String getComponentId() {
        return ComponentId;
    }

    public void setComponentId(String componentId) {
        ComponentId = componentId;
    }

    public String getVoucherCode() {
        return VoucherCode;
    }

    public void setVoucherCode(String voucherCode) {
        VoucherCode = voucherCode;
    }

    public String getExchangeCode() {
        return ExchangeCode;
    }

    public void setExchangeCode(String exchangeCode) {
        ExchangeCode = exchangeCode;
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

    public int getWarrantyPeriod() {
        return WarrantyPeriod;
    }

    public void setWarrantyPeriod(int warrantyPeriod) {
        WarrantyPeriod = warrantyPeriod;
    }

    public String getSupplier() {
        return Supplier;
    }

    public void setSupplier(String supplier) {
        Supplier = supplier;
    }

    public String getOperator() {
        return Operator;
    }

    public void setOperator(String operator) {
        Operator = operator;
    }

    public int getQuantity() {
        return Quantity;
    }

    public void setQuantity(int quantity) {
        Quantity = quantity;
    }

    public int getOriQuantity() {
        return OriQuantity;
    }

    public void setOriQuantity(int oriQuantity) {
        OriQuantity = oriQuantity;
    }

    public int getDynamicQty() {
        return DynamicQty;
    }

    public void setDynamicQty(int dynamicQty) {
        DynamicQty = dynamicQty;
    }

    public float getCostPrice() {
        return CostPrice;
    }

    public void setCostPrice(float costPrice) {
        CostPrice = costPrice;
    }

    public float getFeeCostPrice() {
        return FeeCostPrice;
    }

    public void setFeeCostPrice(float FeeCostPrice) {
        this.FeeCostPrice = FeeCostPrice;
    }

    public float getSellPrice() {
        return SellPrice;
    }

    public void setSellPrice(float sellPrice) {
        SellPrice = sellPrice;
    }

    public float getWholesalePrice() {
        return WholesalePrice;
    }

    public void setWholesalePrice(float wholesalePrice) {
        WholesalePrice = wholesalePrice;
    }

    public float getUnionPrice() {
        return UnionPrice;
    }

    public void setUnionPrice(float unionPrice) {
        UnionPrice = unionPrice;
    }

    public long getPutinTime() {
        return PutinTime;
    }

    public void setPutinTime(long putinTime) {
        PutinTime = putinTime;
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

    public String getMemo() {
        return Memo;
    }

    public void setMemo(String memo) {
        Memo = memo;
    }

    public String getLocked() {
        return Locked;
    }

    public void setLocked(String locked) {
        Locked = locked;
    }

    public float getPrintPrice() {
        return PrintPrice;
    }

    public void setPrintPrice(float printPrice) {
        PrintPrice = printPrice;
    }

    /**
     * 辅助字段，非服务器传值
     */
    private int inputNum; // 录入数量，默认0
    /**
     * The class never compares inputNum with dictNum, so any difference between the two counts has
     * to be worked out by the caller.
     */
    private int dictNum; // 账面数量，默认0
    private int isCk = 0; //inventory 0 入库，出库1


    private String ExchangeCode = "";
    private String Brand = "";
    private String Unit = "";
    private String Origin = "";
    private String VehicleBrand = "";
    private String VehicleMode = "";
    private int WarrantyPeriod;
    private String Supplier = "";
    private String Operator = "";
    /**
     * Quantity, OriQuantity and DynamicQty are independent ints and none is derived from another;
     * for example, setting Quantity to 5 leaves DynamicQty at 0.
     */
    private int Quantity;
    private int OriQuantity;
    private int DynamicQty;
    /**
     * Prices here are float, so decimal amounts are held approximately; for example, 0.1F is not
     * exactly one tenth, which can show in sums over many rows.
     */
    private float CostPrice;
    private float FeeCostPrice;
    private float SellPrice;
    private float WholesalePrice;
    private float UnionPrice;
    private long PutinTime;
    private String Repository = "";
    /**
     * RepositoryId starts at "0" while Repository starts empty, and setting either does not touch
     * the other.
     */
    private String RepositoryId = "0";
    private String Location = "";
    private String Memo = "";
    /**
     * A text flag like IsUrgent: it starts at "False" and accepts any string.
     */
    private String Locked = "False";
    private float PrintPrice;
    private boolean isAdd = false;


    public int getInputNum() {
        return inputNum;
    }

    public void setInputNum(int inputNum) {
        this.inputNum = inputNum;
    }

    public int getDictNum() {
        return dictNum;
    }

    public void setDictNum(int dictNum) {
        this.dictNum = dictNum;
    }

    /**
     * The int isCk is exposed by getIsCk and setIsCk as a bean property named "isCk", whereas the
     * boolean isAdd appears as "add".
     */
    public int getIsCk() {
        return isCk;
    }

    public void setIsCk(int isCk) {
        this.isCk = isCk;
    }

    /**
     * Returns -1.0F until setMinPrintPrice is called, because of the field's initializer.
     */
    public float getMinPrintPrice() {
        return MinPrintPrice;
    }

    public void setMinPrintPrice(float minPrintPrice) {
        MinPrintPrice = minPrintPrice;
    }

    public int getMinPrintPriceRefer() {
        return MinPrintPriceRefer;
    }

    public void setMinPrintPriceRefer(int minPrintPriceRefer) {
        MinPrintPriceRefer = minPrintPriceRefer;
    }
}
