/*
 * Shows the questions a student got wrong or collected for one module, one question at a time,
 * paged with horizontal swipes. setWrong_Or_Collection reads question ids from DBHelper, joins
 * them into ex_id and loads the matching questions from the database; when none are found locally,
 * QuestionsList fetches them over Retrofit. Both paths end in InitTopic, which resets the shared
 * General counters and fills the pages. Three ViewFlipperLinearLayout pages are reused as a ring
 * (getNext/getPrevious): ViewFli_show is the visible page and index is its position in lstText.
 * Every move reloads only the neighbouring page, and a sliding drawer holds the answer grid plus
 * delete and explanation buttons.
 */
package com.solvero.exejia.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.solvero.exejia.R;
import com.solvero.exejia.adapter.OrderQuestionsAdapter;
import com.solvero.exejia.application.MyApplication;
import com.solvero.exejia.bean.General;
import com.solvero.exejia.model.BaseModel;
import com.solvero.exejia.model.MyIdsModel;
import com.solvero.exejia.model.TestQuestionsModel;
import com.solvero.exejia.util.DBHelper;
import com.solvero.exejia.util.Util;
import com.solvero.exejia.widget.MySlidingDrawer;
import com.solvero.exejia.widget.ViewFlipperLinearLayout;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * 收藏界面 手势滑动
 */
public class CollectionActivity extends BaseActivity implements View.OnTouchListener, View.OnClickListener {
    /**
     * Set to this activity in onCreate and passed to views, adapters, DBHelper and every Toast.
     */
    private Context context;
    /**
     * Used only by Xiazai to download question videos into the local cache folder.
     */
    private HttpUtils httpUtils;
    private ViewFlipper viewFlipper;		//viewFlipper控件
    /**
     * The first three are fixed instances created in init; ViewFli_show always refers to one of
     * them and is moved around the ring by getNext/getPrevious.
     */
    private ViewFlipperLinearLayout ViewFli_one,ViewFli_two,ViewFli_three,ViewFli_show;	//定义的第一层布局，第二层布局，第三层布局，当前显示的布局
   /**
    * touchDownX is stored on ACTION_DOWN and compared with touchUpX on ACTION_UP to pick the swipe
    * direction.
    */
   private float touchDownX,touchUpX;	//滑动触摸事件
   private OrderQuestionsAdapter orderQuestionsAdapter;	//答题记录适配器
   private ImageButton login_finish;		//返回
   private MySlidingDrawer mySlidingDrawer;	//滑动块
    private RelativeLayout collection_lin;	//收藏界面控件
   private  LinearLayout collection_delete,collection_explain;		//删除 ，详细解析
    /**
     * Each ACTION_DOWN on the delete or explanation bar flips its flag, and the handler does its
     * work only while the flag is false.
     */
    private boolean is_remove=false,explain=false;		//记录是否在删除，
    private RelativeLayout in_toolbar;
    private GridView questions_gridView;

