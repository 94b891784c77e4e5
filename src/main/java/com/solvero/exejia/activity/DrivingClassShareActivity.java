/*
 * Screen showing one driving-school class passed in through the launching Intent, with a share
 * button and, when classShare is nonzero, a red-package icon. onCreate binds views, reads the
 * extras and calls init. init picks the icon set, starts an async fetch of share details and fills
 * the class layout through SchoolHelper. In onClick, the share buttons open SchoolHelper's share
 * dialog with whatever shareDetailModel has arrived so far, and the red-package icon shows a
 * dialog, built on first use, with the static shareBean's text.
 */
package com.solvero.exejia.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvero.exejia.R;
import com.solvero.exejia.model.CloseMe;
import com.solvero.exejia.model.DrivingdetailsModel;
import com.solvero.exejia.model.SchoolModel;
import com.solvero.exejia.model.SchoolZoneModel;
import com.solvero.exejia.model.ShareDetailModel;
import com.solvero.exejia.util.SchoolHelper;
import com.github.anzewei.parallaxbacklayout.ParallaxBack;

import java.util.List;

@ParallaxBack(layout = ParallaxBack.Layout.PARALLAX)
public class DrivingClassShareActivity extends BaseActivity {

    ImageView school_share;
    ImageView redpackage;

    private Context context;
    private Dialog pingjiaDialog;   //分享红包

    /**
     * A missing extra gives 0, which means a plain share. Any other value shows the red-package
     * icon and fetches share details, but only the value 1 is passed on to the share dialog as
     * true.
     */
    public int classShare;
    private SchoolHelper schoolHelper;
    private DrivingdetailsModel.DataBean.ClassList classList;
    /**
     * Stays null until the fetch started by init succeeds, and is never fetched when classShare is
     * 0.
     */
    private ShareDetailModel shareDetailModel;
    private List<SchoolModel.Medal> medalsList;
    /**
     * Static, so one value is shared by every instance. This class only reads it, and while it is
     * null the red-package tap does nothing.
     */
    public static SchoolZoneModel.DataBean.ShareBean shareBean = null;  //红包消息

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_detail);
        ButterKnife.bind(this);
        // Registered here and removed again on the back paths in onClick and onKeyDown.
        CloseMe.getInstance().Add(this);

        context = this;

        schoolHelper = new SchoolHelper(context);

        Intent intent = getIntent();
        classShare = intent.getIntExtra("classShare", 0);
        classList = (DrivingdetailsModel.DataBean.ClassList) intent.getSerializableExtra("class");
        medalsList = (List<SchoolModel.Medal>) intent.getSerializableExtra("medals");

        init();
    }

    private void init() {

        // With no class extra the method returns early: the icons stay as laid out, no share
        // details are fetched and the detail view is not filled.
        if (classList == null) return;

        if (classShare == 0) {
            school_share.setImageResource(R.drawable.share_iconnew);
            redpackage.setVisibility(View.GONE);
        } else {
            school_share.setImageResource(R.drawable.share_redpackage);
            redpackage.setVisibility(View.VISIBLE);

            getShareClassDetailId();
        }

        schoolHelper.fillClassDetailView(findViewById(android.R.id.content), classList, medalsList);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_finish:     //返回
                CloseMe.getInstance().Remove(this);
                finish();
                overridePendingTransition(0, R.anim.base_slide_right_out);
                break;


            case R.id.school_share:     //分享班级
            case R.id.share_btn:    //分享班级
                // Passes the current shareDetailModel, which is null if the fetch has not returned
                // yet.
                schoolHelper.showClassShareDialog(classList, (classShare == 1), shareDetailModel, null);
                break;


            case R.id.redpackage:   //分享红包
                popupPingjiaDialog();
                break;
        }
    }

    //获取分享班级
    private void getShareClassDetailId() {
        schoolHelper.getShareClassDetailId(classList, new SchoolHelper.ShareClassDetailIdListener() {
            @Override
            public void onSuccess(ShareDetailModel shareDetailModel) {
                DrivingClassShareActivity.this.shareDetailModel = shareDetailModel;
            }
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            CloseMe.getInstance().Remove(this);
            finish();
            overridePendingTransition(0, R.anim.base_slide_right_out);
        }
        // The event still goes to super after the activity has already finished itself.
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onDestroy() {
        // Dismisses the dialog first so a showing one is not left attached to the destroyed
        // activity's window.
        closePingjiaDialog();
        super.onDestroy();
    }


    /**
     * 分享的文字描述
     **/
    private void popupPingjiaDialog() {

        if (shareBean == null) return;

        // The dialog is built once and reused, so its text is whatever shareBean held on the first
        // tap. A later change to shareBean does not update it.
        if (pingjiaDialog == null) {
            pingjiaDialog = new Dialog(context, R.style.my_dialog);
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_redpackage, null);

            // A tap anywhere on the dialog's content view closes it, as does a touch outside it.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closePingjiaDialog();
                }
            });

            TextView contentText = (TextView) view.findViewById(R.id.content);
            contentText.setText(shareBean.getShare_content());
            contentText.setMovementMethod(ScrollingMovementMethod.getInstance());

            pingjiaDialog.setContentView(view);
            pingjiaDialog.setCanceledOnTouchOutside(true);
        }
        pingjiaDialog.show();
    }

    private void closePingjiaDialog() {
        if (pingjiaDialog != null) {
            pingjiaDialog.dismiss();
        }
    }

}
