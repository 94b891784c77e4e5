/*
 * Holds a nested tree of plain beans: a top level with a status code, a message and a data
 * payload, which carries a list of dates, a list of lesson types, and under each lesson type a
 * flat schedule list and a coach list. Each coach holds schedule entries twice: once as a flat
 * list, and once grouped by date into groups that each have their own entry list. No method does
 * more than get or set a field, so nothing keeps the levels consistent with each other; whoever
 * fills the tree decides what it holds. Every class is Serializable, so the whole tree can go
 * through Java serialization as long as each List object placed in it is serializable too.
 */
package com.solvero.exejia.model;

import java.io.Serializable;
import java.util.List;

public class HoursubscribeModel implements Serializable {
    /**
     * An int that reads 0 until set; no code here gives its values a meaning or checks them.
     */
    private int status;
    /**
     * Null until setData is called, so a chained call such as getData().getDateList() on a fresh
     * instance throws NullPointerException.
     */
    private DataBean data;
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
     * Holds the payload; every List field here and below starts as null rather than empty, so
     * callers iterating a list must check for null first.
     */
    public static class DataBean implements Serializable{
        /**
         * An int, the same type as ClassTypeInfoListBean.lesson_id, so comparing the two is a
         * plain == with no parsing; it reads 0 when never set.
         */
        private int selectedLessonId;
        private List<DateListBean> dateList;
        private List<ClassTypeInfoListBean> classTypeInfoList;
        /**
         * Kept as a String, so any arithmetic needs parsing first, for example new
         * BigDecimal("12.50") gives 12.50, while null or non-numeric text throws at that point.
         */
        private String freePayMoney;//当前阶段的冻结余额
        private int freePayOrder;//正在进行的订单id 0为没有
        /**
         * Defaults to false; its reader follows the boolean "is" form, isDay_is_appointed, rather
         * than a get prefix.
         */
        private boolean day_is_appointed;
        /**
         * The mixed-case name carries through to getShow_Corner and setShow_Corner unchanged.
         */
        private int show_Corner;
        /**
         * A camelCase int at this level, separate from the snake_case total_num fields on the
         * schedule entries below; nothing keeps the values equal.
         */
        private int totalNum;

        public int getShow_Corner() {
            return show_Corner;
        }

        public void setShow_Corner(int show_Corner) {
            this.show_Corner = show_Corner;
        }

        public int getTotalNum() {
            return totalNum;
        }

        public void setTotalNum(int totalNum) {
            this.totalNum = totalNum;
        }

        public boolean isDay_is_appointed() {
            return day_is_appointed;
        }

        public void setDay_is_appointed(boolean day_is_appointed) {
            this.day_is_appointed = day_is_appointed;
        }

        public String getFreePayMoney() {
            return freePayMoney;
        }

        public void setFreePayMoney(String freePayMoney) {
            this.freePayMoney = freePayMoney;
        }

        public int getFreePayOrder() {
            return freePayOrder;
        }

        public void setFreePayOrder(int freePayOrder) {
            this.freePayOrder = freePayOrder;
        }

        public List<ClassTypeInfoListBean> getClassTypeInfoList() {
            return classTypeInfoList;
        }

        public void setClassTypeInfoList(List<ClassTypeInfoListBean> classTypeInfoList) {
            this.classTypeInfoList = classTypeInfoList;
        }

        public int getSelectedLessonId() {
            return selectedLessonId;
        }

        public void setSelectedLessonId(int selectedLessonId) {
            this.selectedLessonId = selectedLessonId;
        }

        public List<DateListBean> getDateList() {
            return dateList;
        }

        public void setDateList(List<DateListBean> dateList) {
            this.dateList = dateList;
        }

        /**
         * Three plain strings with no parsing or format check, so any date handling on ymd or
         * day_of_week belongs to the caller.
         */
        public static class DateListBean implements Serializable{
            private String ymd;
            private String md_cn;
            private String day_of_week;

            public String getYmd() {
                return ymd;
            }

            public void setYmd(String ymd) {
                this.ymd = ymd;
            }

