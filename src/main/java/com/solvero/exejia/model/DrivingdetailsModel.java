/*
 * Holds one detail response as mutable Serializable beans: a top-level wrapper with an int status,
 * a message and one DataBean, which in turn nests lists of evaluation, class, comment, reply and
 * car beans plus a single activity bean. Every class only stores and returns values through getter
 * and setter pairs, and nothing is computed, validated or copied. Counts and their totals, or a
 * float and its int companion, therefore stay exactly as the separate setter calls left them.
 * Primitive fields read as 0 or 0.0 until set, while boxed and reference fields read as null. No
 * call order is enforced, and data stays null until setData runs.
 */
package com.solvero.exejia.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Top-level holder, with status and msg kept beside data rather than inside it, so a reader can
 * check status even when data was never set. No serialVersionUID is declared, so Java derives one
 * from the class shape. Adding, removing or retyping a field here or in any nested class changes
 * that id, and bytes serialized before the change then fail to load with InvalidClassException.
 * equals and hashCode are not overridden, so two wrappers holding equal values compare unequal and
 * count as distinct keys in a HashSet or HashMap.
 */
public class DrivingdetailsModel implements Serializable {

    /**
     * A primitive int defaults to 0, so a wrapper whose status was never set cannot be told apart
     * from one explicitly set to 0.
     */
    private int status;
    /**
     * Null until setData is called. Any code that reads getData().getX() must null-check first, or
     * it throws NullPointerException on a wrapper that was never filled.
     */
    private DataBean data;
    /**
     * Null when never set; no empty-string default is applied.
     */
    private String msg;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Returns the stored reference itself, so changes made through the returned bean are changes
     * to this wrapper's state.
     */
    public DataBean getData() {
        return data;
    }

    /**
     * Stores the argument reference as given, with no copy or null check. Passing null clears the
     * data, and later changes to the passed bean show through this wrapper.
     */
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
     * Payload bean mixing primitive fields, which default to 0, with boxed and list fields, which
     * default to null. Java serialization needs every non-transient field value to be serializable
     * at write time. That includes the elements of coachList and medals and the activeShare
     * object, whose classes are declared in other models, so a non-serializable value there makes
     * writing fail with NotSerializableException. Instances carry no locking, so sharing one
     * across threads while setters run needs external synchronization.
     */
    public static class DataBean implements Serializable {

        /**
         * Typed int here and in ClassList, but Long in SchoolBmActive. Nothing in this model
         * checks that the nested beans' school ids match this one.
         */
        private int school_id;
        /**
         * Kept as a String beside the int school_id. The two are independent fields and no setter
         * updates the other.
         */
        private String school_id_online;
        private String school_name;
        private String username;
        private String image;
        /**
         * lng and lat are primitive doubles that default to 0.0. A bean whose coordinates were
         * never set reads as the pair 0.0, 0.0, which cannot be told from explicitly set zeros.
         */
        private double lng;
        private double lat;
        /**
         * areaid_1, areaid_2 and areaid_3 are separate ints that default to 0. No check ties the
         * three levels to one another.
         */
        private int areaid_1;
        private int areaid_2;
        private int areaid_3;
        private String school_address;
        private String school_tel;
        private String description;
        private String strength;
        /**
         * A stored count, not derived from evaluate_list. Setting 10 here while the list holds 3
         * entries leaves both values as they are.
         */
        private int evaluate_num;
        private int enroll_num;
        /**
         * school_score and school_score_int are filled independently. For example,
         * setSchool_score(4.6f) leaves school_score_int at whatever it held before, 0 on a fresh
         * bean, so the int is never a rounding of the float unless the caller sets it that way.
         */
        private float school_score;
        private int school_score_int;
        /**
         * An int that is unrelated in code to the Float star field, so star_nums and star can
         * disagree.
         */
        private int star_nums;
        private String evaluate_str;
        /**
         * Typed int here, Integer in CommentBean and String in SchoolBmActive. Code moving a
         * creation time between these beans has to convert explicitly, because no common type is
         * used.
         */
        private int create_time;
        private int update_time;
        /**
         * Defaults to 0 when unset.
         */
        private int is_del;
        private int sort_num;
        private int is_recommend;
        private String banche;
        private int school_state;
        private String reason;
        private int scan_count;
        /**
         * Boxed Double, so it is null when unset. Assigning getMin_price() to a primitive double
         * unboxes it and throws NullPointerException in that case.
         */
        private Double min_price;
        private int is_storeup;
        private String html_run;
        /**
         * Declared as the concrete ArrayList rather than List, so setImgs accepts only an
         * ArrayList. A list from Arrays.asList or List.of will not compile as an argument without
         * being wrapped in a new ArrayList.
         */
        private ArrayList<String> imgs;
        /**
         * evaluate_list, evaluate_tags and class_list start as null, not as empty lists. A loop
         * over any of them needs a null check first.
         */
        private List<EvaluateListBean> evaluate_list;
        private List<String> evaluate_tags;
        private List<ClassList> class_list;
        /**
         * Boxed Float, so it is null when unset and unboxing it then throws NullPointerException.
         */
        private Float star;

