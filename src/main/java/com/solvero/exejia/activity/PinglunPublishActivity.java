/*
 * Lets a student write a review, rate it on three star bars, attach photos and post it. Type 0 is
 * a school review and type 1 is a teaching review with coach details taken from the booking passed
 * in the Intent. Photos picked from the camera or gallery dialog come back through
 * onActivityResult and are uploaded at once by postFiles. The server's reply returns to the main
 * thread through the Handler, which adds the images to the grid adapter. sendComment later reads
 * the adapter's short image paths, the star fields and the text, and posts them through the
 * Retrofit service, showing a success dialog that finishes the activity.
 */
package com.solvero.exejia.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.solvero.exejia.R;
import com.solvero.exejia.adapter.PinglunPublishGridAdapter;
import com.solvero.exejia.application.MyApplication;
import com.solvero.exejia.model.BaseModel;
import com.solvero.exejia.model.CloseMe;
import com.solvero.exejia.model.CommentUploadImageModel;
import com.solvero.exejia.model.MyHoursubscribeModel;
import com.solvero.exejia.model.PinglunPublishImage;
import com.solvero.exejia.util.MyToast;
import com.solvero.exejia.util.Util;
import com.solvero.exejia.view.MyGridView;
import com.solvero.exejia.widget.PinglunStarBar;
import com.github.anzewei.parallaxbacklayout.ParallaxBack;
import com.google.gson.Gson;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import me.nereo.multi_image_selector.MultiImageSelector;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import retrofit.Response;
import retrofit.Retrofit;

@ParallaxBack(layout = ParallaxBack.Layout.PARALLAX)
public class PinglunPublishActivity extends BaseActivity implements PinglunStarBar.OnStarChangeListener{
    /**
     * Set to this in onCreate. The callbacks use it for toasts, dialogs and permission checks.
     */
    private Context context;
    TextView title;
    LinearLayout lay_coach;
    ImageView coach_img;
    TextView coach_name;
    TextView coach_phone;
    LinearLayout stucomment_hint;
    EditText stucomment_comment;
    //图片选择网格视图
    MyGridView gridview;

    PinglunStarBar star1;
    PinglunStarBar star2;
    PinglunStarBar star3;

    TextView txt_star3;

    //类型:0校园评价,1教学评论
    private int type = 0;

    //预约详情
    private MyHoursubscribeModel.DataBean.ListBean bookingDetailsModel;
    /**
     * Display settings for the coach avatar: the default image while loading, for an empty URI and
     * on failure, with memory and disc caching. The rounding radius is 6 * 60 = 360, which is
     * large enough to make a small avatar look round.
     */
    private DisplayImageOptions options;

    /**
     * Owns the picked images. Its count limits how many more can be picked, and listShortImages
     * supplies the paths sent with the comment.
     */
    private PinglunPublishGridAdapter pinglunPublishGridAdapter;
    /**
     * Photo source dialog, created lazily on the first tap and reused after that.
     */
    private Dialog mCameraDialog;

