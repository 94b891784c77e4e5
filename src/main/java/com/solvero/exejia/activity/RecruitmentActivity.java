/*
 * Shows either a fixed block of text or a server-loaded list, and onCreate picks which one. When
 * the "bus_content" extra is present, it sets the title and text, hides the list, and returns
 * before any adapter or request exists. Otherwise getList sends one asynchronous clickGg request
 * built from the logged-in student's school id, the "gg_id" extra and the student id. The parsed
 * reply is kept in the model field and fed to the adapter. The item-click handler later reads that
 * same model to find each row's page URL.
 */
package com.solvero.exejia.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.solvero.exejia.R;
import com.solvero.exejia.adapter.StudentFriverFunAdapter;
import com.solvero.exejia.application.MyApplication;
import com.solvero.exejia.model.StudentFriverModel;
import com.solvero.exejia.util.JumpHelper;
import com.solvero.exejia.util.MyToast;
import com.solvero.exejia.util.Util;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * 人才招聘: the school's job openings (clickGg list "gg_id", opened from the school zone), an item
 * opening its page; or, with a "bus_content" extra (a study-process step without a map
 * address), that text.
 */
public class RecruitmentActivity extends BaseActivity {

    /**
     * Held so that the Retrofit callbacks can show toasts against this activity.
     */
    private Context mcontext;
    private StudentFriverFunAdapter adapter;
    /**
     * Null until the request answers, and set back to null when the body is missing or unreadable;
     * the list's click handler reads it.
     */
    private StudentFriverModel model;
    private JumpHelper jumpHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recruitment);
        mcontext = this;
        jumpHelper = new JumpHelper(this);
        findViewById(R.id.recruitment_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // Passing 0 leaves the entering screen unanimated while this one slides out to the
                // right.
                overridePendingTransition(0, R.anim.base_slide_right_out);
            }
        });
        TextView title = (TextView) findViewById(R.id.recruitment_title);
        TextView content = (TextView) findViewById(R.id.recruitment_content);
        ListView list = (ListView) findViewById(R.id.recruitment_list);
        // Only a missing extra selects list mode, so even an empty string shows the text screen;
        // adapter and model then stay null.
        String busContent = getIntent().getStringExtra("bus_content");
        if (busContent != null) {
            title.setText("乘车路线");
            content.setText(busContent);
            list.setVisibility(View.GONE);
            return;
        }
        title.setText("人才招聘");
        content.setVisibility(View.GONE);
        adapter = new StudentFriverFunAdapter(this);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes model.getData(), the same list handed to the adapter, so
                // rows and data line up; a null or empty URL makes the tap do nothing.
                String url = model.getData().get(position).getHtml_url();
                if (!TextUtils.isEmpty(url)) {
                    jumpHelper.jumpUrl(url, "", false, null);
                }
            }
        });
        // Without the extra, 0 is sent as the id.
        getList(getIntent().getIntExtra("gg_id", 0));
    }

    private void getList(int gg_id) {
        // The request needs the student's school and student ids, so a missing login gets the same
        // "network not connected" toast as having no network.
        if (MyApplication.student == null || !Util.CheckNetwork(this)) {
            MyToast.showToast(mcontext, "网络未连接");
            return;
        }
        showDialog("正在加载");
        com.solvero.exejia.api.Retrofit.getApiService().clickGg(MyApplication.student.getSchool_id(), gg_id,
                MyApplication.student.getStudent_id()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Response<ResponseBody> response, Retrofit retrofit) {
                // The dialog is closed before anything else so it goes away on every outcome
                // below.
                closeDialog();
                try {
                    // A null body and an IOException while reading it both end with model null,
                    // which leads to the server-failure toast.
                    model = response.body() == null ? null : new Gson().fromJson(response.body().string(), StudentFriverModel.class);
                } catch (IOException e) {
                    model = null;
                }
                if (model == null) {
                    MyToast.showToast(mcontext, "服务器访问失败");
                } else if (model.getStatus() == 0) {
                    adapter.addGroup(model.getData(), true, 2);
                } else {
                    MyToast.showToast(mcontext, model.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // Reached when the call itself fails, as opposed to an answer that could not be
                // parsed.
                closeDialog();
                MyToast.showToast(mcontext, "网络访问失败");
            }
        });
    }
}
