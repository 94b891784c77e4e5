/*
 * Wraps a reply that carries only an int status and a msg string.
 */
package com.solvero.exejia.model;

import java.io.Serializable;

/**
 * Answer of marking a message read.
 */
public class MessageYdModel implements Serializable {
    /**
     * An int, so it is compared with ==, and a reply lacking it reads 0.
     */
    private int status;
    private String msg;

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
}
