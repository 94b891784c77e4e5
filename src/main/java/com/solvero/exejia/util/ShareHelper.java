/*
 * Shows a bottom share sheet inflated from share_helper_dialog and sends the chosen share. WeChat
 * shares first pass checkWx, then load a thumbnail asynchronously, encode it with toJpeg and hand
 * the message to send. All of them use the single wxApi created and registered in the constructor.
 * QQ shares go through a Tencent instance, and their result reaches qqListener only if the host
 * activity forwards its onActivityResult calls here.
 */
package com.solvero.exejia.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.solvero.exejia.R;
import com.solvero.exejia.model.ShareDataModel;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.io.ByteArrayOutputStream;

/**
 * The share sheet and the shares behind it: a web page, a mini program or an image to WeChat
 * (through the WeChat OpenSDK), and a web page to QQ. The QQ result comes back through
 * onActivityResult to the listener given to the constructor.
 */
public class ShareHelper {

    /**
     * Used both to create and to register the WeChat API object in the constructor.
     */
    private static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";
    private static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    private static final String MINI_PROGRAM_ID = "YOUR_MINI_PROGRAM_ID";
    /** Old WeChat versions that cannot open mini programs open this page instead. */
    private static final String MINI_PROGRAM_FALLBACK_URL = "https://m.drivingschool.example/";
    /**
     * Side in pixels of web page and image thumbnails and of the blank fallback icon; mini program
     * cards use 500 instead.
     */
    private static final int THUMB_SIZE = 150;

    private final Context context;
    private final IUiListener qqListener;
    /**
     * Shared by checkWx and send for the life of this helper.
     */
    private final IWXAPI wxApi;

    public ShareHelper(Context context, IUiListener qqListener) {
        this.context = context;
        this.qqListener = qqListener;
        this.wxApi = WXAPIFactory.createWXAPI(context, WX_APP_ID, true);
        // Registration happens once, before any sendReq in send.
        this.wxApi.registerApp(WX_APP_ID);
    }

