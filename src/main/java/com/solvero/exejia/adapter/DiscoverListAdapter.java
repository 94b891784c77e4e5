/*
 * Shows a list of articles and sends like, unlike and read actions for them to the server. getView
 * inflates a fresh row each time and attaches two listeners. The like area calls setArticle, which
 * sends action 1 or 2, then updates the bean, icon and count when the reply succeeds. The row
 * itself calls setOrdArticle, which sends action 3 and bumps the read count, then opens the
 * article's html_address in WebViewActivity. Shared state is the bean list, classid (set by the
 * last addGroup) and the drawable id stored as a tag on each like icon. getView writes that tag
 * and setArticle reads it to choose between like and unlike.
 */
package com.solvero.exejia.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvero.exejia.R;
import com.solvero.exejia.activity.ChooseLoginActivity;
import com.solvero.exejia.activity.WebViewActivity;
import com.solvero.exejia.application.MyApplication;
import com.solvero.exejia.model.BaseModel;
import com.solvero.exejia.model.DiscoverListTypeModel;
import com.solvero.exejia.util.Util;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

import retrofit.Response;
import retrofit.Retrofit;

public class DiscoverListAdapter extends BaseAdapter {

    private Context context;
    /**
     * Set by the most recent addGroup and applied to every row. When it is 0 each row shows its
     * class name.
     */
    private int classid;
    private DisplayImageOptions options;
    private ArrayList<DiscoverListTypeModel.DataBean> mDiscoverListType;

    class CouponsViewHolder {
        RelativeLayout discover_txt_lay, discover_lay;
        LinearLayout discover_list_read_lin;
        ImageView discover_list_img, discover_list_read_img, discover_recommend;
        TextView discover_list_praise_txt, discover_list_read_txtnum, discover_consult, discover_list_coll_txtnum, discover_top;

    }

    public DiscoverListAdapter(Context context) {
        this.context = context;
        mDiscoverListType = new ArrayList<DiscoverListTypeModel.DataBean>();

        // default_item is shown while loading, for an empty URI and on failure. Images are cached
        // in memory and on disc and drawn with corners rounded by 15.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_item)
                .showImageForEmptyUri(R.drawable.default_item)
                .showImageOnFail(R.drawable.default_item)
                .cacheInMemory()
                .cacheOnDisc()
                .displayer(new RoundedBitmapDisplayer(15))
                .build();
    }

    @Override
    public int getCount() {
        return mDiscoverListType.size();
    }

    @Override
    public Object getItem(int position) {
        return mDiscoverListType.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // convertView is never reused. Each call inflates a new row and repeats every lookup, so
        // no state from an earlier item can carry over.
        View rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.discover_list_item, null);
        CouponsViewHolder couponsViewHolder = new CouponsViewHolder();
        couponsViewHolder.discover_lay = (RelativeLayout) rowView.findViewById(R.id.discover_lay);
        couponsViewHolder.discover_txt_lay = (RelativeLayout) rowView.findViewById(R.id.discover_txt_lay);
        couponsViewHolder.discover_recommend = (ImageView) rowView.findViewById(R.id.discover_recommend);

        couponsViewHolder.discover_list_read_lin = (LinearLayout) rowView.findViewById(R.id.discover_list_read_lin);
        couponsViewHolder.discover_consult = (TextView) rowView.findViewById(R.id.discover_consult);
        couponsViewHolder.discover_list_read_txtnum = (TextView) rowView.findViewById(R.id.discover_list_read_txtnum);
        couponsViewHolder.discover_list_coll_txtnum = (TextView) rowView.findViewById(R.id.discover_list_coll_txtnum);
        couponsViewHolder.discover_list_img = (ImageView) rowView.findViewById(R.id.discover_list_img);
        couponsViewHolder.discover_list_read_img = (ImageView) rowView.findViewById(R.id.discover_list_read_img);
        couponsViewHolder.discover_list_praise_txt = (TextView) rowView.findViewById(R.id.discover_list_praise_txt);
        couponsViewHolder.discover_top = (TextView) rowView.findViewById(R.id.discover_top);

