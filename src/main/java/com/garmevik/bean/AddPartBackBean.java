/*
 * Holds an int Code, a RequestID and component fields as plain getters and setters. ComponentName
 * defaults to an empty string while the other string fields start null.
 */
package com.garmevik.bean;

public class AddPartBackBean {
    private int Code;
    private String RequestID;
    /**
     * IsAddComponent is kept as a string, not a boolean; ComponentId and ComponentCode are null
     * until set.
     */
    private String IsAddComponent, ComponentId, ComponentCode;
    private String ComponentName = "";

    public int getCode() {
        return Code;
    }

    public void setCode(int code) {
        Code = code;
    }

    public String getRequestID() {
        return RequestID;
    }

    public void setRequestID(String requestID) {
        RequestID = requestID;
    }

    public String getIsAddComponent() {
        return IsAddComponent;
    }

    public void setIsAddComponent(String isAddComponent) {
        IsAddComponent = isAddComponent;
    }

    public String getComponentId() {
        return ComponentId;
    }

    public void setComponentId(String componentId) {
        ComponentId = componentId;
    }

    public String getComponentCode() {
        return ComponentCode;
    }

    public void setComponentCode(String componentCode) {
        ComponentCode = componentCode;
    }

    public String getComponentName() {
        return ComponentName;
    }

    public void setComponentName(String componentName) {
        ComponentName = componentName;
    }
}
