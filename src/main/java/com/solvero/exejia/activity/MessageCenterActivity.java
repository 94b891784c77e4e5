/*
 * Lists seven message types from three parallel arrays indexed by row position, so TITLES, SCREENS
 * and PAGETABLES must keep the same length and order. Each row is a map that feeds a
 * SimpleAdapter. On every resume, indexList's answer writes the n-th count into the n-th row, and
 * the list is redrawn. A tap opens the row's screen with its pagetable and title. The screen adds
 * itself to CloseMe on create and removes itself on destroy.
 */
package com.solvero.exejia.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.solvero.exejia.R;
import com.solvero.exejia.application.MyApplication;
import com.solvero.exejia.model.CloseMe;
import com.solvero.exejia.model.MessageCenterModel;
import com.solvero.exejia.util.MyToast;
import com.solvero.exejia.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * 消息中心: one row a message type with its unread count (indexList answers the counts in this
 * order); a row opens that type's list with the "pagetable" its screen reads. The type screens go
 * back here when this screen is no longer open.
 */
public class MessageCenterActivity extends BaseActivity {

    /**
     * This order is also the order in which indexList's counts are matched, position by position.
     */
    private static final String[] TITLES = {"约课消息", "陪驾消息", "驾校通知", "平台公告", "驾校头条", "分享通知", "红包消息"};
    private static final Class<?>[] SCREENS = {OrderMessageActivity.class, OrderMessageActivity.class,
            DrivingSchoolNoticeActivity.class, DrivingSchoolNoticeActivity.class, DrivingSchoolNoticeActivity.class,
            DrivingSchoolNoticeActivity.class, RedPacketMessageActivity.class};
    /**
     * Values repeat across screens (1 for both 约课消息 and 驾校通知), so the screen class and the number
     * together pick the list.
     */
    private static final int[] PAGETABLES = {1, 2, 1, 2, 3, 13, 3};

    private Context mcontext;
    private final List<Map<String, String>> rows = new ArrayList<>();
    private SimpleAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_center);
        mcontext = this;
        CloseMe.getInstance().Add(this);
        ((TextView) findViewById(R.id.message_center_title)).setText("消息中心");
        findViewById(R.id.message_center_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(0, R.anim.base_slide_right_out);
            }
        });
        for (String title : TITLES) {
            Map<String, String> row = new HashMap<>();
            row.put("title", title);
            // Starts empty, so the unread column is blank until the first answer arrives or when
            // there is no student.
            row.put("unread", "");
            rows.add(row);
        }
        ListView list = (ListView) findViewById(R.id.message_center_list);
        adapter = new SimpleAdapter(this, rows, R.layout.item_message_center,
                new String[]{"title", "unread"}, new int[]{R.id.message_type_title, R.id.message_type_unread});
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes all three arrays, which is why they must stay aligned with
                // the rows built from TITLES.
                Intent intent = new Intent(mcontext, SCREENS[position]);
                intent.putExtra("pagetable", PAGETABLES[position]);
                intent.putExtra("title", TITLES[position]);
                startActivity(intent);
                overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, so counts are fetched again after a type screen
        // closes.
        getUnread();
    }

    private void getUnread() {
        // With no student or no network, the previous counts stay in place and no message is
        // shown.
        if (MyApplication.student == null || !Util.CheckNetwork(this)) {
            return;
        }
        // The current time in whole seconds, cast to the int the request takes.
        int nowTime = (int) (System.currentTimeMillis() / 1000);
        com.solvero.exejia.api.Retrofit.getApiService().indexList(MyApplication.student.getStudent_id(), nowTime)
                .enqueue(new Callback<MessageCenterModel>() {
                    @Override
                    public void onResponse(Response<MessageCenterModel> response, Retrofit retrofit) {
                        MessageCenterModel model = response.body();
                        if (model == null || model.getStatus() != 0 || model.getData() == null) {
                            return;
                        }
                        // Stops at the shorter of the two lists, so extra server entries are
                        // ignored and missing ones leave their rows unchanged.
                        for (int i = 0; i < rows.size() && i < model.getData().size(); i++) {
                            int n = model.getData().get(i).getClassTypeNum();
                            // A count of 0 or less clears the label; a count of 3 shows as "3条未读".
                            rows.get(i).put("unread", n > 0 ? n + "条未读" : "");
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        // A failed request only shows a toast; the rows keep their last counts.
                        MyToast.showToast(mcontext, "网络请求失败，请稍后重试");
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CloseMe.getInstance().Remove(this);
    }
}
