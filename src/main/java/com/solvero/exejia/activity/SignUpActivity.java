/*
 * Sign-up form for a class. onCreate reads the class from the "school" extra and the payment way
 * from the "paymentway" extra, which defaults to 0, and init fills the read-only class rows and
 * wires the document-type picker and the pay button. The picker is a bottom dialog listing six
 * document names; choosing one updates the label and the numeric Document_Type. The pay button
 * passes name, ID number, phone, referee, document type, payment way and class to
 * SchoolHelper.sumitClassOrder. The screen registers with CloseMe, and both the title back button
 * and the back key remove it and finish with a slide-out animation.
 */
package com.solvero.exejia.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solvero.exejia.R;
import com.solvero.exejia.adapter.CertificateListAdapter;
import com.solvero.exejia.application.MyApplication;
import com.solvero.exejia.model.CloseMe;
import com.solvero.exejia.model.DrivingdetailsModel;
import com.solvero.exejia.util.SchoolHelper;
import com.github.anzewei.parallaxbacklayout.ParallaxBack;
import com.github.anzewei.parallaxbacklayout.ParallaxHelper;
import com.github.anzewei.parallaxbacklayout.widget.ParallaxBackLayout;

import java.util.ArrayList;

@ParallaxBack(layout = ParallaxBack.Layout.PARALLAX)
public class SignUpActivity extends BaseActivity {
    private EditText txt_name;
    private TextView document_type;
    private EditText id_number;
    private EditText txt_phone;
    private EditText txt_referees;
    private TextView signup_city;
    private TextView signup_schoolname;
    private TextView signup_classtype;
    private TextView signup_classinformation;

    private int Document_Type = 1;  //证件类型  1，身份证，2、护照，3，军官证，4，台胞证，5，港澳居民来往内地通行证，6，其他

    /**
     * Entry order must match the Document_Type codes, because the picker stores list position + 1,
     * so the first name maps to 1.
     */
    private String[] document_name = new String[]{"二代身份证", "护照", "军官证", "台胞证",
            "港澳居民来往内地通行证", "其他"};
    private ArrayList<String> document_list = null;

