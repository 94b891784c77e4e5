/*
 * Displays a MyYiwaiModel passed through the launching Intent under the extra key "yiwai".
 * onCreate binds the views, registers the activity with CloseMe and sets up a parallax swipe-back
 * layout. It then fills in the product texts, policy number, name and effective period. OnClick is
 * reached through the generated view binder: it closes the screen from either back view, or offers
 * a call to the product's claims phone. onDestroy unbinds the views and removes the activity from
 * CloseMe, undoing the two registrations made in onCreate.
 */
package com.solvero.exejia.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solvero.exejia.R;
import com.solvero.exejia.model.CloseMe;
import com.solvero.exejia.model.MyYiwaiModel;
import com.solvero.exejia.util.MyToast;
import com.solvero.exejia.util.Util;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.github.anzewei.parallaxbacklayout.ParallaxBack;
import com.github.anzewei.parallaxbacklayout.ParallaxHelper;
import com.github.anzewei.parallaxbacklayout.widget.ParallaxBackLayout;

@ParallaxBack(layout = ParallaxBack.Layout.PARALLAX)
public class YiwaiActivity extends BaseActivity {

    private Context mContext;
    /**
     * Kept after onCreate so OnClick can read the claims phone later. It is null when the extra is
     * absent.
     */
    private MyYiwaiModel myYiwaiModel;

    @Bind(R.id.txt_baozhang)
    TextView txt_baozhang;
    @Bind(R.id.txt_price)
    TextView txt_price;
    @Bind(R.id.txt_liucheng)
    TextView txt_liucheng;
    @Bind(R.id.baodanhao)
    TextView baodanhao;
    @Bind(R.id.shouyiren)
    TextView shouyiren;
    @Bind(R.id.baozhangqixian)
    TextView baozhangqixian;
    @Bind(R.id.toubaozixun_rel)
    RelativeLayout toubaozixun_rel;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fresco is initialized before setContentView, so any Fresco views in the layout can
        // inflate.
        Fresco.initialize(this);
        setContentView(R.layout.activity_yiwai);
        // Binding must follow setContentView because it looks views up in the inflated layout; the
        // bound fields stay null until then.
        ButterKnife.bind(this);
        mContext = this;

        // Paired with Remove in onDestroy.
        CloseMe.getInstance().Add(this);

        ParallaxBackLayout mLayout = ParallaxHelper.getParallaxBackLayout(this, true);
        mLayout.setEdgeMode(0);

        mLayout.setScrollThresHold(0.2f);

        myYiwaiModel = (MyYiwaiModel) getIntent().getSerializableExtra("yiwai");

        // The three product texts are cleared first, so they stay blank when the model, its data
        // or the product is missing.
        txt_baozhang.setText("");
        txt_price.setText("");
        txt_liucheng.setText("");
        if (null != myYiwaiModel && null != myYiwaiModel.getData()) {
            if (null != myYiwaiModel.getData().getCasualtyProduct()) {
                txt_baozhang.setText(myYiwaiModel.getData().getCasualtyProduct().getSecurity_details());
                // The claim amount is followed by 元; for example, 500 shows as "500元".
                txt_price.setText(myYiwaiModel.getData().getCasualtyProduct().getClaim_amount() + "元");
                txt_liucheng.setText(myYiwaiModel.getData().getCasualtyProduct().getClaims_process());

            }
            // These fields need only getData(), so they are filled even when the product is null.
            baodanhao.setText(myYiwaiModel.getData().getInsurance_number());
            shouyiren.setText(myYiwaiModel.getData().getName());
            // The start and end values are joined with 至. A null value would appear as the text
            // "null" through string concatenation.
            baozhangqixian.setText(myYiwaiModel.getData().getTake_effect_start() + "至" +
                    myYiwaiModel.getData().getTake_effect_end());
        }

    }


    /**
     * Public so the generated binder can call it. A click is handled only when Util.isFastClick()
     * returns true.
     */
    public void OnClick(View v) {

        if (Util.isFastClick()) {

            switch (v.getId()) {
                case R.id.rel_title_back:
                case R.id.more_back://返回
                    finish();
                    break;
                case R.id.toubaozixun_rel://投保咨询
                    // phone stays null unless the model, its data and the product all exist; a
                    // null phone sends the click to the toast branch.
                    String phone = null;
                    if (null != myYiwaiModel && null != myYiwaiModel.getData())
                        if (null != myYiwaiModel.getData().getCasualtyProduct()) {
                            phone = myYiwaiModel.getData().getCasualtyProduct().getClaims_phone();
                        }
                    if (null != phone) {
                        Util.callPhone(phone, YiwaiActivity.this,
                                "服务申请热线", phone, false, "呼叫");
                    } else {
                        MyToast.showToast(this, "未查询到联系电话，请联系客服处理");
                    }
                    break;

            }
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the bound fields before the superclass teardown runs.
        ButterKnife.unbind(this);
        CloseMe.getInstance().Remove(this);
        super.onDestroy();
    }
}
