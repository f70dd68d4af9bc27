/*
 * Holds one shared, changeable record of the signed-in user's profile, store, login and session
 * strings and IM identifiers, plus the lists and the running total that order, transfer and
 * inventory code reads and writes. Callers reach it through getInstance, which builds a new object
 * whenever the static reference is null. onClear drops that reference, so the next getInstance
 * call starts again from the field defaults, while any caller still holding the old object keeps
 * seeing its old values. Nearly every member is a bare get/set pair with no checks, so whatever a
 * setter receives, null included, is what the matching getter later returns.
 */
package com.garmevik.utils;

import com.garmevik.bean.QrInfoBean;
import com.garmevik.bean.QrUserInfoBean;
import com.garmevik.bean.backBean.InventoriesGroupBean;
import com.garmevik.bean.reqbean.ReqInventoryBean;
import com.garmevik.bean.reqbean.ReqTransBean;

import java.util.ArrayList;
import java.util.List;

public class MySelfInfo {
    /**
     * Built once when the class loads; getInstance replaces it only after onClear has set it to
     * null.
     */
    private static MySelfInfo ourInstance = new MySelfInfo();
    private String myName = "";//我的名字
    private String myStore = "";//我的店铺
    private String myDepartment = "";//我的部门
    /**
     * Unlike the other text fields this one starts as "0" rather than empty, so code that reads it
     * before any setter runs gets "0".
     */
    private String myStoreId = "0";//我的店铺id
    private String myIMGroupId = "";//我的IM群id
    private String myUserName = "";//我的用户名
    private String myRights = "";//我的权限
    private String strXSCode = "";
    private String myStockHouse = "";
    private String StockId = "";
    private String myIcon = "";//我的图标
    private String mySex = "";//我的性别
    private String myAddress = "";
    private String Mobile = "";
    private String Password = "";
    /**
     * Has no initializer, so getGivenS100 returns null, not an empty string, until setGivenS100 is
     * called.
     */
    private String GivenS100;
    /**
     * This field and RegType both start at -1 and keep that value until their setters run.
     */
    private int JHPayRegistStatus = -1;
    private int RegType = -1;
    private String myAuthCode = "";

    /**
     * No initializer, so getEnterpriseCategory returns 0 until it is set.
     */
    private int EnterpriseCategory;
    public int getEnterpriseCategory() {
        return EnterpriseCategory;
    }

    public void setEnterpriseCategory(int enterpriseCategory) {
        EnterpriseCategory = enterpriseCategory;
    }
    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    /**
     * The getter hands out this same list object, so a caller that adds or removes items changes
     * the shared state directly, with no setter call needed.
     */
    private List<InventoriesGroupBean> reqList = new ArrayList<>();//订单列表-到单
    /**
     * Starts at 0 and changes only through setMyAllPrice; nothing here derives it from the lists.
     */
    private double myAllPrice=0;
    private List<ReqTransBean> tranList = new ArrayList<>();//转单

    public String getJHPayRegisterFailReason() {
        return JHPayRegisterFailReason;
    }

    public void setJHPayRegisterFailReason(String JHPayRegisterFailReason) {
        this.JHPayRegisterFailReason = JHPayRegisterFailReason;
    }

    /**
     * Starts null, as does infoBean below, so a reader must expect null before the setters run.
     */
    private QrUserInfoBean userInfoBean;

    public QrUserInfoBean getUserInfoBean() {
        return userInfoBean;
    }

    public void setUserInfoBean(QrUserInfoBean userInfoBean) {
        this.userInfoBean = userInfoBean;
    }

    private QrInfoBean infoBean;

    public QrInfoBean getInfoBean() {
        return infoBean;
    }

