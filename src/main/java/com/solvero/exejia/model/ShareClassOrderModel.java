package com.solvero.exejia.model;

import java.io.Serializable;
import java.util.List;

/**
 * Serializing this object also writes everything it reaches. DataBean and ClassOrder implement
 * Serializable for that. The List passed to setList must also be a serializable implementation, or
 * writing fails with NotSerializableException.
 */
public class ShareClassOrderModel implements Serializable {

    private int status;
    private String msg;

    /**
     * data is null until setData is called, so check it before reading nested values.
     */
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * showLabel, showClass and type are Integer, not int, so they stay null when never set.
     * Unboxing one into an int throws NullPointerException.
     */
    public static class DataBean implements Serializable {
        /**
         * Counts and money amounts are held as Strings, so their format is whatever was set. Parse
         * them before any arithmetic.
         */
        private String peopleNum;
        private String rewardMoney;
        private String activeShareMoney;
        private String activeShareRule;
        private String notReceived;
        private Integer showLabel;
        private Integer showClass;
        private Integer type;

        private List<ClassOrder> list;

        public String getNotReceived() {
            return notReceived;
        }

        public void setNotReceived(String notReceived) {
            this.notReceived = notReceived;
        }

        public String getActiveShareRule() {
            return activeShareRule;
        }

        public void setActiveShareRule(String activeShareRule) {
            this.activeShareRule = activeShareRule;
        }

        public List<ClassOrder> getList() {
            return list;
        }

        public void setList(List<ClassOrder> list) {
            this.list = list;
        }

        public String getPeopleNum() {
            return peopleNum;
        }

        public void setPeopleNum(String peopleNum) {
            this.peopleNum = peopleNum;
        }

        public String getRewardMoney() {
            return rewardMoney;
        }

        public void setRewardMoney(String rewardMoney) {
            this.rewardMoney = rewardMoney;
        }

        public String getActiveShareMoney() {
            return activeShareMoney;
        }

        public void setActiveShareMoney(String activeShareMoney) {
            this.activeShareMoney = activeShareMoney;
        }

        public Integer getShowLabel() {
            return showLabel;
        }

        public void setShowLabel(Integer showLabel) {
            this.showLabel = showLabel;
        }

        public Integer getShowClass() {
            return showClass;
        }

        public void setShowClass(Integer showClass) {
            this.showClass = showClass;
        }

        public Integer getType() {
            return type;
        }

        public void setType(Integer type) {
            this.type = type;
        }
    }

    /**
     * No serialVersionUID is declared, so Java derives one from the class shape. Adding or
     * removing a field stops earlier serialized objects from being read back.
     */
    public static class ClassOrder implements Serializable{
        /**
         * Ids are boxed Long and null until set. Compare them with equals, not ==, since == on
         * Long compares references outside the small cached range.
         */
        private Long id;
        private Long order_id;
        private Long school_id;
        /* 分享者id */
        private Long share_student_id;
        /* 报名学生id */
        private Long bm_student_id;
        private Long class_id;
        private String class_name;
        /**
         * visit_num is Integer and may be null, unlike the primitive counters below.
         */
        private Integer visit_num;
        private Long shareclass_detail_id;
        private String reward_money;
        private String pay_money;
        /**
         * reward_state, create_time and update_time are primitives and read 0 when never set. The
         * other time fields are Strings and read null.
         */
        private int reward_state;
        private int create_time;
        private int update_time;
        private String pay_time;
        private String confirm_bm_time;
        private String confirm_pay_time;
        // 报名学生名字
        private String bmStudent_name;
        private String bm_phone;

        /**
         * This returns int, while DataBean.getType returns a nullable Integer. Here an unset type
         * reads 0, not null.
         */
        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        // 报名的学校名
        private String school_name;
        // 报名学生头像
        private String bm_student_image;
        private int type; //类型，是主动分享还是被动分享

        public String getPay_time() {
            return pay_time;
        }

        public void setPay_time(String pay_time) {
            this.pay_time = pay_time;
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

        public Long getSchool_id() {
            return school_id;
        }

        public void setSchool_id(Long school_id) {
            this.school_id = school_id;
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

        public String getReward_money() {
            return reward_money;
        }

        public void setReward_money(String reward_money) {
            this.reward_money = reward_money;
        }

        public int getReward_state() {
            return reward_state;
        }

        public void setReward_state(int reward_state) {
            this.reward_state = reward_state;
        }

        public int getCreate_time() {
            return create_time;
        }

        public void setCreate_time(int create_time) {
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

        public String getBm_student_image() {
            return bm_student_image;
        }

        public void setBm_student_image(String bm_student_image) {
            this.bm_student_image = bm_student_image;
        }

        public Long getShareclass_detail_id() {
            return shareclass_detail_id;
        }

        public void setShareclass_detail_id(Long shareclass_detail_id) {
            this.shareclass_detail_id = shareclass_detail_id;
        }

        public Integer getVisit_num() {
            return visit_num;
        }

        public void setVisit_num(Integer visit_num) {
            this.visit_num = visit_num;
        }

        public int getUpdate_time() {
            return update_time;
        }

        public void setUpdate_time(int update_time) {
            this.update_time = update_time;
        }

        public String getPay_money() {
            return pay_money;
        }

        public void setPay_money(String pay_money) {
            this.pay_money = pay_money;
        }
    }
}
