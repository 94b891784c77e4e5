/*
 * Carries one LiPei entry: kemuId, a time string, six lists of image paths, and an account and
 * password. Every field is reached through a plain getter and setter, and toString prints
 * everything except the account and password.
 */
package com.solvero.exejia.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Java serialization works here because every field type (Integer, String, ArrayList of String) is
 * itself serializable. The six list fields start as empty ArrayLists, so their getters return a
 * non-null list until a setter is handed null.
 */
public class LiPeiBean implements Serializable{

    //记录当前科目
    private Integer kemuId;

    //记录理赔时间
    private String time;

    //记录一科目一理赔成绩单登记证的完整图片路径
    private ArrayList<String> chengjiImageList1 = new ArrayList<>();

    //记录一科目四理赔成绩单登记证的完整图片路径
    private ArrayList<String> chengjiImageList2 = new ArrayList<>();

    //记录一科目一理赔成绩单完整图片路径
    private ArrayList<String> chengjiImageFullList1 = new ArrayList<>();

    //记录一科目四理赔成绩单完整图片路径
    private ArrayList<String> chengjiImageFullList2 = new ArrayList<>();

    //记录学费发票登记证的完整图片路径
    private ArrayList<String> imageFapiaoList = new ArrayList<>();

    //记录学费发票完整图片路径
    private ArrayList<String> imageFapiaoFullList = new ArrayList<>();

    /**
     * password and account are stored exactly as given and are left out of toString, so printing
     * the bean does not show them.
     */
    private String password;

    private String account;


    @Override
    public String toString() {
        // Joins every field except password and account into one string; the lists print through
        // ArrayList.toString, e.g. [a.jpg, b.jpg].
        return "LiPeiBean{" +
                "kemuId=" + kemuId +
                ", time='" + time + '\'' +
                ", chengjiImageList1=" + chengjiImageList1 +
                ", chengjiImageList2=" + chengjiImageList2 +
                ", chengjiImageFullList1=" + chengjiImageFullList1 +
                ", chengjiImageFullList2=" + chengjiImageFullList2 +
                ", imageFapiaoList=" + imageFapiaoList +
                ", imageFapiaoFullList=" + imageFapiaoFullList +
                '}';
    }

    public Integer getKemuId() {
        return kemuId;
    }

    public void setKemuId(Integer kemuId) {
        this.kemuId = kemuId;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Returns the live list, not a copy, so adding paths to the result changes this bean directly.
     */
    public ArrayList<String> getChengjiImageList1() {
        return chengjiImageList1;
    }

    /**
     * Stores the caller's list reference, so later changes the caller makes to that list show up
     * here too.
     */
    public void setChengjiImageList1(ArrayList<String> chengjiImageList1) {
        this.chengjiImageList1 = chengjiImageList1;
    }

    public ArrayList<String> getChengjiImageList2() {
        return chengjiImageList2;
    }

    public void setChengjiImageList2(ArrayList<String> chengjiImageList2) {
        this.chengjiImageList2 = chengjiImageList2;
    }

    public ArrayList<String> getChengjiImageFullList1() {
        return chengjiImageFullList1;
    }

    public void setChengjiImageFullList1(ArrayList<String> chengjiImageFullList1) {
        this.chengjiImageFullList1 = chengjiImageFullList1;
    }

    public ArrayList<String> getChengjiImageFullList2() {
        return chengjiImageFullList2;
    }

    public void setChengjiImageFullList2(ArrayList<String> chengjiImageFullList2) {
        this.chengjiImageFullList2 = chengjiImageFullList2;
    }

    public ArrayList<String> getImageFapiaoList() {
        return imageFapiaoList;
    }

    public void setImageFapiaoList(ArrayList<String> imageFapiaoList) {
        this.imageFapiaoList = imageFapiaoList;
    }

    public ArrayList<String> getImageFapiaoFullList() {
        return imageFapiaoFullList;
    }

    public void setImageFapiaoFullList(ArrayList<String> imageFapiaoFullList) {
        this.imageFapiaoFullList = imageFapiaoFullList;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPassword() {
        return password;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getAccount() {
        return account;
    }
}
