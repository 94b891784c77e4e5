/*
 * Screen where the user enters a bank card number, bank, region, opening branch and a photo of the
 * card front, then returns them to the caller as an activity result. Fields can be prefilled from
 * a policy in the intent. They can also be filled by a card-number lookup, a bank search screen, a
 * province/city picker, or OCR of a photo uploaded through BaoxianCameraView. The upload callback
 * stores the image paths, shows the image through the handler, and feeds the read number into the
 * same lookup. The finish click checks the fields in a fixed order before setting the result.
 */
package com.solvero.exejia.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solvero.exejia.R;
import com.solvero.exejia.model.CloseMe;
import com.solvero.exejia.model.ImageUploadModel;
import com.solvero.exejia.model.MyBaoxianModel;
import com.solvero.exejia.util.MyToast;
import com.solvero.exejia.util.Util;
import com.solvero.exejia.widget.BaoxianCameraView;
import com.github.anzewei.parallaxbacklayout.ParallaxBack;
import com.github.anzewei.parallaxbacklayout.ParallaxHelper;
import com.github.anzewei.parallaxbacklayout.widget.ParallaxBackLayout;
import com.lidroid.xutils.util.LogUtils;
import com.lljjcoder.citypickerview.widget.CityPicker;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Response;
import retrofit.Retrofit;

/**
 * 银行卡
 */
@ParallaxBack(layout = ParallaxBack.Layout.PARALLAX)
public class YinhangkaActivity extends BaseActivity implements BaoxianCameraView.IBaoxianListener {
    /**
     * Passed to setResult on a valid finish, so callers match their result against 101.
     */
    public final static  int RESULT_CODE = 101;

    /**
     * Keys under which the finish click places each value in the result intent.
     */
    public static final String YINHANGKA_NO = "yinhangka_no";
    public static final String YINHANGKA_KAIHUHANG = "yinhangka_kaihuhang";
    public static final String YINHANGKA_GUISHUDI = "yinhangka_guishudi";
    public static final String YINHANGKA_ZM = "yinhangka_zm";
    public static final String YINHANGKA_ZM_FULL = "yinhangka_zm_full";
    public static final String OPEN_BANK = "open_bank";



    @Bind(R.id.yinhangka_txt)
    TextView yinhangka_txt;
    @Bind(R.id.kaihuhang_txt)
    TextView kaihuhang_txt;
    @Bind(R.id.yinhangka_zm)
    ImageView yinhangka_zm_iv;
    @Bind(R.id.guishudi_txt)
    TextView guishudi_txt;
    @Bind(R.id.name_txt)
    TextView nameTxt;
    @Bind(R.id.open_bank_txt)
    EditText open_bank_txt;
    private Context mContext;

    /**
     * yinhangka_zm holds the upload's semi path and yinhangka_zm_full its full path. Both are set
     * by the policy prefill or onUploadSuccess. Finish refuses to return while yinhangka_zm is
     * null.
     */
    private String yinhangka_zm = null;
    private String yinhangka_zm_full = null;
    private DisplayImageOptions options;
    /**
     * Built on the first region-picker open and reused afterwards.
     */
    private CityPicker cityPicker = null;
    private BaoxianCameraView baoxianCameraView;


