/*
 * Binds the user's own comments to RecyclerView rows: school name, time, text and three rating
 * bars made non-touchable and filled from the entry's three scores. The adapter keeps the caller's
 * LinkedList reference instead of copying it, so changes made through getListDatas or the original
 * reference appear once the caller notifies the adapter.
 */
package com.solvero.exejia.adapter;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvero.exejia.R;
import com.solvero.exejia.model.MyCommentModel;
import com.solvero.exejia.widget.ClcwRatingBar;

import java.util.LinkedList;

public class MyCommentAdapter extends RecyclerView.Adapter<MyCommentAdapter.CommentViewHolder> {

    private FragmentActivity mActivity;
    private LinkedList<MyCommentModel.DataBean> mListDatas;

    public MyCommentAdapter(FragmentActivity activity, LinkedList<MyCommentModel.DataBean> listDatas) {
        mActivity = activity;
        mListDatas = listDatas;
    }

    @Override
    public CommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating without a parent means the root's layout_ size attributes from the XML are not
        // applied to the row.
        View view = View.inflate(mActivity, R.layout.item_my_comment, null);
        return new CommentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CommentViewHolder holder, int position) {
        // LinkedList.get walks the list, so each bind costs time in proportion to the position.
        MyCommentModel.DataBean dataBean = mListDatas.get(position);
        // A null entry skips binding and leaves the recycled holder showing whatever it last
        // bound.
        if(dataBean != null){
            holder.mSchool.setText(dataBean.getSchool_name());
            holder.mTime.setText(dataBean.getTime());
            holder.mComment.setText(dataBean.getContent());
            holder.mChangDiSheShi.setTouchable(false);
            holder.mChangDiSheShi.setNumStars(dataBean.getCdss());
            holder.mJiaoLianJiaoXu.setTouchable(false);
            holder.mJiaoLianJiaoXu.setNumStars(dataBean.getJljx());
            holder.mLianCheTiYan.setTouchable(false);
            holder.mLianCheTiYan.setNumStars(dataBean.getLcty());
        }
    }

    @Override
    public int getItemCount() {
        // The list passed to the constructor must not be null, as its size is read without a
        // check.
        return mListDatas.size();
    }

    public LinkedList<MyCommentModel.DataBean> getListDatas(){
        return mListDatas;
    }

    static class CommentViewHolder extends RecyclerView.ViewHolder {

        TextView mSchool;
        TextView mTime;
        ClcwRatingBar mChangDiSheShi;
        ClcwRatingBar mJiaoLianJiaoXu;
        ClcwRatingBar mLianCheTiYan;
        TextView mComment;

        public CommentViewHolder(View itemView) {
            super(itemView);
            mSchool = (TextView) itemView.findViewById(R.id.tv_school);
            mTime = (TextView) itemView.findViewById(R.id.tv_time);
            mChangDiSheShi = (ClcwRatingBar) itemView.findViewById(R.id.crb_chang_di);
            mJiaoLianJiaoXu = (ClcwRatingBar) itemView.findViewById(R.id.crb_jiao_lian);
            mLianCheTiYan = (ClcwRatingBar) itemView.findViewById(R.id.crb_lian_che);
            mComment = (TextView) itemView.findViewById(R.id.tv_comment);
        }
    }
}
