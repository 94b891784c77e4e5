/*
 * Declares, as one Retrofit interface, every backend request the app makes. Each method names a
 * path relative to the base URL of whichever Retrofit instance builds it, and Retrofit generates
 * the implementation at runtime. Every method except setStudentImage sends its arguments as an
 * application/x-www-form-urlencoded POST body, with one field per annotated parameter in
 * declaration order. setStudentImage sends a multipart body instead. Each method returns a Call
 * whose reply is either converted into the named model class or left raw as a ResponseBody for the
 * caller to parse. No state is held here; callers decide the order of calls, such as requesting an
 * SMS code before submitting it.
 */
package com.solvero.exejia.api;

import com.solvero.exejia.bean.MySchoolAppointModel;
import com.solvero.exejia.model.AdThirdModel;
import com.solvero.exejia.model.ApplyModel;
import com.solvero.exejia.model.AccountInformationModel;
import com.solvero.exejia.model.MyInformationModel;
import com.solvero.exejia.model.AdvertisingModel;
import com.solvero.exejia.model.AllUnreadNumModel;
import com.solvero.exejia.model.ApplyModel;
import com.solvero.exejia.model.BannerModel;
import com.solvero.exejia.model.BaseModel;
import com.solvero.exejia.model.BaseModels;
import com.solvero.exejia.model.ClassLessonModel;
import com.solvero.exejia.model.ClassModel;
import com.solvero.exejia.model.ClickAdModel;
import com.solvero.exejia.model.CodeModel;
import com.solvero.exejia.model.CouponModel;
import com.solvero.exejia.model.CommentdetailsModel;
import com.solvero.exejia.model.CompanyDetailModel;
import com.solvero.exejia.model.ComplainModel;
import com.solvero.exejia.model.DiaochaModel;
import com.solvero.exejia.model.DiscoverListModel;
import com.solvero.exejia.model.DiscoverListTypeModel;
import com.solvero.exejia.model.DrivingdetailsModel;
import com.solvero.exejia.model.DynamicDataModel;
import com.solvero.exejia.model.EvaluateModel;
import com.solvero.exejia.model.ExaminationModel;
import com.solvero.exejia.model.GetNewsModel;
import com.solvero.exejia.model.GetRedPacketModel;
import com.solvero.exejia.model.GetScoreChangeModel;
import com.solvero.exejia.model.GetScoreTotalModel;
import com.solvero.exejia.model.GetShopAdress;
import com.solvero.exejia.model.GradeRankingModel;
import com.solvero.exejia.model.HoursModel;
import com.solvero.exejia.model.HoursubscribeModel;
import com.solvero.exejia.model.HuiyuanModel;
import com.solvero.exejia.model.LoginModel;
import com.solvero.exejia.model.LoginSlideTokenModel;
import com.solvero.exejia.model.MessageCenterModel;
import com.solvero.exejia.model.MessageListMoel;
import com.solvero.exejia.model.MessageModel;
import com.solvero.exejia.model.MessageYdModel;
import com.solvero.exejia.model.MoniVersionModel;
import com.solvero.exejia.model.MyBaoxianModel;
import com.solvero.exejia.model.MyCollectionModel;
import com.solvero.exejia.model.MyHoursubscribeModel;
import com.solvero.exejia.model.MyIdsModel;
import com.solvero.exejia.model.MyLiPeiModel;
import com.solvero.exejia.model.MyPingjiaModel;
import com.solvero.exejia.model.MyRecommandPersonModel;
import com.solvero.exejia.model.MySchoolApplyModel;
import com.solvero.exejia.model.MyShareModel;
import com.solvero.exejia.model.MyYiwaiModel;
import com.solvero.exejia.model.OrderPracticeIdsModel;
import com.solvero.exejia.model.PaymentModel;
import com.solvero.exejia.model.PinglunModel;
import com.solvero.exejia.model.ProjectModel;
import com.solvero.exejia.model.RankingModel;
import com.solvero.exejia.model.RedPacketModel;
import com.solvero.exejia.model.ReservationSuccessModel;
import com.solvero.exejia.model.SchoolModel;
import com.solvero.exejia.model.SchoolZoneModel;
import com.solvero.exejia.model.RegisterModel;
import com.solvero.exejia.model.SendMsgModel;
import com.solvero.exejia.model.ShareClassOrderModel;
import com.solvero.exejia.model.ShareDataModel;
import com.solvero.exejia.model.ShareDetailModel;
import com.solvero.exejia.model.ShareEnrollOrder;
import com.solvero.exejia.model.ShareImageModel;
import com.solvero.exejia.model.ShareLiulanModel;
import com.solvero.exejia.model.ShareLiulanRecordModel;
import com.solvero.exejia.model.ShareRedPacketModel;
import com.solvero.exejia.model.ShareSuccessModel;
import com.solvero.exejia.model.SimulationTestIdsModel;
import com.solvero.exejia.model.StaffNewsModel;
import com.solvero.exejia.model.StudentModel;
import com.solvero.exejia.model.SysImageModel;
import com.solvero.exejia.model.TaskList;
import com.solvero.exejia.model.TestHistoryModel;
import com.solvero.exejia.model.TestQuestionsModel;
import com.solvero.exejia.model.TouchBalanceModel;
import com.solvero.exejia.model.UnreadMessageModel;
import com.solvero.exejia.model.UserInformation;
import com.solvero.exejia.model.VersionupdateModel;
import com.solvero.exejia.model.ViolationQueryModel;
import com.solvero.exejia.model.YifubaoMOdel;
import com.solvero.exejia.model.YuanbeiModel;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.ResponseBody;

import java.io.File;

import retrofit.Call;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.Part;

/**
 * Retrofit.create turns this interface into a proxy. Invoking a method only builds a request;
 * nothing is sent until the returned Call is executed synchronously or enqueued. A Call runs once,
 * so a retry needs clone(). Boxed parameters such as Integer, Long and Float may be null, and
 * Retrofit then leaves that field out of the form body. Primitive parameters are always sent,
 * converted to text with toString, so a boolean arrives as true or false. Several paths are
 * reached by two or more methods that differ only in which fields they send. Where methods share a
 * name, Java picks the overload by argument types.
 */
public interface ApiService {


    /**
     * 获取分类切换的内容
     *
     * @return
     */
    @FormUrlEncoded
    @POST("findList/changeClassList.action")
    Call<DiscoverListTypeModel> changeClassList(@Field("class_id") int class_id, @Field("page") String page, @Field("rows") String rows, @Field("student_id") Integer student_id);

    /**
     * Pages through pushed messages of one classType for a student, returning MessageListMoel. All
     * four fields are primitive ints, so every request carries all of them, and nowTime is limited
     * to the int range, at most 2147483647. Only page is sent, with no rows field, so the caller
     * chooses which page but not how many entries it holds. Example: classTypeList(42, 1000, 2, 1)
     * posts studentId=42&nowTime=1000&classType=2&page=1 to
     * schoolSpecial/pushMessage/classTypeList.action.
     */
    @FormUrlEncoded
    @POST("schoolSpecial/pushMessage/classTypeList.action")
    Call<MessageListMoel> classTypeList(@Field("studentId") int studentId, @Field("nowTime") int nowTime, @Field("classType") int classType, @Field("page") int page);

    /**
     * Posts a single sid field and maps the reply to AllUnreadNumModel. getUnreadMessage, declared
     * next, posts the same one-field body to a different path and maps to UnreadMessageModel, so
     * one sid value can drive both requests. sid is a primitive int and is always present in the
     * body. A caller without a real value still has to pass some number, because Retrofit cannot
     * omit a primitive field the way it drops a null boxed one.
     */
    @FormUrlEncoded
    @POST("schoolSpecial/pushMessage/getAllUnreadMessage.action")
    Call<AllUnreadNumModel> getAllUnreadMessage(@Field("sid") int sid);

    /**
     * Counterpart of getAllUnreadMessage, with the same sid-only body but a separate path and
     * result type. Both methods take one int, so calling the wrong one still compiles. Only the
     * declared return type, UnreadMessageModel here versus AllUnreadNumModel there, tells them
     * apart at the call site. A mismatch between the reply's JSON and the expected model shows up
     * only when the converter turns the body into that class.
     */
    @FormUrlEncoded
    @POST("schoolSpecial/pushMessage/getUnreadMessage.action")
    Call<UnreadMessageModel> getUnreadMessage(@Field("sid") int sid);

    /**
     * Fetches the message-centre index for a student as MessageCenterModel. It posts studentId and
     * nowTime with the same int types and range as classTypeList, so one timestamp value can serve
     * the index request and the per-type list requests made from it. No page or rows field is
     * sent, so the request itself asks for a single unpaged result. Example: indexList(42, 1000)
     * posts studentId=42&nowTime=1000 to schoolSpecial/pushMessage/indexList.action.
     */
    @FormUrlEncoded
    @POST("schoolSpecial/pushMessage/indexList.action")
    Call<MessageCenterModel> indexList(@Field("studentId") int studentId, @Field("nowTime") int nowTime);

    /**
     * Loads one pushed message by id into MessageYdModel and sends the caller's readState in the
     * same request, so one round trip carries both the lookup and that state value. All three
     * fields are primitive ints and always present. Example: info(42, 7, 1) posts
     * studentId=42&id=7&readState=1. readMessage, declared next, is keyed by message class rather
     * than by a single id.
     */
    @FormUrlEncoded
    @POST("schoolSpecial/pushMessage/info.action")
    Call<MessageYdModel> info(@Field("studentId") int studentId, @Field("id") int id, @Field("readState") int readState);

    /**
     * Posts classType as its only form field and expects the generic BaseModel status. No student
     * or message id appears among its parameters, so any identity the server uses for this request
     * cannot come from the form body built here. Example: readMessage(3) posts classType=3 to
     * schoolSpecial/pushMessage/readMessage.action. The int is always sent.
     */
    @FormUrlEncoded
    @POST("schoolSpecial/pushMessage/readMessage.action")
    Call<BaseModel> readMessage(@Field("classType") int classType);

