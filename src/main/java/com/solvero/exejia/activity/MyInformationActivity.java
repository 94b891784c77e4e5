/*
 * Edits the logged-in student's profile. onCreate opens the local area database, picks a file for
 * the portrait and wires the views. It then loads the portrait through ImageLoader and the profile
 * fields through a Retrofit call, both keyed by MyApplication.student. Province, city and area
 * pickers read names from the area table into lists shown in one shared PopupWindow with a
 * WheelView, and each choice resets the levels below it. Saving checks a resident ID number, turns
 * the chosen names back into codes from the same table and posts everything to the server, while a
 * new portrait goes through pick or capture, then crop, then is written to mHeadPic and uploaded.
 */
package com.solvero.exejia.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvero.exejia.R;
import com.solvero.exejia.application.MyApplication;
import com.solvero.exejia.bean.General;
import com.solvero.exejia.dao.DBOpenHelper;
import com.solvero.exejia.model.MyInformationModel;
import com.solvero.exejia.util.NetUtils;
import com.solvero.exejia.util.Util;
import com.solvero.exejia.view.CircularImage;
import com.solvero.exejia.view.WheelView;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.squareup.okhttp.ResponseBody;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import retrofit.Response;
import retrofit.Retrofit;

/*
 *个人信息编辑页面
 */