        // The row listener receives the bean and the read-count TextView, so a click can update
        // both.
        couponsViewHolder.discover_lay.setOnClickListener(new OnClassClickListener(mDiscoverListType.get(position), couponsViewHolder.discover_list_read_txtnum));


        // 文字区域的最小高度取整个条目测量出的高度
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        // UNSPECIFIED in both directions lets the row report its natural size, free of any parent
        // limit. That size is the height copied below.
        couponsViewHolder.discover_lay.measure(w, h);
        int height = couponsViewHolder.discover_lay.getMeasuredHeight();
        couponsViewHolder.discover_txt_lay.setMinimumHeight(height);

        String imgUrl = mDiscoverListType.get(position).getImage();
        ImageLoader.getInstance().displayImage(imgUrl, couponsViewHolder.discover_list_img, options);
        couponsViewHolder.discover_list_praise_txt.setText(mDiscoverListType.get(position).getTitle());

        // Only the value 1 shows the recommend badge; any other value hides it.
        if (mDiscoverListType.get(position).getIs_recommend() == 1) {
            couponsViewHolder.discover_recommend.setVisibility(View.VISIBLE);

        } else {
            couponsViewHolder.discover_recommend.setVisibility(View.GONE);
        }

        // INVISIBLE, unlike GONE, still reserves the label's space, so rows keep the same layout
        // whichever classid is active.
        if (classid == 0) {
            couponsViewHolder.discover_consult.setVisibility(View.VISIBLE);
            couponsViewHolder.discover_consult.setText(mDiscoverListType.get(position).getClass_name());
        } else {
            couponsViewHolder.discover_consult.setVisibility(View.INVISIBLE);
        }
        // Concatenating with "" passes a String. A bare int would be taken by setText as a
        // resource id.
        couponsViewHolder.discover_list_coll_txtnum.setText(mDiscoverListType.get(position).getLove_counts() + "");
        couponsViewHolder.discover_list_read_txtnum.setText(mDiscoverListType.get(position).getHits() + "");

        // Only the value 1 shows the top marker.
        if (mDiscoverListType.get(position).getIs_new_top() == 1) {
            couponsViewHolder.discover_top.setVisibility(View.VISIBLE);

        } else {
            couponsViewHolder.discover_top.setVisibility(View.GONE);

        }

        // is_love is a Boolean that can be null; null is treated as not liked. Each branch stores
        // the chosen drawable id as the tag, and setArticle reads that tag to decide between like
        // and unlike.
        if (mDiscoverListType.get(position).getIs_love() != null) {
            if (mDiscoverListType.get(position).getIs_love()) {
                couponsViewHolder.discover_list_read_img.setBackgroundResource(R.drawable.faxian_16);
                couponsViewHolder.discover_list_read_img.setTag(R.drawable.faxian_16);
            } else {
                couponsViewHolder.discover_list_read_img.setBackgroundResource(R.drawable.faxian_19);
                couponsViewHolder.discover_list_read_img.setTag(R.drawable.faxian_19);
            }
        } else {
            couponsViewHolder.discover_list_read_img.setBackgroundResource(R.drawable.faxian_19);
            couponsViewHolder.discover_list_read_img.setTag(R.drawable.faxian_19);
        }


        // The listener captures the position and the icon and count views of this row, so
        // setArticle changes the views that were tapped.
        couponsViewHolder.discover_list_read_lin.setOnClickListener(new OnreadimgClickListener(position, couponsViewHolder.discover_list_read_img, couponsViewHolder.discover_list_coll_txtnum));

