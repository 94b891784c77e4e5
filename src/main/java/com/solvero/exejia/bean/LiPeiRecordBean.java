/*
 * Record of one LiPei entry with mostly String fields plus int km_type, state and viewType, each
 * reached through a plain getter and setter. Declarations are interleaved with their accessors
 * rather than grouped at the top. Being Serializable with only String and int fields, it can be
 * written whole by Java serialization.
 */
package com.solvero.exejia.bean;

import java.io.Serializable;

public class LiPeiRecordBean implements Serializable{

    public String getInsurance_number() {
        return insurance_number;
    }

    public void setInsurance_number(String insurance_number) {
        this.insurance_number = insurance_number;
    }

    /**
     * insurance_number, makeup and shengyu are not among the keys listed in the comment further
     * down, and like the other Strings they start as null.
     */
    private String insurance_number;
    public String getMakeup() {
        return makeup;
    }

    public void setMakeup(String makeup) {
        this.makeup = makeup;
    }

    private String makeup;

    public String getShengyu() {
        return shengyu;
    }

    public void setShengyu(String shengyu) {
        this.shengyu = shengyu;
    }

    private String shengyu;

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    /**
     * create_time : 2018-10-26 15:40
     * km_type : 2
     * times :
     * resit :
     * payment_money : 558.00
     * state : 2
     * state_remark :
     */

    private String create_time;
    /**
     * Unlike the String fields, these ints can't be null: a record whose source omits km_type or
     * state reads back as 0.
     */
    private int km_type;
    private String times;
    private String resit;
    private String payment_money;
    private int state;
    private String state_remark;
    private String shenhe_time;

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    /**
     * Not part of the record keys listed above; it is an int that stays 0 until setViewType is
     * called.
     */
    private int viewType;



    public int getKm_type() {
        return km_type;
    }

    public void setKm_type(int km_type) {
        this.km_type = km_type;
    }

    public String getTimes() {
        return times;
    }

    public void setTimes(String times) {
        this.times = times;
    }

    public String getResit() {
        return resit;
    }

    public void setResit(String resit) {
        this.resit = resit;
    }

    public String getPayment_money() {
        return payment_money;
    }

    public void setPayment_money(String payment_money) {
        this.payment_money = payment_money;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getState_remark() {
        return state_remark;
    }

    public void setState_remark(String state_remark) {
        this.state_remark = state_remark;
    }

    public void setShenhe_time(String shenhe_time) {
        this.shenhe_time = shenhe_time;
    }

    public String getShenhe_time() {
        return shenhe_time;
    }
}
