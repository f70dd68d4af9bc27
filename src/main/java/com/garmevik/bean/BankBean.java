package com.garmevik.bean;

/**
 * Result of the bank-card recognition (REST api/AI/BankCard, the responseObj of the reply): the card
 * number and the name of the issuing bank.
 */
public class BankBean {

    private String number;
    private String bankName;

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }
}
