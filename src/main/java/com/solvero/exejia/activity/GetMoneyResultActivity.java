/*
 * Shows the result of a money transfer to a bank card. The amount comes from the "moneysum" float
 * extra, and the card comes from the "bankdata" serializable extra. The card line is built from
 * the bank name and the last four characters of the card number. The screen can be closed by the
 * back button, the finish button or the parallax swipe-back.
 */
package com.solvero.exejia.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvero.exejia.R;
import com.solvero.exejia.model.BankCardModel;
import com.solvero.exejia.util.Util;
import com.github.anzewei.parallaxbacklayout.ParallaxBack;
import com.github.anzewei.parallaxbacklayout.ParallaxHelper;
import com.github.anzewei.parallaxbacklayout.widget.ParallaxBackLayout;

@ParallaxBack(layout = ParallaxBack.Layout.PARALLAX)
public class GetMoneyResultActivity extends BaseActivity {
	ImageButton ibBack;
	TextView moneySum;
	TextView moneyType;
	Button butFinish;
	private Context mContext;
	private BankCardModel.DataBean bankCardModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_getmoney_result);
		ButterKnife.bind(this);

		// Requests dark status-bar content through the project's Util helper.
		Util.setMiuiStatusBarDarkMode(this, true);

		// Turns on swipe-back for this activity and sets its edge mode and scroll threshold on the
		// returned layout.
		ParallaxBackLayout parallaxBackLayout = ParallaxHelper.getParallaxBackLayout(this, true);
		parallaxBackLayout.setEdgeMode(0);
		parallaxBackLayout.setScrollThresHold(0.2f);
		
		mContext = this;
		Intent intent=getIntent();
		// A missing extra shows as 0. Float formatting means 12.5 is shown as "￥12.5" and 100 as
		// "￥100.0".
		float money_sum=intent.getFloatExtra("moneysum", 0);
		// The "bankdata" extra and its card number must be present, because both are dereferenced
		// below without null checks.
		bankCardModel=(BankCardModel.DataBean)intent.getSerializableExtra("bankdata");
		moneySum.setText("￥"+money_sum);
		String cardNum=bankCardModel.getCard_num();
		// Takes the last four characters, e.g. "6222021234567890" gives "7890". Math.max(0, ...)
		// keeps short numbers whole, so "123" stays "123".
		String card=cardNum.substring(Math.max(0, cardNum.length()-4), cardNum.length());
		String card_type=bankCardModel.getBank()+"（"+card+"）";
		this.moneyType.setText(card_type);
	}

	/**
	 * Both the back and the finish button simply close the screen, and only when
	 * Util.isFastClick() allows the click.
	 */
	public void OnClick(View v) {
		if (Util.isFastClick()) {// 防重复点击
			switch (v.getId()) {
			case R.id.ib_back:
				finish();
				break;
			case R.id.but_finish:
				finish();
				break;
			default:
				break;
			}
		}
	}
}
