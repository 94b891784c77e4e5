/*
 * Plain holder for one order's payment parameters, grouped under dl_wx_ names, plus order_sn and
 * money. Every field is a String with a getter and setter that store and return it unchanged.
 */
package com.solvero.exejia.bean;

/**
 * @Description: 微信支付参数
 */

public class WeixinPayParams {
    private String dl_wx_notify;
    /**
     * The appId, appSecret, partnerId, partnerKey and paySignKey values are kept as separate
     * strings; the class does no checking, so an unset one reads back as null.
     */
    private String dl_wx_appId;
    private String dl_wx_appSecret;
    private String dl_wx_partnerId;
    private String dl_wx_partnerKey;
    private String dl_wx_paySignKey;
    private String order_sn;
    /**
     * money is a String, so the amount keeps whatever text form it was given, e.g. "0.01" stays
     * exactly that and is never parsed here.
     */
    private String money;

    public String getDl_wx_notify() {
        return dl_wx_notify;
    }

    public void setDl_wx_notify(String dl_wx_notify) {
        this.dl_wx_notify = dl_wx_notify;
    }

    public String getDl_wx_appId() {
        return dl_wx_appId;
    }

    public void setDl_wx_appId(String dl_wx_appId) {
        this.dl_wx_appId = dl_wx_appId;
    }

    public String getDl_wx_appSecret() {
        return dl_wx_appSecret;
    }

    public void setDl_wx_appSecret(String dl_wx_appSecret) {
        this.dl_wx_appSecret = dl_wx_appSecret;
    }

    public String getDl_wx_partnerId() {
        return dl_wx_partnerId;
    }

    public void setDl_wx_partnerId(String dl_wx_partnerId) {
        this.dl_wx_partnerId = dl_wx_partnerId;
    }

    public String getDl_wx_partnerKey() {
        return dl_wx_partnerKey;
    }

    public void setDl_wx_partnerKey(String dl_wx_partnerKey) {
        this.dl_wx_partnerKey = dl_wx_partnerKey;
    }

    public String getDl_wx_paySignKey() {
        return dl_wx_paySignKey;
    }

    public void setDl_wx_paySignKey(String dl_wx_paySignKey) {
        this.dl_wx_paySignKey = dl_wx_paySignKey;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
