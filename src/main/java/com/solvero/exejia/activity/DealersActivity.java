/*
 * Shows one dealer's details and its staff list. onCreate binds views, attaches the staff adapter
 * and reads the company_id extra, then companyDetail fetches the record asynchronously. On a
 * successful reply the callback stores the model, fills the text views and image, and hands the
 * staff list to the adapter. Tapping a staff row opens PersonalHomeActivity with that person's id,
 * name and image and the dealer's short name, all read from the stored model at the tapped
 * position.
 */
package com.solvero.exejia.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvero.exejia.R;
import com.solvero.exejia.adapter.ConsultantAdapter;
import com.solvero.exejia.model.CompanyDetailModel;
import com.solvero.exejia.util.MyToast;
import com.solvero.exejia.util.Util;
import com.solvero.exejia.view.MyListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class DealersActivity extends BaseActivity {

    TextView messageCenterBack;
    TextView tvName;
    TextView tvAddress;
    TextView tvTime;
    TextView tvModel;
    TextView tvService;
    MyListView listview;
    ScrollView scrollView;
    ImageView imDetails;
    private DisplayImageOptions options;
    private Context context;
    /**
     * Read from the company_id extra; companyDetail passes it through Integer.valueOf, so it must
     * be a decimal integer string.
     */
    private String company_id;
    private ConsultantAdapter adapter;
    /**
     * Set in onResponse on any HTTP 200 reply; the item click listener reads staff rows from it by
     * list position.
     */
    private CompanyDetailModel companyDetailModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dealers);
        ButterKnife.bind(this);
        context = this;
        adapter = new ConsultantAdapter(context);
        listview.setAdapter(adapter);
        company_id = getIntent().getStringExtra("company_id");
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_item) //图片加载好之前显示的图片
                .showImageForEmptyUri(R.drawable.default_item)    //图片加载地址为空时的图片
                .showImageOnFail(R.drawable.default_item)         //图片加载失败显示的图片
                .cacheInMemory().cacheOnDisc().displayer(new RoundedBitmapDisplayer(15)) //圆角
                .build();                                          //创建配置过得DisplayImageOption对象
        // Queued to run 200 ms later so it comes after the initial layout, returning the page to
        // its top.
        scrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollView.scrollTo(0, 0);
            }
        }, 200);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, PersonalHomeActivity.class);
                // Row positions match getStaffList because the adapter receives that same list in
                // onResponse, right after companyDetailModel is assigned.
                intent.putExtra("staff_id", companyDetailModel.getData().getStaffList().get(position).getId());
                intent.putExtra("name", companyDetailModel.getData().getStaffList().get(position).getName());
                intent.putExtra("shop", companyDetailModel.getData().getShortName());
                intent.putExtra("image", companyDetailModel.getData().getStaffList().get(position).getImageFullPath());
                startActivity(intent);
            }
        });
        companyDetail();
    }

    public void onViewClicked() {
        finish();
    }

    private void companyDetail() {
        // When Util.CheckNetwork returns false, no request is made and the views keep their
        // initial content.
        if (!Util.CheckNetwork(context))
            return;
        com.solvero.exejia.api.Retrofit.getApiService().companyDetail(Integer.valueOf(company_id)).enqueue(new Callback<CompanyDetailModel>() {
            @Override
            public void onResponse(Response<CompanyDetailModel> response, Retrofit retrofit) {
                // Failure is reported at two levels: a non-200 HTTP code shows the transport
                // message, while a 200 reply whose status is not 0 shows the server's msg text.
                if (response.code() == 200) {
                    companyDetailModel = response.body();
                    if (response.body().getStatus() == 0) {
                        adapter.setData(companyDetailModel.getData().getStaffList());
                        tvName.setText(companyDetailModel.getData().getShortName());
                        tvAddress.setText("门店地址:" + companyDetailModel.getData().getAddress());
                        tvTime.setText(companyDetailModel.getData().getWork_time());
                        tvModel.setText(arrayToString(companyDetailModel.getData().getCarSeriesList()));
                        tvService.setText(companyDetailModel.getData().getService());
                        ImageLoader.getInstance().displayImage(companyDetailModel.getData().getImageFullPath(), imDetails, options);
                    } else {
                        MyToast.showToast(context, response.body().getMsg());
                    }
                } else {
                    MyToast.showToast(context, response.message());
                }
            }

            @Override
            public void onFailure(Throwable t) {
                MyToast.showToast(context, "服务器访问失败...");
            }
        });
    }

    /**
     * Joins the list with 、 by appending the separator after each item and then cutting at its
     * last occurrence. For [X, Y] the loop builds X、Y、, lastIndexOf finds the final 、, and
     * substring returns X、Y. A null or empty list returns an empty string.
     */
    public static String arrayToString(List<String> carSeriesList) {
        StringBuffer sb = new StringBuffer();
        if (carSeriesList == null || carSeriesList.isEmpty()) {
            return "";
        } else {
            for (String s : carSeriesList) {
                sb.append(s + "、");
            }
            String s = sb.toString();
            return s.substring(0, s.lastIndexOf("、"));
        }
    }
}
