/*
 * Shows the class types (lessons) held in a shared HoursubscribeModel as a horizontal row of tabs,
 * and lists the coaches of the selected tab in a ListView where each coach can be bound or viewed.
 * onCreate takes the model from MyApplication and today's date, then init wires the views and
 * setHorizontype builds the tabs and fills the adapter through setCoachListview. Each
 * setCoachListview call stores the selected lesson id, school id, tab count and tab index in the
 * adapter, and confirmBinding later sends these along with the tapped coach id. After a successful
 * binding, the bound tab is removed and the tabs are rebuilt, or the screen moves to
 * HoursubscribeActivity when no other tab is left. Pull-to-refresh reloads the model through
 * ShouLoadData and is enabled only while the list sits at its top.
 */
package com.solvero.exejia.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.solvero.exejia.R;
import com.solvero.exejia.application.MyApplication;
import com.solvero.exejia.model.BaseModel;
import com.solvero.exejia.model.HoursubscribeModel;
import com.solvero.exejia.util.Util;
import com.solvero.exejia.widget.MySwipeRefreshLayout;
import com.solvero.exejia.widget.StarLinearLayout;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * 选择绑定教练
 */

public class BindingcoachActivity extends BaseActivity {
    /*
        驾校 服务器返回的类（船）
         */
    HoursubscribeModel model;

    /**
     * The activity itself, used by the adapter, the dialogs and the toasts.
     */
    Context context;
    /**
     * Pull-to-refresh container whose refresh is switched on and off by the list's scroll
     * listener.
     */
    MySwipeRefreshLayout bindingcoach_swipeRefreshLayout;
    //驾校课目横向滑动视图
    LinearLayout horizon_list_type;
    ListView bindingcoach_listview;

    /*
    班型视图的数据
     */
    ArrayList<TextView> txt_type_list;
    /**
     * Parallel to txt_type_list: index i in both lists belongs to the i-th tab, and that index is
     * also the position in getClassTypeInfoList, which tab clicks rely on when they look up their
     * own index.
     */
    ArrayList<ImageView> view_type_list;

    /**
     * Today's date as eight digits in yyyyMMdd form, computed once in onCreate and sent with every
     * refresh request.
     */
    private String dateys;

    /**
     * Holds only the most recently inflated tab; each tab's click listener keeps its own views
     * instead.
     */
    View typeClass;
    BindingcoachAdapter bindingcoachAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The model must be assigned before init, because init ends in setHorizontype, which reads
        // it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_bindingcoach);
        context = this;

        // May be null, in which case setHorizontype shows no tabs and the list stays empty.
        model = MyApplication.hoursubscribeModel;

        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        Date date = new Date(System.currentTimeMillis());
        dateys = format.format(date);

