package com.solvero.exejia.model;

import java.io.Serializable;

/**
 * Reply that carries only a status (0 = success) and a message.
 */
public class BaseModel implements Serializable {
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
