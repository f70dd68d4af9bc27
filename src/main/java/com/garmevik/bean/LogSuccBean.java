/*
 * Holds the fields returned after a successful login as private fields with get/set pairs and no
 * logic between them. Most String fields start empty, so unset values read as "" instead of null.
 * The int fields JHPayRegistStatus and RegType start at -1, while Code and EnterpriseCategory
 * start at 0. Several setters take a differently named argument, but each only assigns it to its
 * field.
 */
package com.garmevik.bean;

/**
 * 登录成功返回的Bean
 * 
 */
public class LogSuccBean {

	private int Code;
	private String RequestID = "";
	private String UserName = "";
	/**
	 * CompanyName has no initializer, unlike most String fields here, so it stays null until
	 * setCompanyName is called and callers must check for null.
	 */
	private String CompanyName;
	private String Store = "";
	private String Rights = "";
	private String MallUserName = "";
	private String MallUserPwd = "";
	private String LoginID = "";
	private String IsBaseUserInfo = "";
	private String Photos = "";
	private String Tokens = "";
	private String Department = "";
	private String StoreId = "";
	private String Id = "";
	private String AuthCode = "";
	private String IMGroupId = "";
	
	/**
	 * GivenS100 is text, not a boolean, so a yes/no check on it must compare string values.
	 */
	private String GivenS100 = "";
	private String IMId = "";
	
	
	/**
	 * A primitive int defaulting to 0, so an unset bean reports 0, a value outside the category
	 * codes listed on its getter.
	 */
	private int EnterpriseCategory;
	private String OWebLoginToken = "";
	
	
	private String Imkey = "";
	private String LoginToken = "";
	private String ErpUserName = "";
	
	/**
	 * Defaults to -1, a value outside the 0/1/2 states in the trailing note, so a bean whose
	 * status was never set can be told apart from a pending one.
	 */
	private int JHPayRegistStatus = -1;// 0 待认证 1认证成功 2认证失败
	
	
	
	/**
	 * 密码
	 */
	private String Password = "";
	public String getPassword() {
		return Password;
	}
	public void setPassword(String password) {
		Password = password;
	}
	
	/**
	 * 手机号
	 */
	private String Mobile = "";
	public String getMobile() {
		return Mobile;
	}
	public void setMobile(String mobile) {
		Mobile = mobile;
	}
	
	
	/**
	 * 是否是GivenS100
	 * @return
	 */
	public String getGivenS100() {
		return GivenS100;
	}
	public void setGivenS100(String givenS100) {
		GivenS100 = givenS100;
	}
	
	
	/**
	 * IM的id
	 * @return
	 */
	public String getIMId() {
		return IMId;
	}
	public void setIMId(String imId) {
		IMId = imId;
	}
	/**
	 * 公司类别：1：修理厂 2：保险公司 3：配件商/集团 4：4S店 5：保险事故车拍卖公司 6：汽车拆解厂 7：拼图车辆供应商 99：其它 
	 * @return
	 */
	public int getEnterpriseCategory() {
		return EnterpriseCategory;
	}
	public void setEnterpriseCategory(int enterpriseCategory) {
		EnterpriseCategory = enterpriseCategory;
	}
	/**
	 * 银十登录Token
	 * @return
	 */
	public String getOWebLoginToken() {
		return OWebLoginToken;
	}
	public void setOWebLoginToken(String oWebLoginToken) {
		OWebLoginToken = oWebLoginToken;
	}
	
	/**
	 * RegType also starts at -1 rather than 0, so an unset registration type differs from a real 0
	 * value.
	 */
	private int RegType = -1;
	public int getRegType() {
		return RegType;
	}
	public void setRegType(int regType) {
		RegType = regType;
	}
	/**
	 * Read together with JHPayRegistStatus, whose value 2 marks a failed check according to the
	 * note on that field; it starts empty.
	 */
	private String JHPayRegisterFailReason = "";
	
	
	public String getJHPayRegisterFailReason() {
		return JHPayRegisterFailReason;
	}
	public void setJHPayRegisterFailReason(String jHPayRegisterFailReason) {
		JHPayRegisterFailReason = jHPayRegisterFailReason;
	}
	public int getJHPayRegistStatus() {
		return JHPayRegistStatus;
	}
	public void setJHPayRegistStatus(int jHPayRegistStatus) {
		JHPayRegistStatus = jHPayRegistStatus;
	}
	public String getErpUserName() {
		return ErpUserName;
	}
	public void setErpUserName(String erpUserName) {
		ErpUserName = erpUserName;
	}
	public String getLoginToken() {
		return LoginToken;
	}
	public void setLoginToken(String loginToken) {
		LoginToken = loginToken;
	}
	public String getImkey() {
		return Imkey;
	}
	public void setImkey(String imkey) {
		Imkey = imkey;
	}
	

	

	public String getId() {
		return Id;
	}
	public void setId(String id) {
		Id = id;
	}
	public String getAuthCode() {
		return AuthCode;
	}
	public void setAuthCode(String authCode) {
		AuthCode = authCode;
	}
	public String getIMGroupId() {
		return IMGroupId;
	}
	public void setIMGroupId(String imGroupId) {
		IMGroupId = imGroupId;
	}
	public String getStoreId() {
		return StoreId;
	}
	public void setStoreId(String storeId) {
		StoreId = storeId;
	}
	public String getDepartment() {
		return Department;
	}
	public void setDepartment(String department) {
		Department = department;
	}
	public String getTokens() {
		return Tokens;
	}
	public void setTokens(String tokens) {
		Tokens = tokens;
	}
	
	public String getPhotos() {
		return Photos;
	}
	public void setPhotos(String photos) {
		Photos = photos;
	}

	/** 是否获取过用户基本信息 */
	public String getIsBaseUserInfo() {
		// Returned as text rather than a boolean; an unset bean returns "".
		return IsBaseUserInfo;
	}

	public void setIsBaseUserInfo(String isBaseUserInfo) {
		IsBaseUserInfo = isBaseUserInfo;
	}

	/**
	 * Code is an int defaulting to 0, so an unset response reports 0.
	 */
	public int getCode() {
		return Code;
	}

	public void setCode(int code) {
		Code = code;
	}

	public String getRequestID() {
		return RequestID;
	}

	public void setRequestID(String requestID) {
		RequestID = requestID;
	}

	public String getUserName() {
		return UserName;
	}

	public void setUserName(String userName) {
		UserName = userName;
	}

	public String getCompanyName() {
		return CompanyName;
	}

	public void setCompanyName(String string) {
		CompanyName = string;
	}

	public String getStore() {
		return Store;
	}

	public void setStore(String store) {
		Store = store;
	}

	public String getRights() {
		return Rights;
	}

	public void setRights(String rights) {
		Rights = rights;
	}

	public String getMallUserName() {
		return MallUserName;
	}

	public void setMallUserName(String mallUserName) {
		MallUserName = mallUserName;
	}

	public String getMallUserPwd() {
		return MallUserPwd;
	}

	public void setMallUserPwd(String mallUserPwd) {
		MallUserPwd = mallUserPwd;
	}

	public String getLoginID() {
		return LoginID;
	}

	public void setLoginID(String loginID) {
		LoginID = loginID;
	}
	
	


}
