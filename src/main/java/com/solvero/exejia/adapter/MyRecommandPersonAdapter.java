/*
 * Shows referral records in a list. notifyData swaps in a new list and refreshes, getView recycles
 * rows through a tag holder, and ViewHolder.bindData writes the submit time, name, phone and a
 * state label. Until notifyData supplies a list, or after it passes null, the count is 0.
 */
package com.solvero.exejia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvero.exejia.R;
import com.solvero.exejia.model.MyRecommandPersonModel;

import java.util.List;

public class MyRecommandPersonAdapter extends BaseAdapter {

    private Context mcontext;
    private List<MyRecommandPersonModel.DataBean> dataBeanList;
    private LayoutInflater inflater;


    public MyRecommandPersonAdapter(Context context) {
        this.mcontext = context;
        inflater = LayoutInflater.from(context);
    }


    /**
     * Stores the given reference without copying, so a null argument empties the view.
     */
    public void notifyData(List<MyRecommandPersonModel.DataBean> dataBeanList) {
        this.dataBeanList = dataBeanList;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return dataBeanList != null ? dataBeanList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null when no list is set, which bindData answers with dashes.
        return dataBeanList != null ? dataBeanList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflated without a parent, and the holder is found once and kept as the tag.
            convertView = inflater.inflate(R.layout.activity_quanmin_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Rebinds on every call, so recycled rows always get fresh text.
        viewHolder.bindData((MyRecommandPersonModel.DataBean) getItem(position));
        return convertView;
    }


    public class ViewHolder {
        TextView submitTimeTxt;//提交时间
        TextView nameTxt;//姓名
        TextView phoneTxt;//电话
        TextView stateTxt;//状态

        public ViewHolder(View convertView) {
            submitTimeTxt = (TextView) convertView.findViewById(R.id.submitTimeTxt);
            nameTxt = (TextView) convertView.findViewById(R.id.nameTxt);
            phoneTxt = (TextView) convertView.findViewById(R.id.phoneTxt);
            stateTxt = (TextView) convertView.findViewById(R.id.stateTxt);
        }

        /**
         * A null item fills every field with a dash placeholder and skips the rest.
         */
        protected void bindData(MyRecommandPersonModel.DataBean mData) {
            if (mData == null) {
                submitTimeTxt.setText("提交时间：-");
                nameTxt.setText("-");
                phoneTxt.setText("-");
                stateTxt.setText("-");
                return;
            }
            submitTimeTxt.setText("提交时间：" + mData.getCreate_time());
            nameTxt.setText(mData.getName());
            phoneTxt.setText(mData.getPhone());

            String state = null;
            // Maps state codes to labels: 0 following up, 1 enrolled, 2 not enrolled, 3 commission
            // paid. Any other code leaves state null, and TextView shows null text as empty.
            switch (mData.getState()) {
                case 0:
                    state = "跟进中";
                    break;
                case 1:
                    state = "已报名";
                    break;
                case 2:
                    state = "未报名";
                    break;
                case 3:
                    state = "已分佣";
                    break;
            }
            stateTxt.setText(state);
        }
    }
}
