package com.garmevik.bean;

/**
 * Result of the ID-card recognition (REST api/AI/IDCard, the responseObj of the reply): the holder's
 * name, the ID number and the address printed on the card. The registration forms copy them into
 * their fields.
 */
public class IDCardBean {

    private String name;
    private String idCode;
    private String address;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdCode() {
        return idCode;
    }

    public void setIdCode(String idCode) {
        this.idCode = idCode;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