        /**
         * All the comment counts below are boxed Integers, so each reads null until set, unlike
         * the int counts above, which read 0.
         */
        private Integer comment_count; //评论数量
        private Integer school_good_comment; //教学环境好评数量
        private Integer school_mid_comment;  //教学环境中评数量
        private Integer school_bad_comment;  //教学环境差评数量

        private Integer teach_good_comment; //教学质量好评数量
        private Integer teach_mid_comment;  //教学质量中评数量
        private Integer teach_bad_comment;  //教学质量差评数量

        /**
         * The totals are not computed from the good, mid and bad counts. Setting school good 5,
         * mid 2 and bad 1 leaves school_total_comment null, or at its earlier value, until
         * setSchool_total_comment is called.
         */
        private Integer school_total_comment;  //教学环境评价总数量
        private Integer teach_total_comment;  //教学质量评价总数量

        /**
         * Both lists hold the same CommentBean type. Which list an entry goes into is decided only
         * by which setter the caller uses, since CommentBean itself carries no field that marks
         * it.
         */
        private List<CommentBean> schoolComments; //教学环境
        private List<CommentBean> teachComments;  //教学质量

        //是否现金抵学车券标识
        private int is_koubei_school;


        /**
         * Because this is a primitive int, a bean that never received a value reads 0, which is
         * the unregistered case under the meaning in the comment here.
         */
        private int is_sign; //报名标识1为已报名 0为未报名
        //判断是否分享报名链接标识 1为分享报名链接
        private int classShare;

        /**
         * Null when no activity object was set, so callers must null-check before reading any
         * SchoolBmActive field.
         */
        private SchoolBmActive schoolBmActive;

        public SchoolBmActive getSchoolBmActive() {
            return schoolBmActive;
        }

        public void setSchoolBmActive(SchoolBmActive schoolBmActive) {
            this.schoolBmActive = schoolBmActive;
        }

        public int getIs_koubei_school() {
            return is_koubei_school;
        }

        public void setIs_koubei_school(int is_koubei_school) {
            this.is_koubei_school = is_koubei_school;
        }

        /**
         * Separate from ClassList.shareClassUrl. Each class holds its own link and nothing copies
         * one into the other.
         */
        private String share_class_url;

        public String getShare_class_url() {
            return share_class_url;
        }

        public void setShare_class_url(String share_class_url) {
            this.share_class_url = share_class_url;
        }

        /**
         * Declared before the coachList field at 216, which Java allows because member order does
         * not matter for methods. Returns the stored list reference, so edits through it change
         * this bean.
         */
        public List<SchoolZoneModel.DataBean.JlfcListBean> getCoachList() {
            return coachList;
        }

        //统一信用代码
        private String unified_social_credit_code;
        //法人代表
        private String legal_person;

        //驾校营业执照
        private String school_licence;

        public String getUnified_social_credit_code() {
            return unified_social_credit_code;
        }

        public void setUnified_social_credit_code(String unified_social_credit_code) {
            this.unified_social_credit_code = unified_social_credit_code;
        }

        public String getLegal_person() {
            return legal_person;
        }

        public void setLegal_person(String legal_person) {
            this.legal_person = legal_person;
        }

        public String getSchool_licence() {
            return school_licence;
        }

        public void setSchool_licence(String school_licence) {
            this.school_licence = school_licence;
        }

        //该驾校训练车车辆数
        private String carTotalNum;
        //驾校训练车车信息统计(车型及对应数量)
        private List<CarInfo> carInfoCount;

        /**
         * Returned as a String, not a number, so any arithmetic needs parsing by the caller. It is
         * also not tied to the size of carInfoCount.
         */
        public String getCarTotalNum() {
            return carTotalNum;
        }

        public void setCarTotalNum(String carTotalNum) {
            this.carTotalNum = carTotalNum;
        }

        /**
         * Returns the stored list reference, or null when unset.
         */
        public List<CarInfo> getCarInfoCount() {
            return carInfoCount;
        }

        public void setCarInfoCount(List<CarInfo> carInfoCount) {
            this.carInfoCount = carInfoCount;
        }

        //活动图片分享信息
        private SchoolZoneModel.DataBean.ShareBean activeShare;

        /**
         * The element type comes from SchoolZoneModel. When this bean is serialized, the object
         * stored here must itself be serializable at runtime.
         */
        public SchoolZoneModel.DataBean.ShareBean getActiveShare() {
            return activeShare;
        }

        public void setActiveShare(SchoolZoneModel.DataBean.ShareBean activeShare) {
            this.activeShare = activeShare;
        }

        //公告文本
        private String bus_content;

        public String getBus_content() {
            return bus_content;
        }

        public void setBus_content(String bus_content) {
            this.bus_content = bus_content;
        }