    /**
     * Reaches the same findList/getList.action endpoint as getList below, but without student_id,
     * for callers that have no student to report. class_id is a primitive and always sent. page
     * and rows are Strings, so passing null for either drops that field from the body. Example:
     * getListnot(3, "1", "10") posts class_id=3&page=1&rows=10, whereas getList(3, "1", "10", 42)
     * appends &student_id=42.
     */
    @FormUrlEncoded
    @POST("findList/getList.action")
    Call<DiscoverListModel> getListnot(@Field("class_id") int class_id, @Field("page") String page, @Field("rows") String rows);

    /**
     * 获取驾培切换的内容
     *
     * @return
     */
    @FormUrlEncoded
    @POST("findList/getList.action")
    Call<DiscoverListModel> getList(@Field("class_id") int class_id, @Field("page") String page, @Field("rows") String rows, @Field("student_id") int student_id);

    /**
     * Posts student_id, article_id and from_type, all primitive ints that are always sent, to
     * findList/setArticle.action and returns the generic BaseModel. setNoArticle, declared next,
     * targets the same path with student_id left out. A caller therefore chooses between the two
     * by whether it has a student id, rather than by passing a placeholder number in its place.
     */
    @FormUrlEncoded
    @POST("findList/setArticle.action")
    Call<BaseModel> setArticle(@Field("student_id") int student_id, @Field("article_id") int article_id, @Field("from_type") int from_type);

    /**
     * Shares setArticle's path, but its form body holds only article_id and from_type. The two
     * methods have different names and both take ints, so the compiler catches no argument-order
     * mix-up between them. Example: setNoArticle(7, 2) posts article_id=7&from_type=2, while
     * setArticle(7, 2, 1) would send 7 as student_id, 2 as article_id and 1 as from_type.
     */
    @FormUrlEncoded
    @POST("findList/setArticle.action")
    Call<BaseModel> setNoArticle(@Field("article_id") int article_id, @Field("from_type") int from_type);

    /**
     * Pages through a student's stored schools and returns MyCollectionModel. Unlike the findList
     * calls, page and rows are ints here, so both are always present and cannot be dropped with
     * null. Example: myStoreupSchool(42, 1, 20) posts student_id=42&page=1&rows=20 to
     * school/myStoreupSchool.action. The student id goes first, so a call with three ints in the
     * wrong order still compiles.
     */
    @FormUrlEncoded
    @POST("school/myStoreupSchool.action")
    Call<MyCollectionModel> myStoreupSchool(@Field("student_id") int student_id, @Field("page") int page, @Field("rows") int rows);

    /**
     * Posts up to eleven fields to school/sendComment.action. Every numeric parameter is a boxed
     * Integer, so any one passed as null is left out of the body rather than sent as zero.
     * Example: sendComment(5, null, null, "A1", 1, "ok", 5, 4, 5, 5, null) posts
     * school_id=5&order_sn=A1&type=1&content=ok&service_star=5&quality_star=4&school_ground_star=5&teach_car_star=5.
     * images is one String, so a caller with several images must encode them into a single value.
     */
    @FormUrlEncoded
    @POST("school/sendComment.action")
    Call<BaseModel> sendComment(@Field("school_id") Integer school_id, @Field("coach_id") Integer coach_id, @Field("schedule_course_id") Integer schedule_course_id, @Field("order_sn") String order_sn, @Field("type") Integer type, @Field("content") String content, @Field("service_star") Integer service_star, @Field("quality_star") Integer quality_star, @Field("school_ground_star") Integer school_ground_star, @Field("teach_car_star") Integer teach_car_star, @Field("images") String images);

    /**
     * 获取我的评价列表
     *
     * @return
     */
    @FormUrlEncoded
    @POST("school/getMyCommentList.action")
    Call<PinglunModel> getMyCommentList(@Field("schedule_course_id") Integer schedule_course_id, @Field("type") Integer type, @Field("page") Integer page, @Field("rows") Integer rows);

    /**
     * 获取获取推荐人列表
     *
     * @param student_phone
     * @return
     */
    @FormUrlEncoded
    @POST("school/getMyTjPeople.action")
    Call<MyRecommandPersonModel> getMyTjPeople(@Field("student_phone") String student_phone);

    /**
     * 点赞或取消点赞
     *
     * @param comment_id
     * @param isLike
     * @return
     */
    @FormUrlEncoded
    @POST("school/commentAgreeOrNot.action")
    Call<BaseModel> commentAgreeOrNot(@Field("comment_id") Long comment_id, @Field("type") String isLike);

    /**
     * 评价点赞或取消点赞
     *
     * @param id
     * @param type
     * @param student_id
     * @return
     */
    @FormUrlEncoded
    @POST("school/evaluateAgreeOrNot.action")
    Call<BaseModel> evaluateAgreeOrNot(@Field("id") int id, @Field("type") String type, @Field("student_id") int student_id);

    /**
     * Takes the same seven parameters as school_new_list below but posts to
     * school/getSchoolListOnly.action. Because the signatures are identical, moving a caller
     * between the two endpoints only means changing the method name. lat and lng are boxed Floats:
     * null leaves location out, and a value is printed with Float.toString, so 39.9f goes out as
     * lat=39.9. areaid_2, sort_type and keyWord also disappear from the body when null.
     */
    @FormUrlEncoded
    @POST("school/getSchoolListOnly.action")
    Call<SchoolModel> school_new_list_version2(@Field("page") Integer page, @Field("rows") Integer rows, @Field("sort_type") Integer sort_type, @Field("lat") Float lat, @Field("lng") Float lng, @Field("areaid_2") Integer areaid_2, @Field("keyWord") String keyWord);

    /**
     * Paged school list against school/school_new_list.action, returning SchoolModel like its
     * getSchoolListOnly twin above. Every parameter is boxed, so even page and rows are dropped
     * when passed as null. Example: school_new_list(1, 10, 0, null, null, 110, null) posts
     * page=1&rows=10&sort_type=0&areaid_2=110, with the location and keyword fields left out.
     */
    @FormUrlEncoded
    @POST("school/school_new_list.action")
    Call<SchoolModel> school_new_list(@Field("page") Integer page, @Field("rows") Integer rows, @Field("sort_type") Integer sort_type, @Field("lat") Float lat, @Field("lng") Float lng, @Field("areaid_2") Integer areaid_2, @Field("keyWord") String keyWord);

    /**
     * 获取驾校信息
     */
    @FormUrlEncoded
    @POST("school/get_class.action")
    Call<ClassModel> get_class(@Field("class_id") String class_id);

    /**
     * 获取专题及其班型
     */
    @FormUrlEncoded
    @POST("school/getSpecialSubject.action")
    Call<ProjectModel> getSpecialSubject(@Field("id") int id);

    /**
     * 获取驾校最新详情
     */
    @FormUrlEncoded
    @POST("school/getSchoolDetailNew.action")
    Call<DrivingdetailsModel> get_schoolNewDetail(@Field("schoolId") int schoolId, @Field("student_id") Integer student_id);

    /**
     * 获取首页模拟考试的信息
     *
     * @param km_type
     * @param student_id
     * @param exam_type
     * @return
     */
    @FormUrlEncoded
    @POST("exercise/getEIds.action")
    Call<SimulationTestIdsModel> getEIds(@Field("km_type") int km_type, @Field("student_id") Integer student_id, @Field("exam_type") int exam_type);

    /**
     * 获取首页模拟考试的信息
     *
     * @param km_type
     * @param exam_type
     * @return
     */
    @FormUrlEncoded
    @POST("exercise/getEIds.action")
    Call<SimulationTestIdsModel> getEIdsTow(@Field("km_type") int km_type, @Field("exam_type") int exam_type);
    /**
     * 模拟考试获取题目信息
     *
     * @param ids
     * @param student_id
     * @return
     */
    @FormUrlEncoded
    @POST("exercise/get_exercise_by_ids.action")
    Call<TestQuestionsModel> getExerciseByIds(@Field("ids") String ids, @Field("student_id") String student_id);

    /**
     * Fetches question content for an ids string without any student_id. It mirrors
     * getExerciseByIds above for callers that have no student, and returns the same
     * TestQuestionsModel. ids is a single String, so any list of question ids has to be joined
     * into one value by the caller. Passing null drops the only field the request carries.
     */
    @FormUrlEncoded
    @POST(" exercise/get_exercise_by_ids.action")
    Call<TestQuestionsModel> getExerciseByIdsTow(@Field("ids") String ids);

    /**
     * 获取题目范围
     *
     * @param km_type
     * @return
     */
    @FormUrlEncoded
    @POST("exercise/get_exercise_range.action")
    Call<ExaminationModel> getExerciseRange(@Field("km_type") String km_type);

    /**
     * 提交成绩
     *
     * @param studentId
     * @return
     */
    @FormUrlEncoded
    @POST("exerciseResult/getExerciseRanking.action")
    Call<GradeRankingModel> getExerciseRanking(@Field("student_id") int studentId, @Field("kmType") int kmType, @Field("commitTime") int commitTime, @Field("exerciseScore") int exerciseScore);

    /**
     * 获取排行榜信息
     *
     * @param km_type
     * @param area_code
     * @return
     */
    @FormUrlEncoded
    @POST("exerciseResult/getExerciseRankingList.action")
    Call<RankingModel> getExerciseRankingList(@Field("kmType") int km_type, @Field("cityCode") int area_code);

    /**
     * 获取模拟考试历史结果列表
     *
     * @param studentId
     * @param kmType
     * @param page
     * @param rows
     * @return
     */
    @FormUrlEncoded
    @POST("exerciseResult/getExerciseResultPageList.action")
    Call<TestHistoryModel> getExerciseResultPageList(@Field("studentId") int studentId, @Field("kmType") int kmType, @Field("page") int page, @Field("rows") int rows);

    /**
     * 获取今日考试
     */
    @FormUrlEncoded
    @POST("exerciseResult/getExerciseResult.action")
    Call<ResponseBody> getExerciseResult(@Field("studentId") Integer studentId, @Field("km") Integer km);

