/*
 * Maps an insurance reply as a tree: an int status and msg around a DataBean, which holds a total
 * count and one Policy. The Policy names the holder and amounts and points to a TypeModel
 * describing the cover and a list of ImageFile photo records. Every nested class is static and
 * Serializable, so the tree can be built from the inside out and written whole. That works only if
 * each list is a serializable implementation at run time. Amounts and days are strings, while
 * counts and codes are ints or Integers.
 */
package com.solvero.exejia.model;

import java.io.Serializable;
import java.util.List;

/**
 * The student's training insurance policy. status 0 means insured, 2 means no policy.
 */
public class MyBaoxianModel implements Serializable {
    private int status;
    private String msg;
    /**
     * Null when the reply has no data object, so both getData() and getData().getPolicy() need
     * checks before any field is read.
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

    public static class DataBean implements Serializable {
        /**
         * Boxed Integer, so it is null when absent; int n = getTotalNum() then throws
         * NullPointerException, where an int field would have read 0.
         */
        private Integer totalNum;
        /**
         * May be null even when totalNum is set; nothing in this class ties the two values
         * together.
         */
        private Policy policy;

        public Integer getTotalNum() {
            return totalNum;
        }

        public void setTotalNum(Integer totalNum) {
            this.totalNum = totalNum;
        }

        public Policy getPolicy() {
            return policy;
        }

        public void setPolicy(Policy policy) {
            this.policy = policy;
        }

        /**
         * makeup, used_money are amounts in whole yuan held as text; state 0, 1 and 2 are the
         * policy's review states.
         */
        public static class Policy implements Serializable {
            /**
             * order_sn and insurance_number are separate strings, and nothing here checks that
             * either one is present.
             */
            private String order_sn;
            private String insurance_number;
            private String full_name;
            private String phone;
            /**
             * Kept as text, so leading zeros survive that a numeric type would drop.
             */
            private String identity_value;
            /**
             * makeup and used_money are text, so arithmetic needs parsing first; for example new
             * BigDecimal("200").subtract(new BigDecimal("50")) gives 150, and parsing a null or
             * blank value throws.
             */
            private String makeup;
            private String used_money;
            /**
             * Boxed, so null when absent; a switch on getState() unboxes it and throws
             * NullPointerException on null.
             */
            private Integer state;
            /**
             * Start and end days are plain strings; comparing them as text orders them correctly
             * only when both use the same fixed-width, most-significant-first layout.
             */
            private String safeguard_start_day;
            private String safeguard_end_day;
            /**
             * Null when the reply has no cover description.
             */
            private TypeModel typeModel;
            /**
             * May be null or empty, and several entries can share one type, since nothing here
             * keeps only one record per type.
             */
            private List<ImageFile> defaultFileList;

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

            public String getFull_name() {
                return full_name;
            }

            public void setFull_name(String full_name) {
                this.full_name = full_name;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public String getIdentity_value() {
                return identity_value;
            }

            public void setIdentity_value(String identity_value) {
                this.identity_value = identity_value;
            }

            public String getMakeup() {
                return makeup;
            }

            public void setMakeup(String makeup) {
                this.makeup = makeup;
            }

            public String getUsed_money() {
                return used_money;
            }

            public void setUsed_money(String used_money) {
                this.used_money = used_money;
            }

            public Integer getState() {
                return state;
            }

            public void setState(Integer state) {
                this.state = state;
            }

            public String getSafeguard_start_day() {
                return safeguard_start_day;
            }

            public void setSafeguard_start_day(String safeguard_start_day) {
                this.safeguard_start_day = safeguard_start_day;
            }

            public String getSafeguard_end_day() {
                return safeguard_end_day;
            }

            public void setSafeguard_end_day(String safeguard_end_day) {
                this.safeguard_end_day = safeguard_end_day;
            }

            public TypeModel getTypeModel() {
                return typeModel;
            }

            public void setTypeModel(TypeModel typeModel) {
                this.typeModel = typeModel;
            }

            public List<ImageFile> getDefaultFileList() {
                return defaultFileList;
            }

            public void setDefaultFileList(List<ImageFile> defaultFileList) {
                this.defaultFileList = defaultFileList;
            }
        }

        /**
         * subject 1 or 2 says which of content and others is the main cover.
         */
        public static class TypeModel implements Serializable {
            private String company;
            private String content;
            /**
             * times and accident are text, shown as received rather than computed with.
             */
            private String times;
            private String accident;
            /**
             * Separate from Policy.makeup; setting one leaves the other unchanged.
             */
            private String makeup;
            private String others;
            /**
             * An int, so a missing subject reads 0, which is neither 1 nor 2 and so selects
             * neither content nor others.
             */
            private int subject;

            public String getCompany() {
                return company;
            }

            public void setCompany(String company) {
                this.company = company;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getTimes() {
                return times;
            }

            public void setTimes(String times) {
                this.times = times;
            }

            public String getAccident() {
                return accident;
            }

            public void setAccident(String accident) {
                this.accident = accident;
            }

            public String getMakeup() {
                return makeup;
            }

            public void setMakeup(String makeup) {
                this.makeup = makeup;
            }

            public String getOthers() {
                return others;
            }

            public void setOthers(String others) {
                this.others = others;
            }

            public int getSubject() {
                return subject;
            }

            public void setSubject(int subject) {
                this.subject = subject;
            }
        }

        /**
         * A stored claim photo; type says which (1 and 2 identity card sides, 3 bank card ...).
         */
        public static class ImageFile implements Serializable {
            /**
             * 0 when absent; a caller picking a photo by type must handle that value as well.
             */
            private int type;
            /**
             * image and image_full_path are two separate strings; setting one leaves the other
             * unchanged.
             */
            private String image;
            private String image_full_path;
            /**
             * bank, bank_card, open_bank and place sit on every photo record whatever its type, so
             * records of other types may leave them null.
             */
            private String bank;
            /**
             * Kept as text, so a card number keeps every digit and leading zero, whereas a long
             * holds at most 19 digits.
             */
            private String bank_card;
            private String open_bank;
            private String place;

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getImage_full_path() {
                return image_full_path;
            }

            public void setImage_full_path(String image_full_path) {
                this.image_full_path = image_full_path;
            }

            public String getBank() {
                return bank;
            }

            public void setBank(String bank) {
                this.bank = bank;
            }

            public String getBank_card() {
                return bank_card;
            }

            public void setBank_card(String bank_card) {
                this.bank_card = bank_card;
            }

            public String getOpen_bank() {
                return open_bank;
            }

            public void setOpen_bank(String open_bank) {
                this.open_bank = open_bank;
            }

            public String getPlace() {
                return place;
            }

            public void setPlace(String place) {
                this.place = place;
            }
        }
    }
}