    private TextView order_dui_num_txt,order_cuo_num_txt,order_title_sum_txt; //状态栏填充控件（对的，错的，总的）
    private TextView empty_questions_txt;		//状态栏清空用户答案
    /*
     * 数据
     */
    private ArrayList<TestQuestionsModel.DataBean> lstText;		//试题列表
    /**
     * Ids for the current mode. lstText can hold fewer entries while questions still load, and
     * lstText.size() < Randlist.size() is the test used to decide that more must be fetched.
     */
    private ArrayList<Integer> Randlist;	    //试题的id列表
    /**
     * Read from the launching intent; 0 when the extra is absent. It selects which module's ids
     * DBHelper returns.
     */
    private int km_type;		//模块id
    /**
     * Filled only by the MyIds response.
     */
    private MyIdsModel model;
    private TextView txt_wrong,txt_collection,collection_txtnot;		//我的错题，我的收藏 ,无数据提示TextView
    /**
     * Written only by setWrong_Or_Collection. Both the empty-state text and the delete action
     * branch on it.
     */
    private int wrong_or_collection;	//状态标记 1错题，2收藏
    private DBHelper mHelper;	//数据库帮助类
    /**
     * Comma-separated ids sent to the database query and to the server, e.g. ids [3, 8, 15] become
     * "3,8,15".
     */
    private String ex_id;	//向服务管请求传递的参数
    /**
     * Full display height in pixels, read in onCreate before init uses it to size the flipper.
     */
    private int height=0;		//屏幕的高度
    /**
     * Position in lstText of the question on ViewFli_show. Every navigation step changes it
     * together with ViewFli_show so the two stay in step.
     */
    private int index=0;	//索引 数据
    @SuppressWarnings("deprecation")
    @Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        setContentView(R.layout.activity_collection);
        // Read after setContentView but before init, because init subtracts the toolbar and
        // bottom-bar heights from this value.
        height = mWindowManager.getDefaultDisplay().getHeight(); //获取屏幕分辨率的高度
        httpUtils=new HttpUtils();
        context=this;
        mHelper=new DBHelper(context);
        //获取模块类型
        km_type = getIntent().getIntExtra("km_type",0);
        // Both lists must exist before setWrong_Or_Collection clears them and before any touch
        // handler reads their size.
        Randlist = new ArrayList<>();
        lstText = new ArrayList<>();
        // Must run before setWrong_Or_Collection, which styles the tab views and shows questions
        // on the pages that init creates.
        init(); //初始化控件
        //设置为我的错题
        setWrong_Or_Collection(1);
    }
	/**
	 * 初始化所有的视图
	 */
	void init(){
        in_toolbar = (RelativeLayout) findViewById(R.id.in_toolbar);
		login_finish = (ImageButton) findViewById(R.id.login_finish);
        collection_lin = (RelativeLayout) findViewById(R.id.collection_lin);
        // Views have not been laid out yet in onCreate, so their heights would read 0. Measuring
        // with UNSPECIFIED gives their natural size instead.
        int wSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int hSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        in_toolbar.measure(wSpec, hSpec);
        int in_toolbar_height = in_toolbar.getMeasuredHeight();

        collection_lin.measure(wSpec, hSpec);
        int collection_lin_height = collection_lin.getMeasuredHeight();

        collection_txtnot = (TextView) findViewById(R.id.collection_txtnot);
		viewFlipper=(ViewFlipper)findViewById(R.id.myViewFlipper);
        // Leaves room for the toolbar and the bottom bar; e.g. a 1920 px screen with a 150 px
        // toolbar and a 120 px bar gives a 1650 px minimum.
        viewFlipper.setMinimumHeight(height-in_toolbar_height-collection_lin_height);
        viewFlipper.setOnTouchListener(this);
        // The flipper and bottom bar stay hidden until InitTopic has questions to show.
        viewFlipper.setVisibility(View.GONE);
        collection_lin.setVisibility(View.GONE);
		txt_wrong=(TextView)findViewById(R.id.txt_wrong);
		txt_collection=(TextView)findViewById(R.id.txt_collection);
		txt_wrong.setOnClickListener(this);
		txt_collection.setOnClickListener(this);
        collection_delete=(LinearLayout)findViewById(R.id.collection_delete);
        collection_explain=(LinearLayout)findViewById(R.id.collection_explain);
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        mySlidingDrawer=(MySlidingDrawer)findViewById(R.id.mySlidingDrawer);
		// Local value that hides the field: display height minus one and a half toolbar heights. A
		// 1920 px screen with a 160 px toolbar gives 1920 - 320 + 80 = 1680 px for the drawer.
		int height = wm.getDefaultDisplay().getHeight()-in_toolbar_height*2+(in_toolbar_height/2);
		mySlidingDrawer.setHandleId(R.id.order_title_sum_lin);
		ViewGroup.LayoutParams drawerParams = mySlidingDrawer.getLayoutParams();
        drawerParams.height = height;
        mySlidingDrawer.setLayoutParams(drawerParams);
        mySlidingDrawer.setTouchableIds(new int[]{R.id.collection_delete,R.id.collection_explain});

		// Removes the current question from the list. The page call depends on the mode:
		// WrongDelete for wrong questions, myExerciseDeal(2) for collected ones. The code then
		// adjusts the shared counters and reloads pages so that index still points at a valid
		// question.
		collection_delete.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View arg0, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (is_remove == false) {
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("coll_delete", "coll_delete");
                        //是否有数据
                        if (lstText.size() > 0) {
                            if (wrong_or_collection == 1) {
                                ViewFli_show.WrongDelete();
                            } else {
                                ViewFli_show.myExerciseDeal(2);
                            }
                            // Reads for_wrong before the removal: 1 takes one from the wrong
                            // count, 2 from the right count, and anything else only from the
                            // total.
                            if (lstText.get(index).getFor_wrong() == 1) {
                                General.cuo--;
                                General.zong--;
                                ViewFli_show.setGeneral_c(0);
                            } else if (lstText.get(index).getFor_wrong() == 2) {
                                General.dui--;
                                General.zong--;
                                ViewFli_show.setGeneral_d(0);
                            } else {
                                General.zong--;
                                ViewFli_show.setGeneral_d(0);
                            }
                            // Removing the same position from both lists keeps their sizes equal,
                            // which OnNextquestion relies on to tell whether questions are still
                            // loading.
                            Randlist.remove(index);
                            lstText.remove(index);
                            // 删除后当前位置是否还有试题
                            if (lstText.size() > index) {
                                // Another question moved into index, so the same page shows it and
                                // the next page is preloaded. E.g. with 5 questions, deleting
                                // index 2 leaves 4; the page shows the new item 2 and the next
                                // page item 3.
                                viewFlipper.setInAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_in_right));
                                viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_out_left));
                                //初始化当前布局的试题
                                ViewFli_show.init(lstText.get(index), index, 1);
                                //下一个布局的试题
                                if (lstText.size() > index + 1) {
                                    getNext(ViewFli_show).init(lstText.get(index + 1), index + 1, 1);
                                }
                            } else if (lstText.size() > 0) {
                                // 回到上一题
                                collection_txtnot.setVisibility(View.GONE);
                                // The last question was deleted, so the view steps back one page.
                                // E.g. with 3 questions, deleting index 2 leaves index 1 shown and
                                // item 0 preloaded on the page before it.
                                viewFlipper.setInAnimation(AnimationUtils.loadAnimation(context, android.R.anim.slide_in_left));
                                viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(context, android.R.anim.slide_out_right));
                                viewFlipper.showPrevious();
                                index--;
                                //当前布局指向上一个布局
                                ViewFli_show = getPrevious(ViewFli_show);
                                if (index != 0) {
                                    getPrevious(ViewFli_show).init(lstText.get(index - 1), index - 1, 1);
                                }

                            } else {
                                // Nothing is left: the pages are hidden and the mode's empty text
                                // is shown.
                                collection_txtnot.setVisibility(View.VISIBLE);
                                viewFlipper.setVisibility(View.GONE);
                                collection_lin.setVisibility(View.GONE);
                                if (wrong_or_collection == 1) {
                                    collection_txtnot.setText("没有错题");
                                } else {
                                    collection_txtnot.setText("没有收藏");
                                }
                            }
                            //刷新答题记录
                            orderQuestionsAdapter.addGroup(lstText, true);
                        }
                        // Set whether or not anything was removed, so the next ACTION_DOWN on this
                        // bar does nothing and only resets the flag.
                        is_remove = true;
                    } else {
                        is_remove = false;
                    }
                }
				// Returns false so the event is not consumed here.
				return false;
			}
		});
		// Toggles the explanation of the visible question. The state is kept in the static
		// General.explain_is_state, which every swipe resets to false while calling detailedState,
		// so each new question starts from that state.
		collection_explain.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View arg0, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (explain == false) {
                        Map<String, String> map = new HashMap<>();
                        map.put("coll_explain", "coll_explain");
                        if (General.explain_is_state == false) {
                            ViewFli_show.ShowdetailedState();
                            General.explain_is_state = true;
                        } else {
                            ViewFli_show.detailedState();
                            General.explain_is_state = false;
                        }
                        explain = true;
                    } else {
                        explain = false;
                    }
                }
				return false;
			}
		});

		empty_questions_txt=(TextView)findViewById(R.id.empty_questions_txt);
		empty_questions_txt.setOnClickListener(this);
		findViewById(R.id.empty_questions_kong).setOnClickListener(this);
		// The adapter is created once here; later code only pushes lists into it through addGroup.
		orderQuestionsAdapter=new OrderQuestionsAdapter(context,km_type,5);
		questions_gridView=(GridView)findViewById(R.id.questions_gridView);
		questions_gridView.setAdapter(orderQuestionsAdapter);
		login_finish.setOnClickListener(this);
		// Jumps straight to the tapped question. The flipper is refilled in the fixed order one,
		// two, three, so ViewFli_one is the shown child and the ring order matches
		// getNext/getPrevious. E.g. tapping position 4 of 10 loads one=4, two=5 and three=3.
		questions_gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
				viewFlipper.removeAllViews();
				ViewFli_show=ViewFli_one;
				viewFlipper.addView(ViewFli_one);
				viewFlipper.addView(ViewFli_two);
				viewFlipper.addView(ViewFli_three);
				ViewFli_show.detailedState();
				index = pos; // 更改索引
				ViewFli_one.init(lstText.get(index), index, 1);
                if (lstText.get(index).getImg_type()==2){
                    ViewFli_show.LoadTheVideo();
                }
				ViewFli_show = ViewFli_one;
				// With a single question, neither neighbour page is loaded.
				if(lstText.size()>1){
					if(lstText.size()>0){
						if(index+1<lstText.size()){
							ViewFli_two.init(lstText.get(index + 1), index + 1, 1);
						}
						if(index>0){
							ViewFli_three.init(lstText.get(index - 1), index - 1, 1);
						}
					}
				}
			}
		});
		order_dui_num_txt=(TextView)findViewById(R.id.order_dui_num_txt);
		order_cuo_num_txt=(TextView)findViewById(R.id.order_cuo_num_txt);
		order_title_sum_txt=(TextView)findViewById(R.id.order_title_sum_txt);

		// All three pages get the same three counter TextViews, so the header shows the same
		// figures whichever page is visible.
		ViewFli_one =new ViewFlipperLinearLayout(context, order_dui_num_txt,order_cuo_num_txt, order_title_sum_txt);
		ViewFli_one.recordState();
		ViewFli_one.record_hintState();
		ViewFli_two =new ViewFlipperLinearLayout(context, order_dui_num_txt,order_cuo_num_txt, order_title_sum_txt);
		ViewFli_two.recordState();
		ViewFli_two.record_hintState();
		ViewFli_three =new ViewFlipperLinearLayout(context,  order_dui_num_txt,order_cuo_num_txt, order_title_sum_txt);
		ViewFli_three.recordState();
		ViewFli_three.record_hintState();
		ViewFli_show = ViewFli_one;
		// 初始化添加
		viewFlipper.addView(ViewFli_show);
		viewFlipper.addView(ViewFli_two);
		viewFlipper.addView(ViewFli_three);
		// The initial child order must match getNext/getPrevious: one, two, three.
		ViewFli_show.detailedState();
	}
	/**
	 * Swipe handling on the flipper, active only while there are ids. Returning true on
	 * ACTION_DOWN is needed for Android to deliver the matching ACTION_UP. A move of 100 px or
	 * less in either direction does nothing; e.g. down at 500 and up at 350 is a 150 px left swipe
	 * and goes to the next question.
	 */
	@Override
	public boolean onTouch(View arg0, MotionEvent event) {
			if (Randlist.size()>0){

            // 滑动事件
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                touchDownX = event.getX(); // 获取手指按下的点距左边的距离
                return true;
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                touchUpX = event.getX(); // 获取手指离开的点距离左边的距离
                if (touchDownX - touchUpX > 100) {// 向左滑动超过100像素，下一题
                    OnNextquestion();
                } else if (touchUpX - touchDownX > 100) { // 向右滑动超过100像素，上一题
                    // Going back resets the explanation state and video visibility the same way
                    // OnNextquestion does going forward.
                    General.explain_is_state = false;
                    ViewFli_show.detailedState();
                    viewFlipper.setInAnimation(AnimationUtils.loadAnimation(this, android.R.anim.slide_in_left));
                    viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(this, android.R.anim.slide_out_right));
                    // At index 0 nothing moves and only a toast is shown.
                    if (index > 0) {
                        viewFlipper.showPrevious();
                        index--; // 更改索引
                        ViewFli_show = getPrevious(ViewFli_show);
                        // All three video views are hidden first, then only the current page's
                        // video is shown and loaded when its question has img_type 2.
                        ViewFli_one.getVideoView().setVisibility(View.GONE);
                        ViewFli_two.getVideoView().setVisibility(View.GONE);
                        ViewFli_three.getVideoView().setVisibility(View.GONE);
                        if (lstText.get(index).getImg_type() == 2) {
                            ViewFli_show.getVideoView().setVisibility(View.VISIBLE);
                        }
                        if (lstText.get(index).getImg_type() == 2) {
                            ViewFli_show.LoadTheVideo();
                        }
                        // The page just left already holds index + 1, so only the page on the
                        // other side needs new content, and none is needed at index 0.
                        if (index != 0) {
                            getPrevious(ViewFli_show).init(lstText.get(index - 1), index - 1, 1);
                        }
                    } else {
                        Toast.makeText(this, "已是第一题", Toast.LENGTH_SHORT).show();
                    }
                }
                return true;
            }
        }
	   // Returns false while Randlist is empty, so no swipe is tracked.
	   return false;
	}
	@Override
	public void onClick(View v) {
		// The two tab clicks go through setWrong_Or_Collection, which reloads everything for the
		// chosen mode.
		switch (v.getId()) {
		case R.id.login_finish:
			finish();
			break;
		case R.id.txt_wrong:
			setWrong_Or_Collection(1);
			break;
		case R.id.txt_collection:
			setWrong_Or_Collection(2);
			break;
		case  R.id.empty_questions_txt:
			if(lstText!=null&&lstText.size()>0){
					showDialog("正在清空记录");
					// Clears every stored answer field and the right/wrong mark of each loaded
					// question; the questions themselves stay in the list.
					for (int i=0;i<lstText.size();i++){
						lstText.get(i).setDidnot(0);
						lstText.get(i).setOptional(0);
						lstText.get(i).setStrchoose("");
						lstText.get(i).setFor_wrong(0);
						lstText.get(i).setIs_A(0);
						lstText.get(i).setIs_B(0);
						lstText.get(i).setIs_C(0);
						lstText.get(i).setIs_D(0);
						// True only on the last pass, so the pages and counters are rebuilt once,
						// after all questions are cleared. Pages are refilled around the current
						// index exactly as in the grid click handler.
						if (i+1==lstText.size()){
							//重新填充布局
							viewFlipper.removeAllViews();
							ViewFli_show=ViewFli_one;
							viewFlipper.addView(ViewFli_one);
							viewFlipper.addView(ViewFli_two);
							viewFlipper.addView(ViewFli_three);
							ViewFli_show.detailedState();
							ViewFli_one.init(lstText.get(index), index, 1);
							if(lstText.get(index).getImg_type()==2){
								ViewFli_show.LoadTheVideo();
							}
							ViewFli_show=ViewFli_one;
							if(lstText.size()>1){
								if(lstText.size()>0){
									if(index+1<lstText.size()){
										ViewFli_two.init(lstText.get(index + 1), index + 1, 1);
									}
									if(index>0){
										ViewFli_three.init(lstText.get(index - 1), index - 1, 1);
									}
								}
							}
							// Only the right and wrong counts go to 0; General.zong keeps the
							// number of questions.
							General.cuo=0;
							General.dui=0;
							ViewFli_show.setGeneral_d(0);
							ViewFli_show.setGeneral_c(0);
							orderQuestionsAdapter.addGroup(lstText, true);
							closeDialog();
						}
					}
			}
			break;
		}
	}
	/**
	 * 设置状态切换背景
	 * @param label 1错题，2收藏
	 */
	private void setWrong_Or_Collection(int label){
		// Switches the tab backgrounds and text colours: the chosen tab gets the white text.
		switch (label) {
		case 1:
			// 我的错题
			txt_wrong.setBackgroundResource(R.drawable.order_f_bg);
			txt_wrong.setTextColor(getResources().getColor(R.color.white));

			txt_collection.setBackgroundResource(R.drawable.back_t_bg);
			txt_collection.setTextColor(getResources().getColor(R.color.class_location_txt));
			break;
		case 2:
			// 我的收藏
			txt_wrong.setBackgroundResource(R.drawable.order_t_bg);
			txt_wrong.setTextColor(getResources().getColor(R.color.class_location_txt));

			txt_collection.setBackgroundResource(R.drawable.back_f_bg);
			txt_collection.setTextColor(getResources().getColor(R.color.white));
			break;
		default:
			break;
		}
		// The mode has to be set before the lists are reloaded, since QuestionsList and the empty
		// texts read it.
		wrong_or_collection = label;

        // Both lists are emptied so nothing from the previous mode remains when the new ids
        // arrive.
        Randlist.clear();
        lstText.clear();

		// Mode 1 replaces Randlist with the list DBHelper returns; mode 2 appends the collected
		// ids to the cleared list.
		if(wrong_or_collection==1){
            //数据库中查找错题
            Randlist= mHelper.Selectqid(km_type);
		}else{
            //获取收藏列表
            Randlist.addAll(mHelper.SelectCollectqid(km_type));
		}
        //将index初始化为0
		index=0;
        // When there are no ids at all, the else branch resets the counters and shows the empty
        // text without calling the server.
        if (Randlist.size()>0){
            ex_id="";
            // Appends the first id bare and every later id after a comma.
            for (int i=0;i<Randlist.size();i++){
                if ("".equals(ex_id)){
                    ex_id+=Randlist.get(i);
                }else{
                    if (Randlist.size()-1<i){
                    }else{
                        ex_id+=","+Randlist.get(i);
                    }

                }
            }
            collection_txtnot.setVisibility(View.GONE);
            // lstText is replaced by the database result. If this holds some but not all ids, no
            // fetch starts here; OnNextquestion requests the rest when the user nears the end.
            lstText=mHelper.SelectOrderQuestio_qid(ex_id);
            // Only a completely empty local result triggers a network load of all ids.
            if (lstText.size()>0){
                //显示试题
                InitTopic();
                empty_questions_txt.setTextColor(context.getResources().getColor(R.color.questions_empty));

            }else{
                   //数据库里没有试题数据 ，联网加载
                QuestionsList(true);
            }
        }else {
            //清空显示
            empty_questions_txt.setTextColor(context.getResources().getColor(R.color.questions_meizuo_colo));
            collection_txtnot.setVisibility(View.VISIBLE);
            if (wrong_or_collection==1){
                collection_txtnot.setText("没有错题");
            }else{
                collection_txtnot.setText("没有收藏");
            }
            viewFlipper.setVisibility(View.GONE);
            collection_lin.setVisibility(View.GONE);
            // Counters are zeroed and written straight to the header, giving "0", "0" and "0/0".
            General.cuo=0;
            General.dui=0;
            General.meizuo=0;
            General.zong=0;
            order_dui_num_txt.setText(""+General.dui);
            order_cuo_num_txt.setText(""+General.cuo);
            order_title_sum_txt.setText((General.cuo + General.dui)+"/"+General.zong);
            orderQuestionsAdapter.addGroup(lstText, true);

        }

	}
	/**
	 * 	向服务器请求缺少的试题列表
	 */
	private void QuestionsList(boolean label) {
		// Fetches only while some ids have no loaded question yet; otherwise the else branch shows
		// the empty text.
		if (Randlist.size() > 0 && lstText.size() < Randlist.size()) {
            collection_txtnot.setVisibility(View.GONE);
            showDialog("正在加载");
            // A logged-in student sends the student id with the ids. Otherwise getExerciseByIdsTow
            // is called with the ids alone; its callbacks mirror this branch.
            if (MyApplication.student != null) {
                if (Util.CheckNetwork(context)) {
                    com.solvero.exejia.api.Retrofit.getApiService().getExerciseByIds(ex_id, MyApplication.student.getStudent_id()+"")
                            .enqueue(new Callback<TestQuestionsModel>() {
                                @Override
                                public void onResponse(Response<TestQuestionsModel> response, Retrofit retrofit) {
                                    closeDialog();
                                    // An HTTP 200 with status 0 appends the returned questions to
                                    // lstText and calls InitTopic. Any other status shows the
                                    // server message, and any other HTTP code shows the response
                                    // message.
                                    if (response.code() == 200) {
                                        TestQuestionsModel model = response.body();
                                        if (model.getStatus() == 0) {
                                            // Questions are appended, not replaced, so locally
                                            // loaded ones stay and InitTopic then redraws the
                                            // pages around the current index.
                                            lstText.addAll(model.getData());
                                            if (lstText.size() > 0) {
                                                InitTopic();
                                            } else {
                                                collection_txtnot.setVisibility(View.VISIBLE);
                                                if (wrong_or_collection == 1) {
                                                    collection_txtnot.setText("没有错题");
                                                } else {
                                                    collection_txtnot.setText("没有收藏");
                                                }
                                                viewFlipper.setVisibility(View.GONE);
                                                collection_lin.setVisibility(View.GONE);
                                                empty_questions_txt.setTextColor(context.getResources().getColor(R.color.questions_meizuo_colo));
                                            }
                                        } else {
                                            empty_questions_txt.setTextColor(context.getResources().getColor(R.color.questions_meizuo_colo));
                                            Toast.makeText(context, model.getMsg(), Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        empty_questions_txt.setTextColor(context.getResources().getColor(R.color.questions_meizuo_colo));
                                        Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                                    }
                                }

                                @Override
                                public void onFailure(Throwable t) {
                                    closeDialog();
                                    viewFlipper.setVisibility(View.GONE);
                                    collection_lin.setVisibility(View.GONE);
                                    collection_txtnot.setVisibility(View.VISIBLE);
                                    collection_txtnot.setText("获取数据失败");
                                    Toast.makeText(context, "服务器连接失败", Toast.LENGTH_SHORT).show();
                                    empty_questions_txt.setTextColor(context.getResources().getColor(R.color.questions_meizuo_colo));

                                }
                            });
                } else {
                    closeDialog();
                    viewFlipper.setVisibility(View.GONE);
                    collection_lin.setVisibility(View.GONE);
                    collection_txtnot.setText("获取数据失败");
                    collection_txtnot.setVisibility(View.VISIBLE);
                    Toast.makeText(context, "网络请求失败", Toast.LENGTH_SHORT).show();
                    empty_questions_txt.setTextColor(context.getResources().getColor(R.color.questions_meizuo_colo));
                }
            } else {
                if (Util.CheckNetwork(context)) {
                    com.solvero.exejia.api.Retrofit.getApiService().getExerciseByIdsTow(ex_id)
                            .enqueue(new Callback<TestQuestionsModel>() {
                                @Override
                                public void onResponse(Response<TestQuestionsModel> response, Retrofit retrofit) {
                                    closeDialog();
                                    if (response.code() == 200) {
                                        TestQuestionsModel model = response.body();
                                        if (model.getStatus() == 0) {
                                            lstText.addAll(model.getData());
                                            if (lstText.size() > 0) {
                                                InitTopic();
                                            } else {
                                                collection_txtnot.setVisibility(View.VISIBLE);
                                                if (wrong_or_collection == 1) {
                                                    collection_txtnot.setText("没有错题");
                                                } else {
                                                    collection_txtnot.setText("没有收藏");
                                                }
                                                viewFlipper.setVisibility(View.GONE);
                                                collection_lin.setVisibility(View.GONE);
                                                empty_questions_txt.setTextColor(context.getResources().getColor(R.color.questions_meizuo_colo));
                                            }
                                        } else {
                                            empty_questions_txt.setTextColor(context.getResources().getColor(R.color.questions_meizuo_colo));
                                            Toast.makeText(context, model.getMsg(), Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        empty_questions_txt.setTextColor(context.getResources().getColor(R.color.questions_meizuo_colo));
                                        Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                                    }
                                }

                                @Override
                                public void onFailure(Throwable t) {
                                    closeDialog();
                                    viewFlipper.setVisibility(View.GONE);
                                    collection_lin.setVisibility(View.GONE);
                                    collection_txtnot.setVisibility(View.VISIBLE);
                                    collection_txtnot.setText("获取数据失败");
                                    Toast.makeText(context, "服务器连接失败", Toast.LENGTH_SHORT).show();
                                    empty_questions_txt.setTextColor(context.getResources().getColor(R.color.questions_meizuo_colo));
                                }
                            });
				} else {
					closeDialog();
					viewFlipper.setVisibility(View.GONE);
					collection_lin.setVisibility(View.GONE);
					collection_txtnot.setText("获取数据失败");
					collection_txtnot.setVisibility(View.VISIBLE);
					Toast.makeText(context, "网络请求失败", Toast.LENGTH_SHORT).show();
					empty_questions_txt.setTextColor(context.getResources().getColor(R.color.questions_meizuo_colo));
				}
			}
		} else {
			// Reached when there are no ids or every id is already loaded.
			viewFlipper.setVisibility(View.GONE);
			collection_lin.setVisibility(View.GONE);
			if (wrong_or_collection == 1) {
				collection_txtnot.setText("没有错题哦");
			} else {
				collection_txtnot.setText("没有收藏哦");
			}
			collection_txtnot.setVisibility(View.VISIBLE);
			empty_questions_txt.setTextColor(context.getResources().getColor(R.color.questions_meizuo_colo));
			closeDialog();
		}
	}
	/**
	 * 获取下一个布局
	 */
	ViewFlipperLinearLayout getNext(ViewFlipperLinearLayout vi) {
		// Forward ring one → two → three → one. It matches the order the pages were added, since
		// ViewFlipper.showNext wraps from the last child to the first. Any other view gives null.
		if (vi == ViewFli_one) {
			return ViewFli_two;
		} else if (vi == ViewFli_two) {
			return ViewFli_three;
		} else if (vi == ViewFli_three) {
			return ViewFli_one;
		}
		return null;
	}
	/**
	 * 获取上一个布局
	 */
	ViewFlipperLinearLayout getPrevious(ViewFlipperLinearLayout vi) {
		// Backward ring one → three → two → one, the reverse of getNext, matching showPrevious.
		if (vi == ViewFli_one) {
			return ViewFli_three;
		} else if (vi == ViewFli_two) {
			return ViewFli_one;
		}else if (vi == ViewFli_three) {
			return ViewFli_two;
		}
		return null;
	}
	/**
	 *  获取试题Id
	 */
	public void MyIds(final int tuyp){
		// Requests ids with the fixed type 2 and the student id, appends each returned id to
		// Randlist without clearing it, then hands over to QuestionsList(true).
		if (Util.CheckNetwork(context)) {
			com.solvero.exejia.api.Retrofit.getApiService().myIds(2,MyApplication.student.getStudent_id())
					.enqueue(new Callback<MyIdsModel>() {
						@Override
						public void onResponse(Response<MyIdsModel> response, Retrofit retrofit) {
							closeDialog();
							if (response.code() == 200) {
								model = response.body();
								for (int i = 0; i < model.getData().size(); i++) {
                                    Randlist.add(model.getData().get(i));
								}
                                QuestionsList(true);
							} else {
								Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
							}
						}

						@Override
						public void onFailure(Throwable t) {
							closeDialog();
							Toast.makeText(context, t.getMessage(), Toast.LENGTH_SHORT).show();

						}
					});
		}else{
			closeDialog();
			Toast.makeText(context, "网络请求失败", Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * 向服务器提交试题
	 * @param eid 试题ID
	 */
	public int myExerciseDeal(final int type,final int eid){
        // Sends the question id to the server with the fixed type 2 and the student id. A status-0
        // reply changes nothing locally; other replies show a toast.
        if (Util.CheckNetwork(context)) {
			showDialog("正在加载 ...");
			com.solvero.exejia.api.Retrofit.getApiService().myExerciseDeal(2,MyApplication.student.getStudent_id(),eid)
					.enqueue(new Callback<BaseModel>() {
						@Override
						public void onResponse(Response<BaseModel> response, Retrofit retrofit) {
							if (response.code() == 200) {
								closeDialog();
								BaseModel model = response.body();
								if (model.getStatus() == 0) {
								} else {
									Toast.makeText(context, model.getMsg(), Toast.LENGTH_SHORT).show();
								}
							} else {
								closeDialog();
								Toast.makeText(context, "服务器访问失败", Toast.LENGTH_SHORT).show();
							}
						}

						@Override
						public void onFailure(Throwable t) {
							closeDialog();
							Toast.makeText(context, t.getMessage(), Toast.LENGTH_SHORT).show();
						}
					});
		} else {
			Toast.makeText(context, "网络未连接，请检查网络", Toast.LENGTH_SHORT).show();
		}
		// Returns 0 on every path, before the request finishes, so a caller cannot read the
		// outcome from it.
		return 0;
	}
    /**
     * 获取试题
     */
    private void InitTopic() {
        // Shows the loaded questions from the current index. The shared counters restart at 0
        // right and 0 wrong out of lstText.size(), e.g. 12 questions show "0/12".
        collection_txtnot.setVisibility(View.GONE);
        General.cuo = 0;
        General.dui = 0;
        // Every question starts as unanswered, so the unanswered count and the total both equal
        // the list size.
        General.meizuo = lstText.size();
        General.zong = lstText.size();
        order_dui_num_txt.setText(""+General.dui);
        order_cuo_num_txt.setText(""+General.cuo);
        order_title_sum_txt.setText((General.cuo + General.dui)+"/"+General.zong);
        viewFlipper.setVisibility(View.VISIBLE);
        collection_lin.setVisibility(View.VISIBLE);
        // 下载小视频到本地
        Xiazai(lstText);
        // The grid gets the full list before the pages are rebuilt.
        orderQuestionsAdapter.addGroup(lstText, true);
        // 刷新第一次数据
        viewFlipper.removeAllViews();
        ViewFli_show = ViewFli_one;
        viewFlipper.addView(ViewFli_one);
        viewFlipper.addView(ViewFli_two);
        viewFlipper.addView(ViewFli_three);
        // Only the current and next pages are filled here; the previous page gets content when the
        // user navigates.
        ViewFli_one.init(lstText.get(index), index, 1);
        if (lstText.get(index).getImg_type() == 2) {
            ViewFli_show.LoadTheVideo();
        }
        ViewFli_show = ViewFli_one;
        // 初始化第二题
        if (lstText.size() > 1) {
            ViewFli_two.init(lstText.get(index + 1), index + 1, 1);
        }
        empty_questions_txt.setTextColor(context.getResources().getColor(R.color.questions_empty));
    }
    /**
     * 下载小视频
     * @param mData
     */
    public void Xiazai(List<TestQuestionsModel.DataBean> mData) {
        //创建下载目录
        File mFile = new File(General.DOWNLAOD_IMG_CACHE_PATH);
        // The cache folder is created before any download writes into it.
        if (!mFile.exists()) {
            mFile.mkdirs();
        }
        if (mData != null) {
            for (int i = 0; i < mData.size(); i++) {
                //只下载小视频
                if (mData.get(i).getImg_type() == 2) {
                    // 本地路径和网络地址
                    final String videopath = General.DOWNLAOD_IMG_CACHE_PATH + "mp4_" + mData.get(i).getNew_image().hashCode() + ".mp4";
                    // The local name comes from the URL's hashCode, e.g. "mp4_" + hashCode +
                    // ".mp4", so the same URL always maps to the same file and is downloaded once.
                    String netpath = mData.get(i).getNew_image();
                    boolean exist_video = new File(videopath).exists();
                    if (!exist_video) {
                        // Downloads into a .tmp file and renames it only on success. A failed
                        // download is deleted, so the existence check never finds a partial file
                        // under the final name.
                        httpUtils.download(netpath, videopath + ".tmp", true, false, new RequestCallBack<File>() {
                            @Override
                            public void onSuccess(ResponseInfo<File> responseInfo) {
                                new File(videopath + ".tmp").renameTo(new File(videopath));
                            }
                            @Override
                            public void onFailure(HttpException e, String s) {
                                new File(videopath + ".tmp").delete();
                            }
                        });
                    }
                }
            }
        }
    }
    // 更新试题的对错状态并刷新答题记录
    public void ResetOrderQuestionsAdapter(int index, int type) {
        // type uses the same for_wrong codes the delete handler reads: 1 is counted against
        // General.cuo, 2 against General.dui. The grid is refreshed with the whole list.
        lstText.get(index).setFor_wrong(type);
        orderQuestionsAdapter.addGroup(lstText, true);
    }
    //下一题
    public void OnNextquestion() {
        // Advances one question. The explanation state is reset first, then the slide-from-right
        // animations are set, so they apply to showNext.
        General.explain_is_state = false;
        ViewFli_show.detailedState();
        viewFlipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_in_right));
        viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_out_left));

        // At the last loaded question nothing moves.
        if (index + 1 < lstText.size()) {
            index++; // 更改索引
            // ViewFli_show moves to the ring neighbour before showNext, so it names the page that
            // becomes visible.
            ViewFli_show = getNext(ViewFli_show);
            viewFlipper.showNext();
            // All video views are hidden, then only the new page's video is shown and loaded when
            // its question has img_type 2.
            ViewFli_one.getVideoView().setVisibility(View.GONE);
            ViewFli_two.getVideoView().setVisibility(View.GONE);
            ViewFli_three.getVideoView().setVisibility(View.GONE);
            if (lstText.get(index).getImg_type() == 2) {
                ViewFli_show.getVideoView().setVisibility(View.VISIBLE);
            }
            if (lstText.get(index).getImg_type() == 2) {
                ViewFli_show.LoadTheVideo();
            }
            // Preloads the following question on the next page. At the end, a toast shows either
            // that more questions are still loading or that this is the last one.
            if (index + 1 < lstText.size()) {
                getNext(ViewFli_show).init(lstText.get(index + 1), index + 1, 1);
            } else {
                if (lstText.size()<Randlist.size()){
                    Toast.makeText(this, "数据正在加载，请稍后", Toast.LENGTH_SHORT).show();

                }else{
                    Toast.makeText(this, "已是最后一题", Toast.LENGTH_SHORT).show();
                }
            }
            // Prefetch triggers only when landing exactly five before the end. E.g. with 20 loaded
            // of 50 ids, reaching index 15 requests the 30 missing ones. A list of fewer than 5
            // never meets this test.
            if (index == lstText.size() - 5) {
                if (lstText.size()<Randlist.size()){
                    // Only the ids whose questions are not loaded yet are requested.
                    ArrayList<Integer> missing = new ArrayList<>(Randlist);
                    // remove(Integer.valueOf(...)) removes by value, not by position, and one
                    // occurrence per loaded question.
                    for (TestQuestionsModel.DataBean question : lstText) missing.remove(Integer.valueOf(question.getExercise_id()));
                    ex_id = TextUtils.join(",", missing);
                    // ex_id now lists only missing ids, so QuestionsList appends them to the
                    // questions already loaded.
                    QuestionsList(false);
                }

            }
        }
    }
    @Override
	protected void onDestroy() {
		super.onDestroy();
		// Network paths open a loading dialog through showDialog whose callbacks may not have run
		// yet, so it is closed when the activity is destroyed.
		closeDialog();
	}
}
