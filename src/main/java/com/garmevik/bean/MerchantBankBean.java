/*
 * Holds one bank entry of a list as three String fields with plain accessors; none has an
 * initializer, so each stays null until its setter runs.
 */
package com.garmevik.bean;

/**
 * 商家金桥的银行卡列表Bean
 *
 */
public class MerchantBankBean {
	
	private String BankCode;
	private String BankName;
	private String InterBankNum;
	public String getBankCode() {
		return BankCode;
	}
	public void setBankCode(String bankCode) {
		BankCode = bankCode;
	}
	public String getInterBankNum() {
		return InterBankNum;
	}
	public void setInterBankNum(String interBankNum) {
		InterBankNum = interBankNum;
	}
	public String getBankName() {
		return BankName;
	}
	public void setBankName(String bankName) {
		BankName = bankName;
	}
	
}
