/*
 * Fills the user page: name and avatar, a balance and gold count, a six-position strip driven by
 * the server's learn-process state, and rows that open other screens. onCreateView inflates the
 * layout and builds the avatar image options, and onActivityCreated binds views and click
 * listeners through into(). onResume then fills the header, resets the strip with setState(0) and
 * calls getDataInMine, whose callback writes the balance, the gold and the strip state.
 * MyApplication.student is the login state read throughout: when it is null, clicks on bound views
 * open LoginActivity and no data is requested.
 */
package com.solvero.exejia.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvero.exejia.R;
import com.solvero.exejia.application.MyApplication;
import com.solvero.exejia.bean.General;
import com.solvero.exejia.model.DynamicDataModel;
import com.solvero.exejia.util.Util;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class PersonageFragment extends BaseFragment implements View.OnClickListener {

    TextView my_balance_txt;
    ImageView my_favicon_img;
    ImageView my_password_img;
    ImageView my_set_img;
    TextView my_name;
    private static final String TAG = "PersonageFragment";
    LinearLayout my_balance_lin;
    RelativeLayout my_rel_1;
    RelativeLayout my_rel_2;
    RelativeLayout my_rel_3;
    RelativeLayout my_rel_4;
    RelativeLayout my_rel_5;

    View view;
    Context context;
    DynamicDataModel.DataBean data;

    /**
     * mHuiDian has six slots and mHuiXian five. setState gives mHuiXian[i-1] the same look as
     * mHuiDian[i], and mChe has one slot per mHuiDian entry, of which at most one is visible.
     */
    private ImageView[] mHuiXian = new ImageView[5];
    private ImageView[] mHuiDian = new ImageView[6];
    private ImageView[] mChe = new ImageView[6];

    /**
     * Last state parsed from the server's learn-process value, as passed to setState.
     */
    private int mCurrentState;
    RelativeLayout mCheLayout;
    ViewGroup.MarginLayoutParams mCurrentParams;
    ViewGroup.MarginLayoutParams mParams;
    private TextView mGold;
    private ImageButton my_mssage;

    private TextView my_balance_txt_2;


    DisplayImageOptions options;

    ImageView my_rel_1_img_2;
    ImageView my_rel_2_img_2;
    ImageView my_rel_3_img_2;
    ImageView my_rel_4_img_2;
    ImageView my_rel_5_img_2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_personage, container, false);
        context = getContext();

        // The same drawable is used while loading, for an empty URI and on failure, so a
        // logged-out user, a missing avatar and a failed download all look alike. Images are
        // cached in memory and on disk and fade in over 300 ms.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.jige_touxiang_icon) // resource or drawable
                .showImageForEmptyUri(R.drawable.jige_touxiang_icon) // resource or drawable
                .showImageOnFail(R.drawable.jige_touxiang_icon) // resource or drawable
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .displayer(new FadeInBitmapDisplayer(300)) // 淡入
                .build();

        return view;

    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // into() needs view, which onCreateView sets, and must finish before onResume writes to
        // my_name; onActivityCreated runs between those two in the fragment lifecycle.
        into();

    }

    /**
     * Binds views from the inflated layout and routes clicks on the name, the three icons, the
     * balance row, the five rows and the message button to onClick. The array slots are filled
     * from the numbered iv_ ids so setState can reach each one by index.
     */
    void into() {
        my_password_img = (ImageView) view.findViewById(R.id.my_password);
        my_favicon_img = (ImageView) view.findViewById(R.id.my_favicon_img);
        my_set_img = (ImageView) view.findViewById(R.id.my_set_img);
        my_name = (TextView) view.findViewById(R.id.my_name);
        my_balance_lin = (LinearLayout) view.findViewById(R.id.my_balance_lin);
        my_balance_txt = (TextView) view.findViewById(R.id.my_balance_txt);
        my_rel_1 = (RelativeLayout) view.findViewById(R.id.my_rel_1);
        my_rel_1_img_2=(ImageView)view.findViewById(R.id.my_rel_1_img_2);
        my_rel_2 = (RelativeLayout) view.findViewById(R.id.my_rel_2);
        my_rel_2_img_2=(ImageView)view.findViewById(R.id.my_rel_2_img_2);
        my_rel_3 = (RelativeLayout) view.findViewById(R.id.my_rel_3);
        my_rel_3_img_2=(ImageView)view.findViewById(R.id.my_rel_3_img_2);
        my_rel_4 = (RelativeLayout) view.findViewById(R.id.my_rel_4);
        my_rel_4_img_2=(ImageView)view.findViewById(R.id.my_rel_4_img_2);
        my_rel_5 = (RelativeLayout) view.findViewById(R.id.my_rel_5);
        my_rel_5_img_2=(ImageView)view.findViewById(R.id.my_rel_5_img_2);


        my_name.setOnClickListener(this);
        my_password_img.setOnClickListener(this);
        my_favicon_img.setOnClickListener(this);
        my_set_img.setOnClickListener(this);
        my_balance_lin.setOnClickListener(this);
        my_rel_1.setOnClickListener(this);
        my_rel_2.setOnClickListener(this);
        my_rel_3.setOnClickListener(this);
        my_rel_4.setOnClickListener(this);
        my_rel_5.setOnClickListener(this);

        my_mssage = (ImageButton) view.findViewById(R.id.my_message);
        my_balance_txt_2 = (TextView) view.findViewById(R.id.my_balance_txt_2);

        mHuiDian[0] = (ImageView) view.findViewById(R.id.iv_huidian0);
        mHuiDian[1] = (ImageView) view.findViewById(R.id.iv_huidian1);
        mHuiDian[2] = (ImageView) view.findViewById(R.id.iv_huidian2);
        mHuiDian[3] = (ImageView) view.findViewById(R.id.iv_huidian3);
        mHuiDian[4] = (ImageView) view.findViewById(R.id.iv_huidian4);
        mHuiDian[5] = (ImageView) view.findViewById(R.id.iv_huidian5);
        mHuiXian[0] = (ImageView) view.findViewById(R.id.iv_huixian0);
        mHuiXian[1] = (ImageView) view.findViewById(R.id.iv_huixian1);
        mHuiXian[2] = (ImageView) view.findViewById(R.id.iv_huixian2);
        mHuiXian[3] = (ImageView) view.findViewById(R.id.iv_huixian3);
        mHuiXian[4] = (ImageView) view.findViewById(R.id.iv_huixian4);
        mChe[0] = (ImageView) view.findViewById(R.id.iv_che0);
        mChe[1] = (ImageView) view.findViewById(R.id.iv_che1);
        mChe[2] = (ImageView) view.findViewById(R.id.iv_che2);
        mChe[3] = (ImageView) view.findViewById(R.id.iv_che3);
        mChe[4] = (ImageView) view.findViewById(R.id.iv_che4);
        mChe[5] = (ImageView) view.findViewById(R.id.iv_che5);
        mGold = (TextView) view.findViewById(R.id.my_gold);

        my_mssage.setOnClickListener(this);
        mCheLayout = (RelativeLayout) this.view.findViewById(R.id.rl_che);


    }


    /**
     * Paints the strip for a state from 0 to 6. State 0 greys every mHuiDian and mHuiXian image
     * and hides every mChe image. State n marks the first n mHuiDian images and shows only
     * mChe[n-1]. For example, with state 3, mHuiDian 0 to 2 get dian and 3 to 5 get hui_dian,
     * mHuiXian 0 and 1 get xian and 2 to 4 get hui_xian, and only mChe[2] is visible.
     */
    private void setState(int state) {
        if (state == 0) {
            for (int i = 0; i < 6; i++) {
                // mHuiXian has only five slots, so index 5 is skipped.
                if (i != 5) {
                    mHuiXian[i].setImageResource(R.drawable.hui_xian);
                }
                mHuiDian[i].setImageResource(R.drawable.hui_dian);

            }
            for (ImageView image : mChe) {
                image.setVisibility(View.GONE);

            }
        } else if (state > 0 && state <= 6) {
            mHuiDian[0].getWidth();
            mHuiXian[0].getWidth();

            for (int i = 0; i < 6; i++) {
                if (i < state) {
                    mHuiDian[i].setImageResource(R.drawable.dian);
                    // mHuiDian[0] has no mHuiXian entry before it, so only indexes from 1 touch
                    // mHuiXian.
                    if (i >= 1) {
                        mHuiXian[i - 1].setImageResource(R.drawable.xian);
                    }
                } else {
                    mHuiDian[i].setImageResource(R.drawable.hui_dian);
                    if (i >= 1) {
                        mHuiXian[i - 1].setImageResource(R.drawable.hui_xian);
                    }
                }
                if (i != state - 1) {
                    mChe[i].setVisibility(View.GONE);

                } else {
                    mChe[i].setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Without a logged-in student, any click on a bound view opens LoginActivity instead of
        // its target screen.
        if (MyApplication.student != null) {
            switch (v.getId()) {
                case R.id.my_message:
                    Intent intent_personage_message = new Intent(context, MessageCenterActivity.class);
                    startActivity(intent_personage_message);
                    break;
                case R.id.my_password:
                    //修改密码
                    HashMap<String, String> map_pwd = new HashMap<String, String>();
                    // Each analytics event carries a one-entry map whose key and value are the
                    // same label, logged under General.N4 or General.S1 before the screen is
                    // started.
                    map_pwd.put("修改密码", "修改密码");
                    MobclickAgent.onEvent(context, General.N4, map_pwd);
                    Intent intent_pwd = new Intent(context, PwdUpdateActivity.class);
                    startActivity(intent_pwd);
                    break;
                case R.id.my_favicon_img:
                    //个人信息
                    HashMap<String, String> map_favicon = new HashMap<String, String>();
                    map_favicon.put("个人信息", "个人信息");
                    MobclickAgent.onEvent(context, General.S1, map_favicon);
                    Intent intent_favicon = new Intent(context, MyInformationActivity.class);
                    startActivity(intent_favicon);
                    break;
                case R.id.my_set_img:
                    //设置
                    HashMap<String, String> map_set = new HashMap<String, String>();
                    map_set.put("设置", "设置");
                    MobclickAgent.onEvent(context, General.N4, map_set);
                    Intent intent_set = new Intent(context, SettingActivity.class);
                    startActivity(intent_set);
                    break;
                // Tapping the name does the same as tapping the avatar: same event label, same
                // MyInformationActivity.
                case R.id.my_name:
                    HashMap<String, String> map_favicon_2 = new HashMap<String, String>();
                    map_favicon_2.put("个人信息", "个人信息");
                    MobclickAgent.onEvent(context, General.S1, map_favicon_2);
                    Intent intent_favicon_2 = new Intent(context, MyInformationActivity.class);
                    startActivity(intent_favicon_2);
                    break;
                case R.id.my_rel_1:
                    //我的驾校报名
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("我的驾校报名", "我的驾校报名");
                    MobclickAgent.onEvent(context, General.N4, map);
                    intent = new Intent(context, MySchoolAppointActivity.class);
                    startActivity(intent);
                    break;
                case R.id.my_rel_2:
                    //我的课时预约
                    HashMap<String, String> map_ = new HashMap<String, String>();
                    map_.put("我的课时预约", "我的课时预约");
                    MobclickAgent.onEvent(context, General.N4, map_);
                    intent = new Intent(context, MyClassActivity.class);
                    startActivity(intent);
                    break;
                case R.id.my_rel_3:
                    //我的钱包
                    HashMap<String, String> map_3 = new HashMap<String, String>();
                    map_3.put("我的钱包", "我的钱包");
                    MobclickAgent.onEvent(context, General.N4, map_3);
                    intent = new Intent(context, WalletActivity.class);
                    startActivity(intent);
                    break;
                case R.id.my_rel_4:
                    //我的优惠
                    HashMap<String, String> map_yh = new HashMap<String, String>();
                    map_yh.put("我的优惠", "我的优惠");
                    MobclickAgent.onEvent(context, General.N4, map_yh);
                    intent = new Intent(context, MyCouponsActivity.class);
                    startActivity(intent);
                    break;
                // Logs under General.S1, like the two profile clicks, while the other rows use
                // General.N4.
                case R.id.my_rel_5:
                    HashMap<String, String> map_tjyh = new HashMap<String, String>();
                    map_tjyh.put("推荐学员优惠", "推荐学员优惠");
                    MobclickAgent.onEvent(context, General.S1, map_tjyh);

                    intent = new Intent(context, RecommendedStudentsActivity.class);
                    startActivity(intent);

                    break;
            }
        } else {
            intent = new Intent(context, LoginActivity.class);
            startActivity(intent);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the page, so the header and figures follow logins and logouts
        // that happened on other screens.
        if (MyApplication.student != null) {
            my_name.setText(MyApplication.student.getStudent_name());
            // Only an empty string is skipped; in that case the image view keeps whatever it
            // showed before.
            if (!"".equals(MyApplication.student.getStudent_image_new())) {
                ImageLoader.getInstance().displayImage(MyApplication.student.getStudent_image_new(), my_favicon_img, options);
            }

            my_name.setOnClickListener(this);
        } else {
            my_name.setText("未登录");
            // An empty URI makes ImageLoader show the showImageForEmptyUri placeholder, which
            // replaces any avatar shown before.
            ImageLoader.getInstance().displayImage("", my_favicon_img, options);
        }
        // The strip is reset before each fetch. It stays reset when no one is logged in, the
        // network check fails or the request does not succeed.
        setState(0);
        getDataInMine();

    }

    void getDataInMine() {
        // the request needs a logged-in student
        if (MyApplication.student != null && Util.CheckNetwork(context)) {
            com.solvero.exejia.api.Retrofit.getApiService().dynamicDataInMine(MyApplication.student
                    .getStudent_id()).enqueue(new Callback<DynamicDataModel>() {
                @Override
                public void onResponse(Response<DynamicDataModel> response, Retrofit retrofit) {
                    // A non-200 code, a nonzero status and onFailure all leave the balance and
                    // gold text from the last successful load, with the strip still reset to 0.
                    if (response.code() == 200) {
                        if (response.body().getStatus() == 0) {
                            // Kept in data. Each field below is checked for null on its own, so a
                            // partial response updates only what it carries.
                            data = response.body().getData();

                            if (data.getAvailable_predeposit() != null) {
                                // Both balance views show the same value with the 元 suffix.
                                my_balance_txt.setText(data.getAvailable_predeposit() + "元");
                                my_balance_txt_2.setText(data.getAvailable_predeposit() + "元");
                            }
                            if (data.getGold_coin_num() != null) {
                                mGold.setText("金币 " + data.getGold_coin_num());
                            }
                            if (data.getLearnProcessState() != null) {
                                // Integer.valueOf throws NumberFormatException for a non-numeric
                                // string, which ends the callback before setState runs.
                                mCurrentState = Integer.valueOf(data.getLearnProcessState());

                                setState(mCurrentState);
                            }

                        }
                    }

                }

                @Override
                public void onFailure(Throwable t) {
                }
            });
        }
    }


}
