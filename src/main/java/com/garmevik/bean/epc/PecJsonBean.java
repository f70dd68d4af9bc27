package com.garmevik.bean.epc;

/**
 * Request body of the EPC catalogue calls: {"data": {...}}. The body is written with
 * JSON.toJSON, which leaves out the fields of data that were never set.
 */
public class PecJsonBean {
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }
}