public class MyInformationActivity extends BaseActivity implements
		View.OnClickListener {

	Context mContext;
	LayoutInflater mLayoutInflater;
	ImageButton information_go_back;
	CircularImage information_portrait;// 头像
	EditText information_name_edit;// 姓名
	EditText information_phone_edit;// 手机
	EditText information_mail_edit;// 邮箱
	EditText information_zname_edit;// 真实姓名
	EditText information_qq_edit;// QQ
	TextView information_id_card_text;// 证件号码下标
	EditText information_papersphone_edit;// 证件号码
	TextView information_format_name;
	TextView information_region_province;// 省
	TextView information_region_city;// 市
	TextView information_region_areas;// 地区
	RelativeLayout information_region_province_rl;
	RelativeLayout information_region_city_rl;
	private RelativeLayout information_region_area_rl;
    ImageView information_id_card;


	/**
	 * Order matters: position i holds the label for server identity_type i+1, so getMyDetail reads
	 * ID_CARDS[type - 1] and the ID picker writes mCurrentID as position + 1.
	 */
	private  String [] ID_CARDS = {"身份证", "护照", "军官证", "台胞证", "内地通行证", "其他"};
	/**
	 * 1-based identity type sent on save; it starts at 1, the first label, and keeps its value
	 * when the server returns a type outside 1..6.
	 */
	int mCurrentID = 1;
	Button information_save;// 保存个人信息

    /**
     * Loading indicator shown in onCreate before the profile request; every callback branch of
     * both requests hides it, and onDestroy dismisses it.
     */
    ProgressDialog dialog = null;

	/**
	 * Target of the camera capture, then of the cropped JPEG, and the file that is uploaded; it is
	 * set once in onCreate before any picture flow can start.
	 */
	private File mHeadPic = null;

	/**
	 * Opened writable in onCreate and closed in onDestroy; every picker and updateData query the
	 * area table through it, so they can only run between those two calls.
	 */
	private SQLiteDatabase mDatabase;

	private DBOpenHelper mHelper;

	/**
	 * "未填写" (not filled in) acts as the no-choice marker: showCity and showArea refuse to open
	 * while their parent level still holds it, and updateData skips the code lookup for it.
	 * Picking a province resets city and area to it, and picking a city resets area.
	 */
	private String mCurrentProvince = "未填写";
	private String mCurrentCity = "未填写";
	private String mCurrentArea = "未填写";

	/**
	 * One popup shared by the ID-type and region pickers; a picker reuses it while it is non-null,
	 * and each selection sets it to null so the next picker builds a fresh one.
	 */
	private PopupWindow mIDPopupWindow;

	/**
	 * Each list is filled by its picker's query just before the wheel is shown and cleared by that
	 * popup's dismiss listener, so reopening a picker does not append the same names twice.
	 */
	private ArrayList<String> mProvinces = new ArrayList<String>();
	private ArrayList<String> mCities = new ArrayList<String>();;
	private ArrayList<String> mAreas = new ArrayList<String>();;

	private String TAG = "InformationActivity:";

    /**
     * Built in initData and passed to ImageLoader by getMyPortrait, so initData must run first, as
     * onCreate does.
     */
    DisplayImageOptions options;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// SOFT_INPUT_ADJUST_PAN pans the window so the focused field stays visible above the
		// keyboard instead of resizing the layout.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		setContentView(R.layout.activity_myinformation);
        General.initSystemBar(this, R.color.kong);
        dialog = Util.getDialog(this, "正在加载 ...");

		mLayoutInflater = getLayoutInflater();
		mContext = this;

		// Local SQLite file "area.db" at schema version 2; the queries below read the columns
		// province, provincecode, city, citycode, area and areacode from its area table.
		mHelper = new DBOpenHelper(this, "area.db", null, 2);

		mDatabase = mHelper.getWritableDatabase();
        // Shown before the requests start; getMyDetail's callbacks hide it, while getMyPortrait
        // never touches it.
        dialog.show();

		// When external storage reports "mounted", the portrait goes into a folder there, created
		// if absent; otherwise it goes into the app's private files directory.
		if (Environment.getExternalStorageState().equals("mounted")) {
			File file = new File("sdcard/exueejia");
			if (!file.exists()) {// 文件不存在则创建
				file.mkdir();
			}
			mHeadPic = new File("sdcard/exueejia/head.jpg");
		} else {
			mHeadPic = new File(getFilesDir(), "head.jpg");
		}

		// Order matters: views must be bound before the requests fill them, and initData builds
		// the image options that getMyPortrait uses.
		initViews();
		initData();

		getMyPortrait();// 获取头像
		getMyDetail();// 获取个人信息

	}

	// 初始化View
	private void initViews() {

		information_portrait = (CircularImage) findViewById(R.id.information_portrait);
		information_portrait.setOnClickListener(this);
		information_name_edit = (EditText) findViewById(R.id.information_name_edit);
		information_phone_edit = (EditText) findViewById(R.id.information_phone_edit);
		information_mail_edit = (EditText) findViewById(R.id.information_mail_edit);
		information_zname_edit = (EditText) findViewById(R.id.information_zname_edit);
		information_qq_edit = (EditText) findViewById(R.id.information_qq_edit);
		information_id_card_text = (TextView) findViewById(R.id.information_id_card_text);

		information_papersphone_edit = (EditText) findViewById(R.id.information_papersphone_edit);

		information_format_name = (TextView) findViewById(R.id.information_format_name);

		information_region_province = (TextView) findViewById(R.id.information_region_province);

		information_region_city = (TextView) findViewById(R.id.information_region_city);

		information_region_areas = (TextView) findViewById(R.id.information_region_areas);

		information_region_province_rl = (RelativeLayout) findViewById(R.id.information_region_province_rl);

		information_region_city_rl = (RelativeLayout) findViewById(R.id.information_region_city_rl);

		information_region_area_rl = (RelativeLayout) findViewById(R.id.information_region_area_rl);

		information_region_province_rl.setOnClickListener(this);
		information_region_city_rl.setOnClickListener(this);
		information_region_area_rl.setOnClickListener(this);

		information_go_back = (ImageButton) findViewById(R.id.information_go_back);
		information_go_back.setOnClickListener(this);
		information_save = (Button) findViewById(R.id.information_save);
		information_save.setOnClickListener(this);

		information_id_card_text = (TextView) findViewById(R.id.information_id_card_text);
		information_id_card_text.setOnClickListener(this);
		information_id_card = (ImageView) findViewById(R.id.information_id_card);
		information_id_card.setOnClickListener(this);

	}
	private void initData() {

		// Every state (loading, empty URI, failure) shows img_default; images are cached in memory
		// and on disk, stretched to the view, turned by their EXIF orientation and faded in over
		// 600 ms.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.img_default)
				.showImageForEmptyUri(R.drawable.img_default)
				.showImageOnFail(R.drawable.img_default).cacheInMemory(true)
				.cacheOnDisc(true).considerExifParams(true)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.displayer(new FadeInBitmapDisplayer(600)).build();

    }


    @Override
    public void onClick(View v) {
        // The ID-type label and its arrow icon open the same picker; the three region rows open
        // their own pickers, which enforce the order province, then city, then area.
        switch (v.getId()) {
		case R.id.information_go_back:
			MyInformationActivity.this.finish();
			break;
		case R.id.information_portrait:
			showDialog();
			break;

		case R.id.information_id_card_text:
			showIdCardDard();
			break;
		case R.id.information_id_card:
			showIdCardDard();
			break;
		case R.id.information_region_province_rl:
			showProvince();
			break;
		case R.id.information_region_city_rl:
			showCity();
			break;
		case R.id.information_region_area_rl:
			showArea();
			break;
		case R.id.information_save:
			updateData();
			break;
		}

	}

	// 获取个人信息
	public void getMyDetail() {
		// Connectivity is checked first; without it the loading dialog is hidden, a toast is shown
		// and no request is made.
		if (Util.CheckNetwork(MyInformationActivity.this)) {

			com.solvero.exejia.api.Retrofit
					.getApiService()
					.getMyInformation(MyApplication.student.getStudent_id())
					.enqueue(new retrofit.Callback<MyInformationModel>() {
				@Override
				public void onResponse(Response<MyInformationModel> response,Retrofit retrofit) {

					// The dialog is hidden on any HTTP response, before the status checks, so a
					// non-zero status leaves the form empty with no message.
					dialog.hide();
					if (response.code() == 200) {
						MyInformationModel InformationModel = response.body();

						// Status 0 means success; each text field gets the server value, or an
						// empty string when that value is null, and the name header above the form
						// mirrors student_name.
						if (InformationModel.getStatus() == 0) {
							MyInformationModel.DataBean model = InformationModel.getData();



							if (model.getStudent_name() != null) {
								information_name_edit.setText(model.getStudent_name());
								information_format_name.setText(model.getStudent_name());
							} else {
								information_name_edit.setText("");
								information_format_name.setText("");
							}

							if (model.getStudent_phone() != null) {
								information_phone_edit.setText(model.getStudent_phone());
							} else {
								information_phone_edit.setText("");
							}

							if (model.getStudent_email() != null) {
								information_mail_edit.setText(model.getStudent_email());
							} else {
								information_mail_edit.setText("");
							}

							if (model.getTrue_name() != null) {
								information_zname_edit.setText(model.getTrue_name());
							} else {
								information_zname_edit.setText("");
							}

							// Identity types 1..6 map to ID_CARDS[type - 1], so type 3 gives
							// ID_CARDS[2]; other values show the first label but leave mCurrentID
							// as it was.
							if (model.getIdentity_type() >= 1
									&& model.getIdentity_type() <= 6) {
								mCurrentID = model.getIdentity_type();
								information_id_card_text.setText(ID_CARDS[mCurrentID - 1]);
							} else {
								information_id_card_text
										.setText(ID_CARDS[0]);
							}

							if (model.getIdentity_value() != null) {
								information_papersphone_edit.setText(model.getIdentity_value());
							} else {
								information_papersphone_edit.setText("");
							}

							if (model.getStudent_qq() != null) {
								information_qq_edit.setText(model.getStudent_qq());
							} else {
								information_qq_edit.setText("");
							}

							// Region names also go into the mCurrent* fields because showCity,
							// showArea and updateData read them; a null province or city keeps the
							// marker, so the child pickers stay locked.
							if (model.getArea1_name() != null) {
								information_region_province.setText(model.getArea1_name());
								mCurrentProvince = model.getArea1_name();
							} else {
								information_region_province.setText("未填写");
							}

							if (model.getArea2_name() != null) {
								information_region_city.setText(model.getArea2_name());
								mCurrentCity = model.getArea2_name();
							} else {
								information_region_city.setText("未填写");
							}

							// A null area leaves both the label and mCurrentArea unchanged.
							if (model.getArea3_name() != null) {
								information_region_areas.setText(model.getArea3_name());
								mCurrentArea = model.getArea3_name();
							}
						}
					} else {
						dialog.hide();
						Toast.makeText(MyInformationActivity.this, response.message(),
								Toast.LENGTH_SHORT).show();
					}
				}

				@Override
				public void onFailure(Throwable t) {
					dialog.hide();
					Toast.makeText(MyInformationActivity.this, "服务器连接失败",
							Toast.LENGTH_SHORT).show();
				}
			});

		} else {
			dialog.hide();
			Toast.makeText(MyInformationActivity.this, "网络请求失败",
					Toast.LENGTH_SHORT).show();
		}
	}

	// 保存个人信息
	private void updateData() {
		// Values are read from the form as typed; empty fields are sent as empty strings.
		String student_name = information_name_edit.getText().toString();
		String true_name = information_zname_edit.getText().toString();
		String student_email = information_mail_edit.getText().toString();
		String student_qq = information_qq_edit.getText().toString();
		int identity_type = mCurrentID;

		String identity_value = information_papersphone_edit.getText()
				.toString();
		// Province and city are read back from the labels, which hold a picked name, a loaded name
		// or the marker; the area name comes from mCurrentArea instead.
		mCurrentProvince = information_region_province.getText().toString();
		mCurrentCity = information_region_city.getText().toString();
		
		// The format is checked only when the type label is the resident ID card and a number was
		// entered: it must be exactly 18 or exactly 15 characters of digits, X or x. An
		// 18-character value of that kind passes, while "12345" fails and shows a toast without
		// sending anything; other types and empty numbers skip the check.
		if ("身份证".equals(information_id_card_text.getText().toString())
				&& !"".equals(identity_value)
				&& (!Pattern.compile("^[0-9Xx]{18}$").matcher(identity_value)
						.find()
						&& !Pattern.compile("^[0-9Xx]{15}$")
								.matcher(identity_value).find())) {

			Toast.makeText(this, "身份证号码格式不对", Toast.LENGTH_SHORT).show();
		}

		else {
			// Codes default to empty strings, which are sent for any level left unfilled or
			// missing from the table.
			String[] areaCode = { "", "", "" };

			if (!"未填写".equals(mCurrentProvince)) {
				Cursor cursorProvince = mDatabase.rawQuery(
						"select distinct provincecode from area where province = ?",
						new String[] { mCurrentProvince });
				// If several rows match, the loop leaves the last row's code; with no match the
				// entry stays empty.
				while (cursorProvince.moveToNext()) {
					areaCode[0] = cursorProvince.getString(0);
				}
				cursorProvince.close();

				if (!"未填写".equals(mCurrentCity)) {
					Cursor cursorCity = mDatabase
							.rawQuery(
									"select distinct citycode from area where city = ?",
									new String[] { mCurrentCity });
					while (cursorCity.moveToNext()) {
						areaCode[1] = cursorCity.getString(0);
					}
					cursorCity.close();

					if (!"未填写".equals(mCurrentProvince)) {
						Cursor cursorArea = mDatabase.rawQuery(
								"select areacode from area where area = ?",
								new String[] { mCurrentArea });
						while (cursorArea.moveToNext()) {
							areaCode[2] = cursorArea.getString(0);
						}
						cursorArea.close();
					}

				}

			}

			// Runs the network save; the loading dialog is not shown again here, but the callbacks
			// still hide it.
			updateMyDetail(student_name, true_name, student_email, student_qq,
					identity_type, identity_value, areaCode[0], areaCode[1],
					areaCode[2]);

		}
	}

	/**
	 * Same popup setup as the region pickers, but over the fixed ID_CARDS list.
	 */
	private void showIdCardDard() {
		View view = mLayoutInflater.inflate(R.layout.information_popup_layout,
				null);
		final WheelView wv = (WheelView) view.findViewById(R.id.popup_list);
		// The listeners subtract 2 from selectedIndex to reach the list position, in step with
		// this offset of 2.
		wv.setOffset(2);
		wv.setItems(Arrays.asList(ID_CARDS));
		wv.setSeletion(3);

		if (mIDPopupWindow == null) {
			mIDPopupWindow = new PopupWindow();
		}
		mIDPopupWindow.setContentView(view);

		mIDPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		mIDPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

		mIDPopupWindow.setFocusable(true);

		mIDPopupWindow.setBackgroundDrawable(ContextCompat.getDrawable(mContext,R.color.white));

		mIDPopupWindow.setOutsideTouchable(true);

		// The popup is anchored on the root view R.id.main, at the bottom and full width; being
		// focusable and outside-touchable lets a touch outside close it.
		mIDPopupWindow.showAtLocation((View) findViewById(R.id.main),
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

		wv.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
			@Override
			public void onSelected(int selectedIndex, String item) {
				super.onSelected(selectedIndex, item);
				// For example, selectedIndex 4 gives list position 2, the label "军官证" and
				// mCurrentID 3, the server type for that label.
				mCurrentID = selectedIndex - 1;
				information_id_card_text.setText(ID_CARDS[selectedIndex - 2]);
				// Dropping the reference makes the next picker create a new popup; this line does
				// not dismiss the current one.
				mIDPopupWindow = null;

			}
		});

	}

	private void showArea() {
		// A city is required first; the wheel lists every area row whose city equals mCurrentCity.
		if (!"未填写".equals(mCurrentCity)) {
			View view = mLayoutInflater.inflate(
					R.layout.information_popup_layout, null);
			Cursor cursor = mDatabase.rawQuery(
					"select area from area where city = ?",
					new String[] { mCurrentCity });
			while (cursor.moveToNext()) {
				mAreas.add(cursor.getString(0));
			}
			cursor.close();

			final WheelView wv = (WheelView) view.findViewById(R.id.popup_list);
			wv.setOffset(2);
			wv.setItems(mAreas);
			wv.setSeletion(3);

			if (mIDPopupWindow == null) {
				mIDPopupWindow = new PopupWindow();
			}
			mIDPopupWindow.setContentView(view);

			mIDPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
			mIDPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

			mIDPopupWindow.setFocusable(true);

			mIDPopupWindow.setBackgroundDrawable(ContextCompat.getDrawable(mContext,R.color.white));

			mIDPopupWindow.setOutsideTouchable(true);

			mIDPopupWindow.showAtLocation((View) findViewById(R.id.main),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

			wv.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
				@Override
				public void onSelected(int selectedIndex, String item) {
					// The isEmpty guard keeps an empty list from being indexed; otherwise
					// selectedIndex - 2 gives the position, so 2 picks the first area.
					if (!mAreas.isEmpty()) {
						mCurrentArea = mAreas.get(selectedIndex - 2);
						information_region_areas.setText(mCurrentArea);
						mIDPopupWindow = null;
					}
				}
			});

			// Clearing on dismiss lets the next showArea rebuild the list from the current city.
			mIDPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

				@Override
				public void onDismiss() {
					mAreas.clear();
				}
			});
		} else {
			Toast.makeText(this, "请先填写省和市", Toast.LENGTH_SHORT).show();
		}
	}

	// 城市通过省来获取
	private void showCity() {
		// City names are the distinct rows for mCurrentProvince; without a province a toast asks
		// for one first.
		if (!"未填写".equals(mCurrentProvince)) {
			View view = mLayoutInflater.inflate(
					R.layout.information_popup_layout, null);

			final WheelView wv = (WheelView) view.findViewById(R.id.popup_list);

			Cursor cursor = mDatabase.rawQuery(
					"select distinct city  from area where province = ?",
					new String[] { mCurrentProvince });
			while (cursor.moveToNext()) {
				mCities.add(cursor.getString(0));
			}
			cursor.close();

			wv.setOffset(2);
			wv.setItems(mCities);
			wv.setSeletion(3);

			if (mIDPopupWindow == null) {
				mIDPopupWindow = new PopupWindow();
			}
			mIDPopupWindow.setContentView(view);
			mIDPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
			mIDPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

			mIDPopupWindow.setFocusable(true);
			mIDPopupWindow.setBackgroundDrawable(ContextCompat.getDrawable(mContext,R.color.white));
			mIDPopupWindow.setOutsideTouchable(true);
			mIDPopupWindow.showAtLocation((View) findViewById(R.id.main),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

			wv.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
				@Override
				public void onSelected(int selectedIndex, String item) {
					// Choosing a city resets the area label and mCurrentArea to the marker, so an
					// area picked under the previous city is not carried over.
					if (!mCities.isEmpty()) {
						mCurrentCity = mCities.get(selectedIndex - 2);
						information_region_city.setText(mCurrentCity);
						information_region_areas.setText("未填写");
						mCurrentArea = "未填写";
						mIDPopupWindow = null;
					}
				}
			});

			mIDPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					mCities.clear();
				}
			});

		} else {
			Toast.makeText(this, "请先填写省", Toast.LENGTH_SHORT).show();
		}
	}

	private void showProvince() {
		// All distinct province names are loaded on each call; there is no precondition, since
		// province is the top level.
		Cursor cursor = mDatabase.rawQuery(
				"select distinct province from area", new String[0]);
		while (cursor.moveToNext()) {
			mProvinces.add(cursor.getString(0));
		}
		cursor.close();

		View view = mLayoutInflater.inflate(R.layout.information_popup_layout,
				null);
		final WheelView wv = (WheelView) view.findViewById(R.id.popup_list);
		wv.setOffset(2);
		wv.setItems(mProvinces);
		wv.setSeletion(3);

		if (mIDPopupWindow == null) {
			mIDPopupWindow = new PopupWindow();
		}
		mIDPopupWindow.setContentView(view);

		mIDPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		mIDPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

		mIDPopupWindow.setFocusable(true);

		mIDPopupWindow.setBackgroundDrawable(ContextCompat.getDrawable(mContext,R.color.white));

		mIDPopupWindow.setOutsideTouchable(true);

		mIDPopupWindow.showAtLocation((View) findViewById(R.id.main),
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

		wv.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
			@Override
			public void onSelected(int selectedIndex, String item) {
				super.onSelected(selectedIndex, item);
				// Picking a province resets city and area, both labels and fields, so the child
				// pickers have to be used again.
				if (!mProvinces.isEmpty()) {
					mCurrentProvince = mProvinces.get(selectedIndex - 2);
					information_region_province.setText(mCurrentProvince);
					information_region_city.setText("未填写");
					information_region_areas.setText("未填写");
					mCurrentCity = "未填写";
					mCurrentArea = "未填写";
					mIDPopupWindow = null;
				}
			}
		});

		mIDPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				mProvinces.clear();
			}
		});

	}

	// 修改个人信息
	public void updateMyDetail(String student_name, String true_name,
			String student_email, String student_qq, int identity_type,
			String identity_value, String areaid_1, String areaid_2,
			String areaid_3) {
		// Same connectivity guard as getMyDetail; the student id comes from MyApplication.student.
		if (Util.CheckNetwork(MyInformationActivity.this)) {

			com.solvero.exejia.api.Retrofit
					.getApiService()
					.updateMyDetail(MyApplication.student.getStudent_id(),
							student_name, true_name, student_email,
							student_qq, identity_type, identity_value,
							areaid_1, areaid_2, areaid_3)
					.enqueue(new retrofit.Callback<ResponseBody>() {
				@Override
				public void onResponse(Response<ResponseBody> response,Retrofit retrofit) {

					dialog.hide();
					if (response.code() == 200) {
						// 成功就会执行这里
						// 获得该Response的body
						try {
							// The body is read as a string and parsed with Gson for "status" and
							// "msg", and msg is shown whatever the status is. Reading the body can
							// throw IOException, which is only printed.
							String json = response.body().string();
							JsonParser parser = new JsonParser();

							JsonElement element = parser.parse(json);
							int status = element.getAsJsonObject()
									.getAsJsonPrimitive("status").getAsInt();
							String msg = element.getAsJsonObject()
									.getAsJsonPrimitive("msg").getAsString();

							if (status == 0) {
								Toast.makeText(MyInformationActivity.this, msg,
										Toast.LENGTH_SHORT).show();
							} else {
								Toast.makeText(MyInformationActivity.this, msg,
										Toast.LENGTH_SHORT).show();
							}
						} catch (IOException e) {
							e.printStackTrace();
						}
					} else {
						// Non-200 replies show the HTTP reason phrase.
						Toast.makeText(MyInformationActivity.this,
								response.message(), Toast.LENGTH_SHORT).show();
					}
				}

				@Override
				public void onFailure(Throwable t) {
					dialog.hide();
					Toast.makeText(MyInformationActivity.this, "服务器连接失败",
							Toast.LENGTH_SHORT).show();
				}
			});

		} else {
			dialog.hide();
			Toast.makeText(MyInformationActivity.this, "网络请求失败",
					Toast.LENGTH_SHORT).show();
		}
	}

	private Button btn_picture;
	private Button btn_photo;
	private Button btn_cancle;

	//底部弹出dialog
	private void showDialog() {
		// Builds a bottom sheet with three buttons. The local dialog here hides the
		// progress-dialog field of the same name, so the dismiss calls inside the listeners close
		// only this sheet.
		View view = getLayoutInflater().inflate(R.layout.photo_choose_dialog,
				null);
		final Dialog dialog = new Dialog(this,
				R.style.transparentFrameWindowStyle);
		dialog.setContentView(view, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		Window window = dialog.getWindow();
		// 设置显示动画
		window.setWindowAnimations(R.style.main_menu_animstyle);
		WindowManager.LayoutParams wl = window.getAttributes();
		// 设置显示位置
		wl.x = 0;
		// y is set to the display height so that, with the dialog's window style, the sheet sits
		// at the bottom; its width spans the screen.
		wl.y = getWindowManager().getDefaultDisplay().getHeight();

		wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
		wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		// Pushes the edited attributes to the window before show().
		dialog.onWindowAttributesChanged(wl);

		// 设置点击外围消散
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();

		
		// Buttons are looked up after show(), from the dialog window that holds the inflated
		// layout.
		btn_picture = (Button) window.findViewById(R.id.btn_picture);
		btn_photo = (Button) window.findViewById(R.id.btn_photo);
		btn_cancle = (Button) window.findViewById(R.id.btn_cancle);
		// 拍照
		btn_photo.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The camera writes the full photo into mHeadPic under request 2, and
				// onActivityResult then crops that file.
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

				intent.putExtra(MediaStore.EXTRA_OUTPUT,
						Uri.fromFile(mHeadPic));
				startActivityForResult(intent, 2);
				dialog.dismiss();
			}
		});
		// 从相册选取
		btn_picture.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Gallery pick under request 1; onActivityResult crops the returned URI.
				Intent intent = new Intent(Intent.ACTION_PICK, null);
				intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						"image/*");
				startActivityForResult(intent, 1);
				dialog.dismiss();
			}
		});
		// 取消
		btn_cancle.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	/**
	 * Last cropped bitmap; it is stored in a field but read only inside onActivityResult.
	 */
	private Bitmap head;// 头像Bitmap

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request codes chain: 1 (gallery) and 2 (camera) both lead to cropPhoto, which starts
		// request 3, and 3 carries the cropped bitmap. A cancelled pick or capture stops the
		// chain.
		switch (requestCode) {
		case 1:
			if (resultCode == RESULT_OK) {
				cropPhoto(data.getData());
			}
			break;

		case 2:
			if (resultCode == RESULT_OK) {
				cropPhoto(Uri.fromFile(mHeadPic));
			}

			break;

		case 3:
			// Request 3 checks data rather than resultCode; a missing intent or bitmap does
			// nothing.
			if (data != null) {
				Bundle bundle = data.getExtras();
				head = bundle.getParcelable("data");
				if (head != null) {
					// 显示图片,保存图片，上传到服务器
					setPicToView(head);
					// The file is written just before this line so that NetUtils.uploadImage sends
					// the new picture. The upload needs a logged-in student and posts student_id
					// as a field to the path studentCenter/setStudentImage.
					information_portrait.setImageBitmap(head);
					if (MyApplication.student != null) {
						Map<String, String> map = new HashMap<String, String>();
						map.put("student_id", MyApplication.student
								.getStudent_id() + "");
						String address = "studentCenter/setStudentImage";
						NetUtils.uploadImage(mContext, map, address, mHeadPic, 0);
					}
				}
			}
			break;

		default:
			break;

		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Asks a crop activity for a square 1:1 selection scaled to 150 by 150 pixels and returned as
	 * a bitmap in the "data" extra (return-data) rather than as a file; the result arrives as
	 * request 3.
	 */
	public void cropPhoto(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 150);
		intent.putExtra("outputY", 150);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 3);
	}

	// 获取头像
	public void getMyPortrait() {
		
		// Uses the stored image URL when a student exists and the URL is not empty; otherwise it
		// passes an empty URI, for which the options show img_default.
		if (MyApplication.student != null
				&& !"".equals(MyApplication.student.getStudent_image_new())) {
			ImageLoader.getInstance().displayImage(MyApplication.student.getStudent_image_new(), information_portrait, options);
		} else {
			ImageLoader.getInstance().displayImage("", information_portrait, options);
		}
	}

	// 配置头像
	@SuppressWarnings("deprecation")
	private void setPicToView(Bitmap mBitmap) {

        // Overwrites mHeadPic with the bitmap as a JPEG at quality 100. A missing directory or
        // file is only printed, and the stream is flushed and closed in finally whenever it was
        // opened.
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(mHeadPic);
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);// 把数据写入文件

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            try {
                // 关闭流
                if (out != null) {
                    out.flush();
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

	}

	@Override
	protected void onDestroy() {
		// Closes the area database and dismisses the loading dialog when the screen is destroyed.
		super.onDestroy();
		if (mDatabase != null) {
			mDatabase.close();
		}
		if (dialog != null) {
			dialog.dismiss();
		}

	}


}
