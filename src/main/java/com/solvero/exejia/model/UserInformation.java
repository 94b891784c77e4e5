/*
 * Holds a profile reply: status, message, two link strings and a DataBean of student details. No
 * field has a setter or a constructor that fills it, so values can reach an instance only through
 * reflection, for example a library that writes fields directly, and a plain new UserInformation()
 * reads 0 and null everywhere. Unlike most models beside it, the class is not Serializable, so it
 * cannot pass through Java serialization.
 */
package com.solvero.exejia.model;

/**
 * getMyDetail 的返回：学员资料，以及“学车礼包”和“一元体验课”链接（为空则不显示）。
 */
public class UserInformation {

    private int status;
    private String msg;
    private String study_car_libao;
    private String one_money_order;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public String getStudy_car_libao() {
        return study_car_libao;
    }

    public String getOne_money_order() {
        return one_money_order;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String image;
        private String student_name;
        private String student_phone;
        /**
         * Like marriage below, this reads 0 when never set, which matches neither listed code.
         */
        private int student_sex;      // 1 男，2 女
        private String birthday;
        private String occupation;
        private int marriage;         // 1 已婚，2 未婚
        private String loves;         // 逗号分隔
        private String service_phone;

        public String getImage() {
            return image;
        }

        public String getStudent_name() {
            return student_name;
        }

        public String getStudent_phone() {
            return student_phone;
        }

        public int getStudent_sex() {
            return student_sex;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getOccupation() {
            return occupation;
        }

        public int getMarriage() {
            return marriage;
        }

        public String getLoves() {
            return loves;
        }

        public String getService_phone() {
            return service_phone;
        }
    }
}
