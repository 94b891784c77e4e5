/*
 * Reads a list reply whose rows each carry one int count; it has getters only and is not
 * Serializable.
 */
package com.solvero.exejia.model;

import java.util.List;

/**
 * indexList 的返回：每类消息一项，classTypeNum 为该类未读数。
 */
public class MessageCenterModel {

    private int status;
    private String msg;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * 0 when absent, the same as a real zero count.
         */
        private int classTypeNum;

        public int getClassTypeNum() {
            return classTypeNum;
        }
    }
}
