/*
 * Serializable search filter for sales lists: a text time range, an audit-status code, and
 * optional voucher and salesperson text. Every field defaults to empty text or 0, so none starts
 * null.
 */
package com.garmevik.bean.reqbean;

import java.io.Serializable;

/**
 * 功能描述：销售清单的搜索
 */

public class ReqSeaOrder implements Serializable {

    /*
    开始时间:20170217121432
     20170217121432
    * */
    private String BeginTime="";

    /*
    结束时间:20170217121432000
     20170217121432000
    * */
    private String EndTime="";

    /*
    * 状态
    ：0为待审核。-1为针对采购订单是撤销，撤销状态。 1 针对客户订单已结清。销售单 也是已结清。 针对清单可以2，3为部分已结清。
    * */
    private int Audited=0;


    /*
    *用来搜索 单号 可为空
    * **/
    private String VoucherCode="";

    /*
    *业务员
    * */
    private String Sales="";
    public String getBeginTime() {
        return BeginTime;
    }

    /**
     * Plain text with no format check, empty by default.
     */
    public void setBeginTime(String beginTime) {
        BeginTime = beginTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    public int getAudited() {
        return Audited;
    }

    /**
     * Stored as given with no range check; its meaning shifts with the order kind described on the
     * field.
     */
    public void setAudited(int audited) {
        Audited = audited;
    }

    public String getVoucherCode() {
        return VoucherCode;
    }

    public void setVoucherCode(String voucherCode) {
        VoucherCode = voucherCode;
    }

    public String getSales() {
        return Sales;
    }

    public void setSales(String sales) {
        Sales = sales;
    }
}
