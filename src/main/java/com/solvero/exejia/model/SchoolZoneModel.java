/*
 * Maps the school zone reply into a tree of static nested beans: the top level holds a status, a
 * message and one DataBean, and DataBean gathers the school's introduction, several lists of
 * items, review counts, feature switches, share rules, a title image and a school detail typed by
 * DrivingdetailsModel. Each bean has a getter and setter per field, so a mapper can fill it
 * through setters or by reflection on the fields. Being static, each nested type can be created
 * without an outer instance. All implement Serializable, so the tree can be serialized as long as
 * the DrivingdetailsModel types it holds are Serializable as well.
 */
package com.solvero.exejia.model;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of getInfo: the school zone of the student's school, kept in MyApplication.schoolZoneModel.
 * The field names are the JSON keys.
 */
public class SchoolZoneModel implements Serializable {
    /**
     * Primitive, so it reads 0 until set, and an unset status looks the same as a real 0.
     */
    private int status;
    private String msg;
    /**
     * Null until set, so code that reads getData().getJxjj() or any other part must check it
     * first; nothing here gives it a default.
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
     * Every field is an object reference or a String, so each reads null until set; no getter here
     * substitutes a default.
     */
    public static class DataBean implements Serializable {
        /**
         * A single object, not a list, so it is null rather than empty when unset.
         */
        private Jxjj jxjj;
        /**
         * Lists stay null, not empty, when unset, so check for null before iterating or calling
         * size().
         */
        private List<JlfcListBean> jlfcList;
        private List<JxfcListBean> jxfcList;
        private List<XcqsListBean> xcqsList;
        /**
         * Because the field names are the keys, renaming this field, or any other, stops it from
         * being filled; the getter and setter names follow the field, including the 2.
         */
        private List<JxtzList> jxtzList2;
        /**
         * The same GgListBean type is used by SchoolModel.getData3(), so a field added or changed
         * here shows up in both replies.
         */
        private List<GgListBean> ggList;
        /**
         * Holds counts as Integer and two comment lists typed by DrivingdetailsModel; each part
         * may be null on its own.
         */
        private CommentMap commentMap;
        /**
         * Null until set; code reading a switch must check this object before the Integer inside
         * it.
         */
        private Quanxian quanxian;
        /**
         * The key is activeShare, not the type name ShareBean, since the field name is what is
         * matched.
         */
        private ShareBean activeShare;
        private String appTitleImg;
        /**
         * Typed by DrivingdetailsModel.DataBean, so its shape is set by that class; serializing
         * this DataBean with schoolNew non-null throws NotSerializableException unless that type
         * is Serializable.
         */
        private DrivingdetailsModel.DataBean schoolNew;

        public DrivingdetailsModel.DataBean getSchoolNew() {
            return schoolNew;
        }

        public void setSchoolNew(DrivingdetailsModel.DataBean schoolNew) {
            this.schoolNew = schoolNew;
        }

        public Jxjj getJxjj() {
            return jxjj;
        }

        public void setJxjj(Jxjj jxjj) {
            this.jxjj = jxjj;
        }

        public List<JlfcListBean> getJlfcList() {
            return jlfcList;
        }

        public void setJlfcList(List<JlfcListBean> jlfcList) {
            this.jlfcList = jlfcList;
        }

        public List<JxfcListBean> getJxfcList() {
            return jxfcList;
        }

        public void setJxfcList(List<JxfcListBean> jxfcList) {
            this.jxfcList = jxfcList;
        }

        public List<XcqsListBean> getXcqsList() {
            return xcqsList;
        }

        public void setXcqsList(List<XcqsListBean> xcqsList) {
            this.xcqsList = xcqsList;
        }

        public List<JxtzList> getJxtzList2() {
            return jxtzList2;
        }

        public void setJxtzList2(List<JxtzList> jxtzList2) {
            this.jxtzList2 = jxtzList2;
        }

        public List<GgListBean> getGgList() {
            return ggList;
        }

        public void setGgList(List<GgListBean> ggList) {
            this.ggList = ggList;
        }

        public CommentMap getCommentMap() {
            return commentMap;
        }

        public void setCommentMap(CommentMap commentMap) {
            this.commentMap = commentMap;
        }

        public Quanxian getQuanxian() {
            return quanxian;
        }

        public void setQuanxian(Quanxian quanxian) {
            this.quanxian = quanxian;
        }

        public ShareBean getActiveShare() {
            return activeShare;
        }

        public void setActiveShare(ShareBean activeShare) {
            this.activeShare = activeShare;
        }

        public String getAppTitleImg() {
            return appTitleImg;
        }

        public void setAppTitleImg(String appTitleImg) {
            this.appTitleImg = appTitleImg;
        }

        /** The school's introduction. */
        public static class Jxjj implements Serializable {
            /**
             * content and image are plain strings with no format check here; either can be null
             * when unset.
             */
            private String content;
            private String image;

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
        }