    /**
     * 提交模拟考试结果
     *
     * @param studentId
     * @param kmType
     * @param commitTime
     * @param exerciseScore
     * @param usedTime
     * @param correctCount
     * @param errorCount
     * @param channel
     * @return
     */
    @FormUrlEncoded
    @POST("exerciseResult/saveExerciseResult.action")
    Call<BaseModel> saveExerciseResult(@Field("studentId") int studentId, @Field("kmType") int kmType, @Field("commitTime") int commitTime, @Field("exerciseScore") int exerciseScore, @Field("usedTime") String usedTime, @Field("correctCount") int correctCount, @Field("errorCount") int errorCount, @Field("channel") String channel);

    /**
     * 获取首页滚屏信息
     *
     * @return
     * @param school_id
     */
    @FormUrlEncoded
    @POST("schoolSpecial/index/getInfo.action")
    Call<SchoolZoneModel> getInfo(@Field("school_id") int school_id, @Field("student_id") int studentId);

    /**
     * 广告点击记录
     */
    @FormUrlEncoded
    @POST("schoolSpecial/index/clickGg.action")
    Call<ResponseBody> clickGg(@Field("school_id") int school_id, @Field("gg_id") int gg_id, @Field("student_id") int student_id);


    /**
     * 获取配置信息
     *
     * @param app_version
     * @return
     */
    @FormUrlEncoded
    @POST("exercise/getVersion.action")
    Call<MoniVersionModel> getVersion(@Field("app_version") int app_version);

    /**
     * 根据科目类型获取可训项目
     *
     * @param km_type
     * @return
     */
    @FormUrlEncoded
    @POST("exercise/getClazz.action")
    Call<ResponseBody> getClazz(@Field("km_type") int km_type);

    /**
     * 训练结果提交
     *
     * @param clazz_id
     * @param student_id
     * @param all_num
     * @param right_num
     * @return
     */
    @FormUrlEncoded
    @POST("exercise/clazzRecord.action")
    Call<ResponseBody> clazzRecord(@Field("clazz_id") int clazz_id, @Field("student_id") int student_id, @Field("all_num") int all_num, @Field("right_num") int right_num);


    /**
     * 分享获取积分
     *
     * @param share_id
     * @param time
     * @param url
     * @return
     */
    @FormUrlEncoded
    @POST("schoolSpecial/task/share.action")
    Call<ShareSuccessModel> share(@Field("share_id") int share_id, @Field("time") long time, @Field("url") String url, @Field("share_act") Integer share_act);

    /**
     * 添加用户反馈
     *
     * @param member_id
     * @param member_type
     * @param description
     * @return
     */
    @FormUrlEncoded
    @POST("student/createFeedback.action")
    Call<BaseModel> createFeedback(@Field("member_id") int member_id, @Field("member_type") int member_type, @Field("description") String description);


    /**
     * 版本检查更新
     *
     * @param version_name
     * @param version_type
     * @return
     */
    @FormUrlEncoded
    @POST("upgrade/getVersion.action")
    Call<VersionupdateModel> getVersionupdate(@Field("version_name") String version_name, @Field("version_type") String version_type);

    /**
     * 验证验证码
     *
     * @param key
     * @return
     */
    @FormUrlEncoded
    @POST("sms/validate.action")
    Call<ResponseBody> validate(@Field("key") String key);

    /**
     * 登录
     *
     * @param student_phone
     * @param student_password
     * @param device_type
     * @param device_token
     * @return
     */
    @FormUrlEncoded
    @POST("student_login/login.action")
    Call<LoginModel> login(@Field("student_phone") String student_phone, @Field("student_password") String student_password, @Field("device_type") int device_type, @Field("device_token") String device_token);

    /**
     * 登录
     *
     * @param student_phone
     * @param smsCode
     * @param device_type
     * @param device_token
     * @return
     */
    @FormUrlEncoded
    @POST("student_login/newLoginSubmit.action")
    Call<LoginModel> newLoginSubmit(@Field("student_phone") String student_phone, @Field("smsCode") String smsCode, @Field("device_type") int device_type, @Field("device_token") String device_token);

    /**
     * 登录的发送短信 (LoginActivity)
     */
    @FormUrlEncoded
    @POST("student_login/newLoginSendYZM.action")
    Call<ApplyModel> newLoginSendYZM(@Field("student_phone") String student_phone);

    /**
     * 注册的发送短信 (RegisterActivity)
     */
    @FormUrlEncoded
    @POST("sms/msgSend.action")
    Call<BaseModel> msgSend(@Field("student_phone") String student_phone, @Field("type") String type);

    /**
     * 注册 (RegisterActivity)
     */
    @FormUrlEncoded
    @POST("student_login/register.action")
    Call<RegisterModel> register(@Field("student_phone") String student_phone, @Field("student_password") String student_password, @Field("smsCode") String smsCode, @Field("referral_code") String referral_code);

    /**
     * 修改密码的发送短信 (PwdUpdateActivity)
     */
    @FormUrlEncoded
    @POST("sms/sendVerifyCode.action")
    Call<ApplyModel> sendVerifyCode(@Field("student_phone") String student_phone);

    /**
     * 短信验证码修改密码 (PwdUpdateActivity)
     */
    @FormUrlEncoded
    @POST("student_login/changePwd.action")
    Call<ApplyModel> changePwd(@Field("student_phone") String student_phone, @Field("smsCode") String smsCode, @Field("new_password") String new_password, @Field("authxcid") String authxcid);

    /**
     * 退出登录
     *
     * @return
     */
    @FormUrlEncoded
    @POST("student_login/logoutS.action")
    Call<BaseModel> logoutC(@Field("device_token") String device_token);

    /**
     * 注销登录
     *
     * @return
     */
    @FormUrlEncoded
    @POST("student_login/cancel.action")
    Call<BaseModel> cacelLogin(@Field("student_id") String student_id);


    /**
     * 根据驾校Id获取课程信息
     *
     * @param km_type
     * @param student_id
     * @return(标准考试严格,模拟考试随机)
     */
    @FormUrlEncoded
    @POST("exercise/getExerciseIds.action")
    Call<OrderPracticeIdsModel> getOrderPracticeIdIds(@Field("km_type") int km_type, @Field("exam_type") int exam_type, @Field("student_id") int student_id);

    /**
     * 根据驾校Id获取课程信息
     *
     * @param km_type
     * @return(标准考试严格,模拟考试随机)
     */
    @FormUrlEncoded
    @POST("exercise/getExerciseIds.action")
    Call<OrderPracticeIdsModel> getOrderPracticeIdIdsTow(@Field("km_type") int km_type, @Field("exam_type") int exam_type);

    /**
     * 获取模拟考试题目ids
     *
     * @param km_type
     * @param exam_type
     * @return
     */
    @FormUrlEncoded
    @POST("exercise/getExerciseIds.action")
    Call<SimulationTestIdsModel> getSimulationTestIdIds(@Field("km_type") int km_type, @Field("exam_type") int exam_type);

    /**
     * 根据驾校Id获取课程现获取(套餐版)
     *
     * @param km_type
     * @return(标准考试严格,模拟考试随机)
     */
    @FormUrlEncoded
    @POST("exercise/selectMealIds.action")
    Call<SimulationTestIdsModel> selectMealIds(@Field("type") int type, @Field("km_type") int km_type);

    /**
     * 学车状态获取（套餐版）
     *
     * @param student_id
     * @param km_type
     * @return
     */
    @FormUrlEncoded
    @POST("exercise/clazzAndState.action")
    Call<ResponseBody> clazzAndState(@Field("student_id") int student_id, @Field("km_type") int km_type);

    /**
     * 根据项目id获取题目ids（套餐版）
     *
     * @param clazz_id
     * @return
     */
    @FormUrlEncoded
    @POST("exercise/clazzTimu.action")
    Call<SimulationTestIdsModel> clazzTimu(@Field("clazz_id") int clazz_id);

    /**
     * 上传学车批次（套餐版）
     *
     * @param student_id
     * @param km_type
     * @return
     */
    @FormUrlEncoded
    @POST("exercise/upStudentMealState.action")
    Call<ResponseBody> upStudentMealState(@Field("student_id") int student_id, @Field("km_type") int km_type);


    /**
     * 获取学车状态（套餐版）
     *
     * @param student_id
     * @param km_type
     * @return
     */
    @FormUrlEncoded
    @POST("exercise/studentMealState.action")
    Call<ResponseBody> studentMealState(@Field("student_id") int student_id, @Field("km_type") int km_type);


    /**
     * 获取评价状态
     *
     * @param student_id
     * @return
     */
    @FormUrlEncoded
    @POST("bookCourseOnline/getIsComment.action")
    Call<MyPingjiaModel> getIsComment(@Field("studentId") Integer student_id);


    /**
     * 提交评价
     *
     * @param student_id
     * @param schoolId
     * @param cdss
     * @param jljx
     * @param lcty
     * @param content
     * @param tags
     * @param name
     * @return
     */
    @FormUrlEncoded
    @POST("evaluate/evaluate.action")
    Call<ResponseBody> evaluate(@Field("student_id") int student_id, @Field("schoolId") int schoolId, @Field("cdss") int cdss, @Field("jljx") int jljx, @Field("lcty") int lcty, @Field("content") String content, @Field("tags") String tags, @Field("name") String name);

    /**
     * 提交评价
     *
     * @param schoolId
     * @param cdss
     * @param jljx
     * @param lcty
     * @param content
     * @return
     */
    @FormUrlEncoded
    @POST("evaluate/evaluate.action")
    Call<ResponseBody> evaluate(@Field("schoolId") int schoolId, @Field("cdss") int cdss, @Field("jljx") int jljx, @Field("lcty") int lcty, @Field("content") String content, @Field("tags") String tags);

    /**
     * 我的评价
     *
     * @param student_id
     * @return
     */
    @FormUrlEncoded
    @POST("evaluate/myEvaluate.action")
    Call<ResponseBody> myEvaluate(@Field("student_id") int student_id);

    /**
     * 获取广告
     *
     * @param position_id
     * @return
     */
    @FormUrlEncoded
    @POST("student/getAds.action")
    Call<ResponseBody> getAd(@Field("position_id") int position_id);

