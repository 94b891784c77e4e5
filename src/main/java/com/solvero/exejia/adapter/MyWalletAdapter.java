/*
 * Shows balance transactions in a RecyclerView, each row giving the trade name, a formatted
 * creation time and a signed amount. The adapter owns its ArrayList of entries. Callers feed it
 * through add, which either replaces the list or appends a page, and then sends the matching
 * change notification. Two helpers map numeric code strings to payment-method and trade-type
 * labels, returning null for any other code.
 */
package com.solvero.exejia.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvero.exejia.R;
import com.solvero.exejia.model.BalanceDetailModel;
import com.solvero.exejia.util.DateConvertUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

public class MyWalletAdapter extends RecyclerView.Adapter<MyWalletAdapter.MyRecyclerviewViewHolder> {
    Context context;
    LayoutInflater inflater;
    DisplayImageOptions options;
    /**
     * The list starts empty and is changed only through add, so getItemCount is 0 until the first
     * add.
     */
    List<BalanceDetailModel.DataBean> mItemLists ;

    public MyWalletAdapter (Context context) {

        this.context=context;
        this.inflater = LayoutInflater.from(context);
        mItemLists = new ArrayList<>();
    }

    @Override
    public MyRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = this.inflater.inflate(R.layout.balance_list_item, null);
        return new MyRecyclerviewViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyRecyclerviewViewHolder holder, int position) {

        BalanceDetailModel.DataBean dataBean=mItemLists.get(position);
        holder.textViewPayType.setText(dataBean.getTrade_name());
        // create_time is formatted through DateConvertUtil with a full date-and-time pattern.
        holder.textViewTxtTime.setText(DateConvertUtil.timeStampToString(dataBean.getCreate_time(),"yyyy-MM-dd HH:mm:ss")  );
        String price=""+dataBean.getAmount();
        // Only trade_sort 0 is shown as an outflow with a "-" prefix. Every other value gets "+",
        // so an amount of 50 with trade_sort 0 shows as -50.
        if(dataBean.getTrade_sort()==0)
        price = "-"+price;
        else
            price = "+"+price;
        holder.textViewTxtPrice.setText(price);
    }

    @Override
    public int getItemCount() {
        return this.mItemLists.size();
    }

    /**
     * When isclear is true, the list is replaced and every row is refreshed. Otherwise items are
     * appended and only the new range is reported: with 10 items already shown, adding 5 calls
     * notifyItemRangeInserted(10, 5). The start index must be read before addAll, or it would
     * point past the new rows.
     */
    public  void add(List<BalanceDetailModel.DataBean> items, boolean isclear)
    {
        if(isclear){
            mItemLists.clear();
            mItemLists.addAll(items);
            this.notifyDataSetChanged();
        }else{
            int postion=this.mItemLists.size();
            mItemLists.addAll(items);
            this.notifyItemRangeInserted(postion,items.size());
        }
    }
    /**
     * Maps codes "1" to "4" to payment-method labels and returns null for anything else. Switching
     * on a null String throws NullPointerException.
     */
    String getPayType(String type) {
        String  typeString=null;
        switch (type)
        {
            case "1":
                typeString="支付宝";
                break;
            case "2":
                typeString="平台支付";
                break;
            case "3":
                typeString="财付通";
                break;
            case "4":
                typeString="网银在线";
                break;
            default:
                break;
        }
        return typeString;
    }

    /**
     * Maps trade-type codes "1" to "4" and "7" to labels. Codes 5 and 6, and any other value,
     * return null.
     */
    String getTradeType(String type) {
        String  typeString=null;
        switch (type)
        {
            case "1":
                typeString="充值";
                break;
            case "2":
                typeString="提现";
                break;
            case "3":
                typeString="驾校报名";
                break;
            case "4":
                typeString="预约教练";
                break;
            case "7":
                typeString="退款";
                break;
            default:
                break;
        }
        return typeString;
    }

    class MyRecyclerviewViewHolder extends RecyclerView.ViewHolder {
        TextView textViewTxtPrice;
        TextView textViewPayType;
        TextView textViewTxtTime;
        View view;

        public MyRecyclerviewViewHolder(View itemView) {
            super(itemView);
            this.textViewPayType = (TextView) itemView.findViewById(R.id.pay_type);
            this.textViewTxtTime = (TextView) itemView.findViewById(R.id.txt_time);
            this.textViewTxtPrice = (TextView) itemView.findViewById(R.id.txt_price);
            this.view=itemView;

        }
    }

}