            public String getMd_cn() {
                return md_cn;
            }

            public void setMd_cn(String md_cn) {
                this.md_cn = md_cn;
            }

            public String getDay_of_week() {
                return day_of_week;
            }

            public void setDay_of_week(String day_of_week) {
                this.day_of_week = day_of_week;
            }
        }

        /**
         * One element of classTypeInfoList; its scheduleList and CoachList are independent lists
         * that no code here links or cross-checks.
         */
        public static class ClassTypeInfoListBean implements Serializable{
            private int lesson_id;
            private String lesson_name;
            /**
             * Unset reads 0; nothing restricts the value at this level, unlike the commented
             * fields of the same name on the entry types below.
             */
            private int ordinary_or_preexam;
            private int school_id;
            private List<ScheduleListBean> scheduleList;

            /**
             * The field name is capitalised while its getter and setter use coachList, so the bean
             * property name comes from the accessors, not from the field.
             */
            private List<CoachListBean> CoachList;

            public int getLesson_id() {
                return lesson_id;
            }

            public void setLesson_id(int lesson_id) {
                this.lesson_id = lesson_id;
            }

            public String getLesson_name() {
                return lesson_name;
            }

            public void setLesson_name(String lesson_name) {
                this.lesson_name = lesson_name;
            }

            public int getOrdinary_or_preexam() {
                return ordinary_or_preexam;
            }

            public void setOrdinary_or_preexam(int ordinary_or_preexam) {
                this.ordinary_or_preexam = ordinary_or_preexam;
            }

            public int getSchool_id() {
                return school_id;
            }

            public void setSchool_id(int school_id) {
                this.school_id = school_id;
            }

            public List<ScheduleListBean> getScheduleList() {
                return scheduleList;
            }

            public void setScheduleList(List<ScheduleListBean> scheduleList) {
                this.scheduleList = scheduleList;
            }

            public List<CoachListBean> getCoachList() {
                return CoachList;
            }

            public void setCoachList(List<CoachListBean> coachList) {
                // Works without "this." because Java names are case-sensitive: parameter coachList
                // does not hide field CoachList; renaming the parameter to CoachList would make
                // this a self-assignment and leave the field null.
                CoachList = coachList;
            }

            /**
             * One coach under a lesson type, carrying profile fields plus two schedule views: a
             * flat classScheduleInfoList and a date-grouped coachDateClassScheduleInfoList, filled
             * independently.
             */
            public static class CoachListBean implements Serializable{
                private int coach_id;//教练id
                private String coach_name;//教练姓名
                private String coach_name_remark;//教练备注名称
                private String image;//头像
                private int coach_year;//教龄
                /**
                 * An int with no range check, so any value, including 0 when unset, is accepted.
                 */
                private int coach_score;
                private String self_evaluation;//自我评价
                /**
                 * Here the simple name resolves to the ClassScheduleInfoListBean declared directly
                 * inside CoachListBean, not to the one nested in
                 * CoachDateClassScheduleInfoListBean.
                 */
                private List<ClassScheduleInfoListBean> classScheduleInfoList;
                /**
                 * Groups of entries keyed by dateTime; each group holds its own entry list, so the
                 * same schedule may appear here and in the flat list above with no link between
                 * the copies.
                 */
                private List<CoachDateClassScheduleInfoListBean> coachDateClassScheduleInfoList;

                public String getCoach_name_remark() {
                    return coach_name_remark;
                }

                public void setCoach_name_remark(String coach_name_remark) {
                    this.coach_name_remark = coach_name_remark;
                }

                public int getCoach_id() {
                    return coach_id;
                }

                public void setCoach_id(int coach_id) {
                    this.coach_id = coach_id;
                }

                public String getCoach_name() {
                    return coach_name;
                }

                public void setCoach_name(String coach_name) {
                    this.coach_name = coach_name;
                }

                public String getImage() {
                    return image;
                }

                public void setImage(String image) {
                    this.image = image;
                }

                public int getCoach_year() {
                    return coach_year;
                }

