package com.solvero.exejia.model;

/**
 * addAdModuleClick 的返回，调用方不读取内容。
 */
public class ClickAdModel {

    private int status;
    private String msg;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
