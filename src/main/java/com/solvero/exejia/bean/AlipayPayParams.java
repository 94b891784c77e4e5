/*
 * Plain data holder for the parameters of one payment order: notify, partner, seller and key
 * strings together with the amount and order number. Each field has a matching getter and setter
 * that store and return the value as is, with no validation.
 */
package com.solvero.exejia.bean;

/**
 * @Description: 支付参数
 */

public class AlipayPayParams {
    private String dl_ali_notify;
    private String dl_ali_partner;
    /**
     * Both key fields are plain Strings passed through unchanged; the class does no decoding or
     * checking of their contents.
     */
    private String dl_ali_rsa_private;
    private String dl_ali_rsa_public;
    private String dl_ali_seller;
    /**
     * The amount is kept as text, not a number, so whatever format it was given in, decimal places
     * included, is returned unchanged.
     */
    private String money;
    private String order_sn;

    public String getDl_ali_notify() {
        return dl_ali_notify;
    }

    public void setDl_ali_notify(String dl_ali_notify) {
        this.dl_ali_notify = dl_ali_notify;
    }

    public String getDl_ali_partner() {
        return dl_ali_partner;
    }

    public void setDl_ali_partner(String dl_ali_partner) {
        this.dl_ali_partner = dl_ali_partner;
    }

    public String getDl_ali_seller() {
        return dl_ali_seller;
    }

    public void setDl_ali_seller(String dl_ali_seller) {
        this.dl_ali_seller = dl_ali_seller;
    }

    public String getDl_ali_rsa_private() {
        return dl_ali_rsa_private;
    }

    public void setDl_ali_rsa_private(String dl_ali_rsa_private) {
        this.dl_ali_rsa_private = dl_ali_rsa_private;
    }

    public String getDl_ali_rsa_public() {
        return dl_ali_rsa_public;
    }

    public void setDl_ali_rsa_public(String dl_ali_rsa_public) {
        this.dl_ali_rsa_public = dl_ali_rsa_public;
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
