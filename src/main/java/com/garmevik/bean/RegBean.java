package com.garmevik.bean;

import java.io.Serializable;

/**
 * The company data of a registration, collected by RegStoreFragment and carried through the SMS
 * code screens to SettingPwdActivity, which sends it with the password. EnterpriseCategory is the
 * company type (2 repair shop, 1 parts dealer, 4 manufacturer; 3 a personal user, who has no
 * company data).
 */
public class RegBean implements Serializable {

    private String Name = "";
    private String LicenceImgUrl = "";
    private int EnterpriseCategory;
    private String Province = "";
    private String City = "";
    private String County = "";
    private String MainBusiness = "";

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getLicenceImgUrl() {
        return LicenceImgUrl;
    }

    public void setLicenceImgUrl(String licenceImgUrl) {
        LicenceImgUrl = licenceImgUrl;
    }

    public int getEnterpriseCategory() {
        return EnterpriseCategory;
    }

    public void setEnterpriseCategory(int enterpriseCategory) {
        EnterpriseCategory = enterpriseCategory;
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

    public String getMainBusiness() {
        return MainBusiness;
    }

    public void setMainBusiness(String mainBusiness) {
        MainBusiness = mainBusiness;
    }
}
