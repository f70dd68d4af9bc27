package com.garmevik.bean.epc;

import java.io.Serializable;

/**
 * One car model (an entry of "vehicleList"). Serializable, because it is passed whole to the
 * structure screen as the "carModel" extra.
 */
public class CarModelsBean implements Serializable {
    private String vehicleId;
    private String vehicleName;
    private String familyName;
    private String remark;

    public String getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    public String getVehicleName() {
        return vehicleName;
    }

    public void setVehicleName(String vehicleName) {
        this.vehicleName = vehicleName;
    }

    public String getFamilyName() {
        return familyName;
    }

    public void setFamilyName(String familyName) {
        this.familyName = familyName;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