    /**
     * 获取广告
     *
     * @param position_id
     * @return
     */
    @FormUrlEncoded
    @POST("student/getAds.action")
    Call<AdvertisingModel> getAds(@Field("position_id") int position_id);

    /**
     * 获取评论列表
     *
     * @param school_id
     * @param page
     * @param rows
     * @return
     */
    @FormUrlEncoded
    @POST("school/evaluateList.action")
    Call<EvaluateModel> getSchoolEvaluateList(@Field("school_id") int school_id, @Field("page") int page, @Field("rows") int rows);

    /**
     * 获取id获取评论列表
     *
     * @param coach_id
     * @param page
     * @param rows
     * @return
     */
    @FormUrlEncoded
    @POST("school/evaluateList.action")
    Call<EvaluateModel> getCoachEvaluateList(@Field("coach_id") int coach_id, @Field("page") int page, @Field("rows") int rows);

    /**
     * 评论列表
     *
     * @param schoolId
     * @param type
     * @param commentType
     * @param page
     * @param rows
     * @return
     */
    @FormUrlEncoded
    @POST("school/getCommentList.action")
    Call<PinglunModel> getCommentList(@Field("school_id") Integer schoolId, @Field("type") Integer type, @Field("commentType") Integer commentType, @Field("page") Integer page, @Field("rows") Integer rows);


    /**
     * 训练首页数据
     */
    @FormUrlEncoded
    @POST("findCpz/getAll.action")
    Call<ResponseBody> getAll(@Field("type") int type, @Field("page") int page, @Field("rows") int rows);

    /**
     * 训练首页数据
     */
    @FormUrlEncoded
    @POST("findCpz/getRecommend.action")
    Call<ResponseBody> getRecommend(@Field("type") int type);

    /**
     * 训练首页数据
     */
    @FormUrlEncoded
    @POST("findCpz/getLinked.action")
    Call<ResponseBody> getLinked(@Field("type") int type);

    /**
     * 获取练培到家
     */
    @FormUrlEncoded
    @POST("driverWith/getUrl.action")
    Call<ResponseBody> getUrl(@Field("type") int type);

    /**
     * 钱包支付
     */
    @FormUrlEncoded
    @POST("driverWith/payOrderByWallet.action")
    Call<ResponseBody> payOrderByWallet(@Field("order_sn") String order_sn, @Field("payPwd") String payPwd);


    /**
     * 获取完美考试地址
     */
    @FormUrlEncoded
    @POST("yuanbeiExercise/getYuanbeiUrl.action")
    Call<YuanbeiModel> getYuanbeiUrl(@Field("km") String km, @Field("carType") String carType, @Field("schoolid") String schoolid);


    /**
     * 获取问卷调查
     */
    @FormUrlEncoded
    @POST("bookCourseOnline/getIsQuestionnaire.action")
    Call<DiaochaModel> getIsQuestionnaire(@Field("student_id") int student_id);

    /**
     * 课程签到
     */
    @FormUrlEncoded
    @POST("bookCourseOnline/signMySchedule.action")
    Call<BaseModel> signMySchedule(@Field("student_id") int student_id, @Field("order_sn") String order_sn);

    /**
     * 绑定教练
     */
    @FormUrlEncoded
    @POST("bookCourseOnline/bangdingCoach.action")
    Call<BaseModel> bangdingCoach(@Field("student_id") int student_id, @Field("lesson_id") int lesson_id,@Field("coach_id") int coach_id,@Field("school_id") int school_id);


    /**
     * 评价课程
     */
    @FormUrlEncoded
    @POST("bookCourseOnline/evaluateMySchedule.action")
    Call<BaseModels> evaluateMySchedule(@Field("student_id") int student_id, @Field("order_sn") String order_sn, @Field("coach_id") int coach_id, @Field("description") String description, @Field("evaluate_score") String evaluate_score);

    /**
     * 查看课程评价
     */
    @FormUrlEncoded
    @POST("bookCourseOnline/readScheduleEvaluate.action")
    Call<CommentdetailsModel> readScheduleEvaluate(@Field("student_id") int student_id, @Field("order_sn") String order_sn);


    /**
     *  预约课程
     */
    @FormUrlEncoded
    @POST("bookCourseOnline/appointSchedule.action")
    Call<BaseModel> insertOrder(@Field("student_id") int student_id, @Field("schedule_course_id") int schedule_course_id, @Field("ordinary_or_preexam") int ordinary_or_preexam, @Field("from_lesson_id") int from_lesson_id);


    /**
     *  预约课程
     */
    @FormUrlEncoded
    @POST("schoolSpecial/yueke/yuyueSchedule.action")
    Call<ResponseBody> insertOrder(@Field("student_id") int student_id, @Field("schedule_course_id") int schedule_course_id, @Field("ordinary_or_preexam") int ordinary_or_preexam, @Field("from_lesson_id") int from_lesson_id, @Field("is_studentFreePay") int is_studentFreePay);

    /**
     *  预约课程
     */
    @FormUrlEncoded
    @POST("bookCourseOnline/iwantRegister.action")
    Call<BaseModel> IwantRegister(@Field("student_id") int student_id, @Field("schedule_course_id") int schedule_course_id, @Field("ordinary_or_preexam") int ordinary_or_preexam);


    /**
     *  获取排课列表
     */
    @FormUrlEncoded
    @POST("bookCourseOnline/getScheduleList.action")
    Call<HoursubscribeModel> getSchedule(@Field("student_id") int student_id, @Field("day") String yyy_mm_dd, @Field("selectedLessonId") int selectedLessonId);


    /**
     *  获取排课列表
     */
    @FormUrlEncoded
    @POST("bookCourseOnline/getScheduleList.action")
    Call<HoursubscribeModel> getScheduleNew(@Field("student_id") int student_id, @Field("day") String yyy_mm_dd, @Field("selectedLessonId") int selectedLessonId,@Field("getClosed") int getClosed);


    /**
     *  获取排课列表
     */
    @FormUrlEncoded
    @POST("bookCourseOnline/getScheduleList.action")
    Call<HoursubscribeModel> getShouSchedule(@Field("student_id") int student_id, @Field("day") String yyy_mm_dd);


    /**
     *  获取排课列表
     */
    @FormUrlEncoded
    @POST("bookCourseOnline/getScheduleList.action")
    Call<HoursubscribeModel> getShouScheduleNew(@Field("student_id") int student_id, @Field("day") String yyy_mm_dd,@Field("getClosed") int getClosed);



    /**
     *  我的课程列表
     */
    @FormUrlEncoded
    @POST("bookCourseOnline/mySchedule.action")
    Call<MyHoursubscribeModel> getMyOrder(@Field("student_id") int student_id, @Field("order_state") int order_state, @Field("page") int page, @Field("rows") int rows);
    /**
     * Shares its name with the bookCourseOnline/mySchedule call just above, but posts to
     * student_order/getMyOrder.action and returns a raw ResponseBody. Java tells the two apart
     * only by argument types: here page and rows are Strings, there they are ints. So
     * getMyOrder(42, 1, 1, 10) reaches mySchedule and is converted to MyHoursubscribeModel, while
     * getMyOrder(42, 1, "1", "10") reaches this path and returns the unparsed body.
     */
    @FormUrlEncoded
    @POST("student_order/getMyOrder.action")
    Call<ResponseBody> getMyOrder(@Field("student_id") int student_id, @Field("order_state") int order_state, @Field("page") String page, @Field("rows") String rows);

    /**
     *  我的课程列表
     */
    @FormUrlEncoded
    @POST("bookCourseOnline/mySchedule.action")
    Call<MyHoursubscribeModel> getShouMyOrder(@Field("student_id") int student_id, @Field("page") int page, @Field("rows") int rows);


    /**
     *  分享
     */
    @FormUrlEncoded
    @POST("schoolSpecial/task/shareYk.action")
    Call<ShareSuccessModel> shareYk(@Field("student_id") int student_id, @Field("share_id") int share_id, @Field("time") long time, @Field("url") String url, @Field("isPay") boolean isPay);

    /**
     *  分享
     */
    @FormUrlEncoded
    @POST("schoolSpecial/task/shareFxbm.action")
    Call<ShareSuccessModel> getShareBaoming(@Field("student_id") int student_id, @Field("share_id") int share_id, @Field("time") long time, @Field("url") String url);


    /**
     *  分享
     */
    @FormUrlEncoded
    @POST("schoolSpecial/task/shareMnks.action")
    Call<ShareSuccessModel> shareMnks(@Field("student_id") int student_id, @Field("share_id") int share_id, @Field("time") long time, @Field("url") String url);

    /**
     *  分享
     */
    @FormUrlEncoded
    @POST("schoolSpecial/task/shareKmMnks.action")
    Call<ShareSuccessModel> shareKmMnks(@Field("student_id") int student_id, @Field("bussiness_id") String bussiness_id, @Field("share_id") int share_id, @Field("time") long time, @Field("url") String url);

    /**
     *  预约课程抢购预热
     */
    @FormUrlEncoded
    @POST("schoolSpecial/yueke/getClassLessons.action")
    Call<ClassLessonModel> getClassLessons(@Field("id") int id);

    /**
     *  预约课程获取下节课
     */
    @FormUrlEncoded
    @POST("schoolSpecial/yueke/getNextLessons.action")
    Call<ClassLessonModel> getNextLessons(@Field("id") int id);

    /**
     *  预约课程预约红包的方法
     */
    @FormUrlEncoded
    @POST("schoolSpecial/yueke/getRedpacketList.action")
    Call<RedPacketModel> getRedpacketList(@Field("student_id") int student_id);

    /**
     *  进入支付的页面
     */
    @FormUrlEncoded
    @POST("schoolSpecial/yueke/getPayInfo.action")
    Call<PaymentModel> getPayInfo(@Field("student_id") int student_id, @Field("order_sns") String order_sns, @Field("type") int type);

    /**
     *  使用余额支付
     */
    @FormUrlEncoded
    @POST("schoolSpecial/yueke/payByWallet.action")
    Call<HoursModel> payByWallet(@Field("student_id") int student_id, @Field("order_sns") String order_sns, @Field("trade_type") int trade_type, @Field("trade_money") double trade_money);

