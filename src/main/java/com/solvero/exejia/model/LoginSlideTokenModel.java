/*
 * Token reply with an int status, msg and token; getters only, and with no setter or constructor
 * the private fields can be filled only by reflection.
 */
package com.solvero.exejia.model;

/**
 * getLoginSlideToken 的返回：token 随后交给 validateLoginSlideToken 以发送短信验证码。
 */
public class LoginSlideTokenModel {

    private int status;
    private String msg;
    private String token;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public String getToken() {
        return token;
    }
}
