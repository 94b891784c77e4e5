/*
 * Binds a list of class offerings to list rows, each showing a name, three tag texts, a
 * selling-point line, a sale price and a market price. Callers pass the list and one share flag
 * through setData, which redraws the list. getView reuses recycled rows through a ViewHolder and
 * picks the same share icon for every row from that single flag.
 */
package com.solvero.exejia.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvero.exejia.R;
import com.solvero.exejia.model.DrivingdetailsModel;

import java.util.List;

public class DrivingClassListAdapter extends BaseAdapter {
    private Context context;
    private List<DrivingdetailsModel.DataBean.ClassList> classlist;
    /**
     * These are static, so every instance shares the two drawables, and each new adapter reloads
     * them from its own context and overwrites them.
     */
    private static Drawable shareDefault;
    private static Drawable shareRedpackage;
    /**
     * One flag for the whole list, not one per class: null or 0 gives the default share icon, and
     * any other value gives the red-package icon.
     */
    private Integer classShare;
    public DrivingClassListAdapter(Context mContext) {
        this.context=mContext;
        shareDefault=context.getResources().getDrawable(R.drawable.share_default);
        shareRedpackage=context.getResources().getDrawable(R.drawable.share_redpackage);
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so the list view never calls getView, which reads the
        // list without a null check.
        return classlist == null ? 0 : classlist.size();
    }

    @Override
    public Object getItem(int position) {
        // A null list returns null. Otherwise an out-of-range position throws from List.get.
        return classlist == null ? null : classlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Keeps the caller's list reference rather than a copy, then calls notifyDataSetChanged so the
     * list view asks again for counts and rows.
     */
    public void setData(Integer classShare,
            List<DrivingdetailsModel.DataBean.ClassList> classlist) {
        this.classShare=classShare;
        this.classlist=classlist;
        notifyDataSetChanged();
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
         // A new row is inflated and its child views are looked up once and cached in the tag. A
         // recycled row gets its holder back from the tag and skips the lookups.
         if(convertView==null){
            convertView=LayoutInflater.from(parent.getContext()).inflate(R.layout.driving_class_item, null);
            holder=new ViewHolder();
            holder.name_txt=(TextView) convertView.findViewById(R.id.name_txt);
            holder.share_txt=(TextView) convertView.findViewById(R.id.share_txt);
            holder.tag1=(TextView) convertView.findViewById(R.id.tag1);
            holder.tag2=(TextView) convertView.findViewById(R.id.tag2);
            holder.tag3=(TextView) convertView.findViewById(R.id.tag3);
            holder.fuwu_txt=(TextView) convertView.findViewById(R.id.fuwu_txt);
            holder.price_txt=(TextView) convertView.findViewById(R.id.price_txt);
            holder.market_price_txt=(TextView) convertView.findViewById(R.id.market_price_txt);
            convertView.setTag(holder);
        }else{
            holder=(ViewHolder) convertView.getTag();
        }

        DrivingdetailsModel.DataBean.ClassList classItem = this.classlist.get(position);
        holder.name_txt.setText(classItem.getClass_name());
        // For example, classShare null or 0 shows shareDefault and classShare 5 shows
        // shareRedpackage. Every branch sets the icon because a recycled row still carries the
        // icon from its earlier position.
        if (this.classShare == null) {
            holder.share_txt.setCompoundDrawablesWithIntrinsicBounds(shareDefault, null, null, null);
        } else {
            if(this.classShare!=0){
                holder.share_txt.setCompoundDrawablesWithIntrinsicBounds(shareRedpackage, null, null, null);
            }else{
                holder.share_txt.setCompoundDrawablesWithIntrinsicBounds(shareDefault, null, null, null);
            }
        }
        holder.tag1.setText(classItem.getGet_card_time());
        holder.tag2.setText(classItem.getTraining_num());
        holder.tag3.setText(classItem.getTransportation_way());
        // The fixed prefixes are joined to the values by string concatenation, so a null value
        // appears as the text "null".
        holder.fuwu_txt.setText("特色服务："+classItem.getSelling_point());
        holder.price_txt.setText("¥"+classItem.getSale_price_int());
        holder.market_price_txt.setText("门店价¥"+classItem.getMarket_price_int());

        return convertView;
    }

    class ViewHolder {
        TextView name_txt;
        TextView share_txt;
        TextView tag1;
        TextView tag2;
        TextView tag3;
        TextView fuwu_txt;
        TextView price_txt;
        TextView market_price_txt;
    }
}
