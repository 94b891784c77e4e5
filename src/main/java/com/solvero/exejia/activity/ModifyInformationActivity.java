/*
 * Lets the signed-in student view and edit their profile: onCreate fills the option lists and
 * requests the stored details, and the response fills the form and the interest grid. Pickers for
 * sex, marriage, occupation and birthday and the tappable grid change the form, and the save
 * button sends all of it back in one request. user_sex and user_marriage hold codes 1 or 2 shared
 * by the form fill, the pickers and the save, and each LovesList item's status flag carries
 * interest selection between the grid and the save. An avatar change runs camera or gallery, then
 * a square crop, then a JPEG file, then a multipart upload. UpdateUser then stores the returned
 * URL on the shared student, redraws through the handler and records the file path in preferences.
 */
package com.solvero.exejia.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.solvero.exejia.R;
import com.solvero.exejia.application.MyApplication;
import com.solvero.exejia.bean.General;
import com.solvero.exejia.bean.UserLovesBean;
import com.solvero.exejia.model.BaseModels;
import com.solvero.exejia.model.CloseMe;
import com.solvero.exejia.model.NewUploadImageModel;
import com.solvero.exejia.model.UserInformation;
import com.solvero.exejia.util.Base64Util;
import com.solvero.exejia.util.DateUtils;
import com.solvero.exejia.util.ImagePhoto.ImageCaptureManager;
import com.solvero.exejia.util.ImagePhoto.StorageUtil;
import com.solvero.exejia.util.KeyBoardUtils;
import com.solvero.exejia.util.MyToast;
import com.solvero.exejia.util.Util;
import com.github.anzewei.parallaxbacklayout.ParallaxBack;
import com.google.gson.Gson;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.orhanobut.logger.Logger;
import com.squareup.okhttp.ResponseBody;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import retrofit.Response;
import retrofit.Retrofit;

/**
 * Loading dialogs come from the base class's showDialog and closeDialog, which wrap each network
 * call here.
 */
@ParallaxBack(layout = ParallaxBack.Layout.PARALLAX)
public class ModifyInformationActivity extends BaseActivity {
    /**
     * Assigned by the view binder during ButterKnife.bind in onCreate and nulled on unbind, so
     * none of these can be used before that call.
     */
    ImageButton butFinish;
    TextView headerName;
    ImageView userImg;
    EditText userNickname;
    RelativeLayout userNicknameRl;
    TextView userTelephone;
    TextView txt_sex;
    RelativeLayout userOccupation;
    RelativeLayout userBirthday;
    TextView txt_marry;
    TextView tvUserLoves;
    GridView gdUserLoves;
    TextView tvSave;
    TextView tvUserBirthday;
    TextView tvUserOccupation;

    Context mContext;

    /**
     * Copied from the shared student in getUserInformation; if no student is signed in it stays 0
     * and 0 is what the detail request sends.
     */
    private int student_id;

    /**
     * Code 1 stands for the first entry of sexList or marryList and code 2 for the second. These
     * stay null until the server returns 1 or 2 or the user picks, and the save request receives
     * them as they are.
     */
    private Integer user_sex;
    private Integer user_marriage;
    /**
     * Rebuilt on every save as the comma-joined names of the selected interests.
     */
    private String user_loves;

    private OptionsPickerView pvCustomOptions;//自定义职业
    /**
     * Picker entries in display order; a picker index i always means OccupationList.get(i).
     */
    private final List<String> OccupationList = new ArrayList<>();//职业列表

    /**
     * Each bean pairs an interest name with status 0 (unselected) or 1 (selected); the form fill,
     * the grid and the save all read or write these flags.
     */
    private final List<UserLovesBean> LovesList = new ArrayList<>();//兴趣爱好
    /**
     * Names split from the server's comma list, used only to flag matching LovesList entries.
     */
    private List<String> mUserLoves = new ArrayList<>();//兴趣爱好


    private TimePickerView pvCustomTime; //自定义开始时间
    /**
     * The birthday picker's initial date and allowed range, all set in onCreate before the picker
     * is first built.
     */
    private Calendar selectedDate;
    private Calendar startDate;
    private Calendar endDate;

    private OptionsPickerView sexOptions;//性别
    private final List<String> sexList = new ArrayList<>();

    private OptionsPickerView marryOptions;//婚姻状况
    private final List<String> marryList = new ArrayList<>();


    /**
     * Avatar source chooser, built on the first avatar tap and reused after that.
     */
    Dialog mCameraDialog;
    /**
     * Set to a photo cache folder just before the gallery pick starts.
     */
    String path = "";


    private String fileNmae;

    private Bitmap head;
    private Bitmap headBitmap;


