/*
 * Lets the signed-in student add a bank card. Name, ID number, card number and owning bank are
 * entered, checked in OnClick and sent by addBankCard. On success a dialog sets a result and
 * finishes the screen. The bank comes either from SearchBankActivity through onActivityResult with
 * code 1001, or from a card scan: BaoxianCameraView reports through onUploadSuccess, which fills
 * in the card number and calls getStage to look up the bank. bank_id and bank_name are the shared
 * state that these paths write and addBankCard reads. A wheel-picker dialog fed by
 * getAvailablePredeposit is another way to set them.
 */
package com.solvero.exejia.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvero.exejia.R;
import com.solvero.exejia.application.MyApplication;
import com.solvero.exejia.model.AddBankCarbModel;
import com.solvero.exejia.model.HoursModel;
import com.solvero.exejia.model.ImageUploadModel;
import com.solvero.exejia.model.Pickers;
import com.solvero.exejia.util.MyToast;
import com.solvero.exejia.util.Util;
import com.solvero.exejia.widget.BaoxianCameraView;
import com.solvero.exejia.widget.PickerScrollView;
import com.github.anzewei.parallaxbacklayout.ParallaxBack;
import com.github.anzewei.parallaxbacklayout.ParallaxHelper;
import com.github.anzewei.parallaxbacklayout.widget.ParallaxBackLayout;
import com.google.gson.Gson;
import com.lidroid.xutils.util.LogUtils;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Response;
import retrofit.Retrofit;

/**
 * 添加银行卡
 */
@ParallaxBack(layout = ParallaxBack.Layout.PARALLAX)
public class AddBankCarbActivity extends BaseActivity implements BaoxianCameraView.IBaoxianListener {

    /**
     * These view fields are package-visible so that the ViewBinder can assign them in bind and
     * null them in unbind. Callbacks treat null as a sign that the screen is already destroyed.
     */
    EditText addbank_card_number,addbank_name,addbank_id_card_number;//银行卡号 姓名 身份证号

    TextView addbank_choose_txt;// 所属银行
    ImageView inCrame; //扫描银行卡
    private Context mcontext;
    private Dialog mDialog;
    private Dialog chooseDialog;
    private BaoxianCameraView baoxianCameraView;
    PickerScrollView pickerscrlllview;

    /**
     * Picker entries built by getAvailablePredeposit. Each holds a bank name and its id as a
     * string, and ChooseDialog reads from this list.
     */
    private ArrayList<Pickers> bankCarbList;

    private AddBankCarbModel bankCarbMoel;// 获取银行列表
    /**
     * Sent to the server by addBankCard. It is 0 until a bank is picked, and getStage sets it back
     * to 0 when a lookup fails.
     */
    private int bank_id;  //银行id
    private String bank_name; //银行名称

    //add_int=1 返回我的钱包 add_int=2 返回 银行卡管理界面 add_int=3 添加成功跳到选择银行卡界面 add_int=4 返回余额界面
    private int Index = 0 ,add_int;
    /**
     * Show id of the picker's current entry. ChooseDialog and pickerListener set it.
     */
    private String  id;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, or the required views cannot be found.
        setContentView(R.layout.activity_add_bankcarb);
        Util.setMiuiStatusBarDarkMode(this, true);
        //添加滑动返回
        final ParallaxBackLayout layout = ParallaxHelper.getParallaxBackLayout(this, true);
        layout.setEdgeMode(0);
        layout.setScrollThresHold(0.2f);
        //绑定view
        ButterKnife.bind(this);

        mcontext = this;
        // The caller passes "add", from 1 to 4, as listed above. If it is missing, the value is 0,
        // and the success dialog then returns a null intent.
        add_int = getIntent().getIntExtra("add",0);
        bankCarbList = new ArrayList<>();

