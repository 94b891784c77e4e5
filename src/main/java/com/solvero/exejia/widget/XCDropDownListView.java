/*
 * Drop-down selector: a click on the control opens a PopupWindow beneath it, as wide as the
 * control, listing dataList through an inner adapter. Clicking a row closes the popup, notifies
 * the optional listener with the row text and then records the selection. The adapter reads the
 * outer selectPostion and icon arrays directly. Because every open builds a new window and
 * adapter, setItemsData and setSelectValue show up on the next open.
 */
package com.solvero.exejia.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solvero.exejia.R;

import java.util.ArrayList;

/**
 * 描述：下拉框
 */
public class XCDropDownListView extends LinearLayout {

    Context context;
    LayoutInflater inflater;

    /**
     * Holds what inflate returns; with attachToRoot true that is this view itself, so the popup
     * width equals this control's width.
     */
    private View mView;//本控件的布局，用于确定下拉框位置

    /**
     * Set to null by closePopWindow, but it stays non-null after an outside-touch dismissal, a
     * case showPopWindow handles.
     */
    private PopupWindow popupWindow = null;
    TextView mTextViewTitle;//标题
    private ArrayList<String> dataList = new ArrayList<String>(); //下拉框数据集合

    /**
     * Index the adapter highlights; it defaults to 0, so the first row is highlighted before any
     * selection.
     */
    private int selectPostion;//当前选中的下标
    private String selectValue;//当前选中的值

    /**
     * When set, each array needs at least as many entries as dataList, since getView indexes them
     * by row position.
     */
    int[] resource = null; //背景
    int[] resourceSelect = null; //选中背景

