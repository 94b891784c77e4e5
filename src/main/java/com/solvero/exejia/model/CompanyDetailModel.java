package com.solvero.exejia.model;

import java.io.Serializable;
import java.util.List;

/**
 * A car dealer with its sales staff.
 */
public class CompanyDetailModel implements Serializable {
    private int status;
    private String msg;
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

    public static class DataBean implements Serializable {
        private String shortName;
        private String address;
        private String work_time;
        private String service;
        private String imageFullPath;
        private List<String> carSeriesList;
        private List<StaffList> staffList;

        public String getShortName() {
            return shortName;
        }

        public void setShortName(String shortName) {
            this.shortName = shortName;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getWork_time() {
            return work_time;
        }

        public void setWork_time(String work_time) {
            this.work_time = work_time;
        }

        public String getService() {
            return service;
        }

        public void setService(String service) {
            this.service = service;
        }

        public String getImageFullPath() {
            return imageFullPath;
        }

        public void setImageFullPath(String imageFullPath) {
            this.imageFullPath = imageFullPath;
        }

        public List<String> getCarSeriesList() {
            return carSeriesList;
        }

        public void setCarSeriesList(List<String> carSeriesList) {
            this.carSeriesList = carSeriesList;
        }

        public List<StaffList> getStaffList() {
            return staffList;
        }

        public void setStaffList(List<StaffList> staffList) {
            this.staffList = staffList;
        }

        public static class StaffList implements Serializable {
            private String id;
            private String name;
            private String imageFullPath;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getImageFullPath() {
                return imageFullPath;
            }

            public void setImageFullPath(String imageFullPath) {
                this.imageFullPath = imageFullPath;
            }
        }
    }
}
