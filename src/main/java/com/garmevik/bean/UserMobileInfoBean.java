/*
 * Holds a company-side user record: auth code, company name, mobile, address, region, an
 * enterprise category kept both as text and as a number, a store id and main business. String
 * fields start as empty strings and int fields start at 0. Every member is a plain stored value,
 * so callers must do any formatting or lookup themselves.
 */
package com.garmevik.bean;

public class UserMobileInfoBean {

    /**
     * AuthCode : 认证码
     * CompanyName : 公司名称
     * Mobile : 手机号
     * Address : 地址
     * Region : 地区
     * EnterpriseCategoryF : 配件连锁
     * EnterpriseCategory : 8
     * StroeId : 门店ID
     * MainBusiness : 主营业务
     */

    private int AuthCode;
    private String CompanyName = "";
    private String Mobile = "";
    private String Address = "";
    private String Region = "";
    /**
     * EnterpriseCategoryF and EnterpriseCategory are independent, because setting one never
     * updates the other; a caller changing the category must set both to keep them in step.
     */
    private String EnterpriseCategoryF = "";
    private int EnterpriseCategory;
    /**
     * StroeId is an int, unlike the String StoreId held by StoresInfoBean and UserStoreBean, so
     * passing it between them needs conversion.
     */
    private int StroeId;
    private String MainBusiness = "";

    public int getAuthCode() {
        return AuthCode;
    }

    public void setAuthCode(int authCode) {
        AuthCode = authCode;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }

    public Object getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getRegion() {
        return Region;
    }

    public void setRegion(String region) {
        Region = region;
    }

    public String getEnterpriseCategoryF() {
        return EnterpriseCategoryF;
    }

    public void setEnterpriseCategoryF(String enterpriseCategoryF) {
        EnterpriseCategoryF = enterpriseCategoryF;
    }

    public int getEnterpriseCategory() {
        return EnterpriseCategory;
    }

    public void setEnterpriseCategory(int enterpriseCategory) {
        EnterpriseCategory = enterpriseCategory;
    }

    public int getStroeId() {
        return StroeId;
    }

    public void setStroeId(int stroeId) {
        StroeId = stroeId;
    }

    public String getMainBusiness() {
        return MainBusiness;
    }

    public void setMainBusiness(String mainBusiness) {
        MainBusiness = mainBusiness;
    }
}