                public void setCoach_year(int coach_year) {
                    this.coach_year = coach_year;
                }

                public int getCoach_score() {
                    return coach_score;
                }

                public void setCoach_score(int coach_score) {
                    this.coach_score = coach_score;
                }

                public String getSelf_evaluation() {
                    return self_evaluation;
                }

                public void setSelf_evaluation(String self_evaluation) {
                    this.self_evaluation = self_evaluation;
                }

                public List<ClassScheduleInfoListBean> getClassScheduleInfoList() {
                    return classScheduleInfoList;
                }

                public void setClassScheduleInfoList(List<ClassScheduleInfoListBean> classScheduleInfoList) {
                    this.classScheduleInfoList = classScheduleInfoList;
                }

                public List<CoachDateClassScheduleInfoListBean> getCoachDateClassScheduleInfoList() {
                    return coachDateClassScheduleInfoList;
                }

                public void setCoachDateClassScheduleInfoList(List<CoachDateClassScheduleInfoListBean> coachDateClassScheduleInfoList) {
                    this.coachDateClassScheduleInfoList = coachDateClassScheduleInfoList;
                }

                /**
                 * Groups entries under one dateTime string; numberCount is a separate int that no
                 * code derives from the list, so a group with 3 entries still reports 0 until
                 * setNumberCount is called.
                 */
                public static class CoachDateClassScheduleInfoListBean implements Serializable{
                    private String dateTime;
                    private int numberCount;
                    /**
                     * Inside this class the simple name resolves to its own nested
                     * ClassScheduleInfoListBean, which shadows the same-named sibling in
                     * CoachListBean.
                     */
                    private List<ClassScheduleInfoListBean> classScheduleInfoList;

                    public String getDateTime() {
                        return dateTime;
                    }

                    public void setDateTime(String dateTime) {
                        this.dateTime = dateTime;
                    }

                    public int getNumberCount() {
                        return numberCount;
                    }

                    public void setNumberCount(int numberCount) {
                        this.numberCount = numberCount;
                    }

                    public List<ClassScheduleInfoListBean> getClassScheduleInfoList() {
                        return classScheduleInfoList;
                    }

                    public void setClassScheduleInfoList(List<ClassScheduleInfoListBean> classScheduleInfoList) {
                        this.classScheduleInfoList = classScheduleInfoList;
                    }

                    /**
                     * Same seventeen fields, names and types as
                     * CoachListBean.ClassScheduleInfoListBean, but a distinct type: an instance of
                     * one cannot go into a list of the other without copying field by field, and a
                     * field added to one must be added to the other to keep them aligned.
                     */
                    public static class ClassScheduleInfoListBean implements Serializable{

                        private int schedule_course_id;
                        private int school_id;
                        /**
                         * Repeats a coach id on each entry; nothing ties it to the coach_id of the
                         * CoachListBean that holds this group.
                         */
                        private int coach_id;
                        private int class_id;
                        private String class_name;
                        private String coach_name;
                        private String car_num;
                        /**
                         * schedule_date and schedule_date_time are both stored as raw strings,
                         * with no parsing or relation enforced between them.
                         */
                        private String schedule_date;
                        private String schedule_date_time;
                        private String schedule_type;
                        private int lesson_id;
                        private String lesson_name;
                        /**
                         * rest_number and pre_exam_number are Strings while total_num is an int,
                         * so comparing them needs parsing, for example Integer.parseInt("3") < 10;
                         * null or non-numeric text throws there.
                         */
                        private String rest_number;
                        private String pre_exam_number;
                        private int area_id;
                        private int total_num;
                        /**
                         * The setter accepts any int, and an unset entry reads 0, which is neither
                         * of the two values listed.
                         */
                        private int ordinary_or_preexam; //1:普通预约  2:优先预约

                        public int getSchedule_course_id() {
                            return schedule_course_id;
                        }

                        public void setSchedule_course_id(int schedule_course_id) {
                            this.schedule_course_id = schedule_course_id;
                        }

