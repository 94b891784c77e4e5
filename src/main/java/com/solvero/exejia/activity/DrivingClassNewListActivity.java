/*
 * Shows one driving school's header and its class list, driven by static fields set before launch.
 * onCreate binds views and builds the image options and SchoolHelper. init then fills the header
 * from detailsModel and copies its class list, medals, share bean and classShare into the other
 * statics before building the RecyclerView adapter. Row callbacks open SchoolHelper dialogs for
 * details, for sharing (with an extra share-detail fetch when classShare is 1) and for sign-up
 * (which needs a logged-in student when the deposit is not positive).
 */
package com.solvero.exejia.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.solvero.exejia.R;
import com.solvero.exejia.adapter.ClassRecyclerTabAdapter;
import com.solvero.exejia.application.MyApplication;
import com.solvero.exejia.model.DrivingdetailsModel;
import com.solvero.exejia.model.SchoolModel;
import com.solvero.exejia.model.SchoolZoneModel;
import com.solvero.exejia.model.ShareDetailModel;
import com.solvero.exejia.util.SchoolHelper;
import com.solvero.exejia.widget.StarLinearLayout;
import com.github.anzewei.parallaxbacklayout.ParallaxBack;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.List;

@ParallaxBack(layout = ParallaxBack.Layout.PARALLAX)
public class DrivingClassNewListActivity extends BaseActivity {

    TextView school_name_top;
    LinearLayout medals;
    LinearLayout school_ca;
    LinearLayout school_container;
    StarLinearLayout lin_star;
    TextView school_score;
    ImageView school_img;
    TextView school_address;

    /**
     * Only passed on to the adapter and to the detail dialogs; this class never branches on its
     * value.
     */
    public static int isKoubei;
    /**
     * Must be assigned before the activity starts; initSchool and the map click both read it.
     */
    public static DrivingdetailsModel.DataBean detailsModel;

    /**
     * A value of 1 turns on the mode the callbacks call redPkg; the adapter and the detail dialogs
     * also receive it.
     */
    public static int classShare;
    public static SchoolZoneModel.DataBean.ShareBean shareBean;
    public static List<SchoolModel.Medal> medalsData;
    public static List<DrivingdetailsModel.DataBean.ClassList> classList;

    private ClassRecyclerTabAdapter classRecyclerTabAdapter;
    private Context context;

    private DisplayImageOptions options;
    private SchoolHelper schoolHelper;

