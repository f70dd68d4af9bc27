package com.garmevik.bean.shopback;

/**
 * Reply of the shop service login: {"token":"..."}. The token is sent with every later shop call.
 */
public class SPLoginDataBean {

    private String token = "";

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
