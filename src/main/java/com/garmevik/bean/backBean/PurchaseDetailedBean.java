/*
 * Groups a voucher code, one SalePartBean as the header and a list of SalePartBean detail rows, so
 * header and rows share one type. VoucherCode starts empty. The header and the list start null and
 * must be checked before use. The list is stored and returned by reference, without a copy.
 */
package com.garmevik.bean.backBean;

import java.util.List;

public class PurchaseDetailedBean {
    private String VoucherCode = "";
    private SalePartBean WarehouseVoucherInfo;
    private List<SalePartBean> WarehouseVoucherDetailListGroup;

    public String getVoucherCode() {
        return VoucherCode;
    }

    public void setVoucherCode(String voucherCode) {
        VoucherCode = voucherCode;
    }

    public SalePartBean getWarehouseVoucherInfo() {
        return WarehouseVoucherInfo;
    }

    public void setWarehouseVoucherInfo(SalePartBean warehouseVoucherInfo) {
        WarehouseVoucherInfo = warehouseVoucherInfo;
    }

    public List<SalePartBean> getWarehouseVoucherDetailListGroup() {
        return WarehouseVoucherDetailListGroup;
    }

    public void setWarehouseVoucherDetailListGroup(List<SalePartBean> warehouseVoucherDetailListGroup) {
        WarehouseVoucherDetailListGroup = warehouseVoucherDetailListGroup;
    }
}
