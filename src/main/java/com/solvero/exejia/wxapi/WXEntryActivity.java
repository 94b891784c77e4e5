/*
 * Receives the callbacks the WeChat open SDK sends after a share or request, and turns a
 * successful share into server reports. onCreate and onNewIntent hand the incoming intent to the
 * SDK, which then calls onReq or onResp on this activity. On success, onResp reads two
 * SharedPreferences files. One of them drives a class-share notification, and the other picks a
 * share-reward endpoint by its share_way value. Reward replies go to jumpRedpacket, which opens
 * ShareSuccessActivity only for status "0" with a red packet. Both callbacks end by finishing this
 * activity.
 */
package com.solvero.exejia.wxapi;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Toast;

import com.solvero.exejia.R;
import com.solvero.exejia.activity.BaseActivity;
import com.solvero.exejia.activity.ShareSuccessActivity;
import com.solvero.exejia.application.MyApplication;
import com.solvero.exejia.model.BaseModel;
import com.solvero.exejia.model.ShareSuccessModel;
import com.solvero.exejia.util.MyToast;
import com.solvero.exejia.util.Util;
import com.orhanobut.logger.Logger;
import com.squareup.okhttp.ResponseBody;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    /**
     * SDK handle created in onCreate; onNewIntent relies on it already being set.
     */
    private IWXAPI api;
    private int student_id ;
    /**
     * Set to this activity in onCreate and used for toasts and the network check.
     */
    Context context;
    /**
     * Starts false and is held in a field, so it keeps the last value read from preferences while
     * this activity lives.
     */
    private boolean isyuekepay;
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // The final true asks the SDK to verify the app signature; handleIntent then dispatches to
        // onReq or onResp on this handler.
        api = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID",true);
        api.handleIntent(getIntent(), this);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent is needed so getIntent on the next call returns the new intent instead of the
        // one that first launched the activity.
        setIntent(intent);
        api.registerApp("WECHAT_APP_ID");
        api.handleIntent(getIntent(),this);
    }


    /**
     * Requests coming from WeChat are not acted on; every type falls through to finish so the
     * activity does not stay open.
     */
    public void onReq(BaseReq req) {
        switch (req.getType()) {
            case ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX:
                break;
            case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX:
                break;
            default:
                break;
        }
        finish();
    }

    public void onResp(BaseResp resp) {
        // errCode follows the SDK codes: 0 is success, -2 a user cancel, -4 a denied
        // authorization; any other code shows no toast and only finishes.
        switch (resp.errCode) {
            case 0:
                MyToast.showToast(this,"分享成功");
                SharedPreferences classSharePrefs = getSharedPreferences("banxingShare", MODE_PRIVATE);
                if (classSharePrefs != null) {
                    // A null mark means no class share is pending, so no notification is sent;
                    // missing school and class ids default to 0.
                    String only_mark = classSharePrefs.getString("only_mark", null);
                    int school_id = classSharePrefs.getInt("school_id", 0);
                    int class_id = classSharePrefs.getInt("class_id", 0);
                    if (only_mark != null) {
                        // Fire-and-forget: both callbacks are empty, so the server's answer is
                        // ignored.
                        com.solvero.exejia.api.Retrofit.getApiService().shareClassNotify(school_id, class_id, only_mark).enqueue(new Callback<BaseModel>() {
                            @Override
                            public void onResponse(Response<BaseModel> response, Retrofit retrofit) {

                            }

                            @Override
                            public void onFailure(Throwable t) {
                            }
                        });
                        // Cleared right after enqueueing rather than after the reply, so each
                        // pending class share is reported at most once whether or not the call
                        // succeeds; commit writes synchronously.
                        classSharePrefs.edit().clear().commit();
                    }
                }

                final SharedPreferences prefs =getSharedPreferences("weixinfenxiang",  Context.MODE_PRIVATE);
                // A reward endpoint is chosen only when share_way was stored; otherwise the
                // generic share task further down runs instead.
                if (prefs != null && prefs.contains("share_way")){
                    final String sharewayid = prefs.getString("share_way","");
                    final long sharetime =  prefs.getLong("time" ,0);
                    final String shareurl = prefs.getString("url","");
                    // Checking contains first means a missing key leaves the field at its previous
                    // value instead of resetting it to false.
                    if (prefs.contains("isyuekepay")) {
                        isyuekepay =  prefs.getBoolean("isyuekepay",false);
                    }
                    Logger.e(isyuekepay + "***" + sharewayid + "***" + sharetime + "***" + shareurl);
                    // When offline or with no logged-in student, no reward call is made even
                    // though the success toast was already shown. This block does not clear these
                    // preferences, so the same values apply to later successful responses.
                    if (Util.CheckNetwork(context) && MyApplication.student != null){
                        if ("1".equals(sharewayid)){
                            // Each enqueue returns at once; replies arrive asynchronously, after
                            // finish() at the end of onResp has already been called.
                            com.solvero.exejia.api.Retrofit.getApiService().shareKmMnks(MyApplication.student.getStudent_id(),"1",1,sharetime,shareurl).enqueue(new Callback<ShareSuccessModel>() {
                                @Override
                                public void onResponse(Response<ShareSuccessModel> response, Retrofit retrofit) {
                                    jumpRedpacket(response);
                                }

                                @Override
                                public void onFailure(Throwable t) {

                                }
                            });
                        } else if ("2".equals(sharewayid)){
                            com.solvero.exejia.api.Retrofit.getApiService().shareMnks(MyApplication.student.getStudent_id(),0,sharetime,shareurl).enqueue(new Callback<ShareSuccessModel>() {
                                @Override
                                public void onResponse(Response<ShareSuccessModel> response, Retrofit retrofit) {
                                    jumpRedpacket(response);
                                }

                                @Override
                                public void onFailure(Throwable t) {

                                }
                            });
                        } else if ("3".equals(sharewayid)){
                            // 5*6+1 evaluates to 31; the following branches pass 41, 51 and 61 in
                            // the same position.
                            com.solvero.exejia.api.Retrofit.getApiService().shareYk(MyApplication.student.getStudent_id(),5*6+1,sharetime,shareurl,isyuekepay).enqueue(new Callback<ShareSuccessModel>() {
                                @Override
                                public void onResponse(Response<ShareSuccessModel> response, Retrofit retrofit) {
                                    jumpRedpacket(response);
                                }

                                @Override
                                public void onFailure(Throwable t) {

                                }
                            });
                        } else if ("4".equals(sharewayid)){
                            com.solvero.exejia.api.Retrofit.getApiService().getShareBaoming(MyApplication.student.getStudent_id(),40+1,sharetime,shareurl).enqueue(new Callback<ShareSuccessModel>() {
                                @Override
                                public void onResponse(Response<ShareSuccessModel> response, Retrofit retrofit) {
                                    jumpRedpacket(response);
                                }

                                @Override
                                public void onFailure(Throwable t) {

                                }
                            });
                        } else if ("5".equals(sharewayid)){
                            // Branches 5 and 6 send no student id and differ only in the last
                            // argument, null here versus 1 below.
                            com.solvero.exejia.api.Retrofit.getApiService().share(50+1,sharetime,shareurl,null).enqueue(new Callback<ShareSuccessModel>() {
                                @Override
                                public void onResponse(Response<ShareSuccessModel> response, Retrofit retrofit) {
                                    jumpRedpacket(response);
                                }

                                @Override
                                public void onFailure(Throwable t) {

                                }
                            });
                        } else if ("6".equals(sharewayid)){
                            com.solvero.exejia.api.Retrofit.getApiService().share(60+1,sharetime,shareurl,1).enqueue(new Callback<ShareSuccessModel>() {
                                @Override
                                public void onResponse(Response<ShareSuccessModel> response, Retrofit retrofit) {
                                    jumpRedpacket(response);
                                }

                                @Override
                                public void onFailure(Throwable t) {

                                }
                            });
                        }
                    }

                } else if (MyApplication.student != null) {
                    // Reached when no share_way is stored and a student is logged in; the reply
                    // body is only logged.
                    com.solvero.exejia.api.Retrofit.getApiService().doShareTask(MyApplication.student.getStudent_id()).enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Response<ResponseBody> response, Retrofit retrofit) {
                            try {
                                // body is null for unsuccessful responses
                                if (response.body() != null) {
                                    // string() reads the whole body once; an IOException while
                                    // reading is only printed.
                                    Logger.e(response.body().string());
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(Throwable t) {

                        }
                    });
                }

                break;
            case -2:
                Toast.makeText(context, "分享取消", Toast.LENGTH_SHORT).show();
                break;
            case -4:
                Toast.makeText(context, "分享拒绝", Toast.LENGTH_SHORT).show();
                break;

        }
        // Runs for every errCode, including the success path where the network calls were only
        // enqueued.
        finish();
    }

    /**
     * Opens the reward screen only if the HTTP call succeeded, the body is present, its status is
     * exactly "0" and a red packet exists. In any other case it does nothing.
     */
    private void jumpRedpacket(Response<ShareSuccessModel> response){
        if (response != null && response.isSuccess()){
            ShareSuccessModel shareSuccessModel = response.body();
            if (shareSuccessModel != null && shareSuccessModel.getStatus() != null && "0".equals(shareSuccessModel.getStatus())){
                if (shareSuccessModel.getRedpacket() != null){
                    Intent intent = new Intent(this, ShareSuccessActivity.class);
                    // The red packet's id and money travel as intent extras, which
                    // ShareSuccessActivity reads under these keys.
                    intent.putExtra("redpacket_id", shareSuccessModel.getRedpacket().getId());
                    intent.putExtra("redpacket_money", shareSuccessModel.getRedpacket().getMoney());
                    startActivity(intent);
                    // The slide transition has to be set right after startActivity for it to apply
                    // to this switch; the finish that follows closes this screen.
                    overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                    finish();
                }
            }

        }
    }
}
