/*
 * Fills a ListView with driving-school rows. Each row shows the school image through Universal
 * Image Loader, the name, a star score and the address, followed by one sub-row per class. The
 * class sub-rows are removed and inflated again on every getView call. Data comes in through add,
 * which appends or replaces the list and then notifies the ListView. isEnabled returns false for
 * every position, so interaction comes only from the click listeners. Tapping the school header
 * opens SchoolDescribeActivity, and tapping a class opens ClassDescribeActivity, with the school
 * and the class passed as Serializable extras.
 */
package com.solvero.exejia.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvero.exejia.R;
import com.solvero.exejia.activity.ClassDescribeActivity;
import com.solvero.exejia.activity.SchoolDescribeActivity;
import com.solvero.exejia.model.SchoolModel;
import com.solvero.exejia.widget.StarLinearLayout;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class LearnDriveListAdapter extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    ListView lstView;
    /**
     * Display settings shared by every image request; the same default drawable covers the
     * loading, empty-URI and failure cases.
     */
    DisplayImageOptions options;
    ArrayList<SchoolModel.DataBean> lst;
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

    public LearnDriveListAdapter(Context context, ListView lstView) {
        this.lstView = lstView;
        lst = new ArrayList<SchoolModel.DataBean>();
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // Images are cached in memory and on disk, stretched to the view's exact size and faded in
        // over 300 ms.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_item)
                .showImageForEmptyUri(R.drawable.default_item)
                .showImageOnFail(R.drawable.default_item).cacheInMemory(true)
                .cacheOnDisc(true).considerExifParams(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .displayer(new FadeInBitmapDisplayer(300)).build();
    }

    @Override
    public int getCount() {
        return lst.size();
    }

    @Override
    public Object getItem(int position) {
        return lst.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Fetched once here and captured by the click listeners below.
        SchoolModel.DataBean data = lst.get(position);
        ViewHolderSchool mViewHolderSchool = null;
        // Child views are looked up only when a row is first inflated; after that the holder is
        // reused through the view's tag.
        if (convertView == null) {
            mViewHolderSchool = new ViewHolderSchool();
            convertView = inflater.inflate(R.layout.learn_drive_item, null);
            mViewHolderSchool.relativeLayoutSchool = convertView
                    .findViewById(R.id.rel_school);
            mViewHolderSchool.txtSchoolName = convertView
                    .findViewById(R.id.school_name);
            mViewHolderSchool.imgHeader = convertView
                    .findViewById(R.id.list_item_header_img);
            mViewHolderSchool.starLin = convertView.findViewById(R.id.lin_star);
            mViewHolderSchool.txtCount = convertView
                    .findViewById(R.id.txt_count);
            mViewHolderSchool.txtSchoolLocation = convertView.findViewById(R.id.txt_school_location);
            mViewHolderSchool.linearLayoutClass = convertView.findViewById(R.id.lin_class);
            convertView.setTag(mViewHolderSchool);
        }
        else
        {
            mViewHolderSchool = (ViewHolderSchool) convertView.getTag();
        }
        // Tags the image view with the position it is currently bound to.
        mViewHolderSchool.imgHeader.setTag(position);
        String url = lst.get(position).getSchool_image();
        ImageLoader.getInstance().displayImage(url, mViewHolderSchool.imgHeader,
                    options);
        // A new listener is set on every bind, so a recycled row opens the school it is showing
        // now, not the one it showed before.
        mViewHolderSchool.relativeLayoutSchool.setOnClickListener(new OnSchoolClick(data));
        mViewHolderSchool.txtSchoolName.setText(data.getSchool_name());
        // The score is truncated to an int before it is drawn, so 4.7 shows as 4 stars.
        mViewHolderSchool.starLin.setSatr((int) data.getSchool_score());
        mViewHolderSchool.txtCount.setVisibility(View.GONE);
        mViewHolderSchool.txtSchoolLocation.setText(data.getSchool_address());
        //刷新驾校下面的class列表
        mViewHolderSchool.linearLayoutClass.removeAllViews();
        // Each class adds one inflated row plus one separator, so a school with 3 classes puts 6
        // child views into linearLayoutClass on every bind.
        for (SchoolModel.DataBean.SchoolClassListBean schoolClass : data.getSchool_class_list()) {
            ViewHolderClass viewHolderClassType;
            View view = inflater.inflate(R.layout.learn_drive_list_item_class, null);
            // The listener keeps both the school and the class, so the detail screen receives the
            // pair.
            view.setOnClickListener(new OnClassClickListener(data,schoolClass));
            viewHolderClassType = new ViewHolderClass();
            viewHolderClassType.txtClassName = (TextView) view.findViewById(R.id.txt_class_name);
            viewHolderClassType.txtClassName.setText(schoolClass.getClass_name());
            viewHolderClassType.txtDescribe = (TextView) view.findViewById(R.id.txt_describe);
            viewHolderClassType.txtDescribe.setText(schoolClass.getSelling_point());
            viewHolderClassType.txtClassType_2 = (TextView) view.findViewById(R.id.txt_class_type_2);
            viewHolderClassType.txtClassTypePrice_2 = (TextView) view.findViewById(R.id.txt_class_type_price_2);
            viewHolderClassType.txtClassMarketPrice_2 = (TextView) view.findViewById(R.id.txt_market_price);
            viewHolderClassType.txtClassType_1 = (TextView) view.findViewById(R.id.txt_class_type_1);
            viewHolderClassType.classtype = schoolClass.getClass_type();
            // 类型1显示首付、售价和划线门店价，类型2只显示定金描述
            if (schoolClass.getClass_type() == 1) {
                // Type 1 turns on the down-payment, sale-price and market-price labels, which type
                // 2 may have hidden.
                viewHolderClassType.txtClassType_2.setVisibility(View.VISIBLE);
                viewHolderClassType.txtClassTypePrice_2.setVisibility(View.VISIBLE);
                viewHolderClassType.txtClassMarketPrice_2.setVisibility(View.VISIBLE);

                // Each price label wraps the raw number in text, for example a deposit of 500
                // becomes the down-payment label followed by 500 and the yuan unit.
                viewHolderClassType.txtClassType_2.setText("首付" + schoolClass.getDeposit() + "元");
                viewHolderClassType.txtClassTypePrice_2.setText(schoolClass.getSale_price() + "元");
                viewHolderClassType.txtClassMarketPrice_2.setText("门店价" + schoolClass.getMarket_price() + "元");
                // Strike-through is added to the existing paint flags.
                viewHolderClassType.txtClassMarketPrice_2.getPaint().setFlags(viewHolderClassType.txtClassMarketPrice_2.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                // Type 1 hides the type-2 deposit description.
                viewHolderClassType.txtClassType_1.setVisibility(View.GONE);

            } else if (schoolClass.getClass_type() == 2) {
                // Type 2 shows only the deposit description; any other class type takes neither
                // branch and keeps the freshly inflated layout's defaults.
                viewHolderClassType.txtClassType_2.setVisibility(View.GONE);
                viewHolderClassType.txtClassTypePrice_2.setVisibility(View.GONE);
                viewHolderClassType.txtClassMarketPrice_2.setVisibility(View.GONE);
                viewHolderClassType.txtClassType_1.setVisibility(View.VISIBLE);
                viewHolderClassType.txtClassType_1.setText(schoolClass.getDeposit_desc());
            }
            mViewHolderSchool.linearLayoutClass.addView(view);
            // A separator follows every class row, the last one included.
            View viewlin = inflater.inflate(R.layout.view_lin, null);
            mViewHolderSchool.linearLayoutClass.addView(viewlin);
        }
        return convertView;
    }

    /**
     * Starts ClassDescribeActivity with the school under the key "school" and the class under the
     * key "schoolClass".
     */
    class OnClassClickListener implements View.OnClickListener {
        SchoolModel.DataBean data;
        SchoolModel.DataBean.SchoolClassListBean schoolClass;
        public OnClassClickListener(SchoolModel.DataBean data,SchoolModel.DataBean.SchoolClassListBean schoolClass) {
            this.data = data;
            this.schoolClass = schoolClass;
        }
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(context,ClassDescribeActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("school",data);
            bundle.putSerializable("schoolClass",schoolClass);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    /**
     * Starts SchoolDescribeActivity with only the school, under the key "school".
     */
    class OnSchoolClick implements View.OnClickListener {
        SchoolModel.DataBean data;

        public OnSchoolClick(SchoolModel.DataBean data) {
            this.data = data;
        }

        @Override
        public void onClick(View v) {

            Intent intent = new Intent(context, SchoolDescribeActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("school", data);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    /**
     * Scans the list in order and returns the first class whose class_type equals type, or null
     * when none matches or the list is empty.
     */
    SchoolModel.DataBean.SchoolClassListBean getSchoolClassByType(int type, List<SchoolModel.DataBean.SchoolClassListBean> lst) {
        Iterator<SchoolModel.DataBean.SchoolClassListBean> iterator = lst.iterator();
        while (iterator.hasNext()) {
            SchoolModel.DataBean.SchoolClassListBean s = iterator.next();
            if (s.getClass_type() == type) {
                return s;
            }
        }
        return null;
    }

    /**
     * Maps the string codes "1" to "9" to the labels A1, A2, A3, B1, B2, C1, C2, C3 and C4; for
     * example "5" gives "B2", while null or any other code gives an empty string.
     */
    String getType(String type) {
        String s = "";
        if (type == null) return s;
        switch (type) {
            case "1":
                s = "A1";
                break;
            case "2":
                s = "A2";
                break;
            case "3":
                s = "A3";
                break;
            case "4":
                s = "B1";
                break;
            case "5":
                s = "B2";
                break;
            case "6":
                s = "C1";
                break;
            case "7":
                s = "C2";
                break;
            case "8":
                s = "C3";
                break;
            case "9":
                s = "C4";
                break;
        }
        return s;
    }

    /**
     * Appends the new schools, first emptying the list when isClear is true, then calls
     * notifyDataSetChanged so the ListView rebuilds its rows.
     */
    public void add(List<SchoolModel.DataBean> lsttemp, boolean isClear) {
        if (isClear) {
            this.lst.clear();
        }
        this.lst.addAll(lsttemp);
        notifyDataSetChanged();
    }

    public void startLoadImage(int position) {

    }

    /**
     * Per-row cache of the school-section views, kept as the row view's tag.
     */
    class ViewHolderSchool {
        RelativeLayout relativeLayoutSchool;
        TextView txtSchoolName;
        ImageView imgHeader;
        StarLinearLayout starLin;
        TextView txtCount;
        ImageView imageViewJin;
        ImageView imageViewKuai;
        ImageView imageViewSheng;
        TextView txtSchoolLocation;
        LinearLayout linearLayoutClass;
        ArrayList<View> lstClass;
    }

    /**
     * Built fresh for each class row and not stored as a tag, so its lookups run again on every
     * bind.
     */
    class ViewHolderClass {
        TextView txtClassName;
        TextView txtDescribe;
        TextView txtClassType_1;
        TextView txtClassType_2;
        TextView txtClassTypePrice_2;
        TextView txtClassMarketPrice_2;
        int classtype;
    }

    /**
     * Disabling every position stops ListView-level item clicks and selection, leaving the inner
     * views' listeners to handle taps.
     */
    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    /**
     * Runs a 500 ms fade-in only the first time a given image URI finishes loading.
     */
    private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        /**
         * Static, so it is shared by every instance; the synchronized wrapper allows callbacks
         * from loader threads, and nothing in this class removes entries.
         */
        static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // A null bitmap is skipped, and its URI is not recorded.
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    displayedImages.add(imageUri);
                }
            }
        }
    }

}
