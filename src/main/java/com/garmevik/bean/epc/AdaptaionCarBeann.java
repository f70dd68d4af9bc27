package com.garmevik.bean.epc;

/**
 * One vehicle model a part fits (an entry of "vehicleList" of the fitting-cars request).
 */
public class AdaptaionCarBeann {
    private String vehicleId;
    private String vehicleName;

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
}
