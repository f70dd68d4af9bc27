/*
 * Carries one store registration record as 33 independent fields: company and legal-person data,
 * contact details, a registered region and address, bank account and bank-region data, and several
 * image URLs. Each getter returns one field and each setter overwrites it, with no validation and
 * no required call order. No field starts as null: the 32 strings start as "" and the single int,
 * BankType, starts at 0. Many field names match those of RegUserBean, but the two classes share no
 * common type, so a field added to one is not added to the other.
 */
package com.garmevik.bean;

/**
 * Relies on the implicit no-argument constructor; an instance is filled through the setters, and
 * every string setter accepts null.
 */
public class RegUserStoreBean {

    /**
     * CompanyName : string
     * ForShortName : string
     * RegistrationMark : string
     * LegalPerson : string
     * IDCard : string
     * Mobile : string
     * Email : string
     * Province : string
     * ProvinceId : string
     * City : string
     * CityId : string
     * District : string
     * DistrictId : string
     * BankType : 0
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
     * ImgUrl : string
     * AccountImgUrlA : string
     * IDCardImgUrlC : string
     * InStoreImgUrl : string
     * CheckStandImgUrl : string
     * GoodsImgUrl : string
     */

    private String CompanyName="";
    /**
     * Each string field here defaults to "", so a missing value reads as empty; a test for absence
     * must check for "" as well as null.
     */
    private String ForShortName="";
    private String RegistrationMark="";
    private String LegalPerson="";
    private String IDCard="";
    private String Mobile="";
    private String Email="";
    /**
     * Region names and ids are separate strings with no link between them: setting Province does
     * not touch ProvinceId, so callers keep each name and id pair in step themselves.
     */
    private String Province="";
    private String ProvinceId="";
    private String City="";
    private String CityId="";
    private String District="";
    private String DistrictId="";
    /**
     * The only non-string field; it starts at 0 and setBankType stores any int, so a value such as
     * -1 or 7 is kept as given, and an unset instance cannot be told apart from one explicitly set
     * to 0.
     */
    private int BankType=0;
    private String RegisterAddress="";
    private String OriMobile="";
    private String AccountNum="";
    private String BankName="";
    private String BankCode="";
    private String SubBranchBankName="";
    private String InterBankNum="";
    /**
     * The bank's region is held in its own fields, independent of Province and City, so the two
     * regions may differ.
     */
    private String BankProvince="";
    private String BankProvinceId="";
    private String BankCity="";
    private String BankCityId="";
    private String IDCardImgUrlA="";
    private String IDCardImgUrlB="";
    /**
     * ImgUrl sits alongside the lettered image fields as one more plain URL string; nothing here
     * groups or orders the image fields.
     */
    private String ImgUrl="";
    private String AccountImgUrlA="";
    private String IDCardImgUrlC="";
    private String InStoreImgUrl="";
    private String CheckStandImgUrl="";
    private String GoodsImgUrl="";

    /**
     * Accessors appear in a different order from the field list; each still reads and writes only
     * its own field, so reordering them changes nothing.
     */
    public String getIDCardImgUrlC() {
        return IDCardImgUrlC;
    }

    /**
     * Like every setter in this class, assigns without this., which works only because the
     * parameter differs in case from the field; a parameter named IDCardImgUrlC would shadow the
     * field and leave it at "".
     */
    public void setIDCardImgUrlC(String iDCardImgUrlC) {
        IDCardImgUrlC = iDCardImgUrlC;
    }


    public String getInStoreImgUrl() {
        return InStoreImgUrl;
    }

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

    public int getBankType() {
        return BankType;
    }

    public void setBankType(int bankType) {
        BankType = bankType;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }

    public String getForShortName() {
        return ForShortName;
    }

    public void setForShortName(String forShortName) {
        ForShortName = forShortName;
    }

    public String getRegistrationMark() {
        return RegistrationMark;
    }

    public void setRegistrationMark(String registrationMark) {
        RegistrationMark = registrationMark;
    }

    public String getLegalPerson() {
        return LegalPerson;
    }

    public void setLegalPerson(String legalPerson) {
        LegalPerson = legalPerson;
    }

    public String getIDCard() {
        return IDCard;
    }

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

    public String getImgUrl() {
        return ImgUrl;
    }

    public void setImgUrl(String imgUrl) {
        ImgUrl = imgUrl;
    }

    public String getAccountImgUrlA() {
        return AccountImgUrlA;
    }

    public void setAccountImgUrlA(String accountImgUrlA) {
        AccountImgUrlA = accountImgUrlA;
    }


}
