/*
 * Holds one merchant registration record as mutable string properties: names, addresses,
 * registration and ID details, contact numbers, location, bank account fields and image URL
 * fields, plus one nested QrUserInfoBean. Each accessor reads or writes its field directly, with
 * no validation, trimming or cross-field check, so callers own all formatting and consistency.
 * String fields start as the empty string, and the nested item starts as null. The class is
 * Serializable, and so is QrUserInfoBean, so a set PrivateBankItem goes through Java serialization
 * along with its owner.
 */
package com.garmevik.bean;

import java.io.Serializable;

/**
 * No constructor is declared, so the implicit no-argument one yields an instance whose strings are
 * all empty. No serialVersionUID is declared either, so Java derives one from the class shape, and
 * adding or changing fields or methods can make previously serialized instances unreadable.
 */
public class QrInfoBean implements Serializable{

    /**
     * Field names start with a capital letter while accessors follow getX/setX. Anything that maps
     * by field name sees CompanyName, and anything that follows JavaBeans accessors sees
     * companyName, so renaming either side changes what gets matched.
     */
    private String CompanyName="";
    private String ForShortName="";
    private String RegisterAddress="";
    private String BussinessAddress="";
    private String RegistrationMark="";
    private String RegistrationDate="";
    private String RegistrationValidDate="";
    private String LegalPerson="";
    private String IDCard="";
    /**
     * Flag is free text; nothing here limits which values it may hold.
     */
    private String Flag="";
    private String TaxNo="";
    private String IDCardValidDate="";
    private String Telephone="";
    private String Administrator="";
    private String AcctMobile="";
    private String SubBranchBankName="";
    private String Mobile="";
    /**
     * IDCardDate and IDCardValidDate are separate fields with no link between them; setting one
     * leaves the other unchanged.
     */
    private String IDCardDate="";
    private String Email="";
    private String Province="";
    private String City="";
    /**
     * AccountPer, AccountNum, BankName, BankCode and InterBankNum share names with fields in
     * PrivateBankItem but are stored separately. Writing one copy never updates the other.
     */
    private String AccountPer="";
    private String AccountNum="";
    private String BankName="";
    private String BankCode="";
    private String InterBankNum="";
    /**
     * Image URL fields are plain strings; nothing here fetches, checks or builds the URLs.
     */
    private String ImgUrl="";
    private String IDCardImgUrlA="";
    private String IDCardImgUrlB="";
    private String InStoreImgUrl="";
    private String CheckStandImgUrl="";
    private String GoodsImgUrl="";
    private String LicenseImgUrl="";
    private String Status="";
    /**
     * Id is kept as text, with no parsing into a number.
     */
    private String Id="";
    private String AuthCode="";
    private String AccountImgUrlA="";
    private String AccountImgUrlB="";
    private String ScopeArea="";

    /**
     * A method body may read a field declared further down the class. Field initializers run
     * before any method can be called on a constructed instance, so this returns the empty string
     * until set.
     */
    public String getOriMobile() {
        return OriMobile;
    }

    public void setOriMobile(String oriMobile) {
        OriMobile = oriMobile;
    }

    /**
     * OriMobile is kept apart from Mobile and AcctMobile; no setter copies between them.
     */
    private String OriMobile="";

    public String getDistrict() {
        return District;
    }

    public void setDistrict(String district) {
        District = district;
    }

    /**
     * District sits beside Province and City, but none of the three is checked against the others.
     */
    private String District="";

    public String getScopeArea() {
        return ScopeArea;
    }

    public void setScopeArea(String scopeArea) {
        ScopeArea = scopeArea;
    }

    public String getIDCardDate() {
        return IDCardDate;
    }

    public void setIDCardDate(String IDCardDate) {
        // The parameter shadows the field, so the this. prefix is what makes the write reach the
        // field. Without it the parameter would be assigned to itself and the field would keep its
        // old value.
        this.IDCardDate = IDCardDate;
    }

    public String getRegistrationDate() {
        return RegistrationDate;
    }

    public void setRegistrationDate(String registrationDate) {
        RegistrationDate = registrationDate;
    }

    public String getTaxNo() {
        return TaxNo;
    }

    public void setTaxNo(String taxNo) {
        TaxNo = taxNo;
    }

    public String getFlag() {
        return Flag;
    }

    public void setFlag(String flag) {
        Flag = flag;
    }

    public String getAccountImgUrlA() {
        return AccountImgUrlA;
    }

    public void setAccountImgUrlA(String accountImgUrlA) {
        AccountImgUrlA = accountImgUrlA;
    }

    public String getAccountImgUrlB() {
        return AccountImgUrlB;
    }