    private Button mButtonPay;
    private DrivingdetailsModel.DataBean.ClassList classList;
    private Context context;
    private SchoolHelper schoolHelper;
    private Dialog mDialog;
    private int paymentway;  //支付方式

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        ParallaxBackLayout mBackLayout = ParallaxHelper
                .getParallaxBackLayout(this, true);
        mBackLayout.setEdgeMode(0);
        mBackLayout.setScrollThresHold(0.2f);
        context = this;
        schoolHelper = new SchoolHelper(this);
        // init reads classList with no null check, so this screen needs the "school" extra to be
        // present.
        classList = (DrivingdetailsModel.DataBean.ClassList) getIntent().getSerializableExtra("school");
        paymentway = getIntent().getIntExtra("paymentway", 0);
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the phone field is reset from the logged-in student each time
        // the screen returns to the front, replacing any edit. With no student the field is left
        // as it is.
        if (MyApplication.student != null) {
            txt_phone.setText(MyApplication.student.getStudent_phone());
        }

    }

    void init() {
        CloseMe.getInstance().Add(this);

        // Leaves with the same CloseMe removal and slide-out animation as the back key in
        // onKeyDown.
        findViewById(R.id.login_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CloseMe.getInstance().Remove(SignUpActivity.this);
                SignUpActivity.this.finish();
                SignUpActivity.this.overridePendingTransition(0, R.anim.base_slide_right_out);
            }
        });

        txt_name = (EditText) this.findViewById(R.id.txt_name);

        document_type = (TextView) this.findViewById(R.id.document_type);
        // The label starts as the first entry, which matches the initial Document_Type of 1.
        document_type.setText("二代身份证");

        id_number = (EditText) this.findViewById(R.id.id_number);

        txt_phone = (EditText) this.findViewById(R.id.txt_phone);

        txt_referees = (EditText) this.findViewById(R.id.txt_referees);

        signup_city = (TextView) findViewById(R.id.signup_city);
        signup_schoolname = (TextView) findViewById(R.id.signup_schoolname);
        signup_classtype = (TextView) findViewById(R.id.signup_classtype);
        signup_classinformation = (TextView) findViewById(R.id.signup_classinformation);
        signup_city.setText(classList.getAreaName_2());
        signup_schoolname.setText(classList.getSchool_name());
        signup_classtype.setText(classList.getLicense_type_des());
        signup_classinformation.setText(classList.getClass_name());

        // Built once in init and reused by every picker dialog.
        document_list = new ArrayList<String>();
        for (int i = 0; i < document_name.length; i++) {
            document_list.add(document_name[i]);
        }

        if (document_type != null) {
            document_type.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popupDialog();
                }
            });
        }

        mButtonPay = (Button) this.findViewById(R.id.btn_pay);
        mButtonPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String trueName = SignUpActivity.this.txt_name.getText().toString();
                String idcard = SignUpActivity.this.id_number.getText().toString();
                String mobile = SignUpActivity.this.txt_phone.getText().toString();
                String referees = SignUpActivity.this.txt_referees.getText().toString();
                // No field is checked before the call; empty texts are passed as they are, along
                // with a null final argument.
                schoolHelper.sumitClassOrder(classList, paymentway, Document_Type, idcard, trueName, mobile, referees, null);
            }
        });
    }

    /**
     * A new Dialog is built on every tap and replaces mDialog. The cancel button and an item tap
     * both dismiss whichever dialog mDialog holds at that moment.
     */
    private void popupDialog() {
        //创建Dialog
        mDialog = new Dialog(context, R.style.my_dialog);
        //设置背景
        mDialog.getWindow().setBackgroundDrawableResource(R.color.kong);
        //加载指定布局
        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogview = inflater.inflate(R.layout.layout_certificate, null);
        CertificateListAdapter adapter = new CertificateListAdapter(context, document_list);
        ListView listView = (ListView) dialogview.findViewById(R.id.listView_certificate);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                document_type.setText(document_list.get(position));
                // Position to code: tapping the second entry (position 1) sets Document_Type to 2.
                Document_Type = position + 1;
                if (mDialog != null) {
                    mDialog.dismiss();
                }
            }
        });
        Button btn = (Button) dialogview.findViewById(R.id.cancel_btn);
        btn.setOnClickListener(btnlistener);

        mDialog.setContentView(dialogview);
        //点击外部可取消
        mDialog.setCanceledOnTouchOutside(true);

        //获取Dialog所在的窗体
        Window dialogWindow = mDialog.getWindow();
        //设置Dialog从窗体底部弹出
        dialogWindow.setGravity(Gravity.BOTTOM);
        //获得窗体的属性
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        //窗口的坐标
        lp.x = 0;
        lp.y = -20;
        //宽度
        lp.width = getResources().getDisplayMetrics().widthPixels;
        // Width is the full screen width in pixels and height is half the default display's
        // height, for example 960 px on a display 1920 px tall.
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        //窗口高度
        lp.height = wm.getDefaultDisplay().getHeight() / 2;
        //透明度
        lp.alpha = 9.0f;
        dialogview.measure(0, 0);
        dialogWindow.setAttributes(lp);
        mDialog.show();
    }


    /**
     * Shared by every dialog's cancel button; it reacts only to cancel_btn, so any other view
     * given this listener does nothing.
     */
    private View.OnClickListener btnlistener = new View.OnClickListener() {
        public void onClick(View v) {
            int id = v.getId();
            switch (id) {
                case R.id.cancel_btn:
                    if (mDialog != null) {
                        mDialog.dismiss();
                    }
                    break;
            }

        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        closeDialog();
    }


    /**
     * The back key removes the screen from CloseMe, finishes it and sets the slide-out animation
     * itself, then still passes the event to the superclass.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            CloseMe.getInstance().Remove(this);
            finish();
            overridePendingTransition(0, R.anim.base_slide_right_out);
        }
        return super.onKeyDown(keyCode, event);

    }


}
