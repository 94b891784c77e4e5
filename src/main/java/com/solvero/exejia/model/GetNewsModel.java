/*
 * Holds one reply of a list request: an int status, a message and a list of offer entries, each
 * with price ranges as text, staff and company details, and nested image and car lists. Values go
 * in through the setters and come out through the getters unchanged, with no checks or derived
 * values. Every class is Serializable so a page or a single entry can travel where Java
 * serialization is used. None declares a serialVersionUID, so adding, removing or renaming a field
 * makes copies serialized before the change fail to read back.
 */
package com.solvero.exejia.model;

import java.io.Serializable;
import java.util.List;

/**
 * A page of new-car offers posted by dealer staff.
 */
public class GetNewsModel implements Serializable {
    /**
     * No value of status is given a meaning in this class, and nothing here checks it before data
     * is read.
     */
    private int status;
    private String msg;
    /**
     * Stays null until setData is called, so readers must handle a null list as well as an empty
     * one.
     */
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

    /**
     * Keeps the caller's list itself, not a copy, so later changes to that list show through
     * getData.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static and Serializable so that serializing the outer model also serializes each entry; a
     * non-static inner class would pull its enclosing instance along, and a non-Serializable
     * element would make serialization throw NotSerializableException.
     */
    public static class DataBean implements Serializable {
        private String id;
        private String title;
        private String carSeries;
        private String promotion;
        private String introduction;
        private String createTimeStr;
        /**
         * The four prices are strings, not numbers: parse them before comparing or sorting, since
         * as text "9" sorts after "10", and any of them may be null.
         */
        private String guideMinPrice;
        private String guideMaxPrice;
        private String storeMinPrice;
        private String storeMaxPrice;
        private String staffId;
        private String staff_name;
        private String staff_image;
        private String companyId;
        private String short_name;
        private String company_image;
        private String address;
        private String work_time;
        private String areaname_3;
        /**
         * Both lists are null until set; their entries carry only their own fields, with no link
         * back to the entry that holds them.
         */
        private List<ImageList> imageList;
        private List<CarList> carList;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCarSeries() {
            return carSeries;
        }

        public void setCarSeries(String carSeries) {
            this.carSeries = carSeries;
        }

        public String getPromotion() {
            return promotion;
        }

        public void setPromotion(String promotion) {
            this.promotion = promotion;
        }

        public String getIntroduction() {
            return introduction;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        /**
         * Kept as text; nothing in this class parses it into a date.
         */
        public String getCreateTimeStr() {
            return createTimeStr;
        }

        public void setCreateTimeStr(String createTimeStr) {
            this.createTimeStr = createTimeStr;
        }

        public String getGuideMinPrice() {
            return guideMinPrice;
        }

        public void setGuideMinPrice(String guideMinPrice) {
            this.guideMinPrice = guideMinPrice;
        }

        public String getGuideMaxPrice() {
            return guideMaxPrice;
        }

        public void setGuideMaxPrice(String guideMaxPrice) {
            this.guideMaxPrice = guideMaxPrice;
        }

        public String getStoreMinPrice() {
            return storeMinPrice;
        }

        public void setStoreMinPrice(String storeMinPrice) {
            this.storeMinPrice = storeMinPrice;
        }

        public String getStoreMaxPrice() {
            return storeMaxPrice;
        }

        public void setStoreMaxPrice(String storeMaxPrice) {
            this.storeMaxPrice = storeMaxPrice;
        }

        public String getStaffId() {
            return staffId;
        }

        public void setStaffId(String staffId) {
            this.staffId = staffId;
        }

        public String getStaff_name() {
            return staff_name;
        }

        public void setStaff_name(String staff_name) {
            this.staff_name = staff_name;
        }

        public String getStaff_image() {
            return staff_image;
        }

        public void setStaff_image(String staff_image) {
            this.staff_image = staff_image;
        }

        public String getCompanyId() {
            return companyId;
        }

        public void setCompanyId(String companyId) {
            this.companyId = companyId;
        }

        public String getShort_name() {
            return short_name;
        }

        public void setShort_name(String short_name) {
            this.short_name = short_name;
        }

        public String getCompany_image() {
            return company_image;
        }

        public void setCompany_image(String company_image) {
            this.company_image = company_image;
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

        public String getAreaname_3() {
            return areaname_3;
        }

        public void setAreaname_3(String areaname_3) {
            this.areaname_3 = areaname_3;
        }

        public List<ImageList> getImageList() {
            return imageList;
        }

        /**
         * Like setData, stores the given list reference rather than a copy; setCarList does the
         * same.
         */
        public void setImageList(List<ImageList> imageList) {
            this.imageList = imageList;
        }

        public List<CarList> getCarList() {
            return carList;
        }

        public void setCarList(List<CarList> carList) {
            this.carList = carList;
        }

        /**
         * Only imageFullPath is kept per image, as a string returned exactly as set.
         */
        public static class ImageList implements Serializable {
            private String imageFullPath;

            public String getImageFullPath() {
                return imageFullPath;
            }

            public void setImageFullPath(String imageFullPath) {
                this.imageFullPath = imageFullPath;
            }
        }

        /**
         * Each car has its own id, separate from the enclosing entry's id; nothing here checks a
         * car against the entry or its price range.
         */
        public static class CarList implements Serializable {
            private String id;
            private String name;
            /**
             * Text like the entry's prices, so it needs the same parsing before any arithmetic or
             * ordering.
             */
            private String store_price;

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

            public String getStore_price() {
                return store_price;
            }

            public void setStore_price(String store_price) {
                this.store_price = store_price;
            }
        }
    }
}
