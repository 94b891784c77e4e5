package com.solvero.exejia.model;

import java.io.Serializable;

/**
 * Answer of get_class: the class as a school page lists it.
 */
public class ClassModel implements Serializable {
    private int status;
    private String msg;
    private DrivingdetailsModel.DataBean.ClassList data;

    public DrivingdetailsModel.DataBean.ClassList getData() {
        return data;
    }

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
