/*
 * Wraps one MyHoursubscribeModel ListBean in the usual status, data and msg envelope and adds a
 * local isJump flag, so changes to ListBean also change this payload.
 */
package com.solvero.exejia.model;

import java.io.Serializable;

public class MyPingjiaModel implements Serializable{

    private int status;
    private MyHoursubscribeModel.DataBean.ListBean data;
    private String msg;

    /**
     * The field is named isJump but its accessors are isJump() and setJump(), which JavaBeans
     * reads as a property named jump. Field-based tools see isJump while accessor-based tools see
     * jump. It defaults to false.
     */
    private boolean isJump;

    public boolean isJump() {
        return isJump;
    }

    public void setJump(boolean jump) {
        isJump = jump;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public MyHoursubscribeModel.DataBean.ListBean getData() {
        return data;
    }

    public void setData(MyHoursubscribeModel.DataBean.ListBean data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }


}
