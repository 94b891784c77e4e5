/*
 * Holds a reply with status and msg plus one DataBean of account fields. Gson fills each private
 * field from the JSON key of the same name, so renaming a field breaks parsing.
 */
package com.solvero.exejia.model;

import java.io.Serializable;

/**
 * The student's withdrawal account. The bank fields arrive as Base64 text of DES-encrypted values.
 */
public class AccountInformationModel implements Serializable {
    private int status;
    private String msg;
    /**
     * Null when the reply carries no data key.
     */
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * DataBean must be Serializable too, since Java serialization of the outer model also writes
     * data and fails on a non-serializable field.
     */
    public static class DataBean implements Serializable {
        private String bank;
        private String branch;
        private String card_num;
        private String account_name;

        public String getBank() {
            return bank;
        }

        public void setBank(String bank) {
            this.bank = bank;
        }

        public String getBranch() {
            return branch;
        }

        public void setBranch(String branch) {
            this.branch = branch;
        }

        public String getCard_num() {
            return card_num;
        }

        public void setCard_num(String card_num) {
            this.card_num = card_num;
        }

        public String getAccount_name() {
            return account_name;
        }

        public void setAccount_name(String account_name) {
            this.account_name = account_name;
        }
    }
}
