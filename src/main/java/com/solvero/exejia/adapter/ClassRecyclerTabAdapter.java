/*
 * Binds a RecyclerView of class entries from DrivingdetailsModel.DataBean.ClassList. Each row gets
 * a class name, three tags, training details, a sale price, a struck-through market price, a
 * discount line and a share control. setData hands over the koubei flag, the share value and the
 * list in one call and refreshes every row; before the first call getItemCount reports zero rows.
 * ClassViewHolder turns taps into the three OnClassItemClickListener callbacks. The signup button
 * picks its callback with the same Util.vipLogin test that onBindViewHolder uses to choose its
 * label.
 */
package com.solvero.exejia.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvero.exejia.R;
import com.solvero.exejia.model.DrivingdetailsModel;
import com.solvero.exejia.util.Util;
import com.cunoraz.gifview.library.GifView;

import java.util.List;


public class ClassRecyclerTabAdapter extends RecyclerView.Adapter<ClassRecyclerTabAdapter.ClassViewHolder> {
    private Context context;
    private OnClassItemClickListener onClassItemClickListener;
    /**
     * When not 0, every bound row hides both the share text and the GIF, whatever classShare
     * holds.
     */
    private int isKoubei;
    /**
     * Null or 0 shows share_txt; any other value shows the animated GIF instead.
     */
    private Integer classShare;
    private List<DrivingdetailsModel.DataBean.ClassList> classList;

    /**
     * Static, so all adapter instances share one Drawable, and each constructor call reloads it
     * from the resources.
     */
    private static Drawable shareDefault;

    public OnClassItemClickListener getOnClassItemClickListener() {
        return onClassItemClickListener;
    }

    /**
     * Only holders created after this call receive the new listener, because onCreateViewHolder
     * passes the current field into each holder, which keeps its own reference.
     */
    public void setOnClassItemClickListener(OnClassItemClickListener onClassItemClickListener) {
        this.onClassItemClickListener = onClassItemClickListener;
    }

    public ClassRecyclerTabAdapter(Context context) {
        this.context = context;
        shareDefault = context.getResources().getDrawable(R.drawable.share_default);
    }

    /**
     * The list is kept by reference, not copied; notifyDataSetChanged rebinds all rows with the
     * new flags.
     */
    public void setData(int is_koubei,Integer classShare,List<DrivingdetailsModel.DataBean.ClassList> classList) {
        this.isKoubei = is_koubei;
        this.classShare = classShare;
        this.classList = classList;
        notifyDataSetChanged();
    }

