/*
 * Lists comments in a ListView with a holder-based row. getView inflates or reuses a row and hands
 * it to onBindViewHolder. That method fills the avatar, a masked phone number, stars, content and
 * time, plus an optional grid of attached images and an optional nested RecyclerView of replies
 * built by PingjiaAnswerAdapter. add sets schoolName and type for every row, so it must run before
 * rows bind with them. Like taps go to OnClassClickListener, which calls the comment-agree API
 * and, on success, updates both the CommentBean and the tapped TextView.
 */
package com.solvero.exejia.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvero.exejia.R;
import com.solvero.exejia.activity.ChooseLoginActivity;
import com.solvero.exejia.application.MyApplication;
import com.solvero.exejia.model.BaseModel;
import com.solvero.exejia.model.DrivingdetailsModel;
import com.solvero.exejia.util.Util;
import com.solvero.exejia.view.MyGridView;
import com.solvero.exejia.widget.StarLinearLayout;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * 作用： 评价列表适配器
 */

public class PingjiaAdapter extends BaseAdapter {
    private List<DrivingdetailsModel.DataBean.CommentBean> lst;
    private LayoutInflater inflater;
    private DisplayImageOptions options;
    /**
     * drawableLeftZan marks a comment the student has liked (is_agree 0); drawableLeftNotZan marks
     * any other state, null included.
     */
    private Drawable drawableLeftNotZan,drawableLeftZan;
    /**
     * Set by add and passed into each reply adapter as the name shown for school replies.
     */
    private String schoolName;
    /**
     * Set by add; 0 hides the coach and lesson rows for every comment, and any other value shows
     * them.
     */
    private int type;
    private Context context;


    public PingjiaAdapter(Context context){
        lst = new ArrayList<>();
        this.context=context;
        this.inflater =  LayoutInflater.from(context);;
        // RoundedBitmapDisplayer(360) rounds the avatar's corners with a 360-pixel radius, and
        // every fallback state uses the same default avatar.
        options = new DisplayImageOptions.Builder()
                // 设置图片下载期间显示的图片
                .showImageOnLoading(R.mipmap.pingjia_default)
                // 设置图片Uri为空或是错误的时候显示的图片
                .showImageForEmptyUri(R.mipmap.pingjia_default)
                // 设置图片加载或解码过程中发生错误显示的图片
                .showImageOnFail(R.mipmap.pingjia_default)
                // 设置下载的图片是否缓存在内存中
                .cacheInMemory(true)
                // 设置下载的图片是否缓存在SD卡中
                .cacheOnDisc(true)
                // 设置是否考虑JPEG图像EXIF参数（旋转，翻转）
                .considerExifParams(true)
                // 设置图片的解码类型
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                // 设置图片的显示方式
                .displayer(new RoundedBitmapDisplayer(360))
                .build();
        // Loaded once and shared by all rows and by every click callback.
        drawableLeftNotZan = this.context.getResources().getDrawable(R.mipmap.pingjia_zan_kong);
        drawableLeftZan  = this.context.getResources().getDrawable(R.mipmap.pingjia_zan);
    }

    class ViewHolder {
        ImageView headimg;
        TextView user_name,coach_name,kemu,shangke_time,content,pingjia_time,zan;
        StarLinearLayout lin_star;
        ImageView youzhi;    //优质评价标志
        MyGridView imgGridview;  //评论图片列表
        RecyclerView answerRecyclerView;   //回复
        LinearLayout lay_img,lay_answer,phone_right_lay, kemu_lay;  //列表父布局

        public ViewHolder (View view) {
            headimg = (ImageView)view.findViewById(R.id.headimg);
            user_name= (TextView) view.findViewById(R.id.user_name);
            phone_right_lay= (LinearLayout) view.findViewById(R.id.phone_right_lay);
            coach_name= (TextView) view.findViewById(R.id.coach_name);
            lin_star= (StarLinearLayout) view.findViewById(R.id.lin_star);
            kemu_lay= (LinearLayout) view.findViewById(R.id.kemu_lay);
            kemu= (TextView) view.findViewById(R.id.kemu);
            shangke_time= (TextView) view.findViewById(R.id.shangke_time);
            content= (TextView) view.findViewById(R.id.content);
            pingjia_time= (TextView) view.findViewById(R.id.pingjia_time);
            zan= (TextView) view.findViewById(R.id.zan);
            lay_img= (LinearLayout) view.findViewById(R.id.lay_img);
            lay_answer= (LinearLayout) view.findViewById(R.id.lay_answer);
            imgGridview= (MyGridView) view.findViewById(R.id.imgGridview);
            answerRecyclerView= (RecyclerView) view.findViewById(R.id.answerRecyclerView);
            youzhi= (ImageView) view.findViewById(R.id.youzhi);
        }
    }

