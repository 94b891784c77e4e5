/*
 * Shows a list of strings, one TextView row each, backed directly by the list given to the
 * constructor. getView inflates certificate_item only when no recycled view is offered and keeps
 * the TextView in a holder on the view's tag. It sets the row's text on every call. The caller's
 * list is stored, not copied, so the caller's later changes appear once the adapter is notified.
 */
package com.solvero.exejia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvero.exejia.R;

import java.util.ArrayList;

public class CertificateListAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<String> certificate_List;

    public CertificateListAdapter(Context context, ArrayList<String> certificate_List) {
        this.context = context;
        this.certificate_List = certificate_List;
    }

    @Override
    public int getCount() {
        return certificate_List.size();
    }

    @Override
    public Object getItem(int position) {
        return certificate_List.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CouponsViewHolder couponsViewHolder;
        if (convertView == null) {
            // Inflates with the parent's context rather than the stored context field.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.certificate_item, null);
            // 1. 使用findViewById()方法找到相应控件
            couponsViewHolder = new CouponsViewHolder();
            couponsViewHolder.certificate_item_txt = (TextView) convertView.findViewById(R.id.certificate_item_txt);
            convertView.setTag(couponsViewHolder);
        } else {
            //2. 使用convertView.getTag()取出viewHolder进行操作
            couponsViewHolder = (CouponsViewHolder) convertView.getTag();
        }
        // Text is set on both new and recycled rows, so a reused row never keeps an earlier
        // string.
        couponsViewHolder.certificate_item_txt.setText(certificate_List.get(position));

        return convertView;
    }

    private class CouponsViewHolder {
        TextView certificate_item_txt;
    }
}
