/*
 * Wraps a reply whose only payload is a single string, beside a String status and msg.
 */
package com.solvero.exejia.model;

import java.io.Serializable;

/**
 * The points mall address: data is the URL to open.
 */
public class GetShopAdress implements Serializable {
    private String status;
    private String msg;
    /**
     * Null when the reply omits it, so check it before opening it as an address.
     */
    private String data;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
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
