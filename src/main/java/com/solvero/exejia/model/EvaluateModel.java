package com.solvero.exejia.model;

import java.io.Serializable;
import java.util.List;

/**
 * A page of a school's evaluations; the rows are the evaluation rows of the school detail.
 */
public class EvaluateModel implements Serializable {
    private int status;
    private String msg;
    private List<DrivingdetailsModel.DataBean.EvaluateListBean> data;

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

    public List<DrivingdetailsModel.DataBean.EvaluateListBean> getData() {
        return data;
    }

    public void setData(List<DrivingdetailsModel.DataBean.EvaluateListBean> data) {
        this.data = data;
    }
}
