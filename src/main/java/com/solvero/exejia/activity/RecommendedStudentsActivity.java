/*
 * Fetches the logged-in student's referral code and text from the server, shows them, and lets the
 * user share a message carrying that code through WeChat chat or moments, QQ, Weibo or SMS.
 * onCreate registers the WeChat and Weibo clients, then makes one asynchronous request whose
 * callbacks fill code and shareContent and switch between the content page (linpage) and the
 * message panel (linmsg). The share button opens a bottom sheet with five entries, each holding an
 * index that ShareOnClickListener maps to a share method. Share results come back through the
 * Weibo handler (onNewIntent, onResponse) or the QQ listener, and each result only shows a toast.
 */
package com.solvero.exejia.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvero.exejia.R;
import com.solvero.exejia.application.MyApplication;
import com.solvero.exejia.bean.General;
import com.solvero.exejia.model.CodeModel;
import com.solvero.exejia.util.Util;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import retrofit.Response;
import retrofit.Retrofit;

/**
 * 同学推荐
 */

public class RecommendedStudentsActivity extends BaseActivity implements IWeiboHandler.Response{




    @Bind(R.id.txt_code)
    TextView txtCode;//邀请码
    @Bind(R.id.btn_share)
    Button btnShare;//分享
    @Bind(R.id.recommended_go_back)//返回
    ImageButton recommended_go_back;
    @Bind(R.id.txt_message)
    TextView txtmessage;
    @Bind(R.id.lin_page)
    ScrollView linpage;
    @Bind(R.id.lin_msg)
    RelativeLayout linmsg;
    @Bind(R.id.referral_txt)
    TextView referral_txt;

    /**
     * Set only when the server answers with status 0, so a share made before that appends an empty
     * code to the text.
     */
    String code="";
    /**
     * Filled from the same successful response as code and used as the body of the WeChat, Weibo
     * and SMS messages.
     */
    String shareContent;


    /**
     * Replaced by a new sheet on each tap of the share button.
     */
    BottomSheetDialog bottomSheetDialog;
    /**
     * Assigned in onCreate before any request or share can run; the callbacks, listeners and
     * toasts use it.
     */
    Context context;
    IWXAPI api;

