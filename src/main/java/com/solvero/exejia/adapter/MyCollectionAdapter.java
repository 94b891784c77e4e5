/*
 * Shows the user's collected schools as groups of an expandable RecyclerView that have no children
 * and are held expanded. Each bind fills a row from a list entry: image, name, stars, address,
 * score, price or a negotiable label, sign mark, distance and label chips. addGroup and clearGroup
 * change the list and report the change through the expandable item manager rather than the
 * adapter. Tapping a row first records the school in a local recent_school SQLite table capped
 * near 20 rows, then opens SchoolDescribeActivity with the school's ID.
 */
package com.solvero.exejia.adapter;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvero.exejia.R;
import com.solvero.exejia.activity.SchoolDescribeActivity;
import com.solvero.exejia.dao.RecentSchoolOpenHelper;
import com.solvero.exejia.model.MyCollectionModel;
import com.solvero.exejia.widget.StarLinearLayout;
import com.h6ah4i.android.widget.advrecyclerview.expandable.ExpandableItemConstants;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyCollectionAdapter extends AbstractExpandableItemAdapter<MyCollectionAdapter.MyGroupViewHolder, MyCollectionAdapter.MyChildViewHolder> {

    private RecyclerViewExpandableItemManager mExpandableItemManager;
    /**
     * Every label view this adapter has inflated, across all rows; the bind uses it to strip old
     * chips from a recycled holder before adding new ones.
     */
    private ArrayList<View> txt_list;
    private LayoutInflater inflater;

    private DisplayImageOptions options;

    /**
     * Group data in display order; getGroupId and every bind read entries from it by group
     * position.
     */
    private List<MyCollectionModel.DataBean> mItemLists;
    private Context context;
    /**
     * Reassigned each time an OnSchoolClick is built, so it holds the helper from the most recent
     * bind.
     */
    private RecentSchoolOpenHelper mOpenHelper;


    public MyCollectionAdapter(Context context, RecyclerViewExpandableItemManager expMgr) {
        mExpandableItemManager = expMgr;

        txt_list = new ArrayList<View>();
        mItemLists = new ArrayList<>();
        this.context = context;
        inflater = LayoutInflater.from(context);

        // Shared loading options: default_item covers loading, empty or bad URIs and failures;
        // images are cached in memory and on disk, EXIF rotation is applied, the bitmap is
        // stretched to the view, and it fades in over 300 ms.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_item) //设置图片加载过程中显示的图片
                .showImageForEmptyUri(R.drawable.default_item) //设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.default_item) //设置图片加载/解码过程中错误时候显示的图片
                .cacheInMemory(true) //设置下载的图片是否缓存在内存中
                .cacheOnDisc(true) //设置下载的图片是否缓存在SD卡中
                .considerExifParams(true) //是否考虑JPEG图像EXIF参数（旋转，翻转）
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED) //设置图片以如何的编码方式显示
                .displayer(new FadeInBitmapDisplayer(300))//是否图片加载好后渐入的动画时间
                .build();

        // ExpandableItemAdapter requires stable IDs
        setHasStableIds(true);
    }

    @Override
    public int getGroupCount() {
        return mItemLists.size();
    }

    @Override
    public int getChildCount(int groupPosition) {
        // Groups never have children, which is why child IDs are a fixed 0 and the child holder
        // methods create and bind nothing.
        return 0;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // The school ID serves as the stable group ID, so two entries for the same school would
        // share an ID.
        return mItemLists.get(groupPosition).getSchool_id();
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public MyGroupViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_collection, parent, false);
        return new MyGroupViewHolder(view);
    }

    @Override
    public MyChildViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindGroupViewHolder(MyGroupViewHolder holder, int groupPosition, int viewType) {
        // Rows are always flagged as expanded, matching onHookGroupCollapse refusing every
        // collapse.
        holder.setExpandStateFlags(ExpandableItemConstants.STATE_FLAG_IS_EXPANDED);
        holder.imgHeader.setTag(groupPosition);
        String img = mItemLists.get(groupPosition).getImage();

        ImageLoader.getInstance().displayImage(img, holder.imgHeader, options);

        //点击进入校区描述页
        holder.schoolView.setOnClickListener(new OnSchoolClick(mItemLists.get(groupPosition)));

        //校区名称
        holder.txtSchoolName.setText(mItemLists.get(groupPosition).getSchool_name());

        //校区星级
        holder.starLin.setSatr(mItemLists.get(groupPosition).getStar_nums());

        //校区地址
        holder.school_address.setText("[" + mItemLists.get(groupPosition).getSchool_address() + "]");

        //校区评分
        holder.school_score.setText(mItemLists.get(groupPosition).getSchool_score_int() + "分");

        //校区价格
        int min_price = mItemLists.get(groupPosition).getMin_price();
        // A minimum price of 0 hides both currency text views and shows "面议" (negotiable) in place
        // of a number; any other value makes them visible again and prints the integer price.
        if (min_price == 0) {

            holder.txt_price.setVisibility(View.GONE);
            holder.txt_price_p.setVisibility(View.GONE);

            holder.school_price.setText("面议");
        } else {
            holder.txt_price.setVisibility(View.VISIBLE);
            holder.txt_price_p.setVisibility(View.VISIBLE);

            holder.school_price.setText(mItemLists.get(groupPosition).getMin_price() + "");
        }

        // The corner mark image is shown for any is_sign value other than 0.
        if (mItemLists.get(groupPosition).getIs_sign() == 0) {
            holder.list_item_header_img_zuo.setVisibility(View.GONE);
        } else {
            holder.list_item_header_img_zuo.setVisibility(View.VISIBLE);
        }

        //校区距离（没有不显示）
        if ("".equals(mItemLists.get(groupPosition).getDistance())) {
            // Only an exact empty string hides the distance; a null distance leaves the view
            // visible with empty text.
            holder.txtDistance.setVisibility(View.GONE);
        } else {
            holder.txtDistance.setVisibility(View.VISIBLE);
            holder.txtDistance.setText(mItemLists.get(groupPosition).getDistance());
        }

        //将已完成的标签动态添加并赋值
        if (txt_list.size() > 0) {

            // Removing each tracked chip from this holder's container clears the chips left from
            // the row it showed before; views that sit in other rows are not children here, so
            // removeView leaves them in place.
            for (int i = 0; i < txt_list.size(); i++) {
                holder.school_biao_lin.removeView(txt_list.get(i));
            }

            // Each label gets its own inflated school_biao view, tracked in txt_list and appended
            // in label order; e.g. three labels add three chips.
            for (int j = 0; j < mItemLists.get(groupPosition).getSchool_labels().size(); j++) {
                View view = inflater.inflate(R.layout.school_biao, null);
                TextView txt = (TextView) view.findViewById(R.id.school_biao_txt);
                txt.setText(mItemLists.get(groupPosition).getSchool_labels().get(j));
                txt_list.add(view);
                holder.school_biao_lin.addView(view);
            }
        } else {
            // Reached while nothing is tracked yet, so chips are added without the removal pass.
            for (int j = 0; j < mItemLists.get(groupPosition).getSchool_labels().size(); j++) {
                View view = inflater.inflate(R.layout.school_biao, null);
                TextView txt = (TextView) view.findViewById(R.id.school_biao_txt);
                txt.setText(mItemLists.get(groupPosition).getSchool_labels().get(j));
                txt_list.add(view);
                holder.school_biao_lin.addView(view);
            }
        }


    }

    @Override
    public void onBindChildViewHolder(MyChildViewHolder holder, int groupPosition, int childPosition, int viewType) {

    }

    @Override
    public boolean onCheckCanExpandOrCollapseGroup(MyGroupViewHolder holder, int groupPosition, int x, int y, boolean expand) {
        // Any group may toggle here; collapse is still refused by onHookGroupCollapse.
        return true;
    }

    /**
     * With isClean true the list is cleared first, so the inserted range starts at 0.
     */
    public void addGroup(List<MyCollectionModel.DataBean> list, boolean isClean) {
        if (isClean) {
            clearGroup();
        }
        // The size before appending is where the inserted range starts, e.g. 10 existing rows plus
        // 5 new ones reports positions 10 to 14. list must not be null, since addAll throws on
        // null.
        int lastCount = mItemLists.size();
        mItemLists.addAll(list);
        mExpandableItemManager.notifyGroupItemRangeInserted(lastCount, list.size(), true);
    }


    public void clearGroup() {
        // Count is taken before clearing so the removed range covers every old row, e.g. (0, 10)
        // for 10 rows.
        int lastCount = mItemLists.size();
        mItemLists.clear();
        mExpandableItemManager.notifyGroupItemRangeRemoved(0, lastCount);
    }

    public static class MyGroupViewHolder extends AbstractExpandableItemViewHolder {
        View schoolView;
        RelativeLayout relativeLayoutSchool;
        LinearLayout school_biao_lin;
        TextView txtSchoolName;
        TextView school_score;
        TextView school_price;
        TextView txt_price;   //"¥字样不用标记时
        TextView txt_price_p;   //"¥字样不用标记时
        ImageView imgHeader;  //头部图片
        TextView school_address;  //驾校地址
        StarLinearLayout starLin;    //星星等级
        TextView txtDistance;  //距离
        ImageView list_item_header_img_zuo; //标记


        public MyGroupViewHolder(View v) {
            super(v);
            schoolView = v;

            relativeLayoutSchool = (RelativeLayout) schoolView.findViewById(R.id.rel_school);

            school_biao_lin = (LinearLayout) schoolView.findViewById(R.id.school_biao_lin);

            txtSchoolName = (TextView) schoolView.findViewById(R.id.school_name);

            school_score = (TextView) schoolView.findViewById(R.id.school_score);
            school_price = (TextView) schoolView.findViewById(R.id.school_price);
            txt_price = (TextView) schoolView.findViewById(R.id.txt_price);
            txt_price_p = (TextView) schoolView.findViewById(R.id.txt_price_p);
            imgHeader = (ImageView) schoolView.findViewById(R.id.list_item_header_img);
            school_address = (TextView) schoolView.findViewById(R.id.school_address);
            starLin = (StarLinearLayout) schoolView.findViewById(R.id.lin_star);
            txtDistance = (TextView) schoolView.findViewById(R.id.txt_distance);
            list_item_header_img_zuo = (ImageView) schoolView.findViewById(R.id.list_item_header_img_zuo);

        }
    }

    public static class MyChildViewHolder extends AbstractExpandableItemViewHolder {
        public MyChildViewHolder(View itemView) {
            super(itemView);
        }
    }

    class OnSchoolClick implements View.OnClickListener {
        MyCollectionModel.DataBean data;

        public OnSchoolClick(MyCollectionModel.DataBean data) {
            this.data = data;
            // Opens the recent-school helper at version 2 and stores it in the adapter field that
            // saveSchoolDataToDatabase writes through.
            mOpenHelper = new RecentSchoolOpenHelper(context, 2);
        }

        @Override
        public void onClick(View v) {


            Map<String, String> map = new HashMap<String, String>();
            map.put("" + data.getSchool_id(), data.getSchool_name());

            Intent intent = new Intent(context, SchoolDescribeActivity.class);
            intent.putExtra("school_id", data.getSchool_id());
            // The record is written synchronously on the click, before the activity is started.
            saveSchoolDataToDatabase();
            context.startActivity(intent);
        }

        private void saveSchoolDataToDatabase() {
            // Each call opens a writable database and the finally block closes it, so no
            // connection stays open after a click.
            SQLiteDatabase db = mOpenHelper.getWritableDatabase();
            long click_time = System.currentTimeMillis();
            int school_id = data.getSchool_id();
            String school_name = data.getSchool_name();
            String image = data.getImage();
            String school_address = data.getSchool_address();
            float school_score = data.getSchool_score();
            int star_nums = data.getStar_nums();
            int min_price = data.getMin_price();
            int school_score_int = data.getSchool_score_int();

            int is_sign = data.getIs_sign();

            // Created here if absent so the count, update and insert below always have a table;
            // school_id has TEXT affinity, so the int bound on insert is stored as text, matching
            // the string-bound lookups.
            String createTableSql = "CREATE TABLE IF NOT EXISTS recent_school( \n" +
                    "_id INTEGER PRIMARY KEY AUTOINCREMENT, \n" +
                    "school_id TEXT, \n" +
                    "click_time INTEGER, \n" +
                    "school_name TEXT, \n" +
                    "image TEXT, \n" +
                    "school_address TEXT, \n" +
                    "school_score REAL, \n" +
                    "star_nums INTEGER, \n" +
                    "min_price INTEGER, \n" +
                    "school_score_int INTEGER,\n" +
                    "is_sign INTEGER\n" +
                    ");";
            try {
                db.execSQL(createTableSql);

                // Counts rows for other schools only, so the clicked school, which is refreshed
                // below, does not count toward the cap.
                Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM recent_school WHERE school_id <> ?;", new String[]{"" + school_id});
                // keep only the 20 most recently clicked schools
                while (cursor.moveToNext()) {
                    int sumCount = Integer.parseInt(cursor.getString(0).trim());
                    // At 20 or more, the oldest click time among the 20 newest rows is found and
                    // every row at or before it is deleted. For a school not yet stored, 25 rows
                    // with distinct times lose the 5 oldest plus the 20th newest, leaving 19, and
                    // the insert below brings it back to 20. The count being at least 20 means MIN
                    // here is never null.
                    if (sumCount >= 20) {
                        Cursor cur = db.rawQuery("SELECT MIN(click_time) FROM (SELECT click_time FROM recent_school ORDER BY click_time DESC LIMIT 20 );", null);
                        while (cur.moveToNext()) {
                            db.execSQL("DELETE FROM recent_school WHERE click_time <= ?", new Long[]{Long.valueOf(cur.getString(0))});
                        }
                        cur.close();
                    }
                }
                cursor.close();
                // A row already stored for this school is updated in place with the new click time
                // and fresh details, using the first matching _id; otherwise a new row is
                // inserted.
                Cursor cur = db.rawQuery("SELECT _id FROM  recent_school WHERE school_id = ? ", new String[]{"" + school_id});
                if (cur.moveToNext()) {
                    db.execSQL("UPDATE recent_school \n" +
                            "SET school_id = ?,click_time = ?,school_name = ?, image= ?,school_address= ?,school_score= ?,star_nums= ?, min_price= ?, school_score_int = ? ,is_sign = ? WHERE _id = ? ;", new Object[]{school_id, click_time, school_name, image, school_address, school_score, star_nums, min_price, school_score_int, is_sign, cur.getString(0)});

                } else {
                    db.execSQL("INSERT INTO recent_school (\n" +
                            "school_id,click_time ,school_name ,image,school_address,school_score,star_nums,min_price,school_score_int,is_sign) \n" +
                            "VALUES ( ?, ?, ?, ?, ?, ?, ?, ? , ? , ?);", new Object[]{school_id, click_time, school_name, image, school_address, school_score, star_nums, min_price, school_score_int, is_sign});
                }
                cur.close();

            } catch (SQLiteException s) {
                // SQLite errors are logged and swallowed, so the activity still starts after a
                // failed write.
                s.printStackTrace();
            } finally {
                if (db != null) {
                    try {
                        db.close();
                    } catch (SQLiteException s) {
                        s.printStackTrace();
                    }
                }
            }
        }

    }

    @Override
    public boolean onHookGroupExpand(int groupPosition, boolean fromUser) {
        // Expansion is always allowed.
        return true;
    }

    @Override
    public boolean onHookGroupCollapse(int groupPosition, boolean fromUser) {
        // Returning false refuses every collapse, so together with the expanded flag set in the
        // bind each group stays open.
        return false;
    }
}