    /**
     * The share sheet for a web page: WeChat friends, Moments and QQ share the model's url with
     * its title, subtitle and image.
     */
    public void showShareDialog(final ShareDataModel model) {
        final BottomSheetDialog dialog = createDialog();
        // This lookup works only because createDialog has already set the inflated layout as the
        // dialog's content.
        View view = dialog.findViewById(R.id.share_helper_root);
        view.findViewById(R.id.share_wx_session).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first closes the sheet even when the share stops early at checkWx or
                // waits for the thumbnail.
                dialog.dismiss();
                shareWebPage(model, SendMessageToWX.Req.WXSceneSession);
            }
        });
        view.findViewById(R.id.share_wx_timeline).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                shareWebPage(model, SendMessageToWX.Req.WXSceneTimeline);
            }
        });
        view.findViewById(R.id.share_qq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // This path does no WeChat check, and shareToQQ needs context to be an Activity.
                shareToQQ(model);
            }
        });
        dialog.show();
    }

    /**
     * The share sheet with the two WeChat targets only, whose clicks go to clickListener.
     * dialogListener hears when the sheet is shown and when it is gone.
     */
    public void showShareDialog(final IShareClickListener clickListener, final SchoolHelper.ShareDialogListener dialogListener) {
        final BottomSheetDialog dialog = createDialog();
        View view = dialog.findViewById(R.id.share_helper_root);
        // Only the two WeChat targets are routed to clickListener, so the QQ entry is hidden.
        view.findViewById(R.id.share_qq).setVisibility(View.GONE);
        view.findViewById(R.id.share_wx_session).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                clickListener.clickWxSession();
            }
        });
        view.findViewById(R.id.share_wx_timeline).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                clickListener.clickWxTimeline();
            }
        });
        // Fires however the sheet closes: a target tap, the cancel button, back or a tap outside.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (dialogListener != null) {
                    dialogListener.onDismiss();
                }
            }
        });
        dialog.show();
        if (dialogListener != null) {
            // onShow is called directly after show(), not from a show listener.
            dialogListener.onShow();
        }
    }

    private BottomSheetDialog createDialog() {
        // Each call builds a fresh sheet with only the cancel button wired; callers attach the
        // share targets.
        final BottomSheetDialog dialog = new BottomSheetDialog(context);
        View view = LayoutInflater.from(context).inflate(R.layout.share_helper_dialog, null);
        dialog.setContentView(view);
        view.findViewById(R.id.share_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        return dialog;
    }

    /**
     * Shares the model to WeChat friends as a mini program card: the model's url is the mini
     * program path, its image (a URL) the card picture.
     */
    public void shareWXMiniProgram(final ShareDataModel model) {
        // Without WeChat installed, the user gets a toast and nothing is sent.
        if (!checkWx()) {
            return;
        }
        final ShareDataModel.DataBean data = model.getData();
        loadThumb(data.getImage(), new ThumbListener() {
            @Override
            public void onThumb(Bitmap thumb) {
                WXMiniProgramObject miniProgram = new WXMiniProgramObject();
                // The fallback page opens only in WeChat versions that cannot show mini programs.
                miniProgram.webpageUrl = MINI_PROGRAM_FALLBACK_URL;
                miniProgram.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
                miniProgram.userName = MINI_PROGRAM_ID;
                // The model's url serves as the page path inside the mini program, not as a web
                // address.
                miniProgram.path = data.getUrl();
                WXMediaMessage msg = new WXMediaMessage(miniProgram);
                msg.title = data.getTitle();
                msg.description = data.getSubtitle();
                // Mini program cards get a 500 by 500 thumbnail, larger than the THUMB_SIZE used
                // for the other shares.
                msg.thumbData = toJpeg(thumb, 500);
                send("miniProgram", msg, SendMessageToWX.Req.WXSceneSession);
            }
        });
    }

    /** Shares an image (PNG or JPEG bytes) to WeChat: scene 1 is Moments, any other value a chat. */
    public void shareWeiXingImage(int scene, byte[] imageBytes) {
        if (!checkWx()) {
            return;
        }
        // The bytes are decoded only to confirm they form an image and to build the thumbnail; the
        // original bytes go into WXImageObject unchanged.
        Bitmap bmp = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
        if (bmp == null) {
            Toast.makeText(context, "分享图片生成失败，请稍后重试", Toast.LENGTH_SHORT).show();
            return;
        }
        WXMediaMessage msg = new WXMediaMessage(new WXImageObject(imageBytes));
        msg.thumbData = toJpeg(bmp, THUMB_SIZE);
        // For example, scene 1 goes to Moments, while 0 or 2 both go to a chat.
        send("img", msg, scene == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession);
    }

    /** Hands the QQ share result to the constructor's listener. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The host activity must call this from its own onActivityResult, or qqListener never
        // hears how the QQ share ended.
        Tencent.onActivityResultData(requestCode, resultCode, data, qqListener);
    }

    private void shareWebPage(ShareDataModel model, final int scene) {
        if (!checkWx()) {
            return;
        }
        final ShareDataModel.DataBean data = model.getData();
        // With no data, the model's message is shown instead, so the user sees why nothing was
        // shared.
        if (data == null) {
            Toast.makeText(context, model.getMsg(), Toast.LENGTH_SHORT).show();
            return;
        }
        loadThumb(data.getImage(), new ThumbListener() {
            @Override
            public void onThumb(Bitmap thumb) {
                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = data.getUrl();
                WXMediaMessage msg = new WXMediaMessage(webpage);
                msg.title = data.getTitle();
                msg.description = data.getSubtitle();
                msg.thumbData = toJpeg(thumb, THUMB_SIZE);
                send("webpage", msg, scene);
            }
        });
    }

    private void shareToQQ(ShareDataModel model) {
        ShareDataModel.DataBean data = model.getData();
        if (data == null) {
            Toast.makeText(context, model.getMsg(), Toast.LENGTH_SHORT).show();
            return;
        }
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", data.getTitle());
        params.putString("summary", data.getSubtitle());
        params.putString("targetUrl", data.getUrl());
        params.putString("imageUrl", data.getImage());
        // A new Tencent instance is made for each share, and the cast requires context to be an
        // Activity.
        Tencent.createInstance(QQ_APP_ID, context).shareToQQ((Activity) context, params, qqListener);
    }

    private boolean checkWx() {
        if (!wxApi.isWXAppInstalled()) {
            Toast.makeText(context, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    private void send(String type, WXMediaMessage msg, int scene) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The kind name plus the millisecond clock, such as img followed by the current time,
        // gives each request its own transaction tag.
        req.transaction = type + System.currentTimeMillis();
        req.message = msg;
        req.scene = scene;
        wxApi.sendReq(req);
    }

    private interface ThumbListener {
        void onThumb(Bitmap thumb);
    }

    /** Loads the image at url for a thumbnail; the app icon stands in when there is none. */
    private void loadThumb(String url, final ThumbListener listener) {
        // A null or empty url calls the listener at once with the app icon, without starting a
        // load.
        if (TextUtils.isEmpty(url)) {
            listener.onThumb(appIcon());
            return;
        }
        ImageLoader.getInstance().loadImage(url, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // A completed load with no bitmap also falls back to the icon, so onThumb is never
                // passed null from this path.
                listener.onThumb(loadedImage != null ? loadedImage : appIcon());
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                listener.onThumb(appIcon());
            }
        });
    }

    private Bitmap appIcon() {
        // decodeResource can return null for an icon it cannot decode as a bitmap; a blank
        // THUMB_SIZE square then takes its place.
        Bitmap icon = BitmapFactory.decodeResource(context.getResources(), context.getApplicationInfo().icon);
        return icon != null ? icon : Bitmap.createBitmap(THUMB_SIZE, THUMB_SIZE, Bitmap.Config.RGB_565);
    }

    /** The bitmap scaled to size x size and JPEG-encoded, small enough for a WeChat thumbnail. */
    private static byte[] toJpeg(Bitmap bmp, int size) {
        // The image is stretched to a square without keeping its aspect ratio; a 300 by 200 image
        // becomes 150 by 150.
        Bitmap scaled = Bitmap.createScaledBitmap(bmp, size, size, true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // JPEG at quality 80 keeps the thumbnail bytes small; the alpha channel is dropped.
        scaled.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return out.toByteArray();
    }
}
