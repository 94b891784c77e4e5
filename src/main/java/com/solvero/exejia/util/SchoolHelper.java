/*
 * Builds the pop-ups for the school and class screens and runs the network calls behind them:
 * class details, the enrollment form and order submission, class sharing, car tables, shuttle
 * HTML, image previews, share records and rules, ad-click reporting, and a static launcher for map
 * navigation. Each instance keeps one pop-up in the dialog field, and every show method dismisses
 * whatever is there before building its own, so a flow that must keep one pop-up alive while
 * another opens uses a second SchoolHelper. pay_type is written by the payment tabs that
 * fillClassDetailView wires up and is read when the enroll button in showClassDetailDialog is
 * tapped. showClassShareDialog starts two asynchronous requests that fill shareFriendImg and
 * shareQRCode, and its share buttons read those fields later, waiting once if they are still
 * empty.
 */
package com.solvero.exejia.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.solvero.exejia.R;
import com.solvero.exejia.activity.AMapWebViewActivity;
import com.solvero.exejia.activity.BaseActivity;
import com.solvero.exejia.activity.CoachDetailsDialogActivity;
import com.solvero.exejia.activity.ConfirmPaymentActivity;
import com.solvero.exejia.adapter.MyShareLiulanAdapter;
import com.solvero.exejia.application.MyApplication;
import com.solvero.exejia.bean.General;
import com.solvero.exejia.model.ClickAdModel;
import com.solvero.exejia.model.DrivingdetailsModel;
import com.solvero.exejia.model.MySchoolApplyModel;
import com.solvero.exejia.model.SchoolModel;
import com.solvero.exejia.model.SchoolZoneModel;
import com.solvero.exejia.model.ShareDataModel;
import com.solvero.exejia.model.ShareDetailModel;
import com.solvero.exejia.model.ShareImageModel;
import com.solvero.exejia.model.ShareLiulanRecordModel;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.squareup.okhttp.ResponseBody;
import com.tencent.smtt.sdk.WebView;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * Holds per-screen UI state, so create one per Context; the static jumpAMap needs no instance.
 */
public class SchoolHelper {
    /**
     * The single pop-up this helper owns. Each show method dismisses and nulls it before replacing
     * it, and closeDialog clears it. Listeners built by those methods read this field when they
     * fire, so they act on whichever dialog is current at that moment.
     */
    private Dialog dialog = null;
    /**
     * The spinner is kept apart from dialog so it can sit on top of the enrollment form while an
     * order is submitted, without dismissing the form.
     */
    private Dialog loading = null;
    private final Context context;
    /**
     * Loads the medal images in fillSchoolMedals and reports the bitmap so the view width can
     * follow the image's aspect ratio.
     */
    private final ImageHelper imageHelper;
    /**
     * Payment choice: 1 is the deposit price and 2 the full price, matching the two price branches
     * in showClassBaomingDialog. fillClassDetailView resets it to 2 each time it runs.
     */
    private int pay_type = 2;
    /**
     * Passed unchanged into the enrollment form; for value 1 sumitClassOrder requires an ID number
     * of 15 or 18 characters.
     */
    private final int document_type = 1;   //证件类型 1.身份证

    /**
     * Image value for the mini-program share, filled asynchronously by getShareFriendImg; null
     * means not loaded yet or the request failed.
     */
    private String shareFriendImg;
    /**
     * Raw bytes of the share poster, filled asynchronously by getShareQRCode; null means not
     * loaded yet or the request failed.
     */
    private byte[] shareQRCode;

    /**
     * The context is used to inflate layouts, show toasts, read preferences and start activities;
     * when it is an Activity, slide transitions are applied as well.
     */
    public SchoolHelper(Context context) {
        this.context = context;
        imageHelper = new ImageHelper(context);
    }

