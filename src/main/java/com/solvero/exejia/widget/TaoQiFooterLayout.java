/*
 * Footer view for a list: it inflates its layout into itself and shows a status message. A
 * hasMoreData flag is exposed through isHasMoreData. setHasData sets the flag true and setNoData
 * and setNoNet set it false, each with a fixed message, while setData sets both message and flag
 * as given.
 */
package com.solvero.exejia.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvero.exejia.R;

public class TaoQiFooterLayout extends FrameLayout {
	private FrameLayout mInnerLayout;
	private TextView mDescText;
	private ImageView mCatImage;
	private boolean hasMoreData = true;
	private AnimationDrawable animCat;

	public TaoQiFooterLayout(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.taoqi_footer_loadinglayout, this);
		mInnerLayout = (FrameLayout) findViewById(R.id.fl_inner);
		mCatImage = (ImageView) mInnerLayout.findViewById(R.id.pull_to_refresh_cat);
		mDescText = (TextView) mInnerLayout.findViewById(R.id.pull_to_refresh_tv);
		// The inner frame is a direct child of this FrameLayout, so its params are
		// FrameLayout.LayoutParams. Setting gravity TOP pins it to the top from the first layout
		// pass.
		ViewGroup.LayoutParams layoutParams = mInnerLayout.getLayoutParams();
		((LayoutParams) layoutParams).gravity = Gravity.TOP;
		hasMoreData = true;
	}

	public void setHasData() {
		mDescText.setText("驾校加载中");

		 hasMoreData = true;
	}

	public void setData(String data, boolean hasMoreData) {
		mDescText.setText(data);
		this.hasMoreData = hasMoreData;
	}

	public void setNoData() {
		hasMoreData = false;
		mDescText.setText("已经没有驾校了");

	}

	public void setNoNet() {
		hasMoreData = false;
		mDescText.setText("数据错误");

	}

	public boolean isHasMoreData() {
		return hasMoreData;
	}
}
