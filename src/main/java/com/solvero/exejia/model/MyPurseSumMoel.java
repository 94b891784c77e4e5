/*
 * Holds the balance response: status, message and the amount as text.
 */
package com.solvero.exejia.model;

import java.io.Serializable;

/**
 * The wallet balance: data is the amount in yuan.
 */
public class MyPurseSumMoel implements Serializable {
    private int status;
    private String msg;
    /**
     * The amount is a string. Parse it before any arithmetic, because a non-numeric or null value
     * would fail at that step.
     */
    private String data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
