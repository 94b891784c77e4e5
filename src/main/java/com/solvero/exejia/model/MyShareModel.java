/*
 * Holds one page of a list result: a status code and a message, the page counters, a rewardMoney
 * text, one Tongji block of four int counters and a list of DataBean rows. Every class here is a
 * plain bean with private fields and public get/set pairs and no logic, so values are only stored
 * and read back. The outer class and both nested classes implement Serializable, so a whole
 * instance, nested objects included, can go through Java serialization.
 */
package com.solvero.exejia.model;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class shape. Adding,
 * removing or retyping a field changes it, and bytes written before the change then fail to
 * deserialize with InvalidClassException.
 */
public class MyShareModel  implements Serializable{

    private String activeShareRule;//兑换规则
    /**
     * status, totalPage and currentPage are primitive ints, so a value never set reads as 0 rather
     * than null, and a caller cannot tell a missing page count from a real 0.
     */
    private int status;
    private String msg;
    private int totalPage;
    private int currentPage;
    /**
     * This page-level rewardMoney and each row's reward_money are separate fields, and nothing
     * here derives one from the other. Both are text, so any arithmetic must parse them first, and
     * a null or non-numeric value fails at that parse.
     */
    private String rewardMoney;
    /**
     * Tongji has to stay Serializable, because serializing this model while tongji is non-null
     * would otherwise throw NotSerializableException.
     */
    private Tongji tongji;
    public Tongji getTongji() {
        return tongji;
    }

    public void setTongji(Tongji tongji) {
        this.tongji = tongji;
    }
    /**
     * The four counters are primitive ints, each 0 until set. Nothing checks their range, so
     * negative values pass through unchanged.
     */
    public static class Tongji implements Serializable{
        private int zhifu;
        private int jiesuan;
        private int liulan;
        private int baoming;

        public int getZhifu() {
            return zhifu;
        }

        public void setZhifu(int zhifu) {
            this.zhifu = zhifu;
        }

        public int getJiesuan() {
            return jiesuan;
        }

        public void setJiesuan(int jiesuan) {
            this.jiesuan = jiesuan;
        }

        public int getLiulan() {
            return liulan;
        }

        public void setLiulan(int liulan) {
            this.liulan = liulan;
        }

        public int getBaoming() {
            return baoming;
        }

        public void setBaoming(int baoming) {
            this.baoming = baoming;
        }
    }
    public String getActiveShareRule() {
        return activeShareRule;
    }

    public void setActiveShareRule(String activeShareRule) {
        this.activeShareRule = activeShareRule;
    }
    /**
     * data is declared after the neighbouring accessors but is an ordinary field, null until
     * setData runs. For the model to serialize, the list object itself must be serializable, as
     * ArrayList is.
     */
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Returns the stored list reference itself, not a copy, so a change a caller makes to it shows
     * up in this model.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public String getRewardMoney() {
        return rewardMoney;
    }

    public void setRewardMoney(String rewardMoney) {
        this.rewardMoney = rewardMoney;
    }

    /**
     * In each row the ids are boxed Long or Integer and reward_state is a boxed Integer, so each
     * reads null until set. Unboxing one into a primitive, e.g. int s = row.getReward_state(),
     * throws NullPointerException when it was never filled.
     */
    public static class DataBean implements Serializable{

        private String bm_phone;
        private Integer reward_state;
        private String create_time;
        private String reward_money;
        private String school_name;
        /**
         * visit_num is a String, not a number, so sorting rows by it compares text: "10" sorts
         * before "9".
         */
        private String visit_num;
        private Long share_student_id;
        private String confirm_bm_time;
        private String bmStudent_name;
        private String bm_student_image;//被邀请人头像
        private Long id;
        private Long order_id;
        private String pay_time;
        private String confirm_pay_time;
        private Long school_id;
        /**
         * shareclass_detail_id is an Integer while every other id here is a Long, so it tops out
         * at 2,147,483,647. Comparing it with the Long ids through equals is always false, e.g.
         * Long.valueOf(5).equals(Integer.valueOf(5)) gives false.
         */
        private Integer shareclass_detail_id;
        private String class_name;
        private Long bm_student_id;
        private Long class_id;
        public Long getSchool_id() {
            return school_id;
        }

        public void setSchool_id(Long school_id) {
            this.school_id = school_id;
        }
        public String getSchool_name() {
            return school_name;
        }

        public void setSchool_name(String school_name) {
            this.school_name = school_name;
        }
        public String getClass_name() {
            return class_name;
        }

        public void setClass_name(String class_name) {
            this.class_name = class_name;
        }
        public Integer getShareclass_detail_id() {
            return shareclass_detail_id;
        }

        public void setShareclass_detail_id(Integer shareclass_detail_id) {
            this.shareclass_detail_id = shareclass_detail_id;
        }
        public Long getId() {
            return id;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public Long getOrder_id() {
            return order_id;
        }

        public void setOrder_id(Long order_id) {
            this.order_id = order_id;
        }

        public Long getShare_student_id() {
            return share_student_id;
        }

        public void setShare_student_id(Long share_student_id) {
            this.share_student_id = share_student_id;
        }

        public Long getBm_student_id() {
            return bm_student_id;
        }

        public void setBm_student_id(Long bm_student_id) {
            this.bm_student_id = bm_student_id;
        }

        public Long getClass_id() {
            return class_id;
        }

        public void setClass_id(Long class_id) {
            this.class_id = class_id;
        }
        public String getPay_time() {
            return pay_time;
        }

        public void setPay_time(String pay_time) {
            this.pay_time = pay_time;
        }

        public String getVisit_num() {
            return visit_num;
        }

        public void setVisit_num(String visit_num) {
            this.visit_num = visit_num;
        }

        public String getReward_money() {
            return reward_money;
        }

        public void setReward_money(String reward_money) {
            this.reward_money = reward_money;
        }

        public Integer getReward_state() {
            return reward_state;
        }

        public void setReward_state(Integer reward_state) {
            this.reward_state = reward_state;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getConfirm_bm_time() {
            return confirm_bm_time;
        }

        public void setConfirm_bm_time(String confirm_bm_time) {
            this.confirm_bm_time = confirm_bm_time;
        }

        public String getConfirm_pay_time() {
            return confirm_pay_time;
        }

        public void setConfirm_pay_time(String confirm_pay_time) {
            this.confirm_pay_time = confirm_pay_time;
        }

        public String getBmStudent_name() {
            return bmStudent_name;
        }

        public void setBmStudent_name(String bmStudent_name) {
            this.bmStudent_name = bmStudent_name;
        }

        public String getBm_phone() {
            return bm_phone;
        }

        public void setBm_phone(String bm_phone) {
            this.bm_phone = bm_phone;
        }
        public String getBm_student_image() {
            return bm_student_image;
        }

        public void setBm_student_image(String bm_student_image) {
            this.bm_student_image = bm_student_image;
        }
    }
}
