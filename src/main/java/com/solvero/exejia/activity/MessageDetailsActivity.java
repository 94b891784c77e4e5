/*
 * Shows one message's details (title, school name, date, unread badge, image and text), taken from
 * whichever of three Serializable extras the launching Intent carries, and handles leaving the
 * screen. onCreate sets the layout, configures swipe-back, binds the views and then calls into.
 * into fills the views from the DataBean, JxtzBean and model extras in that order, so when several
 * are present a later one overwrites what an earlier one set. The classType left by the last extra
 * present decides, in both OnClick and onKeyDown, whether going back simply finishes or opens
 * MainActivity first. Only the model extra also triggers a network request through GetNewsDetails.
 */
package com.solvero.exejia.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvero.exejia.R;
import com.solvero.exejia.application.MyApplication;
import com.solvero.exejia.model.CloseMe;
import com.solvero.exejia.model.MessageListMoel;
import com.solvero.exejia.model.MessageYdModel;
import com.solvero.exejia.model.NewMessageModel;
import com.solvero.exejia.model.SchoolZoneModel;
import com.solvero.exejia.util.Util;
import com.solvero.exejia.widget.ReboundScrollView;
import com.github.anzewei.parallaxbacklayout.ParallaxBack;
import com.github.anzewei.parallaxbacklayout.ParallaxHelper;
import com.github.anzewei.parallaxbacklayout.widget.ParallaxBackLayout;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import retrofit.Response;
import retrofit.Retrofit;

/**
 * 消息详情
 */
@ParallaxBack(layout = ParallaxBack.Layout.PARALLAX)
public class MessageDetailsActivity extends BaseActivity {
    TextView details_title_txt;
    ImageView details_center_new_img;
    TextView details_center_jx_txt;
    TextView details_center_date_txt;
    ImageView notice_img;
    TextView details_center_txt;

    ReboundScrollView reboundScrollView;
    LinearLayout loaded_tip_lin;
    ImageView loaded_tip_img;
    TextView loaded_tip_txt;
    TextView reload_the_txt;


