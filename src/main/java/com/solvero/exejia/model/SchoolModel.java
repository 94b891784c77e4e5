/*
 * Maps the school list reply into beans: a status, a message, the schools and the grid modules.
 * Only getters exist, so outside the class the private fields can be filled only by reflection, as
 * a JSON mapper does, and they stay null or 0 otherwise. Each school carries its medals and its
 * classes as nested lists. The grid modules reuse SchoolZoneModel's GgListBean type, so a change
 * there also changes this reply.
 */
package com.solvero.exejia.model;

import java.util.List;

/**
 * school_new_list 的返回：data 为驾校列表（含各驾校的班型），data3 为首页宫格模块。
 */
public class SchoolModel {

    private int status;
    private String msg;
    private List<DataBean> data;
    private List<SchoolZoneModel.DataBean.GgListBean> data3;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public List<SchoolZoneModel.DataBean.GgListBean> getData3() {
        return data3;
    }

    /**
     * 驾校勋章（图片）。
     */
    public static class Medal implements java.io.Serializable {
        /**
         * Medal must stay Serializable: DataBean is Serializable and holds a list of these, and
         * serializing a non-empty list of a non-Serializable type throws NotSerializableException.
         */
        private String medal_img;

        public String getMedal_img() {
            return medal_img;
        }
    }

    /**
     * The boxed fields min_price, star and comment_count are null when unset and throw
     * NullPointerException if unboxed into a primitive; the primitive fields read 0 instead, so 0
     * can't be told apart from unset.
     */
    public static class DataBean implements java.io.Serializable {
        private int school_id;
        private String school_name;
        private String image;
        private String school_image;
        private String school_address;
        /**
         * Null is a separate case from the empty string in the note, so test for both.
         */
        private String distance;        // 空串时不显示距离
        private Double min_price;
        private float school_score;
        private int school_score_int;
        private Float star;
        private int star_nums;
        private Integer comment_count;
        /**
         * Primitive, so an unset value reads 0 and never matches 1.
         */
        private int is_sign;            // 1 已报名
        private List<String> hotImages;
        private List<Medal> medals;
        private List<String> school_labels;
        /**
         * SchoolClassListBean is Serializable too, so these classes are written along with the
         * school.
         */
        private List<SchoolClassListBean> school_class_list;

        public int getSchool_id() {
            return school_id;
        }

        public String getSchool_name() {
            return school_name;
        }

        public String getImage() {
            return image;
        }

        public String getSchool_image() {
            return school_image;
        }

        public String getSchool_address() {
            return school_address;
        }

        public String getDistance() {
            return distance;
        }

        public Double getMin_price() {
            return min_price;
        }

        public float getSchool_score() {
            return school_score;
        }

        public int getSchool_score_int() {
            return school_score_int;
        }

        public Float getStar() {
            return star;
        }

        public int getStar_nums() {
            return star_nums;
        }

        public Integer getComment_count() {
            return comment_count;
        }

        public int getIs_sign() {
            return is_sign;
        }

        public List<String> getHotImages() {
            return hotImages;
        }

        public List<Medal> getMedals() {
            return medals;
        }

        public List<String> getSchool_labels() {
            return school_labels;
        }

        public List<SchoolClassListBean> getSchool_class_list() {
            return school_class_list;
        }

        public static class SchoolClassListBean implements java.io.Serializable {
            private int class_id;
            private String class_name;
            /**
             * Any value other than 1 or 2, including 0 when unset, matches neither case in the
             * note.
             */
            private int class_type;     // 1 全款班，2 分期班
            /**
             * deposit, market_price and sale_price are float, so a value such as 0.1 is stored
             * only approximately; compare with a tolerance rather than ==.
             */
            private float deposit;
            private String deposit_desc;
            private float market_price;
            private float sale_price;
            private String selling_point;

            public int getClass_id() {
                return class_id;
            }

            public String getClass_name() {
                return class_name;
            }

            public int getClass_type() {
                return class_type;
            }

            public float getDeposit() {
                return deposit;
            }

            public String getDeposit_desc() {
                return deposit_desc;
            }

            public float getMarket_price() {
                return market_price;
            }

            public float getSale_price() {
                return sale_price;
            }

            public String getSelling_point() {
                return selling_point;
            }
        }
    }
}
