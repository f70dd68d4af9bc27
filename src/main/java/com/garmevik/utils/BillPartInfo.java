/*
 * Process-wide singleton that carries bill state between screens: voucher code, selected inventory
 * items, a JSON object, a sale part bean, dictionary groups, tax and freight flags, a
 * minimum-price permission value, a multi-store flag and permission strings. Callers write through
 * setters and read through getters with no copying. getClear resets the bill-related part but
 * leaves the flags and the permission list as they are.
 */
package com.garmevik.utils;

import com.alibaba.fastjson.JSONObject;
import com.garmevik.bean.DictsGroupBean;
import com.garmevik.bean.backBean.InventoriesGroupBean;
import com.garmevik.bean.backBean.SalePartBean;

import java.util.ArrayList;
import java.util.List;

public class BillPartInfo {
    /**
     * Created eagerly, and nothing shown sets it back to null, so the null check in getInstance
     * does not fire.
     */
    private static BillPartInfo ourInstance = new BillPartInfo();
    private String VoucherCode = "";//接收传过来的单号
    //购销存d单勾选商品总和
    private List<InventoriesGroupBean> reqList = new ArrayList<InventoriesGroupBean>();
    private JSONObject newObj;
    private SalePartBean salePartBean;
    private List<DictsGroupBean> DictsGroup = new ArrayList<>();
    private boolean IgnoreTax,isFreight;
    private boolean isBillNotPart = false;
    /**
     * Starts at 136, but getClear sets it to 0 rather than back to 136.
     */
    private int minPriceRight = 136;//设置默认最低售价权限
    private boolean isOtherStore;//点击多店调拨单出库判断
    private List<String> jurisdictionList = new ArrayList<>();//接收所有模块的权限

    public static BillPartInfo getInstance() {

        if (ourInstance == null) {
            ourInstance = new BillPartInfo();
        }
        return ourInstance;
    }

    public List<DictsGroupBean> getDictsGroup() {
        return DictsGroup;
    }

    public void setDictsGroup(List<DictsGroupBean> dictsGroup) {
        DictsGroup = dictsGroup;
    }

    public boolean isIgnoreTax() {
        return IgnoreTax;
    }

    public void setIgnoreTax(boolean ignoreTax) {
        IgnoreTax = ignoreTax;
    }

    public boolean isFreight() {
        return isFreight;
    }

    public void setFreight(boolean freight) {
        isFreight = freight;
    }

    public String getVoucherCode() {
        return VoucherCode;
    }

    public void setVoucherCode(String voucherCode) {
        VoucherCode = voucherCode;
    }

    public List<InventoriesGroupBean> getReqList() {
        return reqList;
    }

    /**
     * The caller's list itself is stored, so a later getClear empties that same list for anyone
     * else holding it; a null list makes getClear throw NullPointerException.
     */
    public void setReqList(List<InventoriesGroupBean> reqList) {
        this.reqList = reqList;
    }

    public JSONObject getNewObj() {
        return newObj;
    }

    public void setNewObj(JSONObject newObj) {
        this.newObj = newObj;
    }

    public SalePartBean getSalePartBean() {
        return salePartBean;
    }

    public boolean isBillNotPart() {
        return isBillNotPart;
    }

    public int getMinPriceRight() {
        return minPriceRight;
    }

    public void setMinPriceRight(int minPriceRight) {
        this.minPriceRight = minPriceRight;
    }

    public void setBillNotPart(boolean billNotPart) {
        isBillNotPart = billNotPart;
    }

    public void setSalePartBean(SalePartBean salePartBean) {
        this.salePartBean = salePartBean;
    }

    public boolean isOtherStore() {
        return isOtherStore;
    }

    public void setOtherStore(boolean otherStore) {
        isOtherStore = otherStore;
    }

    public List<String> getJurisdictionList() {
        return jurisdictionList;
    }

    public void setJurisdictionList(List<String> jurisdictionList) {
        this.jurisdictionList = jurisdictionList;
    }

    /**
     * Lists are emptied in place rather than replaced.
     */
    public void getClear(){
        VoucherCode = "";
        reqList.clear();
        DictsGroup.clear();
        newObj = null;
        salePartBean = null;
        minPriceRight = 0;
    }
}
