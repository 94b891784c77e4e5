/*
 * Holds one response whose DataBean bundles an EnrollOrderBean with a subject, a share URL and a
 * set of dl_-prefixed strings. As in the sibling models, the classes only store and return values:
 * no field is derived from another, nothing is validated, unset numbers read 0 and unset
 * references read null. Every nested class implements Serializable and no field is transient, so
 * serializing the outer object writes every string and number in the tree. Fields are declared in
 * a different order from their accessors, which has no effect on behaviour.
 */
package com.solvero.exejia.model;

import java.io.Serializable;

/**
 * With no explicit serialVersionUID, the JVM computes one from the class structure. Any field
 * change here, in DataBean or in EnrollOrderBean makes earlier serialized instances unreadable.
 */
public class MySchoolApplyModel implements Serializable{

    /**
     * An unset status reads 0, the same as an explicit 0. This class does not check it against
     * data.
     */
    private int status;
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
     * enrollOrder is the only structured member and stays null until setEnrollOrder runs. Callers
     * must check it before reading any order field.
     */
    public static class DataBean implements Serializable{

        private EnrollOrderBean enrollOrder;
        private String subject;
        /**
         * The dl_ strings are grouped only by their prefixes. The class treats every one as opaque
         * text, with a plain getter and setter and no checks for null, empty or format.
         */
        private String dl_wx_appId;
        private String dl_ali_notify;
        /**
         * dl_wx_paySignKey, dl_wx_partnerKey, dl_wx_appSecret, dl_ali_rsa_private and
         * dl_wing_merchantPwd are ordinary non-transient fields. They therefore travel with this
         * bean through Java serialization and wherever the bean is passed.
         */
        private String dl_wx_paySignKey;
        private String dl_ali_rsa_public;
        private String dl_wx_partnerId;

        private String dl_wx_partnerKey;
        private String dl_ali_seller;
        private String dl_wx_appSecret;
        private String dl_ali_partner;
        private String dl_wx_notify;
        private String dl_ali_rsa_private;
        /**
         * dl_wing_notify is declared with the other notify strings, but its accessors sit beside
         * the other dl_wing_ ones. Order has no effect.
         */
        private String dl_wing_notify;

        private String dl_wing_merchantId;
        private String dl_wing_merchantKey;
        private String dl_wing_merchantPwd;
        /**
         * Stored verbatim as a single string; nothing splits or parses it.
         */
        private String dl_cp_orderInfo;
        /**
         * Kept as a String, not a URL object, so a malformed value is accepted and surfaces only
         * where a caller uses it.
         */
        private String share_class_url;

        public String getShare_class_url() {
            return share_class_url;
        }

        public void setShare_class_url(String share_class_url) {
            this.share_class_url = share_class_url;
        }

        public String getDl_cp_orderInfo() {
            return dl_cp_orderInfo;
        }

        public void setDl_cp_orderInfo(String dl_cp_orderInfo) {
            this.dl_cp_orderInfo = dl_cp_orderInfo;
        }

        public String getDl_wing_merchantId() {
            return dl_wing_merchantId;
        }

        public void setDl_wing_merchantId(String dl_wing_merchantId) {
            this.dl_wing_merchantId = dl_wing_merchantId;
        }

        public String getDl_wing_merchantKey() {
            return dl_wing_merchantKey;
        }

        public void setDl_wing_merchantKey(String dl_wing_merchantKey) {
            this.dl_wing_merchantKey = dl_wing_merchantKey;
        }

        public String getDl_wing_merchantPwd() {
            return dl_wing_merchantPwd;
        }

        public void setDl_wing_merchantPwd(String dl_wing_merchantPwd) {
            this.dl_wing_merchantPwd = dl_wing_merchantPwd;
        }

        public String getDl_wing_notify() {
            return dl_wing_notify;
        }

        public void setDl_wing_notify(String dl_wing_notify) {
            this.dl_wing_notify = dl_wing_notify;
        }

        /**
         * Returns the stored reference unchanged. Since Strings are immutable, callers cannot
         * alter this bean's value through it.
         */
        public String getDl_ali_rsa_private() {
            return dl_ali_rsa_private;
        }

        public void setDl_ali_rsa_private(String dl_ali_rsa_private) {
            this.dl_ali_rsa_private = dl_ali_rsa_private;
        }

        public String getDl_wx_notify() {
            return dl_wx_notify;
        }

        public void setDl_wx_notify(String dl_wx_notify) {
            this.dl_wx_notify = dl_wx_notify;
        }

        public String getDl_ali_partner() {
            return dl_ali_partner;
        }