    /**
     *  查看我的预约红包
     */
    @FormUrlEncoded
    @POST("schoolSpecial/yueke/lookForRedpacket.action")
    Call<ReservationSuccessModel> lookForRedpacket(@Field("order_sn") String order_sn);

    /**
     *  领取预约红包
     */
    @FormUrlEncoded
    @POST("schoolSpecial/yueke/receiveRedpacket.action")
    Call<GetRedPacketModel> receiveRedpacket(@Field("order_sn") String order_sn);

    /**
     * 确认课程
     */
    @FormUrlEncoded
    @POST("schoolSpecial/yueke/setLessonSubmit.action")
    Call<BaseModels> setLessonSubmit(@Field("lesson_state_str") String lesson_state_str);

    /**
     * 提交下一次的课程的时间
     */
    @FormUrlEncoded
    @POST("schoolSpecial/yueke/nextLessonSubmit.action")
    Call<BaseModels> nextLessonSubmit(@Field("lesson_id") int lesson_id);

    /**
     * 预约成功提交给服务器
     */
    @FormUrlEncoded
    @POST("schoolSpecial/yueke/appPaySuccess.action")
    Call<ResponseBody> appPaySuccess(@Field("order_sn") String order_sn, @Field("type") int type);

    /**
     * 查看可用余额的方法
     */
    @FormUrlEncoded
    @POST("schoolSpecial/bankList/getAvailablePredeposit.action")
    Call<ResponseBody> getAvailablePredeposit(@Field("studentId") int studentId);


    /**
     * 绑卡的方法
     */
    @FormUrlEncoded
    @POST("schoolSpecial/bankList/addBankCard.action")
    Call<HoursModel> addBankCard(@Field("member_id") int member_id, @Field("card_num") String card_num, @Field("bank_id") int bank_id, @Field("bank") String bank, @Field("id_card") String id_card, @Field("account_name") String account_name);

    /**
     * 解绑的方法
     */
    @FormUrlEncoded
    @POST("schoolSpecial/bankList/delBankCard.action")
    Call<HoursModel> delBankCard(@Field("member_id") int member_id, @Field("id") int id);


    /**
     * 是否已设置支付密码
     */
    @FormUrlEncoded
    @POST("schoolSpecial/bankList/havePayPwd.action")
    Call<HoursModel> havePayPwd(@Field("studentId") int studentId);

    /**
     * 发送短信验证码
     *
     * @param studentId
     * @param phone
     * @return
     */
    @FormUrlEncoded
    @POST("schoolSpecial/bankList/getCode.action")
    Call<HoursModel> getCode(@Field("studentId") int studentId, @Field("phone") String phone, @Field("validate") String validate);

    /**
     * 绑卡短信验证码
     *
     * @param studentId
     * @param phone
     * @return
     */
    @FormUrlEncoded
    @POST("schoolSpecial/bankList/checkCode.action")
    Call<HoursModel> checkCode(@Field("studentId") int studentId, @Field("phone") String phone, @Field("code") String code);


    /**
     * 设置支付密码
     *
     * @param studentId
     * @param payPwd
     * @return
     */
    @FormUrlEncoded
    @POST("schoolSpecial/bankList/insertPayPwdNew.action")
    Call<HoursModel> insertPayPwd(@Field("studentId") int studentId, @Field("payPwd") String payPwd);


    /**
     * 修改支付密码
     *
     * @param studentId
     * @param payPwd
     * @return
     */
    @FormUrlEncoded
    @POST("schoolSpecial/bankList/updatePayPwdNew.action")
    Call<HoursModel> updatePayPwd(@Field("studentId") int studentId, @Field("payPwd") String payPwd);


    /**
     * 校验支付密码
     *
     * @param studentId
     * @param payPwd
     * @return
     */
    @FormUrlEncoded
    @POST("schoolSpecial/bankList/queryPayPwdNew.action")
    Call<BaseModel> queryPayPwd(@Field("studentId") int studentId, @Field("payPwd") String payPwd);

    /**
     * 提取余额
     *
     * @param studentId
     * @param money
     * @param bankCardNum
     * @return
     */
    @FormUrlEncoded
    @POST("schoolSpecial/bankList/getWithdrawals.action")
    Call<HoursModel> getWithdrawals(@Field("studentId") int studentId, @Field("money") float money, @Field("user_bank_id") String bankCardNum);

    /**
     * 提现账户信息
     */
    @FormUrlEncoded
    @POST("studentCenter/getMyBankInfo.action")
    Call<AccountInformationModel> getMyBankInfo(@Field("member_id") int member_id, @Field("member_type") int member_type);

    /**
     * 提交提现申请
     */
    @FormUrlEncoded
    @POST("studentCenter/submitWithdrawOrder.action")
    Call<ApplyModel> submitWithdrawOrder(@Field("member_id") int member_id, @Field("member_type") int member_type, @Field("money") String money, @Field("card_num") String card_num, @Field("bank") String bank, @Field("branch") String branch, @Field("account_name") String account_name);

    /**
     * 钱包充值：生成充值订单
     */
    @FormUrlEncoded
    @POST("studentCenter/createChargeOrder.action")
    Call<HoursModel> createChargeOrder(@Field("student_id") int student_id, @Field("money") String money);


    /**
     * 获取银行卡列表
     *
     * @param studentId
     * @return
     */
    @FormUrlEncoded
    @POST("schoolSpecial/bankList/getUserBankList.action")
    Call<ResponseBody> getUserBankList(@Field("studentId") int studentId);


    /**
     * 获取银行卡列表
     *
     * @param studentId
     * @return
     */
    @FormUrlEncoded
    @POST("schoolSpecial/bankList/getBankList.action")
    Call<ResponseBody> getBankList(@Field("studentId") int studentId);

    /**
     * 查看余额列表
     *
     * @param studentId
     * @param page
     * @return
     */
    @FormUrlEncoded
    @POST("schoolSpecial/bankList/getBalanceDetailed.action")
    Call<TouchBalanceModel> getBalanceDetailed(@Field("studentId") int studentId, @Field("page") int page);

    /**
     * 取消登陆
     *
     * @param device_token
     * @return
     */
    @FormUrlEncoded
    @POST("schoolSpecial/school_login/closeLogin.action")
    Call<HoursModel> logouts(@Field("device_token") String device_token);

    /**
     * 设置密码
     *
     * @param student_phone
     * @param smsCode
     * @return
     */
    @FormUrlEncoded
    @POST("schoolSpecial/school_login/setting_password.action")
    Call<LoginModel> setting_password(@Field("student_phone") String student_phone, @Field("new_password") String password,
                                      @Field("smsCode") String smsCode, @Field("identity_value") String identity_value);


    /**
     * 密码登录
     *
     * @param student_phone
     * @param student_password
     * @return
     */
    @FormUrlEncoded
    @POST("schoolSpecial/school_login/login.action")
    Call<LoginModel> school_login(@Field("student_phone") String student_phone, @Field("student_password") String student_password, @Field("device_token") String device_token);

    /**
     * 密码登录
     *
     * @param student_phone
     * @param student_password
     * @return
     */
    @FormUrlEncoded
    @POST("schoolSpecial/school_login/login.action")
    Call<LoginModel> viplogin(@Field("student_phone") String student_phone, @Field("student_password") String student_password, @Field("device_token") String device_token);

    /**
     * 快捷登录
     *
     * @param token
     * @param device_token
     * @return
     */
    @FormUrlEncoded
    @POST("schoolSpecial/school_login/quickLogin.action")
    Call<LoginModel> quickLogin(@Field("token") String token, @Field("device_token") String device_token);

    /**
     * 忘记密码的修改密码
     *
     * @param student_phone
     * @param new_password
     * @return
     */
    @FormUrlEncoded
    @POST("schoolSpecial/school_login/change_password.action")
    Call<SendMsgModel> vipChange_password(@Field("student_phone") String student_phone, @Field("new_password") String new_password, @Field("smsCode") String smsCode, @Field("identity_value") String identity_value);


    /**
     * 忘记密码的发送短信
     *
     * @param student_phone
     * @param validate
     * @return
     */
    @FormUrlEncoded
    @POST("schoolSpecial/school_login/newLoginSendYZM.action")
    Call<SendMsgModel> vipLoginSendYZM(@Field("student_phone") String student_phone, @Field("validate") String validate);

    /**
     * 预约课程
     */
    @FormUrlEncoded
    @POST("schoolSpecial/yueke/yuyueSchedule.action")
    Call<ResponseBody> vipInsertOrder(@Field("student_id") int student_id, @Field("schedule_course_id") int schedule_course_id, @Field("ordinary_or_preexam") int ordinary_or_preexam, @Field("from_lesson_id") int from_lesson_id, @Field("is_studentFreePay") int is_studentFreePay);

    /**
     * 我的课程列表撤销预约
     */
    @FormUrlEncoded
    @POST("schoolSpecial/yueke/cancelMyYuyue.action")
    Call<HoursModel> vipQuitMyOrder(@Field("student_id") int student_id, @Field("order_sn") String order_sn);

    /**
     * 我的课程列表撤销预约
     */
    @FormUrlEncoded
    @POST("schoolSpecial/yueke/cancelMyYuyue.action")
    Call<HoursModel> quitMyOrders(@Field("student_id") int student_id, @Field("order_sn") String order_sn);
    /**
     * Posts student_id and order_sn to student_order/quitMyOrder.action and returns the raw body.
     * quitMyOrders and vipQuitMyOrder, just above, post the same two fields to
     * schoolSpecial/yueke/cancelMyYuyue.action and map the reply to HoursModel. All three take
     * (int, String), so the method name alone picks the endpoint: quitMyOrder(42, "A1") and
     * quitMyOrders(42, "A1") send identical bodies to different paths.
     */
    @FormUrlEncoded
    @POST("student_order/quitMyOrder.action")
    Call<ResponseBody> quitMyOrder(@Field("student_id") int student_id, @Field("order_sn") String order_sn);

