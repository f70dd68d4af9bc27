package com.garmevik.bean.part;

import java.util.List;

/**
 * An alias of a recognised part name (an entry of "aliasList"): the name, its OE code and
 * replacement codes.
 */
public class VoiceDistAliasListBean {
    private String compName;
    private String zipCode;
    private List<String> exchangeCodeList;

    public String getCompName() {
        return compName;
    }

    public void setCompName(String compName) {
        this.compName = compName;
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
}
