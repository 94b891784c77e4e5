/*
 * Shows contact entries as rows with recycled views. Entries whose content_type is 1 show
 * "title：content" plus a visible button that passes content to Util.callPhone. Every other entry
 * shows its content after an address label and hides the button. The list changes only through
 * addGroup and clearGroup, and each then notifies observers.
 */
package com.solvero.exejia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvero.exejia.R;
import com.solvero.exejia.model.ContacUsModel;
import com.solvero.exejia.util.Util;

import java.util.ArrayList;
import java.util.List;

public class ContacusAdapter extends BaseAdapter {

    private int dip15 = 0, dip8 = 0, dip35 = 0;
    private Context context;
    /**
     * Read by getCount, getItem and getView; changed only by addGroup and clearGroup.
     */
    private ArrayList<ContacUsModel.DataBean> contacusleList;

    private LayoutInflater inflater;
    private RelativeLayout.LayoutParams lp;

    public ContacusAdapter(Context context) {
        this.context = context;
        this.dip8 = Util.dip2px(context, 8);
        this.dip15 = Util.dip2px(context, 15);
        this.dip35 = Util.dip2px(context, 35);
        contacusleList = new ArrayList<>();
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return contacusleList.size();
    }

    @Override
    public Object getItem(int index) {
        return contacusleList.get(index);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        // The holder is built once per inflated row and stored as the tag. Recycled rows reuse it
        // instead of looking the views up again.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.contacus_item, null);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // Both branches set the button's visibility, so a recycled row never keeps a button from
        // an earlier phone entry. In the else branch the old listener stays attached, but the
        // button is GONE.
        if (contacusleList.get(position).getContent_type() == 1) {
            vh.contacus_itme_phone_txt.setText(contacusleList.get(position).getTitle() + "：" + contacusleList.get(position).getContent());
            vh.contacus_phone_btn.setVisibility(View.VISIBLE);
            // The listener captures this entry's content string as the number to dial, so each
            // bind replaces the listener of the row's previous entry.
            vh.contacus_phone_btn.setOnClickListener(new OnClassClickListener(contacusleList.get(position).getContent()));
        } else {
            vh.contacus_itme_phone_txt.setText("地址：" + contacusleList.get(position).getContent());
            vh.contacus_phone_btn.setVisibility(View.GONE);
        }


        return convertView;
    }

    /**
     * isClear true replaces the current entries, false appends to them. A null entity makes addAll
     * throw a NullPointerException.
     */
    public void addGroup(List<ContacUsModel.DataBean> entity, boolean isClear) {
        if (isClear) {
            clearGroup();
        }
        contacusleList.addAll(entity);
        notifyDataSetChanged();
    }

    public void clearGroup() {
        contacusleList.clear();
        notifyDataSetChanged();
    }

    public class ViewHolder {
        LinearLayout contacus_itme_phone;
        TextView contacus_itme_phone_txt, contacus_phone_btn;

        public ViewHolder(View view) {
            contacus_itme_phone = (LinearLayout) view.findViewById(R.id.contacus_itme_phone);
            contacus_itme_phone_txt = (TextView) view.findViewById(R.id.contacus_itme_phone_txt);
            contacus_phone_btn = (TextView) view.findViewById(R.id.contacus_phone_btn);
        }
    }

    /**
     * Holds the content string of one phone entry. The adapter's context is used to place the
     * call.
     */
    private class OnClassClickListener implements View.OnClickListener {
        private String phone;

        public OnClassClickListener(String phone) {
            this.phone = phone;
        }

        @Override
        public void onClick(View v) {
            Util.callPhone(phone, context);
        }

    }


}