    /**
     * android客户端修改密码
     */
    @FormUrlEncoded
    @POST("schoolSpecial/school_login/modifyPassWord.action")
    Call<HoursModel> vipqueryIndexPage(@Field("student_phone") String student_phone, @Field("new_password") String password, @Field("student_password") String oldPassword);

    /**
     * 查看红包
     */
    @FormUrlEncoded
    @POST("schoolSpecial/task/getShareRedpacketList.action")
    Call<ShareRedPacketModel> getShareRedpacketList(@Field("student_id") int student_id, @Field("type") int type);

    /**
     * 分享后点击查看红包使用的api
     */
    @FormUrlEncoded
    @POST("schoolSpecial/task/receiveShareRedpacket.action")
    Call<BaseModels> receiveShareRedpacket(@Field("student_id") int student_id, @Field("packet_id") int packet_id);

    /**
     * 获取新人礼包按钮显示
     */
    @FormUrlEncoded
    @POST("schoolSpecial/task/newUserGift.action")
    Call<BaseModels> getNewGift(@Field("student_id") int student_id);

    /**
     * 拉新分享使用
     */
    @FormUrlEncoded
    @POST("schoolSpecial/task/shareAPPTask.action")
    Call<ResponseBody> doShareTask(@Field("student_id") int student_id);


    /**
     * 获取分享信息
     */
    @FormUrlEncoded
    @POST("schoolSpecial/task/getShareInfo.action")
    Call<ResponseBody> getShareInfo(@Field("student_id") int studentId, @Field("share_id") int share_id, @Field("school_id") int school_id, @Field("order_sn") String order_sns, @Field("stage") String category, @Field("coachId") Integer coachId);

    /**
     * 获取练习成绩的分享信息
     */
    @FormUrlEncoded
    @POST("schoolSpecial/task/getShareInfo.action")
    Call<ResponseBody> getShareInfoPractice(@Field("student_id") int student_id, @Field("share_id") int share_id, @Field("school_id") int school_id, @Field("score") int score);

    /**
     * 获取支付的相关信息
     *
     * @return
     */
    @FormUrlEncoded
    @POST("schoolSpecial/studentCenter/getStudentVipOrderInfo.action")
    Call<PaymentModel> getStudentVipOrderInfo(@Field("student_id") int student_id);

    /**
     * Reads VIP data from student/vip/getStudentVipInfo.action into HuiyuanModel, posting only
     * student_id, which is always sent as a primitive. getStudentVipOrderInfo above also posts
     * student_id, but to a schoolSpecial path, and maps to PaymentModel. studentVipCancel,
     * declared next, is keyed by order_sn alone, so that request carries no student id in its form
     * body.
     */
    @FormUrlEncoded
    @POST("student/vip/getStudentVipInfo.action")
    Call<HuiyuanModel> getStudentVipInfo(@Field("student_id") int student_id);

    /**
     * 取消VIP
     */
    @FormUrlEncoded
    @POST("student/vip/studentVipCancel.action")
    Call<ResponseBody> studentVipCancel(@Field("order_sn") String order_sn);


    /**
     * 获取分享的内容
     */
    @FormUrlEncoded
    @POST("schoolSpecial/studentCenter/getShareContent.action")
    Call<ShareDataModel> getShareData(@Field("schoolId") int schoolId);


    /**
     * 获取分享的内容
     */
    @FormUrlEncoded
    @POST("studentCenter/getShareUrl.action")
    Call<ShareDataModel> getStudentShare(@Field("schoolId") String schoolId);

    /**
     * 获取任务清单
     */
    @FormUrlEncoded
    @POST("schoolSpecial/task/getTaskByStudentId.action")
    Call<TaskList> getTaskList(@Field("student_id") int student_id);

    /**
     * 获取个人信息
     */
    @FormUrlEncoded
    @POST("schoolSpecial/studentCenter/getMyDetail.action")
    Call<UserInformation> getMyDetail(@Field("student_id") int student_id);

    /**
     * 获取个人信息（旧版资料页）
     */
    @FormUrlEncoded
    @POST("studentCenter/getMyDetail.action")
    Call<MyInformationModel> getMyInformation(@Field("student_id") int student_id);

    /**
     * 更新头像地址
     */
    @FormUrlEncoded
    @POST("schoolSpecial/studentCenter/changeStudentSysImage.action")
    Call<BaseModel> changeStudentSysImage(@Field("image") String headUrl);

    /**
     * 上传头像的API
     */
    @Multipart
    @POST("studentCenter/setStudentImage.action")
    Call<ResponseBody> setStudentImage(@Part("student_id") RequestBody user_id,
                                       @Part("file\"; filename=\"head.jpg") RequestBody file);


    /**
     * 更新详细资料的API
     */
    @FormUrlEncoded
    @POST("studentCenter/updateMyDetail.action")
    Call<ResponseBody> updateMyDetail(@Field("student_id") int student_id, @Field("student_name") String student_name, @Field("true_name") String true_name, @Field("student_email") String student_email, @Field("student_qq") String student_qq, @Field("identity_type") int identity_type, @Field("identity_value") String identity_value, @Field("areaid_1") String areaid_1, @Field("areaid_2") String areaid_2, @Field("areaid_3") String areaid_3);


    /**
     * 更新详细资料的API
     */
    @FormUrlEncoded
    @POST("schoolSpecial/studentCenter/updateMyDetail.action")
    Call<ResponseBody> updateMyDetailNew(@Field("student_id") int student_id, @Field("student_name") String student_name, @Field("student_sex") Integer student_sex, @Field("occupation") String occupation, @Field("birthday") String birthday, @Field("marriage") Integer marriage,@Field("loves") String loves);

    /**
     * 客服电话的相关信息
     *
     * @return
     */
    @FormUrlEncoded
    @POST("schoolSpecial/studentCenter/getCustomService.action")
    Call<ResponseBody> getCustomService(@Field("id") int id);


    /**
     * 添加留言的相关信息
     *
     * @return
     */
    @FormUrlEncoded
    @POST("schoolSpecial/studentCenter/liuyan.action")
    Call<HoursModel> liuyan(@Field("school_id") int school_id, @Field("student_id") int student_id, @Field("content") String content);


    /**
     * 获取默认的头像
     *
     * @return
     */
    @FormUrlEncoded
    @POST("student/getStudentHeadImages.action")
    Call<SysImageModel> getStudentHeadImages(@Field("studentId") Integer studentId);

    /**
     * 获取我的消息
     *
     * @return
     */
    @FormUrlEncoded
    @POST("umengMessage/getMyMessage.action")
    Call<ResponseBody> getMyMessage(@Field("user_id") int user_id, @Field("user_type") int user_type, @Field("page") int page, @Field("rows") int rows);

    /**
     * 已读或删除
     *
     * @return
     */
    @FormUrlEncoded
    @POST("umengMessage/readOrDeleteMessage.action")
    Call<MessageModel> readOrDeleteMessage(@Field("user_id") int user_id, @Field("user_type") int user_type, @Field("ids") String ids, @Field("state") int state);


    /**
     * 系统广告
     *
     * @return
     */
    @FormUrlEncoded
    @POST("schoolSpecial/advertisement/getAdvertisement.action")
    Call<BannerModel> getBannerList(@Field("positionId") Integer positionId, @Field("studentId") Integer studentId, @Field("cityId") Integer cityId, @Field("lognState") int logonState, @Field("Rows") int Rows);


    /**
     * 三方广告
     *
     * @return
     */
    @FormUrlEncoded
    @POST("adThird/getAdThirdList.action")
    Call<AdThirdModel> getAdThirdList(@Field("sid") int sid);

    /**
     * 三方广告
     *
     * @return
     */
    @FormUrlEncoded
    @POST("adThird/updateShowNumAndClickNum.action")
    Call<BaseModel> updateShowNumAndClickNum(@Field("adThirdId") Long adThirdId, @Field("is_click") int is_click);

    /**
     * 相关资讯
     *
     * @return
     */
    @FormUrlEncoded
    @POST("fours/getNews.action")
    Call<GetNewsModel> getNews(@Field("level") String level, @Field("brand") String brand, @Field("range_id") Integer range_id, @Field("areaid_2") Integer areaid_2, @Field("page") int page, @Field("rows") int rows);

    /**
     * 公司详情
     *
     * @return
     */
    @FormUrlEncoded
    @POST("fours/companyDetail.action")
    Call<CompanyDetailModel> companyDetail(@Field("company_id") Integer company_id);


    /**
     * 积分增加项列表
     *
     * @return
     */

    @FormUrlEncoded
    @POST("schoolSpecial/jf/getScoreChangeTotal.action")
    Call<GetScoreChangeModel> getScoreChangeTotal(@Field("score_id") int scoreId, @Field("page") int page, @Field("rows") int rows);


    /**
     * 获取可用的积分
     *
     * @return
     */
    @FormUrlEncoded
    @POST("schoolSpecial/jf/getScoreTotal.action")
    Call<GetScoreTotalModel> getScoreTotal(@Field("score") String score);


    /**
     * 获取积分商城的地址
     *
     * @return
     */
    @FormUrlEncoded
    @POST("schoolSpecial/jf/getMallUrl.action")
    Call<GetShopAdress> getShopAdress(@Field("type") int type);

    /**
     * 积分商城订单钱包支付
     *
     * @return
     */
    @FormUrlEncoded
    @POST("schoolSpecial/jf/payOrderByWallet.action")
    Call<BaseModels> payOrderByWallet(@Field("studentId") int studentId, @Field("payPwd") String payPwd, @Field("order_sn") String order_sn);


    /**
     * 获取分享二维码
     *
     * @return
     */
    @FormUrlEncoded
    @POST("schoolSpecial/index/getShareQRCode.action")
    Call<ResponseBody> getShareQRCode(@Field("school_id") int school_id, @Field("class_id") int class_id, @Field("school_name") String school_id_title, @Field("class_name") String class_id_title, @Field("price") String price, @Field("market_price") String market_price);


    /**
     * 获取分享班型详情
     *
     * @return
     */
    @FormUrlEncoded
    @POST("schoolSpecial/index/getShareClassDetailId.action")
    Call<ShareDetailModel> getShareClassDetailId(@Field("school_id") int school_id, @Field("class_id") int class_id);


