package com.garmevik.bean.part;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * A part name offered for choice (item type 0): by voice, from the vehicle's part list or from
 * the fuzzy search. ck is its tick. Candidate names found for it (ItemVoiceDistTwo, type 1) are
 * its sub items.
 */
public class ItemVoiceDistOne extends AbstractExpandableItem<ItemVoiceDistTwo>
        implements MultiItemEntity {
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
        return 0;
    }
}
