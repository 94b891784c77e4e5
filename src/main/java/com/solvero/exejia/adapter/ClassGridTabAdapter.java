/*
 * Shows class entries with name, sale price and market price in a GVPAdapter grid, highlighting
 * the one at selectedIndex. getView and the library's bind callback both go through
 * onBindViewHolder. It fills in the text and applies the selected style or the normal style,
 * depending on whether the position equals selectedIndex. setSelectedIndex only stores the index;
 * views change on the next bind.
 */
package com.solvero.exejia.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvero.exejia.R;
import com.solvero.exejia.model.DrivingdetailsModel;
import com.yhy.gvp.adapter.GVPAdapter;

import java.util.List;

public class ClassGridTabAdapter extends GVPAdapter<DrivingdetailsModel.DataBean.ClassList> {

    /**
     * Parsed once when the class loads and shared by all instances. The colors use the #AARRGGBB
     * form, so the values starting with 60 carry partial alpha.
     */
    private static int color60White = Color.parseColor("#60FFFFFF");
    private static int color333 = Color.parseColor("#333333");
    private static int colorRed = Color.parseColor("#F4514A");
    private static int color60333 = Color.parseColor("#60333333");

    /**
     * 0 highlights the first item until it is changed.
     */
    private int selectedIndex = 0;

    private Context context;


    public ClassGridTabAdapter(Context context, int itemLayout, List<DrivingdetailsModel.DataBean.ClassList> mClasslist) {
        super(itemLayout, mClasslist);
        this.context = context;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        // Nothing is redrawn here; the caller must trigger a rebind to move the highlight.
        this.selectedIndex = selectedIndex;
    }

    public void onBindViewHolder(ClassViewHolder holder, int position) {
        DrivingdetailsModel.DataBean.ClassList classbean = getData(position);
        holder.name.setText(classbean.getClass_name());
        // For example, a sale price of 199 shows as "¥199".
        holder.price.setText("¥" + classbean.getSale_price_int());
        holder.mendian_price.setText("门店价 ¥" + classbean.getMarket_price_int());
        // Both branches set the background and all three text colors, so a reused view never keeps
        // the other style.
        if (selectedIndex == position) {
            holder.itemView.setBackgroundResource(R.mipmap.banxing);
            holder.name.setTextColor(Color.WHITE);
            holder.price.setTextColor(Color.WHITE);
            holder.mendian_price.setTextColor(color60White);
        } else {
            holder.itemView.setBackgroundResource(R.mipmap.banxing_kong);
            holder.name.setTextColor(color333);
            holder.price.setTextColor(colorRed);
            holder.mendian_price.setTextColor(color60333);
        }
    }


    public View getView(int position, View convertView, ViewGroup parent) {
        ClassViewHolder viewHolder;
        if (convertView == null) {
            // Inflated with the parent and attachToRoot false, so the XML layout params apply
            // without adding the view to the parent.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.banxing_item, parent, false);
            viewHolder = new ClassViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ClassViewHolder) convertView.getTag();
        }
        onBindViewHolder(viewHolder, position);
        return convertView;
    }

    @Override
    public void bind(View convertView, int position, DrivingdetailsModel.DataBean.ClassList classList) {
        // This path does not read a holder from the tag, so a new holder repeats the view lookups
        // on each bind.
        ClassViewHolder viewHolder = new ClassViewHolder(convertView);
        onBindViewHolder(viewHolder, position);
    }


    /**
     * Static, so it holds no reference to the adapter. itemView is kept so the background can be
     * set on the whole item.
     */
    public static class ClassViewHolder {
        private View itemView;

        public ClassViewHolder(View view) {
            this.itemView = view;
            name = (TextView) itemView.findViewById(R.id.name);
            price = (TextView) itemView.findViewById(R.id.price);
            mendian_price = (TextView) itemView.findViewById(R.id.mendian_price);
        }

        public final TextView name;
        public final TextView price;
        public final TextView mendian_price;
    }


}