        /**
         * Defaults to 0 when never set. Only 1 carries a documented meaning, so every other value,
         * including that default, falls outside it.
         */
        public int getClassShare() {
            return classShare;
        }

        public void setClassShare(int classShare) {
            this.classShare = classShare;
        }

        /**
         * Holds elements typed by SchoolZoneModel's nested class. Its getter and setter sit apart
         * from it at 129 and 229.
         */
        private List<SchoolZoneModel.DataBean.JlfcListBean> coachList;

        //合作授权图地址
        private String authorization_img;

        public String getAuthorization_img() {
            return authorization_img;
        }

        public void setAuthorization_img(String authorization_img) {
            this.authorization_img = authorization_img;
        }

        public void setCoachList(List<SchoolZoneModel.DataBean.JlfcListBean> coachList) {
            this.coachList = coachList;
        }


        //绩效勋章
        private List<SchoolModel.Medal> medals;

        /**
         * Elements are typed by SchoolModel.Medal, which must be serializable at runtime for this
         * bean to serialize.
         */
        public List<SchoolModel.Medal> getMedals() {
            return medals;
        }

        public void setMedals(List<SchoolModel.Medal> medals) {
            this.medals = medals;
        }


        /**
         * May return null, because star is a boxed Float with no default.
         */
        public Float getStar() {
            return star;
        }

        public void setStar(Float star) {
            this.star = star;
        }

        /**
         * Returns null when unset. Code that compares the result with an int using == unboxes it
         * and throws NullPointerException.
         */
        public Integer getComment_count() {
            return comment_count;
        }

        public void setComment_count(Integer comment_count) {
            this.comment_count = comment_count;
        }

        public Integer getSchool_good_comment() {
            return school_good_comment;
        }

        public void setSchool_good_comment(Integer school_good_comment) {
            this.school_good_comment = school_good_comment;
        }

        public Integer getSchool_mid_comment() {
            return school_mid_comment;
        }

        public void setSchool_mid_comment(Integer school_mid_comment) {
            this.school_mid_comment = school_mid_comment;
        }

        public Integer getSchool_bad_comment() {
            return school_bad_comment;
        }

        public void setSchool_bad_comment(Integer school_bad_comment) {
            this.school_bad_comment = school_bad_comment;
        }

        public Integer getTeach_good_comment() {
            return teach_good_comment;
        }

        public void setTeach_good_comment(Integer teach_good_comment) {
            this.teach_good_comment = teach_good_comment;
        }

        public Integer getTeach_mid_comment() {
            return teach_mid_comment;
        }

        public void setTeach_mid_comment(Integer teach_mid_comment) {
            this.teach_mid_comment = teach_mid_comment;
        }

        public Integer getTeach_bad_comment() {
            return teach_bad_comment;
        }

        public void setTeach_bad_comment(Integer teach_bad_comment) {
            this.teach_bad_comment = teach_bad_comment;
        }

        /**
         * Returns only what was stored. A caller computing a share such as good over total with
         * Integer values must guard against null and zero, since 3 / 0 in integer arithmetic
         * throws ArithmeticException.
         */
        public Integer getSchool_total_comment() {
            return school_total_comment;
        }

        public void setSchool_total_comment(Integer school_total_comment) {
            this.school_total_comment = school_total_comment;
        }

        public Integer getTeach_total_comment() {
            return teach_total_comment;
        }

        public void setTeach_total_comment(Integer teach_total_comment) {
            this.teach_total_comment = teach_total_comment;
        }

        /**
         * Returns the stored list reference, or null. Adding to it changes this bean's state
         * directly.
         */
        public List<CommentBean> getSchoolComments() {
            return schoolComments;
        }

        public void setSchoolComments(List<CommentBean> schoolComments) {
            this.schoolComments = schoolComments;
        }

        public List<CommentBean> getTeachComments() {
            return teachComments;
        }

        public void setTeachComments(List<CommentBean> teachComments) {
            this.teachComments = teachComments;
        }

        public int getSchool_id() {
            return school_id;
        }

        public void setSchool_id(int school_id) {
            this.school_id = school_id;
        }

        public String getSchool_id_online() {
            return school_id_online;
        }

        public void setSchool_id_online(String school_id_online) {
            this.school_id_online = school_id_online;
        }

        public String getSchool_name() {
            return school_name;
        }

