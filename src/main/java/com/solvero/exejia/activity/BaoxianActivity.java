/*
 * Shows an insurance screen built from the MyBaoxianModel passed in the starting intent under
 * "baoxian". When the model holds a policy, it fills the policy details, package rows, prices and
 * a video player; otherwise notHaveBaoxian switches to the not-purchased layout. Clicks reach
 * OnClick through the generated binder. They finish the screen, open the claim record or claim
 * screen, or start a phone call that passes through the CALL_PHONE check, an explanation dialog
 * and onRequestPermissionsResult. A receiver registered at the end of onCreate can later replace
 * myBaoxianModel, which the click handlers then read. onDestroy undoes the binding, the CloseMe
 * entry and the receiver registration made in onCreate.
 */
package com.solvero.exejia.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvero.exejia.R;
import com.solvero.exejia.model.CloseMe;
import com.solvero.exejia.model.MyBaoxianModel;
import com.solvero.exejia.util.MyToast;
import com.solvero.exejia.util.Util;
import com.solvero.exejia.view.RemindDialog;
import com.solvero.exejia.viewplayer.JCVideoPlayerStandard2;
import com.solvero.exejia.viewplayer.utils.FrescoUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.github.anzewei.parallaxbacklayout.ParallaxBack;
import com.github.anzewei.parallaxbacklayout.ParallaxHelper;
import com.github.anzewei.parallaxbacklayout.widget.ParallaxBackLayout;

import java.util.Iterator;
import java.util.List;

/**
 * The annotation lets the screen be closed with a swipe-back gesture drawn with a parallax effect;
 * onCreate adjusts that layout's edge mode and threshold.
 */
@ParallaxBack(layout = ParallaxBack.Layout.PARALLAX)
public class BaoxianActivity extends BaseActivity {

    /**
     * The view fields are package-private rather than private because the generated binder in the
     * same package assigns them directly.
     */
    TextView txt_02;

    LinearLayout toubaozixun;
    LinearLayout toubaoBottom;
    TextView lipeibtn;
    TextView lipeikefu;

    RelativeLayout toubao;
    TextView baodanhao;
    TextView shouyiren;
    TextView baozhangqixian;

    TextView taocan_a;
    TextView taocan_b;

    LinearLayout lin1;
    LinearLayout linWeigoumai;
    TextView tvTitle;
    TextView lipeijilu;
    ImageView imBg;

    TextView taocan1;

    TextView tvYear;
    TextView tvCompany;
    TextView tvCompany2;
    JCVideoPlayerStandard2 vpVideo;

    TextView tvPrice1;
    TextView tvPrice2;
    TextView tvPrice3;
    LinearLayout linYiwai;

    TextView tvZhuti;
    TextView tvFuzeng;
    LinearLayout zhutiLay;
    LinearLayout fuzengLay;

    RelativeLayout toubaozixun_rel;
    RelativeLayout baozhang_img;
    private Context mContext;
    private RemindDialog remindDialog;
    private MyBaoxianModel myBaoxianModel;
    /**
     * Kept in a field so onDestroy unregisters the same instance that onCreate registered.
     */
    private MyReceiverA receiver = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Called before setContentView because the layout holds the video player, whose thumbnail
        // is given a Fresco controller below.
        Fresco.initialize(BaoxianActivity.this);

        setContentView(R.layout.activity_baoxian);

        // Must follow setContentView, since the binder looks up views that exist only after
        // inflation, and must come before any use of the view fields.
        ButterKnife.bind(this);

        mContext = this;

        // Paired with the Remove call in onDestroy; the two must stay together.
        CloseMe.getInstance().Add(this);

        ParallaxBackLayout layout = ParallaxHelper.getParallaxBackLayout(this, true);
        layout.setEdgeMode(0);
        layout.setScrollThresHold(0.2f);

        // Null when the extra is missing; the checks below then fall through to notHaveBaoxian.
        myBaoxianModel = (MyBaoxianModel) getIntent().getSerializableExtra("baoxian");

        // The player is set up before the model is inspected, so this happens whether or not a
        // policy exists.
        vpVideo.setUp("https://media.example/upload/20220523lipei.mp4", "服务申请");
        vpVideo.thumbImageView.setController(FrescoUtils.getController("服务申请", vpVideo.thumbImageView));

