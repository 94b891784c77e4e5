/*
 * Shows one driving-school class's details and lets the user pick a deposit or full payment before
 * signing up. The class comes from the "school" intent extra or, failing that, from a network
 * fetch by class id. init and then initEvent run only once classList is set, because every view is
 * filled from it. Three tab rows and a three-page ViewPager are kept in step: a tab tap highlights
 * its row and moves the pager, and a swipe highlights the matching row through onPageSelected. The
 * paymentway field holds the chosen mode; setPaymentWay restyles the price buttons and the total
 * to match, and sign-up passes both the class and that mode on.
 */
package com.solvero.exejia.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvero.exejia.R;
import com.solvero.exejia.adapter.ContentAdapter;
import com.solvero.exejia.model.ClassModel;
import com.solvero.exejia.model.CloseMe;
import com.solvero.exejia.model.DrivingdetailsModel;
import com.solvero.exejia.model.ShareDataModel;
import com.solvero.exejia.util.JumpHelper;
import com.solvero.exejia.util.ShareHelper;
import com.solvero.exejia.util.Util;
import com.github.anzewei.parallaxbacklayout.ParallaxBack;
import com.github.anzewei.parallaxbacklayout.ParallaxHelper;
import com.github.anzewei.parallaxbacklayout.widget.ParallaxBackLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * 课程详情
 */
