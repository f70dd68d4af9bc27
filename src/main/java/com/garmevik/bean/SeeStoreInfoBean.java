package com.garmevik.bean;

/**
 * The company a user is authorised under (GetUserAuthorizationByUserid): name, region, category
 * and the business licence image. Field names keep the capitalised spelling of the server's keys.
 */
public class SeeStoreInfoBean {

    /**
     * Name : 企业名称
     * Province : 省
     * City : 市
     * County : 区县
     * EnterpriseCategoryName : 企业类别
     * LicenceImgUrl : 营业执照图片
     */

    private String Name = "";
    private String Province = "";
    private String City = "";
    private String County = "";
    private String EnterpriseCategoryName = "";
    private String LicenceImgUrl = "";

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getProvince() {
        return Province;
    }

    public void setProvince(String province) {
        Province = province;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    public String getCounty() {
        return County;
    }

    public void setCounty(String county) {
        County = county;
    }

    public String getEnterpriseCategoryName() {
        return EnterpriseCategoryName;
    }

    public void setEnterpriseCategoryName(String enterpriseCategoryName) {
        EnterpriseCategoryName = enterpriseCategoryName;
    }

    public String getLicenceImgUrl() {
        return LicenceImgUrl;
    }

    public void setLicenceImgUrl(String licenceImgUrl) {
        LicenceImgUrl = licenceImgUrl;
    }
}
