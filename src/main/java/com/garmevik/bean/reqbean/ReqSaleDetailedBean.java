/*
 * Request body for a sales detail or summary lookup by voucher, with Code, VoucherCode and Store
 * written under capitalized fastjson keys. There is no no-argument constructor, so an instance
 * must be built through one of the two constructors.
 */
package com.garmevik.bean.reqbean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 功能描述：销售情况详单的请求json
 */

public class ReqSaleDetailedBean {

    private int Code;//	 1 表示详单, 0 表示汇总

    @JSONField(name = "Store")
    public int getStore() {
        return Store;
    }

    public void setStore(int store) {
        Store = store;
    }

    /*
    * 门店
    * */
    private int Store;



    @JSONField(name = "Code")
    public int getCode() {
        return Code;
    }

    public void setCode(int code) {
        Code = code;
    }

    @JSONField(name = "VoucherCode")
    public String getVoucherCode() {
        return VoucherCode;
    }

    public void setVoucherCode(String voucherCode) {
        VoucherCode = voucherCode;
    }

    /*
    *  单号
    * */
    private String VoucherCode;

    //都可用的 构造方法
    public ReqSaleDetailedBean(int code, String voucherCode, int store) {
        Code = code;
        VoucherCode = voucherCode;
        Store = store;
    }

    /**
     * Leaves Store at 0, which is still written to the JSON because an int field is never null.
     */
    public ReqSaleDetailedBean(int code, String voucherCode) {
        Code = code;
        VoucherCode = voucherCode;
    }

}
