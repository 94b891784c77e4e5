/*
 * Shows a paged list of comments, with a grid of filter tags above it and two tabs that switch
 * type between 0 and 1. onCreate reads schoolId, schoolName, type and commentType from the
 * starting Intent. initView then highlights the matching tab and wires up the grid, the list and
 * the pull-to-refresh layout before the first page is requested. All loading goes through
 * getCommentList: tab switches, tag taps and pull-down reset hasNext and ask for page 1, while
 * pull-up asks for the next page. Each response passes through initData, which rebuilds the tag
 * grid on a refresh and hands the comments to the list adapter.
 */
package com.solvero.exejia.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvero.exejia.R;
import com.solvero.exejia.adapter.PingjiaAdapter;
import com.solvero.exejia.adapter.PinglunTagAdapter;
import com.solvero.exejia.model.CloseMe;
import com.solvero.exejia.model.PinglunModel;
import com.solvero.exejia.model.PinglunTag;
import com.solvero.exejia.util.Util;
import com.solvero.exejia.view.MyGridView;
import com.solvero.exejia.widget.PullToRefreshLayout;
import com.solvero.exejia.widget.PullableListView;
import com.github.anzewei.parallaxbacklayout.ParallaxBack;

import java.util.ArrayList;
import java.util.List;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * 评价列表页
 */