@ParallaxBack(layout = ParallaxBack.Layout.PARALLAX)
public class ClassDescribeActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
    private Context context;//上下文
    private int paymentway = 1;//支付方式选中状态，1为定金，2为全款，3为第三种方式
    private LinearLayout lin_0;//先选view 0 的控件
    private LinearLayout lin_1;//先选view 1 的控件
    private LinearLayout lin_2;//先选view 2 的控件

    private View view_0;//view 0 的控件
    private View view_1;//view 1 的控件
    private View view_2;//view 2 的控件
    private TextView txt_0;//view 0 的控件
    private TextView txt_1;//view 1 的控件
    private TextView txt_2;//view 2 的控件
    private ViewPager viewPager;//用来存放所有的页面
    private ContentAdapter adapter;//viewPager 的数据源

    private List<View> views;//view的列表
    private TextView class_school_name, class_name, payment_way_1, payment_way_2, payment_way_3, class_location, balance_payment, payment_way_p_1, payment_way_p_2;//课程名，几个选择
    /**
     * Id read from the "class_id" extra only when no class came in the intent; Get_class sends it
     * as the argument of the class-detail request.
     */
    private String Class_id;
    /**
     * Class shown on screen; init, setPaymentWay and the sign-up and share handlers all read it,
     * so it must be non-null before init runs.
     */
    private DrivingdetailsModel.DataBean.ClassList classList;
    private LinearLayout payment_way_lin_1;//支付方式1
    private LinearLayout payment_way_lin_2;//支付方式2
    private JumpHelper jumpHelper;
    private ShareHelper shareHelper;
    private ImageView school_share;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_describe);
        // Turns on swipe-back for this activity through the parallax-back helper; the annotation
        // on the class picks the parallax layout style used while swiping.
        ParallaxBackLayout mParallaxBackLayout = ParallaxHelper.getParallaxBackLayout(this, true);
        mParallaxBackLayout.setEdgeMode(0);
        mParallaxBackLayout.setScrollThresHold(0.2f);
        context = this;
        jumpHelper = new JumpHelper(context);
        shareHelper = new ShareHelper(context, null);
        // The "school" extra holds the class; without it the class named by "class_id" is fetched.
        classList = (DrivingdetailsModel.DataBean.ClassList) getIntent().getSerializableExtra("school");
        // A null here means the caller passed no class object, so nothing can be drawn yet.
        if (classList == null) {
            // Opened with a class id alone: the class is fetched first.
            Class_id = getIntent().getStringExtra("class_id");
            // Returning here leaves the views unbound until Get_class succeeds and runs init and
            // initEvent itself.
            Get_class();
            return;
        }
        // On this path the class is already known, so the screen is built at once; init must come
        // before initEvent, which uses the views init looks up.
        init();//初始化
        initEvent();//初始化事件
    }

    /**
     * Looks up the views, fills the price row, the header and the three pager pages from
     * classList, and installs the close, sign-up and share handlers. Tab and payment listeners are
     * left to initEvent. Every read goes through classList, so calling this with it null throws at
     * the first getter.
     */
    private void init() {
        // Registers this activity with the CloseMe singleton; both exit paths, the close button
        // here and the back key, remove it again before finishing.
        CloseMe.getInstance().Add(this);
        findViewById(R.id.login_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CloseMe.getInstance().Remove(ClassDescribeActivity.this);
                finish();
                // The screen below appears with no animation while this one slides out to the
                // right.
                overridePendingTransition(0, R.anim.base_slide_right_out);
            }
        });
        class_school_name = (TextView) findViewById(R.id.class_school_name);
        class_name = (TextView) findViewById(R.id.class_name);
        payment_way_lin_1 = (LinearLayout) findViewById(R.id.payment_way_lin_1);
        payment_way_1 = (TextView) findViewById(R.id.payment_way_1);
        payment_way_p_1 = (TextView) findViewById(R.id.payment_way_p_1);
        // Deposit price on the first payment button, so a deposit of 500 shows "￥500"; the full
        // price goes on the second button the same way.
        payment_way_p_1.setText("￥" + classList.getDeposit_int());
        payment_way_lin_2 = (LinearLayout) findViewById(R.id.payment_way_lin_2);
        payment_way_2 = (TextView) findViewById(R.id.payment_way_2);
        payment_way_p_2 = (TextView) findViewById(R.id.payment_way_p_2);
        payment_way_p_2.setText("￥" + classList.getSale_price_int());
        payment_way_3 = (TextView) findViewById(R.id.payment_way_3);
        // The third payment option starts hidden, and a view that is gone gets no taps, so only
        // modes 1 and 2 can be picked by the user.
        payment_way_3.setVisibility(View.GONE);
        class_location = (TextView) findViewById(R.id.class_location);
        balance_payment = (TextView) findViewById(R.id.balance_payment);
        findViewById(R.id.class_sign_up_lin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> data = new HashMap<>();
                data.put(classList.getSchool_id() + "", classList.getSchool_name());
                data.put(classList.getClass_id() + "", classList.getClass_name());
                // SignUpActivity gets the whole class under "school" and the current mode under
                // "paymentway"; both are read at tap time, so the latest selection is sent.
                Intent intent = new Intent(context, SignUpActivity.class);
                Bundle mBundle = new Bundle();
                mBundle.putSerializable("school", classList);
                intent.putExtras(mBundle);
                intent.putExtra("paymentway", paymentway);
                startActivityForLogin(intent);

                overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
            }
        });

        school_share = (ImageView) findViewById(R.id.school_share);
        school_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (classList == null) {
                    Toast.makeText(context, "数据未加载，请稍后重试", Toast.LENGTH_LONG).show();
                    return;
                }
                ShareDataModel model = new ShareDataModel();
                ShareDataModel.DataBean dataBean = new ShareDataModel.DataBean();
                // The share title is the school name followed directly by the class name with no
                // separator.
                dataBean.setTitle(classList.getSchool_name() + classList.getClass_name());
                dataBean.setSubtitle("现在通过e学e驾平台在线报名，学车有优惠，服务一流，安全可靠有保障！");
                dataBean.setImage(classList.getSchool_image());
                // The share link carries the class id as its class_id query parameter, so the page
                // it opens shows this same class.
                dataBean.setUrl("https://m.drivingschool.example/school_wap/wap/html/school/class.html?class_id=" + classList.getClass_id());
                model.setData(dataBean);
                shareHelper.showShareDialog(model);
            }
        });

        class_school_name.setText(classList.getSchool_name());
        class_name.setText(classList.getClass_name());
        // Remainder due at the school: a remind price of 2500 gives a sentence ending in
        // "2500元尾款". It is shown only while the deposit mode is selected.
        balance_payment.setText("首付款预定学车名额，到驾校报名时，需支付" + classList.getRemind_price_int() + "元尾款");
        lin_0 = (LinearLayout) findViewById(R.id.lin_0);//选选0 的
        lin_1 = (LinearLayout) findViewById(R.id.lin_1);//选选1 的
        lin_2 = (LinearLayout) findViewById(R.id.lin_2);//选选2 的

        view_0 = findViewById(R.id.view_0);//view 1
        txt_0 = (TextView) findViewById(R.id.txt_0);//view 1
        // Tab 0 starts highlighted and the other two indicators hidden, which matches the pager
        // opening on its first page.
        txt_0.setTextColor(getResources().getColor(R.color.baiji_view));
        view_1 = findViewById(R.id.view_1);//view 2
        txt_1 = (TextView) findViewById(R.id.txt_1);//view 2
        view_2 = findViewById(R.id.view_2);//view 3
        txt_2 = (TextView) findViewById(R.id.txt_2);//view 3
        view_1.setVisibility(View.GONE);
        view_2.setVisibility(View.GONE);
        viewPager = (ViewPager) findViewById(R.id.vp_content);//定义页面

        //第一页
        View view_01 = View.inflate(context, R.layout.page_01, null);
        // Page one repeats the deposit and full prices with a 元 suffix and shows what the price
        // includes.
        TextView txt_price_shoufu = (TextView) view_01.findViewById(R.id.txt_price_shoufu);
        txt_price_shoufu.setText(classList.getDeposit_int() + "元");
        TextView txt_price_sum = (TextView) view_01.findViewById(R.id.txt_price_sum);
        txt_price_sum.setText(classList.getSale_price_int() + "元");
        TextView txt_include = (TextView) view_01.findViewById(R.id.txt_include);
        txt_include.setText(classList.getInclude());
        TextView txt_price_make_up = (TextView) view_01.findViewById(R.id.txt_price_make_up);
        // The layout's default text stays unless the value is a non-empty string. A null counts
        // as empty here, so the default text is kept.
        if (!TextUtils.isEmpty(classList.getResit())) {
            txt_price_make_up.setText(classList.getResit());
        }
        TextView txt_price_simulation = (TextView) view_01.findViewById(R.id.txt_price_simulation);
        if (!TextUtils.isEmpty(classList.getSimulate_fee())) {
            txt_price_simulation.setText(classList.getSimulate_fee());
        }
        // The note row is hidden when the remark is null or empty; otherwise it is shown with "注："
        // in front of the remark.
        TextView txt_tip = (TextView) view_01.findViewById(R.id.tip);
        if (TextUtils.isEmpty(classList.getRemark())) {
            txt_tip.setVisibility(View.GONE);
        } else {
            txt_tip.setVisibility(View.VISIBLE);
            txt_tip.setText("注：" + classList.getRemark());
        }
