/*
 * Lets the user pick a study stage from a list and then fetches share details for it. Tapping
 * txtChose toggles between the stage list and the logo, and picking a row stores that row's name
 * and coach_id. Once a stage is picked, the confirm button starts getShareData and dismisses the
 * dialog. getShareData sends the student, share_id, school, stage and coach_id to the API. On a
 * usable reply it packs the share fields into a Bundle and hands them, with the reply's pre_url,
 * to JumpHelper.
 */
package com.solvero.exejia.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvero.exejia.R;
import com.solvero.exejia.adapter.SelectedPhaseAdapter;
import com.solvero.exejia.application.MyApplication;
import com.solvero.exejia.model.ShareConfigurationModel;
import com.solvero.exejia.model.ShareInfoModel;
import com.solvero.exejia.util.JumpHelper;
import com.solvero.exejia.util.MyToast;
import com.solvero.exejia.util.ToastUtils;
import com.solvero.exejia.util.Util;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class ShareRedPacketDialog extends Dialog {
    private Context context;
    private SelectedPhaseAdapter adapter;
    /**
     * The constructor replaces this list with the caller's, so the adapter and the row click
     * handler both read the caller's list.
     */
    private List<ShareConfigurationModel.DataBean> mData = new ArrayList<>();
    private ImageView btnCancel;
    private TextView tvOk;
    private TextView txtChose;
    private ListView listView;
    private RelativeLayout relLogo;
    /**
     * True while the stage list is shown in place of the logo.
     */
    private boolean isShow = false;
    /**
     * Together with stage, stays unset (0 and null) until a row is tapped; both are sent to the
     * API as they stand.
     */
    private int coach_id;
    private String stage;
    private int share_id;
    private ShareInfoModel shareInfoModel;
    private JumpHelper jumpHelper;


    public ShareRedPacketDialog(Context context, List<ShareConfigurationModel.DataBean> data, int share_id, int theme) {
        super(context, theme);
        this.context = context;
        this.mData = data;
        this.share_id = share_id;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.dialog_red_packet);
        tvOk = (TextView) findViewById(R.id.tv_ok);
        txtChose = (TextView) findViewById(R.id.txtChose);
        listView = (ListView) findViewById(R.id.listView);
        relLogo = (RelativeLayout) findViewById(R.id.relLogo);
        btnCancel = (ImageView) findViewById(R.id.btnCancel);
        adapter = new SelectedPhaseAdapter(context, mData);
        listView.setAdapter(adapter);
        jumpHelper = new JumpHelper(context);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions index straight into mData because the adapter is built on that
                // same list.
                txtChose.setText(mData.get(position).getName());
                stage = mData.get(position).getName();
                coach_id = mData.get(position).getCoach_id();

            }
        });
        txtChose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isShow) {
                    isShow = false;
                    listView.setVisibility(View.GONE);
                    relLogo.setVisibility(View.VISIBLE);
                } else {
                    isShow = true;
                    listView.setVisibility(View.VISIBLE);
                    relLogo.setVisibility(View.GONE);
                }
            }
        });
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The prompt text, the same one shown in the toast, means nothing was picked. Any
                // other trimmed text in txtChose lets the request go ahead.
                if (!"请先选择您的学习阶段".equals(txtChose.getText().toString().trim())) {
                    getShareData();
                    // The dialog closes right after the request is queued, so the callbacks run
                    // after dismissal, using the context and jumpHelper the dialog holds.
                    dismiss();
                } else {
                    ToastUtils.show(context, "请先选择您的学习阶段");
                }

            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        setCanceledOnTouchOutside(true);
    }

    /**
     * Does nothing when there is no network or no logged-in student. A failed call shows the user
     * a short message.
     */
    private void getShareData() {
        if (Util.CheckNetwork(context)) {
            if (MyApplication.student != null) {
                // enqueue runs the call off the main thread and delivers onResponse or onFailure
                // back on it, which lets the callbacks show toasts and start the jump.
                com.solvero.exejia.api.Retrofit.getApiService().getShareInfo(MyApplication.student.getStudent_id(),  share_id,  MyApplication.student.getSchool_id(), null, stage, coach_id).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Response<ResponseBody> response, Retrofit retrofit) {
                        try {
                            // A null body, as with a non-success HTTP status, ends the callback
                            // without showing anything.
                            if (response.body() != null) {
                                // string() reads the whole body, and Gson maps it onto
                                // ShareInfoModel.
                                shareInfoModel = new Gson().fromJson(response.body().string(), ShareInfoModel.class);
                                // A reply without a data object tells the user that sharing isn't
                                // offered.
                                if (shareInfoModel != null&&shareInfoModel.getData()!=null) {
                                    Logger.e(shareInfoModel.getData().getPre_url());
                                    Bundle bundle = new Bundle();
                                    bundle.putString("share_url", shareInfoModel.getData().getUrl());
                                    bundle.putString("share_title", shareInfoModel.getData().getTitle());
                                    bundle.putString("share_subtitle", shareInfoModel.getData().getSubtitle());
                                    bundle.putString("share_img", shareInfoModel.getData().getImage());
                                    bundle.putString("share_way", "6");
                                    bundle.putString("stage", stage);
                                    bundle.putInt("coach_id", coach_id);
                                    // time and sharetask_url come from the top level of the reply;
                                    // the other share fields come from its data object.
                                    bundle.putLong("time", shareInfoModel.getTime());
                                    bundle.putString("sharetask_url",shareInfoModel.getUrl());
                                    Logger.e(shareInfoModel.getData().getPre_url());
                                    // The bundle travels with the jump to pre_url; the empty
                                    // string and false are passed as given.
                                    jumpHelper.jumpUrl(shareInfoModel.getData().getPre_url(),"",false,bundle);
                                } else {
                                    MyToast.showToast(context, "暂未提供分享功能");
                                }

                            }
                        } catch (IOException e) {
                            // A read error is printed, and the user is shown a short message.
                            e.printStackTrace();
                            MyToast.showToast(context, "获取分享信息失败");
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        // Transport failures get the same message as a body read error.
                        MyToast.showToast(context, "获取分享信息失败");
                    }
                });
            }
        }

    }

}
