/*
 * Lets the student type a comment of up to 140 characters and send it through the liuyan API call,
 * together with the student's school and student ids. A text watcher keeps the counter and the
 * content field in step with the edit box, and rolls back any edit that would pass the limit. The
 * submit click reads content, not the edit box, and hands it to submitMailBox. submitMailBox first
 * checks the network, then enqueues the request and clears the box when the reply has status "0".
 */
package com.solvero.exejia.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvero.exejia.R;
import com.solvero.exejia.application.MyApplication;
import com.solvero.exejia.model.HoursModel;
import com.solvero.exejia.model.LoginModel;
import com.solvero.exejia.util.MyToast;
import com.solvero.exejia.util.Util;
import com.github.anzewei.parallaxbacklayout.ParallaxBack;
import com.github.anzewei.parallaxbacklayout.ParallaxHelper;
import com.github.anzewei.parallaxbacklayout.widget.ParallaxBackLayout;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * Describe:意见箱
 */
@ParallaxBack(layout = ParallaxBack.Layout.PARALLAX)
public class MyOpinionActivity extends BaseActivity {

    EditText opinion_comment_edit;
    TextView opinion_num_txt;

    /**
     * Holds the last accepted text within the limit. It starts empty, and the submit path treats
     * empty as nothing to send.
     */
    private String content = "";
    /**
     * Filled from MyApplication.student on the first submit if it is still null.
     */
    LoginModel.DataBean student;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_opinion);
        Util.setMiuiStatusBarDarkMode(this, true);

        //透明滑动布局
        ParallaxBackLayout parallaxBackLayout = ParallaxHelper.getParallaxBackLayout(this, true);
        parallaxBackLayout.setEdgeMode(0);
        parallaxBackLayout.setScrollThresHold(0.2f);

        ButterKnife.bind(this);
        opinion_comment_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Example: typing the 141st character gives length 141, so a toast shows and the
                // box is reset to the stored 140-character content. That setText fires this
                // watcher again with length 140, which takes the first branch and leaves the
                // counter at "140/140".
                if (opinion_comment_edit.getText().toString().length() <= 140) {
                    opinion_num_txt.setText(opinion_comment_edit.getText().toString().length() + "/140");
                    content = opinion_comment_edit.getText().toString();
                } else {
                    MyToast.showToast(MyOpinionActivity.this, "最多可输入140字");
                    opinion_comment_edit.setText(content);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.more_back:
                finish();
                this.overridePendingTransition(0, R.anim.base_slide_right_out);
                break;
            case R.id.opinion_submit_btn:
                // Util.isFastClick gates the submit, and the content is checked and sent only when
                // it returns true.
                if (Util.isFastClick()) {
                    if ("".equals(content)) {
                        MyToast.showToast(this, "请留言");
                        return;
                    }
                    submitMailBox(content);
                }
                break;
            default:
                break;
        }
    }

    private void submitMailBox(String comment) {
        if (student == null)
            student = MyApplication.student;

        if(!Util.CheckNetwork(this)){
            MyToast.showToast(this, "网络未连接");
            return;
        }
        com.solvero.exejia.api.Retrofit.getApiService().liuyan(student.getSchool_id(),student.getStudent_id(), comment)
                .enqueue(new Callback<HoursModel>() {
            @Override
            public void onResponse(Response<HoursModel> response, Retrofit retrofit) {
                // A 200 reply always shows the server's msg, while any other code shows a generic
                // failure toast. Only a status of "0" clears the box; the null check covers a
                // reply arriving after unbind has cleared the field.
                if (response.code() == 200) {
                    MyToast.showToast(MyOpinionActivity.this, response.body().getMsg());
                    if("0".equals(response.body().getStatus()) && opinion_comment_edit != null)
                        opinion_comment_edit.setText("");
                } else {
                    MyToast.showToast(MyOpinionActivity.this, "服务器访问失败");
                }
            }

            @Override
            public void onFailure(Throwable t) {
                MyToast.showToast(MyOpinionActivity.this, "网络访问失败");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unbind nulls the view fields, which is why the response callback checks
        // opinion_comment_edit before using it.
        ButterKnife.unbind(this);
        closeDialog();
    }

}
