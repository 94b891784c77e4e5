package com.solvero.exejia.model;

import java.io.Serializable;
import java.util.List;

/**
 * The bank dictionary: one entry per bank a card can be added for.
 */
public class AddBankCarbModel implements Serializable {
    private int status;
    private String msg;
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * sortLetters is not sent by the server: the bank list fills it with the first letter of the
     * name's spelling, or "#" when that is not a letter, and sorts on it with "#" last.
     */
    public static class DataBean implements Serializable, Comparable<DataBean> {
        private int id;
        private String bankName;
        private String sortLetters;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getBankName() {
            return bankName;
        }

        public void setBankName(String bankName) {
            this.bankName = bankName;
        }

        public String getSortLetters() {
            return sortLetters;
        }

        public void setSortLetters(String sortLetters) {
            this.sortLetters = sortLetters;
        }

        @Override
        public int compareTo(DataBean other) {
            if ("#".equals(sortLetters)) {
                return "#".equals(other.sortLetters) ? 0 : 1;
            }
            if ("#".equals(other.sortLetters)) {
                return -1;
            }
            return sortLetters.compareTo(other.sortLetters);
        }
    }
}