@ParallaxBack(layout = ParallaxBack.Layout.PARALLAX)
public class PinglunActivity extends BaseActivity {

    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.pingjiaGridview)
    MyGridView pingjiaGridview;
    @Bind(R.id.txt_jiaoxue)
    TextView txt_jiaoxue;
    @Bind(R.id.txt_jiaxiao)
    TextView txt_jiaxiao;

    @Bind(R.id.refresh_view)
    PullToRefreshLayout refresh_view;
    @Bind(R.id.recyclerView)
    PullableListView recyclerView;

    /**
     * 0 selects the school* counts and getSchoolComments in initData, and 1 selects the teach*
     * ones and getTeachComments. doTabed rewrites it when a tab is chosen.
     */
    private int type=0;//默认为驾校；教练
    private int schoolId;
    private String schoolName;
    private Context context;

    /**
     * Sent as the filter in every request. It holds a tag's own code, not its grid position, and
     * it is kept across tab switches.
     */
    private int commentType=0;//详细评价（全部，好评，差评，中评。。。。。。）

    private List<PinglunTag> pinglunTagList;
    private PinglunTagAdapter pinglunGridviewAdapter;
    private PingjiaAdapter pingjiaAdapter;

    /**
     * Next page to request. getCommentList sends the current value and then increments it, and a
     * failed call steps it back.
     */
    private int page=1;
    private final int rows = 10;

    /**
     * Whether the request in flight started from page 1. initData reads it to decide whether to
     * rebuild the tags.
     */
    private boolean isRefrsh = false;
    /**
     * Cleared once the server reports the last page. getCommentList sends nothing while it is
     * false, so every reload from page 1 sets it true first.
     */
    private boolean hasNext = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_pingjia);
        ButterKnife.bind(this);
        CloseMe.getInstance().Add(this);
        context = this;
        Intent intent = getIntent();
        // A missing schoolId or type falls back to 0.
        schoolId = intent.getIntExtra("schoolId", 0);
        schoolName = intent.getStringExtra("schoolName");
        type = intent.getIntExtra("type", 0);
        commentType = intent.getIntExtra("commentType",0);
        initView();
        getCommentList(true);
    }

    /**
     * 初始化列表及控件
     */
    private void initView() {
        // Any type other than 0 or 1 leaves both tabs unhighlighted and type unchanged.
        if (type==0){
            doTabed(R.id.txt_jiaxiao);
        }else if (type==1){
            doTabed(R.id.txt_jiaoxue);
        }

        //评价选项布局初始化
        pinglunGridviewAdapter = new PinglunTagAdapter(context,commentType);
        pingjiaGridview.setAdapter(pinglunGridviewAdapter);
        pingjiaGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Takes the tapped tag's own commentType because list position and code differ:
                // for type 0, position 5 holds code 6.
                PinglunTag pingjiaTag = pinglunTagList.get(i);
                commentType = pingjiaTag.getCommentType();

                hasNext=true;

                pinglunGridviewAdapter.updateTag(commentType);

                getCommentList(true);
            }
        });

        //评价列表
        pingjiaAdapter = new PingjiaAdapter(this);
        recyclerView.setAdapter(pingjiaAdapter);

        // Pull-down reloads from page 1 and re-enables paging. Pull-up continues from page without
        // touching hasNext, so after the last page it only shows the no-more message.
        refresh_view.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                hasNext=true;
                getCommentList(true);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                getCommentList(false);
            }
        });

    }

    /**
     * 获取评价列表数据
     * @param isRefrsh 是否从第一页重新加载
     */
    private void getCommentList(boolean isRefrsh) {
        // With no network nothing is sent and page is not advanced, and the active indicator is
        // closed with result 1.
        if (Util.CheckNetwork(context)){

            this.isRefrsh = isRefrsh;

            // This check comes before the refresh branch, so a page-1 reload goes through only
            // because its callers set hasNext to true beforehand.
            if (!hasNext){
                Toast.makeText(context, "没有更多数据！",Toast.LENGTH_SHORT).show();
                refresh_view.loadmoreFinish(2);
                return;
            }

            // Restarts paging and gives the adapter an empty list with the refresh flag set before
            // the request goes out.
            if (this.isRefrsh){
                page=1;
                pingjiaAdapter.add(null,new ArrayList<>(),type,true);
            }
            // page++ sends the current page and then advances it: a refresh sends 1 and leaves
            // page at 2, and the next load-more sends 2.
            Call<PinglunModel> call = com.solvero.exejia.api.Retrofit.getApiService().getCommentList(schoolId,type,commentType,page++,rows);
            // Captured per request so the callback closes the right indicator even if a later call
            // has changed the field.
            final boolean refresh = isRefrsh;
            call.enqueue(new Callback<PinglunModel>() {
                @Override
                public void onResponse(Response<PinglunModel> response, Retrofit retrofit) {
                    // onDestroy unbinds the views, which nulls refresh_view, so a response
                    // arriving after the activity is gone is dropped here.
                    if (refresh_view==null){
                        return;
                    }
                    // Restores this request's flag on the field, because initData reads the field
                    // rather than the local value.
                    PinglunActivity.this.isRefrsh = refresh;
                    if (response.code()==200){
                        PinglunModel pinglunModel = response.body();
                        // A 200 response with no body or no data ends paging, and page is not
                        // stepped back on this path.
                        if (pinglunModel==null||pinglunModel.getData()==null){
                            hasNext=false;//服务出错
                            finishLoading(refresh, 1);
                            return;
                        }
                        initData(pinglunModel);

                        // For example, currentPage 2 of totalPage 3 keeps paging on, while 3 of 3
                        // turns it off, so the next pull-up shows the no-more message.
                        hasNext = pinglunModel.getData().getCurrentPage()<pinglunModel.getData().getTotalPage();

                        finishLoading(refresh, 0);
                    }else {
                        Toast.makeText(context,"数据加载失败！",Toast.LENGTH_SHORT).show();
                        // Undoes the increment made when the request was sent, so the same page is
                        // requested again next time.
                        page--;
                        finishLoading(refresh, 1);
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    if (refresh_view==null){
                        return;
                    }
                    Toast.makeText(context, t.getMessage(),Toast.LENGTH_SHORT).show();
                    page--;
                    finishLoading(refresh, 1);
                }
            });
        }else {
            Toast.makeText(context, "网络链接失败，请检查网络！",Toast.LENGTH_SHORT).show();
            finishLoading(isRefrsh, 1);
        }

    }

    /**
     * Closes the pull-down indicator for refreshes and the pull-up one for page loads. Callers
     * pass 0 on success and 1 on failure, and getCommentList passes 2 when there are no more
     * pages.
     */
    private void finishLoading(boolean refresh, int result) {
        if (refresh) {
            refresh_view.refreshFinish(result);
        } else {
            refresh_view.loadmoreFinish(result);
        }
    }

    /**
     * 解析列表数据
     * @param pinglunModel 接口返回的评价数据
     */
    private void initData(PinglunModel pinglunModel) {
        // Tags are built on the first response and rebuilt on every refresh because their counts
        // arrive with the page data. Page loads reuse the existing list.
        if (pinglunTagList==null||isRefrsh){
            if (pinglunTagList!=null){
                pinglunTagList.clear();
            }else {
                pinglunTagList = new ArrayList<>();
            }

            // Each tag holds the type, a filter code sent back as commentType, a label and a
            // count. Code 6 exists only for type 0 and code 7 only for type 1, while code 8 reads
            // the same count for both.
            if (type==0){
                PinglunTag allTag = new PinglunTag(type,0,"全部",pinglunModel.getData().getSchool_total_comment());
                PinglunTag goodTag = new PinglunTag(type,1,"好评",pinglunModel.getData().getSchool_good_comment());
                PinglunTag midTag = new PinglunTag(type,2,"中评",pinglunModel.getData().getSchool_mid_comment());
                PinglunTag badTag = new PinglunTag(type,3,"差评",pinglunModel.getData().getSchool_bad_comment());

                PinglunTag serviceTag = new PinglunTag(type,4,"服务质量",pinglunModel.getData().getSchool_service_comment());
                PinglunTag qualityTag = new PinglunTag(type,5,"教学质量",pinglunModel.getData().getSchool_quality_comment());
                PinglunTag groundTag = new PinglunTag(type,6,"场地环境",pinglunModel.getData().getSchool_ground_comment());
                PinglunTag imageTag = new PinglunTag(type,8,"带图点评",pinglunModel.getData().getHave_img_comment());

                // Insertion order sets the grid order and differs from the code order, which is
                // why clicks read the code from the tag.
                pinglunTagList.add(allTag);
                pinglunTagList.add(goodTag);
                pinglunTagList.add(midTag);
                pinglunTagList.add(badTag);
                pinglunTagList.add(serviceTag);
                pinglunTagList.add(groundTag);
                pinglunTagList.add(qualityTag);
                pinglunTagList.add(imageTag);
            }else if (type==1){
                PinglunTag allTag = new PinglunTag(type,0,"全部",pinglunModel.getData().getTeach_total_comment());
                PinglunTag goodTag = new PinglunTag(type,1,"好评",pinglunModel.getData().getTeach_good_comment());
                PinglunTag midTag = new PinglunTag(type,2,"中评",pinglunModel.getData().getTeach_mid_comment());
                PinglunTag badTag = new PinglunTag(type,3,"差评",pinglunModel.getData().getTeach_bad_comment());

                PinglunTag serviceTag = new PinglunTag(type,4,"服务质量",pinglunModel.getData().getTeach_service_comment());
                PinglunTag qualityTag = new PinglunTag(type,5,"教学质量",pinglunModel.getData().getTeach_quality_comment());
                PinglunTag carTag = new PinglunTag(type,7,"车辆整洁",pinglunModel.getData().getTeach_car_comment());
                PinglunTag imageTag = new PinglunTag(type,8,"带图点评",pinglunModel.getData().getHave_img_comment());

                pinglunTagList.add(allTag);
                pinglunTagList.add(goodTag);
                pinglunTagList.add(midTag);
                pinglunTagList.add(badTag);
                pinglunTagList.add(serviceTag);
                pinglunTagList.add(carTag);
                pinglunTagList.add(qualityTag);
                pinglunTagList.add(imageTag);
            }

            pinglunGridviewAdapter.setPinglunTags(pinglunTagList);
        }

        // Passes isRefrsh along so the adapter can tell a first page from a following one.
        // schoolName comes from the Intent and may be null.
        if (type==0){
            pingjiaAdapter.add(schoolName,pinglunModel.getData().getSchoolComments(),type,isRefrsh);
        }else if (type==1){
            pingjiaAdapter.add(schoolName,pinglunModel.getData().getTeachComments(),type,isRefrsh);
        }

    }

    @OnClick({R.id.back,R.id.txt_jiaoxue,R.id.txt_jiaxiao})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.back:
                finish();
                // Plays only the slide-out animation on the leaving activity, with no enter
                // animation.
                overridePendingTransition(0, R.anim.base_slide_right_out);
                break;
            case R.id.txt_jiaoxue:
            case R.id.txt_jiaxiao:
                doSelectPingjiaTab(view.getId());
                break;
        }
    }

    /**
     * 切换评价类型选项卡
     * @param checkId 被点击的选项卡id
     */
    private void doSelectPingjiaTab(int checkId) {
        // Tapping the tab that is already selected does nothing, so no reload is sent.
        if (checkId==R.id.txt_jiaoxue&&type==1){
            return;
        }
        if (checkId==R.id.txt_jiaxiao&&type==0){
            return;
        }
        // doTabed changes type, so the reload that follows asks for the other list with the
        // current commentType.
        doTabed(checkId);

        //触发选项卡后默认刷新数据
        hasNext=true;

        getCommentList(true);
    }

    /**
     * 设置评价选项卡当前选项
     * @param checkId 选中的选项卡id
     */
    private void doTabed(int checkId){
        // Both tabs are reset to the normal color with no background before the chosen one is
        // highlighted, so only the tab for the given id ends up marked.
        int nomalColor = getResources().getColor(R.color.tongcheng_txt);//正常颜色
        int selectedColor = getResources().getColor(R.color.tabed);//选中颜色
        txt_jiaoxue.setTextColor(nomalColor);//教学
        txt_jiaoxue.setBackgroundResource(0);
        txt_jiaxiao.setTextColor(nomalColor);//驾校
        txt_jiaxiao.setBackgroundResource(0);
        switch (checkId){
            case R.id.txt_jiaoxue:
                type=1;
                txt_jiaoxue.setBackgroundResource(R.drawable.mian_xjx_tab);
                txt_jiaoxue.setTextColor(selectedColor);
                break;
            case R.id.txt_jiaxiao:
                type=0;
                txt_jiaxiao.setBackgroundResource(R.drawable.mian_xjx_tab);
                txt_jiaxiao.setTextColor(selectedColor);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Nulls the bound views before the base teardown, and pending callbacks check refresh_view
        // for null to detect this.
        ButterKnife.unbind(this);
        super.onDestroy();
    }
}
