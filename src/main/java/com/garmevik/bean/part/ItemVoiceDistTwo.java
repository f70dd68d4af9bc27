package com.garmevik.bean.part;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * A candidate name under an ItemVoiceDistOne (item type 1), taken from the alias or description
 * list of the recognised part. ck is its tick.
 */
public class ItemVoiceDistTwo implements MultiItemEntity {
    private String componentName;
    private String zipCode;
    private List<String> exchangeCodeList;
    private boolean ck;

    public String getComponentName() {
        return componentName;
    }

    public void setComponentName(String componentName) {
        this.componentName = componentName;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public List<String> getExchangeCodeList() {
        return exchangeCodeList;
    }

    public void setExchangeCodeList(List<String> exchangeCodeList) {
        this.exchangeCodeList = exchangeCodeList;
    }

    public boolean isCk() {
        return ck;
    }

    public void setCk(boolean ck) {
        this.ck = ck;
    }

    @Override
    public int getItemType() {
        return 1;
    }
}