    /**
     * All four ratings start at 5, so a review sent without touching a bar carries 5 for each.
     * Only the two that match the type are changed by the third bar, and all four are sent every
     * time.
     */
    private Integer service_star = 5;
    private Integer quality_star = 5;
    private Integer school_ground_star = 5;
    private Integer teach_car_star = 5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_publish);
        ButterKnife.bind(this);
        CloseMe.getInstance().Add(this);
        context = this;

        // The extras are read before initView because initView branches on type and
        // bookingDetailsModel. A missing "type" extra falls back to a school review (0).
        Intent intent = getIntent();
        bookingDetailsModel = (MyHoursubscribeModel.DataBean.ListBean) getIntent().getSerializableExtra("bookingDetails");
        type = intent.getIntExtra("type",0);

        //显示图片的配置
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.pingjia_default)
                .showImageForEmptyUri(R.mipmap.pingjia_default)
                .showImageOnFail(R.mipmap.pingjia_default)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .displayer(new RoundedBitmapDisplayer(6 * 60))
                .build();

        initView();

        initPhotoError();
    }

    private void initPhotoError(){
        //解决拍照时文件 Uri 暴露的问题
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
    }


    /**
     * Type 0 hides the coach block and labels the third bar as site environment. Type 1 shows the
     * coach block and labels the third bar as vehicle cleanliness. Any other type value leaves the
     * title and labels as the layout sets them.
     */
    private void initView(){
        if(type == 0){
            title.setText("驾校点评");
            lay_coach.setVisibility(View.GONE);
            txt_star3.setText("场地环境");

        }else if(type == 1){
            title.setText("教学点评");
            lay_coach.setVisibility(View.VISIBLE);
            // Without booking details the coach block shows the default image and "-" for the name
            // and phone instead of empty views.
            if(bookingDetailsModel == null){
                coach_img.setImageResource(R.mipmap.pingjia_default);
                coach_name.setText("-");
                coach_phone.setText("-");
            }else{
                if(TextUtils.isEmpty(bookingDetailsModel.getCoach_image())){
                    coach_img.setImageResource(R.mipmap.pingjia_default);
                }else{
                    ImageLoader.getInstance().displayImage(bookingDetailsModel.getCoach_image(), coach_img, options);
                }
                coach_name.setText(bookingDetailsModel.getCoach_name());
                coach_phone.setText(bookingDetailsModel.getCoach_phone());
            }
            txt_star3.setText("车辆整洁");
        }

        stucomment_hint = (LinearLayout) findViewById(R.id.stucomment_hint);
        stucomment_comment = (EditText) findViewById(R.id.stucomment_comment);
        //给输入框设置监听，主要是为了弹起键盘时隐藏占位文字
        stucomment_comment.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The placeholder hint is visible only when the box is unfocused and empty.
                // Focusing the box, or leaving it with text typed, hides the hint.
                stucomment_hint.setVisibility(hasFocus || !TextUtils.isEmpty(stucomment_comment.getText().toString()) ? View.GONE : View.VISIBLE);
            }
        });

        pinglunPublishGridAdapter = new PinglunPublishGridAdapter(this);
        gridview.setAdapter(pinglunPublishGridAdapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only items whose isUpload() is true open the photo source dialog. Tapping a
                // photo that is already added does nothing here.
                PinglunPublishImage pinglunPublishImage = (PinglunPublishImage) pinglunPublishGridAdapter.getItem(position);
                if(pinglunPublishImage.isUpload()){
                    popupDialog();
                }
            }
        });

        // The activity listens to all three bars. onStarChange tells them apart by reference.
        star1.setOnStateChangeListener(this);
        star2.setOnStateChangeListener(this);
        star3.setOnStateChangeListener(this);
    }

    /**
     * Back finishes with no enter animation and a slide-right exit. Confirm starts the post.
     */
    public void onClick(View v){
        switch (v.getId()){
            case R.id.back:
                finish();
                overridePendingTransition(0, R.anim.base_slide_right_out);
                break;
            case R.id.stucomment_but_confirm://点击发布按钮触发事件
                sendComment();//调用发表内容方法
                break;
        }
    }

    /**
     * 发表内容
     */
    private void sendComment() {
        // The network is checked first, so no validation runs while offline. School, coach, course
        // and order ids become null when the student or booking is absent, and the request is sent
        // with those nulls.
        if(Util.CheckNetwork(context)){//判断网络连接状态，若连接成功，则进入。否则弹出请检查网络提示
            Integer schoolId = MyApplication.student == null ? null : MyApplication.student.getSchool_id();
            Integer coachId = bookingDetailsModel == null ? null : bookingDetailsModel.getCoach_id();
            Integer scheduleCourseId = bookingDetailsModel == null ? null : bookingDetailsModel.getSchedule_course_id();
            String orderSn = bookingDetailsModel == null ? null : bookingDetailsModel.getOrder_sn();
            String comment = stucomment_comment.getText().toString();
            ArrayList<String> lists = pinglunPublishGridAdapter.listShortImages();

            if(TextUtils.isEmpty(comment)){
                Toast.makeText(context, "评论内容为空！", Toast.LENGTH_SHORT).show();
                return;
            }
            // The first check rejects "". This one rejects text that is only whitespace, such as "
            // ", whose trimmed length is 0.
            if (TextUtils.getTrimmedLength(comment) <= 0) {
                Toast.makeText(context, "评论内容不能为空！", Toast.LENGTH_SHORT).show();
                return;
            }

            // The ratings are checked in a fixed order, and the first one that is null stops the
            // post with its own message. The third rating is required only for the type it belongs
            // to.
            if(service_star == null){
                Toast.makeText(context, "服务质量星级尚未评价！", Toast.LENGTH_SHORT).show();
                return;
            }
            if(quality_star == null){
                Toast.makeText(context, "教学质量星级尚未评价！", Toast.LENGTH_SHORT).show();
                return;
            }
            if(type == 0 && school_ground_star == null) {
                Toast.makeText(context, "场地环境星级尚未评价！", Toast.LENGTH_SHORT).show();
                return;
            }
            if(type == 1 && teach_car_star == null) {
                Toast.makeText(context, "车辆整洁星级尚未评价！", Toast.LENGTH_SHORT).show();
                return;
            }

            // When no images are picked, null is sent. Otherwise the short paths are sent as a
            // JSON array, for example ["a.jpg","b.jpg"].
            String images = null;
            if(lists != null && lists.size() > 0){
                images = new Gson().toJson(lists);
            }

            // Retrofit delivers these callbacks on the main thread on Android, so the toasts and
            // dialog below are shown directly, unlike in the OkHttp callbacks in postFiles.
            com.solvero.exejia.api.Retrofit.getApiService().sendComment(schoolId,coachId,scheduleCourseId,orderSn,type,comment,
                    service_star, quality_star, school_ground_star, teach_car_star, images).enqueue(new retrofit.Callback<BaseModel>() {
                @Override
                public void onResponse(Response<BaseModel> response, Retrofit retrofit) {
                    // Success needs both HTTP 200 and status 0 in the body. Any other status shows
                    // the server's msg, and a non-200 code shows a generic retry message.
                    if(response.code() == 200){
                        BaseModel baseModel = response.body();
                        if(baseModel.getStatus() == 0){
                            popupAlertDialog();
                        }else{
                            Toast.makeText(context, baseModel.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }else{
                        Toast.makeText(context, "请求失败，请稍后重试！", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    Toast.makeText(context, t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });

        }else {
            Toast.makeText(context, "网络链接失败，请检查网络！", Toast.LENGTH_SHORT).show();
        }
    }

    //弹出窗中按钮的点击监听
    private View.OnClickListener btnlistener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            // Each branch except cancel checks its permissions first. If they are granted, it
            // opens the picker and dismisses the dialog. If not, it asks for them and repeats the
            // launch in the callback.
            switch (view.getId()) {
                case R.id.btn_cancel:
                {
                    if(mCameraDialog!=null)
                    {
                        mCameraDialog.dismiss();
                    }
                }
                break;
                case R.id.btn_open_camera: {//相机
                    List<String> permissionList = new ArrayList<>();
                    permissionList.add(Manifest.permission.CAMERA);
                    permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    // The picker's limit is 10 minus the adapter's current count. For example, 3
                    // items in the adapter allow 7 more picks.
                    if(XXPermissions.isGranted(context, permissionList)){
                        MultiImageSelector.create()
                                .count(10 - pinglunPublishGridAdapter.getCount())
                                .showCamera(true)
                                .start(PinglunPublishActivity.this, 2);
                        if(mCameraDialog!=null) {
                            mCameraDialog.dismiss();
                        }
                    }else{
                        // Request code 2 marks a camera pick for onActivityResult. If only part of
                        // the permissions is granted, the user sees a toast, and the dialog is
                        // dismissed either way.
                        XXPermissions.with(context)
                                .permission(Manifest.permission.CAMERA)
                                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .request(new OnPermissionCallback() {
                                    @Override
                                    public void onGranted(List<String> permissions, boolean all) {
                                        if(all){
                                            MultiImageSelector.create()
                                                    .count(10 - pinglunPublishGridAdapter.getCount())
                                                    .showCamera(true)
                                                    .start(PinglunPublishActivity.this, 2);
                                        }else{

                                            MyToast.showToast(context,"部分权限未正常授予，请在设置中打开此权限！");
                                        }
                                        if(mCameraDialog!=null){
                                            mCameraDialog.dismiss();
                                        }
                                    }
                                    @Override
                                    public void onDenied(List<String> permissions, boolean never) {
                                        MyToast.showToast(context,"暂未授权相机权限，请在设置中打开此权限！");
                                        if(mCameraDialog!=null){
                                            mCameraDialog.dismiss();
                                        }
                                    }
                                });
                    }
                }
                break;
                // Gallery picks use request code 2's sibling, code 1, and the picker opens without
                // its camera tile.
                case R.id.btn_choose_img: {//从相册选择图片
                    List<String> permissionList = new ArrayList<>();
                    permissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                    permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if(XXPermissions.isGranted(context, permissionList)){

                        MultiImageSelector.create()
                                .count(10 - pinglunPublishGridAdapter.getCount())
                                .showCamera(false)
                                .start(PinglunPublishActivity.this, 1);
                        if(mCameraDialog!=null) {
                            mCameraDialog.dismiss();
                        }
                    }else{
                        XXPermissions.with(context)
                                .permission(Manifest.permission.READ_EXTERNAL_STORAGE)
                                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .request(new OnPermissionCallback() {
                                    @Override
                                    public void onGranted(List<String> permissions, boolean all) {
                                        // On a partial grant this branch neither opens the picker
                                        // nor dismisses the dialog. Only a full grant or a denial
                                        // closes it.
                                        if(all){
                                            MultiImageSelector.create()
                                                    .count(10 - pinglunPublishGridAdapter.getCount())
                                                    .showCamera(false)
                                                    .start(PinglunPublishActivity.this, 1);
                                            if(mCameraDialog!=null){
                                                mCameraDialog.dismiss();
                                            }
                                        }
                                    }
                                    @Override
                                    public void onDenied(List<String> permissions, boolean never) {
                                        MyToast.showToast(context,"暂未授权存储权限，请在设置中打开此权限！");
                                        if(mCameraDialog!=null){
                                            mCameraDialog.dismiss();
                                        }
                                    }
                                });
                    }
                }
                break;
            }
        }
    };

    /**-----------------------------------------------------------------------
     * 弹出窗
     */
    private void popupDialog() {
        // The dialog is built and styled only on the first call. Later calls only show the same
        // instance, so the three button listeners are attached once.
        if(mCameraDialog == null){
            mCameraDialog=new Dialog(context, R.style.my_dialog);
            LinearLayout root= (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_camera_control, null);
            root.findViewById(R.id.btn_open_camera).setOnClickListener(btnlistener);
            root.findViewById(R.id.btn_choose_img).setOnClickListener(btnlistener);
            root.findViewById(R.id.btn_cancel).setOnClickListener(btnlistener);
            mCameraDialog.setContentView(root);
            mCameraDialog.setCanceledOnTouchOutside(true);
            Window dialogWindow=mCameraDialog.getWindow();
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.setWindowAnimations(R.style.dialogstyle);//添加动画
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.x = 0;//新位置X坐标
            lp.y = -20;//新位置Y坐标
            // The dialog sits at the bottom, spans the full screen width and takes the height of
            // its content, offset -20 on y.
            lp.width = getResources().getDisplayMetrics().widthPixels;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.alpha=9.0f;//透明度
            root.measure(0, 0);
            dialogWindow.setAttributes(lp);
        }
        mCameraDialog.show();
    }
    /**
     * Success dialog, built lazily by popupAlertDialog and shown again if the post succeeds more
     * than once.
     */
    private Dialog dialog;//弹出窗
    private void popupAlertDialog() {
        if(dialog == null){
            dialog=new Dialog(context, R.style.my_dialog);
            RelativeLayout root= (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.dialog_test_drive, null);
            TextView tv_title = (TextView) root.findViewById(R.id.tv_title);
            TextView tv_ok = (TextView)root.findViewById(R.id.tv_ok);
            tv_title.setText("评论成功, 我们会在一个工作日内审核完成!");
            tv_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                    overridePendingTransition(0, R.anim.base_slide_right_out);
                }
            });
            dialog.setContentView(root);
            // Touching outside does not dismiss it. Its OK button finishes the activity with the
            // same slide-right exit as back.
            dialog.setCanceledOnTouchOutside(false);
            Window dialogWindow=dialog.getWindow();
            dialogWindow.setGravity(Gravity.CENTER);
            dialogWindow.setWindowAnimations(R.style.dialogstyle);//添加动画
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.x = 0;//新位置X坐标
            lp.y = 0;//新位置Y坐标
            lp.width = getResources().getDisplayMetrics().widthPixels;
            lp.height=WindowManager.LayoutParams.WRAP_CONTENT;
            lp.alpha=9.0f;//透明度
            root.measure(0, 0);
            dialogWindow.setAttributes(lp);
        }
        dialog.show();
    }


    /**
     * Bridges the upload result from the OkHttp background thread to the main thread, where the
     * adapter may be changed. Only messages with what == 1 carry a CommentUploadImageModel.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if(msg.what == 1){
                CommentUploadImageModel commentUploadImageModel = (CommentUploadImageModel) msg.obj;
                if(commentUploadImageModel != null && commentUploadImageModel.getFullImages() != null && commentUploadImageModel.getFullImages().size() > 0){
                    List<PinglunPublishImage> pinglunPublishImages = new ArrayList<>();
                    // The full and short image lists are paired by index, and the loop length is
                    // taken from fullImages. For example, fullImages [a,b] and images [x,y] give
                    // the pairs (a,x) and (b,y), so images must be at least as long as fullImages.
                    int size = commentUploadImageModel.getFullImages().size();
                    for(int i = 0; i < size; i++){
                        String fullImage = commentUploadImageModel.getFullImages().get(i);
                        String image = commentUploadImageModel.getImages().get(i);
                        PinglunPublishImage pinglunPublishImage = new PinglunPublishImage(fullImage, image);
                        pinglunPublishImages.add(pinglunPublishImage);
                    }
                    pinglunPublishGridAdapter.addImgs(pinglunPublishImages);
                }
            }
        }
    };

    /**
     * 在主线程弹出提示
     */
    private void showToastOnUiThread(final String msg) {
        // OkHttp runs its callbacks on a background thread, so the toasts from postFiles are
        // posted to the UI thread through this method.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 上传图片
     * @param fileUrls
     */
    protected void postFiles(List<String> fileUrls) {
        // A null or empty list returns without calling showDialog. Once showDialog has run, every
        // branch below ends by calling closeDialog.
        if(fileUrls != null && fileUrls.size() > 0) {

            showDialog("正在上传 ...");

            if (Util.CheckNetwork(context)) {
                if(MyApplication.student != null){

                    OkHttpClient okHttpClient = com.solvero.exejia.api.Retrofit.okHttpClient();

                    MultipartBody.Builder builder = new MultipartBody.Builder()
                            .setType(MultipartBody.FORM);

                    // Each picked path becomes its own "files" form part, named after the file and
                    // sent as image/jpg.
                    for (String fileUrl : fileUrls) {
                        Log.i("post_file","===file:" + fileUrl);
                        File file = new File(fileUrl);
                        RequestBody fileBody = RequestBody.create(MediaType.parse("image/jpg"), file);
                        builder.addFormDataPart("files", file.getName(), fileBody);
                    }

                    // The request is tagged with the activity. newBuilder derives a client with a
                    // 5 second read timeout for this upload only, so the shared client's settings
                    // stay as they are.
                    Request request = new Request.Builder()
                            .url("https://api.app.example/xc/school/uploadFiles.action")
                            .post(builder.build())
                            .tag(context)
                            .build();

                    // 读取超时时间 5 秒
                    okHttpClient.newBuilder()
                            .readTimeout(5000, TimeUnit.MILLISECONDS)
                            .build()
                            .newCall(request)
                            .enqueue(new okhttp3.Callback() {
                                @Override
                                public void onFailure(Call call, IOException e) {
                                    showToastOnUiThread("上传失败,请稍后重试...");
                                    closeDialog();
                                }

                                @Override
                                public void onResponse(Call call, okhttp3.Response response) throws IOException {
                                    // For status 0 the parsed model goes through the Handler to
                                    // the grid. Status -10000 clears the logged-in student and
                                    // opens the login screen with source 1. Any other status only
                                    // shows msg.
                                    if (response.isSuccessful()) {
                                        closeDialog();
                                        String json = response.body().string();
                                        Log.i("post_file",json);
                                        CommentUploadImageModel commentUploadImageModel = new Gson().fromJson(json,CommentUploadImageModel.class);
                                        if(commentUploadImageModel.getStatus() == 0){
                                            Message message = handler.obtainMessage(1);
                                            message.obj = commentUploadImageModel;
                                            handler.sendMessage(message);
                                        }else if(commentUploadImageModel.getStatus() == -10000){
                                            showToastOnUiThread(commentUploadImageModel.getMsg());
                                            MyApplication.student = null;
                                            Intent intent_login = new Intent(context, ChooseLoginActivity.class);
                                            intent_login.putExtra("source", 1);
                                            startActivity(intent_login);
                                        }else{
                                            showToastOnUiThread(commentUploadImageModel.getMsg());
                                        }
                                    } else {
                                        // For a non-2xx reply the HTTP status message is shown and
                                        // the response is closed, since its body is never read.
                                        showToastOnUiThread(response.message());
                                        response.close();
                                        closeDialog();
                                    }
                                }
                            });

                } else {
                    closeDialog();
                }
            } else {
                closeDialog();
                Toast.makeText(context, "网络连接失败，请检查网络！", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 前往选择图片界面的回调
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Gallery (1) and camera (2) picks are handled alike: the paths under "select_result" are
        // uploaded at once. A cancelled pick uploads nothing.
        if ((requestCode == 1 || requestCode == 2) && resultCode == RESULT_OK) {
            // Get the result list of select image paths
            List<String> paths = data.getStringArrayListExtra("select_result");
            postFiles(paths);
        }
    }

    @Override
    protected void onDestroy() {
        // The views are unbound before the superclass teardown, so the fields no longer point at
        // the destroyed layout.
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    @Override
    public void onStarChange(PinglunStarBar view, int star, int max) {
        // star1 sets service_star and star2 sets quality_star. star3 feeds school_ground_star for
        // type 0 and teach_car_star for type 1, so the field it does not feed keeps its default of
        // 5.
        if (view == star1) {
            service_star = star;
        } else if (view == star2) {
            quality_star = star;
        } else if (view == star3) {
            if(type == 0){
                school_ground_star = star;
            }else if(type == 1){
                teach_car_star = star;
            }
        }
    }
}
