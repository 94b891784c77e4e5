/*
 * Runs a timed exam screen: it fetches a list of question IDs from the server (by class when mType
 * is 2, otherwise by km_type and exam_type), then resolves them to question records from the local
 * database, or from the server when the database returns none. Questions are shown in a
 * ViewFlipper that cycles through three reusable page views; swipes and grid taps move index
 * through lstText and refill the neighbouring page ahead or behind. A one-second Handler countdown
 * updates the timer text and General.time_s. General's counters are reset in onCreate and read by
 * the leave and submit prompts and by the submission. Both prompts go through popupDialog, and
 * dialog_tyep, set just before each call, decides whether confirming submits results or closes the
 * screen.
 */
package com.solvero.exejia.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SlidingDrawer;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.solvero.exejia.R;
import com.solvero.exejia.adapter.OrderQuestionsAdapter;
import com.solvero.exejia.application.MyApplication;
import com.solvero.exejia.bean.General;
import com.solvero.exejia.model.BaseModel;
import com.solvero.exejia.model.ShareInfoModel;
import com.solvero.exejia.model.SimulationTestIdsModel;
import com.solvero.exejia.model.TestQuestionsModel;
import com.solvero.exejia.util.DBHelper;
import com.solvero.exejia.util.JumpHelper;
import com.solvero.exejia.util.MyToast;
import com.solvero.exejia.util.Util;
import com.solvero.exejia.widget.MySlidingDrawer;
import com.solvero.exejia.widget.ViewFlipperLinearLayout;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.orhanobut.logger.Logger;
import com.squareup.okhttp.ResponseBody;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Response;
import retrofit.Retrofit;

/*
*
* 考试答题
* */
public class StartexamActivity extends BaseActivity implements View.OnTouchListener {

	private Context mContext;
	private MySlidingDrawer mySlidingDrawer;
	private GridView questions_gridView;
	private ImageView mArrow;
	private OrderQuestionsAdapter orderQuestionsAdapter;//顺序练习适配器
	private TextView title, list_iten_time, startexam_miss_txt, startexam_check_txt, startexam_notdoing_txt,startexam_txtnot;//标题,错误数,正确数,未完成数
	private LinearLayout startexam_submit;// 交卷
	private RelativeLayout in_toolbar, startexam_boot_lin;
	private DBHelper mHelper;// 创建DBHelper,数据库操作
	private ViewFlipperLinearLayout ViewFli_one, ViewFli_two, ViewFli_three, ViewFli_show;
	/**
	 * Returns the page after show in the cycle one, two, three, then one again, matching the order
	 * the pages are added to viewFlipper, so it names the child that showNext displays; any other
	 * view yields null.
	 */
	ViewFlipperLinearLayout getNext(ViewFlipperLinearLayout show) {
		if (show == ViewFli_one) {
			return ViewFli_two;
		} else if (show == ViewFli_two) {
			return ViewFli_three;
		} else if (show == ViewFli_three) {
			return ViewFli_one;
		}
		return null;
	}

	/**
	 * Reverse of getNext: the cycle one, three, two, so it names the child that showPrevious
	 * displays; any other view yields null.
	 */
	ViewFlipperLinearLayout getPrevious(ViewFlipperLinearLayout show) {
		if (show == ViewFli_one) {
			return ViewFli_three;
		} else if (show == ViewFli_two) {
			return ViewFli_one;
		} else if (show == ViewFli_three) {
			return ViewFli_two;
		}
		return null;
	}

	/**
	 * Seconds left on the countdown; onCreate sets 2701 for km_type 1 and 1800 for km_type 4, and
	 * other km_type values leave it at 0.
	 */
	private int Count = 0;// 计时

	/**
	 * Posts every countdown tick; onDestroy removes its pending callbacks.
	 */
	Handler mHandler = new Handler();
	private ViewFlipper viewFlipper;
	/**
	 * X positions from ACTION_DOWN and ACTION_UP; their difference decides whether a touch on the
	 * flipper counts as a swipe.
	 */
	private float touchDownX, touchUpX;
	/**
	 * index is the lstText position of the question on ViewFli_show. km_type comes from the intent
	 * and picks the timer length, the question totals and the scoring rule.
	 */
	private int index = 0, km_type = 0;
	private int exam_type;//题型
	private String ex_id;//	string	题目IDs  格式: (11,12,13,14,...)
	// True while a batch request is pending, so the same batch is not requested twice.
	boolean isLoading = false;
	/**
	 * Every question ID received from the server; comparing lstText.size() against its size tells
	 * how many questions are still to be loaded.
	 */
	private ArrayList<Integer> Randlist;// 接收随机的题
	private ArrayList<TestQuestionsModel.DataBean> lstText;//接收题目列表
	private HttpUtils httpUtils;// 下载对象
	/**
	 * Once set, the too-many-wrong prompt in onTouch is not shown again for this screen.
	 */
	private boolean is_one = false;// 错题提示只弹一次
	private int height =0;
	/**
	 * Set when the submit prompt opens and cleared by cancel or by a confirmed submit, so further
	 * touches on the submit bar do not open another prompt meanwhile.
	 */
	private boolean is_btn_submit=false;