        // Cleared first so both texts stay empty when getSubject is neither 1 nor 2.
        tvZhuti.setText("");
        tvFuzeng.setText("");

        if (myBaoxianModel != null) {
            if (myBaoxianModel.getData() != null) {
                // A null total shows as 0; the empty-string prefix turns either value into text.
                txt_02.setText("" + (myBaoxianModel.getData().getTotalNum() == null ? 0 : myBaoxianModel.getData().getTotalNum()));
                if (myBaoxianModel.getData().getPolicy() == null) {
                    notHaveBaoxian();
                }else {
                    //有套餐的时候 但是分了主体和附赠
                    MyBaoxianModel.DataBean.TypeModel model = myBaoxianModel.getData().getPolicy().getTypeModel();
                    // getSubject decides which pair goes in the main row (tvZhuti, tvPrice1,
                    // zhutiLay). With 1, content and makeup are main and others and accident form
                    // the second row; with 2 the pairs swap rows. A row is hidden when its price
                    // is null, empty or "0". Example: subject 2, makeup "0", accident "30" shows
                    // 30元 as the main price and hides fuzengLay.
                    if (model.getSubject() == 1) {
                        tvZhuti.setText(model.getContent());
                        tvFuzeng.setText(model.getOthers());
                        tvPrice1.setText(model.getMakeup() + "元");
                        tvPrice2.setText(model.getAccident() + "元");
                        //如果主体的价格为0不显示主体那里
                        if(model.getMakeup() == null || "".equals(model.getMakeup()) || "0".equals(model.getMakeup()))
                            zhutiLay.setVisibility(View.GONE);

                        //如果附赠的价格为0不显示附赠那里
                        if(model.getAccident() == null || "".equals(model.getAccident()) || "0".equals(model.getAccident()))
                            fuzengLay.setVisibility(View.GONE);

                    }else{
                        // Any other subject value changes neither layout's visibility and leaves
                        // both texts empty.
                        if(model.getSubject()==2){
                            tvZhuti.setText(model.getOthers());
                            tvFuzeng.setText(model.getContent());
                            tvPrice1.setText(model.getAccident()+"元");
                            tvPrice2.setText(model.getMakeup()+"元");
                            //如果附赠的价格为0不显示附赠那里
                            if(model.getMakeup() == null || "".equals(model.getMakeup()) || "0".equals(model.getMakeup()))
                                fuzengLay.setVisibility(View.GONE);

                            //如果主体的价格为0不显示主体那里
                            if(model.getAccident() == null || "".equals(model.getAccident()) || "0".equals(model.getAccident()))
                                zhutiLay.setVisibility(View.GONE);
                        }
                    }

                    // From here on the steps run for every subject value.
                    tvYear.setText(myBaoxianModel.getData().getPolicy().getTypeModel().getTimes());
                    tvCompany.setText(myBaoxianModel.getData().getPolicy().getTypeModel().getCompany());
                    tvCompany2.setText(myBaoxianModel.getData().getPolicy().getTypeModel().getCompany());
                    taocan1.setText(myBaoxianModel.getData().getPolicy().getTypeModel().getContent());
                    // taocan1 receives the content text but is hidden right away, so that text
                    // only shows if the view is made visible later.
                    taocan1.setVisibility(View.GONE);
                    vpVideo.setVisibility(View.VISIBLE);
                    tvTitle.setVisibility(View.VISIBLE);
                    lipeijilu.setVisibility(View.VISIBLE);
                    linWeigoumai.setVisibility(View.GONE);
                    lin1.setVisibility(View.VISIBLE);
                    imBg.setImageResource(R.drawable.nopig);
                    toubaozixun.setVisibility(View.GONE);
                    toubao.setVisibility(View.VISIBLE);
                    toubaoBottom.setVisibility(View.VISIBLE);
                    // When accident is an empty string, tvPrice3 keeps the text the layout gave
                    // it.
                    if(!"".equals(myBaoxianModel.getData().getPolicy().getTypeModel().getAccident()))
                        tvPrice3.setText(myBaoxianModel.getData().getPolicy().getTypeModel().getAccident()+"元");
                    baodanhao.setText(myBaoxianModel.getData().getPolicy().getOrder_sn());
                    shouyiren.setText(myBaoxianModel.getData().getPolicy().getFull_name());
                    // The coverage period is shown as start and end joined by a tilde.
                    baozhangqixian.setText(myBaoxianModel.getData().getPolicy().getSafeguard_start_day()+"~"+
                            myBaoxianModel.getData().getPolicy().getSafeguard_end_day());
                    //state 1 保障已结束  灰色显示
                    if (myBaoxianModel.getData().getPolicy().getState() != null && myBaoxianModel.getData().getPolicy().getState() == 1) {
                        // States 1 and 2 both grey the consult row and claim button with the
                        // noeffect color and differ only in the badge image; a null state or any
                        // other value keeps the layout's colors.
                        toubaozixun_rel.setBackgroundColor(getResources().getColor(R.color.noeffect));
                        lipeibtn.setBackgroundColor(getResources().getColor(R.color.noeffect));
                        baozhang_img.setBackgroundResource(R.mipmap.noeffect);
                    }
                    //state 2 保障暂未开始  灰色显示
                    if (myBaoxianModel.getData().getPolicy().getState() != null && myBaoxianModel.getData().getPolicy().getState() == 2) {
                        toubaozixun_rel.setBackgroundColor(getResources().getColor(R.color.noeffect));
                        lipeibtn.setBackgroundColor(getResources().getColor(R.color.noeffect));
                        baozhang_img.setBackgroundResource(R.mipmap.baozhang_no_start);
                    }
                }
            } else {
                notHaveBaoxian();
            }
        } else {
            notHaveBaoxian();
        }

