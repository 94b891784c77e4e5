package com.solvero.exejia.bean;

/**
 * The order a web page asks to pay from the wallet (JSON of androidWalletPay).
 */
public class WalletPayParam {
    private String orderId;
    private String orderSn;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
    }
}