//第二页
        View view_02 = View.inflate(context, R.layout.page_02, null);
        TextView models_type_txt = (TextView) view_02.findViewById(R.id.mmodels_type_txt);
        models_type_txt.setText(classList.getCar_type());
        TextView get_on_time_txt = (TextView) view_02.findViewById(R.id.get_on_time_txt);
        get_on_time_txt.setText(classList.getBegin_time());
        TextView begin_time = (TextView) view_02.findViewById(R.id.txt_begin_time);
        begin_time.setText(classList.getCourse_hours());
        TextView course_hours = (TextView) view_02.findViewById(R.id.txt_course_hours);
        course_hours.setText(classList.getTransportation_way());
        TextView transportation_way = (TextView) view_02.findViewById(R.id.txt_transportation_way);
        transportation_way.setText(classList.getTraining_num());
        TextView the_cards_time = (TextView) view_02.findViewById(R.id.the_cards_time);
        the_cards_time.setText(classList.getGet_card_time());
        TextView selling_point_txt = (TextView) view_02.findViewById(R.id.selling_point_txt);
        selling_point_txt.setText(classList.getSelling_point());
        TextView txt_guize = (TextView) view_02.findViewById(R.id.txt_guize);
        txt_guize.setText(classList.getTraining_rule());
        TextView the_yueche = (TextView) view_02.findViewById(R.id.the_yueche);
        the_yueche.setText(classList.getYuecar_way());
