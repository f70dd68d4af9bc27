/*
 * Describes one component matched from voice input: its name, a zip code, a list of exchange
 * codes, alias entries and description entries. The two strings start as empty strings, while the
 * three lists start as null and stay null until set, so callers must check them before iterating.
 */
package com.garmevik.bean.part;

import java.util.List;

public class ItemVoiceDistBean {
    private String componentName="";
    private String zipCode="";
    private List<String> exchangeCodeList;
    private List<VoiceDistAliasListBean> aliasList;
    private List<VoiceDistAliasDescriptionBean> description;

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

    public List<VoiceDistAliasListBean> getAliasList() {
        return aliasList;
    }

    public void setAliasList(List<VoiceDistAliasListBean> aliasList) {
        this.aliasList = aliasList;
    }

    public List<VoiceDistAliasDescriptionBean> getDescription() {
        return description;
    }

    public void setDescription(List<VoiceDistAliasDescriptionBean> description) {
        this.description = description;
    }

}
