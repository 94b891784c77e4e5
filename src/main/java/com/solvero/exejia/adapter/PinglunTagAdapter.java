/*
 * Shows a list of review tags, each labelled with its name and count, and highlights the tag whose
 * comment type equals the adapter's current selection. The tag list is supplied later through
 * setPinglunTags, and updateTag moves the highlight; both refresh the list at once.
 */
package com.solvero.exejia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvero.exejia.R;
import com.solvero.exejia.model.PinglunTag;

import java.util.List;

public class PinglunTagAdapter extends BaseAdapter {
    private Context context;
    /**
     * Null until setPinglunTags is called; getCount then reports 0, so the list asks getView for
     * no rows while it is unset.
     */
    private List<PinglunTag> pinglunTags;
    // 当前选中的评价类型
    private int commentType = 0;

    public PinglunTagAdapter(Context context, int commentType) {
        this.context = context;
        this.commentType = commentType;
    }

    public void setPinglunTags(List<PinglunTag> pinglunTags) {
        this.pinglunTags = pinglunTags;
        notifyDataSetChanged();
    }

    /**
     * Only the highlight changes; every visible row is rebound and compared again against the new
     * type.
     */
    public void updateTag(int commentType) {
        this.commentType = commentType;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return pinglunTags == null ? 0 : pinglunTags.size();
    }

    @Override
    public Object getItem(int position) {
        return pinglunTags == null ? null : pinglunTags.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.pinglun_tag_item, null);
            holder = new ViewHolder();
            holder.tag = (TextView) convertView.findViewById(R.id.pinglun_tag);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PinglunTag tag = pinglunTags.get(position);
        // A tag named X with num 12 reads "X(12)".
        holder.tag.setText(tag.getName() + "(" + tag.getNum() + ")");
        // Both branches set the background and the text colour, so a recycled row never keeps the
        // previous tag's highlight.
        if (commentType == tag.getCommentType()) {
            holder.tag.setBackgroundResource(R.drawable.pinjia_tag_selected);
            holder.tag.setTextColor(0xffffffff);
        } else {
            holder.tag.setBackgroundResource(R.drawable.pinjia_tag);
            holder.tag.setTextColor(context.getResources().getColor(R.color.lilun_title));
        }
        return convertView;
    }

    public static class ViewHolder {
        TextView tag;
    }
}
