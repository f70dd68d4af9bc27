package com.garmevik.bean.part;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * A part row of the part query list (item type 0): name, OE code (zipCode) and replacement codes.
 * Its suppliers (ItemPartQueryTwo, type 1) are added as sub items and shown below it when the row
 * is expanded.
 */
public class ItemPartQueryOne extends AbstractExpandableItem<ItemPartQueryTwo>
        implements MultiItemEntity, Serializable {
    private String componentName;
    private String zipCode;
    private List<String> exchangeCodeList;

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

    @Override
    public int getItemType() {
        return 0;
    }
}
