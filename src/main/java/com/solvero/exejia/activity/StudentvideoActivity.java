/*
 * Shows one video in the player with its title and description, plus a grid of further videos
 * fetched by subject from getRecommend. The starting video comes from a serializable intent extra.
 * onResume requests the grid list and keeps the parsed VideoModel, and a grid tap loads the entry
 * at that position into the player. video_even opens MorevideoActivity with request code 1, and
 * the item it sends back replaces the current video in onActivityResult. A failed load swaps the
 * grid for a retry label, and tapping that label repeats the request.
 */
package com.solvero.exejia.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvero.exejia.R;
import com.solvero.exejia.adapter.VideoGridviewAdapter;
import com.solvero.exejia.model.SchoolZoneModel;
import com.solvero.exejia.model.VideoModel;
import com.solvero.exejia.util.MyToast;
import com.solvero.exejia.util.Util;
import com.solvero.exejia.view.MyGridView;
import com.solvero.exejia.view.ScrollViewExtend;
import com.solvero.exejia.viewplayer.JCVideoPlayerStandard;
import com.solvero.exejia.viewplayer.utils.FrescoUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.gson.Gson;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class StudentvideoActivity extends BaseActivity {

    MyGridView subjectstwo_gridview;

    TextView video_even;

    ScrollViewExtend video_scrollview;

    TextView video_title;

    TextView video_content;

    TextView txt_loadfailed;

    TextView simulate_title;

    JCVideoPlayerStandard videoPlayer;

    private VideoGridviewAdapter videogridviewAdapter;
    /**
     * Null until the first answer from LoadGetVideo and replaced by each later one; grid taps
     * index its data list by the tapped position.
     */
    private VideoModel videoModel = null;
    private Context context;
    //科目：2为科目二， 3为科目三
    private int kemu;

    /**
     * Either of these two extras can supply the starting video, and the one read later in onCreate
     * overrides the other.
     */
    private VideoModel.DataBean videoMod = null;
    private SchoolZoneModel.DataBean.XcspListBean XcspVideoMod = null;

    /**
     * These stay empty when neither extra is present, so into() still has non-null title and
     * description text to show.
     */
    private String Video = "";
    private String Title = "";
    private String Description ="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the layout is inflated and before into() gives the player's thumbnail a
        // controller from FrescoUtils.
        Fresco.initialize(this);
        setContentView(R.layout.activity_studentvideo);
        // Must follow setContentView so the views exist; every later use of the view fields
        // depends on this binding.
        ButterKnife.bind(this);
        context = this;
        // Defaults to 0 when the extra is missing; into() then sets no title and getRecommend is
        // sent 0.
        kemu = getIntent().getIntExtra("kemu", 0);

        videoMod = (VideoModel.DataBean)getIntent().getSerializableExtra("videoModel");
        if (videoMod != null){
            Video = videoMod.getVideo();
            Title = videoMod.getTitle();
            Description = videoMod.getDescription();
        }

        // Read after the videoModel extra, so when both are present these values win.
        XcspVideoMod = (SchoolZoneModel.DataBean.XcspListBean)getIntent().getSerializableExtra("videoModel_zp");
        if (XcspVideoMod != null){
            Video = XcspVideoMod.getVideo();
            Title = XcspVideoMod.getTitle();
            Description = XcspVideoMod.getDescription();
        }

        // Called after the extras are read because it hands Video, Title and Description to the
        // player and text views.
        into();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, the first start included, so coming back from MorevideoActivity or
        // from the background fetches the grid again.
        LoadGetVideo();
    }

    private void into() {

        // Only 2 and 3 set a title; any other value leaves the layout's own text.
        if(kemu==2) {
            simulate_title.setText("科目二学车视频");
        }else if(kemu==3){
            simulate_title.setText("科目三学车视频");
        }

        //video
        if (Video != null && !"".equals(Video)) {
            videoPlayer.setUp(
                    Video,
                    Title);
        }else {
            videoPlayer.setUp(
                    "",
                    Title);
        }
        videoPlayer.thumbImageView.setController(FrescoUtils.getController(Title,videoPlayer.thumbImageView));

        //加载
        txt_loadfailed.setVisibility(View.GONE);

        //九宫格
        videogridviewAdapter = new VideoGridviewAdapter(this);
        subjectstwo_gridview.setAdapter(videogridviewAdapter);
        subjectstwo_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                // The tap is acted on only when Util.isFastClick() returns true, the same guard
                // used by video_even and the retry label.
                if (Util.isFastClick()) {

                    // When setScroll() returns false, the scroll view is posted back to the top
                    // before the video changes.
                    if(!video_scrollview.setScroll()){
                        setScrollView(video_scrollview);
                    }

                    //切换视频
                    if (videoModel.getData().get(position).getVideo() != null && !"".equals(videoModel.getData().get(position).getVideo()) ) {
                        videoPlayer.setUp(
                                videoModel.getData().get(position).getVideo(),
                                videoModel.getData().get(position).getTitle());
                    }else {
                        videoPlayer.setUp(
                                "",
                                videoModel.getData().get(position).getTitle());
                    }

                    videoPlayer.thumbImageView.setController(FrescoUtils.getController(videoModel.getData().get(position).getTitle(),videoPlayer.thumbImageView));

                    video_title.setText(videoModel.getData().get(position).getTitle());
                    video_content.setText(videoModel.getData().get(position).getDescription());

                }
            }
        });


        // These show the starting video until a grid tap or a returned result replaces them.
        video_title.setText(Title);
        video_content.setText(Description);
    }

    public void OnClick(View v) {
        switch (v.getId()){
            case R.id.login_finish:
                finish();
                break;
            case R.id.video_even:

                if (Util.isFastClick()) {
                    //更多学车视频
                    Intent intent = new Intent(StudentvideoActivity.this,MorevideoActivity.class);
                    intent.putExtra("kemu",kemu);
                    intent.putExtra("yemian",2);
                    // Request code 1 is the value onActivityResult checks before reading the
                    // returned item.
                    startActivityForResult(intent, 1);

                }
                break;
            case R.id.txt_loadfailed:

                if (Util.isFastClick()) {

                    // The label doubles as a loading indicator here; LoadGetVideo later hides it
                    // on success or resets it to the retry text.
                    txt_loadfailed.setText("正在加载 ...");
                    txt_loadfailed.setVisibility(View.VISIBLE);

                    LoadGetVideo();

                }

                break;
        }
    }

    /**
     * Status 0 shows the grid and hides the failure label. A non-zero status, a non-200 code, a
     * failure or no network hides the grid and shows the retry label. A 200 response with a null
     * body leaves the views unchanged; an IOException leaves them too, with a toast. An answer
     * that arrives after onDestroy unbound the views is dropped.
     */
    private void LoadGetVideo() {
        if (Util.CheckNetwork(context)) {
            //网络可用

            com.solvero.exejia.api.Retrofit.getApiService().getRecommend(kemu).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Response<ResponseBody> response, Retrofit retrofit) {
                    // txt_loadfailed stands in for all bound views here, since unbind clears every
                    // field together.
                    if (txt_loadfailed == null) {
                        return;
                    }

                    ResponseBody body = response.body();
                    if (response.code() == 200) {
                        if (body == null) return;
                        try {
                            final String json = body.string();
                            // videoModel is replaced before the status check, so even a
                            // non-zero-status answer becomes the list that later grid taps index
                            // into.
                            videoModel = (new Gson()).fromJson(json, VideoModel.class);
                            if (videoModel.getStatus() == 0) {

                                txt_loadfailed.setVisibility(View.GONE);
                                subjectstwo_gridview.setVisibility(View.VISIBLE);

                                videogridviewAdapter.addGroup(videoModel.getData(), true);

                                // The list is handed to the adapter first, then the scroll view is
                                // sent back to the top.
                                setScrollView(video_scrollview);

                            } else {

                                txt_loadfailed.setVisibility(View.VISIBLE);
                                subjectstwo_gridview.setVisibility(View.GONE);
                                txt_loadfailed.setText("加载失败，请点击重试");

                                // The toast shows the server's own msg alongside the retry label.
                                MyToast.showToast(context, videoModel.getMsg());
                            }

                        } catch (IOException e) {
                            e.printStackTrace();
                            MyToast.showToast(context, "加载失败，请稍后重试 ...");
                        }

                    } else {

                        MyToast.showToast(context, "加载失败，请稍后重试 ...");
                        txt_loadfailed.setVisibility(View.VISIBLE);
                        subjectstwo_gridview.setVisibility(View.GONE);
                        txt_loadfailed.setText("加载失败，请点击重试");
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    if (txt_loadfailed == null) {
                        return;
                    }

                    MyToast.showToast(context, "加载失败，请稍后重试 ...");
                    txt_loadfailed.setVisibility(View.VISIBLE);
                    txt_loadfailed.setText("加载失败，请点击重试");
                    subjectstwo_gridview.setVisibility(View.GONE);

                }
            });

        }else {

            MyToast.showToast(context,"网络链接失败 ...");
            txt_loadfailed.setVisibility(View.VISIBLE);
            txt_loadfailed.setText("加载失败，请点击重试");
            subjectstwo_gridview.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so any result for request 1 that carries an intent replaces
        // the current video.
        if (requestCode == 1){
            //需要数据传递，用下面方法；
            if ( data !=  null){
                // Overwrites videoMod, which otherwise is set only from the onCreate extra.
                videoMod = (VideoModel.DataBean)data.getExtras().getSerializable("videoModel");


                if (videoMod.getVideo() != null && !"".equals(videoMod.getVideo())) {
                    videoPlayer.setUp(
                            videoMod.getVideo(),
                            videoMod.getTitle());
                }else{
                    videoPlayer.setUp(
                            "",
                            videoMod.getTitle());
                }

                videoPlayer.thumbImageView.setController(FrescoUtils.getController(videoMod.getTitle(),videoPlayer.thumbImageView));
                video_title.setText(videoMod.getTitle());
                video_content.setText(videoMod.getDescription());

            }
        }
    }

    private void setScrollView(final ScrollView svResult) {
        // post defers fullScroll until the view's queued work has run, so it applies after pending
        // layout; FOCUS_UP scrolls to the top.
        svResult.post(new Runnable() {
            @Override
            public void run() {
                svResult.fullScroll(ScrollView.FOCUS_UP);
            }
        });
    }

    @Override
    protected void onDestroy() {

        // Released before unbinding, because unbind sets videoPlayer to null.
        videoPlayer.release();

        //解绑 Butterknife
        ButterKnife.unbind(this);

        closeDialog();

        super.onDestroy();
    }
}
