/*
 * Wraps a bare list of entries, each pairing an int coach_id with a name, with no status or
 * message beside it.
 */
package com.solvero.exejia.model;

import java.io.Serializable;
import java.util.List;

public class ShareConfigurationModel implements Serializable {
    /**
     * Null until set, so check it before iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * Primitive, so an entry without an id reads 0.
         */
        private int coach_id;
        private String name;

        public int getCoach_id() {
            return coach_id;
        }

        public void setCoach_id(int coach_id) {
            this.coach_id = coach_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
