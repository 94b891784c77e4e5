/*
 * Shows share-view records in a RecyclerView: avatar, name, visit count, school, class and time.
 * setData replaces or appends records, and getByPosition gives bounds-checked access for click
 * handlers. The click listener is handed to each ViewHolder when it is created and fires only from
 * the btn_record button, reporting the row's layout position. Set the listener before rows are
 * created, because a holder keeps the listener it was built with.
 */
package com.solvero.exejia.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvero.exejia.R;
import com.solvero.exejia.model.ShareLiulanModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class MyShareAdapter extends RecyclerView.Adapter<MyShareAdapter.ViewHolder> {
    private DisplayImageOptions options;

    private Context context;
    private List<ShareLiulanModel.DataBean> shareList = new ArrayList<>();

    public MyShareAdapter(Context context) {
        this.context = context;
        // Uses img_default for loading, empty URI and failure, caches in memory and on disk, and
        // rounds corners with radius 80.
        options = new DisplayImageOptions.Builder()//头像
                .showImageOnLoading(R.drawable.img_default)      //设置图片在下载期间显示的图片
                .showImageForEmptyUri(R.drawable.img_default)  //设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.img_default)       //设置图片加载/解码过程中错误时候显示的图片
                .cacheInMemory(true)                        //设置下载的图片是否缓存在内存中
                .cacheOnDisk(true)                          //设置下载的图片是否缓存在SD卡中
                .displayer(new RoundedBitmapDisplayer(80))            //设置成圆角图片
                .build();
    }


    /**
     * Read in onCreateViewHolder and copied into each new holder.
     */
    private OnItemClickListener onItemClickListener;//点击事件监听器

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Returns null for any index outside 0 to size-1; for example, -1 or size both give null.
     */
    public ShareLiulanModel.DataBean getByPosition(int postion){
        return postion<0||postion>=shareList.size()?null:shareList.get(postion);
    }

    /**
     * A refresh clears first. A null or empty datas adds nothing but still notifies, so refreshing
     * with no data empties the list.
     */
    public void setData(boolean isRefresh, List<ShareLiulanModel.DataBean> datas) {
        if (isRefresh)
            shareList.clear();
        if (datas != null && datas.size() > 0)
            shareList.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public MyShareAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_myshare_item, parent, false);
        return new ViewHolder(view, onItemClickListener);
    }

    @Override
    public void onBindViewHolder(MyShareAdapter.ViewHolder holder, int position) {
        ShareLiulanModel.DataBean dto = shareList.get(position);
        // An empty or null URL sets the placeholder directly instead of going through the loader.
        if (TextUtils.isEmpty(dto.getBm_student_image())) {
            holder.headImg.setImageResource(R.drawable.img_default);
        } else {
            ImageLoader.getInstance().displayImage(dto.getBm_student_image(), holder.headImg, options);
        }
        holder.name.setText(dto.getBmStudent_name());
        // A null count shows "-". Otherwise the value is shown through intValue(), so any
        // fractional part is dropped.
        holder.num.setText(dto.getVisit_num()==null?"-":"" + dto.getVisit_num().intValue());
        holder.school_name.setText(dto.getSchool_name());
        holder.class_name.setText(dto.getClass_name());
        holder.time.setText(dto.getLiulanTime());
    }

    @Override
    public int getItemCount() {
        // Guards against a null list even though shareList is initialised at declaration.
        return shareList == null ? 0 : shareList.size();
    }

    /**
     * Keeps its own reference to the listener it was constructed with, independent of later
     * setOnItemClickListener calls.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView headImg;
        TextView name;
        TextView num;
        TextView time;
        TextView school_name;
        TextView class_name;
        TextView btn_record;
        private OnItemClickListener onItemClickListener;

        // 外部调用构造函数，传入一个OnItemClickListener对象，在点击事件出发时候处理，全局监听
        public ViewHolder(View itemView, OnItemClickListener onItemClickListener) {
            super(itemView);
            // 赋值
            this.onItemClickListener = onItemClickListener;

            headImg = (ImageView) itemView.findViewById(R.id.headImg);
            name = (TextView) itemView.findViewById(R.id.name);
            num = (TextView) itemView.findViewById(R.id.num);
            time = (TextView) itemView.findViewById(R.id.time);
            school_name = (TextView) itemView.findViewById(R.id.school_name);
            class_name = (TextView) itemView.findViewById(R.id.class_name);
            // Only btn_record gets the click handler, so taps elsewhere on the row report nothing.
            // onClick passes getLayoutPosition(), which getByPosition turns back into a record.
            btn_record = (TextView) itemView.findViewById(R.id.btn_record);
            //item里面的控件设置监听
            btn_record.setOnClickListener(this);
        }

        // 给Item视图设置监听
        @Override
        public void onClick(View v) {
            // 若RecyclerView的点击监听不为空
            if (null != this.onItemClickListener) {
                // getLayoutPosition()得到当前Item的位置
                this.onItemClickListener.onItemClick(v, getLayoutPosition());
            }
        }

    }

    // 定义接口。给外部调用
    public interface OnItemClickListener {
        /**
         * position is the layout position, which can briefly differ from the adapter position
         * while updates are pending.
         */
        void onItemClick(View v, final int position);
    }

}