    public XCDropDownListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        inflater = LayoutInflater.from(context);
        initView();
    }

    public XCDropDownListView(Context context) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(context);
        initView();
    }

    public XCDropDownListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflater = LayoutInflater.from(context);

        initView();
    }

    void initView() {
        mView = inflater.inflate(R.layout.drop_down_list_view, this, true);
        mTextViewTitle = (TextView) findViewById(R.id.txt_title);
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopWindow();
            }
        });
    }

    /**
     * 按选中值，重新计算下标
     * @param selectValue 选中的是什么值
     */
    public void setSelectValue(String selectValue) {
        if (dataList.contains(selectValue)) {
            // lastIndexOf picks the last duplicate: with data [A, B, A], selecting A gives index
            // 2. A value not in the list resets the index to 0.
            selectPostion = dataList.lastIndexOf(selectValue);
        } else {
            selectPostion = 0;
        }
    }

    /**
     * 设置标题内容
     * @param txtTitle
     */
    public void setTitle(String txtTitle) {
        mTextViewTitle.setText(txtTitle);
    }

    /**
     * 设置每行的内容
     * @param lsData
     */
    public void setItemsData(ArrayList<String> lsData) {
        // Stores the caller's list by reference and leaves the icon arrays unchanged, so arrays
        // from an earlier three-argument call still apply.
        dataList = lsData;
    }

    /**
     * 设置每行的内容和图标
     * @param lsData 每个Item的文字内容
     * @param drawableList 背景图
     * @param drawableListSelect 选中背景图
     */
    public void setItemsData(ArrayList<String> lsData, int[] drawableList, int[] drawableListSelect) {
        dataList = lsData;
        resource = drawableList;
        resourceSelect = drawableListSelect;
    }

    public void setPopupLocation(int xoff, int yoff) {

    }

    public void setOnXCDropDownListViewSelect(OnXCDropDownListViewSelect onXCDropDownListViewSelect) {
        this.mOnXCDropDownListViewSelect = onXCDropDownListViewSelect;
    }

    OnXCDropDownListViewSelect mOnXCDropDownListViewSelect;

    private void showPopWindow() {
        if (popupWindow == null) {
            View contentView = inflater.inflate(R.layout.dropdown_list_popupwindow, null, false);
            ListView listView = (ListView) contentView.findViewById(R.id.listView);

            //设置数据源
            listView.setAdapter(new XCDropDownListAdapter(getContext(), dataList));

            //创建下拉窗口
            popupWindow = new PopupWindow(contentView, mView.getWidth(), LayoutParams.WRAP_CONTENT);//宽度与本控件一致

            // Outside touches dismiss the window without going through closePopWindow, so
            // popupWindow remains set afterwards.
            popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(context, R.color.white));
            popupWindow.setOutsideTouchable(true); //窗口外的任意位置可以点击关闭

            final int[] location = new int[2];
            mView.getLocationOnScreen(location);

            popupWindow.showAsDropDown(this);
        } else {
            // Reached either while the popup shows, where a click closes it, or after an outside
            // dismissal, where the stale window is cleared and a fresh one opened.
            if (popupWindow.isShowing()) {
                closePopWindow();
            } else {
                closePopWindow();
                showPopWindow();
            }
        }
    }

    /**
     * 关闭下拉框
     */
    private void closePopWindow() {
        // Requires a non-null popupWindow; nulling it afterwards is what lets the next
        // showPopWindow build a new window.
        popupWindow.dismiss();
        popupWindow = null;
    }

    /**
     * 选择后的回调
     */
    public interface OnXCDropDownListViewSelect {
        void OnItemSelect(String selectValue);
    }

    /**
     * Row holder stored as the row view's tag, so recycled rows skip findViewById.
     */
    private static class ListItemView {
        TextView tv;
        ImageView imageView;
        LinearLayout layout;
    }

    //适配器类
    class XCDropDownListAdapter extends BaseAdapter {
        /**
         * Non-static inner class, so it can read the outer selection, icon arrays and listener and
         * call closePopWindow.
         */
        Context mContext;
        ArrayList<String> mData;

        LayoutInflater inflater;

        /**
         * 定义适配器构造函数
         *
         * @param context 上下文
         * @param objects 下拉框数据
         */
        public XCDropDownListAdapter(Context context, ArrayList<String> objects) {
            mContext = context;
            mData = objects;
            inflater = LayoutInflater.from(mContext);
        }

        //条目总数
        @Override
        public int getCount() {
            return mData.size();
        }

        //根据指定索引获取条目内容
        @Override
        public Object getItem(int position) {
            return mData.get(position);
        }

        //获取指定索引条目的ID
        @Override
        public long getItemId(int position) {
            return position;
        }

        //条目视图创建函数
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ListItemView listItemView;
            if (null == convertView) {
                convertView = inflater.inflate(R.layout.dropdown_list_item, null);
                listItemView = new ListItemView();
                listItemView.tv = (TextView) convertView.findViewById(R.id.txt_item);
                listItemView.imageView = (ImageView) convertView.findViewById(R.id.img);
                listItemView.layout = (LinearLayout) convertView.findViewById(R.id.layout_container);
                convertView.setTag(listItemView);
            } else {
                listItemView = (ListItemView) convertView.getTag();
            }
            listItemView.tv.setText(mData.get(position).toString());
            if (resource != null) {
                listItemView.imageView.setBackgroundResource(resource[position]);
            }
            // Text colour is reset on every bind because a recycled row may still carry the
            // highlight colour. The icon background is reset only when resource is set.
            listItemView.tv.setTextColor(ContextCompat.getColor(context, R.color.txt_default_color));
            final String text = mData.get(position).toString();
            // Only the row at selectPostion gets the highlight colour and, when resourceSelect is
            // given, its selected icon.
            if (position == selectPostion) {
                if (resourceSelect != null) {
                    listItemView.imageView.setBackgroundResource(resourceSelect[position]);
                }
                listItemView.tv.setTextColor(ContextCompat.getColor(context, R.color.bar_text));
            }
            // The click handler is rebound on each bind, so a recycled row reports its current
            // text.
            listItemView.layout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup closes first, and the listener then sees the new text while
                    // selectPostion still holds the old index. The index is updated only after
                    // that, and the title is left unchanged.
                    closePopWindow();
                    if (mOnXCDropDownListViewSelect != null) {
                        mOnXCDropDownListViewSelect.OnItemSelect(text);
                    }

                    setSelectValue(text);
                }
            });

            return convertView;
        }
    }
}
