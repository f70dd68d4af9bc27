/*
 * Keeps the id, store id, user name, store name and login id as Strings behind plain accessors.
 * Because it is Serializable, the whole object can be stored or passed on in one piece.
 */
package com.garmevik.bean;

import java.io.Serializable;

/**
 * 用来存储登陆时，用户默认会员店相关信息
 */
public class UserStoreBean implements Serializable {
    /**
     * Id :
     * StoreId : 2873
     * UserName : 用户姓名
     */

    private String Id = "";
    /**
     * StoreId is the only field without an initialiser, so it reads null until setStoreId runs
     * while the others read as empty strings.
     */
    private String StoreId;
    private String UserName= "";
    private String Store= "";
    private String LoginID= "";

    public String getLoginID() {
        return LoginID;
    }

    public void setLoginID(String loginID) {
        LoginID = loginID;
    }

    public String getStore() {
        return Store;
    }

    public void setStore(String store) {
        Store = store;
    }

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getStoreId() {
        return StoreId;
    }

    public void setStoreId(String StoreId) {
        this.StoreId = StoreId;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }
}
