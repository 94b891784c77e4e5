/*
 * Lets a student request a withdrawal to a bank card. On creation it reads the available balance
 * from the launching intent, binds the form, and asks the server for saved bank details to prefill
 * the form. The bank field opens a bottom wheel popup instead of a keyboard. On confirm, each
 * field is checked in turn, the four bank fields are DES-encrypted and Base64-encoded, and the
 * order is submitted; a success status closes the screen. The progress dialog and the card_num,
 * bank, branch and account_name fields are shared by the prefill path and the submit path.
 */
package com.solvero.exejia.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.solvero.exejia.R;
import com.solvero.exejia.application.MyApplication;
import com.solvero.exejia.bean.General;
import com.solvero.exejia.model.AccountInformationModel;
import com.solvero.exejia.model.ApplyModel;
import com.solvero.exejia.util.Base64Util;
import com.solvero.exejia.util.DESUtil;
import com.solvero.exejia.util.Util;
import com.solvero.exejia.view.WheelView;

import java.util.Arrays;

import retrofit.Response;
import retrofit.Retrofit;

/**
 * 提现
 */
public class WithdrawDepositActivity extends BaseActivity {

    ImageButton ivGoBack;
    Context context;
    LayoutInflater inflater;
    /**
     * Holds at most one progress dialog at a time; the prefill request, the submit handler and
     * onDestroy all read and replace this same reference.
     */
    ProgressDialog dialog = null;
    PopupWindow mPopupWindow;
    /**
     * Balance text from the "predeposit" intent extra, shown unchanged in withdraw_pice and never
     * parsed or compared with the requested amount.
     */
    String predeposit;
    EditText edtwithdraw_pice, edtwithdraw_bank, edtwithdraw_nane,
            edtwithdraw_cardnumber, edtwithdraw_subbranchbank;
    TextView withdraw_pice;
    /**
     * Order matters: the popup listener turns a wheel index into a position in this array by
     * subtracting 2.
     */
    String[] Banks = {"中国银行", "中国工商银行", "中国建设银行", "交通银行", "中国农业银行", "招商银行", "中国邮政储蓄银行", "中国广大银行",
            "中国民生银行", "平安银行", "浦发银行", "中信银行", "兴业银行", "华夏银行", "广东发展银行", "恒丰银行", "上海浦东发展银行", "浙商银行", "深圳发展银行"};
    /**
     * After a successful prefill these hold decrypted plain text; pressing confirm overwrites them
     * with the encrypted, Base64-encoded values that are sent to the server.
     */
    String card_num, bank, branch, account_name;
    Button btn_confirmwithdrawal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ADJUST_PAN makes the window scroll rather than resize when the keyboard opens, so the
        // form layout keeps its size.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_withdraw_deposit);
        context = this;
        inflater = getLayoutInflater();
        predeposit = getIntent().getStringExtra("predeposit");
        General.initSystemBar(this, R.color.kong);
        // Must run before getMyBankInfo, because the prefill callback writes into the EditText
        // fields that into() looks up.
        into();
        ivGoBack = (ImageButton) findViewById(R.id.withdraw_go_back);
        ivGoBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        getMyBankInfo();

    }

    /**
     * Builds a new wheel each time it is called but reuses one PopupWindow, replacing its content
     * view before showing it at the bottom of the view with id main.
     */
    private void showPopupWindow() {

        View view = inflater.inflate(R.layout.information_popup_layout, null);
        WheelView wv = (WheelView) view.findViewById(R.id.popup_list);
        // The offset of 2 is undone in onSelected below, which subtracts 2 from the reported
        // index.
        wv.setOffset(2);

        wv.setItems(Arrays.asList(Banks));
        // Asks for an initial selection of 3 before the listener is attached, so this preselection
        // does not itself fill the bank field.
        wv.setSeletion(3);
        if (mPopupWindow == null)
            mPopupWindow = new PopupWindow();

        mPopupWindow.setContentView(view);
        mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setFocusable(true);

        // A background drawable together with focusable and outside-touchable lets a tap outside
        // the popup close it.
        mPopupWindow.setBackgroundDrawable(ContextCompat.getDrawable(context, R.color.white));
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        wv.setOnWheelViewListener(new WheelView.OnWheelViewListener() {

            @Override
            public void onSelected(int selectedIndex, String item) {
                super.onSelected(selectedIndex, item);
                // Maps the wheel index back to the array by removing the offset; for example,
                // selectedIndex 5 gives Banks[3], "交通银行".
                edtwithdraw_bank.setText(Banks[selectedIndex - 2]);
            }


        });
    }

    /**
     * Binds the form views, shows the passed-in balance, and wires the bank picker and the confirm
     * handler.
     */
    public void into() {

        withdraw_pice = (TextView) findViewById(R.id.withdraw_pice);
        edtwithdraw_pice = (EditText) findViewById(R.id.edtwithdraw_pice);
        withdraw_pice.setText(predeposit);
        edtwithdraw_bank = (EditText) findViewById(R.id.edtwithdraw_bank);
        // TYPE_NULL keeps the soft keyboard from opening, so this field is filled only from the
        // wheel popup or by the prefill.
        edtwithdraw_bank.setInputType(InputType.TYPE_NULL);
        edtwithdraw_bank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopupWindow();
            }
        });
        edtwithdraw_nane = (EditText) findViewById(R.id.edtwithdraw_nane);
        edtwithdraw_cardnumber = (EditText) findViewById(R.id.edtwithdraw_cardnumber);
        edtwithdraw_subbranchbank = (EditText) findViewById(R.id.edtwithdraw_subbranchbank);
        btn_confirmwithdrawal = (Button) findViewById(R.id.btn_confirmwithdrawal);


        btn_confirmwithdrawal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String pice = edtwithdraw_pice.getText().toString();
                String bank_name = edtwithdraw_bank.getText().toString();
                String name = edtwithdraw_nane.getText().toString();
                String cardnumber = edtwithdraw_cardnumber.getText().toString();
                String subbranchbank = edtwithdraw_subbranchbank.getText().toString();
                // Checks stop at the first failure and show one toast. The order is: amount empty,
                // amount not positive, bank, name, card empty, card length, branch.
                if ("".equals(pice)) {
                    Toast.makeText(context, "提现金额不能为空 ...", Toast.LENGTH_SHORT).show();
                } else if (!isPositiveAmount(pice)) {
                    Toast.makeText(context, "提现金额不能小于0 ...", Toast.LENGTH_SHORT).show();
                } else if ("".equals(bank_name)) {
                    Toast.makeText(context, "所属银行不能为空 ...", Toast.LENGTH_SHORT).show();
                } else if ("".equals(name)) {
                    Toast.makeText(context, "开户姓名不能为空 ...", Toast.LENGTH_SHORT).show();
                } else if ("".equals(cardnumber)) {
                    Toast.makeText(context, "银行卡号不能为空 ...", Toast.LENGTH_SHORT).show();
                } else if (cardnumber.length() < 16 || cardnumber.length() > 19) {
                    Toast.makeText(context, "卡号不正确 ...", Toast.LENGTH_SHORT).show();
                } else if ("".equals(subbranchbank)) {
                    Toast.makeText(context, "开户行支行不能为空 ...", Toast.LENGTH_SHORT).show();
                } else {

                    // Each value is DES-encrypted with the same key bytes, then Base64-encoded,
                    // the reverse of the decoding in getMyBankInfo.
                    card_num = Base64Util.encode(DESUtil.encode(cardnumber.getBytes(), "YOUR_KEY".getBytes()));
                    bank = Base64Util.encode(DESUtil.encode(bank_name.getBytes(), "YOUR_KEY".getBytes()));
                    branch = Base64Util.encode(DESUtil.encode(subbranchbank.getBytes(),
                            "YOUR_KEY".getBytes()));
                    account_name = Base64Util.encode(DESUtil.encode(name.getBytes(),
                            "YOUR_KEY".getBytes()));
                    // Dismisses any dialog still held from the prefill request before the
                    // reference is replaced.
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    dialog = Util.getDialog(context, "正在加载");
                    dialog.show();
                    if (Util.CheckNetwork(context)) {
                        com.solvero.exejia.api.Retrofit.getApiService().submitWithdrawOrder(MyApplication.student.getStudent_id(), 1,
                                pice, card_num, bank, branch, account_name).enqueue(new retrofit.Callback<ApplyModel>() {
                            @Override
                            public void onResponse(Response<ApplyModel> response, Retrofit retrofit) {

                                dialog.dismiss();
                                // Only HTTP 200 reads the body. A non-200 reply shows the
                                // transport message instead.
                                if (response.code() == 200) {
                                    ApplyModel applyModel = response.body();
                                    // Status 0 counts as success and closes the screen after
                                    // showing the server message. Any other status shows that
                                    // message and keeps the form open for changes.
                                    if (applyModel.getStatus() == 0) {

                                        Toast.makeText(context, applyModel.getMsg(), Toast.LENGTH_SHORT).show();
                                        finish();
                                    } else {
                                        Toast.makeText(context, applyModel.getMsg(), Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onFailure(Throwable t) {

                                Toast.makeText(context, "服务器连接失败 ...", Toast.LENGTH_SHORT).show();
                                // Hides the dialog rather than dismissing it; onDestroy dismisses
                                // whatever dialog is still referenced.
                                dialog.hide();
                            }
                        });
                    } else {
                        dialog.hide();
                        Toast.makeText(context, "网络请求失败", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button closes the screen, but the item is still passed to the superclass, whose
        // return value is used.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Dismissing here stops a dialog that is still showing from outliving the activity window.
        if (dialog != null) {
            dialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Any text Float.parseFloat rejects counts as not positive. For example, "0" and "-3" give
     * false, "12.5" gives true, and "abc" is caught and gives false.
     */
    private static boolean isPositiveAmount(String s) {
        try {
            return Float.parseFloat(s) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Shows a loading dialog and, when the network is available, fetches the student's saved bank
     * details. Without a network it hides the dialog and shows a toast.
     */
    public void getMyBankInfo() {
        dialog = Util.getDialog(context, "正在加载");
        dialog.show();
        if (Util.CheckNetwork(context)) {
            com.solvero.exejia.api.Retrofit.getApiService().getMyBankInfo(MyApplication.student.getStudent_id(), 1).enqueue(new
                                                                                                             retrofit.Callback<AccountInformationModel>() {
                                                                                                                 @Override
                                                                                                                 public void onResponse
                                                                                                                         (Response<AccountInformationModel> response, Retrofit retrofit) {
                                                                                                                     dialog.hide();
                                                                                                                     if (response.code() == 200) {
                                                                                                                         // The data object is read before the status is
                                                                                                                         // checked and is used only when the status is 0.
                                                                                                                         AccountInformationModel.DataBean AccountModel = response.body().getData();

                                                                                                                         if (response.body().getStatus() == 0) {
                                                                                                                             // A null bank is treated as no saved account, so the
                                                                                                                             // form stays empty and the shared fields keep their
                                                                                                                             // previous values.
                                                                                                                             if (AccountModel.getBank() != null) {
                                                                                                                                 // Each saved value is Base64-decoded and then
                                                                                                                                 // DES-decrypted with the same key bytes used when
                                                                                                                                 // submitting, then turned into a String using the
                                                                                                                                 // platform default charset.
                                                                                                                                 card_num = new String(DESUtil.decode(Base64Util.decode(AccountModel.getCard_num()),
                                                                                                                                         "YOUR_KEY".getBytes()));
                                                                                                                                 bank = new String(DESUtil.decode(Base64Util.decode(AccountModel.getBank()),
                                                                                                                                         "YOUR_KEY".getBytes()));
                                                                                                                                 branch = new String(DESUtil.decode(Base64Util.decode(AccountModel.getBranch()),
                                                                                                                                         "YOUR_KEY".getBytes()));
                                                                                                                                 account_name = new String(DESUtil.decode(Base64Util.decode(AccountModel.getAccount_name()),
                                                                                                                                         "YOUR_KEY".getBytes()));
                                                                                                                                 edtwithdraw_bank.setText(bank);
                                                                                                                                 edtwithdraw_nane.setText(account_name);
                                                                                                                                 edtwithdraw_cardnumber.setText(card_num);
                                                                                                                                 edtwithdraw_subbranchbank.setText(branch);
                                                                                                                             }
                                                                                                                         }
                                                                                                                     }

                                                                                                                 }

                                                                                                                 @Override
                                                                                                                 public void onFailure(Throwable t) {
                                                                                                                     // A failed prefill only hides the dialog and shows
                                                                                                                     // no message, leaving the form empty for manual
                                                                                                                     // entry.
                                                                                                                     dialog.hide();
                                                                                                                 }
                                                                                                             });
        } else {
            dialog.hide();
            Toast.makeText(context, "网络请求失败", Toast.LENGTH_SHORT).show();
        }
    }

}
