/*
 * Settings screen whose rows open the version-info and feedback screens, check the server for a
 * newer app version, or log out. The update check runs onClick, then the API callback, then an
 * update dialog, then downLoadApk, which either hands the URL to UpdateService (type 1) or
 * downloads on a worker thread (type 2) before installApk launches the system installer.
 * isOwnUpdate guards both the reuse of an existing file and the install itself. The fields
 * downurl, pd and mHandler are shared across these steps, and logout wipes the shared "system"
 * preferences.
 */
package com.solvero.exejia.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.solvero.exejia.R;
import com.solvero.exejia.api.DownLoadManager;
import com.solvero.exejia.application.MyApplication;
import com.solvero.exejia.bean.General;
import com.solvero.exejia.model.BaseModel;
import com.solvero.exejia.model.CloseMe;
import com.solvero.exejia.model.VersionupdateModel;
import com.solvero.exejia.util.Util;
import com.solvero.exejia.view.CustomDialog;
import com.solvero.exejia.view.MyProgressDialog;
import com.github.anzewei.parallaxbacklayout.ParallaxBack;
import com.github.anzewei.parallaxbacklayout.ParallaxHelper;
import com.github.anzewei.parallaxbacklayout.widget.ParallaxBackLayout;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import me.shenfan.updateapp.UpdateService;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

@ParallaxBack(layout= ParallaxBack.Layout.PARALLAX)
public class SettingActivity extends BaseActivity implements OnClickListener {

