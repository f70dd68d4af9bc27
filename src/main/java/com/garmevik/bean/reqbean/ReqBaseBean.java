/*
 * Generic envelope that puts any payload under the single JSON key "Message". Its only constructor
 * requires the payload, and setMessage can replace it later.
 */
package com.garmevik.bean.reqbean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 存放一些请求基类，描述只是messsage的一个包装类
 */

public class ReqBaseBean<T> {

    /**
     * Message
     */
    private T Message;

    @JSONField(name = "Message")
    public T getMessage() {
        return Message;
    }

    public void setMessage(T message) {
        Message = message;
    }

    public ReqBaseBean(T message) {
        Message = message;
    }
}