    /**
     * 获取分享图片
     *
     * @return
     */
    @FormUrlEncoded
    @POST("schoolSpecial/index/getShareFriendImg.action")
    Call<ShareImageModel> getShareFriendImg(@Field("school_id") int school_id);


    /**
     * 分享班型通知
     *
     * @return
     */
    @FormUrlEncoded
    @POST("schoolSpecial/index/shareClassNotify.action")
    Call<BaseModel> shareClassNotify(@Field("school_id") int school_id, @Field("class_id") int class_id, @Field("only_mark") String only_mark);


    /**
     * 我的分享订单
     *
     * @return
     */
    @FormUrlEncoded
    @POST("schoolSpecial/index/myShareClassOrder.action")
    Call<MyShareModel> myShareClassOrder(@Field("page") int page, @Field("rows") int rows);


    /**
     * 我的分享订单
     *
     * @return
     */
    @FormUrlEncoded
    @POST("schoolSpecial/index/myShareClassOrderNew.action")
    Call<MyShareModel> myShareClassOrderNew(@Field("page") int page, @Field("rows") int rows, @Field("reward_state") int reward_state);

    /**
     * 新分享链接，分享赚积分
     *
     * @return
     */
    @FormUrlEncoded
    @POST("schoolSpecial/index/myShareClassOrderNewThree.action")
    Call<ShareClassOrderModel> myShareClassOrderNewThree(@Field("type") Integer type, @Field("school_id") Integer school_id);

    /**
     * 新分享链接，分享赚积分
     *
     * @return
     */
    @FormUrlEncoded
    @POST("schoolSpecial/index/myShareClassOrderNewThreeLiulan.action")
    Call<ShareLiulanModel> myShareClassOrderNewThreeLiulan(@Field("page") int page, @Field("rows") int rows, @Field("sort_type") int sort_type, @Field("type") Integer type);

    /**
     * 新分享链接，分享赚积分
     *
     * @return
     */
    @FormUrlEncoded
    @POST("schoolSpecial/index/myShareClassOrderNewThreeLiulanRecord.action")
    Call<ShareLiulanRecordModel> myShareClassOrderNewThreeLiulanRecord(@Field("bm_student_id") Long bm_student_id, @Field("type") Integer type);

    /**
     * 分享报名订单
     *
     * @return
     */
    @FormUrlEncoded
    @POST("schoolSpecial/studentCenter/getShareEnrollOrder.action")
    Call<ShareEnrollOrder> getShareEnrollOrder(@Field("order_state") int order_state, @Field("page") int page, @Field("rows") int rows);


    /**
     * 分页获取分享订单
     *
     * @return
     */
    @FormUrlEncoded
    @POST("schoolSpecial/index/pageMyShareClassOrderNewThree.action")
    Call<ShareClassOrderModel> myShareClassOrderNewThreePage(@Field("pageNum") int pageNum, @Field("pageSize") int pageSize, @Field("school_id") Integer school_id);

    /**
     * 获取登陆的slideToken
     *
     * @return
     */
    @FormUrlEncoded
    @POST("sms/getLoginSlideToken.action")
    Call<LoginSlideTokenModel> getLoginSlideToken(@Field("student_phone") String student_phone);


    /**
     * 验证登陆的slideToken
     *
     * @return
     */
    @FormUrlEncoded
    @POST("student_login/validateLoginSlideToken.action")
    Call<BaseModel> validateLoginSlideToken(@Field("student_phone") String student_phone, @Field("token") String token);


    /**
     * 闪验登陆
     *
     * @return
     */
    @FormUrlEncoded
    @POST("student_login/flashMobileLogin.action")
    Call<LoginModel> flashMobileLogin(@Field("token") String token, @Field("device_type") int device_type, @Field("device_token") String device_token);

    /**
     * 根据不同来源获取指定题目（不支持随机出题）
     *
     * @param from_type
     * @param studentId
     * @return
     */
    @FormUrlEncoded
    @POST("studentExercise/myIds.action")
    Call<MyIdsModel> myIds(@Field("from_type") int from_type, @Field("student_id") int studentId);

    /**
     * 错题和收藏点击题目后的操作
     *
     * @param from_type
     * @param studentId
     * @param exercise_id
     * @return
     */
    @FormUrlEncoded
    @POST("studentExercise/myExerciseDeal.action")
    Call<BaseModel> myExerciseDeal(@Field("from_type") int from_type, @Field("student_id") int studentId, @Field("exercise_id") int exercise_id);

    /**
     * Posts an optional student_id to schoolSpecial/task/getStage.action and returns the body
     * unconverted. student_id is a boxed Integer, so passing null leaves the form body with no
     * fields at all. No model type is declared for the reply, so the caller is responsible for
     * reading and parsing it.
     */
    @FormUrlEncoded
    @POST("schoolSpecial/task/getStage.action")
    Call<ResponseBody> getStage(@Field("student_id") Integer student_id);

    /**
     * Has the same shape as getStage: one boxed Integer id, dropped when null, posted to
     * schoolSpecial/task/getAmusement.action, with the reply left as a raw ResponseBody. Its field
     * is named id rather than student_id, so the caller supplies an identifier of its own choosing
     * instead of the student's id.
     */
    @FormUrlEncoded
    @POST("schoolSpecial/task/getAmusement.action")
    Call<ResponseBody> getAmusement(@Field("id") Integer id);

    /**
     * 驾校报名信息
     *
     * @param phone
     * @param name
     * @param smsCode
     * @param schoolId
     * @param areaId
     * @param address
     * @return
     */

    @FormUrlEncoded
    @POST("school/selectSchoolForMe.action")
    Call<ResponseBody> selectSchoolForMe(@Field("phone") String phone, @Field("name") String name,
                                         @Field("smsCode") String smsCode, @Field("schoolId") int schoolId, @Field("areaid_2") int areaId, @Field("address") String address);


    /**
     * 驾校报名信息
     *
     * @param phone
     * @param name
     * @param smsCode
     * @param areaId
     * @param address
     * @return
     */

    @FormUrlEncoded
    @POST("school/selectSchoolForMe.action")
    Call<ResponseBody> selectSchoolForMe(@Field("phone") String phone, @Field("name") String name,
                                         @Field("smsCode") String smsCode, @Field("areaid_2") int areaId, @Field("address") String address, @Field("class_type") String class_type);

    /**
     * 驾校报名信息验证码
     *
     * @param phone
     * @return
     */

    @FormUrlEncoded
    @POST("school/selectSchoolForMeSendYZM.action")
    Call<ResponseBody> selectSchoolForMeSendYZM(@Field("phone") String phone, @Field("validate") String validate);

    /**
     * 浏览广告
     *
     * @param student_id
     * @param bussiness_id
     * @return
     */
    @FormUrlEncoded
    @POST("schoolSpecial/task/vistAdvert.action")
    Call<ResponseBody> visitADs(@Field("student_id") int student_id, @Field("bussiness_id") String bussiness_id);


    /**
     * 预约试驾
     *
     * @param newsId
     * @param name
     * @param phone
     * @param testdriverTime
     * @param carId
     * @return
     */
    @FormUrlEncoded
    @POST("fours/yuyueTestDriver.action")
    Call<ResponseBody> yuyueTestDriver(@Field("news_id") Integer newsId, @Field("name") String name, @Field("phone") String phone, @Field("testdriver_time") String testdriverTime, @Field("car_id") Integer carId);


    /**
     * 记录看到的信息
     *
     * @param newsId
     * @param student_id
     * @param visitLength
     * @return
     */
    @FormUrlEncoded
    @POST("fours/recordVisit.action")
    Call<ResponseBody> recordVisit(@Field("news_id") Integer newsId, @Field("student_id") Integer student_id, @Field("visit_length") Integer visitLength);

    /**
     * 获取条件参数
     *
     * @param news_id
     * @return
     */
    @FormUrlEncoded
    @POST("fours/getparams.action")
    Call<ResponseBody> getparams(@Field("news_id") Integer news_id);

    /**
     * 获取驾车日记的配置
     *
     * @return
     */

    @FormUrlEncoded
    @POST("drivingSchedule/getDriveScheduleDetail.action")
    Call<ResponseBody> getDriveScheduleDetail(@Field("student_id") int student_id);

    /**
     * 获取更多列表
     *
     * @return
     */

    @FormUrlEncoded
    @POST("fours/getoptions.action")
    Call<StaffNewsModel> getoptions(@Field("id") String id);

    /**
     * 获取更多列表
     *
     * @return
     */
    @FormUrlEncoded
    @POST("fours/staffNews.action")
    Call<GetNewsModel> staffNews(@Field("staff_id") Integer staff_id, @Field("page") Integer page, @Field("rows") Integer rows);


    /**
     * 违章查询
     *
     * @param studentPhone
     * @param studentId
     * @param nameKey
     * @return
     */
    @FormUrlEncoded
    @POST("tracfficViolation/queryIndexPage.action")
    Call<ViolationQueryModel> queryIndexPage(@Field("studentPhone") String studentPhone, @Field("studentId") int studentId, @Field("name") String nameKey);

    /**
     * 违章查询
     *
     * @param studentPhone
     * @return
     */
    @FormUrlEncoded
    @POST("tracfficViolation/queryIndexPage.action")
    Call<ViolationQueryModel> queryIndexPageTow(@Field("studentPhone") String studentPhone);

    /**
     * 获取驾车指数列表
     */


    @FormUrlEncoded
    @POST("drivingSchedule/dynamicDataInMine.action")
    Call<DynamicDataModel> dynamicDataInMine(@Field("student_id") int student_id);

    /**
     * 订单评价
     */


    @FormUrlEncoded
    @POST("student_order/myOrderEvaluate.action")
    Call<BaseModel> myOrderEvaluate(@Field("order_sn") String order_sn, @Field("student_id") int student_id, @Field("school_id") int school_id, @Field("coach_id") int coach_id, @Field("description") String description, @Field("evaluate_score") float evaluate_score, @Field("is_anonymous") int is_anonymous);