    /**
     * Wraps an HTML fragment in a full page: a viewport meta tag that fits the device width with
     * zoom off, and CSS capping img and table width at 100% so wide content does not overflow. The
     * content is inserted as is, with no escaping. Example: "<p>a</p>" becomes
     * "<html><head>…</head><body><p>a</p></body></html>".
     */
    private static String setWebVIewImage(String content) {
        StringBuffer sb = new StringBuffer();
        sb.append("<html>");
        sb.append("<head>");
        sb.append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\">")
                .append(" ");
        sb.append("<style>img{max-width: 100%; width:auto; height:auto;}</style>");
        sb.append("<style>table{max-width: 100%; width:auto; height:auto;}</style>");
        sb.append("</head>");
        sb.append("<body>");
        sb.append(content);
        sb.append("</body>");
        sb.append("</html>");
        return sb.toString();
    }

    /**
     * 使用高德地图进行路线导航 - 高德地图
     */
    public static void jumpAMap(Context context, double dLatitude, double dLongitude, String address) {
        /*使用高德地图进行路线导航*/
        SharedPreferences sp = context.getSharedPreferences("system", Context.MODE_PRIVATE);
        // Both coordinates come back as strings from the "system" preferences; the "0.0000"
        // default parses to 0.0, and a stored value that is not numeric makes Double.valueOf throw
        // NumberFormatException.
        double curLatitude = Double.valueOf(sp.getString("lat", "0.0000"));
        double curLongitude = Double.valueOf(sp.getString("lng", "0.0000"));
        String curAddress = sp.getString("Address", "");
        // Zero for both coordinates is treated as having no location fix. The toast does not stop
        // the method, so navigation still opens with 0,0 as the start point.
        if (curLatitude == 0.0 && curLongitude == 0.0) {
            Toast.makeText(context, "定位失败", Toast.LENGTH_LONG).show();
        }
        //驾校地址字符串拼接
        String url = "https://m.amap.com/navigation/buslist/saddr=" + curLongitude + "%2C" + curLatitude + "%2C" + Uri.encode(curAddress) + "&daddr=" + dLongitude + "%2C" + dLatitude + "%2C" + Uri.encode(address);
        // The URL built above gives each endpoint as longitude, latitude, then the URI-encoded
        // address, joined by %2C, which is an encoded comma. Example: current position 30.5, 114.3
        // with address A gives saddr=114.3%2C30.5%2CA.
        Intent intent = new Intent(context, AMapWebViewActivity.class);
        // AMapWebViewActivity receives the navigation page under the "url" extra.
        intent.putExtra("url", url);
        context.startActivity(intent);

        // overridePendingTransition exists only on Activity, so a non-activity context opens the
        // page with the default transition.
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
        }
    }

    /**
     * Shows the bottom-sheet class detail with share and enroll buttons. type other than 0 removes
     * sharing, redPkg turns on the red-packet flow and its rules image, and shareBean supplies the
     * rules text. medals is only forwarded to fillClassDetailView. A null classDetail returns
     * before any dialog is touched.
     */
    public void showClassDetailDialog(int type, final DrivingdetailsModel.DataBean.ClassList classDetail, final List<SchoolModel.Medal> medals, final boolean redPkg, final SchoolZoneModel.DataBean.ShareBean shareBean) {
        if (classDetail == null) {
            return;
        }
        // Replacing the old dialog first keeps one detail sheet per helper; the new one is built
        // below.
        if (dialog != null) {
            // 非首次创建弹出框
            dialog.dismiss();
            dialog = null;
        }
        dialog = new Dialog(context, R.style.BottomDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_banxing_detail, null);
        ImageView close = (ImageView) view.findViewById(R.id.close);
        LinearLayout share_lay = (LinearLayout) view.findViewById(R.id.share_lay);
        LinearLayout baoming_lay = (LinearLayout) view.findViewById(R.id.baoming_lay);
        final TextView txtShare = (TextView) view.findViewById(R.id.txt_share);
        TextView txtBaoming = (TextView) view.findViewById(R.id.txt_baoming);
        ImageView img_redpackagebg = view.findViewById(R.id.img_redpackagebg);

        // Any type other than 0 hides the share button, leaving only enroll and close.
        if(type != 0){
            share_lay.setVisibility(View.GONE);
        }

        // Without a red packet the share button gets plain text, and the icons of both buttons are
        // removed, so the red-packet artwork only appears when redPkg is true.
        if(redPkg){
            img_redpackagebg.setVisibility(View.VISIBLE);
        }else{
            txtShare.setText("立即分享");
            img_redpackagebg.setVisibility(View.GONE);
            txtShare.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
            txtBaoming.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
        }
        // For a logged-in enrolled student (vipLogin 1) the enroll button is hidden and the share
        // button is recolored to fill the bar alone.
        if (Util.vipLogin(context) == 1) {
            //VIP学员
            baoming_lay.setVisibility(View.GONE);
            share_lay.setBackgroundColor(context.getResources().getColor(R.color.tabed));
            txtShare.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            baoming_lay.setVisibility(View.VISIBLE);
        }

        // Fills the shared views and the payment tabs, which also resets pay_type to 2.
        fillClassDetailView(view, classDetail, medals);

        dialog.setContentView(view);
        // This must follow setContentView, which gives the view its layout params; the layout was
        // inflated with a null parent, so before that call getLayoutParams would return null.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels;
        // Full screen width by a fixed 550 dp height, anchored to the bottom with the slide
        // animation.
        layoutParams.height = Util.dip2px(context, 550);
        view.setLayoutParams(layoutParams);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
        // One listener serves all four clickable views and tells them apart by identity.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                if (clicked == share_lay) {
                    //分享给好友
                    if (redPkg && MyApplication.student == null) {
                        Toast.makeText(context, "请登录后分享", Toast.LENGTH_SHORT).show();
                        if (context instanceof BaseActivity) {
                            BaseActivity baseActivity = (BaseActivity) context;
                            Intent intent = new Intent();
                            baseActivity.startActivityForLogin(intent);
                        }
                        return;
                    }

                    if(redPkg){
                        // For red packets the share record is fetched first, and the share sheet
                        // opens only in onSuccess. On a non-zero status or a failed request
                        // getShareClassDetailId only toasts, so no sheet appears.
                        getShareClassDetailId(classDetail, new ShareClassDetailIdListener() {
                            @Override
                            public void onSuccess(ShareDetailModel data) {
                                showClassShareDialog(classDetail, redPkg, data, new ShareDialogListener() {
                                    @Override
                                    public void onShow() {
                                        // The detail sheet is hidden, not dismissed, while the
                                        // share sheet is up, so onDismiss can show the same dialog
                                        // again with its state intact.
                                        dialog.hide();
                                    }

                                    @Override
                                    public void onDismiss() {
                                        dialog.show();
                                    }
                                });
                            }
                        });

                    }else{
                        // Without a red packet no share record is fetched; the null model makes
                        // showClassShareDialog fall back to the mini-program path built from the
                        // school and class ids.
                        showClassShareDialog(classDetail, redPkg,null, new ShareDialogListener() {
                            @Override
                            public void onShow() {
                                dialog.hide();
                            }

                            @Override
                            public void onDismiss() {
                                dialog.show();
                            }
                        });
                    }
                } else if (clicked == baoming_lay) {
                    //报名
                    if (MyApplication.student == null) {
                        Toast.makeText(context, "请登录后操作", Toast.LENGTH_SHORT).show();
                        if (context instanceof BaseActivity) {
                            BaseActivity baseActivity = (BaseActivity) context;
                            Intent intent = new Intent();
                            baseActivity.startActivityForLogin(intent);
                        }
                        return;
                    }

                    // The form goes in a second helper because showing it through this one would
                    // dismiss the detail dialog. Keeping two helpers lets the detail sheet be
                    // hidden and shown again around the form.
                    final SchoolHelper schoolHelper = new SchoolHelper(context);
                    // pay_type is read here at tap time, so it reflects the tab the user last
                    // picked in fillClassDetailView, not the value at the time the dialog was
                    // built.
                    schoolHelper.showClassBaomingDialog(pay_type, document_type, classDetail, new ClassBaomingDialogListener() {
                        @Override
                        public void onShow(DrivingdetailsModel.DataBean.ClassList classDetail) {
                            dialog.hide();
                        }

                        @Override
                        public void onSuccessSubmitOrder(DrivingdetailsModel.DataBean.ClassList classDetail) {
                            // After a successful order the form and the hidden detail dialog
                            // are both closed.
                            schoolHelper.closeDialog();
                            closeDialog();
                        }

                        // Nothing is done on failure: sumitClassOrder has already shown a toast,
                        // and the form stays open so the input can be corrected and sent again.
                        @Override
                        public void onFailedSubmitOrder(DrivingdetailsModel.DataBean.ClassList classDetail) {

                        }

                        @Override
                        public void onClose(View view, DrivingdetailsModel.DataBean.ClassList classDetail) {
                            // Closing the form brings back the hidden detail sheet before the
                            // form's own helper drops its dialog.
                            dialog.show();
                            schoolHelper.closeDialog();
                        }
                    });
                } else if (clicked == close) {
                    closeDialog();
                }else if(clicked == img_redpackagebg){
                    // A fresh helper shows the rules so the detail sheet stays open behind it; a
                    // null shareBean shows a fixed placeholder text instead of share content.
                    SchoolHelper schoolHelper = new SchoolHelper(context);
                    schoolHelper.showShareRuleDialog(((shareBean == null) ? "暂无": shareBean.getShare_content()));
                }
            }
        };
        // The rules image only responds to taps when the red-packet flow made it visible.
        close.setOnClickListener(onClickListener);
        share_lay.setOnClickListener(onClickListener);
        baoming_lay.setOnClickListener(onClickListener);
        img_redpackagebg.setOnClickListener(onClickListener);
    }

    /**
     * Fills the class detail views inside view. Unless the user is VIP it also shows the two price
     * tabs, starts on the full-price tab, and wires the tabs to update pay_type. It is a no-op if
     * view or classDetail is null.
     */
    public void fillClassDetailView(View view, DrivingdetailsModel.DataBean.ClassList classDetail, List<SchoolModel.Medal> medals) {
        if (view == null || classDetail == null) {
            return;
        }
        TextView className = (TextView) view.findViewById(R.id.class_name);
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.payment_way_lin);
        LinearLayout payment_way_lin_1 = (LinearLayout) view.findViewById(R.id.payment_way_lin_1);
        LinearLayout payment_way_lin_2 = (LinearLayout) view.findViewById(R.id.payment_way_lin_2);
        final TextView payment_way_1 = (TextView) view.findViewById(R.id.payment_way_1);
        final TextView payment_way_2 = (TextView) view.findViewById(R.id.payment_way_2);
        final TextView payment_way_p_1 = (TextView) view.findViewById(R.id.payment_way_p_1);
        final TextView payment_way_p_2 = (TextView) view.findViewById(R.id.payment_way_p_2);
        TextView txtPriceSum = (TextView) view.findViewById(R.id.txt_price_sum);
        TextView txtInclude = (TextView) view.findViewById(R.id.txt_include);
        TextView mmodelsTypeTxt = (TextView) view.findViewById(R.id.mmodels_type_txt);
        TextView getOnTimeTxt = (TextView) view.findViewById(R.id.get_on_time_txt);
        TextView txtBeginTime = (TextView) view.findViewById(R.id.txt_begin_time);
        TextView txtGuize = (TextView) view.findViewById(R.id.txt_guize);
        TextView txtTransportationWay = (TextView) view.findViewById(R.id.txt_transportation_way);
        TextView theYueche = (TextView) view.findViewById(R.id.the_yueche);
        TextView sellingPointTxt = (TextView) view.findViewById(R.id.selling_point_txt);

        className.setText(classDetail.getClass_name());

        // VIP students see no prices, so the tabs are hidden and no click listeners are attached;
        // pay_type keeps whatever value it had before.
        if (Util.vipLogin(context) == 1) {
            layout.setVisibility(View.GONE);
        } else {
            //设置价格
            layout.setVisibility(View.VISIBLE);
            // A deposit of 0 or less hides the deposit tab so only full payment can be chosen.
            // Both branches start on full payment (2) with the full-price tab drawn as selected.
            if (classDetail.getDeposit_int() <= 0) {
                payment_way_lin_1.setVisibility(View.GONE);
                pay_type = 2;
                doTabPayWay(false, payment_way_1, payment_way_p_1);
                doTabPayWay(true, payment_way_2, payment_way_p_2);
            } else {
                payment_way_lin_1.setVisibility(View.VISIBLE);
                pay_type = 2;
                doTabPayWay(false, payment_way_1, payment_way_p_1);
                doTabPayWay(true, payment_way_2, payment_way_p_2);
            }
            Log.i("payType", "" + pay_type);
            // Both prices are shown as whole numbers after the currency sign, for example "￥500"
            // and "￥3800".
            payment_way_p_1.setText("￥" + classDetail.getDeposit_int());
            payment_way_p_2.setText("￥" + classDetail.getSale_price_int());

            // Tapping the tab that is already selected returns early; tapping the other one
            // switches pay_type and swaps which tab is drawn as selected.
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View clicked) {
                    if (clicked == payment_way_lin_1) {
                        if (pay_type == 1) {
                            return;
                        }
                        pay_type = 1;
                        doTabPayWay(true, payment_way_1, payment_way_p_1);
                        doTabPayWay(false, payment_way_2, payment_way_p_2);
                    } else if (clicked == payment_way_lin_2) {
                        if (pay_type == 2) {
                            return;
                        }
                        pay_type = 2;
                        doTabPayWay(false, payment_way_1, payment_way_p_1);
                        doTabPayWay(true, payment_way_2, payment_way_p_2);
                    }
                }
            };
            payment_way_lin_1.setOnClickListener(onClickListener);
            payment_way_lin_2.setOnClickListener(onClickListener);
        }

        // The remaining fields are copied to their views with no formatting; only the total adds
        // the yuan suffix.
        txtPriceSum.setText(classDetail.getSale_price_int() + "元");
        txtInclude.setText(classDetail.getInclude());
        mmodelsTypeTxt.setText(classDetail.getCar_type());
        getOnTimeTxt.setText(classDetail.getBegin_time());
        txtBeginTime.setText(classDetail.getCourse_hours());
        txtGuize.setText(classDetail.getTraining_rule());
        txtTransportationWay.setText(classDetail.getTraining_num());
        theYueche.setText(classDetail.getYuecar_way());
        sellingPointTxt.setText(classDetail.getSelling_point());
    }

    /**
     * Draws one payment tab as selected or not. The label text color is the same in both states;
     * only the backgrounds and the price text color change.
     */
    private void doTabPayWay(boolean selected, final TextView textView, final TextView priceView) {
        if (selected) {
            textView.setBackgroundResource(R.drawable.class_describe_school_tr);
            textView.setTextColor(context.getResources().getColor(R.color.course));
            priceView.setBackgroundResource(R.drawable.class_describe_school);
            priceView.setTextColor(context.getResources().getColor(R.color.school_jg_txt));
        } else {
            textView.setBackgroundResource(R.drawable.class_describe_school_1);
            textView.setTextColor(context.getResources().getColor(R.color.course));
            priceView.setBackgroundResource(R.drawable.class_describe_school_2);
            priceView.setTextColor(context.getResources().getColor(R.color.class_quan_jg_txt));
        }
    }

    /**
     * Rebuilds a row of medal icons, each 18 dp high with a width that follows the image's aspect
     * ratio. A null layout is ignored, and a null or empty list leaves the row empty.
     */
    public void fillSchoolMedals(LinearLayout linearLayout, List<SchoolModel.Medal> medals) {
        if (linearLayout == null) {
            return;
        }
        // Clearing first lets the method be called again on the same row without stacking
        // duplicate icons.
        linearLayout.removeAllViews();
        if (medals != null && medals.size() > 0) {
            linearLayout.setGravity(Gravity.CENTER);

            // medalMargin holds 2 dp, used as the left margin between medals.
            int medalMargin = Util.dp2px(context, 2);
            // Used as the fixed height of every medal and as the base of the width calculation
            // below.
            final int width = Util.dp2px(context, 18);
            for (SchoolModel.Medal medal : medals) {
                // Medals with no image URL are skipped, so they take no space in the row.
                if (TextUtils.isEmpty(medal.getMedal_img())) {
                    continue;
                }
                final ImageView imageView = new ImageView(context);
                // The width starts as wrap_content and is replaced once the bitmap arrives.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, width);
                layoutParams.setMargins(medalMargin, 0, 0, 0);
                layoutParams.gravity = Gravity.CENTER;
                imageView.setLayoutParams(layoutParams);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

                imageHelper.displayImage(medal.getMedal_img(), imageView, null, new ImageHelper.ImageListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadFailed(String imageUri, View view) {

                    }

                    @Override
                    public void onResourceReady(String imageUri, View view, Bitmap bitmap) {
                        // The width keeps the bitmap's proportions at the fixed height. Example:
                        // height 36 px and a 120×60 bitmap give 36 × 120 / 60 = 72 px; the integer
                        // math truncates any fraction.
                        int newWidth = width * bitmap.getWidth() / bitmap.getHeight();
                        imageView.getLayoutParams().width = newWidth;
                        imageView.requestLayout();
                    }
                });
                // The view is added right away, before its image loads, so icons keep their list
                // order whatever order the downloads finish in.
                linearLayout.addView(imageView);
            }
        }
    }

    /**
     * Shows the enrollment form for one class. The pay_type and document_type parameters hide the
     * fields of the same name and fix the price shown and the values sent. The listener receives
     * onShow, onClose, and the outcome of each submit.
     */
    public void showClassBaomingDialog(final int pay_type, final int document_type, final DrivingdetailsModel.DataBean.ClassList classDetail, final ClassBaomingDialogListener listener) {
        if (classDetail == null) {
            return;
        }
        if (dialog != null) {
            // 非首次创建弹出框
            dialog.dismiss();
            dialog = null;
        }
        dialog = new Dialog(context, R.style.BottomDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_baoming, null);
        ImageView close = (ImageView) view.findViewById(R.id.close);
        LinearLayout baoming_lay = (LinearLayout) view.findViewById(R.id.baoming_lay);
        final TextView signupSchoolname = (TextView) view.findViewById(R.id.signup_schoolname);
        final TextView signupClassinformation = (TextView) view.findViewById(R.id.signup_classinformation);
        final EditText txt_name = (EditText) view.findViewById(R.id.txt_name);
        final EditText id_number = (EditText) view.findViewById(R.id.id_number);
        final EditText txt_phone = (EditText) view.findViewById(R.id.txt_phone);
        final TextView price = (TextView) view.findViewById(R.id.price);

        signupSchoolname.setText(classDetail.getSchool_name());
        signupClassinformation.setText(classDetail.getClass_name());
        // A logged-in student's phone is prefilled but stays editable.
        if (MyApplication.student != null) {
            txt_phone.setText(MyApplication.student.getStudent_phone());
        }

        // Only types 1 and 2 set a price; any other value leaves the price view as the layout
        // defined it.
        if (pay_type == 1) {
            price.setText("¥" + classDetail.getDeposit_int());//定金价
        } else if (pay_type == 2) {
            price.setText("¥" + classDetail.getSale_price_int());//全款价
        }

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                if (clicked == baoming_lay) {
                    //报名订单提交
                    String name = txt_name.getText().toString();
                    String idNumber = id_number.getText().toString();
                    String phone = txt_phone.getText().toString();
                    // The fields are read at tap time, and no address is sent. Validation, the
                    // spinner and the network call all happen in sumitClassOrder.
                    sumitClassOrder(classDetail, pay_type, document_type, idNumber, name, phone, null, listener);
                } else if (clicked == close) {
                    // The close button does not dismiss the form itself; the listener decides, as
                    // the detail flow does by calling closeDialog on the form's helper.
                    if (listener != null) {
                        listener.onClose(clicked, classDetail);
                    }
                }
            }
        };
        close.setOnClickListener(onClickListener);
        baoming_lay.setOnClickListener(onClickListener);
        dialog.setContentView(view);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels;
        layoutParams.height = Util.dip2px(context, 600);
        view.setLayoutParams(layoutParams);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        // This is set before show() so onShow fires for this appearance; in the detail flow it
        // hides the detail sheet behind the form.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                if (listener != null) {
                    listener.onShow(classDetail);
                }

            }
        });
        // A touch outside dismisses the form without calling onClose, so a caller that hid another
        // dialog on onShow does not get it back that way.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

    }

    /**
     * Checks the form and submits an enrollment order. On success it opens ConfirmPaymentActivity
     * with the returned data. Every failed check shows a toast and returns without calling the
     * listener.
     */
    public void sumitClassOrder(final DrivingdetailsModel.DataBean.ClassList classDetail, int pay_type, int document_type, String idnumber, String name, String phone, String addr, final ClassBaomingDialogListener listener) {
        if (classDetail == null) {
            Toast.makeText(context, "班型不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(context, "姓名不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // 3 passes this check even though nothing in this class produces it.
        if (pay_type != 1 && pay_type != 2 && pay_type != 3) {
            Toast.makeText(context, "付款类型有误", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(context, "手机号码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // Util.isMobileNO checks the format after the emptiness check, so an empty number gets its
        // own message.
        if (!Util.isMobileNO(phone)) {
            Toast.makeText(context, "电话号码格式不对", Toast.LENGTH_SHORT).show();
            return;
        }
        if (document_type <= 0) {
            Toast.makeText(context, "证件类型有误", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(idnumber)) {
            Toast.makeText(context, "证件号不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // Only ID cards (type 1) have a length rule. Example: a 17-character ID is rejected, while
        // 15 or 18 characters pass with no check on their content.
        if (document_type == 1 && idnumber.length() != 15 && idnumber.length() != 18) {
            Toast.makeText(context, "证件号格式不对", Toast.LENGTH_SHORT).show();
            return;
        }
        // The spinner goes up before the network check, and every path below, including no
        // network, closes it.
        showLoadingDialog("正在提交订单 ...");
        if (Util.CheckNetwork(context)) {
            // A null student id is sent when nobody is logged in, so guests can still place an
            // order.
            com.solvero.exejia.api.Retrofit.getApiService().createOrder(MyApplication.student == null ? null : MyApplication.student.getStudent_id(), name, phone, classDetail.getClass_id(), pay_type, addr, document_type, idnumber)
                    .enqueue(new Callback<MySchoolApplyModel>() {
                        @Override
                        public void onResponse(Response<MySchoolApplyModel> response, Retrofit retrofit) {
                            closeLoadingDialog();
                            // Any non-200 response shows the HTTP reason phrase and counts as a
                            // failed submit.
                            if (response.code() == 200) {
                                MySchoolApplyModel mySchoolApplyModel = response.body();
                                // A 200 response with an empty body closes the spinner but calls
                                // neither listener method.
                                if (mySchoolApplyModel != null) {
                                    if (mySchoolApplyModel.getStatus() == 0) {
                                        //创建订单成功
                                        int orderState = 0;
                                        // The order state defaults to 0 when the data or order is
                                        // missing, which skips the school update below.
                                        if (mySchoolApplyModel.getData() != null && mySchoolApplyModel.getData().getEnrollOrder() != null) {
                                            orderState = mySchoolApplyModel.getData().getEnrollOrder().getOrder_state();
                                        }
                                        // The student's school is set locally only for order
                                        // states 2 or 3, and only when the order's phone matches
                                        // the logged-in student, so an order placed for someone
                                        // else's number does not move this account.
                                        if ((orderState == 2 || orderState == 3) && (MyApplication.student != null && phone.equals(MyApplication.student.getStudent_phone()))) {
                                            //设置学员所在学校
                                            MyApplication.student.setSchool_id(classDetail.getSchool_id());
                                        }

                                        // Cleared first so a share link left over from an earlier
                                        // order is never kept when the new response has none.
                                        MyApplication.share_class_url = null;
                                        if(mySchoolApplyModel.getData() != null && !TextUtils.isEmpty(mySchoolApplyModel.getData().getShare_class_url())){
                                            MyApplication.share_class_url = mySchoolApplyModel.getData().getShare_class_url();
                                        }

                                        Map map = new HashMap();
                                        map.put(classDetail.getSchool_id() + "", classDetail.getSchool_name());
                                        map.put(classDetail.getClass_id() + "", classDetail.getClass_name());
                                        Intent intent = new Intent(context, ConfirmPaymentActivity.class);
                                        Bundle bundle = new Bundle();
                                        // ConfirmPaymentActivity receives the whole response data
                                        // object under "applyModel".
                                        bundle.putSerializable("applyModel", mySchoolApplyModel.getData());
                                        intent.putExtras(bundle);  //传递bundle给Intent

                                        context.startActivity(intent);

                                        if (context instanceof Activity) {
                                            ((Activity) context).overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                                        }
                                        // The success callback runs after the payment screen has
                                        // been started, so closing dialogs in it does not race the
                                        // navigation.
                                        if (listener != null) {
                                            listener.onSuccessSubmitOrder(classDetail);
                                        }
                                    } else {
                                        //创建订单失败
                                        Toast.makeText(context, mySchoolApplyModel.getMsg(), Toast.LENGTH_LONG).show();
                                        if (listener != null) {
                                            listener.onFailedSubmitOrder(classDetail);
                                        }
                                    }
                                }
                            } else {
                                Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                                if (listener != null) {
                                    listener.onFailedSubmitOrder(classDetail);
                                }
                            }
                        }

                        @Override
                        public void onFailure(Throwable t) {
                            // Transport errors show the exception message and count as a failed
                            // submit.
                            closeLoadingDialog();
                            Toast.makeText(context, t.getMessage(), Toast.LENGTH_SHORT).show();
                            if (listener != null) {
                                listener.onFailedSubmitOrder(classDetail);
                            }
                        }
                    });
        } else {
            // With no network the request is never sent, but the listener still hears about the
            // failure.
            closeLoadingDialog();
            Toast.makeText(context, "请检查网络 ...", Toast.LENGTH_SHORT).show();
            if (listener != null) {
                listener.onFailedSubmitOrder(classDetail);
            }
        }

    }

    /**
     * Opens the share sheet for a class. It starts fetching both share images, records which class
     * is being shared, and builds the mini-program share data. The two share targets each wait
     * once for their image if it has not arrived. shareDialogListener is passed on to ShareHelper.
     */
    public void showClassShareDialog(final DrivingdetailsModel.DataBean.ClassList classDetail, final boolean redPkg, ShareDetailModel shareDetailModel, ShareDialogListener shareDialogListener) {
        if (classDetail == null) {
            Toast.makeText(this.context, "数据未加载，请稍后重试", Toast.LENGTH_LONG).show();
            return;
        }

        // Both fetches reset their field to null before the request goes out, so a previous
        // class's images are never reused. The clicks below only see the new values once the
        // responses arrive.
        getShareQRCode(classDetail);
        getShareFriendImg(classDetail.getSchool_id());

        // A nanosecond timestamp stored as a per-share marker next to the school and class ids.
        final String onlyMark = String.valueOf(System.nanoTime());

        SharedPreferences sp = context.getSharedPreferences("banxingShare", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = null;
        if (sp != null) {
            editor = sp.edit();
            editor.putInt("school_id", classDetail.getSchool_id());
            editor.putInt("class_id", classDetail.getClass_id());
            editor.putString("only_mark", onlyMark);
            // commit() writes synchronously, so the values are on disk before the share sheet
            // opens.
            editor.commit();
        }

        ShareDataModel shareDataModel = new ShareDataModel();
        ShareDataModel.DataBean dataBean = new ShareDataModel.DataBean();
        dataBean.setTitle(classDetail.getSchool_name() + classDetail.getClass_name());
        dataBean.setSubtitle("现在通过e学e驾平台在线报名，学车有优惠，服务一流，安全可靠有保障！");
        // A jump page from the share record wins. Otherwise the path carries the ids, for example
        // school 12 and class 5 give "…shareIndex?s=12&c=5".
        if(shareDetailModel != null && !TextUtils.isEmpty(shareDetailModel.getJumpPage())){
            dataBean.setUrl(shareDetailModel.getJumpPage());
        }else{
            dataBean.setUrl("platforms/mp-weixin/shareIndex/shareIndex?" + "s=" + classDetail.getSchool_id()+ "&c=" + classDetail.getClass_id());
        }
        dataBean.setRedPkg(redPkg);
        dataBean.setSchool_id(classDetail.getSchool_id());
        shareDataModel.setData(dataBean);

        // The share sheet and the actual sharing calls belong to ShareHelper; this method only
        // supplies the data and the images.
        ShareHelper shareHelper = new ShareHelper(this.context, null);
        shareHelper.showShareDialog(new IShareClickListener() {
            @Override
            public void clickWxSession() {
                // If the image has not arrived, one retry runs after 1.5 s. If it is still null
                // then, the share is abandoned with a toast rather than retried again.
                if(shareFriendImg == null){
                    Toast.makeText(context, "正在加载，请稍后...", Toast.LENGTH_SHORT).show();
                    Handler handler = new Handler();
                    // new Handler() binds to the looper of the clicking thread, so the delayed
                    // check runs on the UI thread and can show toasts.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(shareFriendImg == null){
                                Toast.makeText(context, "请求分享图片失败，请稍后重试", Toast.LENGTH_SHORT).show();
                            }else{
                                shareDataModel.getData().setImage(shareFriendImg);
                                shareHelper.shareWXMiniProgram(shareDataModel);
                            }
                        }
                    }, 1500);
                }else{
                    // The image is attached only at click time, because shareFriendImg may arrive
                    // after the data model was built.
                    shareDataModel.getData().setImage(shareFriendImg);
                    shareHelper.shareWXMiniProgram(shareDataModel);
                }
            }
            @Override
            public void clickWxTimeline() {

                // Same one-time 1.5 s wait as above, this time for the poster bytes.
                if(shareQRCode == null){
                    Toast.makeText(context, "正在加载，请稍后...", Toast.LENGTH_SHORT).show();
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(shareQRCode == null){
                                Toast.makeText(context, "图片加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
                            }else{
                                // A body shorter than 200 bytes is treated as not being a usable
                                // image and is refused before sharing.
                                if(shareQRCode.length < 200){
                                    Toast.makeText(context, "分享图片生成失败，请稍后重试", Toast.LENGTH_SHORT).show();
                                }else{
                                    shareHelper.shareWeiXingImage(1, shareQRCode);
                                }
                            }
                        }
                    }, 1500);
                }else{
                    if(shareQRCode.length < 200){
                        Toast.makeText(context, "分享图片生成失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    }else{
                        shareHelper.shareWeiXingImage(1, shareQRCode);
                    }
                }
            }
        }, shareDialogListener);
    }

    /**
     * Fetches the school's share image value into shareFriendImg. It resets the field first and
     * leaves it null on any failure; with no network it sends nothing and shows nothing.
     */
    public void getShareFriendImg(int schoolId){
        shareFriendImg = null;
        if (Util.CheckNetwork(this.context)) {
            com.solvero.exejia.api.Retrofit.getApiService().getShareFriendImg(schoolId)
                    .enqueue(new Callback<ShareImageModel>() {
                        @Override
                        public void onResponse(Response<ShareImageModel> response, Retrofit retrofit) {
                            if (response.code() == 200) {
                                ShareImageModel shareImageModel = response.body();
                                if (shareImageModel != null) {
                                    if (shareImageModel.getStatus() == 0) {
                                        //请求成功
                                        if(!TextUtils.isEmpty(shareImageModel.getData())){
                                            shareFriendImg = shareImageModel.getData();
                                            Log.i("byteImage", "shareFriendImg:" + shareFriendImg);
                                        }
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailure(Throwable t) {
                            // A transport failure shows a toast here, and the share click later
                            // shows its own message for the null image.
                            Logger.e("onFailure");
                            Toast.makeText(context, "请求失败", Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }

    /**
     * Fetches the share record for a class and passes it to the listener only when the status is
     * 0. Other statuses show the server message or a generic toast, and no network or a null class
     * does nothing, so the caller gets no callback on any failure.
     */
    public void getShareClassDetailId(final DrivingdetailsModel.DataBean.ClassList classDetail, final ShareClassDetailIdListener shareClassDetailIdListener) {
        if (classDetail == null) {
            return;
        }

        if (Util.CheckNetwork(this.context)) {
            com.solvero.exejia.api.Retrofit.getApiService().getShareClassDetailId(classDetail.getSchool_id(), classDetail.getClass_id())
                    .enqueue(new Callback<ShareDetailModel>() {
                        @Override
                        public void onResponse(Response<ShareDetailModel> response, Retrofit retrofit) {
                            Log.i("getShareClassDetailId", "code:" + response.code());
                            if (response.code() == 200) {
                                ShareDetailModel data = response.body();
                                // The body is re-serialized with Gson only for the log.
                                Log.i("getShareClassDetailId", "response:" + new Gson().toJson(data));
                                if (data != null) {
                                    if (data.getStatus() == 0) {
                                        //请求成功
                                        if(shareClassDetailIdListener != null){
                                            shareClassDetailIdListener.onSuccess(data);
                                        }
                                    }else{
                                        // An empty server message falls back to a generic
                                        // request-failed text.
                                        Toast.makeText(context, TextUtils.isEmpty(data.getMsg()) ? "请求失败" : data.getMsg(), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailure(Throwable t) {
                            Logger.e("onFailure");
                            Toast.makeText(context, "请求失败", Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }

    /**
     * Downloads the share poster for a class as raw bytes into shareQRCode. The request carries
     * the ids, names and both whole-number prices as strings.
     */
    private void getShareQRCode(final DrivingdetailsModel.DataBean.ClassList classDetail) {
        shareQRCode = null;
        if (classDetail == null) {
            return;
        }

        if (Util.CheckNetwork(this.context)) {
            com.solvero.exejia.api.Retrofit.getApiService().getShareQRCode(classDetail.getSchool_id(), classDetail.getClass_id(), classDetail.getSchool_name(), classDetail.getClass_name(), classDetail.getSale_price_int() + "", classDetail.getMarket_price_int() + "")
                    .enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Response<ResponseBody> response, Retrofit retrofit) {
                            // Any non-200 status leaves the field null, which the share click
                            // reports as a failed image.
                            if (response.code() == 200) {
                                ResponseBody body = response.body();
                                try {
                                    // bytes() reads the whole body into memory; an IOException is
                                    // only printed and leaves the field null.
                                    byte[] bytes = body.bytes();
                                    Log.i("byteImage", "=====" + bytes.length);
                                    shareQRCode = bytes;
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onFailure(Throwable t) {
                            Logger.e("onFailure");
                        }
                    });
        }
    }

    /**
     * Shows a centered two-column table with one row per car (model, plate). A null or empty list
     * shows nothing. Tapping anywhere in the dialog closes it.
     */
    public void showSchoolCarsDialog(List<DrivingdetailsModel.DataBean.CarInfo> carInfos) {
        if (carInfos == null || carInfos.size() <= 0) {
            return;
        }
        if (dialog != null) {
            // 非首次创建弹出框
            dialog.dismiss();
            dialog = null;
        }
        dialog = new Dialog(context, R.style.BottomDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_cars, null);
        TableLayout tableLayout = (TableLayout) view.findViewById(R.id.table);
        // Width of the grid lines. dip2px is used for the fractional value and dp2px for the whole
        // ones.
        int border_dp = Util.dip2px(context, 0.5f);
        int padding_dp = Util.dp2px(context, 10);
        int horizontalPadding = Util.dp2px(context, 40);

        for (DrivingdetailsModel.DataBean.CarInfo carInfo : carInfos) {
            TableRow tableRow = new TableRow(context);
            LinearLayout.LayoutParams tableRowParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);//设置表格参数
            tableRow.setLayoutParams(tableRowParam);//设置表格参数
            tableRow.setOrientation(LinearLayout.HORIZONTAL);
            tableRow.setBackgroundColor(context.getResources().getColor(R.color.border_gray_bottom));
            // The row's gray background shows through its padding and the cell margins, so the
            // white cells appear separated by thin gray lines.
            tableRow.setPadding(border_dp, 0, border_dp, border_dp);

            TextView brandModelEdit = new TextView(context);
            // A zero width with weight 1 splits the row into two equal columns. The same params
            // object is shared by both cells of the row.
            TableRow.LayoutParams cellParams = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT);//表格列内容参数
            cellParams.weight = 1;
            cellParams.setMargins(border_dp, 0, border_dp, border_dp);//左上右下
            brandModelEdit.setLayoutParams(cellParams);//设置表格列内容参数
            brandModelEdit.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            brandModelEdit.setBackgroundColor(context.getResources().getColor(R.color.white));
            brandModelEdit.setPadding(padding_dp, padding_dp, padding_dp, padding_dp);
            brandModelEdit.setText(carInfo.getBrand_model_no());
            brandModelEdit.setTextSize(14);
            brandModelEdit.setTextColor(context.getResources().getColor(R.color.lilun1_icon_text));
            // Long models or plates are cut to one line with an ellipsis so the rows keep the same
            // height.
            brandModelEdit.setEllipsize(TextUtils.TruncateAt.END);
            brandModelEdit.setSingleLine(true);

            TextView carNumEdit = new TextView(context);
            carNumEdit.setLayoutParams(cellParams);//设置表格列内容参数
            carNumEdit.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            carNumEdit.setBackgroundColor(context.getResources().getColor(R.color.white));
            carNumEdit.setPadding(padding_dp, padding_dp, padding_dp, padding_dp);
            carNumEdit.setText(carInfo.getCarNum());
            carNumEdit.setTextSize(14);
            carNumEdit.setTextColor(context.getResources().getColor(R.color.lilun1_icon_text));
            carNumEdit.setEllipsize(TextUtils.TruncateAt.END);
            carNumEdit.setSingleLine(true);

            tableRow.addView(brandModelEdit);
            tableRow.addView(carNumEdit);

            // 添加行到表格中
            tableLayout.addView(tableRow);
        }


        // The table and the root view share one listener, so any tap closes the dialog.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                closeDialog();
            }
        };
        tableLayout.setOnClickListener(onClickListener);
        view.setOnClickListener(onClickListener);
        dialog.setContentView(view);

        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels;
        layoutParams.height = Util.dip2px(context, 400);
        view.setLayoutParams(layoutParams);
        // Horizontal padding narrows the table inside the full-width window.
        view.setPadding(horizontalPadding, 0, horizontalPadding, 0);
        // Unlike the bottom sheets, this dialog is centered and no window animation is set.
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Hands the coach list to CoachDetailsDialogActivity through its static field, not through the
     * intent, and starts it with SHOWIMAGE false.
     */
    public void showCoachDetailDialog(List<SchoolZoneModel.DataBean.JlfcListBean> coachList) {
        CoachDetailsDialogActivity.coachList = coachList;
        Intent intent = new Intent(context, CoachDetailsDialogActivity.class);
        intent.putExtra("SHOWIMAGE", false);
        context.startActivity(intent);
    }

    /**
     * Same activity, with the image URLs in its other static field and SHOWIMAGE true.
     */
    public void showImagePagerDialog(List<String> contentImages) {
        CoachDetailsDialogActivity.urls = contentImages;
        Intent intent = new Intent(context, CoachDetailsDialogActivity.class);
        intent.putExtra("SHOWIMAGE", true);
        context.startActivity(intent);
    }

    /*以网页形式显示 Base64 编码的班车信息*/
    public void showSchoolBancheDialog(String urlString) {
        // Shows Base64-encoded shuttle HTML in a bottom sheet. A null or empty string returns
        // before any dialog is replaced.
        if (TextUtils.isEmpty(urlString)) {
            return;
        }

        if (dialog != null) {
            // 非首次创建弹出框
            dialog.dismiss();
            dialog = null;
        }
        dialog = new Dialog(context, R.style.BottomDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_banche, null);
        ImageView close = (ImageView) view.findViewById(R.id.close);
        WebView webView = view.findViewById(R.id.web_view);
        // These are the com.tencent.smtt WebView's settings: JavaScript, zoom and wide-viewport
        // fitting are on so pages laid out for desktop widths can be read.
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setBlockNetworkImage(false);
        // Mixed-content mode exists only from API 21, so older devices keep the default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // The string is decoded by Base64Util and read as UTF-8 before loading; the decoded text
        // is used as is.
        byte[] bytes = Base64Util.decode(urlString);
        String str = new String(bytes, StandardCharsets.UTF_8);
        // With a null base URL, relative links in the HTML have nothing to resolve against; only
        // absolute URLs load.
        webView.loadDataWithBaseURL(null, str, "text/html", "utf-8", null);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeDialog();
            }
        });
        dialog.setContentView(view);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels;
        layoutParams.height = Util.dip2px(context, 400);
        view.setLayoutParams(layoutParams);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Shows a bitmap in a centered 400 dp tall dialog that closes on any tap. A null bitmap is
     * ignored.
     */
    public void showPreviewImageDialog(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        if (dialog != null) {
            // 非首次创建弹出框
            dialog.dismiss();
            dialog = null;
        }
        dialog = new Dialog(context, R.style.BottomDialog);
        // The container is built in code, so it has no layout resource.
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        linearLayout.setGravity(Gravity.CENTER);
        ImageView imageView = new ImageView(context);
        LinearLayout.LayoutParams imageLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        imageView.setLayoutParams(imageLayoutParams);
        // CENTER_CROP fills the box and may cut the edges of an image whose proportions differ.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageBitmap(bitmap);
        linearLayout.addView(imageView);

        // The image has no listener of its own, so taps reach this container and close the dialog.
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeDialog();
            }
        });
        dialog.setContentView(linearLayout);
        ViewGroup.LayoutParams layoutParams = linearLayout.getLayoutParams();
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels;
        layoutParams.height = Util.dip2px(context, 400);
        linearLayout.setLayoutParams(layoutParams);
        int dp_40 = Util.dp2px(context, 40);
        linearLayout.setPadding(dp_40, 0, dp_40, 0);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Shows who viewed a share, headed by nickName. With no records the list is left without an
     * adapter or layout manager and stays empty.
     */
    public void showShareLiulanRecordDialog(String nickName, ShareLiulanRecordModel shareLiulanRecordModel) {
        if (shareLiulanRecordModel == null) {
            return;
        }
        if (dialog != null) {
            // 非首次创建弹出框
            dialog.dismiss();
            dialog = null;
        }
        // This uses the plain Dialog style, and the size comes from the layout, with no width or
        // height set here.
        dialog = new Dialog(context, R.style.Dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_share_liulan, null);
        ImageView close = (ImageView) view.findViewById(R.id.close);
        TextView nameTxt = (TextView) view.findViewById(R.id.name);

        nameTxt.setText(nickName);
        if (shareLiulanRecordModel.getData() != null && shareLiulanRecordModel.getData().size() > 0) {
            //浏览历史
            RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
            // The adapter takes the model's own list.
            MyShareLiulanAdapter myShareLiulanAdapter = new MyShareLiulanAdapter(context, shareLiulanRecordModel.getData());
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setNestedScrollingEnabled(false); //避免滑动的卡顿
            recyclerView.setAdapter(myShareLiulanAdapter);
        }

        dialog.setContentView(view);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setWindowAnimations(R.style.Dialog);
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                if (clicked == close) {
                    closeDialog();
                }
            }
        });
    }

    /**
     * Shows rule text in a centered dialog. The text scrolls inside its view, and the width is set
     * to the screen while the height keeps the layout's value.
     */
    public void showShareRuleDialog(String content) {
        if (dialog != null) {
            // 非首次创建弹出框
            dialog.dismiss();
            dialog = null;
        }
        dialog = new Dialog(context, R.style.Dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_share_rule, null);
        ImageView close = (ImageView) view.findViewById(R.id.close);
        TextView details = (TextView)view.findViewById(R.id.tv_details);
        details.setText(content);
        // ScrollingMovementMethod lets long rules scroll inside the TextView without a ScrollView
        // in the layout.
        details.setMovementMethod(ScrollingMovementMethod.getInstance());
        dialog.setContentView(view);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels;
        view.setLayoutParams(layoutParams);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setWindowAnimations(R.style.Dialog);
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                if (clicked == close) {
                    closeDialog();
                }
            }
        });
    }

    /**
     * Reports an ad click and ignores the result. A null adId or no network sends nothing.
     */
    public void addAdModuleClick(Integer adId, Integer moduleId, String businessType, Integer businessId) {
        if (adId == null) {
            return;
        }
        if (Util.CheckNetwork(this.context)) {
            Integer areaid_2 = null;
            Integer school_id = null;
            // Enrolled students send their own school and area. Everyone else sends no school and
            // the area chosen by hand in General.
            if (Util.vipLogin(this.context) == 1) {
                //已登录 已报名
                school_id = MyApplication.student.getSchool_id();
                areaid_2 = MyApplication.student.getAreaid_2();
            } else {
                //未登录 未报名 取手动选择的所在地
                areaid_2 = General.areaid_2;
            }
            com.solvero.exejia.api.Retrofit.getApiService().addAdModuleClick(adId, moduleId, businessType, businessId, school_id, areaid_2)
                    .enqueue(new Callback<ClickAdModel>() {
                        // The response is not read; the call only records the click.
                        @Override
                        public void onResponse(Response<ClickAdModel> response, Retrofit retrofit) {
                        }

                        @Override
                        public void onFailure(Throwable t) {
                            Logger.e("onFailure");
                        }
                    });
        }
    }

    /**
     * Dismisses and drops the current pop-up. A second call finds null and does nothing, which
     * lets both the form's helper and the detail helper be closed one after the other.
     */
    public void closeDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Replaces any current spinner with a new one from Util.createLoadingDialog with the given
     * message; the dialog field is not touched.
     */
    public void showLoadingDialog(String msg) {
        if (loading != null) {
            // 非首次创建弹出框
            loading.dismiss();
            loading = null;
        }
        loading = Util.createLoadingDialog(context, msg);
        loading.show();

    }

    /**
     * Called on every exit of sumitClassOrder once the spinner is up.
     */
    public void closeLoadingDialog() {
        if (loading != null) {
            loading.dismiss();
            loading = null;
        }
    }

    /**
     * Reports a close-button tap with the view and the class it belongs to.
     */
    public interface ClassDialogListener {
        void onClose(View view, DrivingdetailsModel.DataBean.ClassList classDetail);
    }

    /**
     * Lifecycle of the enrollment form: onShow when it appears, then one submit outcome per
     * attempt that passes validation, plus onClose from the close button.
     */
    public interface ClassBaomingDialogListener extends ClassDialogListener {
        void onFailedSubmitOrder(DrivingdetailsModel.DataBean.ClassList classDetail);

        void onSuccessSubmitOrder(DrivingdetailsModel.DataBean.ClassList classDetail);

        void onShow(DrivingdetailsModel.DataBean.ClassList classDetail);
    }

    /**
     * Called only when the share record comes back with status 0.
     */
    public interface ShareClassDetailIdListener {
        void onSuccess(ShareDetailModel data);
    }

    /**
     * Passed through to ShareHelper.showShareDialog. In showClassDetailDialog it hides the detail
     * sheet on onShow and shows it again on onDismiss.
     */
    public interface ShareDialogListener {
        void onShow();

        void onDismiss();
    }
}
