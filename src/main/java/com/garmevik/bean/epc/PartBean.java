/*
 * Holds one part row as thirteen strings: oeId, oe and oeName, three standard-part fields, two
 * part-group fields, a count, a remark, a picture number, vehicleId and updateDate. It implements
 * Serializable and has only the implicit constructor. Each accessor reads or writes one field
 * without checks, so every value is null until set.
 */
package com.garmevik.bean.epc;

import java.io.Serializable;

public class PartBean implements Serializable {
    private String oeId;
    private String oe;
    private String oeName;
    private String stdPartName;
    /**
     * stdPartName, stdPartId and stdPartCode are separate strings. Nothing here keeps them
     * consistent with one another, so updating one leaves the other two unchanged.
     */
    private String stdPartId;
    private String stdPartCode;
    /**
     * partGroupId and vehicleId use the same names as fields in PartEntity. Note that PartEntity
     * defaults them to "", while this class leaves them null.
     */
    private String partGroupId;
    private String partGroupName;
    /**
     * partCount is text, so "2" must be parsed before any arithmetic, and parsing throws on null
     * or non-numeric content.
     */
    private String partCount;
    private String remark;
    private String oePicNo;
    private String vehicleId;
    /**
     * updateDate is kept as plain text, with no parsing or format check.
     */
    private String updateDate;

    public String getOeName() {
        return oeName;
    }

    public void setOeName(String oeName) {
        this.oeName = oeName;
    }

    public String getOeId() {
        return oeId;
    }

    public void setOeId(String oeId) {
        this.oeId = oeId;
    }

    public String getOe() {
        return oe;
    }

    public void setOe(String oe) {
        this.oe = oe;
    }

    public String getStdPartName() {
        return stdPartName;
    }

    public void setStdPartName(String stdPartName) {
        this.stdPartName = stdPartName;
    }

    public String getStdPartId() {
        return stdPartId;
    }

    public void setStdPartId(String stdPartId) {
        this.stdPartId = stdPartId;
    }

    public String getStdPartCode() {
        return stdPartCode;
    }

    public void setStdPartCode(String stdPartCode) {
        this.stdPartCode = stdPartCode;
    }

    public String getPartGroupId() {
        return partGroupId;
    }

    public void setPartGroupId(String partGroupId) {
        this.partGroupId = partGroupId;
    }

    public String getPartGroupName() {
        return partGroupName;
    }

    public void setPartGroupName(String partGroupName) {
        this.partGroupName = partGroupName;
    }

    public String getPartCount() {
        return partCount;
    }

    public void setPartCount(String partCount) {
        this.partCount = partCount;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getOePicNo() {
        return oePicNo;
    }

    public void setOePicNo(String oePicNo) {
        this.oePicNo = oePicNo;
    }

    public String getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }
}
