/*
 * Holds seven part search criteria as strings, with plain getters and setters and no checks. A
 * caller sets the criteria it needs and leaves the rest at their defaults.
 */
package com.garmevik.bean.reqbean;

import java.io.Serializable;

/**
 * Part search criteria a search screen hands to the list screens (as the "partBean" extra or
 * argument); every field is sent as is, "" meaning no filter.
 */
public class ReqPartBean implements Serializable {
    /**
     * Each field starts as "", so a criterion nobody set is an empty string rather than null. A
     * setter stores whatever it is given, so passing null replaces that default with null.
     */
    private String ComponentName = "";
    private String ComponentCode = "";
    private String Brand = "";
    private String Origin = "";
    private String VehicleMode = "";
    private String Repository = "";
    private String Location = "";

    public String getComponentName() {
        return ComponentName;
    }

    public void setComponentName(String componentName) {
        ComponentName = componentName;
    }

    public String getComponentCode() {
        return ComponentCode;
    }

    public void setComponentCode(String componentCode) {
        ComponentCode = componentCode;
    }

    public String getBrand() {
        return Brand;
    }

    public void setBrand(String brand) {
        Brand = brand;
    }

    public String getOrigin() {
        return Origin;
    }

    public void setOrigin(String origin) {
        Origin = origin;
    }

    public String getVehicleMode() {
        return VehicleMode;
    }

    public void setVehicleMode(String vehicleMode) {
        VehicleMode = vehicleMode;
    }

    public String getRepository() {
        return Repository;
    }

    public void setRepository(String repository) {
        Repository = repository;
    }

    public String getLocation() {
        return Location;
    }

    public void setLocation(String location) {
        Location = location;
    }
}
