/*
 * Serializable bean made of one int status and many String values, each behind a plain getter and
 * setter with no validation, conversion or derived state. The strings fall into two groups. One is
 * unsuffixed: subject, order_sn, msg, seller, partner, notify_url and two RSA strings. The other
 * carries the _wx suffix: app id, partner id, partner key, sign key, app secret and its own
 * notify_url. Every field stays null or 0 until its setter is called.
 */
package com.solvero.exejia.model;

import java.io.Serializable;

/**
 * Declares no serialVersionUID, so the JVM derives one from the class shape. Adding or renaming a
 * field changes that id and stops previously serialized instances from being read back.
 */
public class ApplyModel implements Serializable {

    /**
     * Plain int with no range check; it reads 0 until setStatus is called.
     */
    private int status;
    private String subject;
    private String partnerKey_wx;

    public String getPartnerKey_wx() {
        return partnerKey_wx;
    }

    public void setPartnerKey_wx(String partnerKey_wx) {
        this.partnerKey_wx = partnerKey_wx;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getNotify_url() {
        return notify_url;
    }

    public void setNotify_url(String notify_url) {
        this.notify_url = notify_url;
    }

    /**
     * Fields are scattered between the accessors, but their order has no effect: default
     * serialization matches fields by name, not by position.
     */
    private String notify_url;
    private String msg;
    private String seller;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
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

    public String getPaySignKey_wx() {
        return paySignKey_wx;
    }

    public void setPaySignKey_wx(String paySignKey_wx) {
        this.paySignKey_wx = paySignKey_wx;
    }

    public String getAppId_wx() {
        return appId_wx;
    }

    public void setAppId_wx(String appId_wx) {
        this.appId_wx = appId_wx;
    }

    public String getPartnerId_wx() {
        return partnerId_wx;
    }

    public void setPartnerId_wx(String partnerId_wx) {
        this.partnerId_wx = partnerId_wx;
    }

    /**
     * Key strings are kept exactly as set; this class never parses, trims or checks them.
     */
    private String rsa_private;



    private String paySignKey_wx;
    private String appId_wx;
    private String partnerId_wx;

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    private String order_sn;

    public String getPartner() {
        return partner;
    }

    public void setPartner(String partner) {
        this.partner = partner;
    }

    private String partner;

    public String getRsa_public() {
        return rsa_public;
    }

    public void setRsa_public(String rsa_public) {
        this.rsa_public = rsa_public;
    }

    private String rsa_public;

    public String getNotify_url_wx() {
        return notify_url_wx;
    }

    public void setNotify_url_wx(String notify_url_wx) {
        this.notify_url_wx = notify_url_wx;
    }

    private String notify_url_wx;

    public String getAppSecret_wx() {
        return appSecret_wx;
    }

    public void setAppSecret_wx(String appSecret_wx) {
        this.appSecret_wx = appSecret_wx;
    }

    private String appSecret_wx;
}
