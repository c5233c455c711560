/*
 * Response holder exposing ret, msg and code as read-only values; nothing here sets them.
 */
package com.garlevel.bean;

public class Baseresp {

    private int ret;
    private String msg;
    private int code;

    public int getRet() {
        return ret;
    }

    public String getMsg() {
        return msg;
    }

    public int getcode() {
        return code;
    }
}
