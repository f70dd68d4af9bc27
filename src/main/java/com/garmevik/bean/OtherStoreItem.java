/*
 * Holds one store's authorization code, id, name, phone, address and protection status. It can be
 * built either empty or with just the authorization code.
 */
package com.garmevik.bean;

public class OtherStoreItem {
	public OtherStoreItem() {}

	/**
	 * Sets only AuthCode. None of the fields have initializers, so StoreId and ProtectStatus stay
	 * 0 and the three strings stay null.
	 */
	public OtherStoreItem(int authCode) {
		AuthCode = authCode;
	}

	public int getAuthCode() {
		return AuthCode;
	}

	public void setAuthCode(int authCode) {
		AuthCode = authCode;
	}

	private int AuthCode;

	private int StoreId;

	public int getStoreId() {
		return StoreId;
	}

	public void setStoreId(int storeId) {
		StoreId = storeId;
	}

	public String getStore() {
		return Store;
	}

	public void setStore(String store) {
		Store = store;
	}

	public String getTelephone() {
		return Telephone;
	}

	public void setTelephone(String telephone) {
		Telephone = telephone;
	}

	public String getAddress() {
		return Address;
	}

	public void setAddress(String address) {
		Address = address;
	}

	public int getProtectStatus() {
		return ProtectStatus;
	}

	public void setProtectStatus(int protectStatus) {
		ProtectStatus = protectStatus;
	}

	private String Store;
	private String Telephone;
	private String Address;
	private int ProtectStatus;
}