    /**
     * Called from getView for each row shown. Rows are reused, so each visibility here is set on
     * both branches and no layout stays shown or hidden from an earlier comment.
     */
    public void onBindViewHolder( ViewHolder holder, int position) {
        final  DrivingdetailsModel.DataBean.CommentBean data = lst.get(position);

        //显示头像
        if(TextUtils.isEmpty(data.getStudent_image())) {
            holder.headimg.setImageResource(R.mipmap.pingjia_default);
        } else {
            ImageLoader.getInstance().displayImage(data.getStudent_image(), holder.headimg, options);
        }
        //显示名称
        String phone=data.getPhone();
        // "".equals(phone) is false for null, so a null phone still reaches the null test and gets
        // the anonymous label.
        if ("".equals(phone)||phone==null){
            holder.user_name.setText("匿名评价");
        }else {
            // Numbers longer than 10 characters get characters 3 to 6 masked. For example,
            // 12345678901 gives "4567" and is shown as 123****8901.
            if(phone.length()>10){
                String middle= phone.substring(3,7);
                String masked= phone.substring(0,3)+"****"+phone.substring(3+middle.length());
                holder.user_name.setText(masked);
            }else {
                holder.user_name.setText(phone);
            }
        }

        //0 昵称-星级-评论内容       不显示教练和课目
        if (type==0){
            holder.phone_right_lay.setVisibility(View.GONE);
            holder.kemu_lay.setVisibility(View.GONE);
        }else {  //昵称-教练-星级  - 课目（上课时间）-评论内容
            holder.phone_right_lay.setVisibility(View.VISIBLE);
            holder.kemu_lay.setVisibility(View.VISIBLE);
            // Coach, lesson and class time are only written when type is non-zero, since type 0
            // hides their layouts.
            holder.coach_name.setText("「"+data.getCoach_name()+"」");
            holder.kemu.setText("科目："+data.getLesson_name());
            holder.shangke_time.setText("上课时间：" + data.getSchedule_date_time());
        }

        //星级
        holder.lin_star.setSatr(data.getStar());
        //评论内容
        holder.content.setText(data.getContent());
        //判断优质评价
        if(data.getGood_logo()==1){
            holder.youzhi.setVisibility(View.VISIBLE);
        }else {
            holder.youzhi.setVisibility(View.GONE);
        }
        //判断是否有 评论图片
        if(data.getImgs() != null && data.getImgs().size() > 0) {
            holder.lay_img.setVisibility(View.VISIBLE);
            // A new GridviewAdapter is made on each bind; tapping an image opens the browser at
            // that index over this comment's full image list.
            final GridviewAdapter adapter = new GridviewAdapter(context, R.layout.pingjia_gridview_item, data.getImgs(), false);
            holder.imgGridview.setAdapter(adapter);
            holder.imgGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Util.imageBrower(context, position,  data.getImgs());
                }
            });
        } else {
            holder.lay_img.setVisibility(View.GONE);
        }
        //判断 是否有评论回复
        if(data.getCommentAnswers() != null && data.getCommentAnswers().size() > 0) {
            holder.lay_answer.setVisibility(View.VISIBLE);
            // Each bind builds a new reply adapter and a vertical LinearLayoutManager for the
            // nested list, passing schoolName so that school replies show its name.
            PingjiaAnswerAdapter adapter = new PingjiaAnswerAdapter(context, schoolName, data.getCommentAnswers());
            LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
            holder.answerRecyclerView.setLayoutManager(layoutManager);
            holder.answerRecyclerView.setAdapter(adapter);
        }else {
            holder.lay_answer.setVisibility(View.GONE);
        }

        //添加评论时间
        holder.pingjia_time.setText(data.getCreate_time_str());
        //点赞初始化
        holder.zan.setText(""+data.getFabulous_num());
        // is_agree 0 means the student has liked this comment; null or any other value shows the
        // empty icon.
        Integer zan = data.getIs_agree();
        if(zan != null && zan.intValue() == 0) {
            holder.zan.setCompoundDrawablesWithIntrinsicBounds(drawableLeftZan,null,null,null);
        } else {
            holder.zan.setCompoundDrawablesWithIntrinsicBounds(drawableLeftNotZan,null,null,null);
        }
        //添加点赞功能
        holder.zan.setOnClickListener(new OnClassClickListener(data));
        holder.zan.setTag(data);

    }

    public int getCount() {
        return lst == null ? 0 : lst.size();
    }

    public Object getItem(int position) {
        return lst == null ? null : lst.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * The ViewHolder is built only when a row is first inflated and is then recovered from the
     * tag.
     */
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder = null;
        if(view == null) {
            view = inflater.inflate(R.layout.pingjia_item, parent, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder)view.getTag();
        }

        onBindViewHolder(holder, position);

        return view;
    }

    public int getItemCount() {
        return lst == null ? 0 : lst.size();
    }

    /**
     * isClear true replaces the list and false appends to it; schoolName and type are overwritten
     * on each call and also apply to rows already in the list once notifyDataSetChanged rebinds
     * them.
     */
    public void add(String schoolName, List<DrivingdetailsModel.DataBean.CommentBean> data, int type, boolean isClear) {
        this.schoolName = schoolName;
        this.type = type;

        if(isClear) {
            lst.clear();
        }

        lst.addAll(data);
        notifyDataSetChanged();
    }

    //为评论点赞添加点击事件
    class OnClassClickListener implements View.OnClickListener {
        /**
         * The tapped TextView, stored at click time so the response callback can update it.
         */
        TextView view;
        DrivingdetailsModel.DataBean.CommentBean  commentBean;
        public OnClassClickListener  (DrivingdetailsModel.DataBean.CommentBean  commentBean){
            this.commentBean =  commentBean;
        }

        @Override
        public void onClick(View view) {
            // Without a logged-in student the tap opens ChooseLoginActivity, and without network
            // it only shows a toast; in neither case is the API called.
            if(MyApplication.student != null) {
                if(Util.CheckNetwork(context)) {
                    this.view = (TextView)view;
                    // The requested state is the opposite of the current one: a current 0 sends 1,
                    // and 1 or null sends 0. For example, a comment that is not liked and has 5
                    // likes sends 0 and, on success, the model becomes is_agree 0 with 6 likes.
                    final int is_agree = commentBean.getIs_agree() != null && commentBean.getIs_agree().intValue() == 0 ? 1 : 0;
                    com.solvero.exejia.api.Retrofit.getApiService().commentAgreeOrNot(commentBean.getComment_id(), ""+is_agree)
                            .enqueue(new Callback<BaseModel>() {
                        @Override
                        public void onResponse(Response<BaseModel> response, Retrofit retrofit) {
                            // A non-200 code shows a generic toast, and a 200 with a non-zero
                            // status shows the server's message; in both cases the model and the
                            // view are left unchanged.
                            if(response.code() == 200) {
                                BaseModel bean = response.body();
                                if(bean.getStatus() == 0) {
                                     // The new state and count are written back to the model so
                                     // a later rebind and the next click see them.
                                     commentBean.setIs_agree(is_agree);
                                     int num = commentBean.getFabulous_num() == null ? 0 : commentBean.getFabulous_num();
                                     // A null count is treated as 0, and unliking never takes the
                                     // count below 0.
                                     commentBean.setFabulous_num(is_agree == 0 ? num + 1 : Math.max(num - 1, 0));
                                     // If the row has been rebound to another comment in the
                                     // meantime, the view is left alone and the updated model
                                     // shows on the next bind.
                                     if(OnClassClickListener.this.view.getTag() != commentBean) return;
                                     // The shown count is parsed back from the TextView and moved
                                     // by one, and empty or unparsable text counts as 0. For
                                     // example, "5" becomes "6" on a like, and "0" stays "0" on an
                                     // unlike.
                                     String zan = OnClassClickListener.this.view.getText().toString();
                                     int zanCount = 0;
                                     if(zan != null && !"".equals(zan)) {
                                          try {
                                              zanCount = Integer.parseInt(zan);
                                          } catch (Exception e) {
                                              e.printStackTrace();
                                          }
                                     }
                                    if(is_agree == 0) {
                                         OnClassClickListener.this.view.setText(""+(zanCount + 1));
                                         OnClassClickListener.this.view.setCompoundDrawablesWithIntrinsicBounds(drawableLeftZan,null,null,null);
                                    } else {
                                         OnClassClickListener.this.view.setText(""+ (zanCount > 0 ? zanCount  - 1 : 0));
                                         OnClassClickListener.this.view.setCompoundDrawablesWithIntrinsicBounds(drawableLeftNotZan,null,null,null);
                                    }
                                } else {
                                    Toast.makeText(context, bean.getMsg(), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(context, "数据加载失败！", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(Throwable t) {
                            // On a network failure the throwable's message is shown and neither
                            // the model nor the view changes.
                            Toast.makeText(context, t.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    Toast.makeText(context, "网络链接失败，请检查网络！", Toast.LENGTH_SHORT).show();
                }
            } else {
                Intent intent = new Intent(context, ChooseLoginActivity.class);
                context.startActivity(intent);
                Toast.makeText(context, "请先登录...", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