	private LinearLayout mLinearLayout0, mLinearLayout1, mLinearLayout2,
			mLinearLayout3;
	private Button mButtonQuit, mButtonUnuse;
	private Context context;
	private ImageButton mGoBack;
	private SharedPreferences preferences;
	private String province, city;
	/**
	 * Set to version_address when a response arrives, then overwritten with new_version_address
	 * when the user confirms, so the download always uses the latter.
	 */
	private String downurl = "";
	/**
	 * Created only for type-2 downloads; the worker thread passes it to DownLoadManager, and both
	 * that thread and mHandler dismiss it.
	 */
	private MyProgressDialog pd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		ParallaxBackLayout parallaxBackLayout = ParallaxHelper.getParallaxBackLayout(this,true);
		//设置滑动返回的模式
		parallaxBackLayout.setEdgeMode(0);
		//设置滑动返回需要的阈值
		parallaxBackLayout.setScrollThresHold(0.2f);
		// Logout clears this whole file, so every key stored in it is lost, not only province and
		// city.
		preferences = this.getSharedPreferences("system",
				MODE_PRIVATE);
		province = preferences.getString("province", "");
		city = preferences.getString("city", "");
		General.initSystemBar(this, R.color.kong);
		context = this;
		init();
	}

	/**
	 * Routes every row and button to this activity's onClick, except the back arrow, which
	 * finishes with a slide-out animation.
	 */
	private void init() {
		mGoBack = (ImageButton) findViewById(R.id.setting_go_back);
		mGoBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(0, R.anim.base_slide_right_out);
			}
		});
		mLinearLayout0 = (LinearLayout) findViewById(R.id.lin_0);
		mLinearLayout0.setOnClickListener(this);
		mLinearLayout1 = (LinearLayout) findViewById(R.id.lin_1);
		mLinearLayout1.setOnClickListener(this);
		mLinearLayout2 = (LinearLayout) findViewById(R.id.lin_2);
		mLinearLayout2.setOnClickListener(this);
		mLinearLayout3 = (LinearLayout) findViewById(R.id.lin_3);
		mLinearLayout3.setOnClickListener(this);
		mButtonQuit = (Button) findViewById(R.id.btn_quit);
		mButtonQuit.setOnClickListener(this);

		mButtonUnuse = (Button) findViewById(R.id.btn_unUse);
		mButtonUnuse.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Checked on every resume, so returning to this screen after the student was cleared hides
		// the logout button.
		if (MyApplication.student == null) {
			mButtonQuit.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		ProgressDialog dialog;
		Map<String, String> pro = new HashMap<String, String>();
		switch (v.getId()) {
		case R.id.lin_0:
			pro.put("关于我们", "关于我们");
			intent.setClass(context, VersionInfActivity.class);// the about page is the app-version page
			startActivity(intent);
			overridePendingTransition(R.anim.base_slide_right_in,
					R.anim.base_slide_remain);
			break;
		case R.id.lin_1:
			pro.put("版本介绍", "版本介绍");
			intent.setClass(context, VersionInfActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.base_slide_right_in,
					R.anim.base_slide_remain);
			break;
		case R.id.lin_2:
			pro.put("问题反馈", "问题反馈");
			intent.setClass(context, FeedbackActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.base_slide_right_in,
					R.anim.base_slide_remain);
			break;
		case R.id.lin_3:
			pro.put("检查更新", "检查更新");
			// Each path after this closes the dialog again: the response, the failure and the
			// no-network branch.
			showDialog("正在检查更新 ...");
			String version = General.getVersion(context);
			if (null != version) {
				if (Util.CheckNetwork(context)) {
					com.solvero.exejia.api.Retrofit.getApiService()
							.getVersionupdate(version,General.version_type)
							.enqueue(new Callback<VersionupdateModel>() {
										@Override
										public void onResponse(
												final Response<VersionupdateModel> response, Retrofit retrofit) {
											closeDialog();
											// Any code other than 200 shows the server's status
											// message as a toast and offers no dialog.
											if (response.code() == 200) {
												final VersionupdateModel updateModel = response.body();
												// Status 0 leads to an update prompt; any other
												// status shows the "already latest" dialog.
												if (updateModel.getStatus() == 0) {
													 downurl = updateModel.getData().getVersion_address();
														// Type 1 offers an update or a "later" button; type
														// 2 offers only the update button. Any other type
														// shows no dialog at all.
														if(updateModel.getData().getUpdate_type() == 1){
															CustomDialog.Builder builder = new CustomDialog.Builder(
																	SettingActivity.this,true);
														builder.setMessage(updateModel.getData().getUpdate_content());
														builder.setTitle("版本更新");
														builder.setPositiveButton("立即更新",new android.content.DialogInterface.OnClickListener() {
																			public void onClick(DialogInterface dialog,int which) {
																				downurl = updateModel.getData().getNew_version_address();
																				downLoadApk(downurl,updateModel.getData().getUpdate_type());
																				dialog.dismiss();
																				}
																		});
													builder.setNegativeButton("以后再说",new android.content.DialogInterface.OnClickListener() {
																public void onClick(DialogInterface dialog,int which) {
																		dialog.dismiss();
																		}
																		});
														builder.create().show();
														}else if(updateModel.getData().getUpdate_type() == 2){
														CustomDialog.Builder builder = new CustomDialog.Builder(
																SettingActivity.this,true);
														builder.setMessage(updateModel.getData().getUpdate_content());
														builder.setTitle("版本更新");
														builder.setPositiveButton("立即更新",
																		new android.content.DialogInterface.OnClickListener() {
																			 @Override
																				public void onClick(DialogInterface dialog,int which) {
																					downurl = updateModel.getData().getNew_version_address();
																					downLoadApk(downurl,updateModel.getData().getUpdate_type());
																					dialog.dismiss();
																					}
																		});
														builder.create().show();
														}
													} else {
														CustomDialog.Builder builder = new CustomDialog.Builder(
																SettingActivity.this,false);
														builder.setMessage("已是最新版本 ...");
														builder.setTitle("版本更新");
														builder.setPositiveButton("确定",new android.content.DialogInterface.OnClickListener() {
																		public void onClick(DialogInterface dialog,int which) {
																			dialog.dismiss();
																			}
																			});
														builder.create().show();
													}
											} else {
													Toast.makeText(context,
															response.message(),
															Toast.LENGTH_SHORT).show();
											}
										}
										@Override
										public void onFailure(Throwable t) {
													closeDialog();
													Toast.makeText(context,"服务器连接失败",Toast.LENGTH_SHORT).show();
										}
									});
				} else {
					closeDialog();
					Toast.makeText(context, "网络请求失败", Toast.LENGTH_SHORT).show();
				}
			}
			break;
		case R.id.btn_quit:// 退出
			pro.put("退出登录", "退出登录");
			// Assigned once, so the anonymous callbacks below can capture it.
			dialog = Util.getDialog(context, "退出");
			dialog.show();
			if (Util.CheckNetwork(context)) {
				// The server logout is best-effort: response, failure and no network all clear
				// local state the same way, then open ChooseLoginActivity and finish this screen.
				com.solvero.exejia.api.Retrofit.getApiService()
						.logoutC(General.getDeviceToken(SettingActivity.this))
						.enqueue(new Callback<BaseModel>() {
							@Override
							public void onResponse(Response<BaseModel> response, Retrofit retrofit) {
								// commit writes synchronously, so the preferences are empty before
								// the login screen starts.
								preferences.edit().clear().commit();
								if (MyApplication.student != null) {
									MyApplication.student = null;
								}
								dialog.dismiss();
								Intent intent = new Intent(context,
										ChooseLoginActivity.class);
								startActivity(intent);
								finish();
							}

							@Override
							public void onFailure(Throwable t) {
								preferences.edit().clear().commit();
								dialog.dismiss();
								if (MyApplication.student != null) {
									MyApplication.student = null;
								}
								Intent intent = new Intent(context,
										ChooseLoginActivity.class);
								startActivity(intent);
								finish();
							}
						});
			} else {
				dialog.dismiss();
				preferences.edit().clear().commit();
				if (MyApplication.student != null) {
					MyApplication.student = null;
				}
				intent = new Intent(context, ChooseLoginActivity.class);
				startActivity(intent);
				finish();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * The file name is the text after the last slash, e.g. "a/b/app.apk" gives lastIndexOf 3 and
	 * "app.apk"; with no slash, lastIndexOf is -1 and the whole string is used. The file is placed
	 * in the external storage root.
	 */
	protected void downLoadApk(final String downurl,final int Update_type) {
		final String fileName = downurl.substring(downurl.lastIndexOf("/") + 1);
		final File file = new File(Environment.getExternalStorageDirectory().getPath(), fileName);
		// A leftover file that fails the package and signature check is deleted so it gets
		// downloaded again; a valid one skips the download and goes straight to installApk.
		if (file.exists() && !isOwnUpdate(file)) {
			file.delete();
		}
		if (!file.exists()) {
			// Type 1 leaves the download and its success or error notifications to UpdateService
			// and does not install from here; type 2 blocks the screen with a non-cancelable
			// horizontal progress dialog.
			if(Update_type == 1){
				UpdateService.Builder.create(downurl)
	    		 .setStoreDir("")
	    		 .setIsSendBroadcast(true)
	    		 .setDownloadSuccessNotificationFlag(1)
	    		 .setDownloadErrorNotificationFlag(1)
	    		 .setIcoResId(R.drawable.exueejia_logo)  
	    		 .setIcoSmallResId(R.drawable.record_00) 
	    		 .build(SettingActivity.this);
			}else if(Update_type == 2){
				pd = new MyProgressDialog(this);
				pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
				pd.setMessage("正在下载更新");
				pd.setCancelable(false);
				pd.show();
				 // Network I/O runs off the main thread; failures are posted to mHandler as what
				 // 1, which shows the error and dismisses the dialog on the main thread.
				 new  Thread() {  
					public void run() {
							try {
								File file = DownLoadManager.getFileFromServer(
										downurl, pd,fileName);
								// Waits three seconds after the download returns before verifying
								// the file.
								sleep(3000);
								// A downloaded file that is not a correctly signed build of this
								// app is deleted and reported as a download error.
								if (isOwnUpdate(file)) {
									installApk(file,Update_type);
									pd.dismiss();
								} else {
									file.delete();
									Message msg = new Message();
									msg.what = 1;
									mHandler.sendMessage(msg);
								}
							} catch (Exception e) {
								Message msg = new Message();
								msg.what = 1;
								mHandler.sendMessage(msg);
								e.printStackTrace();
							}
					}  
				}.start();  
			}
		}else{
				installApk(file,Update_type);
		}
		
	}

	/**
	 * Returns true only if the path is a regular file, parses as an APK, has this app's package
	 * name, carries at least one signature, and has a signature array equal to the installed one.
	 * Arrays.equals compares element by element, so the length and order must match too.
	 */
	private boolean isOwnUpdate(File file) {
		if (file == null || !file.isFile()) {
			return false;
		}
		PackageManager pm = getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(file.getPath(), PackageManager.GET_SIGNATURES);
		if (archive == null || !getPackageName().equals(archive.packageName)) {
			return false;
		}
		try {
			PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			return archive.signatures != null && archive.signatures.length > 0
					&& Arrays.equals(archive.signatures, installed.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * Repeats the ownership check so no caller can launch the installer on an unverified file. For
	 * type 2, CloseMe's Close runs before the installer starts.
	 */
	protected void installApk(File file,int updateType) {
		if (!isOwnUpdate(file)) {
			return;
		}
		if(updateType == 2){
			CloseMe.getInstance().Close();	
		}
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file),
				"application/vnd.android.package-archive");
		// Adds a new task flag to the installer intent.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		startActivity(intent);
	}

	/**
	 * Built as a field of the activity, so it is bound to the main thread's looper; only message 1
	 * is handled.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:		
				Toast.makeText(context, "下载错误", Toast.LENGTH_SHORT).show();
				pd.dismiss();
				break;
			}
		};
	};
	/**
	 * The toolbar home item leaves the screen with the same slide-out animation as the back arrow,
	 * then still defers to the superclass.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			overridePendingTransition(0, R.anim.base_slide_right_out);
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the progress dialog from showDialog in case an update check is still pending when
		// the screen is destroyed.
		closeDialog();
	}
}