        return rowView;
    }

    /**
     * classid is replaced even when appending, so it affects rows that were already loaded.
     */
    public void addGroup(List<DiscoverListTypeModel.DataBean> entity, boolean isClear, int classid) {

        if (isClear) {
            clearGroup();
        }

        this.classid = classid;
        mDiscoverListType.addAll(entity);
        notifyDataSetChanged();
    }

    public void clearGroup() {
        mDiscoverListType.clear();
        notifyDataSetChanged();
    }


    //发现列表的文章的点赞
    public void setArticle(final int position, final ImageView discover_list_read_img, final TextView discover_list_coll_txtnum) {

        // The count comes from the displayed text, not the bean. Text that is not a number makes
        // parseInt throw a NumberFormatException.
        int likeCount = Integer.parseInt(discover_list_coll_txtnum.getText().toString().trim());

        int action = 0;
        // A faxian_16 tag means the item is already liked, so action = 2 sends an unlike; faxian_19
        // gives action = 1, a like. getView always sets one of the two tags.
        if ((int) discover_list_read_img.getTag() == R.drawable.faxian_16) {
            //取消点赞
            action = 2;
        } else if ((int) discover_list_read_img.getTag() == R.drawable.faxian_19) {
            //点赞
            action = 1;
        }


        // With no logged-in student, the login screen opens and nothing is sent.
        if (MyApplication.student == null) {
            context.startActivity(new Intent(context, ChooseLoginActivity.class));
            return;
        }

        // The request is sent only when Util.CheckNetwork is true; otherwise a toast appears and
        // the method returns.
        if (Util.CheckNetwork(context)) {

        } else {
            Toast.makeText(context, "网络请求失败", Toast.LENGTH_SHORT).show();
                    return;
        }

        // These final copies are what the anonymous callback reads. They hold the state at the
        // moment of the click, not when the reply arrives.
        final int finalLikeCount = likeCount;
        final int finalAction = action;
        final DiscoverListTypeModel.DataBean finalBean = mDiscoverListType.get(position);
        // Sends the student id, the article id and the chosen action (1 like, 2 unlike).
        com.solvero.exejia.api.Retrofit.getApiService().setArticle(MyApplication.student.getStudent_id(), mDiscoverListType.get(position).getId(), action)
                .enqueue(new retrofit.Callback<BaseModel>() {
                    @Override
                    public void onResponse(Response<BaseModel> response, Retrofit retrofit) {
                        // Views and bean change only for HTTP 200 with status 0. A non-zero status
                        // does nothing, and any other HTTP code shows the response message.
                        if (response.code() == 200) {
                            if (response.body().getStatus() == 0) {
                                // The bean is updated as well as the views, because getView
                                // rebuilds every row from the bean. For example, a count of 7
                                // becomes 8 in both places and the icon switches to faxian_16.
                                if (finalAction == 1) {
                                    finalBean.setIs_love(true);
                                    finalBean.setLove_counts(finalLikeCount + 1);
                                    Toast.makeText(context, "点赞成功 ...", Toast.LENGTH_LONG).show();
                                    discover_list_read_img.setBackgroundResource(R.drawable.faxian_16);
                                    discover_list_coll_txtnum.setText((finalLikeCount + 1) + "");
                                    discover_list_read_img.setTag(R.drawable.faxian_16);
                                } else if (finalAction == 2) {
                                    Toast.makeText(context, "已取消点赞 ...", Toast.LENGTH_LONG).show();
                                    // The count never goes below zero: 5 becomes 4, and 0 stays 0
                                    // in both the bean and the text.
                                    finalBean.setLove_counts(Math.max(finalLikeCount - 1, 0));
                                    if (finalLikeCount > 0) {
                                        discover_list_coll_txtnum.setText((finalLikeCount - 1) + "");
                                    } else {
                                        discover_list_coll_txtnum.setText("0");
                                    }
                                    finalBean.setIs_love(false);
                                    discover_list_read_img.setBackgroundResource(R.drawable.faxian_19);
                                    discover_list_read_img.setTag(R.drawable.faxian_19);
                                }
                            }
                        } else {
                            // For a non-200 reply the icon, count and bean are left as they were.
                            Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                            return;
                        }

                    }

                    @Override
                    public void onFailure(Throwable t) {
                        // On a transport failure only the throwable's message is shown; nothing
                        // else changes.
                        Toast.makeText(context, t.getMessage(), Toast.LENGTH_SHORT).show();
                        return;
                    }
                });


    }

    //发现列表的文章的阅读数
    public void setOrdArticle(int id, final TextView discover_list_read_txtnum) {
        // A logged-out user sends action 3 through setNoArticle with just the article id. A
        // logged-in user sends it through setArticle with the student id. Both branches check the
        // network first and return early when it is off.
        if (MyApplication.student == null) {
            if (Util.CheckNetwork(context)) {

            } else {
                Toast.makeText(context, "网络请求失败", Toast.LENGTH_SHORT).show();
                        return;
            }
            com.solvero.exejia.api.Retrofit.getApiService().setNoArticle(id, 3)
                    .enqueue(new retrofit.Callback<BaseModel>() {
                        @Override
                        public void onResponse(Response<BaseModel> response, Retrofit retrofit) {
                            if (response.code() == 200) {
                                if (response.body().getStatus() == 0) {
                                    // The count is read again from the text when the reply
                                    // arrives, then increased by one. For example, "10" becomes
                                    // "11".
                                    discover_list_read_txtnum.setText((Integer.parseInt(discover_list_read_txtnum.getText().toString()) + 1) + "");

                                }
                            } else {
                                Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(Throwable t) {
                            Toast.makeText(context, t.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });

        } else {


            if (Util.CheckNetwork(context)) {

            } else {
                Toast.makeText(context, "网络请求失败", Toast.LENGTH_SHORT).show();
                        return;
            }
            com.solvero.exejia.api.Retrofit.getApiService().setArticle(MyApplication.student.getStudent_id(), id, 3)
                    .enqueue(new retrofit.Callback<BaseModel>() {
                        @Override
                        public void onResponse(Response<BaseModel> response, Retrofit retrofit) {
                            if (response.code() == 200) {
                                if (response.body().getStatus() == 0) {
                                    // Same increment as the logged-out branch: the current text
                                    // plus one.
                                    discover_list_read_txtnum.setText((Integer.parseInt(discover_list_read_txtnum.getText().toString()) + 1) + "");


                                }
                            } else {
                                Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(Throwable t) {
                            Toast.makeText(context, t.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });


        }

    }

    /**
     * Holds the row position under the name positio, plus the row's icon and count views, which it
     * hands to setArticle on each tap.
     */
    class OnreadimgClickListener implements View.OnClickListener {
        ImageView discover_list_read_img;
        TextView discover_list_coll_txtnum;
        int positio;

        public OnreadimgClickListener(int position, ImageView discover_list_read_img, TextView discover_list_coll_txtnum) {
            positio = position;
            this.discover_list_coll_txtnum = discover_list_coll_txtnum;
            this.discover_list_read_img = discover_list_read_img;
        }

        @Override
        public void onClick(View v) {

            setArticle(positio, discover_list_read_img, discover_list_coll_txtnum);
        }

    }

    /**
     * Holds the row's bean and its read-count view, so a tap can record the read and open the
     * article.
     */
    class OnClassClickListener implements View.OnClickListener {

        DiscoverListTypeModel.DataBean article;
        TextView discover_list_read_txtnum;

        public OnClassClickListener(DiscoverListTypeModel.DataBean article, TextView discover_list_read_txtnum) {
            this.article = article;
            this.discover_list_read_txtnum = discover_list_read_txtnum;
        }

        @Override
        public void onClick(View v) {

            // The request runs asynchronously, and this returns before the reply. When the network
            // check fails it returns early, yet the lines below still run.
            setOrdArticle(article.getId(), discover_list_read_txtnum);

            // The bean's hits are set at once from the displayed count. For example, with "10"
            // shown, hits becomes 11 while the text changes to "11" only after a successful reply.
            article.setHits(Integer.parseInt(discover_list_read_txtnum.getText().toString()) + 1);

            Intent intent = new Intent(context, WebViewActivity.class);
            // The article's html_address is passed under the key "url".
            intent.putExtra("url", article.getHtml_address());
            context.startActivity(intent);
        }

    }
}
