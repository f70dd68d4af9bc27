/*
 * Envelope that places one ReqMessageEntity under the JSON key "Message". It declares no
 * constructor, so Message is null until setMessage is called.
 */
package com.garmevik.bean.reqbean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 功能描述：以 Message 包装请求参数的请求体
 */

public class ReqServiceBean {
    /**
     * Code : 1006 请求值
     * RequestID :
     * Page : 1
     * CountPerPage : 10
     */

    private ReqMessageEntity Message;

    @JSONField(name = "Message")
    public ReqMessageEntity getMessage() {
        return Message;
    }

    public void setMessage(ReqMessageEntity message) {
        Message = message;
    }
}
