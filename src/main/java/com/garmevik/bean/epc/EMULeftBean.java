package com.garmevik.bean.epc;

/**
 * One car family of a brand (an entry of "familyList"), shown in the left list of the catalogue.
 */
public class EMULeftBean {
    private String familyId;
    private String familyName;

    public String getFamilyId() {
        return familyId;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public String getFamilyName() {
        return familyName;
    }

    public void setFamilyName(String familyName) {
        this.familyName = familyName;
    }
}
