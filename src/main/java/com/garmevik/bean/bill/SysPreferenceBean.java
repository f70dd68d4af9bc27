package com.garmevik.bean.bill;

/**
 * One system setting of the store: ParamCode names it and ParamValue is "1" when it is on and
 * "0" when it is off.
 */
public class SysPreferenceBean {
    private String ParamCode;
    private String ParamValue;

    public String getParamCode() {
        return ParamCode;
    }

    public void setParamCode(String paramCode) {
        ParamCode = paramCode;
    }

    public String getParamValue() {
        return ParamValue;
    }

    public void setParamValue(String paramValue) {
        ParamValue = paramValue;
    }
}
