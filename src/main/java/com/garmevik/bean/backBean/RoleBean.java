/*
 * Describes one role for a store and user: its name and description, a general rights string,
 * separate rights strings for business, repository, store and app use, and an extra isCk boolean.
 * All strings start empty and isCk starts false. Setters store values with no checks.
 */
package com.garmevik.bean.backBean;

public class RoleBean {
    private String StoreId = "";//对应的门店ID
    private String Role = "";//角色
    private String Rights = "";//角色权限
    private String Description = "";//角色说明
    private String UserName = "";//用户名
    private String BusinessRights = "";
    private String RepositoryRights = "";
    private String StoreRights = "";
    private String APPRights = "";

    /**
     * The accessors are named isCk and setCk, so JavaBeans-style naming sees a property called ck,
     * not isCk. Renaming only the field leaves the accessor names unchanged.
     */
    private boolean isCk = false;

    public String getStoreId() {
        return StoreId;
    }

    public void setStoreId(String storeId) {
        StoreId = storeId;
    }

    public String getRole() {
        return Role;
    }

    public void setRole(String role) {
        Role = role;
    }

    public String getRights() {
        return Rights;
    }

    public void setRights(String rights) {
        Rights = rights;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getBusinessRights() {
        return BusinessRights;
    }

    public void setBusinessRights(String businessRights) {
        BusinessRights = businessRights;
    }

    public String getRepositoryRights() {
        return RepositoryRights;
    }

    public void setRepositoryRights(String repositoryRights) {
        RepositoryRights = repositoryRights;
    }

    public String getStoreRights() {
        return StoreRights;
    }

    public void setStoreRights(String storeRights) {
        StoreRights = storeRights;
    }

    public String getAPPRights() {
        return APPRights;
    }

    public void setAPPRights(String APPRights) {
        this.APPRights = APPRights;
    }

    public boolean isCk() {
        return isCk;
    }

    public void setCk(boolean ck) {
        isCk = ck;
    }
}
