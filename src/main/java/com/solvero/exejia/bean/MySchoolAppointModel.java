/*
 * Response wrapper for an appointment detail: an int status and a msg string around one nested
 * DataBean that carries payment settings, order data and school and class details. Both the outer
 * class and DataBean implement Serializable, so the whole object can be written by Java
 * serialization; that works because DataBean is a static nested class with only String, int and
 * double fields. Every accessor simply stores or returns its field with no conversion.
 */
package com.solvero.exejia.bean;

import java.io.Serializable;

/**
 * @Description: 我的预约详情
 */

public class MySchoolAppointModel implements Serializable {

    private int status;
    /**
     * Null until setData is called, so it has to be checked before any DataBean field is read.
     */
    private DataBean data;
    private String msg;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Declared static so it holds no hidden reference to an outer instance; a non-static inner
     * class would pull the outer object into serialization and need one to be constructed.
     */
    public static class DataBean implements Serializable {

        /**
         * Fields with the _wx suffix form one group of payment settings; appSecret_wx belongs to
         * the same group but is declared last in the field list.
         */
        private String appId_wx;
        private String partnerId_wx;
        private String partnerKey_wx;
        private String paySignKey_wx;
        /**
         * rsa_private, rsa_public, seller and partner carry no suffix and form a second group
         * together with notify_url, kept apart from notify_url_wx.
         */
        private String rsa_private;
        private String rsa_public;
        private String seller;
        private String partner;
        private String subject;
        /**
         * order_sn is text, so leading zeros or letters in the order number are kept exactly.
         */
        private String order_sn;
        private String notify_url_wx;
        private String notify_url;
        private String school_tel;
        private String linkman;
        /**
         * The int ids default to 0 when never set, so through these getters 0 cannot be told apart
         * from a missing value.
         */
        private int area_id;
        private int school_id;
        private String school_image_new;
        private String image;
        private int driving_rank;
        /**
         * deposit and sale_price are primitive doubles, defaulting to 0.0 rather than null when
         * not set.
         */
        private double deposit;
        private int class_type;
        private int class_id;
        private String area_name;
        private String full_name;
        private String phone;
        private String school_name;
        /**
         * order_state is an int with the same 0 default as the ids above.
         */
        private int order_state;
        private double sale_price;
        private String appSecret_wx;

        public String getOrder_sn() {
            return order_sn;
        }

        public void setOrder_sn(String order_sn) {
            this.order_sn = order_sn;
        }

        public int getSchool_id() {
            return school_id;
        }

        public void setSchool_id(int school_id) {
            this.school_id = school_id;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getSchool_image_new() {
            return school_image_new;
        }

        public void setSchool_image_new(String school_image_new) {
            this.school_image_new = school_image_new;
        }

        public int getArea_id() {
            return area_id;
        }

        public void setArea_id(int area_id) {
            this.area_id = area_id;
        }

        public String getLinkman() {
            return linkman;
        }

        public void setLinkman(String linkman) {
            this.linkman = linkman;
        }

        public String getSchool_tel() {
            return school_tel;
        }

        public void setSchool_tel(String school_tel) {
            this.school_tel = school_tel;
        }

        public String getNotify_url() {
            return notify_url;
        }

        public void setNotify_url(String notify_url) {
            this.notify_url = notify_url;
        }

        public String getNotify_url_wx() {
            return notify_url_wx;
        }

        public void setNotify_url_wx(String notify_url_wx) {
            this.notify_url_wx = notify_url_wx;
        }

        public String getSubject() {
            return subject;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public String getPartner() {
            return partner;
        }

        public void setPartner(String partner) {
            this.partner = partner;
        }

        public String getSeller() {
            return seller;
        }

        public void setSeller(String seller) {
            this.seller = seller;
        }

        public String getRsa_private() {
            return rsa_private;
        }

        public void setRsa_private(String rsa_private) {
            this.rsa_private = rsa_private;
        }

        public String getRsa_public() {
            return rsa_public;
        }

        public void setRsa_public(String rsa_public) {
            this.rsa_public = rsa_public;
        }

        public String getAppId_wx() {
            return appId_wx;
        }

        public void setAppId_wx(String appId_wx) {
            this.appId_wx = appId_wx;
        }

        /**
         * The accessors for appSecret_wx sit next to those for appId_wx even though the field is
         * declared at the end.
         */
        public String getAppSecret_wx() {
            return appSecret_wx;
        }

        public void setAppSecret_wx(String appSecret_wx) {
            this.appSecret_wx = appSecret_wx;
        }

        public String getPartnerId_wx() {
            return partnerId_wx;
        }

        public void setPartnerId_wx(String partnerId_wx) {
            this.partnerId_wx = partnerId_wx;
        }

        public String getPartnerKey_wx() {
            return partnerKey_wx;
        }

        public void setPartnerKey_wx(String partnerKey_wx) {
            this.partnerKey_wx = partnerKey_wx;
        }

        public String getPaySignKey_wx() {
            return paySignKey_wx;
        }

        public void setPaySignKey_wx(String paySignKey_wx) {
            this.paySignKey_wx = paySignKey_wx;
        }

        public int getClass_id() {
            return class_id;
        }

        public void setClass_id(int class_id) {
            this.class_id = class_id;
        }

        public String getFull_name() {
            return full_name;
        }

        public void setFull_name(String full_name) {
            this.full_name = full_name;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public int getOrder_state() {
            return order_state;
        }

        public void setOrder_state(int order_state) {
            this.order_state = order_state;
        }

        public String getSchool_name() {
            return school_name;
        }

        public void setSchool_name(String school_name) {
            this.school_name = school_name;
        }

        public int getClass_type() {
            return class_type;
        }

        public void setClass_type(int class_type) {
            this.class_type = class_type;
        }

        public int getDriving_rank() {
            return driving_rank;
        }

        public void setDriving_rank(int driving_rank) {
            this.driving_rank = driving_rank;
        }

        /**
         * Returns the raw double; any rounding to two decimal places for display is left to the
         * caller.
         */
        public double getDeposit() {
            return deposit;
        }

        public void setDeposit(double deposit) {
            this.deposit = deposit;
        }

        public double getSale_price() {
            return sale_price;
        }

        public void setSale_price(double sale_price) {
            this.sale_price = sale_price;
        }

        public String getArea_name() {
            return area_name;
        }

        public void setArea_name(String area_name) {
            this.area_name = area_name;
        }
    }
}