        public void setDl_ali_partner(String dl_ali_partner) {
            this.dl_ali_partner = dl_ali_partner;
        }

        public String getDl_wx_partnerKey() {
            return dl_wx_partnerKey;
        }

        public void setDl_wx_partnerKey(String dl_wx_partnerKey) {
            this.dl_wx_partnerKey = dl_wx_partnerKey;
        }

        public String getDl_ali_seller() {
            return dl_ali_seller;
        }

        public void setDl_ali_seller(String dl_ali_seller) {
            this.dl_ali_seller = dl_ali_seller;
        }

        public String getDl_wx_appSecret() {
            return dl_wx_appSecret;
        }

        public void setDl_wx_appSecret(String dl_wx_appSecret) {
            this.dl_wx_appSecret = dl_wx_appSecret;
        }

        public String getSubject() {
            return subject;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public String getDl_wx_appId() {
            return dl_wx_appId;
        }

        public void setDl_wx_appId(String dl_wx_appId) {
            this.dl_wx_appId = dl_wx_appId;
        }

        public String getDl_ali_notify() {
            return dl_ali_notify;
        }

        public void setDl_ali_notify(String dl_ali_notify) {
            this.dl_ali_notify = dl_ali_notify;
        }

        /**
         * Returns the same EnrollOrderBean instance held here, so setters called on the result
         * change this DataBean's order.
         */
        public EnrollOrderBean getEnrollOrder() {
            return enrollOrder;
        }

        public void setEnrollOrder(EnrollOrderBean enrollOrder) {
            this.enrollOrder = enrollOrder;
        }

        public String getDl_wx_paySignKey() {
            return dl_wx_paySignKey;
        }

        public void setDl_wx_paySignKey(String dl_wx_paySignKey) {
            this.dl_wx_paySignKey = dl_wx_paySignKey;
        }

        public String getDl_ali_rsa_public() {
            return dl_ali_rsa_public;
        }

        public void setDl_ali_rsa_public(String dl_ali_rsa_public) {
            this.dl_ali_rsa_public = dl_ali_rsa_public;
        }

        public String getDl_wx_partnerId() {
            return dl_wx_partnerId;
        }

        public void setDl_wx_partnerId(String dl_wx_partnerId) {
            this.dl_wx_partnerId = dl_wx_partnerId;
        }

        /**
         * Order record nested in DataBean. It carries ids as ints, amounts as both double and int,
         * and several code-and-description pairs; the class keeps none of these in step.
         */
        public static class EnrollOrderBean implements Serializable{

            /**
             * All ids are ints that read 0 when never set, so a 0 id cannot be told apart from an
             * absent one.
             */
            private int id;
            private String order_sn;
            private int student_id;
            private int school_id;
            private int class_id;
            /**
             * price and money are doubles, while money_int is a separate int. setMoney(99.5)
             * leaves money_int unchanged, and any rounding between them is up to whoever sets
             * both. Doubles also cannot hold every decimal exactly: 0.1 + 0.2 gives
             * 0.30000000000000004.
             */
            private double price;
            private double money;
            private int money_int;
            private String full_name;
            private String phone;
            /**
             * order_state is paired with the order_state_des text below. Updating the code does
             * not update the description.
             */
            private int order_state;
            /**
             * create_time and update_time are ints, so neither can exceed 2147483647. Neither is
             * checked against the other, so update_time may be earlier than create_time.
             */
            private int create_time;
            private int update_time;
            private int from_source;
            private int s_class_id;
            /**
             * Two separate coach ids, each 0 by default. Nothing requires them to differ.
             */
            private int km2_coach_id;
            private int km3_coach_id;
            private String school_name;
            private String school_tel;
            private String linkman;
            private String order_state_des;
            private String class_name;
            /**
             * class_type pairs with class_type_des, and license_type pairs with license_type_des.
             * Each number and its text are set independently.
             */
            private int class_type;
            private String class_type_des;
            private int license_type;
            /**
             * sale_price and installment_price each have an _int twin. For example,
             * setSale_price(1999.9) leaves sale_price_int at its previous value until
             * setSale_price_int is also called.
             */
            private double sale_price;
            private int sale_price_int;
            private double installment_price;
            private int installment_price_int;
            /**
             * remind_money_int has no double counterpart, so only a whole-number value can be held
             * for it.
             */
            private int remind_money_int;
            private String license_type_des;
            private String area2_name;
            /**
             * pay_type pairs with the pay_type_des text. pay_bank is a further int with no
             * description field of its own.
             */
            private int pay_type;
            private String pay_type_des;
            private int pay_bank;

            public int getPay_bank() {
                return pay_bank;
            }

            public void setPay_bank(int pay_bank) {
                this.pay_bank = pay_bank;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getOrder_sn() {
                return order_sn;
            }

            public void setOrder_sn(String order_sn) {
                this.order_sn = order_sn;
            }

            public int getStudent_id() {
                return student_id;
            }

            public void setStudent_id(int student_id) {
                this.student_id = student_id;
            }

            public int getSchool_id() {
                return school_id;
            }

            public void setSchool_id(int school_id) {
                this.school_id = school_id;
            }

            public int getClass_id() {
                return class_id;
            }

            public void setClass_id(int class_id) {
                this.class_id = class_id;
            }

            public double getPrice() {
                return price;
            }

            public void setPrice(double price) {
                this.price = price;
            }

            public double getMoney() {
                return money;
            }

            public void setMoney(double money) {
                this.money = money;
            }

            public int getMoney_int() {
                return money_int;
            }

            public void setMoney_int(int money_int) {
                this.money_int = money_int;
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

            public int getCreate_time() {
                return create_time;
            }

            public void setCreate_time(int create_time) {
                this.create_time = create_time;
            }

            public int getUpdate_time() {
                return update_time;
            }

            public void setUpdate_time(int update_time) {
                this.update_time = update_time;
            }

            public int getFrom_source() {
                return from_source;
            }

            public void setFrom_source(int from_source) {
                this.from_source = from_source;
            }

            public int getS_class_id() {
                return s_class_id;
            }

            public void setS_class_id(int s_class_id) {
                this.s_class_id = s_class_id;
            }

            public int getKm2_coach_id() {
                return km2_coach_id;
            }

            public void setKm2_coach_id(int km2_coach_id) {
                this.km2_coach_id = km2_coach_id;
            }

            public int getKm3_coach_id() {
                return km3_coach_id;
            }

            public void setKm3_coach_id(int km3_coach_id) {
                this.km3_coach_id = km3_coach_id;
            }

            public String getSchool_name() {
                return school_name;
            }

            public void setSchool_name(String school_name) {
                this.school_name = school_name;
            }

            public String getSchool_tel() {
                return school_tel;
            }

            public void setSchool_tel(String school_tel) {
                this.school_tel = school_tel;
            }

            public String getLinkman() {
                return linkman;
            }

            public void setLinkman(String linkman) {
                this.linkman = linkman;
            }

            public String getOrder_state_des() {
                return order_state_des;
            }

            public void setOrder_state_des(String order_state_des) {
                this.order_state_des = order_state_des;
            }

            public String getClass_name() {
                return class_name;
            }

            public void setClass_name(String class_name) {
                this.class_name = class_name;
            }

            public int getClass_type() {
                return class_type;
            }

            public void setClass_type(int class_type) {
                this.class_type = class_type;
            }

            public String getClass_type_des() {
                return class_type_des;
            }

            public void setClass_type_des(String class_type_des) {
                this.class_type_des = class_type_des;
            }

            public int getLicense_type() {
                return license_type;
            }

            public void setLicense_type(int license_type) {
                this.license_type = license_type;
            }

            public double getSale_price() {
                return sale_price;
            }

            public void setSale_price(double sale_price) {
                this.sale_price = sale_price;
            }

            public int getSale_price_int() {
                return sale_price_int;
            }

            public void setSale_price_int(int sale_price_int) {
                this.sale_price_int = sale_price_int;
            }

            public double getInstallment_price() {
                return installment_price;
            }

            public void setInstallment_price(double installment_price) {
                this.installment_price = installment_price;
            }

            public int getInstallment_price_int() {
                return installment_price_int;
            }

            public void setInstallment_price_int(int installment_price_int) {
                this.installment_price_int = installment_price_int;
            }

            public int getRemind_money_int() {
                return remind_money_int;
            }

            public void setRemind_money_int(int remind_money_int) {
                this.remind_money_int = remind_money_int;
            }

            public String getLicense_type_des() {
                return license_type_des;
            }

            public void setLicense_type_des(String license_type_des) {
                this.license_type_des = license_type_des;
            }

            public String getArea2_name() {
                return area2_name;
            }

            public void setArea2_name(String area2_name) {
                this.area2_name = area2_name;
            }

            public int getPay_type() {
                return pay_type;
            }

            public void setPay_type(int pay_type) {
                this.pay_type = pay_type;
            }

            public String getPay_type_des() {
                return pay_type_des;
            }

            /**
             * The description is stored as given. Calling setPay_type afterwards does not refresh
             * it, so the two can disagree.
             */
            public void setPay_type_des(String pay_type_des) {
                this.pay_type_des = pay_type_des;
            }

        }
    }
}