        if (MyApplication.student != null){
            // The ID number is prefilled only when the stored value is non-null and non-empty.
            if (MyApplication.student.getIdentity_value() != null &&  !"".equals(MyApplication.student.getIdentity_value())){
                // 如果已经认证过，则直接添加身份证号
                addbank_id_card_number.setText(MyApplication.student.getIdentity_value());
            }
        }
        // The camera helper gets this activity as its context and as the IBaoxianListener, so scan
        // results come back through onUploadSuccess.
        baoxianCameraView = new BaoxianCameraView(this,this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must be 1001. The request code comes from startActivityForResult in OnClick,
        // and SearchBankActivity is expected to reply with result 1001 and "name" and "id" extras.
        if (requestCode == 1001 && resultCode == 1001){
            String name = (String) data.getExtras().get("name");
            int id = (Integer) data.getExtras().get("id");
            addbank_choose_txt.setText(name);
            bank_name = name;
            bank_id = id;
        }else {
            // Every other result goes to the camera helper. Before it handles the result, its type
            // field is set to the current ID-number text.
            baoxianCameraView.type = addbank_id_card_number.getText().toString();
            baoxianCameraView.onActivityResult(requestCode, resultCode, data);
        }


    }

    public void OnClick(View v) {
        // The branches run only when Util.isFastClick() returns true. Otherwise the click is
        // ignored.
        if (Util.isFastClick()) {// 防抖
            switch (v.getId()) {
                case R.id.more_back://返回
                    AddBankCarbActivity.this.finish();
                    overridePendingTransition(0, R.anim.base_slide_right_out);
                    break;
                case R.id.addbank_choose_rel://选择所属银行
                    // A bank can be searched only after a card number is entered. An empty field
                    // shows a toast and returns.
                    if ("".equals(addbank_card_number.getText().toString())){
                        MyToast.showToast(mcontext,"请先填写您的银行卡号码");
                        return;
                    }else {
                        startActivityForResult(new Intent(mcontext,SearchBankActivity.class),1001);
                    }

                    break;
                case R.id.addbank_next_step_btn://添加

                    String name = addbank_name.getText().toString();// 姓名
                    String id_card = addbank_id_card_number.getText().toString();// 身份证号
                    String bank_card_number = addbank_card_number.getText().toString();// 银行卡号

                        // Checks run in this order: name, ID number, bank text, card number. The
                        // first empty one shows its toast and stops, so only one message appears
                        // per tap. bank_id and bank_name are not checked here; only the bank
                        // label's text is.
                        if ("".equals(name)){
                            MyToast.showToast(mcontext,"请输入真实姓名");
                            return;
                        }else if ("".equals(id_card)){
                            MyToast.showToast(mcontext,"请输入身份证号");
                            return;
                        }else if (addbank_choose_txt.getText().toString().trim() == null || "".equals(addbank_choose_txt.getText().toString().trim())){
                            MyToast.showToast(mcontext,"请选择所属银行");
                            return;
                        }else if ("".equals(bank_card_number)){
                            MyToast.showToast(mcontext,"请输入银行卡号");
                            return;
                        }else {
                            this.addBankCard(name,id_card,bank_card_number);
                        }

                    break;
                case R.id.inCrame://扫描银行卡
                    baoxianCameraView.popupDialog();
                    break;

            }
        }
    }