        // Reached on every path through onCreate, including each notHaveBaoxian case, so onDestroy
        // always has a registered receiver to remove.
        receiver = new MyReceiverA();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.solvero.baoxian");
        // From API 33 the receiver is registered as not exported, so only broadcasts sent from
        // inside this app reach it. Older versions have no such flag; there only senders that hold
        // the app's signature permission reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter, "com.solvero.exejia.permission.BAOXIAN", null);
        }

    }

    /**
     * Shows the consult entry and linWeigoumai, hides the policy block, bottom bar, claim record
     * link and lin1, and swaps the background image; vpVideo's visibility is left as the layout
     * defines it.
     */
    private void notHaveBaoxian() {
        toubaozixun.setVisibility(View.VISIBLE);
        toubao.setVisibility(View.GONE);
        toubaoBottom.setVisibility(View.GONE);
        linWeigoumai.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        lipeijilu.setVisibility(View.GONE);
        lin1.setVisibility(View.GONE);
        imBg.setImageResource(R.drawable.weibximg1);
    }

    /**
     * Receives every click wired by the binder; the switch runs only when Util.isFastClick returns
     * true, otherwise the click is ignored.
     */
    public void OnClick(View view) {
        if (Util.isFastClick()) {
            switch (view.getId()) {
                case R.id.more_back:
                    finish();
                    break;
                case R.id.rel_title_back:
                    finish();
                    break;
                case R.id.lipeijilu:
                    Intent intent1 = new Intent(BaoxianActivity.this, LiPeiRecoidActivity.class);
                    // The model is passed on under the same "baoxian" key this activity reads.
                    intent1.putExtra("baoxian", myBaoxianModel);
                    startActivity(intent1);
                    overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                    break;
                case R.id.toubaozixun:
                    callPhonePermission();
                    break;
                case R.id.lipeibtn:
                    // State 0 opens the claim screen with request code 1; states 1 and 2 show a
                    // toast; a null state or any other value falls back to a phone call.
                    if (myBaoxianModel.getData().getPolicy().getState() != null && myBaoxianModel.getData().getPolicy().getState() == 0) {
                        Intent intent12 = new Intent(BaoxianActivity.this, LiPeiActivity.class);
                        intent12.putExtra("baoxian", myBaoxianModel);
                        startActivityForResult(intent12,1);
                        overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                    }else if(myBaoxianModel.getData().getPolicy().getState()!=null&&myBaoxianModel.getData().getPolicy().getState()==1){
                        MyToast.showToast(BaoxianActivity.this,"您的保障已结束！");
                    }else if(myBaoxianModel.getData().getPolicy().getState()!=null&&myBaoxianModel.getData().getPolicy().getState()==2){
                        MyToast.showToast(BaoxianActivity.this,"您的保障暂未开始！");
                    }else{
                        callPhonePermission();
                    }
                    break;
                case R.id.lipeikefu:
                    callPhonePermission();
                    break;
            }
        }

    }

    /**
     * Builds a new dialog on each call. It is kept in a field so the listener can dismiss it; ok
     * requests CALL_PHONE with code 101, which onRequestPermissionsResult matches, and both
     * buttons close the dialog.
     */
    private void getDialog() {
        remindDialog = new RemindDialog(this, R.style.MyDialog, "提醒", "需要获取您的通话权限，拨打电话", new  RemindDialog.MyDialogListener() {
            @Override
            public void ok() {
                ActivityCompat.requestPermissions(BaoxianActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 101);
                remindDialog.dismiss();
            }

            @Override
            public void cancel() {
                remindDialog.dismiss();
            }
        });
        remindDialog.show();
    }

    /**
     * On API 23 and above a missing CALL_PHONE grant leads to the dialog instead of a call, and
     * the call then comes from onRequestPermissionsResult; below 23 the permission is granted at
     * install, so it calls directly.
     */
    public void callPhonePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 检查是否有打电话权限
            int checkCallPhonePermission = ContextCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE);
            if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                getDialog();
                return;
            } else {
                callPhone();
            }
        } else {
            callPhone();
        }
    }

    /**
     * Dialled by callPhone, which prefixes it with "tel:" to form the URI.
     */
    private String phoneNum = "13800000000";

    private void callPhone(){
        Intent intent = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + phoneNum);
        intent.setData(data);
        // ACTION_CALL places the call without user confirmation and needs CALL_PHONE; without the
        // grant this returns silently, so callers go through callPhonePermission to get the
        // dialog.
        if (ActivityCompat.checkSelfPermission(BaoxianActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        startActivity(intent);
    }
    @Override
    protected void onDestroy() {
        // Releases what onCreate set up: the view binding, the CloseMe entry and the receiver.
        ButterKnife.unbind(this);
        CloseMe.getInstance().Remove(this);
        unregisterReceiver(receiver);
        // Any exception from releasing the player is swallowed so super.onDestroy still runs.
        try {
            vpVideo.releaseAllVideos();
        }catch (Exception e) {

        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        try {
            // Playback is released each time the activity is paused, not only on destroy.
            vpVideo.releaseAllVideos();
        }catch (Exception e) {

        }
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only code 101 from getDialog is handled; an empty grantResults, which arrives when the
        // request is interrupted, counts as a denial.
        if (requestCode == 101) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                callPhone();
            } else {
                MyToast.showToast(BaoxianActivity.this,"很遗憾你把打电话权限禁用了。请务必开启电话权限享受我们提供的服务吧。");
            }
            return;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result of the claim screen started with code 1 is only forwarded; nothing on this
        // screen is refreshed.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * This swaps in the model from a "com.solvero.baoxian" broadcast and drops default files of types
     * 41, 42 and 5. The views are not redrawn. The new model is only used by later clicks.
     */
    public class MyReceiverA extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i("TAGonReceive"," MyReceiverA 广播 ");
            // A broadcast without the extra is ignored and the current model stays.
            MyBaoxianModel receivedModel = (MyBaoxianModel) intent.getSerializableExtra("baoxian");
            if (receivedModel != null) {
                Log.i("TAGonReceive","111111111 ");
                myBaoxianModel = null;
                myBaoxianModel = receivedModel;
                if (myBaoxianModel != null) {
                    if (myBaoxianModel.getData() != null) {
                        if (myBaoxianModel.getData().getPolicy() != null) {
                            // The list is edited in place through its iterator, because removing
                            // through the list inside a for-each loop throws
                            // ConcurrentModificationException; the list must therefore allow
                            // removal.
                            List<MyBaoxianModel.DataBean.ImageFile> imageFileList =  myBaoxianModel.getData().getPolicy().getDefaultFileList();
                            if (imageFileList != null && imageFileList.size() > 0) {
                                for (Iterator<MyBaoxianModel.DataBean.ImageFile> it = imageFileList.iterator(); it.hasNext(); ) {
                                    MyBaoxianModel.DataBean.ImageFile imageFile1 = it.next();
                                    //移除类型为41、42、5的文件
                                    if (imageFile1.getType() ==41 || imageFile1.getType() ==42 || imageFile1.getType() ==5) {
                                        it.remove();
                                    }
                                }
                            }
                        }
                    }
                }

            }
        }
    }

}