    RecyclerView classRecyclerView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classnew_list);

        ButterKnife.bind(this);

        context = this;

        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_item) //图片加载好之前显示的图片
                .showImageForEmptyUri(R.drawable.default_item)    //图片加载地址为空时的图片
                .showImageOnFail(R.drawable.default_item)         //图片加载失败显示的图片
                .cacheInMemory(true)                             //指定该图片下载后存在内存在
                .cacheOnDisc(true)                               //指定该图片存在硬盘中
                .considerExifParams(true)                        //是否考虑JPEG的图片方向信息
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED) //设置图片缩放的方式
                .displayer(new FadeInBitmapDisplayer(300))      //设置显示风格这里是渐变显示
                .build();                                          //创建配置过得DisplayImageOption对象

        schoolHelper = new SchoolHelper(context);

        init();
    }

    private void init() {
        // Order matters: initSchool fills classList, medalsData, shareBean and classShare, which
        // initClassList then reads.
        initSchool();
        initClassList();
    }

    private void initSchool() {
        // With no model, the image and school container are hidden and the other statics are not
        // overwritten, so classList keeps whatever it already held.
        if (detailsModel == null) {
            school_img.setVisibility(View.GONE);
            school_container.setVisibility(View.GONE);
            return;
        }
        classList = detailsModel.getClass_list();
        medalsData = detailsModel.getMedals();
        shareBean = detailsModel.getActiveShare();
        classShare = detailsModel.getClassShare();

        ImageLoader.getInstance().displayImage(detailsModel.getImage(), school_img, options);
        school_name_top.setText(detailsModel.getSchool_name());
        lin_star.setSatr(detailsModel.getStar());
        // The star value is shown twice, as the star row and as text built by concatenating it
        // with an empty string.
        school_score.setText(detailsModel.getStar() + "");
        school_address.setText("门店地址：" + detailsModel.getSchool_address());

        schoolHelper.fillSchoolMedals(medals, detailsModel.getMedals());
    }

    private void initClassList() {
        // A null or empty class list leaves the RecyclerView without an adapter, so no rows are
        // shown.
        if (classList != null && classList.size() > 0) {
            classRecyclerTabAdapter = new ClassRecyclerTabAdapter(this);
            classRecyclerTabAdapter.setData(isKoubei, classShare, classList);
            classRecyclerTabAdapter.setOnClassItemClickListener(new ClassRecyclerTabAdapter.OnClassItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    schoolHelper.showClassDetailDialog(isKoubei, classList.get(position), medalsData, classShare == 1, shareBean);
                }

                @Override
                public void onClickShare(View view, int position) {
                    final DrivingdetailsModel.DataBean.ClassList classDetail = classList.get(position);
                    final boolean redPkg = classShare == 1;
                    // In redPkg mode sharing needs a logged-in student; otherwise a toast asks for
                    // login and nothing else happens.
                    if (redPkg && MyApplication.student == null) {
                        Toast.makeText(context, "请登录后分享", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (redPkg) {
                        // The share dialog opens only from onSuccess, once the helper returns a
                        // ShareDetailModel for this class.
                        schoolHelper.getShareClassDetailId(classDetail, new SchoolHelper.ShareClassDetailIdListener() {
                            @Override
                            public void onSuccess(ShareDetailModel model) {
                                schoolHelper.showClassShareDialog(classDetail, redPkg, model, null);
                            }
                        });
                    } else {
                        schoolHelper.showClassShareDialog(classDetail, redPkg, null, null);
                    }
                }

                @Override
                public void onClickBaoming(View view, int position) {
                    DrivingdetailsModel.DataBean.ClassList data = classList.get(position);
                    // A deposit of 0 or less leads to the sign-up dialog, while a positive one
                    // such as 500 shows the detail dialog instead.
                    if (data.getDeposit_int() <= 0) {
                        // Without a logged-in student it shows a toast, starts the login flow
                        // through BaseActivity.startActivityForLogin and stops.
                        if (MyApplication.student == null) {
                            Toast.makeText(context, "请登录后操作", Toast.LENGTH_SHORT).show();
                            if (context instanceof BaseActivity)
                                ((BaseActivity) context).startActivityForLogin(new Intent());
                            return;
                        }
                        // A successful submit or a close dismisses the dialog via closeDialog;
                        // onShow and a failed submit do nothing, so the dialog stays open after a
                        // failure.
                        schoolHelper.showClassBaomingDialog(2, 1, data, new SchoolHelper.ClassBaomingDialogListener() {
                            @Override
                            public void onShow(DrivingdetailsModel.DataBean.ClassList data) {

                            }

                            @Override
                            public void onSuccessSubmitOrder(DrivingdetailsModel.DataBean.ClassList data) {
                                schoolHelper.closeDialog();
                            }

                            @Override
                            public void onFailedSubmitOrder(DrivingdetailsModel.DataBean.ClassList data) {

                            }

                            @Override
                            public void onClose(View view, DrivingdetailsModel.DataBean.ClassList data) {
                                schoolHelper.closeDialog();
                            }
                        });
                    } else {
                        schoolHelper.showClassDetailDialog(isKoubei, classList.get(position), medalsData, classShare == 1, shareBean);
                    }
                }

            });

            final LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            classRecyclerView.setLayoutManager(manager);
            classRecyclerView.setNestedScrollingEnabled(false);//关闭滑动
            classRecyclerView.setAdapter(classRecyclerTabAdapter);

        }
    }

    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                overridePendingTransition(0, R.anim.base_slide_right_out);
                break;
            case R.id.school_address_lay:
                // Passes the school's longitude, latitude and address from detailsModel to
                // jumpAMap.
                jumpAMap(detailsModel.getLng(), detailsModel.getLat(), detailsModel.getSchool_address());
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields; the static model fields stay set after the activity is
        // gone.
        ButterKnife.unbind(this);
    }
}
