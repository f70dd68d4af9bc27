/*
 * Holds one store's profile as flat properties, each read and written through a plain getter and
 * setter with no validation or derived values. Text properties start as empty strings and the int
 * properties start at 0, so a fresh instance returns no nulls until a setter is handed null.
 * Because the class is Serializable, its field set is also the shape of any serialized copy.
 */
package com.garmevik.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class structure; adding,
 * removing or retyping a field changes it and stops older serialized instances from being read
 * back.
 */
public class StoresInfoBean implements Serializable{
    /**
     * AuthCode : 微店码，唯一识别码
     * StoreId : 门店ID
     * Store : 门店名称
     * StoreType : 4S服务,快修连锁,配件连锁,2手车连锁
     * Telephone : 电话
     * Fax : 传真
     * Address : 详细地址
     * Province : 省
     * City : 地级市
     * County : 区县
     * Contractor : 经理/负责人
     * AutoPartsCity : 配件城名称
     * BalanceStore : 制造商
     * Memo : 公司介绍
     * Brand : 品牌/主营
     * BusinessConsultinger : 业务工作人员
     * ImgUrl : 门脸图片
     * SmallImgUrl : 门店封面图片
     * WhetherDisassemble : 是否拆件
     * WhetherOriginalParts : 是否原厂件
     * WhetherOE : 是否OE
     * WhetherNoReason7days : 是否七天无理由
     */

    private String AuthCode="";
    /**
     * Each String default here lets callers read or concatenate a property before any data is set;
     * a setter given null replaces that default with null.
     */
    private String StoreId="";
    private String Store="";
    private String StoreType="";
    private String Telephone="";
    private String Fax="";
    private String Address="";
    private String Province="";
    private String City="";
    private String County="";
    private String Contractor="";
    private String AutoPartsCity="";
    private String BalanceStore="";
    private String Memo="";
    private String Brand="";
    private String BusinessConsultinger="";
    private String ImgUrl="";
    private String SmallImgUrl = "";
    /**
     * These int properties have no initialiser and start at 0; the class stores whatever number is
     * set and gives no value a special meaning.
     */
    private int WhetherDisassemble;
    private int WhetherOriginalParts;
    private int WhetherOE;
    private int WhetherNoReason7days;
    /**
     * Legalize also starts at 0 and is reachable only through getLegalize and setLegalize.
     */
    private int Legalize;

    /**
     * Returns BrandPromiseListGroup as one String, not a list; it stays empty until
     * setBrandPromiseListGroup runs.
     */
    public String getBrandPromiseListGroup() {
        return BrandPromiseListGroup;
    }

    public void setBrandPromiseListGroup(String brandPromiseListGroup) {
        BrandPromiseListGroup = brandPromiseListGroup;
    }

    /**
     * Declared after its accessors, but field order has no effect, and like the other text fields
     * it starts as an empty string.
     */
    private String BrandPromiseListGroup = "";

    public int getWhetherDisassemble() {
        return WhetherDisassemble;
    }

    public void setWhetherDisassemble(int whetherDisassemble) {
        WhetherDisassemble = whetherDisassemble;
    }

    public int getWhetherOriginalParts() {
        return WhetherOriginalParts;
    }

    public void setWhetherOriginalParts(int whetherOriginalParts) {
        WhetherOriginalParts = whetherOriginalParts;
    }

    public int getWhetherOE() {
        return WhetherOE;
    }

    public void setWhetherOE(int whetherOE) {
        WhetherOE = whetherOE;
    }

    public int getWhetherNoReason7days() {
        return WhetherNoReason7days;
    }

    public void setWhetherNoReason7days(int whetherNoReason7days) {
        WhetherNoReason7days = whetherNoReason7days;
    }

    public String getAuthCode() {
        return AuthCode;
    }

    /**
     * These setters name the parameter exactly like the field, so the this. prefix is what reaches
     * the field; without it the parameter would be assigned to itself and the field would keep its
     * old value.
     */
    public void setAuthCode(String AuthCode) {
        this.AuthCode = AuthCode;
    }

    public String getStoreId() {
        return StoreId;
    }

    public void setStoreId(String StoreId) {
        this.StoreId = StoreId;
    }

    public String getStore() {
        return Store;
    }

    public void setStore(String Store) {
        this.Store = Store;
    }

    public String getStoreType() {
        return StoreType;
    }

    public void setStoreType(String StoreType) {
        this.StoreType = StoreType;
    }

    public String getTelephone() {
        return Telephone;
    }

    public void setTelephone(String Telephone) {
        this.Telephone = Telephone;
    }

    public String getFax() {
        return Fax;
    }

    public void setFax(String Fax) {
        this.Fax = Fax;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String Address) {
        this.Address = Address;
    }

    public String getProvince() {
        return Province;
    }

    public void setProvince(String Province) {
        this.Province = Province;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String City) {
        this.City = City;
    }

    public String getCounty() {
        return County;
    }

    public void setCounty(String County) {
        this.County = County;
    }

    public String getContractor() {
        return Contractor;
    }

    public void setContractor(String Contractor) {
        this.Contractor = Contractor;
    }

    public String getAutoPartsCity() {
        return AutoPartsCity;
    }

    public void setAutoPartsCity(String AutoPartsCity) {
        this.AutoPartsCity = AutoPartsCity;
    }

    public String getBalanceStore() {
        return BalanceStore;
    }

    public void setBalanceStore(String BalanceStore) {
        this.BalanceStore = BalanceStore;
    }

    public String getMemo() {
        return Memo;
    }

    public void setMemo(String Memo) {
        this.Memo = Memo;
    }

    public String getBrand() {
        return Brand;
    }

    public void setBrand(String Brand) {
        this.Brand = Brand;
    }

    public String getBusinessConsultinger() {
        return BusinessConsultinger;
    }

    public void setBusinessConsultinger(String BusinessConsultinger) {
        this.BusinessConsultinger = BusinessConsultinger;
    }

    public String getImgUrl() {
        return ImgUrl;
    }

    public void setImgUrl(String ImgUrl) {
        this.ImgUrl = ImgUrl;
    }

    public String getSmallImgUrl() {
        return SmallImgUrl;
    }

    public void setSmallImgUrl(String SmallImgUrl) {
        this.SmallImgUrl = SmallImgUrl;
    }

    public int getLegalize() {
        return Legalize;
    }

    public void setLegalize(int legalize) {
        Legalize = legalize;
    }
}
