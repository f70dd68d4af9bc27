/*
 * Holds brandCode, partGroupId and vehicleId as strings. Each starts as "", so a getter never
 * returns null unless a setter has stored null.
 */
package com.garmevik.bean.epc;

public class PartEntity {

    private String brandCode = "";
    private String partGroupId = "";
    private String vehicleId = "";

    public String getBrandCode() {
        return brandCode;
    }

    public void setBrandCode(String brandCode) {
        this.brandCode = brandCode;
    }

    public String getPartGroupId() {
        return partGroupId;
    }

    public void setPartGroupId(String partGroupId) {
        this.partGroupId = partGroupId;
    }

    public String getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }
}
