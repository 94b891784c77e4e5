/*
 * Shows exercise questions for the logged-in student, one per page of a ViewFlipper, moved through
 * by horizontal swipes. onCreate fetches the student's question ids into Randlist, then
 * QuestionsList loads the questions behind them in batches of up to 20 into lstText, with another
 * batch fetched as the user nears the end. Three reusable pages rotate in a ring, so the current
 * page shows the question at index and its neighbours are refilled with index-1 and index+1 on
 * each swipe. QuestionsList treats lstText.size() as the offset of the next batch in Randlist, so
 * both lists must always change together. Video questions are saved to a disk cache as each batch
 * arrives.
 */
package com.solvero.exejia.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.solvero.exejia.R;
import com.solvero.exejia.application.MyApplication;
import com.solvero.exejia.bean.General;
import com.solvero.exejia.model.MyIdsModel;
import com.solvero.exejia.model.TestQuestionsModel;
import com.solvero.exejia.util.MyToast;
import com.solvero.exejia.util.Util;
import com.solvero.exejia.widget.ViewFlipperLinearLayout;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit.Response;
import retrofit.Retrofit;

public class ChoptitleActivity extends BaseActivity implements View.OnTouchListener, View.OnClickListener {
    /**
     * Whichever of the three pages the flipper is showing now; swipes and deletes move it with
     * getNext and getPrevious.
     */
    ViewFlipperLinearLayout ViewFli_show;
    ViewFlipperLinearLayout ViewFli_one;
    ViewFlipperLinearLayout ViewFli_two;
    ViewFlipperLinearLayout ViewFli_three;
    ImageButton login_finish;
    TextView order_dui_num_txt;
    TextView order_cuo_num_txt;
    TextView order_title_sum_txt;
    LinearLayout choptitle_delete;
    LinearLayout choptitle_explain;
    /**
     * Questions loaded so far, appended batch by batch; index points into this list.
     */
    ArrayList<TestQuestionsModel.DataBean> lstText;
    /**
     * Every question id returned by myIds; the part at positions lstText.size() and above has not
     * been loaded yet.
     */
    ArrayList<Integer> Randlist;
    private float touchDownX;
    private float touchUpX;
    RelativeLayout in_toolbar;
    RelativeLayout choptitle_lin;
    TextView choptitle_txtnot;
    private String ex_id;
    /**
     * Screen height, set in onCreate before into() is called, because into() sizes the flipper
     * from it.
     */
    int height = 0;
    Context context;
    private ViewFlipper viewFlipper;
    /**
     * Position in lstText of the question on the current page; starts at 0 and moves by one per
     * swipe.
     */
    int index = 0;
    HttpUtils httpUtils;//下载类
    MyIdsModel model;
    // True while a batch request is pending, so the same batch is not requested twice.
    boolean isLoading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choptitle);
        WindowManager manager = (WindowManager) this.getSystemService(this.WINDOW_SERVICE);
        //得到屏幕的高
        height = manager.getDefaultDisplay().getHeight();
        httpUtils = new HttpUtils();
        context = this;
        Randlist = new ArrayList<>();
        into();

        showDialog("正在加载");
        if (Util.CheckNetwork(context)) {
            if (MyApplication.student != null) {
                    // On a 200 reply with status 0, copies the ids, starts the first batch and
                    // resets the shared counters; a non-zero status only closes the dialog and
                    // shows nothing.
                    com.solvero.exejia.api.Retrofit.getApiService().myIds(6,  MyApplication.student.getStudent_id()).enqueue(new retrofit.Callback<MyIdsModel>() {
                        @Override
                        public void onResponse(Response<MyIdsModel> response, Retrofit retrofit) {
                            closeDialog();
                            if (response.code() == 200) {
                                model = response.body();
                                if (model.getStatus() == 0) {
                                    for (int i = 0; i < model.getData().size(); i++) {
                                        Randlist.add(model.getData().get(i));
                                    }
                                    // QuestionsList only enqueues a request, so the counters below
                                    // are set and shown before any question appears.
                                    QuestionsList(true);
                                    General.cuo = 0;
                                    General.dui = 0;
                                    // Both totals start at the full id count, so with 30 ids the
                                    // summary reads "0/30".
                                    General.meizuo = Randlist.size();
                                    General.zong = Randlist.size();
                                    order_dui_num_txt.setText(General.dui + "");
                                    order_cuo_num_txt.setText(General.cuo + "");
                                    order_title_sum_txt.setText((General.cuo + General.dui) + "" + "/" + General.zong);
                                }
                            }else{
                                MyToast.showToast(context,response.message());
                            }
                        }

                        @Override
                        public void onFailure(Throwable t) {
                            closeDialog();
                            MyToast.showToast(context,t.getMessage());
                        }
                    });
            } else {
                closeDialog();
                MyToast.showToast(context, "获取用户信息失败");
            }
        } else {
            closeDialog();
            MyToast.showToast(context, "网络请求失败");
        }
    }

    void into() {
        login_finish = (ImageButton) findViewById(R.id.login_finish);
        login_finish.setOnClickListener(this);
        choptitle_txtnot = (TextView) findViewById(R.id.choptitle_txtnot);
        choptitle_lin = (RelativeLayout) findViewById(R.id.choptitle_lin);
        in_toolbar = (RelativeLayout) findViewById(R.id.in_toolbar);
        // Measuring with UNSPECIFIED lets the toolbar and bottom bar report the height they want
        // while still in onCreate, before any layout pass has given them a real size.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        in_toolbar.measure(w, h);
        int toolbarHeight = in_toolbar.getMeasuredHeight();//获取标题栏高度
        choptitle_lin.measure(w, h);
        int linlength = choptitle_lin.getMeasuredHeight();//获取底部栏高度
        viewFlipper = (ViewFlipper) findViewById(R.id.myViewFlipper);
        // The flipper gets at least the screen height left after the toolbar and the bottom bar.
        viewFlipper.setMinimumHeight(height - toolbarHeight - linlength);
        // 设置监听事件
        viewFlipper.setOnTouchListener(this);
        // Both stay hidden until QuestionsList receives the first batch and makes them visible.
        viewFlipper.setVisibility(View.GONE);
        choptitle_lin.setVisibility(View.GONE);
        choptitle_delete = (LinearLayout) findViewById(R.id.choptitle_delete);
        choptitle_explain = (LinearLayout) findViewById(R.id.choptitle_explain);
        choptitle_delete.setOnClickListener(this);
        choptitle_explain.setOnClickListener(this);
        order_dui_num_txt = (TextView) findViewById(R.id.order_dui_num_txt);
        order_cuo_num_txt = (TextView) findViewById(R.id.order_cuo_num_txt);
        order_title_sum_txt = (TextView) findViewById(R.id.order_title_sum_txt);
        lstText = new ArrayList<>();
        // who 3: setDoneInsert and next_question call no host back, so an answer is counted and the page stays
        ViewFli_one = new ViewFlipperLinearLayout(context, 3, order_dui_num_txt, order_cuo_num_txt, order_title_sum_txt);
        ViewFli_one.recordState();
        ViewFli_one.record_hintState();
        ViewFli_two = new ViewFlipperLinearLayout(context, 3, order_dui_num_txt, order_cuo_num_txt, order_title_sum_txt);
        ViewFli_two.recordState();
        ViewFli_two.record_hintState();
        ViewFli_three = new ViewFlipperLinearLayout(context, 3, order_dui_num_txt, order_cuo_num_txt, order_title_sum_txt);
        ViewFli_three.recordState();
        ViewFli_three.record_hintState();
        // The ring starts on page one, which is the page the first question is loaded into.
        ViewFli_show = ViewFli_one;
        //把三个页面加入Flipper
        viewFlipper.addView(ViewFli_one);
        viewFlipper.addView(ViewFli_two);
        viewFlipper.addView(ViewFli_three);
        ViewFli_show.detailedState();

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Touches are ignored, and not consumed, until at least one id has been loaded.
        if (Randlist.size() > 0) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                //当触屏开始时记住起始的坐标
                touchDownX = event.getX();
                // Returning true for ACTION_DOWN makes the view keep sending this gesture, so the
                // matching ACTION_UP reaches this listener.
                return true;
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                touchUpX = event.getX();
                // A drag must cover more than 100 pixels to count as a swipe; shorter drags change
                // nothing but still consume the ACTION_UP.
                if (touchDownX - touchUpX > 100) {
                    //当手指往左边移动时，展示下一张
                    //向左滑动右侧进入的动画效果
                    General.explain_is_state = false;
                    ViewFli_show.detailedState();
                    viewFlipper.setInAnimation(AnimationUtils.loadAnimation(this,
                            R.anim.slide_in_right));
                    viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(this,
                            R.anim.slide_out_left));
                    // Advances only when the next question is already loaded; otherwise the swipe
                    // does nothing and no message appears.
                    if (index + 1 < lstText.size()) {
                        index++;
                        // Keeps the ring aligned with the flipper. For example, with one showing
                        // q0 and two holding q1, a swipe gives index 1 on two, and three is then
                        // filled with q2; the next swipe lands on three and refills one with q3.
                        ViewFli_show = getNext(ViewFli_show);
                        viewFlipper.showNext();
                        // All three video views are hidden first, because a page left behind may
                        // still show the video of its old question.
                        ViewFli_one.getVideoView().setVisibility(View.GONE);
                        ViewFli_two.getVideoView().setVisibility(View.GONE);
                        ViewFli_three.getVideoView().setVisibility(View.GONE);
                        if (lstText.get(index).getImg_type() == 2) {
                            ViewFli_show.getVideoView().setVisibility(View.VISIBLE);
                        }
                        if (lstText.get(index).getImg_type() == 2) {
                            ViewFli_show.LoadTheVideo();
                        }
                        // The page after the new current one still holds an old question, so it is
                        // refilled here; the page before already holds index-1, since it was the
                        // current page.
                        if (index + 1 < lstText.size()) {
                            getNext(ViewFli_show).init(lstText.get(index + 1), index + 1, 1);
                        } else if (lstText.size() < Randlist.size()) {
                            MyToast.showToast(this, "数据正在加载，请稍后");
                        } else {
                            MyToast.showToast(this, "已是最后一题");
                        }
                        // Prefetches the next batch when five questions remain. For example, with
                        // 20 loaded, the fetch starts on reaching index 15. It fires from that
                        // index on, only while Randlist has unloaded ids and no batch is pending.
                        if (index >= lstText.size() - 5) {
                            if (lstText.size() < Randlist.size() && !isLoading) {
                                QuestionsList(false);
                            }
                        }
                    }
                } else if (touchUpX - touchDownX > 100) {
                    //当手指向右边移动时，展示上一张
                    //向右滑动左侧进入的动画效果
                    General.explain_is_state = false;
                    ViewFli_show.detailedState();
                    viewFlipper
                            .setInAnimation(AnimationUtils.loadAnimation(this,
                                    android.R.anim.slide_in_left));
                    viewFlipper
                            .setOutAnimation(AnimationUtils.loadAnimation(this,
                                    android.R.anim.slide_out_right));
                    // At index 0 the swipe only shows a "first question" toast and the flipper
                    // stays put.
                    if (index > 0) {
                        viewFlipper.showPrevious();
                        index--;
                        ViewFli_show = getPrevious(ViewFli_show);
                        ViewFli_one.getVideoView().setVisibility(View.GONE);
                        ViewFli_two.getVideoView().setVisibility(View.GONE);
                        ViewFli_three.getVideoView().setVisibility(View.GONE);
                        if (lstText.get(index).getImg_type() == 2) {
                            ViewFli_show.getVideoView().setVisibility(View.VISIBLE);
                        }
                        if (lstText.get(index).getImg_type() == 2) {
                            ViewFli_show.LoadTheVideo();
                        }
                        // At index 0 there is no earlier question, so the previous page keeps
                        // whatever it holds.
                        if (index != 0) {
                            getPrevious(ViewFli_show).init(lstText.get(index - 1), index - 1, 1);
                        }
                    } else {
                        MyToast.showToast(this, "已是第一题");
                    }

                }
                // Any ACTION_UP is consumed, swipe or not; other actions fall through and return
                // false.
                return true;
            }
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_finish:
                finish();
                break;
            case R.id.choptitle_delete:
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("chop_delete", "chop_delete");
                ViewFli_show.myExerciseDeal(4);
                // An int argument picks ArrayList.remove(int), so this drops the id at position
                // index, not an id equal to index. Both lists lose the same position so that
                // lstText.size() stays the right offset for QuestionsList.
                Randlist.remove(index);//把当前题目的ID清除
                lstText.remove(index);
                // After removal the question that followed has moved into index, so the current
                // page is refilled in place without flipping.
                if (lstText.size() > index) {
                    viewFlipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_in_right));
                    viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_out_left));
                    ViewFli_show.init(lstText.get(index), index, 1);
                    if (lstText.size() > index + 1) {
                        getNext(ViewFli_show).init(lstText.get(index + 1), index + 1, 1);
                    }
                } else if (lstText.size() > 0) {
                    viewFlipper.setInAnimation(AnimationUtils.loadAnimation(this,
                            android.R.anim.slide_in_left));
                    viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(this,
                            android.R.anim.slide_out_right));
                    viewFlipper.showPrevious();
                    index--;
                    ViewFli_show = getPrevious(ViewFli_show);
                    if (index != 0) {
                        getPrevious(ViewFli_show).init(lstText.get(index - 1), index - 1, 1);
                    }
                } else {
                    // Nothing is left, so the pages and bottom bar are hidden and the empty-data
                    // text is shown.
                    viewFlipper.setVisibility(View.GONE);
                    choptitle_lin.setVisibility(View.GONE);
                    choptitle_txtnot.setText("暂无相关数据...");
                }
                break;
            case R.id.choptitle_explain:
                HashMap<String, String> map2 = new HashMap<String, String>();
                map2.put("chop_explain", "chop_explain");
                // Toggles the explanation of the current page; any swipe resets the flag to false,
                // so the next tap after a swipe always shows it.
                if (!General.explain_is_state) {
                    ViewFli_show.ShowdetailedState();
                    General.explain_is_state = true;
                } else {
                    ViewFli_show.detailedState();
                    General.explain_is_state = false;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Requests the next batch of up to 20 questions, starting at Randlist position lstText.size(),
     * and appends the reply to lstText. Frist is true only from onCreate, where index is still 0,
     * and makes the reply also fill the first two pages.
     */
    public void QuestionsList(boolean Frist) {
        if (Randlist.size() > 0) {
            // Builds a comma-separated id list. With 45 ids and 40 loaded, position 40 is written
            // first, 41 to 44 are appended and 45 to 59 are skipped, giving five ids. The first
            // position is read without a bounds check, so callers start a batch only while
            // lstText.size() < Randlist.size().
            ex_id = "";
            for (int i = lstText.size(); i < lstText.size() + 20; i++) {
                if (i == lstText.size()) {
                    ex_id += String.valueOf(Randlist.get(i));
                } else if (Randlist.size() - 1 >= i) {
                    ex_id += "," + String.valueOf(Randlist.get(i));
                }
            }
            if (Util.CheckNetwork(context)) {
                if (MyApplication.student != null) {
                        // Set before the request is enqueued and cleared in both callbacks, so a
                        // failed batch can be requested again on a later swipe.
                        isLoading = true;
                        //获取对应ID的试题列表
                        com.solvero.exejia.api.Retrofit.getApiService().getExerciseByIds(ex_id, MyApplication.student.getStudent_id() + "").enqueue(new retrofit.Callback<TestQuestionsModel>() {
                            @Override
                            public void onResponse(Response<TestQuestionsModel> response, Retrofit retrofit) {
                                closeDialog();
                                isLoading = false;
                                if (response.code() == 200) {
                                    TestQuestionsModel model = response.body();
                                    if (model.getStatus() == 0) {
                                        viewFlipper.setVisibility(View.VISIBLE);
                                        choptitle_lin.setVisibility(View.VISIBLE);
                                        // New questions go to the end of lstText, and only this
                                        // batch is passed on for video caching.
                                        lstText.addAll(model.getData());
                                        Xiazai(model.getData());
                                        if (Frist && lstText.size() > index) {
                                            ViewFli_one.init(lstText.get(index), index, 1);
                                            if (lstText.get(index).getImg_type() == 2) {
                                                // On the first call ViewFli_show is already page
                                                // one, as set in into(), so this loads the video of
                                                // the page just filled.
                                                ViewFli_show.LoadTheVideo();
                                            }
                                            ViewFli_show = ViewFli_one;
                                            // With a single question, page two is left empty and a
                                            // left swipe cannot advance.
                                            if (lstText.size() > 1) {
                                                ViewFli_two.init(lstText.get(index + 1), index + 1, 1);

                                            }
                                        }
                                    } else {
                                        MyToast.showToast(context, model.getMsg());
                                    }
                                } else {
                                    MyToast.showToast(context, response.message());
                                }
                            }

                            @Override
                            public void onFailure(Throwable t) {
                                closeDialog();
                                isLoading = false;
                                MyToast.showToast(context, t.getMessage());
                            }
                        });
                } else {
                    closeDialog();
                    MyToast.showToast(context, "获取用户信息失败");
                }
            } else {
                closeDialog();
                MyToast.showToast(context, "网络请求失败");
            }
        } else {
            // No ids at all: hides page one and the bottom bar and shows the empty-data text.
            choptitle_txtnot.setText("暂无相关数据...");
            ViewFli_one.setVisibility(View.GONE);
            choptitle_lin.setVisibility(View.GONE);
            MyToast.showToast(context, "没有相关数据");
            closeDialog();
        }
    }

    /**
     * Forward step in the ring one, two, three, back to one; any other view gives null.
     */
    ViewFlipperLinearLayout getNext(ViewFlipperLinearLayout vfl) {
        if (vfl == ViewFli_one) {
            return ViewFli_two;
        } else if (vfl == ViewFli_two) {
            return ViewFli_three;
        } else if (vfl == ViewFli_three) {
            return ViewFli_one;
        } else {
            return null;
        }
    }

    /**
     * Backward step in the same ring, the reverse of getNext.
     */
    ViewFlipperLinearLayout getPrevious(ViewFlipperLinearLayout vfl) {
        if (vfl == ViewFli_one) {
            return ViewFli_three;
        } else if (vfl == ViewFli_two) {
            return ViewFli_one;
        } else if (vfl == ViewFli_three) {
            return ViewFli_two;
        } else {
            return null;
        }
    }

    /**
     * Saves each video question (img_type 2) into the cache folder. The file name comes from the
     * hash of its URL. A question whose file already exists is skipped, so each URL is downloaded
     * once per cache. A download is written to a temporary file and moved to the cache name once
     * complete; failures are ignored.
     */
    public void Xiazai(List<TestQuestionsModel.DataBean> lstText) {
        // Creates the cache folder on first use so the downloads below have somewhere to write.
        File file = new File(General.DOWNLAOD_IMG_CACHE_PATH);
        //先判断缓存文件夹是否存在，不存在就先创建文件夹
        if (!file.exists()) {
            file.mkdirs();//创建文件夹
        }
        if (lstText != null) {
            //从网络上下载视频
            for (int i = 0; i < lstText.size(); i++) {
                // Only questions with img_type 2 are downloaded; every other question is skipped.
                if (lstText.get(i).getImg_type() == 2) {
                    // String.hashCode can be negative, so a name may contain a minus sign; the
                    // same URL always maps to the same file.
                    final String savePath = General.DOWNLAOD_IMG_CACHE_PATH + "mp4_" + (lstText.get(i).getNew_image().hashCode()) + ".mp4";
                    // 判断是否下载过了
                    if (!new File(savePath).exists()) {
                        //下载视频到本地
                        httpUtils.download(lstText.get(i).getNew_image(),
                                savePath + ".tmp", true, false, new RequestCallBack<File>() {
                                    // 下载成功调用
                                    @Override
                                    public void onSuccess(ResponseInfo<File> responseInfo) {
                                        // The cache name only appears after this rename, so the
                                        // exists check above skips only finished downloads; an
                                        // interrupted one leaves its .tmp file and is downloaded
                                        // again on the next call.
                                        new File(savePath + ".tmp").renameTo(new File(savePath));
                                    }

                                    // A failed download only leaves the question uncached.
                                    @Override
                                    public void onFailure(HttpException error, String msg) {
                                    }
                                });
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes any loading dialog still open if the activity goes away while a request is
        // pending.
        closeDialog();
    }
}
