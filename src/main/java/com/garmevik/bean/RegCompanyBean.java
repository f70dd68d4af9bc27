/*
 * Holds a company merchant registration as string properties: names, registration and licence
 * numbers, tax number, legal person and ID, administrator contacts, company location with a
 * parallel Id for each place, registered address, settlement bank account with its own location,
 * and image URL fields. Accessors read and write fields directly, and there is no validation or
 * cross-check. No constructor is declared, and every field starts as the empty string. Unlike
 * QrInfoBean, this class does not implement Serializable.
 */
package com.garmevik.bean;

/**
 * 企业商户类
 */

public class RegCompanyBean {

    private String CompanyName="";
    private String ForShortName="";
    private String RegistrationMark="";//营业执照号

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

    /**
     * These accessors appear before the declarations of their fields further down, which Java
     * allows. All field initializers run before any method can be called on a new instance, so
     * this returns the empty string until set.
     */
    public String getIDCardImgUrlC() {
        return IDCardImgUrlC;
    }

    public void setIDCardImgUrlC(String IDCardImgUrlC) {
        this.IDCardImgUrlC = IDCardImgUrlC;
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

    /**
     * IDCardImgUrlC is a third ID-card image slot alongside IDCardImgUrlA and IDCardImgUrlB
     * declared below. The three are independent strings.
     */
    private String IDCardImgUrlC="";
    private String InStoreImgUrl="";
    private String CheckStandImgUrl="";
    private String GoodsImgUrl="";
    private String TaxNo="";
    private String RegistrationValidDate="";
    private String LegalPerson="";
    private String IDCard="";
    private String Administrator="";
    private String Mobile="";
    private String Email="";
    private String Province="";
    /**
     * Each place name has a matching Id field: ProvinceId, CityId and DistrictId. Name and Id are
     * stored separately and nothing keeps them consistent, so code that changes one must set the
     * other itself.
     */
    private String ProvinceId="";
    private String City="";
    private String CityId="";
    private String District="";
    private String DistrictId="";
    private String RegisterAddress="";
    /**
     * OriMobile is separate from Mobile; setting either leaves the other untouched.
     */
    private String OriMobile="";
    /**
     * LicenseNo and RegistrationMark are both kept, and nothing links or compares them.
     */
    private String LicenseNo="";
    /**
     * Bank details live here as flat fields, not in a nested item the way QrInfoBean keeps
     * PrivateBankItem.
     */
    private String AccountNum="";
    private String BankName="";
    private String BankCode="";
    private String SubBranchBankName="";
    private String InterBankNum="";
    /**
     * BankProvince and BankCity, with their Ids, locate the bank account and are distinct from
     * Province and City above. There is no bank counterpart to District.
     */
    private String BankProvince="";
    private String BankProvinceId="";
    private String BankCity="";
    private String BankCityId="";
    /**
     * ImgUrl is independent of the specifically named image URL fields around it.
     */
    private String ImgUrl="";
    private String IDCardImgUrlA="";
    private String IDCardImgUrlB="";
    private String LicenseImgUrl="";

    public String getTaxNo() {
        return TaxNo;
    }

    public void setTaxNo(String taxNo) {
        TaxNo = taxNo;
    }

    public String getRegistrationValidDate() {
        return RegistrationValidDate;
    }

    public void setRegistrationValidDate(String registrationValidDate) {
        RegistrationValidDate = registrationValidDate;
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

    public void setIDCard(String IDCard) {
        // The parameter shadows the field, so this. is needed for the assignment to reach the
        // field rather than the parameter.
        this.IDCard = IDCard;
    }

    public String getAdministrator() {
        return Administrator;
    }

    public void setAdministrator(String administrator) {
        Administrator = administrator;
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

    /**
     * The Id is stored as text, and no lookup against Province happens.
     */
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

    public String getLicenseNo() {
        return LicenseNo;
    }

    public void setLicenseNo(String licenseNo) {
        LicenseNo = licenseNo;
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

    public String getImgUrl() {
        return ImgUrl;
    }

    public void setImgUrl(String imgUrl) {
        ImgUrl = imgUrl;
    }

    public String getIDCardImgUrlA() {
        return IDCardImgUrlA;
    }

    public void setIDCardImgUrlA(String IDCardImgUrlA) {
        this.IDCardImgUrlA = IDCardImgUrlA;
    }

    public String getIDCardImgUrlB() {
        return IDCardImgUrlB;
    }

    public void setIDCardImgUrlB(String IDCardImgUrlB) {
        this.IDCardImgUrlB = IDCardImgUrlB;
    }

    public String getLicenseImgUrl() {
        return LicenseImgUrl;
    }

    /**
     * Setters store the argument as given. Passing null replaces the empty-string default, and the
     * getter then returns null.
     */
    public void setLicenseImgUrl(String licenseImgUrl) {
        LicenseImgUrl = licenseImgUrl;
    }
}
