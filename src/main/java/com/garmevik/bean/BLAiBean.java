package com.garmevik.bean;

/**
 * Result of the business-licence recognition (REST api/AI/BusinessLicense, the responseObj of the
 * reply): the company name, the registration code and the registered address on the licence.
 */
public class BLAiBean {

    private String name;
    private String code;
    private String address;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
