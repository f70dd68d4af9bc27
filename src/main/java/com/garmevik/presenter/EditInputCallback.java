package com.garmevik.presenter;

/**
 * ..类描述，关于搜索输入框的
 */
public interface EditInputCallback {

    /**
     * 输入框中字符串改变回调，关于搜索用的
     * @param content
     */
    void onInputEditString(String content);
}
