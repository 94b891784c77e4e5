/*
 * Driving-school search screen with a search history stored in SQLite. `onStart` opens a writable
 * database through `SearchHistoryHelper`, reads `search_history` newest first into `mHistoryList`,
 * and renders each entry as a tappable TextView inside a `ClcwFlowLayout2` that is added to
 * `mLinearLayout`. `onStop` undoes both: it detaches the flow layout and closes the database, so
 * every database method here relies on running between those two callbacks. The search button and
 * a tapped entry both open `SearchpageActivity` with the keyword and city. Only typed searches are
 * saved, capped at `MAX_DATABASE_HISTTORY_COUNT` rows.
 */
package com.solvero.exejia.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvero.exejia.R;
import com.solvero.exejia.bean.General;
import com.solvero.exejia.dao.SearchHistoryHelper;
import com.solvero.exejia.util.LogUtils;
import com.solvero.exejia.util.SizeUtils;
import com.solvero.exejia.util.ToastUtils;
import com.solvero.exejia.widget.ClcwFlowLayout2;
import com.github.anzewei.parallaxbacklayout.ParallaxBack;
import com.github.anzewei.parallaxbacklayout.ParallaxHelper;
import com.github.anzewei.parallaxbacklayout.widget.ParallaxBackLayout;

import java.util.ArrayList;
import java.util.List;

@ParallaxBack(layout = ParallaxBack.Layout.PARALLAX)
public class SchoolHistoryActivity extends BaseActivity implements ClcwFlowLayout2.OnChildClickListener, TextWatcher, View.OnFocusChangeListener, TextView.OnEditorActionListener {

