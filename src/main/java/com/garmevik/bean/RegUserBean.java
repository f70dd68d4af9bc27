/*
 * Carries one registration record as 29 independent string fields covering identity and contact
 * data, a region and address, bank account and bank-region data, and several image URLs. No method
 * reads or combines more than one field: each getter returns one field and each setter overwrites
 * it, so callers may fill and read an instance in any order and no call sequence is required.
 * Every field starts as an empty string, so a new instance returns "" rather than null from each
 * getter until a setter is passed null.
 */
package com.garmevik.bean;

/**
 * Has only the implicit no-argument constructor, so an instance starts with every field empty and
 * is filled through the setters; no value is validated or trimmed on the way in.
 */
public class RegUserBean {

    /**
     * AccountPer : string
     * IDCard : string
     * Mobile : string
     * Email : string
     * Province : string
     * ProvinceId : string
     * City : string
     * CityId : string
     * District : string
     * DistrictId : string
     * RegisterAddress : string
     * OriMobile : string
     * AccountNum : string
     * BankName : string
     * BankCode : string
     * SubBranchBankName : string
     * InterBankNum : string
     * BankProvince : string
     * BankProvinceId : string
     * BankCity : string
     * BankCityId : string
     * IDCardImgUrlA : string
     * IDCardImgUrlB : string
     * AccountImgUrlA : string
     * IDCardImgUrlC : string
     * AccountImgUrlC : string
     * InStoreImgUrl : string
     * CheckStandImgUrl : string
     * GoodsImgUrl : string
     */

    private String AccountPer="";
    /**
     * Each field here is initialised to "", so an unset value reads as empty, not null; a check
     * for a missing value must compare with "" or test the length, since a null check alone fires
     * only after a setter stored null.
     */
    private String IDCard="";
    private String Mobile="";
    private String Email="";
    /**
     * Region names and their ids are separate strings with nothing linking them, so setting
     * Province leaves ProvinceId unchanged; callers set each name and id pair together to keep
     * them matching, and because ids are text, "" rather than 0 marks an unset id.
     */
    private String Province="";
    private String ProvinceId="";
    private String City="";
    private String CityId="";
    private String District="";
    private String DistrictId="";
    private String RegisterAddress="";
    private String OriMobile="";
    private String AccountNum="";
    private String BankName="";
    private String BankCode="";
    private String SubBranchBankName="";
    private String InterBankNum="";
    /**
     * The bank's province and city fields are a second, independent set of region values; they are
     * not copied from Province or City, so one instance can hold two different regions.
     */
    private String BankProvince="";
    private String BankProvinceId="";
    private String BankCity="";
    private String BankCityId="";
    /**
     * The image fields hold URL strings only; no method here fetches, checks or formats them.
     */
    private String IDCardImgUrlA="";
    private String IDCardImgUrlB="";
    private String AccountImgUrlA="";
    private String IDCardImgUrlC="";
    private String AccountImgUrlC="";
    private String InStoreImgUrl="";
    private String CheckStandImgUrl="";
    private String GoodsImgUrl="";

    public String getInStoreImgUrl() {
        return InStoreImgUrl;
    }

    /**
     * Stores the value as given, including null, which then replaces the empty-string default.
     */
    public void setInStoreImgUrl(String inStoreImgUrl) {
        InStoreImgUrl = inStoreImgUrl;
    }

    public String getCheckStandImgUrl() {
        return CheckStandImgUrl;
    }

    public void setCheckStandImgUrl(String checkStandImgUrl) {
        CheckStandImgUrl = checkStandImgUrl;
    }

    public String getGoodsImgUrl() {
        return GoodsImgUrl;
    }

    public void setGoodsImgUrl(String goodsImgUrl) {
        GoodsImgUrl = goodsImgUrl;
    }

    public String getAccountPer() {
        return AccountPer;
    }

    public void setAccountPer(String accountPer) {
        AccountPer = accountPer;
    }

    public String getIDCard() {
        return IDCard;
    }

    /**
     * Setters assign without this. because each field name begins with a capital letter and so
     * differs in case from its parameter; renaming the parameter to exactly match the field, as in
     * setIDCard(String IDCard), would turn the line into a self-assignment and leave the field at
     * "".
     */
    public void setIDCard(String iDCard) {
        IDCard = iDCard;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getProvince() {
        return Province;
    }

    public void setProvince(String province) {
        Province = province;
    }

    public String getProvinceId() {
        return ProvinceId;
    }

    public void setProvinceId(String provinceId) {
        ProvinceId = provinceId;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    public String getCityId() {
        return CityId;
    }

    public void setCityId(String cityId) {
        CityId = cityId;
    }

    public String getDistrict() {
        return District;
    }

    public void setDistrict(String district) {
        District = district;
    }

    public String getDistrictId() {
        return DistrictId;
    }

    public void setDistrictId(String districtId) {
        DistrictId = districtId;
    }

    public String getRegisterAddress() {
        return RegisterAddress;
    }

    public void setRegisterAddress(String registerAddress) {
        RegisterAddress = registerAddress;
    }

    public String getOriMobile() {
        return OriMobile;
    }

    public void setOriMobile(String oriMobile) {
        OriMobile = oriMobile;
    }

    public String getAccountNum() {
        return AccountNum;
    }

    public void setAccountNum(String accountNum) {
        AccountNum = accountNum;
    }

    public String getBankName() {
        return BankName;
    }

    public void setBankName(String bankName) {
        BankName = bankName;
    }

    public String getBankCode() {
        return BankCode;
    }

    public void setBankCode(String bankCode) {
        BankCode = bankCode;
    }

    public String getSubBranchBankName() {
        return SubBranchBankName;
    }

    public void setSubBranchBankName(String subBranchBankName) {
        SubBranchBankName = subBranchBankName;
    }

    public String getInterBankNum() {
        return InterBankNum;
    }

    public void setInterBankNum(String interBankNum) {
        InterBankNum = interBankNum;
    }

    public String getBankProvince() {
        return BankProvince;
    }

    public void setBankProvince(String bankProvince) {
        BankProvince = bankProvince;
    }

    public String getBankProvinceId() {
        return BankProvinceId;
    }

    public void setBankProvinceId(String bankProvinceId) {
        BankProvinceId = bankProvinceId;
    }

    public String getBankCity() {
        return BankCity;
    }

    public void setBankCity(String bankCity) {
        BankCity = bankCity;
    }

    public String getBankCityId() {
        return BankCityId;
    }

    public void setBankCityId(String bankCityId) {
        BankCityId = bankCityId;
    }

    public String getIDCardImgUrlA() {
        return IDCardImgUrlA;
    }

    public void setIDCardImgUrlA(String iDCardImgUrlA) {
        IDCardImgUrlA = iDCardImgUrlA;
    }

    public String getIDCardImgUrlB() {
        return IDCardImgUrlB;
    }

    public void setIDCardImgUrlB(String iDCardImgUrlB) {
        IDCardImgUrlB = iDCardImgUrlB;
    }

    public String getAccountImgUrlA() {
        return AccountImgUrlA;
    }

    public void setAccountImgUrlA(String accountImgUrlA) {
        AccountImgUrlA = accountImgUrlA;
    }

    public String getIDCardImgUrlC() {
        return IDCardImgUrlC;
    }

    public void setIDCardImgUrlC(String iDCardImgUrlC) {
        IDCardImgUrlC = iDCardImgUrlC;
    }

    public String getAccountImgUrlC() {
        return AccountImgUrlC;
    }

    public void setAccountImgUrlC(String accountImgUrlC) {
        AccountImgUrlC = accountImgUrlC;
    }
}