    /**
     * 获取银行列表
     */
    private void getAvailablePredeposit() {
        showDialog("正在加载数据...");
        if (Util.CheckNetwork(mcontext)) {
            // Asks the server for bank list 0. Entries are appended to bankCarbList, so running
            // this twice duplicates them.
            com.solvero.exejia.api.Retrofit.getApiService().getBankList(0).enqueue(new retrofit.Callback<ResponseBody>() {
                @Override
                public void onResponse(Response<ResponseBody> response, Retrofit retrofit) {
                    // The loading dialog is closed on every response path, including failure and
                    // no network.
                    closeDialog();
                    if (response.code() == 200) {
                        try {
                            String bodyStr = response.body().string();

                            bankCarbMoel = new Gson().fromJson(bodyStr, AddBankCarbModel.class);

                            // Entries are added only when the parsed status is 0. For example, a
                            // bank with id 12 becomes a Pickers whose show id is "12".
                            if (bankCarbMoel.getStatus() == 0){
                                for (int i = 0; i < bankCarbMoel.getData().size(); i++) {
                                    Pickers pickers = new Pickers(bankCarbMoel.getData().get(i).getBankName(), bankCarbMoel.getData().get(i).getId()+"");
                                    bankCarbList.add(pickers);
                                }
                            }


                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    closeDialog();
                }
            });

        } else {
            closeDialog();
        }
    }





    /**
     * Sends the card details with the stored bank_id and bank_name for the current student. The
     * student must be logged in; when MyApplication.student is null, no request is sent.
     */
    private void addBankCard(String name, String id_card, String bank_card_number) {
        showDialog("正在加载数据...");
        if(Util.CheckNetwork(mcontext)){
            if (MyApplication.student != null) {
                com.solvero.exejia.api.Retrofit.getApiService().addBankCard(MyApplication.student.getStudent_id(),bank_card_number,
                        bank_id,bank_name,id_card,name).enqueue(new retrofit.Callback<HoursModel>() {
                    @Override
                    public void onResponse(Response<HoursModel> response, Retrofit retrofit) {
                        closeDialog();
                        // A null field means unbind has already run in onDestroy. The callback
                        // then stops before touching views.
                        if (addbank_card_number == null) {
                            return;
                        }
                        if (response.code() == 200) {
                            HoursModel hoursModel = response.body();
                            // Here the status is compared as the string "0", whereas the bank list
                            // uses an int 0.
                            if ("0".equals(hoursModel.getStatus())){
                                popupDialog();
                            }else {
                                MyToast.showToast(mcontext,hoursModel.getMsg());
                            }
                        } else {
                            MyToast.showToast(mcontext, "服务器访问失败");
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        closeDialog();
                        MyToast.showToast(mcontext, "网络访问失败");
                    }
                });
            }
        }else{
            closeDialog();
            MyToast.showToast(mcontext, "网络未连接");
        }
    }


    /**
     * 弹出提示框
     */
    private void popupDialog() {
        // The card number is cleared before the success dialog is built.
        addbank_card_number.setText("");
        mDialog = new Dialog(mcontext, R.style.my_dialog);
        View popDialogView = LayoutInflater.from(mcontext).inflate(R.layout.addbank_dialog, null);
        popDialogView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (mDialog != null) {
                    mDialog.dismiss();
                }
            }
        });

        // Builds the result intent from add_int. For example, add_int 2 gives a BankCardActivity
        // intent and add_int 4 a BalanceActivity intent. The intent is only handed back through
        // setResult with code 1 and is not started. Any other value returns null data.
        popDialogView.findViewById(R.id.btn_back_wallet).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (mDialog != null) {
                    mDialog.dismiss();
                    Intent backintent = null;
                    if (add_int == 1){
                        backintent = new Intent(mcontext,MyPurseActivity.class);
                    }else if (add_int == 2){
                        backintent = new Intent(mcontext,BankCardActivity.class);
                    }else if (add_int == 3){
                        backintent = new Intent(mcontext, ChooseBankCardActivity.class);
                    }else if (add_int == 4){
                        backintent = new Intent(mcontext, com.solvero.exejia.activity.BalanceActivity.class);
                    }
                    AddBankCarbActivity.this.setResult(1,backintent);
                    AddBankCarbActivity.this.finish();

                }
            }
        });

        mDialog.setContentView(popDialogView);
        mDialog.setCanceledOnTouchOutside(false);
        Window dialogWindow = mDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);

        mDialog.setCanceledOnTouchOutside(false);

        // The dialog spans the full screen width with wrapped height, 20 pixels off centre on the
        // y axis.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = -20;
        lp.width = getResources().getDisplayMetrics().widthPixels; // 宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
        lp.alpha = 9.0f; // 透明度

        popDialogView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        mDialog.show();
    }



    /**
     * 选择所属银行
     */
    private void ChooseDialog() {

        // Half the display height is computed into wheelViewHeight.
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();

        int wheelViewHeight = display.getHeight()/2;

        chooseDialog = new Dialog(mcontext, R.style.my_dialog);
        View popDialogView = LayoutInflater.from(mcontext).inflate(R.layout.choose_bank_dialog, null);

        pickerscrlllview = (PickerScrollView) popDialogView.findViewById(R.id.choose_bank_wheelView);
        // The picker shows bankCarbList. The list must be non-empty, because get(0) below throws
        // IndexOutOfBoundsException on an empty list.
        pickerscrlllview.setData(bankCarbList);

        id = bankCarbList.get(0).getShowId();
        pickerscrlllview.setOnSelectListener(pickerListener);

        popDialogView.findViewById(R.id.choose_quxiao).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (chooseDialog != null) {
                    chooseDialog.dismiss();
                }
            }
        });

        popDialogView.findViewById(R.id.choose_yes).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                 bank_name = pickerscrlllview.getSelected();
                // bank_name always takes the picker's selected text. bank_id changes only when the
                // selected id is non-blank; for example, "12" is trimmed and parsed to 12. A
                // non-numeric id would throw NumberFormatException.
                if (pickerscrlllview.getSelected_id() != null && ! "".equals(pickerscrlllview.getSelected_id())){
                    bank_id = Integer.parseInt(pickerscrlllview.getSelected_id().trim());
                }
                addbank_choose_txt.setText(bank_name);

                if (chooseDialog != null) {
                        chooseDialog.dismiss();
                    }
            }
        });


        chooseDialog.setContentView(popDialogView);
        chooseDialog.setCanceledOnTouchOutside(false);
        Window dialogWindow = chooseDialog.getWindow();
        // The chooser sits at the bottom of the screen, unlike the centred success dialog.
        dialogWindow.setGravity(Gravity.BOTTOM);

        // This later call wins, so the chooser can be dismissed by touching outside it.
        chooseDialog.setCanceledOnTouchOutside(true);

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = -20;
        lp.width = getResources().getDisplayMetrics().widthPixels; // 宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
        lp.alpha = 9.0f; // 透明度

        popDialogView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        chooseDialog.show();
    }



    /**
     *  选中项的listener
     */
    PickerScrollView.onSelectListener pickerListener = new PickerScrollView.onSelectListener() {

        @Override
        public void onSelect(Pickers pickers) {
            id = pickers.getShowId();
            System.out.println("选择：" + pickers.getShowId() + "--银行：" + pickers.getShowConetnt());
        }
    };



    /**
     *  根据扫描到的卡号查询所属银行
     */
    private void getStage(ImageUploadModel imageUploadModel) {
        // Sends the scanned card number with the typed ID number and fills the bank label from the
        // reply.
        if (Util.CheckNetwork(mcontext)) {
            com.solvero.exejia.api.Retrofit.getApiService().queryBankCardInfo(imageUploadModel.getRead_data(),addbank_id_card_number.getText().toString()).enqueue(new retrofit.Callback<ResponseBody>() {
                @Override
                public void onResponse(Response<ResponseBody> response, Retrofit retrofit) {
                    // addbank_choose_txt is null once unbind has run, so a late response is
                    // ignored.
                    if (addbank_choose_txt == null) {
                        return;
                    }
                    try {
                        // A null body is skipped silently, with no toast and no state change.
                        if (response.body() != null) {
                            String bodyStr = response.body().string();

                            LogUtils.e("queryBankCardInfo"+bodyStr);
                            try {
                                JSONObject jsonObject = new JSONObject(bodyStr);
                                // optString returns an empty string for a missing key. With status
                                // "0" and no "data", the new JSONObject throws, and the catch
                                // below ends up handling it.
                                String status = jsonObject.optString("status");
                                String data = jsonObject.optString("data");

                                if ("0".equals(status)){
                                    // "data" is parsed only on success; a failure may carry none.
                                    JSONObject jsonObject1 = new JSONObject(data);
                                    String name = jsonObject1.optString("name");
                                    int id = jsonObject1.optInt("id");
                                    addbank_choose_txt.setText(name);
                                    bank_name = name;
                                    bank_id = id;
                                }else{
                                    // When the server status is not "0", the bank choice is
                                    // cleared, and bank_name and bank_id are reset along with it.
                                    addbank_choose_txt.setText("");
                                    bank_name = "";
                                    bank_id = 0;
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
                    // On failure the bank fields are left as they were.
                    MyToast.showToast(mcontext,"服务器访问失败...");
                }
            });
        } else {
            MyToast.showToast(mcontext, "网络未连接，请重试...");
        }

    }


    @Override
    public void onUploadSuccess(ImageUploadModel imageUploadModel) {
        // Views and the follow-up request are handled on the UI thread.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (addbank_card_number == null) {
                    return;
                }
                // A read status of 0 means the card was read. The number fills the field and
                // starts the bank lookup. Any other status shows the helper's message.
                if(imageUploadModel.getRead_status()==0) {
                    String card_number = imageUploadModel.getRead_data();
                    addbank_card_number.setText(card_number);

                    //请求更新界面
                    getStage(imageUploadModel);
                } else {
                    MyToast.showToast(mcontext, imageUploadModel.getRead_msg());
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbind nulls the view fields that the callbacks above check. closeDialog then runs after
        // it.
        ButterKnife.unbind(this);
        closeDialog();
    }
}
