/*
 * Flattens insurance records into one list of typed rows and shows them in a RecyclerView.
 * notifyData turns each record into a header row, then a single marker row and one detail row per
 * claim when the record has claims. getItemViewType reads each row's stored type so that
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder hands the row to that
 * holder's bindData. Claim rows in the rejected state get a clickable label that opens showTip
 * with the rejection remark.
 */
package com.solvero.exejia.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvero.exejia.R;
import com.solvero.exejia.bean.LiPeiRecordBean;
import com.solvero.exejia.model.MyLiPeiModel;
import com.solvero.exejia.view.CustomDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 理赔记录adapter
 * 
 */
public class LiPeiRecordAdapter extends RecyclerView.Adapter<LiPeiRecordAdapter.BaseMulViewHolder> {

    private LayoutInflater inflater;
    private DisplayImageOptions options;
    private Button btn_back_wallet;
    private Context mcontext;
    private CustomDialog dialog;
    /**
     * Flat row list that backs every adapter callback; each entry's view type decides its layout
     * and holder.
     */
    private ArrayList<LiPeiRecordBean> liPeiRecordList;

    public LiPeiRecordAdapter(Context context) {
        this.mcontext = context;
        inflater = LayoutInflater.from(context);
        liPeiRecordList = new ArrayList<>();
    }

    /** 刷新数据 */
    public void notifyData(List<MyLiPeiModel.DataBean> mData) {
        // 数据分解成每一个type对应多行数据对象
        if (mData != null && mData.size() > 0) {
            // For example, one record with two claims adds four rows in order: TYPE_ONE header,
            // TYPE_TWO marker, then two TYPE_THREE rows.
            for (MyLiPeiModel.DataBean liPeiRecord : mData) {
                LiPeiRecordBean oneBean = new LiPeiRecordBean();
                oneBean.setViewType(TYPE_ONE);
                oneBean.setInsurance_number(liPeiRecord.getInsurance_number());
                oneBean.setCreate_time(liPeiRecord.getCreate_time());
                liPeiRecordList.add(oneBean);
                if (liPeiRecord.getClaims() != null && liPeiRecord.getClaims().size() > 0) {
                    // The marker row carries only its view type; it is added only when the record
                    // has at least one claim.
                    LiPeiRecordBean twoBean = new LiPeiRecordBean();
                    twoBean.setViewType(TYPE_TWO);
                    liPeiRecordList.add(twoBean);

                    Iterator<MyLiPeiModel.Claims> ci = liPeiRecord.getClaims().iterator();
                    while (ci.hasNext()) {
                        MyLiPeiModel.Claims claims = ci.next();
                        LiPeiRecordBean threeBean = new LiPeiRecordBean();
                        threeBean.setViewType(TYPE_THREE);
                        threeBean.setKm_type(claims.getKm_type());
                        threeBean.setTimes(claims.getTimes());
                        threeBean.setResit(claims.getResit());
                        threeBean.setPayment_money(claims.getPayment_money());
                        threeBean.setState(claims.getState());
                        threeBean.setState_remark(claims.getState_remark());
                        // The review time comes from the parent record, so every claim row of one
                        // record shows the same date.
                        threeBean.setShenhe_time(liPeiRecord.getShenhe_time()); 
                        liPeiRecordList.add(threeBean);
                    }
                }
            }
        }
        // Full refresh, because rows may have been inserted anywhere in the flat list.
        notifyDataSetChanged();
    }

