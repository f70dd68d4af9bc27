/*
 * Wraps a single SysPreferenceBean in the SysPreferenceDetail field, which stays null until the
 * setter runs.
 */
package com.garmevik.bean.bill;

public class SysPreferenceDetailBean {
    private SysPreferenceBean SysPreferenceDetail;

    public SysPreferenceBean getSysPreferenceDetail() {
        return SysPreferenceDetail;
    }

    public void setSysPreferenceDetail(SysPreferenceBean sysPreferenceDetail) {
        SysPreferenceDetail = sysPreferenceDetail;
    }
}