                        public int getSchool_id() {
                            return school_id;
                        }

                        public void setSchool_id(int school_id) {
                            this.school_id = school_id;
                        }

                        public int getCoach_id() {
                            return coach_id;
                        }

                        public void setCoach_id(int coach_id) {
                            this.coach_id = coach_id;
                        }

                        public int getClass_id() {
                            return class_id;
                        }

                        public void setClass_id(int class_id) {
                            this.class_id = class_id;
                        }

                        public String getClass_name() {
                            return class_name;
                        }

                        public void setClass_name(String class_name) {
                            this.class_name = class_name;
                        }

                        public String getCoach_name() {
                            return coach_name;
                        }

                        public void setCoach_name(String coach_name) {
                            this.coach_name = coach_name;
                        }

                        public String getCar_num() {
                            return car_num;
                        }

                        public void setCar_num(String car_num) {
                            this.car_num = car_num;
                        }

                        public String getSchedule_date() {
                            return schedule_date;
                        }

                        public void setSchedule_date(String schedule_date) {
                            this.schedule_date = schedule_date;
                        }

                        public String getSchedule_date_time() {
                            return schedule_date_time;
                        }

                        public void setSchedule_date_time(String schedule_date_time) {
                            this.schedule_date_time = schedule_date_time;
                        }

                        public String getSchedule_type() {
                            return schedule_type;
                        }

                        public void setSchedule_type(String schedule_type) {
                            this.schedule_type = schedule_type;
                        }

                        public int getLesson_id() {
                            return lesson_id;
                        }

                        public void setLesson_id(int lesson_id) {
                            this.lesson_id = lesson_id;
                        }

                        public String getLesson_name() {
                            return lesson_name;
                        }

                        public void setLesson_name(String lesson_name) {
                            this.lesson_name = lesson_name;
                        }

                        public String getRest_number() {
                            return rest_number;
                        }

                        public void setRest_number(String rest_number) {
                            this.rest_number = rest_number;
                        }

                        public String getPre_exam_number() {
                            return pre_exam_number;
                        }

                        public void setPre_exam_number(String pre_exam_number) {
                            this.pre_exam_number = pre_exam_number;
                        }

                        public int getArea_id() {
                            return area_id;
                        }

                        public void setArea_id(int area_id) {
                            this.area_id = area_id;
                        }

                        public int getTotal_num() {
                            return total_num;
                        }

                        public void setTotal_num(int total_num) {
                            this.total_num = total_num;
                        }

                        public int getOrdinary_or_preexam() {
                            return ordinary_or_preexam;
                        }

                        public void setOrdinary_or_preexam(int ordinary_or_preexam) {
                            this.ordinary_or_preexam = ordinary_or_preexam;
                        }
                    }
                }
                /**
                 * The entry type used by CoachListBean.classScheduleInfoList; field for field it
                 * matches the date-grouped entry type, yet it is a separate class.
                 */
                public static class ClassScheduleInfoListBean implements Serializable{

                    private int schedule_course_id;
                    private int school_id;
                    private int coach_id;
                    private int class_id;
                    private String class_name;
                    private String coach_name;
                    private String car_num;
                    private String schedule_date;
                    private String schedule_date_time;
                    private String schedule_type;
                    private int lesson_id;
                    private String lesson_name;
                    /**
                     * As in the date-grouped type, rest_number and pre_exam_number are Strings
                     * while total_num is an int, so parse before comparing.
                     */
                    private String rest_number;
                    private String pre_exam_number;
                    private int area_id;
                    private int total_num;
                    private int ordinary_or_preexam; //1:普通预约  2:优先预约

                    public int getSchedule_course_id() {
                        return schedule_course_id;
                    }

                    public void setSchedule_course_id(int schedule_course_id) {
                        this.schedule_course_id = schedule_course_id;
                    }

                    public int getSchool_id() {
                        return school_id;
                    }

                    public void setSchool_id(int school_id) {
                        this.school_id = school_id;
                    }

                    public int getCoach_id() {
                        return coach_id;
                    }

