package com.solvero.exejia.model;

import java.io.Serializable;

/**
 * Reply that carries only a status, as text ("0" = success), and a message.
 */
public class BaseModels implements Serializable {
    private String status;
    private String msg;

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
}
