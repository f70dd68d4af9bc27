package com.garmevik.im;

/**
 * 详细个人信息定义的索引常量
 */
public class UserConstant {
    /**昵称*/
    public static final int KEY_NICKNAME = 1;
    /**性别*/
    public static final int KEY_GENDER = 2;
    /**生日*/
    public static final int KEY_BIRTH = 3;
    /**电话*/
    public static final int KEY_PHONE = 4;
    /**邮箱*/
    public static final int KEY_EMAIL = 5;
    /**签名*/
    public static final int KEY_SIGNATURE = 6;
    /**ID*/
    public static final int KEY_ALIAS = 7;
}