//第三页
        View view_03 = View.inflate(context, R.layout.page_03, null);
        TextView notes_1 = (TextView) view_03.findViewById(R.id.notes_1);
        notes_1.setText(classList.getNotes());
        viewPager.setMinimumHeight(500);
        // The order of this list fixes the tab indices: 0, 1 and 2 in onClick and onPageSelected
        // refer to these three pages in this order.
        views = new ArrayList<View>();//创建个列表存放页面
        views.add(view_01);//第一页
        views.add(view_02);//第二页
        views.add(view_03);//第三页
        adapter = new ContentAdapter(views);
        viewPager.setAdapter(adapter);//设置几个页面
    }

    /**
     * Attaches the tab, payment and page-change listeners, then applies the styling of the default
     * mode 1. It needs the views init looked up, so it must run after init.
     */
    private void initEvent() {
        lin_0.setOnClickListener(this);
        lin_1.setOnClickListener(this);
        lin_2.setOnClickListener(this);

        payment_way_lin_1.setOnClickListener(this);
        payment_way_lin_2.setOnClickListener(this);
        payment_way_3.setOnClickListener(this);
        // Swipes reach onPageSelected through this listener, which keeps the tab highlight in step
        // with the page shown.
        viewPager.setOnPageChangeListener(this);//设置页卡监听器
        setPaymentWay();
    }

    /**
     * A tab row resets all indicators, highlights its own and moves the pager. A payment row
     * stores the new mode and restyles through setPaymentWay. When setCurrentItem changes the
     * page, onPageSelected applies the same highlight again, so the result is the same either way.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lin_0:
                restartBotton();
                view_0.setVisibility(View.VISIBLE);
                txt_0.setTextColor(getResources().getColor(R.color.baiji_view));
                txt_1.setTextColor(getResources().getColor(R.color.sestscores_txt));
                txt_2.setTextColor(getResources().getColor(R.color.sestscores_txt));

                viewPager.setCurrentItem(0);//切换到第一个页卡
                break;
            case R.id.lin_1:
                restartBotton();
                view_1.setVisibility(View.VISIBLE);
                txt_1.setTextColor(getResources().getColor(R.color.baiji_view));
                txt_0.setTextColor(getResources().getColor(R.color.sestscores_txt));
                txt_2.setTextColor(getResources().getColor(R.color.sestscores_txt));
                viewPager.setCurrentItem(1);//切换到第2个页卡
                break;
            case R.id.lin_2:
                restartBotton();
                view_2.setVisibility(View.VISIBLE);
                txt_2.setTextColor(getResources().getColor(R.color.baiji_view));

                txt_1.setTextColor(getResources().getColor(R.color.sestscores_txt));
                txt_0.setTextColor(getResources().getColor(R.color.sestscores_txt));

                viewPager.setCurrentItem(2);//切换到第3个页卡
                break;
            case R.id.payment_way_3:
                paymentway = 3;
                setPaymentWay();
                break;
            case R.id.payment_way_lin_1:
                paymentway = 1;
                setPaymentWay();
                break;
            case R.id.payment_way_lin_2:
                paymentway = 2;
                setPaymentWay();
                break;
        }
    }

    /**
     * 支付方式点击的方法
     */
    private void setPaymentWay() {
        // The chosen button gets the highlighted background and colour and the other gets the
        // plain ones; the total shows the matching price. With deposit 500 and sale price 3000,
        // mode 1 shows "￥500元" plus the balance note, and mode 2 shows "￥3000元" and hides the
        // note. Any value other than 1, 2 or 3 changes nothing.
        if (paymentway == 1) {
            payment_way_1.setBackgroundResource(R.drawable.class_describe_school_tr);
            payment_way_1.setTextColor(getResources().getColor(R.color.course));
            payment_way_p_1.setBackgroundResource(R.drawable.class_describe_school);
            payment_way_p_1.setTextColor(getResources().getColor(R.color.school_jg_txt));

            payment_way_2.setBackgroundResource(R.drawable.class_describe_school_1);
            payment_way_2.setTextColor(getResources().getColor(R.color.course));
            payment_way_p_2.setBackgroundResource(R.drawable.class_describe_school_2);
            payment_way_p_2.setTextColor(getResources().getColor(R.color.class_quan_jg_txt));
            // Deposit mode: the total is the deposit, and the balance note tells the user what is
            // still owed at the school.
            class_location.setText("￥" + classList.getDeposit_int() + "元");
            balance_payment.setVisibility(View.VISIBLE);
        } else if (paymentway == 2) {
            payment_way_2.setBackgroundResource(R.drawable.class_describe_school_tr);
            payment_way_2.setTextColor(getResources().getColor(R.color.course));
            payment_way_p_2.setBackgroundResource(R.drawable.class_describe_school);
            payment_way_p_2.setTextColor(getResources().getColor(R.color.school_jg_txt));

            payment_way_1.setBackgroundResource(R.drawable.class_describe_school_1);
            payment_way_1.setTextColor(getResources().getColor(R.color.course));
            payment_way_p_1.setBackgroundResource(R.drawable.class_describe_school_2);
            payment_way_p_1.setTextColor(getResources().getColor(R.color.class_quan_jg_txt));
            // Full-payment mode: the total is the sale price and nothing remains to be paid, so
            // the balance note is hidden.
            class_location.setText("￥" + classList.getSale_price_int() + "元");
            balance_payment.setVisibility(View.GONE);
        } else if (paymentway == 3) {
            // Mode 3 styles only the third button and writes "暂无" as the total; the first two
            // buttons and the balance note keep their last state.
            payment_way_3.setBackgroundResource(R.drawable.class_describe_school_tr);
            payment_way_3.setTextColor(getResources().getColor(R.color.course));
            class_location.setText("暂无");
        }
    }

    /**
     * 重置选选框的方法
     */
    private void restartBotton() {
        // Hides all three tab indicators and greys all three labels; each caller then highlights
        // exactly one tab.
        view_0.setVisibility(View.GONE);
        view_1.setVisibility(View.GONE);
        view_2.setVisibility(View.GONE);
        txt_2.setTextColor(getResources().getColor(R.color.sestscores_txt));
        txt_1.setTextColor(getResources().getColor(R.color.sestscores_txt));
        txt_0.setTextColor(getResources().getColor(R.color.sestscores_txt));
    }


    /**
     * 当新的页面被选中时调用
     */
    @Override
    public void onPageSelected(int position) {
        // Runs on a swipe and also when a tab tap changes the page; a position outside 0 to 2
        // leaves every tab unhighlighted.
        restartBotton();
        switch (position) {
            case 0:
                txt_0.setTextColor(getResources().getColor(R.color.baiji_view));
                view_0.setVisibility(View.VISIBLE);
                break;
            case 1:
                view_1.setVisibility(View.VISIBLE);
                txt_1.setTextColor(getResources().getColor(R.color.baiji_view));
                break;
            case 2:
                view_2.setVisibility(View.VISIBLE);
                txt_2.setTextColor(getResources().getColor(R.color.baiji_view));

                break;
        }
    }

    /**
     * Scroll progress and scroll state are not used; only the page that ends up selected changes
     * the tabs.
     */
    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    /**
     * 获取课程详情
     */
    public void Get_class() {
        // Fetches the class by Class_id and, on success, builds the screen through init and
        // initEvent. The loading dialog is closed on every outcome: CheckNetwork reporting false,
        // a non-200 code, missing data, or a thrown failure.
        showDialog("正在加载");
        if (Util.CheckNetwork(context)) {
            Call<ClassModel> call = com.solvero.exejia.api.Retrofit.getApiService().get_class(Class_id);
            call.enqueue(new Callback<ClassModel>() {
                @Override
                public void onResponse(Response<ClassModel> response, Retrofit retrofit) {
                    closeDialog();
                    // The && keeps the body from being read unless the code is 200. On a 200 with
                    // null data the server's msg is shown; on any other code the HTTP message is
                    // shown.
                    if (response.code() == 200 && response.body().getData() != null) {
                        // The fetched class fills the views as an extra's class does.
                        classList = response.body().getData();
                        init();
                        initEvent();
                    } else {
                        Toast.makeText(context, response.code() == 200 ? response.body().getMsg() : response.message(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    closeDialog();
                    // After a failed fetch the screen keeps its bare layout with no handlers
                    // bound; the back key still closes it.
                    Toast.makeText(context, t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            closeDialog();
            Toast.makeText(context, "网络请求失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes with the same slide-out as the close button and unregisters from CloseMe;
        // the key event is still passed on to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            CloseMe.getInstance().Remove(ClassDescribeActivity.this);
            finish();
            overridePendingTransition(0, R.anim.base_slide_right_out);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Closes the loading dialog in case the class fetch is still pending when the activity is
        // destroyed.
        super.onDestroy();
        closeDialog();
    }
}