        /** A coach of the school. */
        public static class JlfcListBean implements Serializable {
            /**
             * coach_name, car_num and self_evaluation use snake case while wallImage uses camel
             * case; each must match its key exactly, so don't rename one to fit the others.
             */
            private String coach_name;
            /**
             * The float score and the int years read 0 until set, so a coach with no score looks
             * the same as one scored 0.
             */
            private float coach_score;
            private int coach_year;
            private String car_num;
            private String self_evaluation;
            private String wallImage;

            public String getCoach_name() {
                return coach_name;
            }

            public void setCoach_name(String coach_name) {
                this.coach_name = coach_name;
            }

            public float getCoach_score() {
                return coach_score;
            }

            public void setCoach_score(float coach_score) {
                this.coach_score = coach_score;
            }

            public int getCoach_year() {
                return coach_year;
            }

            public void setCoach_year(int coach_year) {
                this.coach_year = coach_year;
            }

            public String getCar_num() {
                return car_num;
            }

            public void setCar_num(String car_num) {
                this.car_num = car_num;
            }

            public String getSelf_evaluation() {
                return self_evaluation;
            }

            public void setSelf_evaluation(String self_evaluation) {
                this.self_evaluation = self_evaluation;
            }

            public String getWallImage() {
                return wallImage;
            }

            public void setWallImage(String wallImage) {
                this.wallImage = wallImage;
            }
        }

        /** A photo of the school. */
        public static class JxfcListBean implements Serializable {
            /**
             * The list holds objects with one image field, not bare strings, so each element of
             * the list must be an object carrying that key.
             */
            private String image;

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }
        }

        /** A story from the students. */
        public static class XcqsListBean implements Serializable {
            /**
             * Both fields may be null; this type allows a story with only a title or only an
             * image.
             */
            private String image;
            private String title;

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }

        /** A video of the school. */
        public static class XcspListBean implements Serializable {
            /**
             * All five fields are strings, including time, so any duration or time in it must be
             * parsed by the caller.
             */
            private String title;
            private String description;
            private String video;
            private String default_image;
            private String time;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public String getVideo() {
                return video;
            }

            public void setVideo(String video) {
                this.video = video;
            }

            public String getDefault_image() {
                return default_image;
            }