    /**
     * Creates the camera's output file and keeps its path, which the request code 2 branch of
     * onActivityResult reads back.
     */
    private ImageCaptureManager imageCaptureManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_information);
        // Must come after setContentView, because binding looks up views in the inflated layout
        // and all later code relies on the fields it fills.
        ButterKnife.bind(this);
        this.mContext = this;
        // The "system" preferences hold the last uploaded avatar's local path and upload time,
        // written together by UpdateUser.
        sharedPreferences = mContext.getSharedPreferences("system", Context.MODE_PRIVATE);
        // Both values are read only when both keys exist, so the path and time always come from
        // the same upload.
        if (sharedPreferences.contains("user_img") && sharedPreferences.contains("updateimg_time")) {
            user_img = sharedPreferences.getString("user_img", "");
            update_time = sharedPreferences.getLong("updateimg_time", 0);

        }
        CloseMe.getInstance().Add(this);
        // Shared by every avatar display on this screen: a placeholder for loading, empty or
        // failed images, memory and disk caching, and a rounded displayer with radius 300. handler
        // is an instance field initialised before onCreate runs, so it is already non-null here.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.img_default) // 设置图片下载期间显示的图片
                .showImageForEmptyUri(R.drawable.img_default) // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.img_default) // 设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(true)// 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
                .displayer(new
                        RoundedBitmapDisplayer(300))// 是否设置为圆角，弧度为多少
                .handler(handler).build();

        // The order matters: the picker returns an index into this list, and the picker's starting
        // index is found by matching the shown text against these entries.
        OccupationList.add("白领/一般职员");
        OccupationList.add("公务员/事业单位");
        OccupationList.add("工业/服务业人员");
        OccupationList.add("自由职业/个体户/私营业主");
        OccupationList.add("无业/失业/下岗");
        OccupationList.add("退休");
        OccupationList.add("学生");

        // Every interest starts unselected with status 0; getUserInformation flips to 1 the ones
        // the server lists.
        LovesList.add(new UserLovesBean(0, "游戏"));
        LovesList.add(new UserLovesBean(0, "旅行"));
        LovesList.add(new UserLovesBean(0, "电影"));
        LovesList.add(new UserLovesBean(0, "美食"));
        LovesList.add(new UserLovesBean(0, "汽车"));
        LovesList.add(new UserLovesBean(0, "健身"));
        LovesList.add(new UserLovesBean(0, "足球"));
        LovesList.add(new UserLovesBean(0, "逛街"));
        LovesList.add(new UserLovesBean(0, "自驾游"));


        selectedDate = Calendar.getInstance();
        //时间选择器
        startDate = Calendar.getInstance();
        // Calendar months are zero-based, so 0 here is January and 11 below is December; these two
        // calendars bound the birthday picker.
        startDate.set(1900, 0, 1);

        endDate = Calendar.getInstance();
        endDate.set(2050, 11, 31);

        // The list position fixes the code: position 0 becomes code 1 and position 1 becomes code
        // 2, the same values getUserInformation checks in the response.
        sexList.add("男");
        sexList.add("女");
        marryList.add("已婚");
        marryList.add("未婚");

        // Runs after the lists are filled, because the response handler flags LovesList entries
        // and builds the grid from them.
        getUserInformation();
        // The capture manager is created here but used only after the user taps the camera button.
        imageCaptureManager = new ImageCaptureManager(mContext);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, so the avatar URL currently on the shared student
        // is shown again even if it changed while the screen was paused.
        if(MyApplication.student != null && !TextUtils.isEmpty(MyApplication.student.getStudent_image_new())){
            ImageLoader.getInstance().displayImage(MyApplication.student.getStudent_image_new(), userImg, options);
        }

    }

    /**
     * Fetches the student's stored profile asynchronously and fills the form from it; the dialog
     * opened here is closed in both callbacks.
     */
    private void getUserInformation() {
        showDialog("");
        if (MyApplication.student != null) {
            student_id = MyApplication.student.getStudent_id();
        }

        // The callback runs after the response arrives; until then the form shows the layout's
        // defaults and the grid has no adapter.
        com.solvero.exejia.api.Retrofit.getApiService().getMyDetail(student_id).enqueue(new retrofit.Callback<UserInformation>() {
            @Override
            public void onResponse(Response<UserInformation> response, Retrofit retrofit) {
                closeDialog();
                // The form is filled only when the code is 200 and both body and data are present.
                // Any other outcome only closes the dialog, leaving the fields empty and the
                // interest grid without an adapter.
                if (response.code() == 200) {
                    if (response.body() != null) {
                        if (response.body().getData() != null) {
                            UserInformation.DataBean dataBean = response.body().getData();
                            ImageLoader.getInstance().displayImage(dataBean.getImage(), userImg, options);
                            userNickname.setText(dataBean.getStudent_name());
                            /////光标放在最后
                            userNickname.setSelection(userNickname.length());
                            userTelephone.setText(dataBean.getStudent_phone());
                            tvUserBirthday.setText(dataBean.getBirthday());
                            tvUserOccupation.setText(dataBean.getOccupation());

                            //设置兴趣爱好
                            if (dataBean.getLoves() != null) {
                                // A value such as "旅行,美食" splits into two names. Each name that
                                // exactly equals a LovesList name sets that item's status to 1,
                                // and names not in the list are ignored.
                                mUserLoves = Arrays.asList(dataBean.getLoves().split(","));
                                for (int i = 0; i < mUserLoves.size(); i++) {
                                    for (int j = 0; j < LovesList.size(); j++) {
                                        if (LovesList.get(j).getLoves().equals(mUserLoves.get(i))) {
                                            LovesList.get(j).setStatus(1);
                                        }
                                    }
                                }
                            }
                            // Built after the flags are set so the first draw shows the server's
                            // selections; this is the only place the grid receives its adapter.
                            initGrid();
                            // Only codes 1 and 2 are mapped; any other value leaves user_sex null
                            // and the text as the layout set it.
                            if (dataBean.getStudent_sex() == 1) {
                                user_sex = 1;
                                txt_sex.setText("男");
                            } else if (dataBean.getStudent_sex() == 2) {
                                user_sex = 2;
                                txt_sex.setText("女");
                            }

                            // Same mapping for marriage: 1 is the first marryList entry, 2 the
                            // second, and anything else leaves user_marriage null.
                            if (dataBean.getMarriage() == 1) {
                                user_marriage = 1;
                                txt_marry.setText("已婚");
                            } else if (dataBean.getMarriage() == 2) {
                                user_marriage = 2;
                                txt_marry.setText("未婚");
                            }
                        }

                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
                closeDialog();

            }
        });
    }

    /**
     * Gives the grid an adapter over LovesList plus a tap handler that flips the tapped item
     * between status 0 and 1 and redraws, so LovesList stays the only record of selection.
     */
    private void initGrid() {

        final GridAdapter mAdapter = new GridAdapter();
        gdUserLoves.setAdapter(mAdapter);
        gdUserLoves.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Any status other than 0 counts as selected and is flipped back to 0.
                if (LovesList.get(position).getStatus() == 0) {
                    LovesList.get(position).setStatus(1);
                } else {
                    LovesList.get(position).setStatus(0);
                }
                gdUserLoves.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Draws LovesList directly; a cell's look depends only on its item's status, so changing a
     * flag and redrawing is enough to update the grid.
     */
    private class GridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return LovesList.size();
        }

        @Override
        public Object getItem(int position) {
            return LovesList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder mViewHolder;
            // A fresh cell is inflated once and its TextView stored in the tag; a recycled cell
            // reuses that holder and skips findViewById.
            if (convertView == null) {
                mViewHolder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.user_loves_item, null);
                mViewHolder.mName = (TextView) convertView
                        .findViewById(R.id.loves_name);

                convertView.setTag(mViewHolder);
            } else {
                mViewHolder = (ViewHolder) convertView.getTag();
            }
            // Status 0 gets the unselected background and colour, and any other status gets the
            // selected ones; both are set on every call because recycled cells keep their previous
            // style.
            if (LovesList.get(position).getStatus() == 0) {
                mViewHolder.mName.setBackgroundResource(R.drawable.aihao_unsel);
                mViewHolder.mName.setTextColor(mContext.getResources().getColor(R.color.my_sub_title));
            } else {
                mViewHolder.mName.setBackgroundResource(R.drawable.aihao_sel);
                mViewHolder.mName.setTextColor(mContext.getResources().getColor(R.color.lilun1_2));
            }
            mViewHolder.mName.setText(LovesList.get(position).getLoves());


            return convertView;
        }

    }

    class ViewHolder {
        public TextView mName;
    }

    /**
     * Handles every click the view binder routes here, keyed by view id; each click runs only when
     * Util.isFastClick returns true.
     */
    public void onClick(View v) {
        if (Util.isFastClick()) {
            switch (v.getId()) {
                case R.id.but_finish:
                    finish();
                    break;
                // Save checks network first and then sign-in, and shows a toast and stops if
                // either is missing.
                case R.id.tv_save:   ////保存
                    if (Util.CheckNetwork(mContext)) {
                        if (MyApplication.student != null) {
                            showDialog("修改资料中...");

                            // Joins the selected interests in LovesList order, separated by
                            // commas: with 旅行 and 美食 selected the result is "旅行,美食", and with none
                            // selected it is the empty string.
                            StringBuffer buffer = new StringBuffer();
                            for (int i = 0; i < LovesList.size(); i++) {
                                if (LovesList.get(i).getStatus() == 1) {
                                    if (buffer.length() == 0) {
                                        buffer.append(LovesList.get(i).getLoves());
                                    } else {
                                        buffer.append("," + LovesList.get(i).getLoves());
                                    }
                                }
                            }
                            user_loves = buffer.toString();
                            KeyBoardUtils.closeKeybord(userNickname, mContext);
                            // A nickname made only of spaces counts as empty. The dialog opened
                            // above is closed before returning so it does not stay on screen.
                            if (userNickname.getText().toString().trim().length() <= 0) {
                                MyToast.showToast(mContext, "昵称不能为空");
                                closeDialog();
                                return;
                            }
                            int studentId = MyApplication.student.getStudent_id();
                            // Sends the nickname as typed (untrimmed), the occupation and birthday
                            // as displayed, and the sex and marriage codes, which may still be
                            // null.
                            com.solvero.exejia.api.Retrofit.getApiService().updateMyDetailNew(studentId, userNickname.getText().toString(),
                                    user_sex, tvUserOccupation.getText().toString(), tvUserBirthday.getText().toString(), user_marriage, user_loves)
                                    .enqueue(new retrofit.Callback<ResponseBody>() {
                                        @Override
                                        public void onResponse(Response<ResponseBody> response, Retrofit retrofit) {
                                            closeDialog();
                                            try {
                                                if (response.code() == 200) {
                                                    // Reading the body can throw IOException, which the
                                                    // catch below only logs; a code other than 200 shows
                                                    // nothing to the user.
                                                    String json = response.body().string();
                                                    BaseModels baseModels = new Gson().fromJson(json, BaseModels.class);
                                                    // Success is the string status "0". Only the name
                                                    // and sex are copied to the shared student before
                                                    // the screen closes; any other status just shows the
                                                    // server's message.
                                                    if ("0".equals(baseModels.getStatus())) {
                                                        MyApplication.student.setStudent_name(userNickname.getText().toString());
                                                        MyApplication.student.setStudent_sex(user_sex);
                                                        MyToast.showToast(mContext, baseModels.getMsg());
                                                        finish();
                                                    } else {

                                                        MyToast.showToast(mContext, baseModels.getMsg());

                                                    }

                                                }

                                            } catch (IOException e) {
                                                e.printStackTrace();
                                            }

                                        }

                                        @Override
                                        public void onFailure(Throwable t) {

                                            closeDialog();

                                        }
                                    });

                        } else {
                            MyToast.showToast(mContext, "请登录后操作！");

                        }
                    } else {
                        MyToast.showToast(mContext, "网络连接失败，请检查网络！");

                    }
                    break;
                // The marriage picker is built on the first tap and reused. Its starting index is
                // the code minus one: user_marriage 2 selects index 1, and null selects 0.
                case R.id.txt_marry:
                    if (marryOptions == null) {

                        marryOptions = new OptionsPickerView.Builder(mContext, new OptionsPickerView.OnOptionsSelectListener() {
                            @Override
                            public void onOptionsSelect(int options1, int options2, int options3, View view) {
                                //返回的分别是三个级别的选中位置
                                String marry = marryList.get(options1);
                                // Turns the wheel index back into a code, 0 to 1 and 1 to 2, and
                                // writes the chosen text into the tapped view v.
                                user_marriage = options1 + 1;
                                ((TextView) v).setText(marry);
                            }
                        })
                                .setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
                                    @Override
                                    public void customLayout(View v) {
                                        final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                                        TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);
                                        TextView tvAdd = (TextView) v.findViewById(R.id.tv_add);
                                        tvAdd.setText("选择婚姻");
                                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // returnData makes the picker report its current
                                                // wheel position to onOptionsSelect; the picker is
                                                // then dismissed.
                                                marryOptions.returnData();
                                                marryOptions.dismiss();
                                            }
                                        });

                                        ivCancel.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                marryOptions.dismiss();
                                            }
                                        });
                                    }
                                })
                                .isDialog(true)
                                .build();
                        marryOptions.setPicker(marryList);//添加数据源
                        // Runs only when the picker is first built; later opens reuse the same
                        // picker instance without setting the index again.
                        marryOptions.setSelectOptions(user_marriage != null ? user_marriage - 1 : 0);
                    }
                    marryOptions.show();
                    break;
                // Same build-once pattern as marriage, using sexList and user_sex with the same
                // index-to-code mapping.
                case R.id.txt_sex:
                    if (sexOptions == null) {

                        sexOptions = new OptionsPickerView.Builder(mContext, new OptionsPickerView.OnOptionsSelectListener() {
                            @Override
                            public void onOptionsSelect(int options1, int options2, int options3, View view) {
                                //返回的分别是三个级别的选中位置
                                String sex = sexList.get(options1);
                                user_sex = options1 + 1;
                                ((TextView) v).setText(sex);
                            }
                        })
                                .setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
                                    @Override
                                    public void customLayout(View v) {
                                        final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                                        TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);
                                        TextView tvAdd = (TextView) v.findViewById(R.id.tv_add);
                                        tvAdd.setText("选择性别");
                                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                sexOptions.returnData();
                                                sexOptions.dismiss();
                                            }
                                        });

                                        ivCancel.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                sexOptions.dismiss();
                                            }
                                        });
                                    }
                                })
                                .isDialog(true)
                                .build();
                        sexOptions.setPicker(sexList);//添加数据源
                        sexOptions.setSelectOptions(user_sex != null ? user_sex - 1 : 0);
                    }
                    sexOptions.show();
                    break;
                // Makes the nickname field editable, puts the caret after the last character and
                // shows the keyboard on it.
                case R.id.user_nickname_rl:
                    userNickname.setFocusableInTouchMode(true);
                    userNickname.setFocusable(true);
                    userNickname.setSelection(userNickname.getText().length());
                    KeyBoardUtils.openKeybord(userNickname, this);
                    break;
                // The occupation picker only writes tvUserOccupation; the save request reads its
                // value from that text.
                case R.id.user_occupation:
                    if (pvCustomOptions == null) {

                        pvCustomOptions = new OptionsPickerView.Builder(mContext, new OptionsPickerView.OnOptionsSelectListener() {
                            @Override
                            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                                //返回的分别是三个级别的选中位置
                                String occupation = OccupationList.get(options1);
                                tvUserOccupation.setText(occupation);

                            }
                        })
                                .setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
                                    @Override
                                    public void customLayout(View v) {
                                        final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                                        TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);
                                        TextView tvAdd = (TextView) v.findViewById(R.id.tv_add);
                                        tvAdd.setText("选择职业");
                                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                pvCustomOptions.returnData();
                                                pvCustomOptions.dismiss();
                                            }
                                        });

                                        ivCancel.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                pvCustomOptions.dismiss();
                                            }
                                        });
                                    }
                                })
                                .isDialog(true)
                                .build();
                        pvCustomOptions.setPicker(OccupationList);//添加数据源
                        // The start index comes from matching the shown occupation: "退休" gives 5,
                        // while blank or unlisted text leaves 0.
                        int begin = 0;
                        String occupation = tvUserOccupation.getText().toString();
                        if (!TextUtils.isEmpty(occupation)) {
                            for (int i = 0; i < OccupationList.size(); i++) {
                                if (occupation.equals(OccupationList.get(i))) {
                                    begin = i;
                                    break;
                                }
                            }

                        }
                        pvCustomOptions.setSelectOptions(begin);

                    }
                    pvCustomOptions.show();


                    break;
                //自定义控件
                case R.id.user_birthday:
                    // The birthday picker is built once: it starts at selectedDate, stays within
                    // startDate to endDate, and setType shows only the year, month and day wheels.
                    if (pvCustomTime == null) {
                        pvCustomTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                            @Override
                            public void onTimeSelect(Date date, View v) {
                                long nowDate = System.currentTimeMillis();
                                long selectedTime = date.getTime();
                                // A date later than now is rejected with a toast and the birthday
                                // text stays the same; a date equal to now passes.
                                if (selectedTime > nowDate) {
                                    MyToast.showToast(mContext, "选择日期不能大于当前日期");
                                } else {
                                    try {
                                        // The date is shown as yyyy-MM-dd, and the save request
                                        // sends exactly this text.
                                        String birthday = DateUtils.dateToString(date, "yyyy-MM-dd");
                                        Logger.e(date.getTime() + "***" + birthday);
                                        tvUserBirthday.setText(birthday);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                            }
                        })
                                .setDate(selectedDate)
                                .setRangDate(startDate, endDate)
                                .setLayoutRes(R.layout.pickerview_start_time, new CustomListener() {
                                    @Override
                                    public void customLayout(View v) {
                                        final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                                        TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);

                                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                pvCustomTime.returnData();
                                                pvCustomTime.dismiss();
                                            }
                                        });

                                        ivCancel.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                pvCustomTime.dismiss();
                                            }
                                        });
                                    }
                                })
                                .setContentSize(18)
                                .setType(new boolean[]{true, true, true, false, false, false})
                                .setLabel("年", "月", "日", "时", "分", "秒")
                                .setLineSpacingMultiplier(1.2f)
                                .setTextXOffset(0, 0, 0, 40, 0, -40)
                                .isCenterLabel(false)
                                .setDividerColor(0xFF24AD9D)
                                .build();
                    }
                    pvCustomTime.show();
                    break;
                // The avatar row opens the source chooser; the choice is handled by btnlistener.
                case R.id.user_img_rl:
                    popupDialog();
                    break;
            }

        }
    }

    /**
     * Builds the chooser on first use, with four buttons all wired to btnlistener, then shows it
     * at the bottom of the screen.
     */
    private void popupDialog() {


        if (mCameraDialog == null) {
            mCameraDialog = new Dialog(mContext, R.style.my_dialog);
            LinearLayout contentView = (LinearLayout) LayoutInflater.from(mContext)
                    .inflate(R.layout.layout_camera_control, null);
            contentView.findViewById(R.id.btn_open_camera).setOnClickListener(btnlistener);
            contentView.findViewById(R.id.btn_choose_img).setOnClickListener(btnlistener);

            contentView.findViewById(R.id.btn_cancel).setOnClickListener(btnlistener);

            // The system-image button and its divider line are made visible explicitly so that
            // entry appears in the chooser.
            contentView.findViewById(R.id.sys_top_line).setVisibility(View.VISIBLE);
            contentView.findViewById(R.id.btn_sys_img).setVisibility(View.VISIBLE);
            contentView.findViewById(R.id.btn_sys_img).setOnClickListener(btnlistener);

            mCameraDialog.setContentView(contentView);

            mCameraDialog.setCanceledOnTouchOutside(true);


            Window dialogWindow = mCameraDialog.getWindow();
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.setWindowAnimations(R.style.dialogstyle); // 添加动画
            WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
            lp.x = 0; // 新位置X坐标
            lp.y = -20; // 新位置Y坐标
            // Makes the dialog as wide as the screen in pixels and lets its height follow its
            // content.
            lp.width = getResources().getDisplayMetrics().widthPixels; // 宽度
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.alpha = 9.0f; // 透明度

            contentView.measure(0, 0);
            dialogWindow.setAttributes(lp);

        }

        mCameraDialog.show();

    }

    /**
     * Handles the four chooser buttons. The camera and gallery branches first check permissions
     * and explain through a dialog before requesting them; cancelling that dialog leaves the
     * chooser open.
     */
    private final View.OnClickListener btnlistener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // The camera opens only when every requested permission is granted, either already
                // or after the request; the chooser is dismissed on grant and on denial.
                case R.id.btn_open_camera:
                    List<String> permissionCamera = new ArrayList<>();
                    permissionCamera.add(Manifest.permission.CAMERA);
                    if (!XXPermissions.isGranted(mContext, permissionCamera)) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(ModifyInformationActivity.this);
                        builder.setMessage("需要获取拍照和存储权限设置头像，点击确定后继续操作");
                        builder.setTitle("温馨提示");
                        builder.setPositiveButton("确定", (dialog, which) -> {
                            XXPermissions.with(mContext).permission(permissionCamera).request(new OnPermissionCallback() {
                                @Override
                                public void onGranted(List<String> permissions, boolean all) {
                                    if (all) {
                                        openCamra();
                                    } else {
                                        MyToast.showToast(mContext, "部分权限未正常授予，请在设置中打开此权限！");

                                    }

                                    if (mCameraDialog != null) {
                                        mCameraDialog.dismiss();
                                    }

                                }

                                @Override
                                public void onDenied(List<String> permissions, boolean never) {
                                    MyToast.showToast(mContext, "暂未授权相机权限，请在设置中打开此权限！");
                                    if (mCameraDialog != null) {
                                        mCameraDialog.dismiss();
                                    }
                                }
                            });

                            dialog.dismiss();
                        });
                        builder.setNegativeButton("取消", (dialog, which) -> {
                            dialog.dismiss();
                        });
                        builder.create().show();
                    } else {
                        openCamra();
                        if (mCameraDialog != null) {
                            mCameraDialog.dismiss();
                        }
                    }
                    break;
                // The gallery pick needs both storage permissions. Unlike the camera branch,
                // onGranted starts the pick without checking whether every permission was granted.
                case R.id.btn_choose_img:
                    List<String> permissionStorage = new ArrayList<>();
                    permissionStorage.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                    permissionStorage.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (!XXPermissions.isGranted(mContext, permissionStorage)) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(ModifyInformationActivity.this);
                        builder.setMessage("需要获取拍照和存储权限设置头像，点击确定后继续操作");
                        builder.setTitle("温馨提示");
                        builder.setPositiveButton("确定", (dialog, which) -> {
                            XXPermissions.with(mContext).permission(permissionStorage).request(new OnPermissionCallback() {
                                @Override
                                public void onGranted(List<String> permissions, boolean all) {
                                    path = General.DOWNLAOD_IMG_CACHE_PATH + "photo/";

                                    Intent intent = new Intent(
                                            Intent.ACTION_PICK,
                                            null);
                                    intent.setDataAndType(
                                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                            "image/*");
                                    // Request code 1 sends the picked image to the gallery branch
                                    // of onActivityResult.
                                    startActivityForResult(intent, 1);
                                    if (mCameraDialog != null) {
                                        mCameraDialog.dismiss();
                                    }


                                }

                                @Override
                                public void onDenied(List<String> permissions, boolean never) {
                                    MyToast.showToast(mContext, "暂未授权存储权限，请在设置中打开此权限！");
                                    if (mCameraDialog != null) {
                                        mCameraDialog.dismiss();
                                    }
                                }
                            });

                            dialog.dismiss();
                        });
                        builder.setNegativeButton("取消", (dialog, which) -> {
                            dialog.dismiss();
                        });
                        builder.create().show();
                    } else {
                        path = General.DOWNLAOD_IMG_CACHE_PATH + "photo/";

                        Intent intent = new Intent(
                                Intent.ACTION_PICK,
                                null);
                        intent.setDataAndType(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                "image/*");
                        startActivityForResult(intent, 1);
                        if (mCameraDialog != null) {
                            mCameraDialog.dismiss();
                        }
                    }
                    break;
                // Opens the system image screen with a slide-in animation; it is started without a
                // request code, so no result comes back to this activity.
                case R.id.btn_sys_img:

                    Intent intent = new Intent(mContext, SystemImageActivity.class);
                    mContext.startActivity(intent);
                    ((Activity) mContext).overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);

                    if (mCameraDialog != null) {
                        mCameraDialog.dismiss();
                    }
                    break;

                case R.id.btn_cancel:
                    if (mCameraDialog != null) {
                        mCameraDialog.dismiss();
                    }
                    break;
            }
        }
    };
    /**
     * Asks the capture manager for a camera intent that writes to a new file and starts it with
     * request code 2. If that file cannot be created, a toast replaces the camera, and the chooser
     * is dismissed either way.
     */
    final void openCamra() {

        try {
            Intent takePictureIntent = null;
            takePictureIntent = imageCaptureManager.dispatchTakePictureIntent();
            startActivityForResult(takePictureIntent, 2);

        } catch (IOException e) {
            e.printStackTrace();
            MyToast.showToast(mContext, "无法创建照片文件，请稍后重试");
        }
        if (mCameraDialog != null) {
            mCameraDialog.dismiss();
        }
    }

    private void UploadHead(String filePath) {
        // Only forwards to post_file.
        post_file(filePath);
    }

    /**
     * user_img and update_time take the stored avatar path and time in onCreate; sharedPreferences
     * is set there and written again by UpdateUser.
     */
    private String user_img;
    private SharedPreferences sharedPreferences;
    private DisplayImageOptions options;
    private long update_time;

    /**
     * Uploads the file as multipart form field "file" with type image/jpg, after checking the
     * network and then sign-in.
     */
    protected void post_file(final String filePath) {
        final File file = new File(filePath);
        this.showDialog("正在上传头像 ...");
        if (!Util.CheckNetwork(mContext)) {
            closeDialog();
            Toast.makeText(mContext, "网络连接失败，请检查网络！",
                    Toast.LENGTH_SHORT).show();
        } else if (MyApplication.student != null) {
            // newBuilder keeps the shared client's configuration, including its interceptors, and
            // only the read timeout is changed to 5 seconds on the copy.
            OkHttpClient mOkHttpClient = com.solvero.exejia.api.Retrofit.okHttpClient();
            MultipartBody.Builder requestBody = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM);// 创建表单
            RequestBody fileBody = RequestBody.create(MediaType.parse("image/jpg"), file);
            String filename = file.getName();
            requestBody.addFormDataPart("file", file.getName(), fileBody);

            // 创建Request
            Request request = new Request.Builder()
                    .url("https://api.service.example/xc/schoolSpecial/studentCenter/changeStudentImage.action").post(requestBody.build())
                    .tag(mContext) // 可通过添加Tag来给Request设置唯一标识，为了方便取消调用
                    .build();
            OkHttpClient.Builder builder = mOkHttpClient.newBuilder();
            // 设置超时
            builder.readTimeout(5000, TimeUnit.MILLISECONDS);
            OkHttpClient okClient = builder.build();
            // OkHttp runs these callbacks off the main thread, which is why each toast is posted
            // through runOnUiThread.
            okClient.newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {


                    runOnUiThread(() -> Toast.makeText(mContext, "头像上传失败,请稍后重试...", Toast.LENGTH_SHORT).show());
                    ModifyInformationActivity.this.closeDialog();
                }

                @Override
                public void onResponse(Call call, okhttp3.Response response) throws IOException {
                    // A response that is not successful shows its HTTP message and is closed
                    // before the dialog is dismissed.
                    if (response.isSuccessful()) {
                        ModifyInformationActivity.this.closeDialog();

                        String json = response.body().string();
                        NewUploadImageModel uploadImageModel = new Gson().fromJson(json, NewUploadImageModel.class);
                        Logger.e(json);
                        // Status 0 passes the returned image URL to UpdateUser. Status -10000
                        // shows the message, clears the signed-in student and opens the login
                        // screen with source 1; any other status only shows the message.
                        if (uploadImageModel.getStatus() == 0) {
                            UpdateUser(uploadImageModel.getData(), filePath);
                        } else if (uploadImageModel.getStatus() == -10000) {
                            runOnUiThread(() -> Toast.makeText(mContext, uploadImageModel.getMsg(), Toast.LENGTH_SHORT).show());
                            MyApplication.student = null;
                            Intent intent = new Intent(mContext, ChooseLoginActivity.class);
                            intent.putExtra("source", 1);
                            startActivity(intent);
                        } else {
                            runOnUiThread(() -> Toast.makeText(mContext, uploadImageModel.getMsg(), Toast.LENGTH_SHORT).show());
                        }

                    } else {
                        runOnUiThread(() -> Toast.makeText(mContext, response.message(), Toast.LENGTH_SHORT).show());
                        response.close();
                        ModifyInformationActivity.this.closeDialog();
                    }

                }
            });


        }
    }

    /**
     * 上传成功后修改
     *
     * @param url
     * @param finalFilePath
     */
    private void UpdateUser(String url, String finalFilePath) {
        // Called from the upload callback thread, so the avatar redraw goes through handler, which
        // runs on the main thread; message 1 carries the local file path.
        Logger.e(url + "***" + finalFilePath);
        if (MyApplication.student != null)
            MyApplication.student.setStudent_image_new(url);
        // obtainMessage(1) sets what to 1, the only value handleMessage acts on.
        Message msg = handler.obtainMessage(1);
        msg.obj = finalFilePath;
        handler.sendMessage(msg);

        // The path and time are committed together, which onCreate relies on when it reads them
        // only if both keys exist.
        long currentTimeMillis = System.currentTimeMillis();
        sharedPreferences.edit()
                .putString("user_img", finalFilePath)
                .putLong("updateimg_time", currentTimeMillis)
                .commit();
    }

    /**
     * Builds a client whose interceptor adds a token, the timestamp and app and device headers to
     * every request, then resends it with the original method and body. Calling getAuthxcid
     * requires a signed-in student whenever a request passes through it.
     */
    private static OkHttpClient okHttpClient() {
        return new OkHttpClient.Builder().addInterceptor(new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                // Current time in whole seconds as a decimal string; the token is the MD5 of its
                // Base64 encoding, so the token and the timestamp header come from the same value.
                String timestamp = (System.currentTimeMillis()) / 1000 + "";
                String token = Util.md5(Base64Util.encode(timestamp.getBytes()));
                Request tokenRequest = request.newBuilder()
                        .header("token", token)
                        .header("timestamp", timestamp)
                        .header("authxcid", MyApplication.student.getAuthxcid())
                        .header("platform", "android")
                        .header("version", MyApplication.VERSION_NAME)
                        .header("appsource", "0")
                        .header("market", MyApplication.MARKET)
                        .header("sysversion", MyApplication.SYSVERSION)
                        .header("model", MyApplication.MODEL)
                        .header("screen", MyApplication.SCREEN)
                        .addHeader("Content-Type", "multipart/form-data")
                        .method(request.method(), request.body())
                        .build();
                return chain.proceed(tokenRequest);
            }
        }).build();
    }

    /**
     * Records which of the three result codes arrived most recently.
     */
    private int mRequestCode = -1;

    /**
     * Destination of the crop now in progress, set by startCropActivity.
     */
    Uri cropUri;


    private final Uri uriForFile = null;
    private final Uri mSmallUri = null;

    /**
     * Handles a three-step chain: code 1 is a gallery pick and code 2 a camera shot, and both
     * start a crop. Code 3 is the crop result, the only branch that saves a file and uploads it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 1) { // 手机相册返回
            mRequestCode = 1;
            if (resultCode == RESULT_OK) {
                // The pick result's data is the URI of the chosen image; a cancelled pick does
                // nothing.
                startCropActivity(this, intent.getData());
            }
        } else if (requestCode == 2) { // 相机返回

            mRequestCode = 2;
            // The camera's output is read from the path the capture manager stored, not from the
            // result intent.
            if (resultCode == RESULT_OK && imageCaptureManager.getCurrentPhotoPath() != null) {

                startCropActivity(this, imageCaptureManager.getCurrentPhotoPathUri());
            }
        } else if (requestCode == 3) { // 裁剪返回

            mRequestCode = 3;
            if (resultCode == RESULT_OK) {
                // UCrop keeps the cropped file's URI in the result intent; a null URI skips the
                // upload.
                final Uri resultUri = UCrop.getOutput(intent);
                if (resultUri != null) {
                    try {
                        // The stream is closed in the finally block even if decoding throws.
                        InputStream in = this.getContentResolver().openInputStream(resultUri);
                        Bitmap mBitmap;
                        try {
                            mBitmap = BitmapFactory.decodeStream(in);
                        } finally {
                            if (in != null) {
                                in.close();
                            }
                        }
                        // The name carries the time to the second, so two crops in the same second
                        // get the same name and the later one overwrites the earlier file.
                        String fileNmae = "IMG_" + new SimpleDateFormat("yyyyMMdd_HH时mm分ss").format(new java.util.Date());
                        String filePath = new File(StorageUtil.getImageDir(mContext), fileNmae + ".jpg").getPath();
                        FileOutputStream fos = null;
                        try {
                            fos = new FileOutputStream(filePath);
                            // Writes the bitmap as JPEG at quality 100, then starts the upload
                            // with the file's path.
                            mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                            UploadHead(filePath);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } finally {
                            try {
                                if (fos != null) {
                                    fos.close();
                                    fos.flush(); // 清除流
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        // Any failure while decoding or saving is only logged; no upload starts
                        // and the user sees no message.
                        e.printStackTrace();
                    }

                }
            }

        }
    }

    /**
     * Creates a time-named output file in the image folder and starts UCrop with a fixed 1:1
     * aspect ratio and request code 3.
     */
    private void startCropActivity(Activity context, Uri originalUri) {

        String fileName = "IMG_" + new SimpleDateFormat("yyyyMMdd_HH时mm分ss").format(new java.util.Date());
        File cappath = StorageUtil.getImageDir(mContext);
        File file = new File(cappath, fileName + ".jpg");
        cropUri = Uri.fromFile(file);

        UCrop uCrop = UCrop.of(originalUri, cropUri);
        uCrop.withAspectRatio(1, 1);
        // Limits the crop result to at most 400 pixels on each side.
        uCrop.withMaxResultSize(400, 400);
        uCrop.start(context, 3);
    }

    /**
     * Created while the activity is constructed on the main thread, so its messages are handled
     * there and may touch views.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == 1) {

                String filePath = (String) msg.obj;
                ImageLoader.getInstance().displayImage("file://" + filePath, userImg, options);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides any keyboard still attached to the nickname field when the screen is destroyed.
        KeyBoardUtils.closeKeybord(userNickname, this);
    }
}