        init();
    }

    /**
     * Registers the close, refresh and scroll listeners, then builds the tabs from the current
     * model.
     */
    private void init() {
        findViewById(R.id.but_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                // Uses no enter animation and slides this screen out to the right.
                BindingcoachActivity.this.overridePendingTransition(0, R.anim.base_slide_right_out);
            }
        });
        //初始化视图源
        txt_type_list = new ArrayList<TextView>();
        view_type_list = new ArrayList<ImageView>();
        //页面视图绑定
        bindingcoach_swipeRefreshLayout = (MySwipeRefreshLayout) this.findViewById(R.id.bindingcoach_swipeRefreshLayout);
        horizon_list_type = (LinearLayout) this.findViewById(R.id.horizon_list_type);

        bindingcoachAdapter = new BindingcoachAdapter(context);
        bindingcoach_listview = (ListView) findViewById(R.id.bindingcoach_listview);
        bindingcoach_listview.setAdapter(bindingcoachAdapter);

        // A pull calls ShouLoadData, and every branch there stops the spinner again.
        bindingcoach_swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                ShouLoadData();
            }
        });

        bindingcoach_listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The refresh flag changes only while row 0 is visible; below that it keeps its
                // last value.
                if (firstVisibleItem == 0) {
                    // 判断滚动到顶部
                    if (view.getChildCount() == 0 || view.getChildAt(0).getTop() >= view.getPaddingTop()) {
                        bindingcoach_swipeRefreshLayout.setEnableRefresh(true);
                    } else {
                        bindingcoach_swipeRefreshLayout.setEnableRefresh(false);
                    }
                }
            }
        });
        // Builds the tabs and loads the first tab's coaches.
        setHorizontype();
    }

    /*
    *
    * 添加视图横向驾校课目
    * */
    public void setHorizontype() {
        // Clearing both lists and the container first keeps a rebuild after a removal or a refresh
        // free of stale tabs and keeps indexes aligned with the model.
        txt_type_list.clear();
        view_type_list.clear();
        horizon_list_type.removeAllViews();
        // If the model, its data or its class type list is null, the method returns with no tabs
        // and leaves the adapter rows as they were.
        if (model == null) return;
        if (model.getData() == null) return;
        if (model.getData().getClassTypeInfoList() == null) return;
        //循环下表获行添加
        for (int lx = 0; lx < model.getData().getClassTypeInfoList().size(); lx++) {
            typeClass = LayoutInflater.from(context).inflate(R.layout.horizontype_item, null);
            TextView txt_type = (TextView) typeClass.findViewById(R.id.txt_type);
            txt_type.setText(model.getData().getClassTypeInfoList().get(lx).getLesson_name());

            final ImageView view_type = (ImageView) typeClass.findViewById(R.id.view_type);
            //设置默认选择
            if (lx == 0) {
                view_type.setVisibility(View.VISIBLE);
                txt_type.setTextColor(getResources().getColor(R.color.course));
            } else {
                view_type.setVisibility(View.GONE);
                txt_type.setTextColor(getResources().getColor(R.color.course));
            }
            //视图宽度比较
            int w = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            txt_type.measure(w, h);
            view_type.measure(w, h);
            int width1 = txt_type.getMeasuredWidth();
            int width2 = view_type.getMeasuredWidth();
            int Width;
            if (width1 > width2) {
                Width = width1;
            } else {
                Width = width2;
            }
            // This cast needs txt_type's parent in the inflated item layout to be a LinearLayout.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) txt_type.getLayoutParams();
            layoutParams.width = Width;
            txt_type.setLayoutParams(layoutParams);

            // Appended in the same order as the container's children, so a tab's index in these
            // lists matches its class type's index.
            txt_type_list.add(txt_type);
            view_type_list.add(view_type);

            horizon_list_type.addView(typeClass);
            // Each listener gets its own tab's views so it can find its index later with indexOf.
            typeClass.setOnClickListener(new OnClassTypeClickListener(txt_type, view_type));
            // Runs on every pass, so once the loop ends the adapter shows the coaches of the first
            // class type.
            setCoachListview(0);
        }
    }

    /**
     * Replaces the adapter rows with the coaches of the class type at point and records its lesson
     * id, school id, the total tab count and point for a later binding; point must be a valid
     * index and model must be non-null.
     */
    public void setCoachListview(int point) {
        bindingcoachAdapter.addGroup(model.getData().getClassTypeInfoList().get(point).getCoachList(), true
                , model.getData().getClassTypeInfoList().get(point).getLesson_id()
                , model.getData().getClassTypeInfoList().get(point).getSchool_id(),
                model.getData().getClassTypeInfoList().size(), point);
    }

    /*
        班型点击事件，换数据
     */
    class OnClassTypeClickListener implements View.OnClickListener {
        TextView txt_type;
        ImageView view_type;

        public OnClassTypeClickListener(TextView txt_type, ImageView view_type) {
            this.txt_type = txt_type;
            this.view_type = view_type;
        }

        @Override
        public void onClick(View view) {
            // Hides the indicator on every tab before showing only the tapped one.
            for (int lx = 0; lx < txt_type_list.size(); lx++) {
                txt_type_list.get(lx).setTextColor(getResources().getColor(R.color.course));
                view_type_list.get(lx).setVisibility(View.GONE);
            }
            txt_type.setTextColor(getResources().getColor(R.color.course));
            // The following indexOf compares by reference and gives this tab's position, which
            // matches the class type index because both lists were filled in model order.
            view_type.setVisibility(View.VISIBLE);

            //整理ListView数据
            setCoachListview(txt_type_list.indexOf(txt_type));

        }
    }


    /**
     * Serves the coach rows of the selected class type, and keeps the context of the last addGroup
     * call plus the last tapped coach so the bind dialog knows what to send.
     */
    class BindingcoachAdapter extends BaseAdapter {
        private Context context;
        /**
         * Filled only through addGroup, which copies the given coaches into this list.
         */
        private ArrayList<HoursubscribeModel.DataBean.ClassTypeInfoListBean.CoachListBean> lists;
        /**
         * Uses huiyuan_icon while loading, for an empty URI and on failure; caches in memory and
         * on disk, and rounds the image with a 300 radius.
         */
        private DisplayImageOptions options;//头像

        public BindingcoachAdapter(Context context) {
            this.context = context;
            lists = new ArrayList<>();
            options = //显示三个图片 ：
                    new DisplayImageOptions.Builder()
                            .showImageOnLoading(R.drawable.huiyuan_icon) // 设置图片下载期间显示的图片
                            .showImageForEmptyUri(R.drawable.huiyuan_icon) // 设置图片Uri为空或是错误的时候显示的图片
                            .showImageOnFail(R.drawable.huiyuan_icon) // 设置图片加载或解码过程中发生错误显示的图片
                            .cacheInMemory() // 设置下载的图片是否缓存在内存中
                            .cacheOnDisc() // 设置下载的图片是否缓存在SD卡中
                            .displayer(new RoundedBitmapDisplayer(300))
                            .build();
        }

        @Override
        public int getCount() {
            return lists.size();
        }

        @Override
        public Object getItem(int i) {
            return lists.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The row id is just its position.
            return i;
        }

        /**
         * Inflates a row only when no recycled view is given and keeps the looked-up child views
         * in the view's tag, so reused rows skip findViewById.
         */
        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            ViewHolderHours holder = null;
            if (view == null) {
                holder = new ViewHolderHours();
                view = LayoutInflater.from(context).inflate(R.layout.bindingcoach_listview_item, null); // 填写对应的规格布局
                holder.img_headcoach = (ImageView) view.findViewById(R.id.img_headcoach);
                holder.txt_coachname = (TextView) view.findViewById(R.id.txt_coachname);
                holder.lin_star = (StarLinearLayout) view.findViewById(R.id.lin_star);
                holder.txt_drivingage = (TextView) view.findViewById(R.id.txt_drivingage);
                holder.btn_binding = (TextView) view.findViewById(R.id.btn_binding);
                holder.btn_toview = (TextView) view.findViewById(R.id.btn_toview);
                holder.txt_coach_name_remark = (TextView) view.findViewById(R.id.txt_coach_name_remark);
                view.setTag(holder);
            } else {
                holder = (ViewHolderHours) view.getTag();
            }

            String headcoach = lists.get(position).getImage();
            ImageLoader.getInstance().displayImage(headcoach, holder.img_headcoach, options);
            holder.txt_coachname.setText(lists.get(position).getCoach_name());
            holder.lin_star.setSatr(lists.get(position).getCoach_score());
            // Appending to "" hands setText a string whatever the getter's type; an int passed
            // straight in would be read as a string resource id.
            holder.txt_drivingage.setText(lists.get(position).getCoach_year() + "");
            // Both branches set visibility, because a recycled row may still show the remark of
            // another coach.
            if (TextUtils.isEmpty(lists.get(position).getCoach_name_remark())) {
                holder.txt_coach_name_remark.setVisibility(View.GONE);
            } else {
                holder.txt_coach_name_remark.setVisibility(View.VISIBLE);
                holder.txt_coach_name_remark.setText(lists.get(position).getCoach_name_remark());
            }
            //绑定
            holder.btn_binding.setOnClickListener(new OnSchoolClick(1, position));
            //查看
            holder.btn_toview.setOnClickListener(new OnSchoolClick(2, position));
            return view;
        }

        /*
        存储点击的课目数据
         */
        private int kemuid;
        /**
         * Set by addGroup from the selected class type and read by confirmBinding; slistsize is
         * the tab count and slistpoint the tab's index.
         */
        private int school_id;
        private int slistsize;
        private int slistpoint;
        /*
        存储点击的教练id
         */
        private int coach_id;

        /**
         * With isClear true, the old rows are dropped before the new ones are added; every call
         * here passes true, so the list shows one class type at a time.
         */
        public void addGroup(List<HoursubscribeModel.DataBean.ClassTypeInfoListBean.CoachListBean> lists, boolean isClear, int kemuid
                , int school_id, int slistsize, int slistpoint) {
            if (isClear) {
                clearGroup();//清除之前的组信息
            }
            this.lists.addAll(lists);
            this.kemuid = kemuid;
            this.school_id = school_id;
            this.slistsize = slistsize;
            this.slistpoint = slistpoint;
            notifyDataSetChanged();
        }

        /**
         * Empties the rows and redraws the list at once.
         */
        public void clearGroup() {
            lists.clear();
            notifyDataSetChanged();
        }

        /*
        绑定和查看点击事件
         */
        class OnSchoolClick implements View.OnClickListener {
            int iden;
            int clickposition;

            public OnSchoolClick(int iden, int clickposition) {
                this.iden = iden;
                this.clickposition = clickposition;
            }

            @Override
            public void onClick(View view) {
                // Recorded for both actions; only binding reads it later, from the dialog's
                // button.
                coach_id = lists.get(clickposition).getCoach_id();
                if (iden == 1) {
                    //弹出框选择绑定
                    showPopupWindow();
                } else {
                    //跳到查看教练页面
                    Intent intent = new Intent(context, ViewArrangementActivity.class);
                    Bundle bundle = new Bundle();
                    // The cast needs CoachListBean to implement Serializable, else it throws
                    // ClassCastException; the receiving screen finds it under this key.
                    bundle.putSerializable("CoachListBean", (Serializable) lists.get(clickposition));
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            }
        }

        /*
        取消和绑定教练弹出框
         */
        private void showPopupWindow() {
            // A new dialog is built on each tap; mBindDialog holds only the latest one, which
            // the buttons dismiss.
            mBindDialog = new Dialog(context, R.style.my_dialog);
            // Back or an outside tap can dismiss the dialog without binding.
            mBindDialog.setCancelable(true);
            LinearLayout root = (LinearLayout) LayoutInflater.from(context).inflate(
                    R.layout.bindingcoach_pop_window, null);

            //绑定，取消
            root.findViewById(R.id.pop_win_bangding).setOnClickListener(btnlistener);
            // Both buttons share btnlistener, which tells them apart by view id.
            root.findViewById(R.id.pop_win_quxiao).setOnClickListener(btnlistener);
            mBindDialog.setContentView(root);

            Window dialogWindow = mBindDialog.getWindow();
            // The dialog sits at the bottom edge, spans the full screen width in pixels, wraps its
            // height and is offset by -20 from the bottom.
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.setWindowAnimations(R.style.dialogstyle);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.x = 0;
            lp.y = -20;

            lp.width = context.getResources().getDisplayMetrics().widthPixels;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.alpha = 9.0f;
            root.measure(0, 0);
            dialogWindow.setAttributes(lp);
            // Shown with the layout set above; the result of a tap arrives through btnlistener.
            mBindDialog.show();
        }

        /**
         * The dialog most recently shown by showPopupWindow, or null before the first tap.
         */
        private Dialog mBindDialog;

        /*
        绑定教练弹出框的按钮
         */
        private View.OnClickListener btnlistener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Binding starts the request and closes the dialog right away; confirmBinding
                // shows its own progress dialog and result.
                switch (view.getId()) {
                    case R.id.pop_win_bangding://绑定
                        //网络请求绑定教练
                        confirmBinding();
                        if (mBindDialog != null) {
                            mBindDialog.dismiss();
                        }
                        break;
                    case R.id.pop_win_quxiao://取消
                        if (mBindDialog != null) {
                            mBindDialog.dismiss();
                        }
                        break;
                }
            }
        };

        /*
        绑定教练
         */
        private void confirmBinding() {
            // The progress dialog is shown before the checks and dismissed on every exit path
            // below.
            final ProgressDialog dialog = Util.getDialog(context, "正在加载中...");
            dialog.show();
            // 网络
            if (Util.CheckNetwork(context)) {
                // 判断登录状态
                int loginState = Util.vipLogin(context);
                // Any login state other than 1 only dismisses the progress dialog, with no
                // message.
                if (loginState == 1) {
                    // Sends the student id together with the lesson, coach and school ids saved by
                    // addGroup and the last row tap; MyApplication.student must be non-null here.
                    com.solvero.exejia.api.Retrofit.getApiService().bangdingCoach(
                            MyApplication.student.getStudent_id(), kemuid, coach_id, school_id).enqueue(new Callback<BaseModel>() {
                        @Override
                        public void onResponse(Response<BaseModel> response, Retrofit retrofit) {
                            // An HTTP 200 response alone is not success; the body's status must
                            // also be 0.
                            if (response.code() == 200) {
                                BaseModel models = response.body();
                                dialog.dismiss();
                                if (models.getStatus() == 0) {
                                    Toast.makeText(context, models.getMsg(), Toast.LENGTH_SHORT).show();
                                    // With more than one tab, the bound class type is removed from
                                    // the model and the tabs are rebuilt, which reselects the
                                    // first; e.g. slistsize 3 and slistpoint 1 remove entry 1 and
                                    // leave two tabs. With a single tab, the screen moves to
                                    // HoursubscribeActivity and closes.
                                    if (slistsize > 1) {
                                        // The list changed here is the one shared through
                                        // MyApplication.hoursubscribeModel, unless a refresh has
                                        // replaced model.
                                        model.getData().getClassTypeInfoList().remove(slistpoint);
                                        setHorizontype();
                                    } else {
                                        startActivity(new Intent(context, HoursubscribeActivity.class));
                                        finish();
                                        BindingcoachActivity.this.overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                                    }
                                } else {
                                    Toast.makeText(context, models.getMsg(), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                dialog.dismiss();
                                Toast.makeText(context, "数据加载失败！", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(Throwable throwable) {
                            dialog.dismiss();
                            Toast.makeText(context, throwable.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    dialog.dismiss();
                }
            } else {
                dialog.dismiss();
                Toast.makeText(context, "网络链接失败，请检查网络！", Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * Caches the child views of one coach row.
         */
        class ViewHolderHours {
            ImageView img_headcoach;
            TextView txt_coachname;
            StarLinearLayout lin_star;
            TextView txt_drivingage;
            TextView btn_binding;
            TextView btn_toview;
            TextView txt_coach_name_remark;
        }
    }

    /**
     *
     * 网络请求获取驾校绑定信息
     * */
    private void ShouLoadData(){
        // Requests the schedule for the student and dateys; status 0 opens HoursubscribeActivity
        // and closes this screen, 99999 rebuilds the tabs from the new model, and any other status
        // shows the server message.
        showDialog("正在加载...");
        if (Util.CheckNetwork(context)) {
            // Without a logged-in student, only the spinner and dialog are stopped, with no
            // message.
            if (MyApplication.student != null){
                com.solvero.exejia.api.Retrofit.getApiService().getShouSchedule(MyApplication.student.getStudent_id(), dateys).enqueue(new Callback<HoursubscribeModel>() {
                    @Override
                    public void onResponse(Response<HoursubscribeModel> response, Retrofit retrofit) {
                        if (response.code()==200){
                            closeDialog();
                            bindingcoach_swipeRefreshLayout.setRefreshing(false);
                            model = null;
                            // model is replaced before its status is checked, so every status
                            // leaves this body as the current model.
                            model = response.body();
                            if (model.getStatus() == 0){
                                startActivity(new Intent(context,HoursubscribeActivity.class));
                                finish();
                                overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                            }else if(model.getStatus()==99999){
                                setHorizontype();
                            }else{
                                Toast.makeText(context,model.getMsg(),Toast.LENGTH_SHORT).show();
                            }
                        }else{
                            closeDialog();
                            bindingcoach_swipeRefreshLayout.setRefreshing(false);
                            Toast.makeText(context,"数据加载失败！",Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        // A failed request stops the spinner and shows a message.
                        closeDialog();
                        bindingcoach_swipeRefreshLayout.setRefreshing(false);
                        Toast.makeText(context,"数据加载失败！",Toast.LENGTH_SHORT).show();
                    }
                });
            } else {
                closeDialog();
                bindingcoach_swipeRefreshLayout.setRefreshing(false);
            }
        }else{
            closeDialog();
            bindingcoach_swipeRefreshLayout.setRefreshing(false);
            Toast.makeText(context, "网络链接失败，请检查网络！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Plays the same slide-out as the close button.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(0, R.anim.base_slide_right_out);
    }

    /**
     * Also closes the inherited loading dialog, which a pending refresh may still be showing.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        closeDialog();
    }
}