            public void setDefault_image(String default_image) {
                this.default_image = default_image;
            }

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }
        }

        /** A school notice; createTime in seconds since 1970. */
        public static class JxtzList implements Serializable {
            /**
             * Primitive, so an unset id reads 0.
             */
            private int id;
            private String title;
            private String content;
            private String image;
            /**
             * Kept as a String although it holds seconds; parse it with Long.parseLong and
             * multiply by 1000 for millisecond APIs, so "60" becomes 60000 ms; a null or empty
             * value makes parseLong throw NumberFormatException.
             */
            private String createTime;
            /**
             * A second time field, already a string; nothing here keeps it consistent with
             * createTime.
             */
            private String pushTimeStr;
            /**
             * readState and classType are primitive ints that read 0 until set.
             */
            private int readState;
            private int classType;
            private String schoolName;
            /**
             * url and app_url are separate strings; either can be null or empty independently of
             * the other.
             */
            private String url;
            private String app_url;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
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

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getPushTimeStr() {
                return pushTimeStr;
            }

            public void setPushTimeStr(String pushTimeStr) {
                this.pushTimeStr = pushTimeStr;
            }

            public int getReadState() {
                return readState;
            }

            public void setReadState(int readState) {
                this.readState = readState;
            }

            public int getClassType() {
                return classType;
            }

            public void setClassType(int classType) {
                this.classType = classType;
            }

            public String getSchoolName() {
                return schoolName;
            }

            public void setSchoolName(String schoolName) {
                this.schoolName = schoolName;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getApp_url() {
                return app_url;
            }

            public void setApp_url(String app_url) {
                this.app_url = app_url;
            }
        }

        /** A module of the school zone's grid; type 0 opens a screen of the app, is_login 1 needs a login. */
        public static class GgListBean implements Serializable {
            /**
             * module_id and type are Integer, so they can be null; a test such as getType() == 0
             * unboxes and throws NullPointerException on null, while
             * Integer.valueOf(0).equals(getType()) returns false instead.
             */
            private Integer module_id;
            /**
             * module_name, icon and url are strings that read null until set.
             */
            private String module_name;
            private String icon;
            private Integer type;
            private String url;
            /**
             * Primitive, so an unset value reads 0 and never matches the 1 that the note says
             * needs a login.
             */
            private int is_login;

            public Integer getModule_id() {
                return module_id;
            }

            public void setModule_id(Integer module_id) {
                this.module_id = module_id;
            }

            public String getModule_name() {
                return module_name;
            }

            public void setModule_name(String module_name) {
                this.module_name = module_name;
            }

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public Integer getType() {
                return type;
            }

            public void setType(Integer type) {
                this.type = type;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public int getIs_login() {
                return is_login;
            }

            public void setIs_login(int is_login) {
                this.is_login = is_login;
            }
        }

        /** Review counts of the school and of its teaching. */
        public static class CommentMap implements Serializable {
            /**
             * Every count is an Integer and can be null; adding counts such as good + mid + bad
             * unboxes each one and throws NullPointerException if any is null, so default them to
             * 0 first.
             */
            private Integer school_total_comment;
            private Integer school_good_comment;
            private Integer school_mid_comment;
            private Integer school_bad_comment;
            /**
             * The teach_ counts have the same four kinds as the school_ counts, each with its own
             * getter and setter.
             */
            private Integer teach_total_comment;
            private Integer teach_good_comment;
            private Integer teach_mid_comment;
            private Integer teach_bad_comment;
            /**
             * Both comment lists are typed by DrivingdetailsModel.DataBean.CommentBean, so the
             * shape of a comment is set there and shared with that model.
             */
            private List<DrivingdetailsModel.DataBean.CommentBean> schoolComments;
            private List<DrivingdetailsModel.DataBean.CommentBean> teachComments;

            public List<DrivingdetailsModel.DataBean.CommentBean> getSchoolComments() {
                return schoolComments;
            }

            public void setSchoolComments(List<DrivingdetailsModel.DataBean.CommentBean> schoolComments) {
                this.schoolComments = schoolComments;
            }

            public List<DrivingdetailsModel.DataBean.CommentBean> getTeachComments() {
                return teachComments;
            }

            public void setTeachComments(List<DrivingdetailsModel.DataBean.CommentBean> teachComments) {
                this.teachComments = teachComments;
            }

            public Integer getSchool_total_comment() {
                return school_total_comment;
            }

            public void setSchool_total_comment(Integer school_total_comment) {
                this.school_total_comment = school_total_comment;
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

            public Integer getTeach_total_comment() {
                return teach_total_comment;
            }

            public void setTeach_total_comment(Integer teach_total_comment) {
                this.teach_total_comment = teach_total_comment;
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
        }

        /** What the school turns on: class sharing (1), the temporary booking page (1), the next-subject button (1). */
        public static class Quanxian implements Serializable {
            /**
             * classShare and load_temp_page are Integer and may be null, while student_set_yueke
             * is an int that reads 0 until set; for the Integer ones, Integer.valueOf(1).equals(x)
             * tests for the note's 1 without risk of NullPointerException.
             */
            private Integer classShare;
            private Integer load_temp_page;
            private int student_set_yueke;

            public Integer getClassShare() {
                return classShare;
            }

            public void setClassShare(Integer classShare) {
                this.classShare = classShare;
            }

            public Integer getLoad_temp_page() {
                return load_temp_page;
            }

            public void setLoad_temp_page(Integer load_temp_page) {
                this.load_temp_page = load_temp_page;
            }

            public int getStudent_set_yueke() {
                return student_set_yueke;
            }

            public void setStudent_set_yueke(int student_set_yueke) {
                this.student_set_yueke = student_set_yueke;
            }
        }

        /** The rules of the share campaign. */
        public static class ShareBean implements Serializable {
            /**
             * One string holding the rules text; null when unset.
             */
            private String share_content;

            public String getShare_content() {
                return share_content;
            }

            public void setShare_content(String share_content) {
                this.share_content = share_content;
            }
        }

        /** A goods item of the points shop; seckillModel holds its offer (s_way 1 points, p_s_way 1 money and points). */
        public static class GoodsList implements Serializable {
            /**
             * price and score are strings, so they need parsing before arithmetic; new
             * BigDecimal(price) keeps a value such as "9.90" exact, and both null and "" make that
             * parse throw.
             */
            private String name;
            private String pic_url;
            private String price;
            private String score;
            /**
             * Null until set, so check it before reading s_way or p_s_way.
             */
            private SeckillModel seckillModel;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPic_url() {
                return pic_url;
            }

            public void setPic_url(String pic_url) {
                this.pic_url = pic_url;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getScore() {
                return score;
            }

            public void setScore(String score) {
                this.score = score;
            }

            public SeckillModel getSeckillModel() {
                return seckillModel;
            }

            public void setSeckillModel(SeckillModel seckillModel) {
                this.seckillModel = seckillModel;
            }
            /**
             * Its price and score are separate from those of the enclosing GoodsList, so
             * goods.getPrice() and goods.getSeckillModel().getPrice() can differ.
             */
            public static class SeckillModel implements Serializable {
                /**
                 * s_way and p_s_way are strings, so test them with "1".equals(s_way), which
                 * returns false on null, rather than s_way.equals("1"), which throws
                 * NullPointerException.
                 */
                private String s_way;
                private String p_s_way;
                private String price;
                private String score;

                public String getS_way() {
                    return s_way;
                }

                public void setS_way(String s_way) {
                    this.s_way = s_way;
                }

                public String getP_s_way() {
                    return p_s_way;
                }

                public void setP_s_way(String p_s_way) {
                    this.p_s_way = p_s_way;
                }

                public String getPrice() {
                    return price;
                }

                public void setPrice(String price) {
                    this.price = price;
                }

                public String getScore() {
                    return score;
                }

                public void setScore(String score) {
                    this.score = score;
                }
            }
        }
    }
}
