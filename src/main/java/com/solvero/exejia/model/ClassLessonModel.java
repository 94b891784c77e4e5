/*
 * Holds a response made of an int status, a message and a list of DataBean entries. Each entry
 * pairs a class (classId, className) with one lesson entry (id, kmId, lessonName, kmSorting), its
 * commonHour and examBeforeHour counts, and reward_percent. The class has only getters and
 * setters, so whatever fills it decides which fields are set; any field left unset stays null.
 */
package com.solvero.exejia.model;

import java.util.List;

/**
 * @description: 获取班级下，全部科目的课时内容
 */

public class ClassLessonModel {

    private int status;
    private String msg;
    /**
     * Stays null if nothing sets it, so callers should check it before iterating.
     */
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Every field is a boxed type, so a missing value stays null instead of becoming 0. Unboxing a
     * null value into an int or float throws NullPointerException.
     */
    public static class DataBean {

        private Integer classId;
        private Integer id;
        private String className;
        private Integer kmId;
        private String lessonName;
        private Integer kmSorting;
        private Integer commonHour;
        private Integer examBeforeHour;
        /**
         * Float rather than Integer, so a fractional value such as 0.5 is kept.
         */
        private Float reward_percent;

        public Integer getClassId() {
            return classId;
        }

        public void setClassId(Integer classId) {
            this.classId = classId;
        }

        public String getClassName() {
            return className;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public Integer getCommonHour() {
            return commonHour;
        }

        public void setCommonHour(Integer commonHour) {
            this.commonHour = commonHour;
        }

        public Integer getExamBeforeHour() {
            return examBeforeHour;
        }

        public void setExamBeforeHour(Integer examBeforeHour) {
            this.examBeforeHour = examBeforeHour;
        }

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public Integer getKmId() {
            return kmId;
        }

        public void setKmId(Integer kmId) {
            this.kmId = kmId;
        }

        public Integer getKmSorting() {
            return kmSorting;
        }

        public void setKmSorting(Integer kmSorting) {
            this.kmSorting = kmSorting;
        }

        public String getLessonName() {
            return lessonName;
        }

        public void setLessonName(String lessonName) {
            this.lessonName = lessonName;
        }

        public Float getReward_percent() {
            return reward_percent;
        }

        public void setReward_percent(Float reward_percent) {
            this.reward_percent = reward_percent;
        }

        @Override
        public String toString() {
            // String fields are wrapped in single quotes and numbers are not, so className "A" and
            // kmId 3 print as className='A' and kmId=3. A null className prints as
            // className='null', while a null number prints as a bare null.
            return "DataBean{" +
                    "classId=" + classId +
                    ", id=" + id +
                    ", className='" + className + '\'' +
                    ", kmId=" + kmId +
                    ", lessonName='" + lessonName + '\'' +
                    ", kmSorting=" + kmSorting +
                    ", commonHour=" + commonHour +
                    ", examBeforeHour=" + examBeforeHour +
                    ", reward_percent=" + reward_percent +
                    '}';
        }
    }

}
