/*
 * Backs a list of news items with recycled rows, each showing one image, several text fields, a
 * price range and a date. addGroup and clearGroup are the only ways the list changes, and each
 * ends with notifyDataSetChanged so the list view redraws. getView binds one item per row and
 * gives the clickable area a listener holding that item. Tapping the area opens
 * NewCarDetailsActivity with the item passed as an extra.
 */
package com.solvero.exejia.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvero.exejia.R;
import com.solvero.exejia.activity.NewCarDetailsActivity;
import com.solvero.exejia.model.GetNewsModel;
import com.solvero.exejia.util.DateUtils;
import com.solvero.exejia.util.Util;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ConsultantListAdapter extends BaseAdapter {
    /**
     * The single source for getCount, getItem and getView; addGroup and clearGroup change it.
     */
    private List<GetNewsModel.DataBean> mCarList;
    private Context context;
    private DisplayImageOptions options;

    class CouponsViewHolder {
        ImageView imPicture;
        TextView txtDate, txtState, txtFlagship, txtModel, txtDetails, txtPrice, txtName;
        RelativeLayout discover_lay;
    }

    public ConsultantListAdapter(Context context) {
        this.context = context;
        mCarList = new ArrayList<GetNewsModel.DataBean>();
        // The same drawable is used while loading, for a null or empty URI, and on failure. Images
        // are cached in memory and on disc and drawn with corners rounded by 15.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.igh1)
                .showImageForEmptyUri(R.drawable.igh1)
                .showImageOnFail(R.drawable.igh1)
                .cacheInMemory()
                .cacheOnDisc()
                .displayer(new RoundedBitmapDisplayer(15))
                .build();
    }

    /**
     * When isClear is true the old items are replaced, otherwise entity is appended. When
     * clearing, observers are notified twice: once inside clearGroup and once here. A null entity
     * makes addAll throw a NullPointerException.
     */
    public void addGroup(List<GetNewsModel.DataBean> entity, boolean isClear) {
        if (isClear) {
            clearGroup();
        }
        mCarList.addAll(entity);
        notifyDataSetChanged();
    }

    public void clearGroup() {
        mCarList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mCarList.size();
    }

    @Override
    public GetNewsModel.DataBean getItem(int position) {
        return mCarList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so the same id can refer to a different item after a clear
        // or insert.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final GetNewsModel.DataBean item = getItem(position);
        CouponsViewHolder viewHolder = null;
        // Views are looked up only when a row is first inflated. Recycled rows get their holder
        // back from the tag set below.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.consultant_of_item, null);
            viewHolder = new CouponsViewHolder();
            viewHolder.discover_lay = (RelativeLayout) convertView.findViewById(R.id.discover_lay);
            viewHolder.imPicture = (ImageView) convertView.findViewById(R.id.imPicture);
            viewHolder.txtState = (TextView) convertView.findViewById(R.id.txtState);
            viewHolder.txtFlagship = (TextView) convertView.findViewById(R.id.txtFlagship);
            viewHolder.txtDetails = (TextView) convertView.findViewById(R.id.txtDetails);
            viewHolder.txtModel = (TextView) convertView.findViewById(R.id.txtModel);
            viewHolder.txtPrice = (TextView) convertView.findViewById(R.id.txtPrice);
            viewHolder.txtName = (TextView) convertView.findViewById(R.id.txtName);
            viewHolder.txtDate = (TextView) convertView.findViewById(R.id.txtDate);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CouponsViewHolder) convertView.getTag();

        }

        // Every branch sets txtState visibility because a recycled row keeps its old state. For
        // example, a view first bound at position 0 and later reused at position 5 is hidden again
        // by the last branch.
        if (position == 0) {
            viewHolder.txtState.setVisibility(View.VISIBLE);
            viewHolder.txtState.setText("最新发布");
        } else if (position == 1) {
            viewHolder.txtState.setText("历史发布");
            viewHolder.txtState.setVisibility(View.VISIBLE);
        } else {
            viewHolder.txtState.setVisibility(View.GONE);
        }
        // Only the first image of the item is loaded. When the image list is empty, the empty-uri
        // placeholder is shown for this row.
        if (item.getImageList().size() > 0) {
            ImageLoader.getInstance().displayImage(item.getImageList().get(0).getImageFullPath(), viewHolder.imPicture, options);
        } else {
            ImageLoader.getInstance().displayImage(null, viewHolder.imPicture, options);
        }

        viewHolder.txtFlagship.setText(item.getShort_name());
        viewHolder.txtDetails.setText(item.getTitle());
        viewHolder.txtModel.setText(item.getCarSeries());
        // Plain string concatenation: a minimum of 10 and a maximum of 15 display as "10-15".
        viewHolder.txtPrice.setText(item.getStoreMinPrice() + "-" + item.getStoreMaxPrice());
        viewHolder.txtName.setText(item.getStaff_name());

        // The create time is parsed and then formatted back with the same "yyyy-MM-dd" pattern. If
        // either step throws, the exception is printed and txtDate is cleared.
        try {
            Date createDate = DateUtils.stringToDate(item.getCreateTimeStr(), "yyyy-MM-dd");
            String dateStr = DateUtils.dateToString(createDate, "yyyy-MM-dd");
            viewHolder.txtDate.setText(dateStr);
        } catch (Exception e) {
            e.printStackTrace();
            viewHolder.txtDate.setText("");
        }


        // A new listener is set on every bind, replacing the one from the row's earlier use. This
        // way a recycled row opens the item at its current position.
        viewHolder.discover_lay.setOnClickListener(new OnClassClickListener(mCarList.get(position)));

        return convertView;
    }

    /**
     * Its mCarList field holds one bean rather than a list, and inside this class it hides the
     * adapter's field of the same name.
     */
    class OnClassClickListener implements View.OnClickListener {

        GetNewsModel.DataBean mCarList;

        public OnClassClickListener(GetNewsModel.DataBean mCarList) {
            this.mCarList = mCarList;
        }

        @Override
        public void onClick(View v) {
            // The activity starts only when Util.isFastClick() returns true; otherwise the tap
            // does nothing.
            if (Util.isFastClick()) {
                Intent intent = new Intent(context, NewCarDetailsActivity.class);
                // The item goes in under the key "mCarList1", which the receiving screen must use
                // to read it.
                intent.putExtra("mCarList1", mCarList);
                context.startActivity(intent);
            }

        }

    }


}
