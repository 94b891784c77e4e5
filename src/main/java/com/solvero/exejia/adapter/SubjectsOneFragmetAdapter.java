/*
 * Feeds DiscoverListTypeModel.DataBean articles to a list view. Each row shows an image, a title,
 * a like count, a read count and a heart; the heart's drawable id is also stored as its tag.
 * Tapping the row records a read through setOrdArticle, raises the item's hits locally and opens
 * WebViewActivity at the article's html address. Tapping the like area calls setArticle, which
 * reads the current state from the heart tag and the count text and sends a like or an unlike.
 * Both count views carry the bound DataBean as their tag, and the asynchronous callbacks compare
 * it by identity to tell whether the row has since been recycled.
 */
package com.solvero.exejia.adapter;

import android.app.Activity;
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

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class SubjectsOneFragmetAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    /**
     * Backing list for all list methods; it is changed only by addGroup and clearGroup.
     */
    private List<DiscoverListTypeModel.DataBean> mDiscoverListType;
    private DisplayImageOptions options;

    public SubjectsOneFragmetAdapter(Context context) {
        this.context = context;
        this.mDiscoverListType = new ArrayList<>();
        inflater = LayoutInflater.from(context);
        // The default_item drawable stands in while loading, for an empty URI and on failure.
        // Images are cached and drawn with a corner radius of 15.
        options = new DisplayImageOptions
                .Builder()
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
        //列表项视图
        CouponsViewHolder viewholder = null;
        // The holder's views are looked up once per inflated row. A recycled row reuses them, and
        // every bind below overwrites their content.
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.subjects_one_fragmet_adapter_item, null);
            viewholder = new CouponsViewHolder();
            viewholder.discover_lay = (RelativeLayout) convertView.findViewById(R.id.discover_lay);
            viewholder.discover_list_img = (ImageView) convertView.findViewById(R.id.discover_list_img);
            viewholder.discover_list_praise_txt = (TextView) convertView.findViewById(R.id.discover_list_praise_txt);
            viewholder.source_txt = (TextView) convertView.findViewById(R.id.source_txt);
            viewholder.discover_list_read_lin = (LinearLayout) convertView.findViewById(R.id.discover_list_read_lin);
            viewholder.discover_list_read_img = (ImageView) convertView.findViewById(R.id.discover_list_read_img);
            viewholder.discover_list_coll_txtnum = (TextView) convertView.findViewById(R.id.discover_list_coll_txtnum);
            viewholder.discover_list_read_txtnum = (TextView) convertView.findViewById(R.id.discover_list_read_txtnum);
            convertView.setTag(viewholder);
        } else {
            viewholder = (CouponsViewHolder) convertView.getTag();

        }

        // The listener keeps the item object itself, not its position, along with the read count
        // view it updates later.
        viewholder.discover_lay.setOnClickListener(new OnClassClickListener(mDiscoverListType.get(position), viewholder.discover_list_read_txtnum));


        String url = mDiscoverListType.get(position).getImage();

        //图片
        ImageLoader.getInstance().displayImage(url, viewholder.discover_list_img, options);
        viewholder.discover_list_praise_txt.setText(mDiscoverListType.get(position).getTitle());
        //点赞数量
        viewholder.discover_list_coll_txtnum.setText("" + mDiscoverListType.get(position).getLove_counts());
        mDiscoverListType.get(position).getLove_counts();

        //浏览数量
        viewholder.discover_list_read_txtnum.setText(mDiscoverListType.get(position).getHits() + "");
        // Both count views are tagged with the bound bean. setArticle and showReadCount can then
        // check, by reference, that the view still shows the item a request was sent for.
        viewholder.discover_list_read_txtnum.setTag(mDiscoverListType.get(position));
        viewholder.discover_list_coll_txtnum.setTag(mDiscoverListType.get(position));
        //喜欢心心
        if (mDiscoverListType.get(position).getIs_love() != null) {
            if (mDiscoverListType.get(position).getIs_love()) {
                viewholder.discover_list_read_img.setBackgroundResource(R.drawable.zaned);
                viewholder.discover_list_read_img.setTag(R.drawable.zaned);
            } else {
                viewholder.discover_list_read_img.setBackgroundResource(R.drawable.zanw);
                viewholder.discover_list_read_img.setTag(R.drawable.zanw);
            }
        } else {
            viewholder.discover_list_read_img.setBackgroundResource(R.drawable.zanw);
            viewholder.discover_list_read_img.setTag(R.drawable.zanw);
        }

        // The listener receives the position plus the heart and like count views captured at this
        // bind.
        viewholder.discover_list_read_lin.setOnClickListener(new OnreadimgClickListener(position, viewholder.discover_list_read_img, viewholder.discover_list_coll_txtnum));

        return convertView;
    }

    /**
     * 列表项视图持有类
     */
    private class CouponsViewHolder {
        //整体布局
        RelativeLayout discover_lay;
        //图片
        ImageView discover_list_img;
        //标题
        TextView discover_list_praise_txt;
        //消息来源
        TextView source_txt;
        //点赞按钮
        LinearLayout discover_list_read_lin;
        //喜欢
        ImageView discover_list_read_img;
        //点赞数量
        TextView discover_list_coll_txtnum;
        //浏览数量
        TextView discover_list_read_txtnum;
    }

    //刷新适配器方法
    public void addGroup(List<DiscoverListTypeModel.DataBean> entity, boolean refresh) {
        if (refresh) {
            clearGroup();
        }
        mDiscoverListType.addAll(entity);
        notifyDataSetChanged();
    }

    //清空数据方法
    public void clearGroup() {
        mDiscoverListType.clear();
        notifyDataSetChanged();
    }

    /**
     * Toggles the like state. The heart tag picks the request type: zaned sends 2 (unlike) and
     * zanw sends 1 (like). likeCount is parsed from the shown text and throws
     * NumberFormatException if that text is not an integer. With no signed-in student, the login
     * screen opens and nothing is sent; with no network, only a toast is shown.
     */
    public void setArticle(final int positio, final ImageView zanImg, final TextView discover_list_coll_txtnum) {
        final int likeCount = Integer.parseInt(discover_list_coll_txtnum.getText().toString().trim());
        final int type;
        // getView sets this tag in every branch, so for rows it binds the tag holds one of the two
        // drawable ids.
        if ((Integer) zanImg.getTag() == R.drawable.zaned) {
            type = 2;
        } else if ((Integer) zanImg.getTag() == R.drawable.zanw) {
            type = 1;
        } else {
            type = 0;
        }
        // The bean and the count view's bound tag are captured now, so the response updates the
        // item that was tapped even if the row has been recycled by then.
        final DiscoverListTypeModel.DataBean bean = mDiscoverListType.get(positio);
        final Object bound = discover_list_coll_txtnum.getTag();
        if (MyApplication.student != null) {
            if (Util.CheckNetwork(context)) {
                com.solvero.exejia.api.Retrofit.getApiService().setArticle(MyApplication.student.getStudent_id(), mDiscoverListType.get(positio).getId(), type).enqueue(new Callback<BaseModel>() {
                    @Override
                    public void onResponse(Response<BaseModel> response, Retrofit retrofit) {
                        // The UI and model change only on HTTP 200 with status 0; any other status
                        // shows nothing. Updates go to the item taken when the request was sent,
                        // and to the captured views only while they still show that item.
                        if (response.code() == 200) {
                            if (response.body().getStatus() == 0) {
                                // If the view has been rebound to another item, its tag is a
                                // different bean. In that case only the captured model changes and
                                // the visible row is left alone.
                                boolean shown = discover_list_coll_txtnum.getTag() == bound;
                                if (type == 1) {
                                    bean.setIs_love(true);
                                    // For example, with 7 shown, a successful like sets the bean
                                    // to 8 and the text to "8".
                                    bean.setLove_counts(likeCount + 1);

                                    Toast.makeText(context, "点赞成功 ...", Toast.LENGTH_LONG).show();
                                    if (shown) {
                                        zanImg.setBackgroundResource(R.drawable.zaned);
                                        discover_list_coll_txtnum.setText("" + (likeCount + 1));
                                        zanImg.setTag(R.drawable.zaned);
                                    }
                                } else if (type == 2) {
                                    Toast.makeText(context, "已取消点赞 ...", Toast.LENGTH_LONG).show();
                                    // Math.max keeps the count from going negative: with 0 shown,
                                    // an unlike leaves both the model and the text at 0.
                                    bean.setLove_counts(Math.max(likeCount - 1, 0));
                                    bean.setIs_love(false);
                                    if (shown) {
                                        if (likeCount > 0) {
                                            discover_list_coll_txtnum.setText("" + (likeCount - 1));
                                        } else {
                                            discover_list_coll_txtnum.setText("" + 0);
                                        }
                                        zanImg.setBackgroundResource(R.drawable.zanw);
                                        zanImg.setTag(R.drawable.zanw);
                                    }

                                }
                            }

                        } else {
                            // A non-200 reply shows the HTTP status message in a toast.
                            Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        Toast.makeText(context, throwable.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
            } else {
                Toast.makeText(context, "网络请求失败", Toast.LENGTH_SHORT).show();
            }


        } else {
            // Not signed in: opens ChooseLoginActivity without sending anything.
            context.startActivity(new Intent(context, ChooseLoginActivity.class));


        }
    }

    /**
     * Records a read of an article. Here articleId is the article id, and 3 is the action code
     * passed to the API. Signed-in users send their student id; otherwise setNoArticle is called.
     * On success the read count text goes up by one, e.g. "41" becomes "42".
     */
    public void setOrdArticle(int articleId, final TextView discover_list_read_txtnum) {
        // The bound bean is captured before the request so that showReadCount can later check
        // whether the view still shows it.
        final Object bound = discover_list_read_txtnum.getTag();
        if (MyApplication.student != null) {
            if (Util.CheckNetwork(context)) {
                com.solvero.exejia.api.Retrofit.getApiService().setArticle(MyApplication.student.getStudent_id(), articleId, 3).enqueue(new Callback<BaseModel>() {
                    @Override
                    public void onResponse(Response<BaseModel> response, Retrofit retrofit) {
                        if (response.code() == 200) {
                            if (response.body().getStatus() == 0) {
                                showReadCount(discover_list_read_txtnum, bound);


                            }

                        } else {
                            Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        Toast.makeText(context, throwable.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
            } else {
                Toast.makeText(context, "网络请求失败", Toast.LENGTH_SHORT).show();
            }

        } else {
            // The anonymous path calls setNoArticle with only the article id and action 3; no
            // student id is sent.
            if (Util.CheckNetwork(context)) {

                com.solvero.exejia.api.Retrofit.getApiService().setNoArticle(articleId, 3).enqueue(new Callback<BaseModel>() {
                    @Override
                    public void onResponse(Response<BaseModel> response, Retrofit retrofit) {
                        if (response.code() == 200) {
                            if (response.body().getStatus() == 0) {
                                showReadCount(discover_list_read_txtnum, bound);
                            }
                        } else {
                            Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        Toast.makeText(context, throwable.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
            } else {
                Toast.makeText(context, "网络请求失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Writes the bean's hits, not the old text plus one. OnClassClickListener has already raised
     * hits before any response arrives, so "41" on screen becomes hits 42, and 42 is shown. The
     * text is left unchanged if the view now shows another item.
     */
    private void showReadCount(TextView txt, Object bound) {
        if (txt.getTag() == bound) {
            txt.setText(((DiscoverListTypeModel.DataBean) bound).getHits() + "");
        }
    }

    /**
     * Carries the position and the heart and like count views captured when the row was bound.
     */
    class OnreadimgClickListener implements View.OnClickListener {
        int positio;
        ImageView discover_list_read_img;
        TextView discover_list_coll_txtnum;

        public OnreadimgClickListener(int positio, ImageView discover_list_read_img, TextView discover_list_coll_txtnum) {
            this.positio = positio;
            this.discover_list_coll_txtnum = discover_list_coll_txtnum;
            this.discover_list_read_img = discover_list_read_img;
        }

        @Override
        public void onClick(View v) {
            setArticle(positio, discover_list_read_img, discover_list_coll_txtnum);
        }
    }

    /**
     * Carries the article object bound to the row, so a click acts on that item even after the
     * list changes.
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
            // The request is asynchronous, so the next line raises hits before any response
            // arrives, and showReadCount then displays that raised value.
            setOrdArticle(article.getId(), discover_list_read_txtnum);
            // Parses the shown read count and adds one, for example "41" becomes 42. This throws
            // NumberFormatException if the text is not an integer.
            article.setHits(Integer.parseInt(discover_list_read_txtnum.getText().toString().trim()) + 1);
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("url", article.getHtml_address());
            // The cast below needs the adapter's context to be an Activity, although the
            // constructor accepts any Context; otherwise it throws ClassCastException.
            context.startActivity(intent);
            ((Activity) context).overridePendingTransition(R.anim.base_slide_right_in,
                    R.anim.base_slide_remain);
        }
    }


}