                    public void setCoach_id(int coach_id) {
                        this.coach_id = coach_id;
                    }

                    public int getClass_id() {
                        return class_id;
                    }

                    public void setClass_id(int class_id) {
                        this.class_id = class_id;
                    }

                    public String getClass_name() {
                        return class_name;
                    }

                    public void setClass_name(String class_name) {
                        this.class_name = class_name;
                    }

                    public String getCoach_name() {
                        return coach_name;
                    }

                    public void setCoach_name(String coach_name) {
                        this.coach_name = coach_name;
                    }

                    public String getCar_num() {
                        return car_num;
                    }

                    public void setCar_num(String car_num) {
                        this.car_num = car_num;
                    }

                    public String getSchedule_date() {
                        return schedule_date;
                    }

                    public void setSchedule_date(String schedule_date) {
                        this.schedule_date = schedule_date;
                    }

                    public String getSchedule_date_time() {
                        return schedule_date_time;
                    }

                    public void setSchedule_date_time(String schedule_date_time) {
                        this.schedule_date_time = schedule_date_time;
                    }

                    public String getSchedule_type() {
                        return schedule_type;
                    }

                    public void setSchedule_type(String schedule_type) {
                        this.schedule_type = schedule_type;
                    }

                    public int getLesson_id() {
                        return lesson_id;
                    }

                    public void setLesson_id(int lesson_id) {
                        this.lesson_id = lesson_id;
                    }

                    public String getLesson_name() {
                        return lesson_name;
                    }

                    public void setLesson_name(String lesson_name) {
                        this.lesson_name = lesson_name;
                    }

                    public String getRest_number() {
                        return rest_number;
                    }

                    public void setRest_number(String rest_number) {
                        this.rest_number = rest_number;
                    }

                    public String getPre_exam_number() {
                        return pre_exam_number;
                    }

                    public void setPre_exam_number(String pre_exam_number) {
                        this.pre_exam_number = pre_exam_number;
                    }

                    public int getArea_id() {
                        return area_id;
                    }

                    public void setArea_id(int area_id) {
                        this.area_id = area_id;
                    }

                    public int getTotal_num() {
                        return total_num;
                    }

                    public void setTotal_num(int total_num) {
                        this.total_num = total_num;
                    }

                    public int getOrdinary_or_preexam() {
                        return ordinary_or_preexam;
                    }

                    public void setOrdinary_or_preexam(int ordinary_or_preexam) {
                        this.ordinary_or_preexam = ordinary_or_preexam;
                    }
                }

            }

            /**
             * One element of a lesson type's scheduleList; coach name, remark, phone and image are
             * stored inline here rather than through a CoachListBean, along with several
             * booking-state fields.
             */
            public static class ScheduleListBean implements Serializable {
                private int ordinary_or_preexam; //1:普通预约  2:优先预约
                private String car_num;
                private String coach_name;
                private String coach_remark;
                private String lesson_name;
                private int schedule_course_id;
                private String order_sn;
                /**
                 * An int held apart from the boolean is_appointed; neither is derived from the
                 * other, so they can disagree.
                 */
                private int appointed_state;
                private String coach_tel;
                private String close_reason;
                /**
                 * A String rather than a boolean, so any test on it is a string comparison;
                 * close_reason is likewise free text.
                 */
                private String is_close;
                private String schedule_date_time;
                /**
                 * Has two readers, isIs_appointed and is_appointed, both returning this field, and
                 * one writer, setIs_appointed.
                 */
                private boolean is_appointed;
                private int i_want_yueke;
                /**
                 * The only field in the tree with an initialiser; false is also the boolean
                 * default, so a new instance reads false either way.
                 */
                private boolean check=false;
                private String image;
                /**
                 * Read through both is_registerorder() and getIs_registerorder(), which return the
                 * same value.
                 */
                private int is_registerorder;
                private String pre_exam_number;
                private String rest_number;
                /**
                 * The only boxed number in the tree, so it can be null; unboxing it into an int
                 * throws NullPointerException, so check for null or compare with equals.
                 */
                private Integer isCanYuekeMore;//我是否还可以继续抢课


