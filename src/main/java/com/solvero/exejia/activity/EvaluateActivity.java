/*
 * Shows a paged list of evaluations for the school whose id arrives in the "schoolId" intent
 * extra, or 0 if that extra is absent. Pull-down refresh resets to page 1; pull-up load-more
 * advances the page by one. Both gestures share one callback. isRefreshLoad records which gesture
 * started the pending request, so the callback ends the matching indicator: 1 for refresh, 2 for
 * load more. Pages hold rows = 10 items.
 */
package com.solvero.exejia.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Toast;

import com.solvero.exejia.R;
import com.solvero.exejia.adapter.EvaluateListAdapter;
import com.solvero.exejia.model.EvaluateModel;
import com.solvero.exejia.widget.PullToRefreshLayout;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class EvaluateActivity extends BaseActivity implements  PullToRefreshLayout.OnRefreshListener{
    Context context;
    PullToRefreshLayout pullToRefreshLayout;
    ScrollView mLinearLayout;
    /**
     * 1-based page number; onLoadMore increments it before sending the request, so it always names
     * the page being requested.
     */
    int page=1;
    int rows=10;
    /**
     * 1 means the pending request came from a refresh (and from the first load), 2 means it came
     * from load more.
     */
    int isRefreshLoad=1;
    ListView listView;
    EvaluateListAdapter adapter;
    int schoolId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate);
        context=this;
        schoolId=getIntent().getIntExtra("schoolId",0);
        setTitle("评价");
        pullToRefreshLayout=(PullToRefreshLayout)findViewById(R.id.refresh_view);
        pullToRefreshLayout.setOnRefreshListener(this);
        listView = (ListView)findViewById(R.id.list_view);
        adapter= new EvaluateListAdapter(context,true);
        listView.setAdapter(adapter);
        // The first load runs with isRefreshLoad still 1, so its result goes down the refresh path
        // and calls refreshFinish even though the user never pulled.
        loadEvaluate();
    }
    void  loadEvaluate(){
        com.solvero.exejia.api.Retrofit.getApiService().getSchoolEvaluateList(schoolId,page,rows).enqueue(new Callback<EvaluateModel>() {
            @Override
            public void onResponse(Response<EvaluateModel> response, Retrofit retrofit) {
                if(response.code()==200){
                        if(response.body().getStatus()==0){
                            if(isRefreshLoad==1){
                                // The adapter gets true on the refresh path and false on the
                                // load-more path below.
                                adapter.add(response.body().getData(),true);
                                pullToRefreshLayout.refreshFinish(0);
                            }else if(isRefreshLoad==2){
                                // An empty load-more page adds nothing and ends with code 2
                                // instead of 0. For example, with 20 items, page 3 comes back
                                // empty and page stays at 3.
                                if(response.body().getData().size()>0){
                                    adapter.add(response.body().getData(),false);
                                    pullToRefreshLayout.loadmoreFinish(0);
                                }else{
                                    pullToRefreshLayout.loadmoreFinish(2);
                                }
                            }
                        }else{
                            if(isRefreshLoad==1){
                                pullToRefreshLayout.refreshFinish(1);
                            }else{
                                pullToRefreshLayout.loadmoreFinish(1);
                            }
                        }
                }else{
                    // A non-200 reply ends whichever indicator is active with code 1, the same
                    // code used for a non-zero body status.
                    if(isRefreshLoad==1){
                        pullToRefreshLayout.refreshFinish(1);
                    }else{
                        pullToRefreshLayout.loadmoreFinish(1);
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
                Toast.makeText(context,t.getMessage(),Toast.LENGTH_SHORT).show();
                if(isRefreshLoad==1){
                    pullToRefreshLayout.refreshFinish(1);
                }else{
                    // Only a failed load-more rolls the counter back. From page 2, onLoadMore asks
                    // for 3, the failure resets it to 2, and the next pull asks for 3 again.
                    page-=1;
                    pullToRefreshLayout.loadmoreFinish(1);
                }
            }
        });
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        page=1;
        isRefreshLoad=1;
        loadEvaluate();
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        page+=1;
        isRefreshLoad=2;
        loadEvaluate();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home/up button closes this screen; the call still falls through to super.
        if(item.getItemId()==android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
