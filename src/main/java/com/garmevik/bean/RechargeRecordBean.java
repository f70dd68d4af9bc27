package com.garmevik.bean;

/**
 * One recharge record (an entry of GetRepaidBalanceVoucher's Items): the service bought, its
 * price and the time of purchase, all shown as text.
 */
public class RechargeRecordBean {
    private String ServiceName;
    private String OriginalPrice;
    private String UpdateTime;

    public String getServiceName() {
        return ServiceName;
    }

    public void setServiceName(String serviceName) {
        ServiceName = serviceName;
    }

    public String getOriginalPrice() {
        return OriginalPrice;
    }

    public void setOriginalPrice(String originalPrice) {
        OriginalPrice = originalPrice;
    }

    public String getUpdateTime() {
        return UpdateTime;
    }

    public void setUpdateTime(String updateTime) {
        UpdateTime = updateTime;
    }
}