    private IWeiboShareAPI sinaAPI;
    private IWeiboShareAPI  mWeiboShareAPI ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommended_students);

        //设置状态栏颜色
        General.initSystemBar(this, R.color.kong);

        // Must follow setContentView, because binding looks the views up in the layout that was
        // just inflated.
        ButterKnife.bind(this);

        context=this;

        //注册微信分享
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");
        //注册微博分享
        mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");
        mWeiboShareAPI.registerApp();
        // On recreation the Weibo result may be in the launching intent; on a running instance it
        // arrives through onNewIntent instead.
        if (savedInstanceState != null) {
            mWeiboShareAPI.handleWeiboResponse(getIntent(), this);
        }


        //获取邀请码
        final ProgressDialog dialog=Util.getDialog(context,"正在请求网络");
        dialog.show();
        //检查网络
        if(Util.CheckNetwork(context)) {
            com.solvero.exejia.api.Retrofit.getApiService().getMyReferral(MyApplication.student.getStudent_id(), 1).enqueue(new retrofit.Callback<CodeModel>() {
                @Override
                public void onResponse(Response<CodeModel> response, Retrofit retrofit) {
                    // Views are unbound once the activity is destroyed.
                    if (linpage == null) return;
                    // The progress dialog is dismissed on every outcome, in both callbacks.
                    dialog.dismiss();
                    // Two layers of result: a 200 with status 0 shows the code page; a 200 with
                    // any other status shows the server's msg; any other HTTP code shows the
                    // generic failure text.
                    if (response.code() == 200) {
                        if(response.body().getStatus()==0) {
                            CodeModel.DataBean cdb = response.body().getData();
                            linpage.setVisibility(View.VISIBLE);
                            linmsg.setVisibility(View.GONE);
                            txtCode.setText(cdb.getReferral_code());
                            // Kept apart from the view so the share text can be built without
                            // reading txtCode.
                            code=cdb.getReferral_code();
                            referral_txt.setText(cdb.getReferral_content());
                            shareContent = cdb.getShare_conten();
                        }else{
                            linpage.setVisibility(View.GONE);
                            linmsg.setVisibility(View.VISIBLE);
                            txtmessage.setText(response.body().getMsg());

                        }
                    } else {
                        linpage.setVisibility(View.GONE);
                        linmsg.setVisibility(View.VISIBLE);
                        txtmessage.setText("网络请求失败");
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    // Same guard as onResponse, since the request can fail after the activity has
                    // been destroyed.
                    if (linpage == null) return;
                    dialog.dismiss();
                    linpage.setVisibility(View.GONE);
                    linmsg.setVisibility(View.VISIBLE);
                    txtmessage.setText("网络请求失败");
                }
            });
        }else{
            // Without a network the dialog is closed at once and the reason appears both as a
            // toast and in the message panel.
            dialog.dismiss();
            Toast.makeText(context, "网络未连接", Toast.LENGTH_SHORT).show();
            linpage.setVisibility(View.GONE);
            linmsg.setVisibility(View.VISIBLE);
            txtmessage.setText("网络未连接");
        }
    }


    /**
     * The binder also attaches debounced listeners for these two ids that call this method.
     */
    @OnClick({R.id.btn_share,R.id.recommended_go_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.recommended_go_back://返回
                finish();
                break;
            case R.id.btn_share://分享
                // Logs an analytics event under General.S1 with one key mapped to itself; every
                // share path below logs the same way with its own label.
                HashMap<String, String> map_tjyh = new HashMap<String, String>();
                map_tjyh.put("邀请好友", "邀请好友");
                MobclickAgent.onEvent(context, General.S1, map_tjyh);
                // A new sheet and new listeners are built on every tap, with indexes 1 to 5
                // matching WeChat chat, WeChat moments, QQ, Weibo and SMS.
                bottomSheetDialog = new BottomSheetDialog(this);
                bottomSheetDialog.requestWindowFeature(Window.FEATURE_LEFT_ICON);
                View shareView = LayoutInflater.from(context).inflate(R.layout.share_dialog_view, null);
                TextView txtwechatfriends = (TextView) shareView.findViewById(R.id.txt_wechat_friends);
                txtwechatfriends.setOnClickListener(new ShareOnClickListener(1));//微信好友
                TextView txtwechatcircle = (TextView) shareView.findViewById(R.id.txt_wechat_circle);
                txtwechatcircle.setOnClickListener(new ShareOnClickListener(2));//微信朋友圈
                TextView txtqqfriends = (TextView) shareView.findViewById(R.id.txt_qq_friends);
                txtqqfriends.setOnClickListener(new ShareOnClickListener(3));//QQ
                TextView txtxinlang = (TextView) shareView.findViewById(R.id.txt_xinlang);
                txtxinlang.setOnClickListener(new ShareOnClickListener(4));//新浪微博
                TextView txtduanxin = (TextView) shareView.findViewById(R.id.txt_dianxin);
                txtduanxin.setOnClickListener(new ShareOnClickListener(5));//短信
                bottomSheetDialog.setContentView(shareView);
                bottomSheetDialog.show();
                break;
            default:
        }
    }

    /**
     * The index is fixed at construction and selects the share path; an index outside 1 to 5 does
     * nothing.
     */
    class ShareOnClickListener implements View.OnClickListener {
        int index;

        public ShareOnClickListener(int index) {
            this.index = index;
        }

        @Override
        public void onClick(View view) {
            switch (index) {
                case 1:
                    // The message is shareContent, a line break, the label and the code; for
                    // shareContent "Join us" and code "AB12" it becomes "Join us\n邀请码：AB12".
                    shareWeChat(shareContent+"\n邀请码："+code,1);
                    break;
                case 2:
                    shareWeChat(shareContent+"\n邀请码："+code,2);
                    break;
                case 3:
                    // QQ builds its own parameters and shares only the code, not shareContent.
                    shareQQ();
                    break;
                case 4:
                    shareWeiBo(shareContent+"\n邀请码："+code);
                    break;
                case 5:
                    HashMap<String, String> map_tjy = new HashMap<String, String>();
                    map_tjy.put("短信分享", "短信分享");
                    MobclickAgent.onEvent(context, General.S1, map_tjy);

                    // An smsto: URI with no recipient opens the SMS composer with the body
                    // prefilled and lets the user choose the number.
                    Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
                    intent.putExtra("sms_body", shareContent+"\n邀请码："+code);
                    startActivity(intent);
                    break;
            }
        }
    }




    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Treats the action bar home item like the back button, then still hands the item to the
        // superclass.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding nulls the view fields, which makes any later network callback return early.
        ButterKnife.unbind(this);
    }

    @Override
    public void onResponse(BaseResponse baseResponse) {
        // Code 0 shows a success toast, 1 a cancel toast and 2 the SDK's error message; any other
        // code shows nothing, and a null response is ignored.
        if(baseResponse!=null){
            switch (baseResponse.errCode){
                case 0:
                    Toast.makeText(this, "分享成功", Toast.LENGTH_LONG).show();
                    break;
                case 1:
                    Toast.makeText(this, "取消分享", Toast.LENGTH_LONG).show();
                    break;
                case 2:
                    Toast.makeText(this, baseResponse.errMsg, Toast.LENGTH_LONG).show();
                    break;
            }
        }
    }

    //QQ分享回复
    IUiListener qqShareListener=new IUiListener() {
        // The listener is created with the activity, but it only fires after a share started from
        // the UI, by which time onCreate has set context.
        @Override
        public void onComplete(Object o) {
            Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(UiError uiError) {
            Toast.makeText(context, uiError.errorMessage, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel() {
            Toast.makeText(context, "取消分享", Toast.LENGTH_SHORT).show();
        }
    };

    void shareQQ(){
        //友盟统计
        HashMap<String, String> map_tjy = new HashMap<String, String>();
        map_tjy.put("分享到QQ", "分享到QQ");
        MobclickAgent.onEvent(context, General.S1, map_tjy);
        // A new Tencent instance is created for each QQ share rather than kept in a field.
        Tencent	mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
        final String APP_NAME=getResources().getString(R.string.app_name);
        Bundle params = new Bundle();
        params.putString("title", APP_NAME);
        params.putString("targetUrl", "http://www.app.example");
        params.putString("summary", "邀请码："+code);
        params.putString("imageUrl", "http://203.0.113.10/xconline/upload/images/icon/app_logo_android.png");
        params.putString("appName", APP_NAME);
        params.putInt("req_type", 1);
        // Completion, error and cancel are reported to qqShareListener.
        mTencent.shareToQQ(this, params, qqShareListener);
    }

    void shareWeChat(String content,int flag){
        // The request is built only if WeChat is installed and supports the API; otherwise a toast
        // explains which check failed and nothing is sent.
        if (!api.isWXAppInstalled()) {
            Toast.makeText(context,"您未安装微信",Toast.LENGTH_SHORT).show();
        } else if (!api.isWXAppSupportAPI()) {
            Toast.makeText(context,"微信版本过低不支持分享",Toast.LENGTH_SHORT).show();
        } else {
            WXTextObject textObject = new WXTextObject();
            textObject.text = content;
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = textObject;
            msg.description = content;
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The current time in milliseconds, as a string, labels this request.
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = msg;
            // Flag 1 sends to a chat session and flag 2 to the moments timeline, each logging its
            // own analytics event; any other flag leaves the scene at its default and logs
            // nothing.
            switch (flag){
                case 1:
                    //友盟统计---------------------------------
                    HashMap<String, String> map_tjy = new HashMap<String, String>();
                    map_tjy.put("分享到微信好友", "分享到微信好友");
                    MobclickAgent.onEvent(context, General.S1, map_tjy);
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                    break;
                case 2:
                    //友盟统计---------------------------------
                    HashMap<String, String> map_tjyh = new HashMap<String, String>();
                    map_tjyh.put("分享到微信朋友圈", "分享到微信朋友圈");
                    MobclickAgent.onEvent(context, General.S1, map_tjyh);
                    req.scene = SendMessageToWX.Req.WXSceneTimeline;
                    break;
            }
            api.sendReq(req);
        }
    }

    void shareWeiBo(String content){
        //友盟统计---------------------------------
        HashMap<String, String> map_tjy = new HashMap<String, String>();
        map_tjy.put("分享到微博", "分享到微博");
        MobclickAgent.onEvent(context, General.S1, map_tjy);
        // The analytics event above is logged before these checks, so it counts attempts even when
        // Weibo is missing or too old.
        if (!mWeiboShareAPI.isWeiboAppInstalled()) {
            Toast.makeText(context,"您未安装新浪微博",Toast.LENGTH_SHORT).show();
        } else if (!mWeiboShareAPI.isWeiboAppSupportAPI()) {
            Toast.makeText(context,"新浪微博版本过低不支持分享",Toast.LENGTH_SHORT).show();
        } else {
            TextObject textObject = new TextObject();
            textObject.text = content;
            WeiboMessage weiboMessage = new WeiboMessage();
            weiboMessage.mediaObject = textObject;
            SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
            request.transaction = String.valueOf(System.currentTimeMillis());
            request.message = weiboMessage;
            // The result returns to this activity through a new intent, which onNewIntent passes
            // to handleWeiboResponse, which then calls onResponse.
            mWeiboShareAPI.sendRequest(this, request);
        }
    }

    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Lets the Weibo SDK read a share result from the incoming intent and report it through
        // onResponse.
        mWeiboShareAPI.handleWeiboResponse(intent, this);
    }

}
