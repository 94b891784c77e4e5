/*
 * Stand-in for the unserved grid-view-pager library (com.yhy.gvp): a ViewPager whose pages are
 * GridViews of numColumns x rowCount items taken in order from a GVPAdapter.
 */
package com.yhy.gvp.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.yhy.gvp.adapter.GVPAdapter;

public class GridViewPager extends ViewPager {
    protected int numColumns = 4;
    protected int rowCount = 2;
    private GVPAdapter<?> gvpAdapter;

    public GridViewPager(Context context) {
        super(context);
    }

    public GridViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getNumColumns() {
        return numColumns;
    }

    public int getPageSize() {
        return numColumns * rowCount;
    }

    public int getPageCount() {
        if (gvpAdapter == null) return 0;
        return (gvpAdapter.getCount() + getPageSize() - 1) / getPageSize();
    }

    public void setGVPAdapter(GVPAdapter<?> adapter) {
        this.gvpAdapter = adapter;
        setAdapter(new Pages());
        setCurrentItem(0, false);
    }

    private class Pages extends PagerAdapter {
        @Override
        public int getCount() {
            return getPageCount();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int page) {
            final GVPAdapter<?> adapter = gvpAdapter;
            final int first = page * getPageSize();
            final int count = Math.min(getPageSize(), adapter.getCount() - first);
            GridView grid = new GridView(container.getContext());
            grid.setNumColumns(numColumns);
            grid.setAdapter(new BaseAdapter() {
                @Override
                public int getCount() {
                    return count;
                }

                @Override
                public Object getItem(int position) {
                    return adapter.getData(first + position);
                }

                @Override
                public long getItemId(int position) {
                    return first + position;
                }

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    return adapter.getItemView(first + position, convertView, parent);
                }
            });
            grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    adapter.performItemClick(view, first + position);
                }
            });
            container.addView(grid, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return grid;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
