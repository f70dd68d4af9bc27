/*
 * Generic response envelope with public code, msg and data fields; toString prints each on its own
 * tab-indented line, using data's own toString.
 */
package com.garmevik.bean;

import java.io.Serializable;

public class LzyResponse<T> implements Serializable {
    private static final long serialVersionUID = 5213230387175987834L;

    public int code;
    public String msg;
    public T data;

    @Override
    public String toString() {
        return "LzyResponse{" + "\n" +
                "\tcode=" + code + "\n" +
                "\tmsg='" + msg + '\'' + "\n" +
                "\tdata=" + data  + "\n" +
                '}';
    }
}