    /**
     * what 1 carries an image URL to show in the card view and is skipped once unbind has nulled
     * that view. what 2 carries an error text shown as a toast when non-null.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1 && yinhangka_zm_iv != null) {
                String url = (String) msg.obj;
                ImageLoader.getInstance().displayImage(url, yinhangka_zm_iv, options);
            } else  if (msg.what == 2) {
                String error = (String) msg.obj;
                if (error != null) {
                    MyToast.showToast(mContext, error);
                }
            }
        }
    };
    /**
     * Policy read from the "baoxian" extra. It may be null, so later uses go through hasPolicy.
     */
    private MyBaoxianModel myBaoxianModel;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yinhangka);
        // Must follow setContentView so the ids resolve. All view access below relies on it.
        ButterKnife.bind(this);
        mContext = this;
        // Registered here and removed again in onDestroy.
        CloseMe.getInstance().Add(YinhangkaActivity.this);
        Util.setMiuiStatusBarDarkMode(this, true);
        //左滑返回
        ParallaxBackLayout mBackLayout = ParallaxHelper.getParallaxBackLayout(this, true);
        mBackLayout.setEdgeMode(0);
        mBackLayout.setScrollThresHold(0.2f);// 滑动返回阙值
        // The same blank drawable covers loading, empty URI and failure. Loaded images are cached
        // in memory and on disk.
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.blank).showImageForEmptyUri(R.drawable.blank).showImageOnFail(R.drawable.blank).cacheInMemory(true).cacheOnDisk(true).build();

        baoxianCameraView =  new BaoxianCameraView(this ,this);
        baoxianCameraView = new BaoxianCameraView(this ,this);
        myBaoxianModel = (MyBaoxianModel) getIntent().getSerializableExtra("baoxian");


        // Prefill only runs when the intent carries a policy. Later code checks for a policy
        // before the lookup and the camera type.
        if ( myBaoxianModel != null &&  myBaoxianModel.getData() != null && myBaoxianModel.getData().getPolicy() != null){
            nameTxt.setText(myBaoxianModel.getData().getPolicy().getFull_name());
            if (myBaoxianModel.getData().getPolicy().getDefaultFileList() != null && myBaoxianModel.getData().getPolicy().getDefaultFileList().size() > 0){
                // Only entries of type 3 fill the card fields. If several exist, each overwrites
                // the last, so the final one wins.
                for (MyBaoxianModel.DataBean.ImageFile itemFile : myBaoxianModel.getData().getPolicy().getDefaultFileList()){
                    if (itemFile.getType() == 3){
                        yinhangka_txt.setText(itemFile.getBank_card());
                        kaihuhang_txt.setText(itemFile.getBank());
                        yinhangka_zm = itemFile.getImage();
                        // The place is applied only when non-empty, so otherwise the layout's own
                        // text stays.
                        if (itemFile.getPlace() !=  null &&  !"".equals(itemFile.getPlace()))
                        guishudi_txt.setText(itemFile.getPlace());
                        yinhangka_zm_full = itemFile.getImage_full_path();
                        open_bank_txt.setText(itemFile.getOpen_bank());
                        ImageLoader.getInstance().displayImage(itemFile.getImage_full_path(), yinhangka_zm_iv, options);
                    }

                } ;
            }
        }


        // On the keyboard search action, an empty number or one shorter than 15 characters shows a
        // toast; otherwise getStage runs. A 16-digit entry starts a lookup, a 12-digit one only
        // toasts. Returning true consumes the action; other actions are left to the default
        // handling.
        yinhangka_txt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String yinhangka = yinhangka_txt.getText().toString();
                    if (yinhangka != null && yinhangka.length() > 0) {
                        if (yinhangka.length()  < 15)
                            MyToast.showToast(YinhangkaActivity.this, "请填写正确的银行卡卡号");
                        else
                        getStage(yinhangka);
                    } else {
                        MyToast.showToast(YinhangkaActivity.this, "请填写银行卡号码");
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Receives clicks from the six views wired by the view binder. Work is done only when
     * Util.isFastClick() returns true.
     */
    public void OnClick(View view){
        if (Util.isFastClick()) {
            switch (view.getId()){
                case R.id.more_back:
                    finish();
                    break;
                case R.id.finish: {
                    String yinhangka = yinhangka_txt.getText().toString();
                    String kaihuhang = kaihuhang_txt.getText().toString();
                    String guishudi = guishudi_txt.getText().toString();
                    String open_bank = open_bank_txt.getText().toString();

                    // Checks run in order: number present, at least 15 characters, bank set,
                    // region set and not the placeholder text, branch set, photo uploaded. The
                    // first failure shows its toast and returns, so each click shows at most one
                    // message.
                    if (yinhangka == null || yinhangka.length() <= 0) {
                        MyToast.showToast(YinhangkaActivity.this, "请填写银行卡号码");
                        return;
                    }else  if (yinhangka.length() < 15) {
                        MyToast.showToast(YinhangkaActivity.this, "请填写正确的银行卡卡号");
                        return;
                    }else if (kaihuhang == null || kaihuhang.length() <= 0) {
                        MyToast.showToast(YinhangkaActivity.this, "请选择银行");
                        return;
                    }else if (guishudi == null || guishudi.length() <= 0 || "请选择".equals(guishudi)) {
                        MyToast.showToast(YinhangkaActivity.this, "请选择银行卡归属地");
                        return;
                    }else if ( (open_bank == null || open_bank.length() <= 0 )){
                        MyToast.showToast(YinhangkaActivity.this, "请填写银行卡开户行");
                        return;
                    }else if (yinhangka_zm == null) {
                        MyToast.showToast(YinhangkaActivity.this, "请上传银行卡正面照片");
                        return;
                    }

                    // The result carries six extras. The photo values come from the fields, not
                    // the views.
                    Intent intent = new Intent();
                    intent.putExtra(YINHANGKA_NO, yinhangka);
                    intent.putExtra(YINHANGKA_KAIHUHANG, kaihuhang);
                    intent.putExtra(YINHANGKA_GUISHUDI, guishudi);
                    intent.putExtra(YINHANGKA_ZM, yinhangka_zm);//yinhangka_zm
                    intent.putExtra(YINHANGKA_ZM_FULL, yinhangka_zm_full);//yinhangka_zm_full
                    intent.putExtra(OPEN_BANK, open_bank);//open_bank
                    setResult(RESULT_CODE, intent);
                    finish();

                }
                break;
                // The camera button and the card image both open the same camera dialog.
                case R.id.inCrame:
                case R.id.yinhangka_zm: {
                    baoxianCameraView.popupDialog();
                }
                break;
                // Bank search and region picking both require a card number first. The bank search
                // answers through onActivityResult with request code 1001.
                case R.id.lin_1:  {
                    if ("".equals(yinhangka_txt.getText().toString())){
                        MyToast.showToast(mContext, "请先填写您的银行卡号码");
                        return;
                    }
                    Intent intent = new Intent(mContext, SearchBankActivity.class);
                    startActivityForResult(intent, 1001);
                }
                break;
                case R.id.lin_2:{
                    if ("".equals(yinhangka_txt.getText().toString())){
                        MyToast.showToast(mContext, "请先填写您的银行卡号码");
                        return;
                    }
                    initCityPicker();
                }
                break;
            }

        }

    }



    /**
     * 隐藏键盘
     */
    public static void hideSoftKeyboard(Activity activity) {
        // Does nothing when no view holds focus, since there is then no window token to hide the
        // keyboard from.
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public void initCityPicker(){
        hideSoftKeyboard(this);
        // Province and city get preset starting values. With only province and city shown,
        // onSelected receives two entries.
        if (cityPicker == null){
            cityPicker = new CityPicker.Builder(mContext)
                    .textSize(20)
                    .title("归属地选择")
                    .backgroundPop(0xa0000000)
                    .titleBackgroundColor("#0CB6CA")
                    .titleTextColor("#000000")
                    .backgroundPop(0xa0000000)
                    .confirTextColor("#000000")
                    .cancelTextColor("#000000")
                    .province("江苏")
                    .city("南京")
                    .district("xx区")
                    .textColor(Color.parseColor("#000000"))
                    .provinceCyclic(true)
                    .cityCyclic(false)
                    .districtCyclic(false)
                    .visibleItemsCount(7)
                    .itemPadding(10)
                    .onlyShowProvinceAndCity(true)
                    .build();
            cityPicker.setOnCityItemClickListener(new CityPicker.OnCityItemClickListener() {
                @Override
                public void onSelected(String... citySelected) {
                    //省份
                    String province = citySelected[0];
                    // A trailing province character is dropped, and below a trailing city
                    // character, so the region reads like the lookup's province plus city.
                    if ("省".equals(province.substring(province.length() - 1))) {
                        province = province.replace("" + province.charAt(province.length() - 1), "");
                    }
                    //城市
                    String city = citySelected[1];
                    if ("市".equals(city.substring(city.length() - 1))) {
                        city = city.replace("" + city.charAt(city.length() - 1), "");
                    }
                    LogUtils.e("地区text赋值*****"+ province + city  );
                    guishudi_txt.setText(province + city );
                }
                @Override
                public void onCancel() {

                }
            });
        }
        cityPicker.show();
    }

    @Override
    protected void onDestroy() {
        // Unbinding nulls the views first. The lookup, handler and OCR callbacks return early on
        // those nulls after this point.
        ButterKnife.unbind(this);
        CloseMe.getInstance().Remove(this);
        super.onDestroy();
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded so the camera view can continue with the permissions it requested.
        baoxianCameraView.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes equal to 1001 mark a return from SearchBankActivity with the chosen bank
        // under "name". Every other result goes to the camera view.
        if (requestCode == 1001 && resultCode == 1001){
            String name = (String)data.getExtras().get("name");
            kaihuhang_txt.setText(name);
        }else {
            // When a policy is present, the camera view's type is set from its identity value
            // before the result is forwarded.
            if (hasPolicy())
                baoxianCameraView.type = myBaoxianModel.getData().getPolicy().getIdentity_value();
            baoxianCameraView.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Same null chain as the prefill check in onCreate, reused by the lookup and the camera type.
     */
    private boolean hasPolicy() {
        return myBaoxianModel != null && myBaoxianModel.getData() != null && myBaoxianModel.getData().getPolicy() != null;
    }

    private void getStage(final String yinhangka){
        // Without a network connection, only a toast is shown and no request is made.
        if (Util.CheckNetwork(mContext)) {
            // The lookup sends the card number together with the policy's identity value, empty
            // without a policy. The callback writes straight into the views.
            com.solvero.exejia.api.Retrofit.getApiService().queryBankCardInfo(yinhangka, hasPolicy() ? myBaoxianModel.getData().getPolicy().getIdentity_value() : "").enqueue(new retrofit.Callback<ResponseBody>() {
                @Override
                public void onResponse(Response<ResponseBody> response, Retrofit retrofit) {
                    // kaihuhang_txt is null only after unbind, so a response arriving after
                    // destroy is dropped.
                    if (kaihuhang_txt == null) return;
                    try {
                        if (response.body() != null) {
                            // The body can be read only once, so it is kept in a string for
                            // logging and parsing. A read failure is logged and leaves the fields
                            // unchanged.
                            String httpResult = response.body().string();
                            LogUtils.e("queryBankCardInfo" + httpResult);
                            try {
                                JSONObject jsonObject = new JSONObject(httpResult);
                                String status = jsonObject.optString("status");
                                String info = jsonObject.optString("data");
                                // "data" is parsed as an object only on status 0. If it is
                                // missing or not an object there, the JSONException is caught and
                                // both fields keep their old text.
                                if  ("0".equals(status)){
                                    JSONObject data = new JSONObject(info);
                                    String name = data.optString("name");
                                    String province = data.optString("province");
                                    String city = data.optString("city");

                                    kaihuhang_txt.setText(name);
                                    guishudi_txt.setText(province + city);
                                }else {
                                    // Any status other than "0" clears bank and region, so stale
                                    // values from an earlier number are not kept.
                                    kaihuhang_txt.setText("");
                                    guishudi_txt.setText("");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                        LogUtils.d("解析失败");
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    // A transport failure shows a toast and leaves the fields as they were.
                    MyToast.showToast(mContext, "服务器访问失败...");
                }
            });
        }else {
            MyToast.showToast(mContext, "网络未连接，请重试...");
        }
    }

    @Override
    public void onUploadSuccess(ImageUploadModel imageUploadModel) {
        // The full path goes to the handler for display. The semi and full paths are stored for
        // the finish click.
        UpdateUser(imageUploadModel.getData().getAll_path(), imageUploadModel);
        yinhangka_zm = imageUploadModel.getData().getSemi_path();
        yinhangka_zm_full = imageUploadModel.getData().getAll_path();

    }


    /**
     * OCR 拍照回调
     */
    private void UpdateUser(final String url, final ImageUploadModel imageUploadModel) {
        // Posting through the handler makes the image load run on the handler's thread, where its
        // null check guards against an unbound view.
        Message msg = handler.obtainMessage(1);
        msg.obj = url;
        handler.sendMessage(msg);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (yinhangka_txt == null) return;
                // A read status of 0 is taken as a successful read. The number is then filled in
                // and looked up, which also fills bank and region. Otherwise the number, bank and
                // region are cleared and the upload's message is shown.
                if (imageUploadModel.getRead_status() == 0){
                    yinhangka_txt.setText(imageUploadModel.getRead_data());
                    getStage(imageUploadModel.getRead_data());
                }else {
                    yinhangka_txt.setText("");
                    kaihuhang_txt.setText("");
                    guishudi_txt.setText("");
                    MyToast.showToast(mContext, imageUploadModel.getRead_msg());
                }
            }
        });

    }


}
