/*
 * Builds a tabbed discovery screen for the logged-in student. Once the host activity exists, it
 * requests a list from the API. Only a response with status 0 wires a ViewPager and tab strip,
 * with one DisNewsFragment page per entry of the model's class list. A progress dialog covers the
 * request and is dismissed on each result path; onDestroyView also dismisses it if the view goes
 * away first. The fetched model is shared: the fragment keeps it and passes the whole object to
 * every page.
 */
package com.solvero.exejia.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import com.solvero.exejia.R;
import com.solvero.exejia.application.MyApplication;
import com.solvero.exejia.model.DiscoverListModel;
import com.solvero.exejia.util.Util;
import com.solvero.exejia.view.CategoryDistopTabStrip;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class DiscoverFragment extends BaseFragment implements View.OnClickListener {
    View contextView;
    private CategoryDistopTabStrip tabs;
    private ViewPager pager;
    private MyPagerAdapter adapter;
    ProgressDialog dialog;
    DiscoverListModel discoverModel;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The flag goes on the host activity's window, so it lets that whole window draw beyond
        // the screen's normal limits, not just this fragment's view.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        // Inflated with a null parent, so any layout params on the layout's root element are not
        // resolved against a container.
        contextView = inflater.inflate(R.layout.fragment_discover, null);
        return contextView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The request starts only once contextView exists, because init() looks up the tab strip
        // and pager inside it when the response arrives.
        getLists();
    }

    /**
     * Runs only after a response with status 0, so the adapter never gets a null model. Pages go
     * into this fragment's child FragmentManager.
     */
    void init(){
        tabs = (CategoryDistopTabStrip)contextView.findViewById(R.id.category_strip);
        pager = (ViewPager)contextView.findViewById(R.id.view_pager);
        // The adapter keeps the model as it stands now; a later response would need a new adapter
        // to show different tabs.
        adapter = new MyPagerAdapter(getChildFragmentManager(),discoverModel);
        pager.setAdapter(adapter);
        tabs.setViewPager(pager);
    }
    @Override
    public void onDestroyView() {
        // dialog stays null when getLists() skipped everything because no student was set.
        if(dialog!=null){
            dialog.dismiss();
        }
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

        }
    }
    /**
     * Both the page count and the titles read the model's class list, so tab i is titled with
     * entry i's class_name and page i is built for the same index.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {
        private final List<String> catalogs = new ArrayList<>();
        DiscoverListModel discoverModel;
        public MyPagerAdapter(FragmentManager fm,DiscoverListModel discoverModel) {
            super(fm);
            this.discoverModel = discoverModel;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return discoverModel.getData().getClass_list().get(position).getClass_name();
        }

        @Override
        public int getCount() {
            return discoverModel.getData().getClass_list().size();
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when no fragment for that position is already
            // held in the child FragmentManager, so each page is created once and then reused.
            return DisNewsFragment.newInstance(position,discoverModel);
        }
    }
    /**
     * Does nothing when MyApplication.student is null. The dialog is shown before the network
     * check, which is why the offline branch must dismiss it as well.
     */
    public void getLists(){
        if(MyApplication.student!=null) {
            dialog = Util.getDialog(getActivity(), "加载");
            dialog.show();
            if(Util.CheckNetwork(getActivity())){
                // The arguments are fixed, so a single request fills every tab and this screen
                // does no paging of its own.
                com.solvero.exejia.api.Retrofit.getApiService().getList(0, "1", "10", MyApplication.student.getStudent_id()).enqueue(new Callback<DiscoverListModel>() {
                    @Override
                    public void onResponse(Response<DiscoverListModel> response, Retrofit retrofit) {
                        // The fragment may have left its activity while the call was pending.
                        // Returning here skips the dismiss, which onDestroyView has already
                        // handled.
                        if(getActivity()==null){
                            return;
                        }
                        if(response.code()==200){
                            // The progress dialog is dismissed on every outcome: success, error
                            // status, HTTP error, request failure and no network.
                            dialog.dismiss();
                            discoverModel=response.body();
                            // Status 0 is the only value treated as success; any other status
                            // shows the server's msg text and leaves the pager empty.
                            if(discoverModel.getStatus()==0){
                                init();
                            }else{
                                Toast.makeText(getActivity(),discoverModel.getMsg(),Toast.LENGTH_SHORT).show();
                            }
                        }else{
                            dialog.dismiss();
                            // For a non-200 reply, response.message() is the HTTP reason phrase,
                            // not a field of the body.
                            Toast.makeText(getActivity(),response.message(),Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        if(getActivity()==null){
                            return;
                        }
                        dialog.dismiss();
                        Toast.makeText(getActivity(),t.getMessage(),Toast.LENGTH_SHORT).show();
                    }
                });
            }else{
                dialog.dismiss();
                Toast.makeText(getActivity(),"网络请求失败",Toast.LENGTH_SHORT).show();
            }
        }
    }
}
