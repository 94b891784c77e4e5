/*
 * Lets one bank card be picked from a list. select holds the chosen row position, and getView
 * shows the check mark only on the row at that position. Each row is labelled with the bank name
 * and the last four characters of the card number. setItemState moves the selection after hiding
 * every mark view collected so far. addGroup fills the list and sets the initial selection.
 * viewList collects the mark views the adapter has handed out, so setItemState can reach them
 * before they are redrawn.
 */
package com.solvero.exejia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvero.exejia.R;
import com.solvero.exejia.model.BankCardModel;

import java.util.ArrayList;
import java.util.List;

public class ChooseBankCardAdapter extends BaseAdapter {

    private ArrayList<BankCardModel.DataBean> chooseBankList;
    /**
     * Holds each distinct mark view from the rows inflated so far. It grows with each new row
     * view, not with each bind.
     */
    private ArrayList<View> viewList;

    private LayoutInflater inflater;

    private Context mcontext;


    /**
     * Position of the selected row; 0 selects the first row by default. A value outside 0 to
     * count-1 shows no mark.
     */
    private int select = 0;

    public ChooseBankCardAdapter(Context mcontext) {
        this.mcontext = mcontext;
        this.inflater = LayoutInflater.from(mcontext);
        this.chooseBankList = new ArrayList<BankCardModel.DataBean>();
        this.viewList = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return chooseBankList.size();
    }

    @Override
    public Object getItem(int position) {
        return chooseBankList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.choose_bank_card_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Visibility is set in both branches because a recycled row may still carry the mark from
        // its previous position.
        if (position == select) {
            holder.img_is_selected.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the mark's space in the layout, unlike GONE.
            holder.img_is_selected.setVisibility(View.INVISIBLE);
        }

        String card_num = chooseBankList.get(position).getCard_num();
        // Shows at most the last four characters. The label is, e.g., bank + "（5678）".
        String card_num_s = card_num.substring(Math.max(0, card_num.length() - 4), card_num.length());
        holder.bank_card_txt.setText(chooseBankList.get(position).getBank() + "（" + card_num_s + "）");

        // Each mark view is tracked once; the shown mark follows select, not the list index.
        if (!viewList.contains(holder.img_is_selected)) {
            viewList.add(holder.img_is_selected);
        }

        return convertView;
    }

    /**
     * Hides every tracked mark, then shows the mark on row position indext.
     */
    public void setItemState(int indext) {
        for (int i = 0; i < viewList.size(); i++) {
            viewList.get(i).setVisibility(View.INVISIBLE);
        }
        this.select = indext;
        // notifyDataSetChanged rebinds the visible rows, and getView then shows the mark where the
        // position equals the new select.
        notifyDataSetChanged();
    }

    /**
     * The select given here replaces the current selection, even when isClear is false.
     */
    public void addGroup(List<BankCardModel.DataBean> data, boolean isClear, int select) {
        if (isClear) {
            clearGroup();
        }
        // Set before notifying, so the redraw uses the new selection.
        this.select = select;
        chooseBankList.addAll(data);
        notifyDataSetChanged();
    }

    public void clearGroup() {
        this.chooseBankList.clear();
        notifyDataSetChanged();
    }

    public class ViewHolder {
        RelativeLayout bank_card_rel;
        ImageView img_is_selected;
        TextView bank_card_txt;


        public ViewHolder(View view) {
            bank_card_rel = (RelativeLayout) view.findViewById(R.id.bank_card_rel);
            img_is_selected = (ImageView) view.findViewById(R.id.img_is_selected);
            bank_card_txt = (TextView) view.findViewById(R.id.bank_card_txt);
        }
    }


    private class ItemOnClick implements View.OnClickListener {

        private int position;

        public ItemOnClick(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
        }
    }
}