	private Dialog mDialog;
	/**
	 * Shared by both buttons of every popupDialog. Cancel resets dialog_tyep to 0; confirm acts on
	 * it: 1 submits (clazzRecord when mType is 2, otherwise Submitgrades), 2 finishes the
	 * activity.
	 */
	private final View.OnClickListener btnlistener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.cancel_btn:
				dialog_tyep=0;
				is_btn_submit=false;
				if(mDialog!=null){
					mDialog.dismiss();
				}
				break;

			case R.id.yes_btn:
				if(mDialog!=null){
					mDialog.dismiss();
				}
				if(dialog_tyep==1){
					is_btn_submit=false;
					if(mType==2){
						clazzRecord();
					}else{
						Submitgrades();
					}
				}else if(dialog_tyep==2){
					finish();
					dialog_tyep=0;
				}
				break;

			default:
				break;
			}
		}
	};
	/**
	 * 0 when no prompt is active, 1 for the submit prompt, 2 for the leave prompt; callers set it
	 * before popupDialog because btnlistener reads it on click.
	 */
	private  int dialog_tyep=0;
	private int clazz_id=0;
	/**
	 * From the intent: 1 and 2 change the title and keep the share button hidden; 2 also changes
	 * how IDs are fetched, how results are sent and what back does.
	 */
	private int mType=0;
	private  int student_id;
	private   ImageButton butShare;
	private ImageButton login_finish;
	/**
	 * Order matters here: General is reset and init() builds lstText, the pages, the adapter and
	 * the text views before Rand() starts loading and the countdown starts, since their callbacks
	 * write to all of these.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_startexam);

		WindowManager wmDisplay = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		 height = wmDisplay.getDefaultDisplay().getHeight();

		httpUtils = new HttpUtils();

		Intent intent = getIntent();
		km_type = intent.getIntExtra("km_type", 0);
		exam_type = intent.getIntExtra("exam_type", 0);
		mType = intent.getIntExtra("mType", 0);
		clazz_id=intent.getIntExtra("clazz_id", 0);

		mContext = this;
		mHelper = new DBHelper(mContext);// 创建数据库

		// General holds static counters shared across the app; they are cleared here so a new exam
		// does not start with the previous exam's counts and time.
		General.cuo = 0;
		General.dui = 0;
		General.time_s = 0;
		is_one = false;
		// For km_type 1 this gives 2701 seconds and 100 questions; for km_type 4, 1800 seconds and
		// 50. Any other value leaves General.meizuo and General.zong as they were.
		if (km_type == 1) {
			Count = 2701;// 考试计时
			General.meizuo = 100;
			General.zong = 100;
		} else if (km_type == 4) {
			Count = 1800;// 考试计时
			General.meizuo = 50;
			General.zong = 50;
		}
		jumpHelper = new JumpHelper(this);
		init();
		Rand();// 初始化随机
		// The first tick and every later tick are posted through mHandler, which was created on
		// the thread that built the activity.
		mHandler.post(mRunnable);
		// student_id stays 0 when no student is set; it is sent with the question, score and class
		// record requests.
		if(MyApplication.student!=null){
			student_id=MyApplication.student.getStudent_id();
		}

		if(mType==1){//课程进阶
			title.setText("课程进阶");
		}else if(mType==2){
			title.setText("游戏闯关");
		}
	}

	/**
	 * Swipes count only after IDs have arrived. Each touch first checks, once per screen, whether
	 * General.cuo is past the limit (over 10 for km_type 1, over 5 for km_type 4) and, if so,
	 * offers a leave prompt. Then a leftward move of more than 100 px goes to OnNextquestion and a
	 * rightward one steps back.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (Randlist.size() > 0) {
			if (is_one == false) {
				if(km_type==1){
					if (General.cuo > 10) {
						is_one = true;
						dialog_tyep=2;
						popupDialog("你已经错了"+General.cuo+"道题，是否继续答题？","返回首页");
					}
				}else if(km_type==4){
					if (General.cuo > 5) {
						is_one = true;
						dialog_tyep=2;
						popupDialog("你已经错了"+General.cuo+"道题，是否继续答题？","返回首页");
					}
				}
			}
			// Returning true for ACTION_DOWN keeps the rest of the gesture, including ACTION_UP,
			// coming to this listener.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				touchDownX = event.getX();
				return true;
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				touchUpX = event.getX();
				// Example: down at x=400 and up at x=250 gives 150, so the next question is shown;
				// up at x=350 gives 50, so nothing moves but the touch is still consumed.
				if (touchDownX - touchUpX > 100) {
					OnNextquestion();
				} else if (touchUpX - touchDownX > 100) {
					viewFlipper.setInAnimation(AnimationUtils.loadAnimation(this, android.R.anim.slide_in_left));
					viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(this, android.R.anim.slide_out_right));
					if (index > 0) {
						viewFlipper.showPrevious();
						index--;
						// The current page moves backwards with the flipper. All three video views
						// are hidden and only the new page's is shown, when its question has
						// img_type 2.
						ViewFli_show = getPrevious(ViewFli_show);
						ViewFli_one.getVideoView().setVisibility(View.GONE);
						ViewFli_two.getVideoView().setVisibility(View.GONE);
						ViewFli_three.getVideoView().setVisibility(View.GONE);

						if (lstText.get(index).getImg_type() == 2) {
							ViewFli_show.getVideoView().setVisibility(View.VISIBLE);
						}
						if (lstText.get(index).getImg_type() == 2) {
							ViewFli_show.LoadTheVideo();// 视频动画
						}
						// The page before the new current one is refilled with question index-1 so
						// the next backward swipe has content; at index 0 there is none. Example:
						// going from 5 to 4 fills that page with question 3.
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
		// Before any IDs exist the touch is not consumed.
		return false;
	}

	/**
	 * 随机题
	 */
	public void Rand() {
		// Both branches append every received ID and call QuestionsList(true), which closes the
		// loading dialog; every failure path closes it here. Only the class branch sets
		// General.size and the done/total text, because for mType 2 the total is known only from
		// this response.
		Randlist = new ArrayList<>();
		// 网络访问
		showDialog("正在加载...");
		if (Util.CheckNetwork(mContext)) {
			if(mType==2){
				com.solvero.exejia.api.Retrofit.getApiService().clazzTimu(clazz_id).enqueue(new retrofit.Callback<SimulationTestIdsModel>() {
					@Override
					public void onResponse(Response<SimulationTestIdsModel> response, retrofit.Retrofit retrofit) {
						if (response.code() == 200) {
							SimulationTestIdsModel mTestModel = response.body();
							if (mTestModel.getStatus() == 0) {
								for (int i = 0; i < mTestModel.getData().size(); i++) {
									Randlist.add(mTestModel.getData().get(i));
								}
								General.size = Randlist.size();
								startexam_notdoing_txt.setText((General.cuo + General.dui) + "/" + General.size);
								QuestionsList(true);
							} else {
								closeDialog();
								Logger.e(mTestModel.getMsg());
							}
						} else {
							closeDialog();
							MyToast.showToast(mContext, response.message());
						}
					}

					@Override
					public void onFailure(Throwable t) {
						closeDialog();
						MyToast.showToast(mContext, "服务器访问失败...");
					}
				});

			}else{
				com.solvero.exejia.api.Retrofit.getApiService().getSimulationTestIdIds(km_type, exam_type).enqueue(new retrofit.Callback<SimulationTestIdsModel>() {
					@Override
					public void onResponse(Response<SimulationTestIdsModel> response, retrofit.Retrofit retrofit) {
						if (response.code() == 200) {
							SimulationTestIdsModel mTestModel = response.body();
							if (mTestModel.getStatus() == 0) {
								for (int i = 0; i < mTestModel.getData().size(); i++) {
									Randlist.add(mTestModel.getData().get(i));
								}
								QuestionsList(true);
							} else {
								closeDialog();
							}
						} else {
							closeDialog();
							Toast.makeText(mContext, response.message(), Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onFailure(Throwable t) {
						closeDialog();
						Toast.makeText(mContext, "服务器连接失败", Toast.LENGTH_SHORT).show();
					}
				});
			}

		} else {
			closeDialog();
			Toast.makeText(mContext, "网络请求失败", Toast.LENGTH_SHORT).show();
			// Without a network no request is made and the placeholder text reports the failure.
			startexam_txtnot.setText("数据加载失败 ...");
		}
	}

	/**
	 * 生成的类型数据
	 */
	public void QuestionsList(boolean is_frist) {

		// Loads questions for the IDs in Randlist past lstText.size(). The local database is tried
		// first; if it adds nothing, the same ID string goes to the server with isLoading set.
		// With is_frist true the first two pages are filled with questions 0 and 1, or both with
		// question 0 when there is only one. Each successful batch starts video downloads and
		// refreshes the grid with the whole list.
		if (Randlist.size() > 0 && lstText.size() < Randlist.size()) {
			// 拼接尚未加载的题目ID
			ex_id = "";
			// Only the first ID has no leading comma. Example: Randlist [11,12,13,14] with two
			// already loaded gives "13,14".
			for (int i = lstText.size(); i < Randlist.size(); i++) {
				if (i == lstText.size()) {
					ex_id += String.valueOf(Randlist.get(i));
				} else if (Randlist.size() - 1 >= i) {
					ex_id += "," + String.valueOf(Randlist.get(i));
				}
			}
			// 从数据库获取题目
			int loadedCount = lstText.size();
			lstText.addAll(mHelper.SelectOrderQuestio_qid(ex_id));
			if (lstText.size() > loadedCount) {
				closeDialog();
				viewFlipper.setVisibility(View.VISIBLE);
				startexam_boot_lin.setVisibility(View.VISIBLE);
				// The whole list is passed; videos already cached are skipped inside Xiazai.
				Xiazai(lstText);
				if (is_frist) {// 第一次进入答题时初始化前两道题
					ViewFli_one.init(lstText.get(index), index, 1);
					// ViewFli_show was set to ViewFli_one in init, so on the first load this
					// targets the page just filled.
					if (lstText.get(index).getImg_type() == 2) {
						ViewFli_show.LoadTheVideo();// 视频动画

					}
					ViewFli_show = ViewFli_one;//默认第一个题目加载在第一个上，和viewfilpt 的addView的顺序必须要一致
					if (lstText.size() > 1) {
						ViewFli_two.init(lstText.get(index + 1), index + 1, 1);
					} else {
						ViewFli_two.init(lstText.get(index), index, 1);
					}
				}
				orderQuestionsAdapter.addGroup(lstText, true);
			} else {
				// An empty database result falls back to the server for the same IDs.
				if (Util.CheckNetwork(mContext)) {
					isLoading = true;
					com.solvero.exejia.api.Retrofit.getApiService().getExerciseByIds(ex_id, student_id+"").enqueue(new retrofit.Callback<TestQuestionsModel>() {
						@Override
						public void onResponse(Response<TestQuestionsModel> response, retrofit.Retrofit retrofit) {
							closeDialog();
							isLoading = false;
							if (response.code() == 200) {
								TestQuestionsModel mTestModel = response.body();
								if (mTestModel.getStatus() == 0) {
									viewFlipper.setVisibility(View.VISIBLE);
									startexam_boot_lin.setVisibility(View.VISIBLE);
									lstText.addAll(mTestModel.getData());
									// Only the newly received batch is handed to Xiazai here.
									Xiazai(mTestModel.getData());
									if (is_frist) {// 第一次进入答题时初始化前两道题
										ViewFli_one.init(lstText.get(index), index, 1);
										if (lstText.get(index).getImg_type() == 2) {
											ViewFli_show.LoadTheVideo();// 视频动画

										}
										ViewFli_show = ViewFli_one;//默认第一个题目加载在第一个上，和viewfilpt 的addView的顺序必须要一致
										if (lstText.size() > 1) {
											ViewFli_two.init(lstText.get(index + 1), index + 1, 1);
										} else {
											ViewFli_two.init(lstText.get(index), index, 1);
										}
									}
									orderQuestionsAdapter.addGroup(lstText, true);
								} else {
									// A non-zero status shows the server message and leaves
									// lstText unchanged; a non-200 code only closes the dialog.
									Toast.makeText(mContext,mTestModel.getMsg(),Toast.LENGTH_SHORT).show();
								}
							}
						}

						@Override
						public void onFailure(Throwable t) {
							closeDialog();
							isLoading = false;
							Toast.makeText(mContext, "服务器连接失败", Toast.LENGTH_SHORT).show();
						}
					});

				}else{
					closeDialog();
					Toast.makeText(mContext, "网络请求失败", Toast.LENGTH_SHORT).show();
				}
			}
		} else {
			// Reached when no IDs are available, for example when the server returned an empty
			// list.
			startexam_txtnot.setText("数据加载失败 ...");
			Toast.makeText(mContext, "没有相关数据", Toast.LENGTH_SHORT).show();
			closeDialog();
		}
	}

	/**
	 * Each tick decrements Count, stores the elapsed seconds in General.time_s and reschedules
	 * itself one second later. Example for km_type 1: after 60 ticks Count is 2641 and time_s is
	 * 2701 - 2641 = 60. When Count reaches 0 the screen finishes without submitting.
	 */
	Runnable mRunnable = new Runnable() {

		@Override
		public void run() {
			Count--;
			if (km_type == 1) {
				General.time_s = 2701 - Count;
			} else if (km_type == 4) {
				General.time_s = 1800 - Count;
			}
			// Removing any pending copy before reposting keeps a single chain of ticks even if the
			// runnable was posted more than once.
			mHandler.removeCallbacks(mRunnable);
			if (Count == 0) {
				list_iten_time.setText("倒计时 00：00");
				mHandler.removeCallbacks(mRunnable);
				finish();
			} else {
				// Example: Count 1805 gives 30 minutes and 5 seconds, shown as "30:05".
				int min = Count / 60;
				int second = Count % 60;
				String min_s = "";
				if (min < 10) {
					min_s = "0" + min;
				} else if (min >= 10) {
					min_s = min + "";
				}
				String second_s = "";
				if (second < 10) {
					second_s = "0" + second;
				} else if (second >= 10) {
					second_s = second + "";
				}

				list_iten_time.setText("倒计时 " + min_s + ":" + second_s);
				mHandler.postDelayed(mRunnable, 1000);
			}
		}
	};
	/**
	 * Filled by the second share request; null until it succeeds, in which case a share tap only
	 * shows a toast.
	 */
	private ShareInfoModel shareInfoModel;
	private JumpHelper jumpHelper;

	/**
	 * Finds and wires every view, sizes the drawer and the flipper, and builds the three pages; it
	 * creates lstText, so it must run before any loading.
	 */
	private void init() {
		login_finish = (ImageButton) findViewById(R.id.login_finish);// 返回
		login_finish.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// With questions loaded this opens a leave prompt (dialog_tyep 2). With none,
				// mType 2 only sets result 1002 with data "-1" and does not finish here; other
				// modes finish at once.
				if(lstText.size()>0){
					dialog_tyep=2;
					if(mType==2) {
						int nums = General.dui + General.cuo;
						popupDialog("你已做" + nums + "题，是否继续答题？", "返回首页");
					}else{
						popupDialog("你还有"+General.meizuo+"道题未做，是否继续答题？","返回首页");
					}

				}else{
//					答题数量为零时
					if(mType==2){
						Intent intent = new Intent();
						intent.putExtra("data", "-1");
						setResult(1002, intent);
					}else{
						finish();
					}

				}
			}
		});


		//分享
		butShare= (ImageButton) findViewById(R.id.but_share);
		// The first request only logs the raw body; the second parses it into shareInfoModel and
		// sets the share button's visibility.
		if(Util.CheckNetwork(mContext) && MyApplication.student!=null){
			com.solvero.exejia.api.Retrofit.getApiService().getShareInfo(MyApplication.student.getStudent_id(),0,MyApplication.student.getSchool_id(),null,null,null).enqueue(new retrofit.Callback<ResponseBody>() {
				@Override
				public void onResponse(Response<ResponseBody> response, retrofit.Retrofit retrofit) {
					try {
						Logger.e(response.body().string());
					} catch (IOException e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(Throwable t) {

				}
			});
			com.solvero.exejia.api.Retrofit.getApiService().getShareInfo(MyApplication.student.getStudent_id(),0,MyApplication.student.getSchool_id(),null,null,null).enqueue(new retrofit.Callback<ResponseBody>() {
				@Override
				public void onResponse(Response<ResponseBody> response, retrofit.Retrofit retrofit) {
					try {
						if(response.body()!=null){
							Gson gson = new Gson();
							shareInfoModel = gson.fromJson(response.body().string(), ShareInfoModel.class);
							if(shareInfoModel != null && shareInfoModel.getStatus() == 0&& shareInfoModel.getData()!=null){
								// For mType 1 and 2 the button is left as the layout defines it.
								if (mType == 2||mType==1) {
									 //游戏闯关 课程进阶 不显示分享按钮
								}else {
									butShare.setVisibility(View.VISIBLE);
									butShare.setClickable(true);
								}
							}else {
								butShare.setVisibility(View.GONE);
								butShare.setClickable(true);
							}

						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(Throwable t) {

				}
			});
		}
		butShare.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(shareInfoModel!=null && shareInfoModel.getData()!=null){
					Logger.e(shareInfoModel.getData().getPre_url());
					Bundle bundle = new Bundle();
					bundle.putString("share_url", shareInfoModel.getData().getUrl());
					bundle.putString("share_title", shareInfoModel.getData().getTitle());
					bundle.putString("share_subtitle", shareInfoModel.getData().getSubtitle());
					bundle.putString("share_img", shareInfoModel.getData().getImage());
					bundle.putString("share_way", "2");//统计分享来源
					bundle.putLong("time", shareInfoModel.getTime());
					bundle.putString("sharetask_url", shareInfoModel.getUrl());
					jumpHelper.jumpUrl(shareInfoModel.getData().getPre_url(), "", false, bundle);
				}else{
					MyToast.showToast(mContext,"暂未提供分享功能");
				}
			}
		});


		startexam_boot_lin = (RelativeLayout) findViewById(R.id.startexam_boot_lin);
		mArrow = (ImageView) findViewById(R.id.slidingDrawer_arrow);
		mArrow.setImageResource(R.drawable.up);
		in_toolbar = (RelativeLayout) findViewById(R.id.in_toolbar);
		// UNSPECIFIED measure specs give the views' natural heights, since onCreate runs before
		// any layout pass has sized them.
		int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		in_toolbar.measure(w, h);
		int in_toolbarH = in_toolbar.getMeasuredHeight();
		startexam_boot_lin.measure(w, h);
		int startexam_boot_linH = startexam_boot_lin.getMeasuredHeight();
		 startexam_txtnot=(TextView)findViewById(R.id.startexam_txtnot);
		WindowManager wmDisplay = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		int drawerHeight;
		mySlidingDrawer = (MySlidingDrawer) findViewById(R.id.mySlidingDrawer);
		// The drawer height is the screen height minus twice the toolbar height.
		drawerHeight = wmDisplay.getDefaultDisplay().getHeight() - (in_toolbarH * 2);
		mySlidingDrawer.setHandleId(R.id.order_title_sum_lin);// 指定打开关闭view
		ViewGroup.LayoutParams layoutParams = mySlidingDrawer.getLayoutParams();
		layoutParams.height = drawerHeight;
		mySlidingDrawer.setLayoutParams(layoutParams);
		mySlidingDrawer.setTouchableIds(new int[] { R.id.startexam_submit, R.id.startexam_submit });
		mySlidingDrawer.setOnDrawerOpenListener(new SlidingDrawer.OnDrawerOpenListener() {// 打开监听

			@Override
			public void onDrawerOpened() {
				mArrow.setImageResource(R.drawable.down);
			}
		});

		mySlidingDrawer.setOnDrawerCloseListener(new SlidingDrawer.OnDrawerCloseListener() {

			@Override
			public void onDrawerClosed() {
				mArrow.setImageResource(R.drawable.up);
			}
		});
		orderQuestionsAdapter = new OrderQuestionsAdapter(mContext, km_type, 3, 0);// orderQuestionsAdapter
		questions_gridView = (GridView) findViewById(R.id.questions_gridView);
		questions_gridView.setAdapter(orderQuestionsAdapter);
		questions_gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			// Jumping to a grid position rebuilds the flipper so ViewFli_one is the shown child
			// again, then fills it with the picked question, ViewFli_two with the next and
			// ViewFli_three with the previous, matching getNext and getPrevious. Example: picking
			// 7 puts 7, 8 and 6 on pages one, two and three.
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				viewFlipper.removeAllViews();

				ViewFli_show = ViewFli_one;
				viewFlipper.addView(ViewFli_one);
				viewFlipper.addView(ViewFli_two);
				viewFlipper.addView(ViewFli_three);
				ViewFli_show.detailedState();

				index = position;
				ViewFli_one.init(lstText.get(index), index, 1);
				if (lstText.get(index).getImg_type() == 2) {
					ViewFli_show.LoadTheVideo();// 视频动画
				}
				if (lstText.get(index).getImg_type() == 2) {
					ViewFli_show.getVideoView().setVisibility(View.VISIBLE);
				}

				ViewFli_show = ViewFli_one;

				// The index checks keep the neighbours in range; at the first or last position the
				// page that has no neighbour question keeps its earlier content.
				if (lstText.size() > 1 && lstText.size() > 0) {
					if (index + 1 < lstText.size()) {
						ViewFli_two.init(lstText.get(index + 1), index + 1, 1);
					}
					if (index > 0) {
						ViewFli_three.init(lstText.get(index - 1), index - 1, 1);
					}
				}

			}
		});

		viewFlipper = (ViewFlipper) findViewById(R.id.myViewFlipper);
		// Example: a 1920 px screen with a 120 px toolbar gives a 1680 px drawer; with a 100 px
		// bottom bar the flipper's minimum is 1460 px.
		viewFlipper.setMinimumHeight(drawerHeight - in_toolbarH - startexam_boot_linH);
		viewFlipper.setOnTouchListener(this);
		// The flipper and bottom bar stay hidden until the first batch of questions is shown by
		// QuestionsList.
		viewFlipper.setVisibility(View.GONE);
		startexam_boot_lin.setVisibility(View.GONE);
		title=(TextView)findViewById(R.id.title);
		list_iten_time = (TextView) findViewById(R.id.list_iten_time);// 时间
		startexam_miss_txt = (TextView) findViewById(R.id.startexam_miss_txt); // 错误数
		startexam_miss_txt.setText(General.cuo + "");
		startexam_check_txt = (TextView) findViewById(R.id.startexam_check_txt);// 正确
		startexam_check_txt.setText(General.dui + "");
		startexam_notdoing_txt = (TextView) findViewById(R.id.startexam_notdoing_txt);// 剩余数
		// For mType 2 the total comes later, from Rand's class branch, so the text is left for
		// that callback.
		if(mType!=2){
			startexam_notdoing_txt.setText((General.cuo + General.dui) + "/" + General.zong);
		}
		startexam_submit = (LinearLayout) findViewById(R.id.startexam_submit);// 交卷
		// Acts on ACTION_DOWN and returns false, so the touch is not consumed. The prompt opens
		// only once questions are loaded and no submit prompt is already open.
		startexam_submit.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_DOWN){
					if(lstText!=null && lstText.size()>0 ){
						if(is_btn_submit==false){
							is_btn_submit=true;
							HashMap<String, String> mHashMap = new HashMap<String, String>();
							mHashMap.put(km_type + "", "testScores");
							dialog_tyep=1;
							if(mType==2) {
								int nums=General.dui + General.cuo;
								popupDialog("你已做"+nums+"道题，是否继续答题？","交卷");
							}else{
								popupDialog("你还有"+General.meizuo+"道题未做，是否继续答题？","交卷");
							}
						}

					}

				}
				return false;
			}
		});

		lstText = new ArrayList<>();
		// All three pages get the same three counter text views, so the counts shown stay the same
		// whichever page records an answer.
		ViewFli_one = new ViewFlipperLinearLayout(mContext, startexam_miss_txt, startexam_check_txt, startexam_notdoing_txt, 1,mType);// 1的意识每做完题之后自动滑向下一题
		ViewFli_one.recordState();// 防止一开始里面滑动页面为空的问题
		ViewFli_two = new ViewFlipperLinearLayout(mContext, startexam_miss_txt, startexam_check_txt, startexam_notdoing_txt,	1,mType);
		ViewFli_two.recordState();// 防止一开始里面滑动页面为空的问题
		ViewFli_three = new ViewFlipperLinearLayout(mContext, startexam_miss_txt, startexam_check_txt, startexam_notdoing_txt,	1,mType);
		ViewFli_three.recordState();// 防止一开始里面滑动页面为空的问题
		// The pages are added in the order one, two, three; getNext and getPrevious depend on this
		// order.
		ViewFli_show = ViewFli_one;
		viewFlipper.addView(ViewFli_show);
		viewFlipper.addView(ViewFli_two);
		viewFlipper.addView(ViewFli_three);
		ViewFli_show.detailedState();
	}

	//退出
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back reuses the close button's logic and skips the super call, so the activity closes
		// only through the prompt or the finish() below.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (lstText!=null && lstText.size()>0) {
				dialog_tyep=2;
				if(mType==2){
					int nums=General.dui + General.cuo;
					popupDialog("你已做"+nums+"题，是否继续答题？","返回首页");
				}else{
					popupDialog("你还有"+General.meizuo+"道题未做，是否继续答题？","返回首页");
				}

			}else{
//					答题数量为零时
				if(mType==2){
					Intent intent = new Intent();
					intent.putExtra("data", "-1");
					setResult(1002, intent);
				}else{
					finish();
				}
			}
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * 下载MP4
	 *
	 * @param downlist
	 */
	public void Xiazai(List<TestQuestionsModel.DataBean> downlist) {
		// 缓存目录不存在则创建
		File file = new File(General.DOWNLAOD_IMG_CACHE_PATH);
		// For each img_type 2 item the cache name comes from the hash of its new_image URL, which
		// may be negative, e.g. "mp4_-123.mp4". An existing file is skipped; otherwise the
		// download goes to a ".tmp" path and is renamed on success, so the final name only appears
		// once the download has completed. Failures are ignored.
		if (!file.exists()) {
			file.mkdirs();
		}
		if (downlist != null) {
			for (int i = 0; i < downlist.size(); i++) {
				if (downlist.get(i).getImg_type() == 2) {
					String imgNamepic = "mp4_" + downlist.get(i).getNew_image().hashCode() + ".mp4";
					final String pathpic = General.DOWNLAOD_IMG_CACHE_PATH + imgNamepic;
					if (new File(pathpic).exists()) {// 存在不下载
					} else {
						// 下载视频
						httpUtils.download(downlist.get(i).getNew_image(), pathpic + ".tmp", true, false, new RequestCallBack<File>() {

							@Override
							public void onSuccess(ResponseInfo<File> responseInfo) {
								new File(pathpic + ".tmp").renameTo(new File(pathpic));
							}

							@Override
							public void onFailure(HttpException error, String msg) {
							}
						});
					}
				}
			}
		}
	}

	/**
	 * 保存成绩（正式）
	 */
	private void Submitgrades() {
		// Score is General.dui for km_type 1 and twice that for km_type 4, e.g. 40 gives 80. The
		// same seconds timestamp goes to the server, to the local records and to
		// TestScoresActivity. Local rows are written only after status 0, and the answered
		// questions only when the score row insert returns a positive value.
		showDialog("正在交卷");

		if (Util.CheckNetwork(mContext)) {
			int current_time =(int) (System.currentTimeMillis() / 1000L);
			int score = 0;
			if (km_type == 1) {
				score = General.dui;
			} else if (km_type == 4) {
				score = General.dui * 2 ;
			}
			final String time_y = setTime_y(General.time_s);
			com.solvero.exejia.api.Retrofit.getApiService().saveExerciseResult(student_id,km_type,current_time,score,time_y,General.dui,General.cuo,"android")
					.enqueue(new retrofit.Callback<BaseModel>() {
						@Override
						public void onResponse(Response<BaseModel> response, retrofit.Retrofit retrofit) {
							if (response.code() == 200) {
								closeDialog();
								BaseModel model = response.body();
								if (model.getStatus() == 0) {
									// 成绩表里插入
									if (mHelper.TestRecordsinfo_Insert(km_type, General.dui, General.cuo,current_time, time_y) > 0) {
										mHelper.PaperRecordsinfo_Insert(lstText, km_type, current_time);// 答过的题插入本地库
									}
									Intent intent = new Intent(mContext, TestScoresActivity.class);
									intent.putExtra("km_type", km_type);
									intent.putExtra("time_y", time_y);
									intent.putExtra("commitTime", current_time);
									intent.putExtra("mType", mType);
									startActivity(intent);
									finish();
								} else if(model.getStatus() == 1){
									Toast.makeText(mContext, "交卷失败，请重新交卷！",Toast.LENGTH_SHORT).show();
								}else{
									Toast.makeText(mContext,model.getMsg(),Toast.LENGTH_SHORT).show();
								}
							}else{
								closeDialog();
								Toast.makeText(mContext,"数据提交失败！",Toast.LENGTH_SHORT).show();
							}
						}

						@Override
						public void onFailure(Throwable t) {
							closeDialog();
							Toast.makeText(mContext, t.getMessage(), Toast.LENGTH_SHORT).show();
						}
					});
		} else {
			closeDialog();
			Toast.makeText(mContext, "网络请求失败,请检查网络！", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * 给答题用时格式赋值
	 *
	 * @param Count 用时（秒）
	 */
	public String setTime_y(int Count) {
		// Formats seconds as zero-padded minutes and seconds, e.g. 125 gives "02分05秒"; minutes of
		// 100 or more keep all their digits.
		String time = "";
		String time_m = "";
		String time_s = "";
		int min = Count / 60;
		int second = Count % 60;
		if (min < 10) {
			time_m = "0" + min;
		} else {
			time_m = "" + min;
		}
		if (second < 10) {
			time_s = "0" + second;
		} else {
			time_s = "" + second;
		}
		time = time_m + "分" + time_s + "秒";
		return time;
	}

	/**
	 * 滑到下一题
	 *
	 */
	public void OnNextquestion() {
		// Moves forward only when the next question is already loaded; otherwise the swipe does
		// nothing. After moving, the page ahead gets question index+1, or, when there is none yet,
		// a toast tells whether more are still loading or this is the last.
		viewFlipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_in_right));
		viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_out_left));
		if (index + 1 < lstText.size()) {
			viewFlipper.showNext();
			index++;

			ViewFli_show = getNext(ViewFli_show);
			ViewFli_one.getVideoView().setVisibility(View.GONE);
			ViewFli_two.getVideoView().setVisibility(View.GONE);
			ViewFli_three.getVideoView().setVisibility(View.GONE);
			if (lstText.get(index).getImg_type() == 2) {
				ViewFli_show.getVideoView().setVisibility(View.VISIBLE);
			}
			if (lstText.get(index).getImg_type() == 2) {
				ViewFli_show.LoadTheVideo();// 视频动画
			}
			if (index + 1 < lstText.size()) {
				getNext(ViewFli_show).init(lstText.get(index + 1), index + 1, 1);

			} else {
				if (lstText.size() < Randlist.size()) {
					Toast.makeText(this, "数据正在加载，请稍后", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(this, "已是最后一题", Toast.LENGTH_SHORT).show();
				}
			}
			// Prefetch point: five questions before the end of the loaded list, the remaining IDs
			// are requested. For example, with 20 loaded, reaching index 15 triggers it. The check
			// is an equality, and no batch may be pending, so it fires once per loaded batch.
			if (index == lstText.size() - 5) {
				if (lstText.size() < Randlist.size() && !isLoading) {
					QuestionsList(false);
				}
			}
		}
	}

	/**
	 * 自定义dialog
	 */
	private void popupDialog(String content, String yesBtnTest) {
		// Builds a new Dialog on each call and keeps it in mDialog for btnlistener to dismiss. It
		// spans the screen width, sits 20 px above the centre, and touches outside it do not close
		// it.
		TextView prompt_content_1;
		View prompt_content_2;
		Button yes_btn;
		View cancel_btn;

		mDialog = new Dialog(mContext, R.style.my_dialog);
		mDialog.getWindow().setBackgroundDrawableResource(R.color.kong);// 外层边框透明(会有圆角)
		View view = LayoutInflater.from(mContext).inflate(R.layout.layout_dialog, null);
		prompt_content_1 = (TextView) view.findViewById(R.id.prompt_content_1);
		prompt_content_1.setText(content);
		//去掉部分信息
		prompt_content_2 = view.findViewById(R.id.prompt_content_2);
		prompt_content_2.setVisibility(View.GONE);

		cancel_btn = view.findViewById(R.id.cancel_btn);
		cancel_btn.setOnClickListener(btnlistener);

		yes_btn = (Button) view.findViewById(R.id.yes_btn);
		yes_btn.setText(yesBtnTest);
		yes_btn.setOnClickListener(btnlistener);

		mDialog.setContentView(view);
		mDialog.setCanceledOnTouchOutside(false);// 点击外部不消失

		Window dialogWindow = mDialog.getWindow();
		dialogWindow.setGravity(Gravity.CENTER);// 设置显示位置

		android.view.WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
		p.x = 0; // 新位置X坐标
		p.y = -20; // 新位置Y坐标
		p.width = getResources().getDisplayMetrics().widthPixels; // 宽度
		p.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
		p.alpha = 9.0f; // 透明度

		view.measure(0, 0);

		dialogWindow.setAttributes(p);
		mDialog.show();
	}
	/**
	 * Sends the class id, the student, the answered count (dui plus cuo) and General.dui. When the
	 * body parses as JSON, its "data" string is returned to the caller with result 1002 and the
	 * screen finishes; a failure or unparsable body leaves the screen open.
	 */
	private void clazzRecord() {
		if (Util.CheckNetwork(mContext)) {
			com.solvero.exejia.api.Retrofit.getApiService().clazzRecord(clazz_id,student_id,General.dui + General.cuo,General.dui)
					.enqueue(new retrofit.Callback<ResponseBody>() {
						@Override
						public void onResponse(Response<ResponseBody> response, retrofit.Retrofit retrofit) {
							if (response.body() != null) {
								try {
									String json = response.body().string();
									LogUtils.d("clazzRecord"+json);
									try {
										JSONObject jsonObject = new JSONObject(json);
										String data = jsonObject.optString("data");
										Intent intent = new Intent();
										intent.putExtra("data", data);
										setResult(1002, intent);
										finish();
									} catch (JSONException e) {
										e.printStackTrace();
									}
								} catch (IOException e) {
									e.printStackTrace();
									LogUtils.d("解析失败");
								}

							} else {
								LogUtils.e("clazzRecord" + response.code());
							}
						}

						@Override
						public void onFailure(Throwable t) {
							MyToast.showToast(mContext, "服务器访问失败...");
						}
					});
		} else {
			MyToast.showToast(mContext, "网络未连接，请重试...");
		}
	}
	/**
	 * Copies the answer state of question into the lstText item at index_lstText, which must be in
	 * range, then refreshes the grid so the answer sheet shows it.
	 */
	public  void  ResetOrderQuestionsAdapter(int index_lstText,TestQuestionsModel.DataBean question){
		lstText.get(index_lstText).setFor_wrong(question.getFor_wrong());
		lstText.get(index_lstText).setOptional(question.getOptional());
		lstText.get(index_lstText).setStrchoose(question.getStrchoose());
		lstText.get(index_lstText).setIs_A(question.getIs_A());
		lstText.get(index_lstText).setIs_B(question.getIs_B());
		lstText.get(index_lstText).setIs_C(question.getIs_C());
		lstText.get(index_lstText).setIs_D(question.getIs_D());
		//刷新数据
		orderQuestionsAdapter.addGroup(lstText, true);


	}
	/**
	 * Removing the pending tick stops the countdown from running, and calling finish(), after the
	 * activity is destroyed.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mHandler.removeCallbacks(mRunnable);
		closeDialog();
	}
}