    /**
     * 按 viewType 创建对应的 ViewHolder
     */
    @Override
    public BaseMulViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only types 1 to 3 get a holder here; any other type falls to the default branch and
        // returns null.
        switch (viewType) {
            case LiPeiRecordAdapter.TYPE_ONE:
                return new ViewHolderOne(LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_lipei_record_itemone, parent, false));
            case LiPeiRecordAdapter.TYPE_TWO:
                return new ViewHolderTwo(LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_lipei_record_itemtwo, parent, false));
            case LiPeiRecordAdapter.TYPE_THREE:
                return new ViewHolderThree(LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_lipei_record_itemthree, parent, false));

            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(BaseMulViewHolder holder, int position) {
        holder.bindData(liPeiRecordList.get(position));
    }

    @Override
    public int getItemCount() {
        return liPeiRecordList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The value read here is exactly the type that notifyData set, and onCreateViewHolder
        // switches on it.
        return liPeiRecordList.get(position).getViewType();
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever rows before an item change.
        return position;
    }

    /**
     * These constants are the values stored in LiPeiRecordBean.viewType and matched in
     * onCreateViewHolder.
     */
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    public static final int TYPE_THREE = 3;
    public static final int TYPE_FOUR = 4;

    /**
     * Common holder type, so onBindViewHolder can call bindData without knowing which row kind it
     * holds.
     */
    public abstract class BaseMulViewHolder extends RecyclerView.ViewHolder {
        public BaseMulViewHolder(View itemView) {
            super(itemView);
        }

        protected abstract void bindData(LiPeiRecordBean data);

    }

    public class ViewHolderOne extends BaseMulViewHolder {
        TextView time;

        public ViewHolderOne(View itemView) {
            super(itemView);
            time = (TextView) itemView.findViewById(R.id.time);
        }

        @Override
        protected void bindData(LiPeiRecordBean data) {
            time.setText("申请时间：" + data.getCreate_time());
        }
    }

    /**
     * Marker row with no data to bind; its layout is fixed.
     */
    public class ViewHolderTwo extends BaseMulViewHolder {

        public ViewHolderTwo(View itemView) {
            super(itemView);
        }

        @Override
        protected void bindData(LiPeiRecordBean data) {
        }
    }

    public class ViewHolderThree extends BaseMulViewHolder {
        TextView kemu;
        TextView shijian;
        TextView bukaofei;
        TextView lipeije;
        TextView stateTxt;
        private LinearLayout state_pass_info;
        TextView state_pass_info_time;


        public ViewHolderThree(View itemView) {
            super(itemView);
            kemu = (TextView) itemView.findViewById(R.id.kemu);
            shijian = (TextView) itemView.findViewById(R.id.shijian);
            bukaofei = (TextView) itemView.findViewById(R.id.bukaofei);
            lipeije = (TextView) itemView.findViewById(R.id.lipeije);
            stateTxt = (TextView) itemView.findViewById(R.id.state);
            state_pass_info = (LinearLayout) itemView.findViewById(R.id.state_pass_info);
            state_pass_info_time = (TextView) itemView.findViewById(R.id.state_pass_info_time);
        }

        @Override
        protected void bindData(final LiPeiRecordBean data) {
            // Only km_type 1, 2, 3 and 5 set a label here.
            switch (data.getKm_type()) {
                case 1:
                    kemu.setText("科目一");
                    break;
                case 2:
                    kemu.setText("科目二");
                    break;
                case 3:
                    kemu.setText("科目三");
                    break;
                case 5:
                    kemu.setText("不过重学");
                    break;
            }
            // Null or empty values show "-" so the cell is never blank.
            shijian.setText((data.getTimes() != null && !"".equals(data.getTimes())) ? data.getTimes() : "-");
            bukaofei.setText((data.getResit() != null && !"".equals(data.getResit())) ? data.getResit() : "-");
            lipeije.setText((data.getPayment_money() != null && !"".equals(data.getPayment_money())) ? data.getPayment_money() : "-");
            int state = data.getState();

            // Holders are recycled, so the background, click listener, colour and pass-info panel
            // a rejected or passed row left behind are reset before the state switch.
            stateTxt.setBackground(null);
            stateTxt.setOnClickListener(null);
            stateTxt.setTextColor(mcontext.getResources().getColor(R.color.lipeirefuse_grey));
            state_pass_info.setVisibility(View.GONE);
            switch (state) {
                case 0: // 待审核
                    stateTxt.setText("待审核");
                    break;
                case 1: // 审核通过
                // States 1, 4 and 5 share the same label, colour and review-date line.
                case 4:
                case 5:
                    stateTxt.setText("初审通过");
                    stateTxt.setTextColor(mcontext.getResources().getColor(R.color.lipeirefuse_pass));
                    // With a null review time the line shows "-"; otherwise the date gets a
                    // leading asterisk and a suffix.
                    state_pass_info_time.setText(data.getShenhe_time() != null ? "*" + data.getShenhe_time() + "日审核通过" : "-");
                    state_pass_info.setVisibility(View.VISIBLE);
                    break;
                case 2://驳回原因
                    stateTxt.setText("驳回原因");
                    stateTxt.setTextColor(mcontext.getResources().getColor(R.color.lipeirefuse_white));
                    stateTxt.setBackground(mcontext.getResources().getDrawable(R.drawable.lipei_refuse_btn));
                    // The listener captures this row's bean, so the dialog shows the remark of the
                    // row that was tapped.
                    stateTxt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 弹框
                            showTip(data.getState_remark());
                        }
                    });
                    break;
                case 3: // 已打款
                    stateTxt.setText("已打款");
                    break;
            }
        }
    }

    // 驳回原因弹框
    private void showTip(String state_remark) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mcontext);
        builder.setTitle("驳回原因");
        builder.setMessage(state_remark);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                System.out.println("点了确定");
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                System.out.println("点了取消");
            }
        });
        builder.show();
    }


    /**
     * Reads makeup and remaining values from the bean and shows a tip button only when a remark
     * exists.
     */
    public class ViewHolderFour extends BaseMulViewHolder {

        private TextView toubao;
        private TextView shengyu;
        private TextView btn;
        private String tip;

        public ViewHolderFour(View itemView) {
            super(itemView);
            toubao = (TextView) itemView.findViewById(R.id.toubao);
            shengyu = (TextView) itemView.findViewById(R.id.shengyu);
            btn = (TextView) itemView.findViewById(R.id.btn);
            // One listener is set per holder at creation; it reads the tip field at click time, so
            // it follows whichever row was bound last.
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 弹框
                    showTip(tip);
                }
            });
        }

        @Override
        protected void bindData(LiPeiRecordBean data) {
            toubao.setText(data.getMakeup());
            shengyu.setText(data.getShengyu());
            // Stored in a field rather than captured, so the listener set in the constructor sees
            // the current row's remark.
            tip = data.getState_remark();
            // Null or empty remarks hide the button, so an empty dialog cannot be opened.
            if (tip == null || "".equals(tip)) {
                btn.setVisibility(View.GONE);
            } else {
                btn.setVisibility(View.VISIBLE);
            }
        }
    }
}
