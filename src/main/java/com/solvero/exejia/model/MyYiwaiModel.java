/*
 * Holds a single-object result: a status code, a message and one DataBean record, which in turn
 * nests one CasualtyProduct record. All three classes are plain beans with get/set pairs and no
 * logic, and all three implement Serializable, so the object graph can go through Java
 * serialization as a whole. Apart from the Long ids, the Integer flags and the nested product,
 * every field in the two records is a String, stored and returned exactly as set.
 */
package com.solvero.exejia.model;

import java.io.Serializable;

/**
 * Unlike the nested records, status here is a primitive int. It reads 0 when never set, while the
 * records' boxed fields read null.
 */
public class MyYiwaiModel  implements Serializable{

    /**
     * data holds exactly one record, not a list. It is null until setData runs, so
     * getData().getId() on an unset model throws NullPointerException.
     */
    private DataBean data;
    private int status;
    private String msg;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * No serialVersionUID is declared on any class here, so the runtime derives one per class from
     * its fields. Changing this record's fields breaks reading back instances serialized before
     * the change.
     */
    public static class DataBean implements Serializable{

        private Long id;
        private String order_sn;
        private String insurance_number;
        private Long product_id;
        private String name;
        private String identity_value;
        private String phone;
        /**
         * insurance_day and the four start and end fields are strings, so comparing or ordering
         * them is textual: "2" sorts after "10". Any arithmetic on them needs parsing first.
         */
        private String insurance_day;
        private String take_effect_start;
        private String take_effect_end;
        private String true_start_day;
        private String true_end_day;
        private Long school_id;
        /**
         * is_del is a boxed Integer, so a check such as record.getIs_del() == 1 unboxes it and
         * throws NullPointerException when the value was never set.
         */
        private Integer is_del;
        /**
         * The nested product has to stay Serializable, because serializing this record with a
         * non-null casualtyProduct would otherwise throw NotSerializableException.
         */
        private CasualtyProduct casualtyProduct;

        public Long getId() {
            return id;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public void setOrder_sn(String order_sn) {
            this.order_sn = order_sn;
        }

        public String getInsurance_number() {
            return insurance_number;
        }

        public void setInsurance_number(String insurance_number) {
            this.insurance_number = insurance_number;
        }

        public Long getProduct_id() {
            return product_id;
        }

        public void setProduct_id(Long product_id) {
            this.product_id = product_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIdentity_value() {
            return identity_value;
        }

        public void setIdentity_value(String identity_value) {
            this.identity_value = identity_value;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getInsurance_day() {
            return insurance_day;
        }

        public void setInsurance_day(String insurance_day) {
            this.insurance_day = insurance_day;
        }

        public String getTake_effect_start() {
            return take_effect_start;
        }

        public void setTake_effect_start(String take_effect_start) {
            this.take_effect_start = take_effect_start;
        }

        public String getTake_effect_end() {
            return take_effect_end;
        }

        public void setTake_effect_end(String take_effect_end) {
            this.take_effect_end = take_effect_end;
        }

        public String getTrue_start_day() {
            return true_start_day;
        }

        public void setTrue_start_day(String true_start_day) {
            this.true_start_day = true_start_day;
        }

        public String getTrue_end_day() {
            return true_end_day;
        }

        public void setTrue_end_day(String true_end_day) {
            this.true_end_day = true_end_day;
        }

        public Long getSchool_id() {
            return school_id;
        }

        public void setSchool_id(Long school_id) {
            this.school_id = school_id;
        }

        public Integer getIs_del() {
            return is_del;
        }

        public void setIs_del(Integer is_del) {
            this.is_del = is_del;
        }

        public CasualtyProduct getCasualtyProduct() {
            return casualtyProduct;
        }

        public void setCasualtyProduct(CasualtyProduct casualtyProduct) {
            this.casualtyProduct = casualtyProduct;
        }
    }
    //意外险详情
    public static class CasualtyProduct implements Serializable{
        /**
         * The class is declared as a sibling of DataBean, not inside it, so it is referenced as
         * MyYiwaiModel.CasualtyProduct and can be built on its own. Its id is a Long and state and
         * is_del are Integers, each null until set.
         */
        private Long id;
        private String name;
        private String company;
        /**
         * cost_price and claim_amount are strings, so they must be parsed before any sum or
         * numeric comparison. As text, "9" compares greater than "10".
         */
        private String cost_price;
        private String claim_amount;
        private String claims_phone;
        private String security_details;
        private String claims_process;
        private Integer state;
        private Integer is_del;

        public String getClaims_phone() {
            return claims_phone;
        }

        public void setClaims_phone(String claims_phone) {
            this.claims_phone = claims_phone;
        }

        public Long getId() {
            return id;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCompany() {
            return company;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public String getCost_price() {
            return cost_price;
        }

        public void setCost_price(String cost_price) {
            this.cost_price = cost_price;
        }

        public String getClaim_amount() {
            return claim_amount;
        }

        public void setClaim_amount(String claim_amount) {
            this.claim_amount = claim_amount;
        }

        public String getSecurity_details() {
            return security_details;
        }

        public void setSecurity_details(String security_details) {
            this.security_details = security_details;
        }

        public String getClaims_process() {
            return claims_process;
        }

        public void setClaims_process(String claims_process) {
            this.claims_process = claims_process;
        }

        public Integer getState() {
            return state;
        }

        public void setState(Integer state) {
            this.state = state;
        }

        public Integer getIs_del() {
            return is_del;
        }

        public void setIs_del(Integer is_del) {
            this.is_del = is_del;
        }
    }
}