    /**
     * Holds the activity itself; it is used as the Context for the MainActivity Intent and the
     * network check.
     */
    private Context mcontext;
    private DisplayImageOptions options;
    private MessageListMoel.DataBean DataBean;
    private NewMessageModel model;
    private SchoolZoneModel.DataBean.JxtzList JxtzBean;
    /**
     * Stays 0 when no extra is present, a value that is neither 2 nor 6, so back then goes through
     * the CloseMe checks.
     */
    private int classType = 0;
    /**
     * Set only from the model extra and sent as the message id in GetNewsDetails.
     */
    private int message_id = 0;


    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_details);
        Util.setMiuiStatusBarDarkMode(this,true);
        ParallaxBackLayout parallaxBackLayout = ParallaxHelper.getParallaxBackLayout(this,
                true);
        // 设置触摸位置，默认为边缘触摸
        parallaxBackLayout.setEdgeMode(0);
        // 设置滑动完成的阈值
        parallaxBackLayout.setScrollThresHold(0.2f);
        // Binding has to come after setContentView so the required views exist, and before into,
        // which writes to them.
        ButterKnife.bind(this);
        mcontext = this;
        into();

    }

    private void into() {
        //上个页面过来的信息
        DataBean = (MessageListMoel.DataBean) getIntent().getSerializableExtra("DataBean");
        model = (NewMessageModel) getIntent().getSerializableExtra("model");
        JxtzBean = (SchoolZoneModel.DataBean.JxtzList) getIntent().getSerializableExtra("JxtzBean");
        // The load-failure tip is hidden, since the content comes from the Intent rather than from
        // a load.
        loaded_tip_lin.setVisibility(View.GONE);
        // The options built here are held in a local, and this local is what every displayImage
        // call below receives; default_item serves as placeholder, empty-URL image and error
        // image.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_item)            // resource or drawable
                .showImageForEmptyUri(R.drawable.default_item)        // resource or drawable
                .showImageOnFail(R.drawable.default_item)            // resource or drawable
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .displayer(new FadeInBitmapDisplayer(300))
                .build();
        if (DataBean != null) {
            if (DataBean.getTitle() != null) {
                details_title_txt.setText(DataBean.getTitle());
            }
            if (DataBean.getSchoolName() != null) {
                details_center_jx_txt.setText(DataBean.getSchoolName());
            }

            // pushTime wins over createTime: with both set, only pushTime is passed to Util.times
            // with the pattern and shown.
            if (DataBean.getPushTime() != null) {
                String pushTime = Util.times(DataBean.getPushTime(), "yyyy-MM-dd HH:mm");
                details_center_date_txt.setText(pushTime);
            } else if (DataBean.getCreateTime() != null) {
                String createTime = Util.times(DataBean.getCreateTime(), "yyyy-MM-dd HH:mm");
                details_center_date_txt.setText(createTime);
            }

            // A readState of 0 shows the new badge; any other value, such as 1, hides it.
            if (DataBean.getReadState() == 0) {
                details_center_new_img.setVisibility(View.VISIBLE);
            } else {
                details_center_new_img.setVisibility(View.GONE);
            }


            if (DataBean.getImage() != null) {
                String url = DataBean.getImage();
                System.out.println("---------url=" + url);
                // An empty URL hides notice_img, while a non-empty one loads into it and makes it
                // visible.
                if (url != null && !"".equals(url)) {
                    ImageLoader.getInstance().displayImage(url, notice_img, options);
                    notice_img.setVisibility(View.VISIBLE);
                } else {
                    notice_img.setVisibility(View.GONE);
                }
                ImageLoader.getInstance().displayImage(url, notice_img, options);
            }
            if (DataBean.getContent() != null) {
                details_center_txt.setText(DataBean.getContent());
            }
            classType = DataBean.getClassType();
        }

        if (JxtzBean != null) {
            if (JxtzBean.getTitle() != null) {
                details_title_txt.setText(JxtzBean.getTitle());
            }
            if (JxtzBean.getSchoolName() != null) {
                details_center_jx_txt.setText(JxtzBean.getSchoolName());
            }
            // Unlike DataBean, this path shows pushTimeStr as it is and only formats createTime.
            if (JxtzBean.getPushTimeStr() != null) {
                details_center_date_txt.setText(JxtzBean.getPushTimeStr());
            } else if (JxtzBean.getCreateTime() != null) {
                String createTime = Util.times(JxtzBean.getCreateTime(), "yyyy-MM-dd HH:mm");
                details_center_date_txt.setText(createTime);
            }

            if (JxtzBean.getReadState() == 0) {
                details_center_new_img.setVisibility(View.VISIBLE);
            } else {
                details_center_new_img.setVisibility(View.GONE);
            }


            if (JxtzBean.getImage() != null) {
                String url = JxtzBean.getImage();
                System.out.println("---------url=" + url);
                if (url != null && !"".equals(url)) {
                    ImageLoader.getInstance().displayImage(url, notice_img, options);
                    notice_img.setVisibility(View.VISIBLE);
                } else {
                    notice_img.setVisibility(View.GONE);
                }
                ImageLoader.getInstance().displayImage(url, notice_img, options);
            }
            if (JxtzBean.getContent() != null) {
                details_center_txt.setText(JxtzBean.getContent());
            }
            classType = JxtzBean.getClassType();
        }


        // This path takes the school name from MyApplication.student rather than the message, and
        // it shows the badge unconditionally.
        if (model != null) {
            if (model.getTitle() != null) {
                details_title_txt.setText(model.getTitle());
            }
            if (MyApplication.student != null&&MyApplication.student.getSchool_name() != null) {
                details_center_jx_txt.setText(MyApplication.student.getSchool_name());
            }
            if (model.getCreateTime() != null) {
                String createTime = Util.times(model.getCreateTime(), "yyyy-MM-dd HH:mm");
                details_center_date_txt.setText(createTime);
            }
            details_center_new_img.setVisibility(View.VISIBLE);

            if (model.getImage() != null) {

                String url = model.getImage();
                // The image view's visibility is not changed here, so it stays as the layout or an
                // earlier block left it.
                ImageLoader.getInstance().displayImage(url, notice_img, options);
            }
            if (model.getContent() != null) {
                details_center_txt.setText(model.getContent());
            }
            classType = model.getClass_type();

            // Throws NumberFormatException when the trimmed id is not an integer, and
            // NullPointerException when getId returns null, before any request is sent.
            message_id = Integer.parseInt(model.getId().trim());
            GetNewsDetails();
        }


    }


    public void OnClick(View view) {
        int id = view.getId();
        // Nothing happens unless Util.isFastClick returns true.
        if (Util.isFastClick()) {
            switch (id) {
                case R.id.details_center_back:
                    boolean is_home = false;
                    // classType 2 or 6 marks the screen as opened from home: for example,
                    // classType 6 finishes with the slide-right exit without consulting CloseMe.
                    switch (classType) {
                        case 2:
                            is_home = true;
                            break;
                        case 6:
                            is_home = true;
                            break;
                    }
                    if (is_home) {
                        finish();
                        overridePendingTransition(0, R.anim.base_slide_right_out);
                    } else if (CloseMe.getInstance().QueryAcy("NewMainActivity")) {
                        finish();
                        overridePendingTransition(0, R.anim.base_slide_right_out);
                    } else if (CloseMe.getInstance().QueryAcy("MainActivity")) {
                        finish();
                        overridePendingTransition(0, R.anim.base_slide_right_out);
                    } else {
                        Intent intent = new Intent(mcontext, MainActivity.class);
                        startActivity(intent);
                        finish();
                    }
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * The back key uses the same decision as OnClick, but without the fast-click gate.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                boolean is_home = false;
                switch (classType) {
                    case 2:
                        is_home = true;
                        break;
                    case 6:
                        is_home = true;
                        break;
                }
                if (is_home) {
                    finish();
                    overridePendingTransition(0, R.anim.base_slide_right_out);
                } else if (CloseMe.getInstance().QueryAcy("NewMainActivity")) {
                    finish();
                    overridePendingTransition(0, R.anim.base_slide_right_out);
                } else if (CloseMe.getInstance().QueryAcy("MainActivity")) {
                    finish();
                    overridePendingTransition(0, R.anim.base_slide_right_out);
                } else {
                    Intent intent = new Intent(mcontext, MainActivity.class);
                    startActivity(intent);
                    finish();
                }
                // Returns false without calling super.onKeyDown, so the base class never sees the
                // back key; every other key goes to super below.
                return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding nulls the view fields, so no code may touch them after this point.
        ButterKnife.unbind(this);
        closeDialog();
    }


    /**
     * Sends the student id, message_id and 1 to the info endpoint. It returns quietly when
     * Util.CheckNetwork fails or no student is set.
     */
    private void GetNewsDetails() {
        if (!Util.CheckNetwork(mcontext)) {
            return;
        }

        if (MyApplication.student == null) {
            return;
        }

        // enqueue runs the call asynchronously, and neither callback changes the screen or any
        // field.
        com.solvero.exejia.api.Retrofit.getApiService().info(MyApplication.student.getStudent_id(), message_id, 1).enqueue(new retrofit.Callback<MessageYdModel>() {
            @Override
            public void onResponse(Response<MessageYdModel> response, Retrofit retrofit) {
                int code = response.code();
            }

            @Override
            public void onFailure(Throwable t) {
            }
        });
    }
}
