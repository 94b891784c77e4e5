/*
 * Lets the user pick a bank from a list fetched from the server and returns the choice to the
 * calling screen. onCreate binds views and calls initViews, which wires the letter side bar and
 * the list taps and then starts getAvailablePredeposit. That request builds SourceDateList through
 * filledData, sorts it and hands it to a SortAdapter. The side bar and the item click both read
 * the adapter or that same list, so they work only after a successful load.
 */
package com.solvero.exejia.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvero.exejia.R;
import com.solvero.exejia.adapter.SortAdapter;
import com.solvero.exejia.model.AddBankCarbModel;
import com.solvero.exejia.util.MyToast;
import com.solvero.exejia.util.PinyinUtil;
import com.solvero.exejia.util.Util;
import com.solvero.exejia.widget.CharacterParser;
import com.solvero.exejia.widget.PinyinComparator;
import com.solvero.exejia.widget.SideBar;
import com.google.gson.Gson;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit.Response;
import retrofit.Retrofit;

public class SearchBankActivity extends BaseActivity {

    private Context mContext;

    private ListView sortListView;
    private SideBar sideBar;
    private TextView dialog;
    private SortAdapter adapter;
    private CharacterParser characterParser;
    /**
     * Sorted list backing the adapter. List positions index straight into it, so it must stay the
     * same list that was given to SortAdapter.
     */
    private List<AddBankCarbModel.DataBean> SourceDateList;

    private PinyinComparator pinyinComparator;
    private AddBankCarbModel bankCarbMoel;
    ImageButton moreBack;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_bank);
        // Binds moreBack and routes its click to onViewClicked through the generated ViewBinder.
        ButterKnife.bind(this);
        mContext = this;
        initViews();
    }

    private void initViews() {

        // 实例化汉字转拼音类
        characterParser = CharacterParser.getInstance();

        pinyinComparator = new PinyinComparator();

        sideBar = (SideBar) findViewById(R.id.sidrbar);
        dialog = (TextView) findViewById(R.id.dialog);
        sideBar.setTextView(dialog);

        // 设置右侧触摸监听
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // Touches before the list has loaded are ignored, because adapter stays null until
                // a response with status 0 arrives.
                if (adapter == null) {
                    return;
                }
                // 该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                // A value of -1 means no bank has that letter, so the list is not moved.
                if (position != -1) {
                    sortListView.setSelection(position);
                }
            }
        });

        sortListView = (ListView) findViewById(R.id.country_lvcountry);
        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is valid for SourceDateList because the adapter was built from that
                // same sorted list. The caller receives result code 1001 with the extras name and
                // id.
                Intent intent = new Intent();
                intent.putExtra("name", SourceDateList.get(position).getBankName());
                intent.putExtra("id", SourceDateList.get(position).getId());
                setResult(1001, intent);
                finish();
            }
        });

        //初始化数据
        getAvailablePredeposit();

        sortListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });

    }

    private void getAvailablePredeposit() {
        showDialog("正在加载数据...");
        // The dialog is shown first and closed on every branch: success, error status, HTTP error,
        // read failure, request failure or no network.
        if (Util.CheckNetwork(mContext)) {
            com.solvero.exejia.api.Retrofit.getApiService().getBankList(0).enqueue(new retrofit.Callback<ResponseBody>() {
                @Override
                public void onResponse(Response<ResponseBody> response, Retrofit retrofitInstance) {
                    closeDialog();
                    // Only HTTP 200 is parsed. The body is read as a string and mapped with Gson.
                    // Status 0 means the list is usable; any other status shows the server's
                    // message instead.
                    if (response.code() == 200) {
                        String result = null;
                        try {
                            result = response.body().string();

                            bankCarbMoel = new Gson().fromJson(result, AddBankCarbModel.class);

                            if (bankCarbMoel.getStatus() == 0) {
                                SourceDateList = filledData(bankCarbMoel.getData());
                                // 根据a-z进行排序源数据
                                Collections.sort(SourceDateList);
                                adapter = new SortAdapter(mContext, SourceDateList);
                                sortListView.setAdapter(adapter);

                            } else {
                                MyToast.showToast(mContext, bankCarbMoel.getMsg());
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            MyToast.showToast(mContext, "服务器访问失败");
                        }
                    } else {
                        MyToast.showToast(mContext, "服务器访问失败");
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    closeDialog();
                    MyToast.showToast(mContext, "网络访问失败");
                }
            });
        } else {
            closeDialog();
            MyToast.showToast(mContext, "网络未连接");
        }
    }

    /**
     * 为ListView填充数据
     */
    private List<AddBankCarbModel.DataBean> filledData(List<AddBankCarbModel.DataBean> banks) {
        // Copies each bank into a new DataBean that holds only its name and id, plus a sort letter
        // taken from the name's pinyin. The input list is not changed.
        List<AddBankCarbModel.DataBean> mSortList = new ArrayList<AddBankCarbModel.DataBean>();

        for (int i = 0; i < banks.size(); i++) {
            AddBankCarbModel.DataBean sortModel = new AddBankCarbModel.DataBean();
            sortModel.setBankName(banks.get(i).getBankName());
            sortModel.setId(banks.get(i).getId());

            //兼容特殊字符
            String str = banks.get(i).getBankName();
            // If the name contains one of these characters anywhere, the whole string used for
            // spelling becomes the single substitute character. The sort letter then comes from
            // the substitute's pinyin, not from the name's first character.
            if (str.contains("重")){
                str = "冲";
            }else if (str.contains("厦")){
                str = "下";
            }else if (str.contains("长")){
                str = "常";
            }
            // Only the first letter of the spelling is kept, upper-cased; for example, a spelling
            // that starts with "g" gives "G".
            String sortString = PinyinUtil.converterToSpell(str).substring(0, 1).toUpperCase();
    
            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                sortModel.setSortLetters(sortString.toUpperCase());
            } else {
                // Anything that is not A to Z after upper-casing, such as a digit or a symbol, is
                // grouped under "#".
                sortModel.setSortLetters("#");
            }

            mSortList.add(sortModel);


        }
        return mSortList;

    }

    /**
     * Called by the generated binder when the back button is clicked; it closes the screen without
     * setting a result.
     */
    public void onViewClicked() {
        finish();
    }
}
