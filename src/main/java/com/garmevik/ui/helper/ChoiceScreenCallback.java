package com.garmevik.ui.helper;

/**
 * 筛选用的回调
 */
public interface  ChoiceScreenCallback {
    /**
     * @param type 被选择的类型
     * @param msg  显示给用户的msg
     * @param stype 反馈subID
     * @param sname 反馈subName
     */
    void onBackMsg(int type, String msg,String stype,String sname);
}
