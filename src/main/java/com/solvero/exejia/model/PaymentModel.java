/*
 * Holds a status code, a message and one DataBean record whose fields are stored and returned
 * unchanged. None of the classes here computes anything. status is declared between its accessors,
 * not with the other fields, but it is an ordinary field.
 */
package com.solvero.exejia.model;

import java.io.Serializable;

/**
 * status is an int and reads 0 until set, while data is null until setData runs, so
 * getData().getMoney() on an unset model throws NullPointerException.
 */
public class PaymentModel implements Serializable {

    private DataBean data;
    private String msg;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    private int status;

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

    public static class DataBean {

        /**
         * order_sn is the only identifier in the record and is text. The dl_ali_ and dl_wx_
         * strings are only stored and returned, and nothing here checks or formats them, so a null
         * reaches whoever reads them.
         */
        private String order_sn;
        /**
         * money, available_predeposit and redpacket_money are binary doubles, so sums can pick up
         * rounding error: 0.1 + 0.2 evaluates to 0.30000000000000004. Rounding is needed before
         * comparing or displaying them.
         */
        private double money;
        private double available_predeposit;
        private String dl_ali_partner;
        private String dl_ali_seller;
        private String dl_ali_notify;
        private String dl_ali_rsa_public;
        private String dl_ali_rsa_private;
        private String dl_wx_notify;
        private String dl_wx_appSecret;
        private String dl_wx_appId;
        private String dl_wx_partnerKey;
        private String dl_wx_partnerId;
        private String dl_wx_paySignKey;
        /**
         * yueke_pay_time is an int, so it holds whole values only and defaults to 0. A fractional
         * value cannot be stored here.
         */
        private int yueke_pay_time;
        private double redpacket_money;

        public String getOrder_sn() {
            return order_sn;
        }

        public void setOrder_sn(String order_sn) {
            this.order_sn = order_sn;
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

        public int getYueke_pay_time() {
            return yueke_pay_time;
        }

        public void setYueke_pay_time(int yueke_pay_time) {
            this.yueke_pay_time = yueke_pay_time;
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

        public String getDl_wx_notify() {
            return dl_wx_notify;
        }

        public void setDl_wx_notify(String dl_wx_notify) {
            this.dl_wx_notify = dl_wx_notify;
        }

        public String getDl_ali_rsa_private() {
            return dl_ali_rsa_private;
        }

        public void setDl_ali_rsa_private(String dl_ali_rsa_private) {
            this.dl_ali_rsa_private = dl_ali_rsa_private;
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

        public String getDl_ali_notify() {
            return dl_ali_notify;
        }

        public void setDl_ali_notify(String dl_ali_notify) {
            this.dl_ali_notify = dl_ali_notify;
        }

        public String getDl_wx_appId() {
            return dl_wx_appId;
        }

        public void setDl_wx_appId(String dl_wx_appId) {
            this.dl_wx_appId = dl_wx_appId;
        }

        public double getRedpacket_money() {
            return redpacket_money;
        }

        public void setRedpacket_money(double redpacket_money) {
            this.redpacket_money = redpacket_money;
        }

        public double getMoney() {
            return money;
        }

        public void setMoney(double money) {
            this.money = money;
        }

        public double getAvailable_predeposit() {
            return available_predeposit;
        }

        public void setAvailable_predeposit(double available_predeposit) {
            this.available_predeposit = available_predeposit;
        }
    }
}
