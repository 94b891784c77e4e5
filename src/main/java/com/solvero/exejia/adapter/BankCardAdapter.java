/*
 * Lists bank cards. addGroup copies card entries into the adapter's own list, optionally clearing
 * it first, and notifies the view. getView recycles row views through a ViewHolder stored as the
 * row's tag. It loads each card's logo URL with Universal Image Loader using shared options, then
 * shows the bank name and a masked number ending in the card's last four characters. clearGroup
 * empties the list and notifies.
 */
package com.solvero.exejia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvero.exejia.R;
import com.solvero.exejia.model.BankCardModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class BankCardAdapter extends BaseAdapter {

    /**
     * Owned by the adapter; addGroup copies the given entries into it rather than keeping the
     * caller's list.
     */
    private ArrayList<BankCardModel.DataBean> bankList;

    private LayoutInflater inflater;

    private Context mcontext;

    /**
     * Built once in the constructor and reused for every row.
     */
    private DisplayImageOptions options;


    public BankCardAdapter(Context mcontext) {
        this.mcontext = mcontext;
        this.inflater = LayoutInflater.from(mcontext);
        this.bankList = new ArrayList<BankCardModel.DataBean>();

        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.img_default) //设置图片在下载期间显示的图片
                .showImageForEmptyUri(R.drawable.img_default)//设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.img_default) //设置图片加载/解码过程中错误时候显示的图片
                .displayer(new RoundedBitmapDisplayer(300))
                .cacheInMemory(true)//设置下载的图片是否缓存在内存中
                .cacheOnDisk(true)//设置下载的图片是否缓存在SD卡中
                .build();//构建完成
    }

    @Override
    public int getCount() {
        return bankList.size();
    }

    @Override
    public Object getItem(int position) {
        return bankList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are row positions, so they change when the list is cleared or refilled.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (null == convertView) {
            // Inflated with a null parent, so the root layout params from the XML are not applied.
            convertView = inflater.inflate(R.layout.bankcard_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // A recycled row reuses its holder; the logo, name and number are all set again below,
            // so no stale values remain in them.
            holder = (ViewHolder) convertView.getTag();
        }
        //取出银行图片地址
        String log = bankList.get(position).getLog();
        // An empty or failed URL shows img_default, as set in options.
        ImageLoader.getInstance().displayImage(log, holder.bank_img, options);
        holder.bank_name.setText(bankList.get(position).getBank());
        String card_num = bankList.get(position).getCard_num();
        // Numbers of four or more characters keep only their last four; shorter ones are shown
        // whole. For example, "6222000012345678" becomes "5678" and is shown as "**** **** ****
        // 5678".
        if(card_num.length() >= 4){
            card_num = card_num.substring(card_num.length() - 4, card_num.length());
        }

        holder.card_number.setText("**** **** **** " + card_num);
        return convertView;
    }

    /**
     * isClear true replaces the contents; false appends the new entries after the existing ones.
     */
    public void addGroup(List<BankCardModel.DataBean> data, boolean isClear) {
        if (isClear) {
            clearGroup();
        }
        bankList.addAll(data);
        // Tells the attached list to redraw with the new entries.
        notifyDataSetChanged();
    }

    public void clearGroup() {
        this.bankList.clear();
        notifyDataSetChanged();
    }

    public class ViewHolder {
        LinearLayout bank_card_lin;
        ImageView bank_img;
        TextView bank_name;
        TextView bank_card_type;
        TextView card_number;


        public ViewHolder(View view) {
            bank_card_lin = (LinearLayout) view.findViewById(R.id.bank_card_lin);
            bank_img = (ImageView) view.findViewById(R.id.bank_img);
            bank_name = (TextView) view.findViewById(R.id.bank_name);
            bank_card_type = (TextView) view.findViewById(R.id.bank_card_type);
            card_number = (TextView) view.findViewById(R.id.card_number);
        }
    }
}