    public void setInfoBean(QrInfoBean infoBean) {
        this.infoBean = infoBean;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public String getGivenS100() {
        return GivenS100;
    }

    public void setGivenS100(String givenS100) {
        GivenS100 = givenS100;
    }

    public double getMyAllPrice() {
        return myAllPrice;
    }

    public void setMyAllPrice(double myAllPrice) {
        this.myAllPrice = myAllPrice;
    }

    public int getJHPayRegistStatus() {
        return JHPayRegistStatus;
    }

    public void setJHPayRegistStatus(int JHPayRegistStatus) {
        this.JHPayRegistStatus = JHPayRegistStatus;
    }

    /**
     * Like reqList, returned as the live object, so edits made through the getter persist in the
     * shared instance.
     */
    private List<ReqInventoryBean> inventList = new ArrayList<>();//盘点
    private int myViewPage = 0;//我的viewpage
    /**
     * Starts empty rather than null, so a caller can loop over it before any setter runs.
     */
    private List<String> jurisdictionList = new ArrayList<>();
    private String strToken = "";
    private String myShopName = "";
    private String myShopPass = "";
    private String loginID = "";
    private String loginPWD = "";
    private String strArouter = "";
    private String imKey="";
    private String imid="";
    private String myTokens = "";
    private String JHPayRegisterFailReason = "";

    public String getImid() {
        return imid;
    }

    public void setImid(String imid) {
        this.imid = imid;
    }

    public String getImKey() {
        return imKey;
    }

    public void setImKey(String imKey) {
        this.imKey = imKey;
    }


    public String getStockId() {
        return StockId;
    }

    public void setStockId(String stockId) {
        StockId = stockId;
    }

    public String getMyIMGroupId() {
        return myIMGroupId;
    }

    public void setMyIMGroupId(String myIMGroupId) {
        this.myIMGroupId = myIMGroupId;
    }

    public String getMyStoreId() {
        return myStoreId;
    }

    public void setMyStoreId(String myStoreId) {
        this.myStoreId = myStoreId;
    }

    public String getMyTokens() {
        return myTokens;
    }

    public void setMyTokens(String myTokens) {
        this.myTokens = myTokens;
    }

    public String getLoginPWD() {
        return loginPWD;
    }

    public String getMyAuthCode() {
        return myAuthCode;
    }

    public void setMyAuthCode(String myAuthCode) {
        this.myAuthCode = myAuthCode;
    }

    public void setLoginPWD(String loginPWD) {
        this.loginPWD = loginPWD;
    }

    public String getMyAddress() {
        return myAddress;
    }

    public void setMyAddress(String myAddress) {
        this.myAddress = myAddress;
    }

    public String getMySex() {
        return mySex;
    }

    public void setMySex(String mySex) {
        this.mySex = mySex;
    }

    public String getMyIcon() {
        return myIcon;
    }

    public void setMyIcon(String myIcon) {
        this.myIcon = myIcon;
    }

    public String getMyStockHouse() {
        return myStockHouse;
    }

    public void setMyStockHouse(String myStockHouse) {
        this.myStockHouse = myStockHouse;
    }

    public List<ReqInventoryBean> getInventList() {
        return inventList;
    }

    /**
     * Stores the caller's list object itself, so later changes made through the caller's reference
     * also show up here.
     */
    public void setInventList(List<ReqInventoryBean> inventList) {
        this.inventList = inventList;
    }

    public List<ReqTransBean> getTranList() {
        return tranList;
    }

    public void setTranList(List<ReqTransBean> tranList) {
        this.tranList = tranList;
    }

    public int getMyViewPage() {
        return myViewPage;
    }

    public void setMyViewPage(int myViewPage) {
        this.myViewPage = myViewPage;
    }

    /**
     * Because the instance already exists after class load, the null branch only runs after
     * onClear. Example: setMyName("A"), then onClear(), then getInstance().getMyName() returns "",
     * because a fresh object with default fields was built.
     */
    public static MySelfInfo getInstance() {
        if (ourInstance == null) {
            ourInstance = new MySelfInfo();
        }
        return ourInstance;
    }

    public String getErpUserName() {
        return erpUserName;
    }

    public void setErpUserName(String erpUserName) {
        this.erpUserName = erpUserName;
    }

    public String getMyId() {
        return myId;
    }

    public void setMyId(String myId) {
        this.myId = myId;
    }

    /**
     * Declared here, after its accessors, but like every other field it is set when the object is
     * constructed, so getMyId returns "" until set.
     */
    private String myId = "";
    private String erpUserName = "";

    public String getMyName() {
        return myName;
    }

    public int getRegType() {
        return RegType;
    }

    public void setRegType(int regType) {
        RegType = regType;
    }

    public void setMyName(String myName) {
        this.myName = myName;
    }

    public String getMyStore() {
        return myStore;
    }

    public void setMyStore(String myStore) {
        this.myStore = myStore;
    }

    public String getMyUserName() {
        return myUserName;
    }

    public void setMyUserName(String myUserName) {
        this.myUserName = myUserName;
    }

    public String getMyRights() {
        return myRights;
    }

    public void setMyRights(String myRights) {
        this.myRights = myRights;
    }

    public String getStrXSCode() {
        return strXSCode;
    }

    public void setStrXSCode(String strXSCode) {
        this.strXSCode = strXSCode;
    }

    public List<InventoriesGroupBean> getReqList() {
        return reqList;
    }

    /**
     * Replaces the whole reference instead of copying the items, so the getter then returns the
     * caller's own list.
     */
    public void setReqList(List<InventoriesGroupBean> reqList) {
        this.reqList = reqList;
    }

    public List<String> getJurisdictionList() {
        return jurisdictionList;
    }

    public void setJurisdictionList(List<String> jurisdictionList) {
        this.jurisdictionList = jurisdictionList;
    }

    public String getStrToken() {
        return strToken;
    }

    public void setStrToken(String strToken) {
        this.strToken = strToken;
    }

    public String getMyShopName() {
        return myShopName;
    }

    public void setMyShopName(String myShopName) {
        this.myShopName = myShopName;
    }

    public String getMyShopPass() {
        return myShopPass;
    }

    public void setMyShopPass(String myShopPass) {
        this.myShopPass = myShopPass;
    }

    public String getLoginID() {
        return loginID;
    }

    public void setLoginID(String loginID) {
        this.loginID = loginID;
    }

    /**
     * Leaves this object's fields untouched and only drops the shared reference, so code holding
     * the old instance still sees its old values while the next getInstance returns a new object.
     */
    public void onClear(){
        ourInstance=null;
    }

    public String getStrArouter() {
        return strArouter;
    }

    public void setStrArouter(String strArouter) {
        this.strArouter = strArouter;
    }

    public String getStrPushCode() {
        return strPushCode;
    }

    public void setStrPushCode(String strPushCode) {
        this.strPushCode = strPushCode;
    }

    /**
     * Filled in before PushIntentUtils.sendIntent runs, which passes it on as the "Codes" extra;
     * it starts as "".
     */
    private String strPushCode = "";

    public String getMyDepartment() {
        return myDepartment;
    }

    public void setMyDepartment(String myDepartment) {
        this.myDepartment = myDepartment;
    }
}
