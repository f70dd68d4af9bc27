/*
 * Generic holder of one Message value of type T; the annotation ties the getter to the JSON key
 * Message.
 */
package com.garmevik.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class BaseBean<T> {
    private T Message;

    @JSONField(name = "Message")
    public T getMessage() {
        return Message;
    }

    public void setMessage(T message) {
        Message = message;
    }
}