        public void setSchool_name(String school_name) {
            this.school_name = school_name;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public double getLng() {
            return lng;
        }

        public void setLng(double lng) {
            this.lng = lng;
        }

        public double getLat() {
            return lat;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public int getAreaid_1() {
            return areaid_1;
        }

        public void setAreaid_1(int areaid_1) {
            this.areaid_1 = areaid_1;
        }

        public int getAreaid_2() {
            return areaid_2;
        }

        public void setAreaid_2(int areaid_2) {
            this.areaid_2 = areaid_2;
        }

        public int getAreaid_3() {
            return areaid_3;
        }

        public void setAreaid_3(int areaid_3) {
            this.areaid_3 = areaid_3;
        }

        public String getSchool_address() {
            return school_address;
        }

        public void setSchool_address(String school_address) {
            this.school_address = school_address;
        }

        public String getSchool_tel() {
            return school_tel;
        }

        public void setSchool_tel(String school_tel) {
            this.school_tel = school_tel;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getStrength() {
            return strength;
        }

        public void setStrength(String strength) {
            this.strength = strength;
        }

        public int getEvaluate_num() {
            return evaluate_num;
        }

        public void setEvaluate_num(int evaluate_num) {
            this.evaluate_num = evaluate_num;
        }

        public int getEnroll_num() {
            return enroll_num;
        }

        public void setEnroll_num(int enroll_num) {
            this.enroll_num = enroll_num;
        }

        /**
         * float holds about seven significant digits, so a stored score such as 4.6f is the
         * nearest binary float, not exactly 4.6. That matters for equality checks.
         */
        public float getSchool_score() {
            return school_score;
        }

        public void setSchool_score(float school_score) {
            this.school_score = school_score;
        }

        public int getSchool_score_int() {
            return school_score_int;
        }

        public void setSchool_score_int(int school_score_int) {
            this.school_score_int = school_score_int;
        }

        public int getStar_nums() {
            return star_nums;
        }

        public void setStar_nums(int star_nums) {
            this.star_nums = star_nums;
        }

        public String getEvaluate_str() {
            return evaluate_str;
        }

        public void setEvaluate_str(String evaluate_str) {
            this.evaluate_str = evaluate_str;
        }

        public int getCreate_time() {
            return create_time;
        }

        public void setCreate_time(int create_time) {
            this.create_time = create_time;
        }

        public int getUpdate_time() {
            return update_time;
        }

        public void setUpdate_time(int update_time) {
            this.update_time = update_time;
        }

        public int getIs_del() {
            return is_del;
        }

        public void setIs_del(int is_del) {
            this.is_del = is_del;
        }

        public int getSort_num() {
            return sort_num;
        }

        public void setSort_num(int sort_num) {
            this.sort_num = sort_num;
        }

        public int getIs_recommend() {
            return is_recommend;
        }

        public void setIs_recommend(int is_recommend) {
            this.is_recommend = is_recommend;
        }

        public String getBanche() {
            return banche;
        }

        public void setBanche(String banche) {
            this.banche = banche;
        }

        public int getSchool_state() {
            return school_state;
        }

        public void setSchool_state(int school_state) {
            this.school_state = school_state;
        }

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public int getScan_count() {
            return scan_count;
        }

        public void setScan_count(int scan_count) {
            this.scan_count = scan_count;
        }

        /**
         * May return null when no price was set.
         */
        public Double getMin_price() {
            return min_price;
        }

        public void setMin_price(Double min_price) {
            this.min_price = min_price;
        }

        public int getIs_storeup() {
            return is_storeup;
        }

        public void setIs_storeup(int is_storeup) {
            this.is_storeup = is_storeup;
        }

        public String getHtml_run() {
            return html_run;
        }

        public void setHtml_run(String html_run) {
            this.html_run = html_run;
        }

        /**
         * Returns the stored ArrayList itself, so removing entries through it alters this bean.
         */
        public ArrayList<String> getImgs() {
            return imgs;
        }

        public void setImgs(ArrayList<String> imgs) {
            this.imgs = imgs;
        }

        public List<EvaluateListBean> getEvaluate_list() {
            return evaluate_list;
        }

        public void setEvaluate_list(List<EvaluateListBean> evaluate_list) {
            this.evaluate_list = evaluate_list;
        }

        public List<String> getEvaluate_tags() {
            return evaluate_tags;
        }

        public void setEvaluate_tags(List<String> evaluate_tags) {
            this.evaluate_tags = evaluate_tags;
        }

        public List<ClassList> getClass_list() {
            return class_list;
        }

        public void setClass_list(List<ClassList> class_list) {
            this.class_list = class_list;
        }

        /**
         * Returns 0 for a bean that never received a value.
         */
        public int getIs_sign() {
            return is_sign;
        }

        public void setIs_sign(int is_sign) {
            this.is_sign = is_sign;
        }

        /**
         * One evaluation entry. Its int fields default to 0 and its String fields to null, and
         * like every bean here it only stores what the setters pass.
         */
        public static class EvaluateListBean implements Serializable {

            private int id;
            /**
             * Held independently of the enclosing DataBean.school_id, and nothing checks that they
             * agree.
             */
            private int school_id;
            private String name;
            private int cdss;
            private int jljx;
            private int lcty;
            private String content;
            private String image;
            /**
             * Kept as a String and never parsed here, so any ordering or date math happens
             * elsewhere.
             */
            private String time;
            /**
             * agree, disagree and agree_or_disagree are three independent ints. No setter adjusts
             * the others, so changing one count leaves the rest as stored.
             */
            private int agree;
            private int disagree;
            private int agree_or_disagree;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getSchool_id() {
                return school_id;
            }

            public void setSchool_id(int school_id) {
                this.school_id = school_id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getCdss() {
                return cdss;
            }

            public void setCdss(int cdss) {
                this.cdss = cdss;
            }

            public int getJljx() {
                return jljx;
            }

            public void setJljx(int jljx) {
                this.jljx = jljx;
            }

            public int getLcty() {
                return lcty;
            }

            public void setLcty(int lcty) {
                this.lcty = lcty;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public int getAgree() {
                return agree;
            }

            public void setAgree(int agree) {
                this.agree = agree;
            }

            public int getDisagree() {
                return disagree;
            }

            public void setDisagree(int disagree) {
                this.disagree = disagree;
            }

            public int getAgree_or_disagree() {
                return agree_or_disagree;
            }

            public void setAgree_or_disagree(int agree_or_disagree) {
                this.agree_or_disagree = agree_or_disagree;
            }
        }

        /**
         * One class offer. It holds many parallel float and int price fields and several
         * description Strings, all filled independently by their setters.
         */
        public static class ClassList implements Serializable {

            private int class_id;
            private String school_image;
            private String class_name;
            /**
             * Defaults to 0 when unset, and no allowed range is checked.
             */
            private int class_state;
            private String deposit_desc;
            /**
             * The description string and remind_price_int are separate fields, and neither is
             * derived from the other.
             */
            private String remind_price_desc;
            private int remind_price_int;
            private String include;
            private String not_include;
            private String notes;
            private String resit;
            private String selling_point;
            private int license_type;
            private int driving_rank;
            private String course_hours;
            /**
             * A String, not a number, so counting or comparing it needs parsing by the caller.
             */
            private String training_num;
            private String training_rule;
            private String yuecar_way;
            private String transportation_way;
            private String simulate_fee;
            /**
             * Kept as a String, while create_time and update_time in this class are ints.
             */
            private String begin_time;
            private int class_type;
            private String detail;
            private int school_id;
            private String school_name;
            private String car_type;
            private String remark;
            private int is_del;
            private int is_visible;
            private int update_time;
            private int specialSubject_id;
            /**
             * deposit and the prices below are floats, which cannot hold most decimal fractions
             * exactly. For example, 0.1f + 0.2f does not equal 0.3f, so money comparisons on these
             * values need a tolerance or a conversion.
             */
            private float deposit;
            private float sale_price;
            private float market_price;
            private float subsidy_price;
            private float settlement_price;
            /**
             * deposit_int, sale_price_int and market_price_int are not computed from their float
             * fields. setSale_price(2999.5f) leaves sale_price_int unchanged.
             */
            private int deposit_int;
            private int sale_price_int;
            private int market_price_int;
            private String reason;
            /**
             * areaName_2 and areaid_2 are independent, so a name can be set without a matching id
             * and the reverse.
             */
            private String areaName_2;
            private int areaid_2;
            private String get_card_time;
            private int create_time;
            private String license_type_des;

            /**
             * Separate from DataBean.share_class_url, and each offer in class_list carries its own
             * value.
             */
            private String shareClassUrl; //分享链接

            public String getShareClassUrl() {
                return shareClassUrl;
            }

            public void setShareClassUrl(String shareClassUrl) {
                this.shareClassUrl = shareClassUrl;
            }

            public String getTraining_rule() {
                return training_rule;
            }

            public void setTraining_rule(String training_rule) {
                this.training_rule = training_rule;
            }

            public String getYuecar_way() {
                return yuecar_way;
            }

            public void setYuecar_way(String yuecar_way) {
                this.yuecar_way = yuecar_way;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public String getSchool_image() {
                return school_image;
            }

            public void setSchool_image(String school_image) {
                this.school_image = school_image;
            }

            public String getBegin_time() {
                return begin_time;
            }

            public void setBegin_time(String begin_time) {
                this.begin_time = begin_time;
            }

            public String getCar_type() {
                return car_type;
            }

            public void setCar_type(String car_type) {
                this.car_type = car_type;
            }

            public int getAreaid_2() {
                return areaid_2;
            }

            public void setAreaid_2(int areaid_2) {
                this.areaid_2 = areaid_2;
            }

            public String getAreaName_2() {
                return areaName_2;
            }

            public void setAreaName_2(String areaName_2) {
                this.areaName_2 = areaName_2;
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

            public int getClass_state() {
                return class_state;
            }

            public void setClass_state(int class_state) {
                this.class_state = class_state;
            }

            public int getClass_type() {
                return class_type;
            }

            public void setClass_type(int class_type) {
                this.class_type = class_type;
            }

            public String getCourse_hours() {
                return course_hours;
            }

            public void setCourse_hours(String course_hours) {
                this.course_hours = course_hours;
            }

            public int getCreate_time() {
                return create_time;
            }

            public void setCreate_time(int create_time) {
                this.create_time = create_time;
            }

            public float getDeposit() {
                return deposit;
            }

            public void setDeposit(float deposit) {
                this.deposit = deposit;
            }

            public String getDeposit_desc() {
                return deposit_desc;
            }

            public void setDeposit_desc(String deposit_desc) {
                this.deposit_desc = deposit_desc;
            }

            public int getDeposit_int() {
                return deposit_int;
            }

            public void setDeposit_int(int deposit_int) {
                this.deposit_int = deposit_int;
            }

            public String getDetail() {
                return detail;
            }

            public void setDetail(String detail) {
                this.detail = detail;
            }

            public int getDriving_rank() {
                return driving_rank;
            }

            public void setDriving_rank(int driving_rank) {
                this.driving_rank = driving_rank;
            }

            public String getGet_card_time() {
                return get_card_time;
            }

            public void setGet_card_time(String get_card_time) {
                this.get_card_time = get_card_time;
            }

            public String getInclude() {
                return include;
            }

            public void setInclude(String include) {
                this.include = include;
            }

            public int getIs_del() {
                return is_del;
            }

            public void setIs_del(int is_del) {
                this.is_del = is_del;
            }

            public int getIs_visible() {
                return is_visible;
            }

            public void setIs_visible(int is_visible) {
                this.is_visible = is_visible;
            }

            public int getLicense_type() {
                return license_type;
            }

            public void setLicense_type(int license_type) {
                this.license_type = license_type;
            }

            public String getLicense_type_des() {
                return license_type_des;
            }

            public void setLicense_type_des(String license_type_des) {
                this.license_type_des = license_type_des;
            }

            public float getMarket_price() {
                return market_price;
            }

            public void setMarket_price(float market_price) {
                this.market_price = market_price;
            }

            public int getMarket_price_int() {
                return market_price_int;
            }

            public void setMarket_price_int(int market_price_int) {
                this.market_price_int = market_price_int;
            }

            public String getNot_include() {
                return not_include;
            }

            public void setNot_include(String not_include) {
                this.not_include = not_include;
            }

            public String getNotes() {
                return notes;
            }

            public void setNotes(String notes) {
                this.notes = notes;
            }

            public String getReason() {
                return reason;
            }

            public void setReason(String reason) {
                this.reason = reason;
            }

            public String getResit() {
                return resit;
            }

            public void setResit(String resit) {
                this.resit = resit;
            }

            public float getSale_price() {
                return sale_price;
            }

            public void setSale_price(float sale_price) {
                this.sale_price = sale_price;
            }

            public int getSale_price_int() {
                return sale_price_int;
            }

            public void setSale_price_int(int sale_price_int) {
                this.sale_price_int = sale_price_int;
            }

            public int getSchool_id() {
                return school_id;
            }

            public void setSchool_id(int school_id) {
                this.school_id = school_id;
            }

            public String getSchool_name() {
                return school_name;
            }

            public void setSchool_name(String school_name) {
                this.school_name = school_name;
            }

            public String getSelling_point() {
                return selling_point;
            }

            public void setSelling_point(String selling_point) {
                this.selling_point = selling_point;
            }

            public float getSettlement_price() {
                return settlement_price;
            }

            public void setSettlement_price(float settlement_price) {
                this.settlement_price = settlement_price;
            }

            public String getSimulate_fee() {
                return simulate_fee;
            }

            public void setSimulate_fee(String simulate_fee) {
                this.simulate_fee = simulate_fee;
            }

            public int getSpecialSubject_id() {
                return specialSubject_id;
            }

            public void setSpecialSubject_id(int specialSubject_id) {
                this.specialSubject_id = specialSubject_id;
            }

            public float getSubsidy_price() {
                return subsidy_price;
            }

            public void setSubsidy_price(float subsidy_price) {
                this.subsidy_price = subsidy_price;
            }

            public String getRemind_price_desc() {
                return remind_price_desc;
            }

            public void setRemind_price_desc(String remind_price_desc) {
                this.remind_price_desc = remind_price_desc;
            }

            public int getRemind_price_int() {
                return remind_price_int;
            }

            public void setRemind_price_int(int remind_price_int) {
                this.remind_price_int = remind_price_int;
            }

            public String getTraining_num() {
                return training_num;
            }

            public void setTraining_num(String training_num) {
                this.training_num = training_num;
            }

            public String getTransportation_way() {
                return transportation_way;
            }

            public void setTransportation_way(String transportation_way) {
                this.transportation_way = transportation_way;
            }

            public int getUpdate_time() {
                return update_time;
            }

            public void setUpdate_time(int update_time) {
                this.update_time = update_time;
            }
        }


        /**
         * One comment entry that mixes plain Strings with boxed numbers, so most numeric getters
         * here can return null.
         */
        public static class CommentBean implements Serializable {
            private String school_image; //驾校头像
            private String school_name; //驾校名
            private String school_address; //驾校地址
            private String coach_image;  //教练头像
            private String coach_name;  //教练名
            private String coach_phone;  //教练电话

            /**
             * Primitive, so an unset value reads 0, which is neither of the two codes in the
             * comment here.
             */
            private int good_logo;//1 好评 2 差评

            public int getGood_logo() {
                return good_logo;
            }

            public void setGood_logo(int good_logo) {
                this.good_logo = good_logo;
            }

            public String getCoach_phone() {
                return coach_phone;
            }

            public void setCoach_phone(String coach_phone) {
                this.coach_phone = coach_phone;
            }

            /**
             * Returns the boxed type field declared further down. An expression such as getType()
             * == 1 unboxes it and throws NullPointerException when type was never set, while
             * Integer.valueOf(1).equals(getType()) returns false in that case.
             */
            public Integer getType() {
                return type;
            }

            public void setType(Integer type) {
                this.type = type;
            }

            private String lesson_name; //课程名
            private String schedule_date; //课程时间
            private String schedule_date_time; //课程规划时间
            /**
             * The four category ratings and the overall star are independent boxed Floats. Nothing
             * computes star from them, and any of the five can be null on its own.
             */
            private Float service_star;    //服务评分
            private Float quality_star;  //质量评分
            private Float teach_car_star;  //教练车评分
            private Float school_ground_star; //教学场地评分

            private String student_image;
            /**
             * Long, matching the type of CommentAnswerBean.comment_id.
             */
            private Long comment_id;
            private String content;
            /**
             * Boxed, so it is null rather than 0 when unset.
             */
            private Integer fabulous_num;
            private Float star;
            /**
             * Stored separately from imgs. A value here does not guarantee that imgs is non-null
             * or non-empty.
             */
            private Integer is_img;
            /**
             * create_time and create_time_str are filled separately. No formatting from one to the
             * other happens in this class.
             */
            private Integer create_time;
            private String create_time_str;
            private String phone;
            private Integer is_agree;
            /**
             * A concrete ArrayList, for the same setter reason as DataBean.imgs.
             */
            private ArrayList<String> imgs;
            /**
             * Nested replies, null until set. Each element's own comment_id is not checked against
             * this bean's comment_id.
             */
            private List<CommentAnswerBean> commentAnswers;
            //评论来源标识  1为约课评论  2为经验评论
            private Integer type;

            public String getSchool_image() {
                return school_image;
            }

            public void setSchool_image(String school_image) {
                this.school_image = school_image;
            }

            public String getSchool_name() {
                return school_name;
            }

            public void setSchool_name(String school_name) {
                this.school_name = school_name;
            }

            public String getSchool_address() {
                return school_address;
            }

            public void setSchool_address(String school_address) {
                this.school_address = school_address;
            }

            public String getCoach_image() {
                return coach_image;
            }

            public void setCoach_image(String coach_image) {
                this.coach_image = coach_image;
            }

            public String getSchedule_date() {
                return schedule_date;
            }

            public void setSchedule_date(String schedule_date) {
                this.schedule_date = schedule_date;
            }

            public Float getService_star() {
                return service_star;
            }

            public void setService_star(Float service_star) {
                this.service_star = service_star;
            }

            public Float getQuality_star() {
                return quality_star;
            }

            public void setQuality_star(Float quality_star) {
                this.quality_star = quality_star;
            }

            public Float getTeach_car_star() {
                return teach_car_star;
            }

            public void setTeach_car_star(Float teach_car_star) {
                this.teach_car_star = teach_car_star;
            }

            public Float getSchool_ground_star() {
                return school_ground_star;
            }

            public void setSchool_ground_star(Float school_ground_star) {
                this.school_ground_star = school_ground_star;
            }

            public String getCoach_name() {
                return coach_name;
            }

            public void setCoach_name(String coach_name) {
                this.coach_name = coach_name;
            }

            public String getLesson_name() {
                return lesson_name;
            }

            public void setLesson_name(String lesson_name) {
                this.lesson_name = lesson_name;
            }

            public String getSchedule_date_time() {
                return schedule_date_time;
            }

            public void setSchedule_date_time(String schedule_date_time) {
                this.schedule_date_time = schedule_date_time;
            }

            public String getStudent_image() {
                return student_image;
            }

            public void setStudent_image(String student_image) {
                this.student_image = student_image;
            }

            public Long getComment_id() {
                return comment_id;
            }

            public void setComment_id(Long comment_id) {
                this.comment_id = comment_id;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public Integer getFabulous_num() {
                return fabulous_num;
            }

            public void setFabulous_num(Integer fabulous_num) {
                this.fabulous_num = fabulous_num;
            }

            public Float getStar() {
                return star;
            }

            public void setStar(Float star) {
                this.star = star;
            }

            public Integer getIs_img() {
                return is_img;
            }

            public void setIs_img(Integer is_img) {
                this.is_img = is_img;
            }

            public Integer getCreate_time() {
                return create_time;
            }

            public void setCreate_time(Integer create_time) {
                this.create_time = create_time;
            }

            public String getCreate_time_str() {
                return create_time_str;
            }

            public void setCreate_time_str(String create_time_str) {
                this.create_time_str = create_time_str;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public Integer getIs_agree() {
                return is_agree;
            }

            public void setIs_agree(Integer is_agree) {
                this.is_agree = is_agree;
            }

            public ArrayList<String> getImgs() {
                return imgs;
            }

            public void setImgs(ArrayList<String> imgs) {
                this.imgs = imgs;
            }

            public List<CommentAnswerBean> getCommentAnswers() {
                return commentAnswers;
            }

            public void setCommentAnswers(List<CommentAnswerBean> commentAnswers) {
                this.commentAnswers = commentAnswers;
            }
        }

        //评论的回复
        public static class CommentAnswerBean implements Serializable {

            /**
             * Boxed Long, so it is null when unset.
             */
            private Long id;
            /**
             * Shares its name and Long type with CommentBean.comment_id, but nothing here ties a
             * reply to its enclosing comment. A mismatched value is stored as given.
             */
            private Long comment_id;
            private Integer comment_people;
            private String answer_content;
            /**
             * An Integer here, while SchoolBmActive keeps create_time as a String.
             */
            private Integer create_time;

            public Long getId() {
                return id;
            }

            public void setId(Long id) {
                this.id = id;
            }

            public Long getComment_id() {
                return comment_id;
            }

            public void setComment_id(Long comment_id) {
                this.comment_id = comment_id;
            }

            public Integer getComment_people() {
                return comment_people;
            }

            public void setComment_people(Integer comment_people) {
                this.comment_people = comment_people;
            }

            public String getAnswer_content() {
                return answer_content;
            }

            public void setAnswer_content(String answer_content) {
                this.answer_content = answer_content;
            }

            public Integer getCreate_time() {
                return create_time;
            }

            public void setCreate_time(Integer create_time) {
                this.create_time = create_time;
            }
        }

        //驾校活动信息
        public static class SchoolBmActive implements Serializable {
            /**
             * All fields are boxed or Strings, so a bean built with no setter calls reads null
             * everywhere.
             */
            private Long id;
            /**
             * A Long, while DataBean.school_id is an int. Long.valueOf(5).equals(5) is false
             * because the 5 is boxed to Integer, so comparisons between the two must convert
             * first, for example with longValue().
             */
            private Long school_id;
            private String active_name;
            private String active_imgUrl;
            private String active_AllimgUrl;
            private String active_context;
            private String active_context_url;
            /**
             * start_time and end_time are plain Strings that are never parsed or compared, so an
             * end before the start is stored without complaint.
             */
            private String start_time;
            private String end_time;
            /**
             * Boxed, so it is null when unset, not 0 as with DataBean.is_del.
             */
            private Integer is_del;
            private String create_time;

            public Long getId() {
                return id;
            }

            public void setId(Long id) {
                this.id = id;
            }

            public Long getSchool_id() {
                return school_id;
            }

            public void setSchool_id(Long school_id) {
                this.school_id = school_id;
            }

            public String getActive_name() {
                return active_name;
            }

            public void setActive_name(String active_name) {
                this.active_name = active_name;
            }

            public String getActive_imgUrl() {
                return active_imgUrl;
            }

            public void setActive_imgUrl(String active_imgUrl) {
                this.active_imgUrl = active_imgUrl;
            }

            public String getActive_AllimgUrl() {
                return active_AllimgUrl;
            }

            public void setActive_AllimgUrl(String active_AllimgUrl) {
                this.active_AllimgUrl = active_AllimgUrl;
            }

            public String getActive_context() {
                return active_context;
            }

            public void setActive_context(String active_context) {
                this.active_context = active_context;
            }

            public String getActive_context_url() {
                return active_context_url;
            }

            public void setActive_context_url(String active_context_url) {
                this.active_context_url = active_context_url;
            }

            public String getStart_time() {
                return start_time;
            }

            public void setStart_time(String start_time) {
                this.start_time = start_time;
            }

            public String getEnd_time() {
                return end_time;
            }

            public void setEnd_time(String end_time) {
                this.end_time = end_time;
            }

            public Integer getIs_del() {
                return is_del;
            }

            public void setIs_del(Integer is_del) {
                this.is_del = is_del;
            }

            public String getCreate_time() {
                return create_time;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }
        }

        /**
         * One car entry in carInfoCount. Both fields are Strings, and any count must be parsed by
         * the caller.
         */
        public static class CarInfo implements Serializable {
            private String carNum;

            /**
             * A String, so summing these across carInfoCount to compare with carTotalNum needs
             * parsing of both values.
             */
            public String getCarNum() {
                return carNum;
            }

            public void setCarNum(String carNum) {
                this.carNum = carNum;
            }

            /**
             * Declared between accessors. Java field order has no effect on access, though default
             * serialization still includes this field.
             */
            private String brand_model_no;

            public String getBrand_model_no() {
                return brand_model_no;
            }

            public void setBrand_model_no(String brand_model_no) {
                this.brand_model_no = brand_model_no;
            }
        }

    }
}
