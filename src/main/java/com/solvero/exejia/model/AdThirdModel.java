/*
 * Third-party ad list reply; DataBean has no fields, so entries parse empty and only their count
 * is usable.
 */
package com.solvero.exejia.model;

import java.util.List;

/**
 * getAdThirdList 的返回（第三方广告）。
 */
public class AdThirdModel {

    private int status;
    private String msg;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
    }
}