    /**
     * 分期支付下单
     */
    @FormUrlEncoded
    @POST("dlPay/YiPayInstallment.action")
    Call<YifubaoMOdel> createYiOrder3(@Field("student_id") int student_id, @Field("orderType") String orderType);


    /**
     * Posts four String fields to yiPay/createYiOrder.action and returns the raw body. orderAmount
     * is a String, so the caller controls its formatting: passing "199.00" sends exactly that
     * text, whereas a float would print as 199.0. Any argument passed as null is left out of the
     * body. createYiOrder3 above posts only student_id and orderType to
     * dlPay/YiPayInstallment.action and maps the reply to YifubaoMOdel.
     */
    @FormUrlEncoded
    @POST("yiPay/createYiOrder.action")
    Call<ResponseBody> createYiOrder(@Field("outOrderNo") String outOrderNo, @Field("creditInstallment") String creditInstallment,@Field("orderType") String orderType,@Field("orderAmount") String orderAmount);


    /**
     * 三方广告访问
     */

    @FormUrlEncoded
    @POST("schoolSpecial/advertisement/addAdModuleClick.action")
    Call<ClickAdModel> addAdModuleClick(@Field("type") Integer type, @Field("am_id") Integer am_id, @Field("am_name") String am_name, @Field("position_id") Integer position_id, @Field("school_id") Integer school_id, @Field("areaid_2") Integer areaid_2);

    /**
     * 上传学车进度记录
     */


    @FormUrlEncoded
    @POST("drivingSchedule/drivingScheduleRecord.action")
    Call<ResponseBody> drivingScheduleRecord(@Field("student_id") int student_id, @Field("km") int km, @Field("type") int type, @Field("file") File file);

    /**
     * 提醒教练开始上课
     */


    @FormUrlEncoded
    @POST("push/remindCoachStartLesson.action")
    Call<BaseModel> remindCoachStartLesson(@Field("coach_id") int coach_id, @Field("timeInMilli") String timeInMilli);

    /**
     * 保险套餐
     */


    @FormUrlEncoded
    @POST("schoolSpecial/insuranceMeal/createMeal.action")
    Call<ResponseBody> createMeal(@Field("user_name") String user_name, @Field("user_phone") String user_phone, @Field("user_idcard") String user_idcard, @Field("config_id") int config_id);

    /**
     * 保险套餐
     */


    @FormUrlEncoded
    @POST("schoolSpecial/insuranceMeal/getMealConfig.action")
    Call<ResponseBody> getMealConfig(@Field("areaid_2") int areaid_2, @Field("school_id") Integer school_id);

    /**
     * 我的保险套餐
     */
    @FormUrlEncoded
    @POST("schoolSpecial/insuranceMeal/getMyMeal.action")
    Call<ResponseBody> getMyMeal(@Field("id") int id);

    /**
     * 保险套餐
     */


    @FormUrlEncoded
    @POST("schoolSpecial/insuranceMeal/payOrderByWallet.action")
    Call<ResponseBody> MealPayOrderByWallet(@Field("order_sn") String order_sn, @Field("payPwd") String payPwd);

    /**
     * 保险套餐
     */


    @FormUrlEncoded
    @POST("schoolSpecial/insuranceMeal/cancelOrder.action")
    Call<ResponseBody> cancelOrder(@Field("order_sn") String order_sn);


    /**
     * 取消投诉
     */


    @FormUrlEncoded
    @POST("student_order/cancleComplain.action")
    Call<ResponseBody> cancleComplain(@Field("order_sn") String order_sn);

    /**
     * 查看投诉
     */


    @FormUrlEncoded
    @POST("student_order/displayComplain.action")
    Call<ResponseBody> displayComplain(@Field("order_sn") int order_sn);
    /**
     * Loads complaint data for one order into ComplainModel, posting order_sn as a String together
     * with student_id, which is a primitive and always present. Example: getComplainStudent("A1",
     * 42) posts order_sn=A1&student_id=42 to student_order/getComplainStudent.action. subComplain
     * and cancleComplain also take order_sn as a String, so the same order number value can be
     * passed to all three.
     */
    @FormUrlEncoded
    @POST("student_order/getComplainStudent.action")
    Call<ComplainModel> getComplainStudent(@Field("order_sn") String order_sn, @Field("student_id") int student_id);

    /**
     * 确定付款
     */


    @FormUrlEncoded
    @POST("student_order/confirmPay.action")
    Call<BaseModel> confirmPay(@Field("order_sn") String order_sn);

    /**
     * 获取驾校订单
     */
    @FormUrlEncoded
    @POST("student_order/getSchoolOrder.action")
    Call<MySchoolAppointModel> getSchoolOrder(@Field("student_id") int student_id);

    /**
     * 取消驾校订单 (MySchoolAppointActivity calls it; the path follows getSchoolOrder's)
     */
    @FormUrlEncoded
    @POST("student_order/CancelRegistration.action")
    Call<ApplyModel> CancelRegistration(@Field("order_sn") String order_sn);


    /**
     * 查询银行卡信息
     */
    @FormUrlEncoded
    @POST("schoolSpecial/insurance/queryBankCardInfo.action")
    Call<ResponseBody> queryBankCardInfo(@Field("bank_card") String bank_card, @Field("identity_value") String identity_value);


    /**
     * 提交理赔
     */
    @FormUrlEncoded
    @POST("schoolSpecial/insurance/claimsSubmit.action")
    Call<BaseModels> claimSubmit(@Field("full_name") String full_name, @Field("phone") String phone, @Field("insurance_number") String insurance_number, @Field("idCardP") String idCardP, @Field("idCardB") String idCardB, @Field("bankCard") String bankCard, @Field("data") String data, @Field("bank") String bank, @Field("bank_no") String bank_no, @Field("place") String place, @Field("idCard") String idCard, @Field("open_bank") String open_bank, @Field("claim_remark") String claim_remark);

    /**
     * 删除理赔
     */
    @FormUrlEncoded
    @POST("schoolSpecial/insurance/delMyClaim.action")
    Call<BaseModels> delMyClaim(@Field("id") int id);


    /**
     * 我的保单
     */
    @FormUrlEncoded
    @POST("schoolSpecial/insurance/getMyPolicy.action")
    Call<MyBaoxianModel> getMyPolicy(@Field("student_id") int student_id);


    /**
     * 我的意外险保单
     */
    @FormUrlEncoded
    @POST("schoolSpecial/insurance/getMyAccidentPolicy.action")
    Call<MyYiwaiModel> getMyAccidentPolicy(@Field("student_id") int student_id);
    /**
     * 我的理赔
     */
    @FormUrlEncoded
    @POST("schoolSpecial/insurance/getMyClaimNew.action")
    Call<MyLiPeiModel> getMyClaim(@Field("student_id") int student_id);


    /**
     * 获取学员信息
     */
    @FormUrlEncoded
    @POST("student/getStudent.action")
    Call<StudentModel> getStudentInf(@Field("student_id") int student_id);

    /**
     * 更新订单
     */
    @FormUrlEncoded
    @POST("student/updateOrder.action")
    Call<ResponseBody> updateOder(@Field("order_id") int order_id, @Field("deal_type") int deal_type);

    /**
     * 提交报名订单
     */
    @FormUrlEncoded
    @POST("schoolNew_enroll/submitEnrollOrder.action")
    Call<ResponseBody> submitEnrollOrder(@Field("student_id") int student_id);

    /**
     * 提交报名订单
     */
    @FormUrlEncoded
    @POST("schoolNew_enroll/submitEnrollOrder.action")
    Call<MySchoolApplyModel> createOrder(@Field("student_id") Integer student_id, @Field("full_name") String full_name, @Field("phone") String phone, @Field("class_id") int class_id, @Field("pay_type") int pay_type, @Field("referee_ren") String referee_ren, @Field("identity_type") int identity_type, @Field("identity_value") String identity_value);

    /**
     * 我的报名订单
     */
    @FormUrlEncoded
    @POST("schoolNew_enroll/myEnrollOrder.action")
    Call<ResponseBody> myEnrollOrder(@Field("student_id") int student_id);

    /**
     * 退出报名订单
     */
    @FormUrlEncoded
    @POST("schoolNew_enroll/myEnrollOrderQuit.action")
    Call<ResponseBody> myEnrollOrderQuit(@Field("student_id") int student_id);

    /**
     * 获取我的优惠券
     */
    @FormUrlEncoded
    @POST("student_coupon/getMyCoupon.action")
    Call<CouponModel> getMyCoupon(@Field("student_id") int student_id, @Field("type") int type, @Field("page") int page, @Field("rows") int rows);

    /**
     * 获取我的推荐码
     */
    @FormUrlEncoded
    @POST("student_referral/getMyReferral.action")
    Call<CodeModel> getMyReferral(@Field("user_id") int user_id, @Field("user_type") int user_type);

    /**
     * 提交推荐码
     */
    @FormUrlEncoded
    @POST("student_referral/submitReferralCode.action")
    Call<BaseModel> submitReferralCode(@Field("student_id") int student_id, @Field("referral_code") String referral_code);

    /**
     * 关注 取消关注
     */

    @FormUrlEncoded
    @POST("school/storeupSchool.action")
    Call<BaseModel> storeupSchool(@Field("schoolId") int schoolId, @Field("student_id") int student_id);

    /**
     * 提交投诉
     */

    @FormUrlEncoded
    @POST("student_order/subComplain.action")
    Call<BaseModel> subComplain(@Field("order_sn") String order_sn, @Field("school_id") int school_id, @Field("coach_id") int coach_id, @Field("student_id") int student_id, @Field("description") String description, @Field("complain_state") int complain_state);


    /**
     * 获取广告SDK配置
     *
     * @return
     */

    @FormUrlEncoded
    @POST("admanageSDK/showAdmanageSDK.action")
    Call<ResponseBody> showAdmanageSDK(@Field("position") int position);


    /**
     * 广告拆分的上传
     *
     * @return
     */
    @FormUrlEncoded
    @POST("admanageSDK/updateAdpositionSDKCpm.action")
    Call<BaseModels> updateAdpositionSDKCpm(@Field("position") int position, @Field("sdk") int sdk, @Field("state") int state);


}
