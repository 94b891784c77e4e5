/*
 * Reply with an int status, a message and a jumpPage string, each with a getter and setter.
 */
package com.solvero.exejia.model;

import java.io.Serializable;

public class ShareDetailModel implements Serializable {
    private int status;
    private String msg;
    /**
     * A plain string; this class gives it no default, so it is null until set.
     */
    private String jumpPage;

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

    public String getJumpPage() {
        return jumpPage;
    }

    public void setJumpPage(String jumpPage) {
        this.jumpPage = jumpPage;
    }
}
