package com.garmevik.bean.backBean;

/**
 * The company behind a team (the Message of reply 25007): its name and the user name of the
 * administrator who approves applications to join.
 */
public class StoreInfo {
    private String CompanyName;
    private String UserName;

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }
}
