/*
 * Read-only status and message; status is text here, so compare it with equals.
 */
package com.solvero.exejia.model;

public class SendMsgModel {

    private String status;
    private String msg;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
