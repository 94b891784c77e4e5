/*
 * Shows a list of schools in an expandable RecyclerView as groups that are always expanded and
 * have no children, and records each tapped school in a local recent-schools table before opening
 * its detail screen. Callers supply rows through addGroup, which appends to mItemLists (after
 * clearing it on refresh) and notifies both the expandable item manager and the adapter;
 * clearGroup empties the list the same way. onBindGroupViewHolder fills each row from mItemLists
 * and attaches an OnSchoolClick bound to that row's model. OnSchoolClick writes the school to
 * SQLite through mOpenHelper, then starts SchoolDescribeActivity with a school_id extra.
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
import com.solvero.exejia.model.SchoolModel;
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

public class ExpandedGroupsExpandableExampleAdapter
        extends AbstractExpandableItemAdapter<ExpandedGroupsExpandableExampleAdapter.MyGroupViewHolder, ExpandedGroupsExpandableExampleAdapter.MyChildViewHolder> {
    /**
     * Backing rows, where group position n is mItemLists.get(n); the list object is created once
     * here and only changed in place, never replaced.
     */
    private final List<SchoolModel.DataBean> mItemLists;
    private final RecyclerViewExpandableItemManager mExpandableItemManager;
    private final Context context;
    private final LayoutInflater inflater;
    private final DisplayImageOptions options;
    /**
     * Every label view that onBindGroupViewHolder inflates, across all rows, is appended here and
     * never taken out of the list; the next bind passes each of them to removeView on its own
     * row's label layout before adding new ones.
     */
    private final ArrayList<View> txt_list;
    private SchoolModel.DataBean data;
    /**
     * Shared by every OnSchoolClick; each click opens a writable database from it and closes that
     * database when done.
     */
    private RecentSchoolOpenHelper mOpenHelper;


    public ExpandedGroupsExpandableExampleAdapter(Context context, RecyclerViewExpandableItemManager expandableItemManager) {
        this.mExpandableItemManager = expandableItemManager;
        this.txt_list = new ArrayList<>();
        this.mItemLists = new ArrayList<>();
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // Header image options: the default_item drawable shows while loading, for empty URLs and
        // on failure, results are cached in memory and on disk, and each bitmap fades in over 300
        // ms.
        this.options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_item)
                .showImageForEmptyUri(R.drawable.default_item)
                .showImageOnFail(R.drawable.default_item)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .displayer(new FadeInBitmapDisplayer(300))
                .build();
        // Stable IDs come from getGroupId, so school_id values must be unique within mItemLists
        // for the RecyclerView to match rows across updates.
        setHasStableIds(true);
        mOpenHelper = new RecentSchoolOpenHelper(context, 2);
    }

    @Override
    public int getGroupCount() {
        return mItemLists.size();
    }

    @Override
    public int getChildCount(int groupPosition) {
        // Groups have no children, so the child callbacks below have no rows to serve.
        return 0;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // The school_id doubles as the stable group ID that the constructor enabled.
        return mItemLists.get(groupPosition).getSchool_id();
    }

    @Override
    public MyGroupViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.learn_drive_item, parent, false);

        return new MyGroupViewHolder(v);
    }

    @Override
    public MyChildViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindGroupViewHolder(MyGroupViewHolder holder, final int groupPosition, int viewType) {
        // Every bound row is marked expanded; together with onHookGroupCollapse returning false,
        // this keeps groups in the expanded state.
        holder.setExpandStateFlags(ExpandableItemConstants.STATE_FLAG_IS_EXPANDED);

        holder.imgHeader.setTag(Integer.valueOf(groupPosition));
        String url = mItemLists.get(groupPosition).getImage();

        ImageLoader.getInstance().displayImage(url, holder.imgHeader, options);
        // The listener captures the model at bind time, so a click acts on the school that row was
        // last bound to.
        holder.schoolView.setOnClickListener(new OnSchoolClick(mItemLists.get(groupPosition)));
        holder.txtSchoolName.setText(mItemLists.get(groupPosition).getSchool_name());
        holder.starLin.setSatr(mItemLists.get(groupPosition).getStar_nums());
        holder.school_address.setText(mItemLists.get(groupPosition).getSchool_address());
        // A null or zero min price hides both price labels and shows a fixed placeholder text; any
        // other value is shown by string concatenation, e.g. a Double of 1500 appears as 1500.0.
        if (mItemLists.get(groupPosition).getMin_price()==null||mItemLists.get(groupPosition).getMin_price()==0){
            holder.txt_price.setVisibility(View.GONE);
            holder.txt_price_p.setVisibility(View.GONE);
            holder.school_price.setText("面议");
        }else{
            holder.txt_price.setVisibility(View.VISIBLE);
            holder.txt_price_p.setVisibility(View.VISIBLE);
            holder.school_price.setText(mItemLists.get(groupPosition).getMin_price()+"");
        }
        // Only an exact empty string hides the distance; a null distance falls to the else branch
        // and is set as the text.
        if ("".equals(mItemLists.get(groupPosition).getDistance())){
            holder.txtDistance.setVisibility(View.GONE);
        }else{
            holder.txtDistance.setVisibility(View.VISIBLE);
            holder.txtDistance.setText(mItemLists.get(groupPosition).getDistance());
        }
        // If any label views were inflated earlier, each is first removed from this row's label
        // layout. Then one school_biao view is inflated per entry of getSchool_labels, filled,
        // recorded and added, so three labels add three views and grow txt_list by three. Both
        // branches add views the same way.
        if (txt_list.size() > 0) {
            for (int i = 0; i < txt_list.size(); i++) {
                holder.school_biao_lin.removeView(txt_list.get(i));
            }
            for (int i = 0; i < mItemLists.get(groupPosition).getSchool_labels().size(); i++) {
                View view = inflater.inflate(R.layout.school_biao, null);
                TextView school_biao_txt = (TextView) view.findViewById(R.id.school_biao_txt);
                school_biao_txt.setText(mItemLists.get(groupPosition).getSchool_labels().get(i));
                txt_list.add(view);
                holder.school_biao_lin.addView(view);
            }
        } else {
            for (int i = 0; i < mItemLists.get(groupPosition).getSchool_labels().size(); i++) {
                View view = inflater.inflate(R.layout.school_biao, null);
                TextView school_biao_txt = (TextView) view.findViewById(R.id.school_biao_txt);
                school_biao_txt.setText(mItemLists.get(groupPosition).getSchool_labels().get(i));
                txt_list.add(view);
                holder.school_biao_lin.addView(view);
            }
        }
    }

    @Override
    public void onBindChildViewHolder(MyChildViewHolder holder, int groupPosition, int childPosition, int viewType) {

    }

    /**
     * Tapping may trigger expand or collapse at any point, and the hook methods below decide
     * whether the change goes through.
     */
    @Override
    public boolean onCheckCanExpandOrCollapseGroup(MyGroupViewHolder holder, int groupPosition, int x, int y, boolean expand) {
        return true;
    }

    /**
     * Appends datas after the current rows, or replaces every row when isRef is true. curSize is
     * read after the optional clear, so a refresh inserts from 0; without a refresh, 10 existing
     * rows plus 5 new ones notify a range starting at 10 with a count of 5, inserted expanded. The
     * trailing notifyDataSetChanged then redraws all rows as well.
     */
    public void addGroup(List<SchoolModel.DataBean> datas, boolean isRef) {
        if (isRef) {
            clearGroup();
        }


        final int curSize = mItemLists.size();
        mItemLists.addAll(datas);
        mExpandableItemManager.notifyGroupItemRangeInserted(curSize, datas.size(), true);
        notifyDataSetChanged();
    }

    /**
     * Looks up each row widget once by id from learn_drive_item; schoolView is the whole row and
     * receives the click listener.
     */
    public static class MyGroupViewHolder extends AbstractExpandableItemViewHolder {
        RelativeLayout relativeLayoutSchool;
        LinearLayout school_biao_lin;
        TextView school_price;
        TextView txtSchoolName;
        View schoolView;
        TextView txt_price,txt_price_p;
        StarLinearLayout starLin;
        ImageView imgHeader;
        TextView txtDistance;
        TextView school_address;

        public MyGroupViewHolder(View itemView) {
            super(itemView);
            schoolView = itemView;
            this.relativeLayoutSchool = (RelativeLayout) itemView.findViewById(R.id.rel_school);
            this.school_biao_lin = (LinearLayout) itemView.findViewById(R.id.school_biao_lin);
            this.txtSchoolName = (TextView) itemView.findViewById(R.id.school_name);
            this.school_price = (TextView) itemView.findViewById(R.id.school_price);
            this.txt_price = (TextView) itemView.findViewById(R.id.txt_price);
            this.txt_price_p = (TextView) itemView.findViewById(R.id.txt_price_p);
            this.imgHeader = (ImageView) itemView.findViewById(R.id.list_item_header_img);
            this.school_address = (TextView) itemView.findViewById(R.id.school_address);
            this.starLin = (StarLinearLayout) itemView.findViewById(R.id.lin_star);
            this.txtDistance = (TextView) itemView.findViewById(R.id.txt_distance);
        }
    }

    /**
     * Only fills the adapter's child type parameter; onCreateChildViewHolder returns null and
     * creates none.
     */
    public static class MyChildViewHolder extends AbstractExpandableItemViewHolder {
        public MyChildViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Reads the size before clearing so the manager is told the exact removed range, e.g. start 0
     * with a count of 12 for 12 rows; an empty list reports a count of 0.
     */
    public void clearGroup() {
        final int curSize = mItemLists.size();
        mItemLists.clear();
        mExpandableItemManager.notifyGroupItemRangeRemoved(0, curSize);
        notifyDataSetChanged();
    }

    @Override
    public boolean onHookGroupCollapse(int groupPosition, boolean fromUser) {
        return false;
    }

    @Override
    public boolean onHookGroupExpand(int groupPosition, boolean fromUser) {
        return true;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    class OnSchoolClick implements View.OnClickListener {
        SchoolModel.DataBean data;

        public OnSchoolClick(SchoolModel.DataBean data) {
            this.data = data;
        }

        @Override
        public void onClick(View v) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("" + data.getSchool_id(), data.getSchool_name());
            Intent intent = new Intent(context, SchoolDescribeActivity.class);
            intent.putExtra("school_id", data.getSchool_id());
            saveSchoolDataToDatabase();
            context.startActivity(intent);
        }

        /**
         * Keeps recent_school trimmed to about 20 rows ordered by click_time, and adds a row only
         * when none exists yet for this school_id. It copies the fields of data into locals,
         * creates the table if it is absent, trims old rows, then updates this school's row or
         * inserts one, stamping the current time so this school becomes the newest. SQLite errors
         * are printed and swallowed, and the database is closed in finally in every case.
         */
        private void saveSchoolDataToDatabase() {
            SQLiteDatabase database = mOpenHelper.getWritableDatabase();
            long click_time = System.currentTimeMillis();
            int school_id = data.getSchool_id();
            String school_name = data.getSchool_name();
            String image = data.getImage();
            String school_address = data.getSchool_address();
            float school_score = data.getSchool_score();
            int star_nums = data.getStar_nums();
            Double min_price = data.getMin_price();
            int school_score_int = data.getSchool_score_int();
            int is_sign = data.getIs_sign();
            try {
                // Running this on every save keeps the queries that follow from failing on a
                // missing table; IF NOT EXISTS makes it a no-op once the table exists.
                database.execSQL("CREATE TABLE IF NOT EXISTS recent_school( \n" +
                        "_id INTEGER PRIMARY KEY AUTOINCREMENT, \n" +
                        "school_id TEXT, \n" +
                        "click_time INTEGER, \n" +
                        "school_name TEXT, \n" +
                        "image TEXT, \n" +
                        "school_address TEXT, \n" +
                        "school_score REAL, \n" +
                        "star_nums INTEGER, \n" +
                        "min_price DOUBLE, \n" +
                        "school_score_int INTEGER,\n" +
                        "is_sign INTEGER\n" +
                        ");");
                // When 20 or more other schools' rows exist, the 20th newest click_time and all older are
                // deleted. That leaves 19 rows, so the insert below brings the total back to 20.
                // With 25 rows, 6 are removed. Rows that share the cut-off time are also removed.
                Cursor schoolCount = database.rawQuery("SELECT COUNT(*) FROM recent_school WHERE school_id <> ?;", new String[]{school_id + ""});
                // COUNT(*) returns exactly one row, so the loop body runs once; the count is read
                // as text, trimmed and parsed.
                while (schoolCount.moveToNext()) {
                    if (Integer.parseInt(schoolCount.getString(0).trim()) >= 20) {
                        Cursor minTimeCursor = database.rawQuery("SELECT MIN(click_time) FROM " +
                                "(SELECT click_time FROM recent_school ORDER BY click_time DESC LIMIT 20 );", null);
                        // MIN over the subquery yields a single row, so the delete runs once, with
                        // the time text converted to a Long bind argument.
                        while (minTimeCursor.moveToNext()) {
                            String minTime = minTimeCursor.getString(0);
                            database.execSQL("DELETE FROM recent_school WHERE click_time <= ?", new Long[]{Long.valueOf(minTime)});
                        }
                        minTimeCursor.close();
                    }
                }
                schoolCount.close();
                // Only the first matching row is used, since this method never inserts a second
                // row for a school_id that already has one.
                Cursor mCursor = database.rawQuery("SELECT _id FROM  recent_school WHERE school_id = ? ", new String[]{school_id + ""});
                if (mCursor.moveToNext()) {
                    String _id = mCursor.getString(0);
                    // Rewriting every column, including click_time set to now, moves a school
                    // clicked again to the newest position so it survives the next trim.
                    database.execSQL("UPDATE recent_school \n" +
                                    "SET school_id = ?," +
                                    "click_time = ?," +
                                    "school_name = ?, " +
                                    "image= ?," +
                                    "school_address= ?," +
                                    "school_score= ?," +
                                    "star_nums= ?, " +
                                    "min_price= ?, " +
                                    "school_score_int = ? ," +
                                    "is_sign = ?" +
                                    "WHERE _id = ? ;",
                            new Object[]{
                                    school_id,
                                    click_time,
                                    school_name,
                                    image,
                                    school_address,
                                    school_score,
                                    star_nums,
                                    min_price,
                                    school_score_int,
                                    is_sign,
                                    _id});
                } else {
                    // First click on this school: a new row is added with the current click time.
                    database.execSQL("INSERT INTO recent_school (\n" +
                                    "school_id," +
                                    "click_time ," +
                                    "school_name ," +
                                    "image," +
                                    "school_address," +
                                    "school_score," +
                                    "star_nums," +
                                    "min_price," +
                                    "school_score_int," +
                                    "is_sign) \n" +
                                    "VALUES ( ?, ?, ?, ?, ?, ?, ?, ? , ? , ?);"
                            , new Object[]{school_id, click_time, school_name, image, school_address, school_score, star_nums, min_price, school_score_int, is_sign});
                }
                mCursor.close();
            } catch (SQLiteException e) {
                e.printStackTrace();
            } finally {
                // Closing sits in its own try so that a failure there is also printed instead of
                // propagating into onClick.
                try {
                    if (database != null) {
                        database.close();
                    }
                } catch (SQLiteException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
