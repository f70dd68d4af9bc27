/*
 * Wraps voucher payloads as list entries for the BaseRecyclerViewAdapterHelper multi-type adapter,
 * which calls getItemType() to choose each row's view type.
 */
package com.garmevik.bean.backBean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class DeliveryVoucherInfoBean implements MultiItemEntity {

    private SaleSaveBackBean WarehouseVoucherInfo;
    private SaleSaveBackBean DeliveryVoucherInfo;
    /**
     * TYPE_HEADER and TYPE_DATA are the item-type values. The no-argument constructor leaves
     * itemType at 0, which matches neither until setItemType is called.
     */
    public static final int TYPE_HEADER= 1;
    public static final int TYPE_DATA= 2;

    @Override
    public int getItemType() {
        // Returns the value set by the constructor or setItemType, with no mapping applied.
        return itemType;
    }

    public String getmHead() {
        return mHead;
    }

    public void setmHead(String mHead) {
        this.mHead = mHead;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    private int itemType;
    private  String mHead;

    public SaleSaveBackBean getWarehouseVoucherInfo() {
        return WarehouseVoucherInfo;
    }

    public void setWarehouseVoucherInfo(SaleSaveBackBean WarehouseVoucherInfo) {
        this.WarehouseVoucherInfo = WarehouseVoucherInfo;
    }

    public SaleSaveBackBean getDeliveryVoucherInfo() {
        return DeliveryVoucherInfo;
    }

    public void setDeliveryVoucherInfo(SaleSaveBackBean DeliveryVoucherInfo) {
        this.DeliveryVoucherInfo = DeliveryVoucherInfo;
    }
    /**
     * Sets the type, the header text and DeliveryVoucherInfo only; WarehouseVoucherInfo stays
     * null.
     */
    public DeliveryVoucherInfoBean(int itemType,String mHead,SaleSaveBackBean deliveryVoucherInfoBean){
        this.itemType = itemType;
        this.mHead=mHead;
        this.DeliveryVoucherInfo = deliveryVoucherInfoBean;
    }
    public DeliveryVoucherInfoBean(){

    }
}
