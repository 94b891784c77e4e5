/*
 * Lists bank entries with a letter header over the first entry of each letter. getView takes the
 * first character of an entry's sort letters from getSectionForPosition. It shows the header only
 * when getPositionForSection names this same position as the earliest entry with that character.
 */
package com.solvero.exejia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.solvero.exejia.R;
import com.solvero.exejia.model.AddBankCarbModel.DataBean;

import java.util.List;

public class SortAdapter extends BaseAdapter implements SectionIndexer {

	private List<DataBean> list = null;
	private Context mContext;

	public SortAdapter(Context mContext, List<DataBean> list){
		this.mContext = mContext;
		// The caller's list is kept by reference; updateListView swaps in another list and
		// notifies the view.
		this.list = list;
	}


	/**
	 * 当ListView数据发生变化时,调用此方法来更新ListView
	 * @param list
	 */
	public void updateListView(List<DataBean> list){
		this.list = list;
		notifyDataSetChanged();
	}

	public int getCount() {
		return this.list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View view, ViewGroup viewGroup) {
		ViewHolder viewHolder;
		DataBean model = list.get(position);
		if (view == null) {
			viewHolder = new ViewHolder();
			view = LayoutInflater.from(mContext).inflate(R.layout.item, null);
			viewHolder.tvTitle = (TextView) view.findViewById(R.id.tv_user_item_name);
			viewHolder.tvLetter = (TextView) view.findViewById(R.id.catalog);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		// 根据position获取分类的首字母的Char ascii值
		int section = getSectionForPosition(position);
		// 如果当前位置等于该分类首字母的Char的位置，则认为是第一次出现
		if (position == getPositionForSection(section)) {
			// For example, with sort letters A, A, B, position 1 has section 65 and
			// getPositionForSection(65) returns 0, so its header is hidden while positions 0 and 2
			// show theirs.
			viewHolder.tvLetter.setVisibility(View.VISIBLE);
			viewHolder.tvLetter.setText(model.getSortLetters());
		} else {
			viewHolder.tvLetter.setVisibility(View.GONE);
		}
		viewHolder.tvTitle.setText(model.getBankName());
		return view;
	}

	/**
     * 提取英文的首字母，非英文字母用#代替
     * @param str
     * @return
     */
	public String getAlpha(String str) {
			// str needs at least one non-space character. For example, "bank" gives "B", and any
			// first character outside A to Z gives "#".
			String sortStr = str.trim().substring(0, 1).toUpperCase();
			// 正则表达式，判断首字母是否是英文字母
			if (sortStr.matches("[A-Z]")) {
				return sortStr;
			} else {
				return "#";
			}
		
	}

	@Override
	public Object[] getSections() {
		return null;
	}

	@Override
	public int getPositionForSection(int section) {
		// A scan from the start on every call; it returns -1 when no entry's first character
		// matches.
		for (int i = 0; i < getCount(); i++) {
			String sortStr = list.get(i).getSortLetters();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public int getSectionForPosition(int position) {
		// Not upper-cased, unlike getPositionForSection; the two agree only for upper-case sort
		// letters.
		return list.get(position).getSortLetters().charAt(0);
	}

	final static class ViewHolder {
		TextView tvLetter;
		TextView tvTitle;
	}

}