                public Integer getIsCanYuekeMore() {
                    return isCanYuekeMore;
                }

                public void setIsCanYuekeMore(Integer isCanYuekeMore) {
                    this.isCanYuekeMore = isCanYuekeMore;
                }

                public String getClose_reason() {
                    return close_reason;
                }

                public void setClose_reason(String close_reason) {
                    this.close_reason = close_reason;
                }

                public String getIs_close() {
                    return is_close;
                }

                public void setIs_close(String is_close) {
                    this.is_close = is_close;
                }

                public int getSchedule_course_id() {
                    return schedule_course_id;
                }

                public void setSchedule_course_id(int schedule_course_id) {
                    this.schedule_course_id = schedule_course_id;
                }

                public String getCoach_name() {
                    return coach_name;
                }

                public void setCoach_name(String coach_name) {
                    this.coach_name = coach_name;
                }

                public String getCoach_remark() {
                    return coach_remark;
                }

                public void setCoach_remark(String coach_remark) {
                    this.coach_remark = coach_remark;
                }

                public String getCar_num() {
                    return car_num;
                }

                public void setCar_num(String car_num) {
                    this.car_num = car_num;
                }

                public String getCoach_tel() {
                    return coach_tel;
                }

                public void setCoach_tel(String coach_tel) {
                    this.coach_tel = coach_tel;
                }

                public String getSchedule_date_time() {
                    return schedule_date_time;
                }

                public void setSchedule_date_time(String schedule_date_time) {
                    this.schedule_date_time = schedule_date_time;
                }

                public String getLesson_name() {
                    return lesson_name;
                }

                public void setLesson_name(String lesson_name) {
                    this.lesson_name = lesson_name;
                }

                public boolean isIs_appointed() {
                    return is_appointed;
                }

                public void setIs_appointed(boolean is_appointed) {
                    this.is_appointed = is_appointed;
                }

                public int getAppointed_state() {
                    return appointed_state;
                }

                public void setAppointed_state(int appointed_state) {
                    this.appointed_state = appointed_state;
                }

                /**
                 * Returns an int, so despite its "is" prefix, JavaBeans introspection does not
                 * treat it as a property reader; getIs_registerorder below does fill that role.
                 */
                public int is_registerorder() {
                    return is_registerorder;
                }

                public void setIs_registerorder(int is_registerorder) {
                    this.is_registerorder = is_registerorder;
                }

                public int getI_want_yueke() {
                    return i_want_yueke;
                }

                public void setI_want_yueke(int i_want_yueke) {
                    this.i_want_yueke = i_want_yueke;
                }

                public boolean isCheck() {
                    return check;
                }

                public void setCheck(boolean check) {
                    this.check = check;
                }

                public int getOrdinary_or_preexam() {
                    return ordinary_or_preexam;
                }

                public void setOrdinary_or_preexam(int ordinary_or_preexam) {
                    this.ordinary_or_preexam = ordinary_or_preexam;
                }

                public String getOrder_sn() {
                    return order_sn;
                }

                public void setOrder_sn(String order_sn) {
                    this.order_sn = order_sn;
                }

                public String getImage() {
                    return image;
                }

                public void setImage(String image) {
                    this.image = image;
                }

                /**
                 * Second reader for is_appointed, giving the same value as isIs_appointed.
                 */
                public boolean is_appointed() {
                    return is_appointed;
                }

                /**
                 * The get-prefixed reader for is_registerorder, matching setIs_registerorder for
                 * bean tools.
                 */
                public int getIs_registerorder() {
                    return is_registerorder;
                }

                public String getPre_exam_number() {
                    return pre_exam_number;
                }

                public void setPre_exam_number(String pre_exam_number) {
                    this.pre_exam_number = pre_exam_number;
                }

                public String getRest_number() {
                    return rest_number;
                }

                public void setRest_number(String rest_number) {
                    this.rest_number = rest_number;
                }
            }
        }
    }
}
