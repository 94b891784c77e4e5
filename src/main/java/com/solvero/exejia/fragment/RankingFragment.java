/*
 * Shows an exercise ranking for the km_type given in the fragment arguments, filtered either to
 * the current city or to the whole country. onCreateView reads km_type and inflates the layout.
 * onActivityCreated then calls into, which wires the views and immediately selects the city scope.
 * Every scope change or pull-to-refresh calls getRanking, which requests the list through the
 * shared Retrofit API service with km_type and areaid_2 and passes a successful result to the
 * adapter through addGroup. Failures are reported as toasts.
 */
package com.solvero.exejia.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.solvero.exejia.R;
import com.solvero.exejia.adapter.RankingAdapter;
import com.solvero.exejia.bean.General;
import com.solvero.exejia.model.RankingModel;
import com.solvero.exejia.util.MyToast;
import com.solvero.exejia.util.Util;
import com.solvero.exejia.widget.MySwipeRefreshLayout;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class RankingFragment extends BaseFragment implements View.OnClickListener {
    private Context context;
    private MySwipeRefreshLayout swipeRefreshLayout;
    private ListView recycler_listview;
    private RankingAdapter mRankingAdapter;
    private View createView;//主要view
    private TextView city_name_txt;//城市
    private LinearLayout city_lin;//城市排行
    private ImageView city_img;
    private LinearLayout national_lin;//全国排行
    private ImageView national_img;
    /**
     * Read once from the arguments in onCreateView. It stays 0 when there are no arguments, and it
     * is sent unchanged with every ranking request.
     */
    private int km_type;

    /**
     * Area filter sent with each request. setColumnState sets it to General.areaid_2 for the city
     * scope and to 0 for the nationwide scope.
     */
    private int areaid_2 = 0;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.context = getActivity();
        Bundle bundle = getArguments();
        if (bundle!=null){
            km_type = bundle.getInt("km_type");
        }
        createView = inflater.inflate(R.layout.fragment_ranking,container,false);
        return createView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        into();
    }

    /**
     * Must run after onCreateView, because every lookup here goes through createView.
     */
    private void into(){
        city_lin = (LinearLayout) createView.findViewById(R.id.city_lin);
        city_lin.setOnClickListener(this);
        city_name_txt = (TextView) createView.findViewById(R.id.city_name_txt);
        city_name_txt.setText(General.city);
        city_img = (ImageView) createView.findViewById(R.id.city_img);

        national_lin = (LinearLayout) createView.findViewById(R.id.national_lin);
        national_lin.setOnClickListener(this);
        national_img = (ImageView) createView.findViewById(R.id.national_img);

        swipeRefreshLayout = (MySwipeRefreshLayout) createView.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getRanking(true);
            }
        });
        //默认切换为城市
        setColumnState(1);
        // setColumnState above has already issued a request. Its response callback uses
        // mRankingAdapter, which is assigned here and attached to the list before into returns.
        mRankingAdapter = new RankingAdapter(context);
        recycler_listview = (ListView) createView.findViewById(R.id.recycler_view);
        recycler_listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Pull-to-refresh is enabled only while the first row is the first visible item,
                // so a downward swipe in mid-list scrolls the list instead of refreshing. The
                // check runs on scroll-state changes, not on every scroll frame.
                if(recycler_listview.getFirstVisiblePosition() == 0){
                    swipeRefreshLayout.setEnabled(true);
                }else {
                    swipeRefreshLayout.setEnabled(false);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
            }
        });
        recycler_listview.setAdapter(mRankingAdapter);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.city_lin:
                setColumnState(1);
                break;
            case R.id.national_lin:
                setColumnState(2);
                break;

        }
    }
    /**
     * Hides both markers, then shows the one for the chosen scope and sets areaid_2 to match. For
     * example, index 2 shows national_img and sends areaid_2 = 0. Any other index leaves both
     * markers hidden and keeps the previous areaid_2, but still reloads.
     */
    private void setColumnState(int index){
        city_img.setVisibility(View.INVISIBLE);
        national_img.setVisibility(View.INVISIBLE);
        switch (index){
            case 1:
                areaid_2 = General.areaid_2;
                city_img.setVisibility(View.VISIBLE);
                break;
            case 2:
                areaid_2 = 0;
                national_img.setVisibility(View.VISIBLE);
                break;
        }
        // Passing false shows the loading dialog rather than relying on the swipe spinner, because
        // this reload starts from a tap, not a pull.
        getRanking(false);
    }

    /**
     * 获取数据
     */
    private void getRanking(final boolean is_down){
        // is_down is true for pull-to-refresh, where the swipe spinner is already showing. Only
        // other loads open the dialog, and each exit below closes whichever of the two indicators
        // is active.
        if (!is_down){
            showDialog("正在加载...");
        }
        if (Util.CheckNetwork(context)){
            com.solvero.exejia.api.Retrofit.getApiService().getExerciseRankingList(km_type,areaid_2)
                    .enqueue(new Callback<RankingModel>() {
                        @Override
                        public void onResponse(Response<RankingModel> response, Retrofit retrofit) {
                            if (!is_down){
                                closeDialog();
                            }else {
                                swipeRefreshLayout.setRefreshing(false);
                            }
                            // Only HTTP 200 counts as a response with usable data. Within it,
                            // status 0 means the list is applied, and any other status shows the
                            // server's msg in a toast.
                            if (response.code() == 200) {
                                RankingModel data = response.body();
                                if (data.getStatus() == 0){
                                    mRankingAdapter.addGroup(data.getList(),true);
                                }else {
                                    Toast.makeText(context,data.getMsg() , Toast.LENGTH_LONG).show();
                                }
                            } else {
                                Toast.makeText(context,response.message(), Toast.LENGTH_LONG).show();
                            }
                        }

                        @Override
                        public void onFailure(Throwable t) {
                            if (!is_down){
                                closeDialog();
                            }else {
                                swipeRefreshLayout.setRefreshing(false);
                            }
                            Toast.makeText(context,t.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    });

        }else {
            // No request is made without a network, but the active indicator is still closed so it
            // does not stay on screen.
            if (!is_down){
                closeDialog();
            }else {
                swipeRefreshLayout.setRefreshing(false);
            }

            MyToast.showToast(context,"网络连接失败，请检查网络");
        }

    }
}