    public void setAccountImgUrlB(String accountImgUrlB) {
        AccountImgUrlB = accountImgUrlB;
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

    public String getAcctMobile() {
        return AcctMobile;
    }

    public void setAcctMobile(String acctMobile) {
        AcctMobile = acctMobile;
    }

    /**
     * Returns the held reference itself, so changes made through the returned object show up in
     * this bean. It is null until setPrivateBankItem has been called.
     */
    public QrUserInfoBean getPrivateBankItem() {
        return PrivateBankItem;
    }

    /**
     * Stores the caller's object without copying it, so the caller and this bean share that object
     * afterwards.
     */
    public void setPrivateBankItem(QrUserInfoBean privateBankItem) {
        PrivateBankItem = privateBankItem;
    }

    /**
     * Unlike the string fields this has no initializer, so it starts as null and readers must
     * check it before using it.
     */
    private QrUserInfoBean PrivateBankItem;


    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String CompanyName) {
        // Setters store their argument exactly as given. Passing null replaces the empty-string
        // default, and the matching getter then returns null.
        this.CompanyName = CompanyName;
    }

    public String getForShortName() {
        return ForShortName;
    }

    public void setForShortName(String ForShortName) {
        this.ForShortName = ForShortName;
    }

    public String getRegisterAddress() {
        return RegisterAddress;
    }

    public void setRegisterAddress(String RegisterAddress) {
        this.RegisterAddress = RegisterAddress;
    }

    public String getBussinessAddress() {
        return BussinessAddress;
    }

    public void setBussinessAddress(String BussinessAddress) {
        this.BussinessAddress = BussinessAddress;
    }

    public String getRegistrationMark() {
        return RegistrationMark;
    }

    public void setRegistrationMark(String RegistrationMark) {
        this.RegistrationMark = RegistrationMark;
    }

    public String getRegistrationValidDate() {
        return RegistrationValidDate;
    }

    public void setRegistrationValidDate(String RegistrationValidDate) {
        this.RegistrationValidDate = RegistrationValidDate;
    }

    public String getLegalPerson() {
        return LegalPerson;
    }

    public void setLegalPerson(String LegalPerson) {
        this.LegalPerson = LegalPerson;
    }

    public String getIDCard() {
        return IDCard;
    }

    public void setIDCard(String IDCard) {
        this.IDCard = IDCard;
    }

    public String getIDCardValidDate() {
        return IDCardValidDate;
    }

    public void setIDCardValidDate(String IDCardValidDate) {
        this.IDCardValidDate = IDCardValidDate;
    }

    public String getTelephone() {
        return Telephone;
    }

    public void setTelephone(String Telephone) {
        this.Telephone = Telephone;
    }

    public String getAdministrator() {
        return Administrator;
    }

    public void setAdministrator(String Administrator) {
        this.Administrator = Administrator;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String Mobile) {
        this.Mobile = Mobile;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String Email) {
        this.Email = Email;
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

    public String getAccountPer() {
        return AccountPer;
    }

    public void setAccountPer(String AccountPer) {
        this.AccountPer = AccountPer;
    }

    public String getAccountNum() {
        return AccountNum;
    }

    public void setAccountNum(String AccountNum) {
        this.AccountNum = AccountNum;
    }

    public String getBankName() {
        return BankName;
    }

    public void setBankName(String BankName) {
        this.BankName = BankName;
    }

    public String getInterBankNum() {
        return InterBankNum;
    }

    public void setInterBankNum(String InterBankNum) {
        this.InterBankNum = InterBankNum;
    }

    public String getImgUrl() {
        return ImgUrl;
    }

    public void setImgUrl(String ImgUrl) {
        this.ImgUrl = ImgUrl;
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

    public String getInStoreImgUrl() {
        return InStoreImgUrl;
    }

    public void setInStoreImgUrl(String InStoreImgUrl) {
        this.InStoreImgUrl = InStoreImgUrl;
    }

    public String getCheckStandImgUrl() {
        return CheckStandImgUrl;
    }

    public void setCheckStandImgUrl(String CheckStandImgUrl) {
        this.CheckStandImgUrl = CheckStandImgUrl;
    }

    public String getGoodsImgUrl() {
        return GoodsImgUrl;
    }

    public void setGoodsImgUrl(String GoodsImgUrl) {
        this.GoodsImgUrl = GoodsImgUrl;
    }

    public String getLicenseImgUrl() {
        return LicenseImgUrl;
    }

    public void setLicenseImgUrl(String LicenseImgUrl) {
        this.LicenseImgUrl = LicenseImgUrl;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String Status) {
        this.Status = Status;
    }

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getAuthCode() {
        return AuthCode;
    }

    public void setAuthCode(String AuthCode) {
        this.AuthCode = AuthCode;
    }
}