    @Override
    public ClassViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.banxing_item_new, parent, false);
        return new ClassViewHolder(view,onClassItemClickListener);
    }

    @Override
    public void onBindViewHolder(ClassViewHolder holder, int position) {
        // Every view state the row can change is set again here, so a recycled holder carries
        // nothing over from its previous entry.
        final DrivingdetailsModel.DataBean.ClassList entry = classList.get(position);
        holder.name.setText(entry.getClass_name());
        holder.tag1.setText(entry.getGet_card_time());
        holder.tag2.setText(entry.getTraining_num());
        holder.tag3.setText(entry.getTransportation_way());
        holder.pxgz.setText(entry.getTraining_rule());
        holder.ycfs.setText(entry.getYuecar_way());
        holder.pxks.setText(entry.getCourse_hours());

        // For a sale price of 2800 the text reads "¥2800".
        holder.price.setText("¥" + entry.getSale_price_int());
        holder.tsfw.setText(entry.getSelling_point());
        holder.mendian_price.setText("门店价 ¥" + entry.getMarket_price_int());
        // Strike-through is added to the existing paint flags, which are kept.
        holder.mendian_price.getPaint().setFlags(holder.mendian_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // Same test as in onClick: when it returns 1 the button gets the first label and taps go
        // to onItemClick, otherwise taps go to onClickBaoming.
        if (Util.vipLogin(context) == 1) {
            holder.btn_baoming.setText("查看班型");
        } else {
            holder.btn_baoming.setText("立即报名");
        }

        // Fixed on each bind: both layouts shown and the selling-point layout hidden.
        holder.lay_1.setVisibility(View.VISIBLE);
        holder.lay_2.setVisibility(View.VISIBLE);
        holder.lay_tsfw.setVisibility(View.GONE);


        if (classShare == null || classShare == 0) {
            holder.share_txt.setVisibility(View.VISIBLE);
            holder.gifView.setVisibility(View.GONE);
            // Pausing and clearing the animation keeps a hidden GIF in a recycled row from running
            // on.
            holder.gifView.pause();
            holder.gifView.clearAnimation();
        } else {
            holder.share_txt.setVisibility(View.GONE);
            holder.gifView.setVisibility(View.VISIBLE);
            holder.gifView.setGifResource(R.mipmap.rpg);
            // The resource is set on every bind, but play is called only if the view is not
            // already playing.
            if (!holder.gifView.isPlaying())
                holder.gifView.play();
        }
        // Market 3000 and sale 2800 give a diff of 200, shown as "平台已优惠¥200"; a diff of 0 or below
        // hides the label.
        int diff = entry.getMarket_price_int() - entry.getSale_price_int();
        if (diff > 0) {
            holder.txt_youhui.setVisibility(View.VISIBLE);
            holder.txt_youhui.setText("平台已优惠¥" + diff);
        } else {
            holder.txt_youhui.setVisibility(View.GONE);
        }
        // Runs after the classShare branch, so a nonzero koubei flag overrides it and hides both
        // share views.
        if (isKoubei != 0) {
            holder.share_txt.setVisibility(View.GONE);
            holder.gifView.setVisibility(View.GONE);
            holder.gifView.pause();
            holder.gifView.clearAnimation();
        }
    }

    @Override
    public int getItemCount() {
        // Null until setData is first called.
        return classList == null ? 0 : classList.size();
    }

    /**
     * An inner, non-static class, so onClick can reach the adapter's context for the Util.vipLogin
     * check.
     */
    public class ClassViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final TextView name;
        public final TextView tag1;
        public final TextView tag2;
        public final TextView tag3;
        public final TextView pxgz;
        public final TextView ycfs;
        public final TextView pxks;
        public final TextView txt_youhui;
        public final TextView price;
        public final TextView tsfw;
        public final TextView mendian_price;
        public final TextView share_txt;
        public final LinearLayout lay_price;
        public final LinearLayout lay_tags;
        public final LinearLayout lay_main;
        public final TextView btn_baoming;
        public final LinearLayout lay_1;
        public final LinearLayout lay_2;
        public final LinearLayout lay_tsfw;
        public final GifView gifView;

        private OnClassItemClickListener onClassItemClickListener;

        public ClassViewHolder(View itemView, OnClassItemClickListener onClassItemClickListener) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.name);
            tag1 = (TextView) itemView.findViewById(R.id.tag1);
            tag2 = (TextView) itemView.findViewById(R.id.tag2);
            tag3 = (TextView) itemView.findViewById(R.id.tag3);
            pxgz = (TextView) itemView.findViewById(R.id.pxgz);
            ycfs = (TextView) itemView.findViewById(R.id.ycfs);
            pxks = (TextView) itemView.findViewById(R.id.pxks);
            txt_youhui = (TextView) itemView.findViewById(R.id.txt_youhui);
            price = (TextView) itemView.findViewById(R.id.price);
            mendian_price = (TextView) itemView.findViewById(R.id.mendian_price);
            lay_price = (LinearLayout) itemView.findViewById(R.id.lay_price);
            lay_tags = (LinearLayout) itemView.findViewById(R.id.lay_tags);
            lay_main = (LinearLayout) itemView.findViewById(R.id.lay_main);
            lay_1 = (LinearLayout) itemView.findViewById(R.id.lay_1);
            lay_2 = (LinearLayout) itemView.findViewById(R.id.lay_2);
            lay_tsfw = (LinearLayout) itemView.findViewById(R.id.lay_tsfw);
            share_txt = (TextView) itemView.findViewById(R.id.share_txt);
            tsfw = (TextView) itemView.findViewById(R.id.selling_point_txt);
            btn_baoming = (TextView) itemView.findViewById(R.id.btn_baoming);
            gifView = (GifView) itemView.findViewById(R.id.gifView);
            this.onClassItemClickListener = onClassItemClickListener;

            // Seven views route here; name, lay_tags, lay_main and lay_price all count as an item
            // tap.
            name.setOnClickListener(this);
            lay_tags.setOnClickListener(this);
            lay_main.setOnClickListener(this);
            lay_price.setOnClickListener(this);
            share_txt.setOnClickListener(this);
            gifView.setOnClickListener(this);
            btn_baoming.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Each callback gets getLayoutPosition, the position in the current layout; all
            // callbacks are skipped while the listener is null.
            if(v == name || v == lay_tags || v == lay_main || v == lay_price){
                if(onClassItemClickListener != null){
                    onClassItemClickListener.onItemClick(v,getLayoutPosition());
                }
            }else if(v == share_txt || v == gifView){
                if(onClassItemClickListener != null){
                    onClassItemClickListener.onClickShare(v,getLayoutPosition());
                }
            }else if(v == btn_baoming){
                if(onClassItemClickListener != null){
                    // Checked at tap time, so the callback follows the current login state even if
                    // the label was bound earlier.
                    if (Util.vipLogin(context) == 1){
                        onClassItemClickListener.onItemClick(v,getLayoutPosition());
                    }else{
                        onClassItemClickListener.onClickBaoming(v,getLayoutPosition());
                    }
                }
            }
        }
    }

    public interface OnClassItemClickListener {
        void onItemClick(View v, int position);

        void onClickBaoming(View v, int position);

        void onClickShare(View v, int position);
    }
}
