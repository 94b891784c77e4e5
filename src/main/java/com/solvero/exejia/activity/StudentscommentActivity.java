/*
 * Lets a student rate and comment on the coach of a booked lesson. onCreate reads the booking from
 * the intent. into() fills the coach header and wires the input listeners. getShareData() starts
 * an asynchronous request for share info. setSubmit() posts the comment and star rating, and on a
 * success status shows a dialog. Which dialog variant appears depends on whether the share-info
 * response has arrived and is valid by then. The shared state is shareInfoModel plus the dialog
 * views, which are created lazily on the first successful submit.
 */
package com.solvero.exejia.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvero.exejia.R;
import com.solvero.exejia.application.MyApplication;
import com.solvero.exejia.model.BaseModels;
import com.solvero.exejia.model.MyHoursubscribeModel;
import com.solvero.exejia.model.ShareInfoModel;
import com.solvero.exejia.util.JumpHelper;
import com.solvero.exejia.util.MyToast;
import com.solvero.exejia.util.Util;
import com.solvero.exejia.widget.ClcwRatingBar;
import com.solvero.exejia.widget.StarLinearLayout;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.orhanobut.logger.Logger;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * 学生评价教练
 */
public class StudentscommentActivity extends BaseActivity {
    private Context context;
    /**
     * Booking passed under the intent extra "bookingDetails"; its order number and coach id feed
     * both requests, and its coach fields fill the header.
     */
    private MyHoursubscribeModel.DataBean.ListBean bookingDetailsModel;
    private ImageView stucomment_img;
    /**
     * title and subtitle belong to the dialog, not the layout, and stay null until the first
     * successful submit builds it.
     */
    private TextView stucomment_coachname_txt,stucomment_coachcalls_txt,stucomment_time_txt,stucomment_reevaluation_txt,title,subtitle;
    private ClcwRatingBar stucomment_chang_di;
    /**
     * shareBtn also lives in the dialog, so it is null until setSubmit has built the dialog at
     * least once.
     */
    private Button stucomment_but_confirm,shareBtn;
    private EditText mCommentEditText;
    private LinearLayout mHintLayout;
    /**
     * Built lazily on the first successful submit and reused on later ones, so its views are
     * looked up only once.
     */
    private Dialog mDialog;
    private ImageView dismiss;
    private StarLinearLayout stucomment_star;
    /**
     * Filled by the getShareData callback and never cleared; status 0 with non-null data is the
     * condition both callbacks use to treat sharing as available.
     */
    private ShareInfoModel shareInfoModel;
    private DisplayImageOptions options;
    private JumpHelper jumpHelper;
    /**
     * Refreshed from MyApplication.student before each request; it stays 0 when no student is set,
     * which routes both request paths to the login toast.
     */
    private int student_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_studentscomment);
        context = this;
        findViewById(R.id.but_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Used only by the dialog's share button to open the share page.
        jumpHelper=new JumpHelper(this);
        bookingDetailsModel = (MyHoursubscribeModel.DataBean.ListBean) getIntent().getSerializableExtra("bookingDetails");
        into();
        // The request is asynchronous: its result is only stored here, and setSubmit reads it
        // later when choosing the dialog variant.
        getShareData();
    }

    private void into() {
        // default_item covers loading, empty URI and failure; images are cached in memory and on
        // disk, and a corner radius of 0 leaves the corners square.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_item)
                .showImageForEmptyUri(R.drawable.default_item)
                .showImageOnFail(R.drawable.default_item)
                .cacheInMemory()
                .cacheOnDisc()
                .displayer(new RoundedBitmapDisplayer(0))
                .build();
        stucomment_img = (ImageView) findViewById(R.id.stucomment_img);
        stucomment_coachname_txt = (TextView) findViewById(R.id.stucomment_coachname_txt);
        stucomment_coachcalls_txt = (TextView) findViewById(R.id.stucomment_coachcalls_txt);
        stucomment_time_txt = (TextView) findViewById(R.id.stucomment_time_txt);
        stucomment_star=(StarLinearLayout)findViewById(R.id.stucomment_star);

        // The coach image is loaded only when a booking arrived in the intent.
        if(bookingDetailsModel!=null) {
            if (stucomment_img != null) {
                if (options != null) {
                    ImageLoader.getInstance().displayImage(bookingDetailsModel.getCoach_image(), stucomment_img, options);
                }
            }
        }


        stucomment_coachname_txt.setText(bookingDetailsModel.getCoach_name());
        stucomment_coachcalls_txt.setText(bookingDetailsModel.getCoach_phone());
        stucomment_time_txt.setText(bookingDetailsModel.getLesson_time());
        // Passes the coach score to the custom star widget through its setSatr method.
        stucomment_star.setSatr(bookingDetailsModel.getCoach_score());

        mHintLayout = (LinearLayout) findViewById(R.id.stucomment_hint);
        mCommentEditText = (EditText) findViewById(R.id.stucomment_comment);

        mCommentEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The hint overlay shows only when the field is unfocused and empty. For example,
                // focus with text "" hides it; losing focus with "" shows it again; losing focus
                // with "ok" keeps it hidden.
                mHintLayout.setVisibility((hasFocus || !TextUtils.isEmpty(mCommentEditText.getText()
                        .toString())) ? View.GONE : View.VISIBLE);
            }
        });

        stucomment_chang_di = (ClcwRatingBar) findViewById(R.id.stucomment_chang_di);
        stucomment_reevaluation_txt = (TextView) findViewById(R.id.stucomment_reevaluation_txt);
        stucomment_reevaluation_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the typed comment and calls setNumStars(5) on the rating bar, so the form
                // can be filled in again.
                mCommentEditText.setText("");
                stucomment_chang_di.setNumStars(5);
            }
        });

        stucomment_but_confirm = (Button) findViewById(R.id.stucomment_but_confirm);
        stucomment_but_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSubmit();
            }
        });
    }

    private void getShareData() {
        // Without a network the method does nothing, with no toast, unlike setSubmit.
        if (Util.CheckNetwork(context)) {
            // Starts at -1 so the positivity check below fails when no student is set.
            int school_id = -1;
            if (MyApplication.student != null) {
                student_id = MyApplication.student.getStudent_id();
                school_id=MyApplication.student.getSchool_id();
            }
            // Both ids must be positive before the share request is sent; otherwise the login
            // toast is shown.
            if (student_id > 0&&school_id>0) {
                // Sends the student, school and order number of this booking; the last two
                // arguments are passed as null.
                Call<ResponseBody> call= com.solvero.exejia.api.Retrofit.getApiService().getShareInfo
                        (student_id, 51,school_id,bookingDetailsModel.getOrder_sn(),null,null);
                call.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Response<ResponseBody> response, Retrofit retrofit) {
                        try {
                            // The raw body string is parsed with Gson rather than by a Retrofit
                            // converter.
                            if (response.body() != null) {
                                Gson gson = new Gson();
                                shareInfoModel = gson.fromJson(response.body().string(), ShareInfoModel.class);
                                if (shareInfoModel != null && shareInfoModel.getStatus() == 0
                                        && shareInfoModel.getData() != null) {
                                    // This only has an effect if the dialog was already built by
                                    // an earlier successful submit, because shareBtn is null
                                    // before that.
                                    if (shareBtn != null) {
                                        shareBtn.setVisibility(View.VISIBLE);
                                        shareBtn.setClickable(true);
                                    }
                                } else {
                                    if (shareBtn != null) {
                                        shareBtn.setVisibility(View.GONE);
                                        shareBtn.setClickable(true);
                                    }
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    // Network failures are ignored; shareInfoModel stays null, so a later submit
                    // shows the plain success dialog.
                    @Override
                    public void onFailure(Throwable t) {

                    }
                });
            } else {
                MyToast.showToast(this, "请登录后操作！");
            }
        }
    }


    /**
     * Validates the comment, sends it with the star rating, and on a success status locks the
     * confirm button and shows the result dialog.
     */
    private void setSubmit() {
        String comment= mCommentEditText.getText().toString();
        int rating=stucomment_chang_di.getCurrentState();
        // Only the exact empty string is rejected, so a comment of "   " passes and is sent.
        if("".equals(comment)){
            Toast.makeText(context,"评价内容不能为空",Toast.LENGTH_LONG).show();
            return;
        }
        if (Util.CheckNetwork(context)) {
            if (MyApplication.student != null) {
                student_id = MyApplication.student.getStudent_id();
            }
            // When no student is set, student_id keeps its earlier value; if that value is 0, the
            // login toast is shown.
            if (student_id > 0) {
                // The rating is sent as a string, so a current state of 4 becomes "4".
                Call<BaseModels> call = com.solvero.exejia.api.Retrofit.getApiService().evaluateMySchedule
                        (student_id, bookingDetailsModel.getOrder_sn(), bookingDetailsModel.getCoach_id(), comment,
                                rating + "");
                call.enqueue(new Callback<BaseModels>() {
                    @Override
                    public void onResponse(Response<BaseModels> response, Retrofit retrofit) {
                        // Only HTTP 200 is examined further, and the body's status is compared as
                        // the string "0"; any other code gets the generic failure toast.
                        if (response.code() == 200) {
                            BaseModels models = response.body();
                            if ("0".equals(models.getStatus())) {
                                // The confirm button is made unclickable and recoloured after
                                // success, which prevents a second submission from this screen.
                                stucomment_but_confirm.setClickable(false);
                                stucomment_but_confirm.setBackgroundColor(getResources().getColor(R.color.peinian_txt));
                                // The dialog and its view references are created once and cached
                                // in fields; later successes reuse them and only update text,
                                // visibility and listeners.
                                if (mDialog == null) {
                                    mDialog = new Dialog(context, R.style.Dialog);
                                    LayoutInflater inflater = LayoutInflater.from(context);
                                    View v = inflater.inflate(R.layout.comment_dialog, null);
                                    mDialog.setContentView(v);

                                    title = (TextView) v.findViewById(R.id.title);
                                    subtitle = (TextView) v.findViewById(R.id.subtitle);
                                    dismiss = (ImageView) v.findViewById(R.id.dismiss);
                                    shareBtn = (Button) v.findViewById(R.id.shareBtn);

                                    dismiss.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            mDialog.dismiss();
                                        }
                                    });

                                }
                                // Picks the variant. If valid share info has arrived, the dialog
                                // shows the "每日首次" title, the subtitle and a share button.
                                // Otherwise it shows "评价成功" with the subtitle hidden.
                                if (shareInfoModel != null && shareInfoModel.getStatus() == 0
                                        && shareInfoModel.getData() != null) {
                                    if (title != null) {
                                        title.setVisibility(View.VISIBLE);
                                        title.setText("每日首次");
                                    }
                                    if (subtitle != null) {
                                        subtitle.setVisibility(View.VISIBLE);
                                    }
                                    if (shareBtn != null) {
                                        shareBtn.setText("分享领红包");
                                        shareBtn.setVisibility(View.VISIBLE);
                                        shareBtn.setClickable(true);
                                        // The listener is replaced on each success, so it always
                                        // reads the latest shareInfoModel.
                                        shareBtn.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                if(shareInfoModel!=null) {
                                                    if (shareInfoModel.getData() != null) {
                                                        Logger.e(shareInfoModel.getData().getPre_url());
                                                        // Packs the share URL, title, subtitle, image, order
                                                        // number, time and task URL into a Bundle, then
                                                        // hands it with pre_url to jumpHelper.jumpUrl.
                                                        Bundle bundle = new Bundle();
                                                        bundle.putString("share_url", shareInfoModel.getData().getUrl());
                                                        bundle.putString("share_title", shareInfoModel.getData().getTitle());
                                                        bundle.putString("share_subtitle", shareInfoModel.getData().getSubtitle());
                                                        bundle.putString("share_img", shareInfoModel.getData().getImage());
                                                        bundle.putString("share_way", "5");
                                                        bundle.putString("order_number", bookingDetailsModel.getOrder_sn());
                                                        bundle.putBoolean("isyuekepay", false);
                                                        bundle.putLong("time", shareInfoModel.getTime());
                                                        bundle.putString("sharetask_url", shareInfoModel.getUrl());
                                                        Logger.e(shareInfoModel.getData().getPre_url());
                                                        jumpHelper.jumpUrl(shareInfoModel.getData().getPre_url(), "", false, bundle);
                                                    } else {
                                                        // Reached when share info exists but carries no data
                                                        // object.
                                                        MyToast.showToast(context, "暂未提供分享功能");
                                                    }
                                                }else{
                                                    MyToast.showToast(context, "暂未提供分享功能");
                                                }
                                            }
                                        });
                                    }
                                } else {
                                    if (title != null) {
                                        title.setVisibility(View.VISIBLE);
                                        title.setText("评价成功");
                                    }
                                    if (subtitle != null) {
                                        subtitle.setVisibility(View.GONE);
                                    }
                                    if (shareBtn != null) {
                                        shareBtn.setText("确定");
                                        // The button is given a "确定" label and a dismiss listener
                                        // but kept hidden, so the dismiss icon is the visible
                                        // control for closing this variant.
                                        shareBtn.setVisibility(View.GONE);
                                        shareBtn.setClickable(true);
                                        shareBtn.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                mDialog.dismiss();
                                            }
                                        });
                                    }
                                }
                                // The dialog is shown from the callback, which relies on the
                                // activity still being present when the response arrives.
                                mDialog.show();

                            } else {
                                // A non-zero status shows the server's message, and the confirm
                                // button stays usable so the student can retry.
                                Toast.makeText(context, models.getMsg(), Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            Toast.makeText(context, "操作失败，请稍后重试！", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        // Transport failures show the exception message directly.
                        Toast.makeText(context, t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
            } else {
                MyToast.showToast(this, "请登录后操作！");
            }
        } else {
            // Unlike getShareData, a missing network here is reported to the user.
            Toast.makeText(context,"网络链接失败，请检查网络！",Toast.LENGTH_SHORT).show();
        }
    }
}