    private Activity mActivity;
    /**
     * Row cap for `search_history`: `saveStringToDatabase` deletes the oldest entry before
     * inserting once the table already holds this many.
     */
    public static final int MAX_DATABASE_HISTTORY_COUNT = 20;
    private SearchHistoryHelper mSearchHistoryHelper;
    /**
     * Opened in `onStart`, closed and set to null in `onStop`.
     */
    private SQLiteDatabase mWritableDatabase;
    EditText etSearch;
    private SearchHistoryHelper searchHistoryHelper;
    Button btnSearch;
    LinearLayout mLinearLayout;
    LinearLayout mHintLayout;
    ImageButton mGoBackButton;
    ImageButton mClearEditTextButton;
    private ClcwFlowLayout2 mFlowLayout;
    /**
     * Holds history keywords in descending `click_time` order; chip `i` in the flow layout is
     * built from element `i`, which lets `onClick(View, int)` map a tapped chip back to its
     * keyword.
     */
    private List<String> mHistoryList = new ArrayList<>();
    /**
     * Read from the launching intent's "city" extra; it may be null, and is forwarded unchanged to
     * `SearchpageActivity`.
     */
    private String mCity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        initView();
        initData();
    }

    private void initView() {
        setContentView(R.layout.activity_school_search);
        ParallaxBackLayout backLayout = ParallaxHelper.getParallaxBackLayout(this, true);
        //限定不从父容器边侧触发动作
        backLayout.setEdgeMode(0);
        // 低于此值时 松开手后返回初始位置，高于此值 框架会自动滚到下一个位置
        backLayout.setScrollThresHold(0.2f);
        General.initSystemBar(this, android.R.color.black);
        // Binding must follow `setContentView`, since the binder looks up ids in the inflated
        // layout, and must precede the listener calls below, which need `etSearch` set.
        ButterKnife.bind(this);
        etSearch.setOnFocusChangeListener(this);
        etSearch.addTextChangedListener(this);
    }

    private void initData() {
        mCity = getIntent().getStringExtra("city");
        LogUtils.d(mCity);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The helper is created once and reused; the database is reopened whenever it was closed
        // by a previous `onStop`, so returning to this screen always reads fresh history.
        if (mSearchHistoryHelper == null){
            mSearchHistoryHelper = new SearchHistoryHelper(this);
        }
        if (mWritableDatabase == null || !mWritableDatabase.isOpen()){
            mWritableDatabase = mSearchHistoryHelper.getWritableDatabase();
        }
        readStringFromHistory();
        displayFlowLayout();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The cursor stays hidden until the field itself is clicked (the `et_search` case in
        // `onClick`).
        etSearch.setCursorVisible(false);
    }

    /**
     * The same flow layout instance is reused across `onStart` calls: its children are rebuilt
     * from `mHistoryList` and it is re-added to `mLinearLayout`. Re-adding only works because
     * `onStop` removed it, since Android rejects adding a view that already has a parent.
     */
    private void displayFlowLayout() {
        if (mFlowLayout == null){
            mFlowLayout = new ClcwFlowLayout2(this);
        }
        mFlowLayout.removeAllViews();
        for (int i = 0; i < mHistoryList.size(); i++) {
            TextView textView = new TextView(this);
            textView.setText(mHistoryList.get(i));
            textView.setPadding(dp2px(10), dp2px(4), dp2px(10), dp2px(4));
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.leftMargin = dp2px(6);
            params.rightMargin = dp2px(6);
            params.topMargin = dp2px(12);
            textView.setTextColor(Color.BLACK);
            textView.setGravity(Gravity.CENTER);
            textView.setBackgroundResource(R.drawable.shape_school_history_textview_bg);
            textView.setLayoutParams(params);
            mFlowLayout.addView(textView);
        }
        // The flow layout reports a tapped child's index, which is forwarded to `onClick(View,
        // int)`.
        mFlowLayout.setOnChildClickListener(this);
        mLinearLayout.addView(mFlowLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mLinearLayout.requestLayout();
    }

    private int dp2px(float size) {
        return SizeUtils.dp2px(this, size);
    }

    /**
     * Shared handler for every view wired by the ViewBinder; ids not listed in the switch do
     * nothing.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_go_back:
                finish();
                overridePendingTransition(0, R.anim.base_slide_right_out);
                break;
            case R.id.btn_search:
                // Trimming makes whitespace-only input count as empty, so it shows the toast
                // instead of searching.
                final String keyword = etSearch.getText().toString().trim();               
                // 此处保存到数据库
                if(!TextUtils.isEmpty(keyword)) {
                	// 点击事件
                    Intent intent = new Intent(this,SearchpageActivity.class);
                    intent.putExtra("keyWord", keyword);
                    intent.putExtra("city", mCity);
                    startActivity(intent);
                    overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);                
                    
                    // Saving runs after `startActivity` in the same call, while the database is
                    // still open. The chips are not refreshed here; the new entry appears when
                    // `onStop`/`onStart` rebuild the list on return.
                    saveStringToDatabase(keyword);
                }else {
                	ToastUtils.show(this, "请输入驾校名称之后在搜索哦...");
				}

                break;
            case R.id.et_search:
                etSearch.setCursorVisible(true);
                break;
            case R.id.ib_clear_et:
                etSearch.setText("");
                break;
            case R.id.btn_clear:
                clearHistory();
                break;
        }
    }


    /**
     * Keeps one row per keyword. An existing keyword only gets a new `click_time`, which moves it
     * to the front on the next read. A new keyword is inserted, first deleting every row that
     * shares the smallest `click_time` if the table is full. Example: with 20 rows, a new keyword
     * deletes the oldest (19 left) and is inserted (20 again).
     */
    private void saveStringToDatabase(String keyword){
    	// #keyword should be unique : delete the term that should be deleted due to the max count 20 、none 、less than 20
    	// insert data
    	Cursor cursor = mWritableDatabase.rawQuery("SELECT COUNT(*) FROM search_history where history = ? ",new String[]{keyword});
    	int count = 0;
    	if (cursor != null) {
			// `COUNT(*)` yields a single row, so this loop reads exactly one value.
			while (cursor.moveToNext()) {
				count = cursor.getInt(0);
				
			}
		}
    	if (cursor != null) {
    		cursor.close();
    	}
    	if (count > 0) {
			// has 
			String sql = "UPDATE search_history SET click_time = ? WHERE history = ?";
			mWritableDatabase.execSQL(sql, new Object[]{System.currentTimeMillis(),keyword});
		}else {
			// none
			Cursor cursor2 = mWritableDatabase.rawQuery("SELECT COUNT(*) FROM search_history",null);
			int totalCount = 0;
			if (cursor2 != null) {
				if (cursor2.moveToNext()) {
					totalCount = cursor2.getInt(0);
				}
				cursor2.close();
			}
			LogUtils.d("totalCount=%s",totalCount);
			// The count is checked before inserting, so a full table drops to 19 rows and then
			// returns to 20 rather than reaching 21.
			if (totalCount >= MAX_DATABASE_HISTTORY_COUNT) {
				mWritableDatabase.execSQL("DELETE FROM search_history WHERE click_time = ( SELECT MIN(click_time) FROM search_history);");
			}
			 String sql = "INSERT INTO search_history ( history, click_time) VALUES ( ? , ?)";
			 mWritableDatabase.execSQL(sql, new Object[]{keyword,System.currentTimeMillis()});
		}
    	// The input is emptied after saving, which through `afterTextChanged` also hides the clear
    	// button.
    	if (null != etSearch) {
			etSearch.setText("");
		}
    }

    /**
     * Clears the in-memory list, the table and the displayed chips together so all three stay
     * consistent until the next `onStart` reread.
     */
    private void clearHistory() {
        mHistoryList.clear();
        mWritableDatabase.execSQL("DELETE FROM search_history");
        mFlowLayout.removeAllViews();        
    }

    /**
     * Reloads the history, newest click first. If `rawQuery` throws, the exception is logged, the
     * `clear()` is skipped, and the previous list contents remain.
     */
    private void readStringFromHistory(){
        Cursor historyCursor = null;
    	try {
    		historyCursor = mWritableDatabase.rawQuery("SELECT history FROM search_history ORDER BY click_time DESC", null);
    		mHistoryList.clear();//清空旧数据
    		if (historyCursor != null) {
    			while (historyCursor.moveToNext()) {
    				mHistoryList.add(historyCursor.getString(0));
    				
    			}
    		}

    		
		} catch (SQLiteException e) {
			e.printStackTrace();
		}finally {
			if (historyCursor != null) {
				historyCursor.close();
			}
		}
    	LogUtils.d(mHistoryList);
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Detaching here is what allows `displayFlowLayout` to add the same instance again on the
        // next `onStart`.
        if (mLinearLayout != null && mFlowLayout != null) {
            mLinearLayout.removeView(mFlowLayout);
        }
        // The field is nulled so `onStart` reopens the database; if `close` throws, the field
        // stays set, and the `isOpen` check in `onStart` still handles it.
        if (mWritableDatabase != null) {
            try {
                mWritableDatabase.close();
                mWritableDatabase = null;            
			} catch (SQLiteException e) {
				e.printStackTrace();
			}
        }
        
    }

    /**
     * A tapped history entry starts the search directly; unlike the search button, it does not
     * update that entry's `click_time`.
     */
    @Override
    public void onClick(View v, int index) {
        Intent intent = new Intent(this,SearchpageActivity.class);
        intent.putExtra("city", mCity);
        intent.putExtra("keyWord", mHistoryList.get(index));
        startActivity(intent);
        overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The clear button is shown only while the field has text; clearing it through
        // `ib_clear_et` sets "" and so hides it.
        String text = etSearch.getText().toString();
        int length = text.length();
        mClearEditTextButton.setVisibility((length > 0)  ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The hint is shown only when the field has lost focus and is empty; any text or focus
        // hides it.
        mHintLayout.setVisibility((!hasFocus && TextUtils.isEmpty(etSearch.getText().toString())) ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returns true, meaning handled, only for a key event without Shift; returns false for a
        // null event.
        return event != null && !event.isShiftPressed();
    }
}
