/*
 * Holds a version check reply with a status, a message and a DataBean of update details; only
 * getters exist, so values arrive only through reflection, and the class is not Serializable.
 */
package com.solvero.exejia.model;

/**
 * getVersionupdate 的返回：update_type 1 可选更新，2 强制更新，其它为已是最新版本。
 */
public class VersionupdateModel {

    private int status;
    private String msg;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Reads 0 when never set, which falls under the "other" case above and is treated as
         * already up to date.
         */
        private int update_type;
        private String update_content;
        private String new_version_address;
        private String version_address;

        public int getUpdate_type() {
            return update_type;
        }

        public String getUpdate_content() {
            return update_content;
        }

        public String getNew_version_address() {
            return new_version_address;
        }

        public String getVersion_address() {
            return version_address;
        }
    }
}
