/*
 * Receives result callbacks from the purchase SDK and turns each status code into a Chinese result
 * string, which is printed and, for most callbacks, shown as a Toast. The activity passed to the
 * constructor is used by every result callback: billing refreshes its member info, init and a
 * failed unsubscribe call its close, and a successful unsubscribe calls its studentVipCancel. Init
 * failures also send the result text to the IAPHandler. Toasts go through showToastIntread, which
 * moves them onto the main thread.
 */
package com.solvero.exejia.mm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.solvero.exejia.activity.HuiyuanActivity;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase_;

public class IAPListener implements OnPurchaseListener {

	private final String TAG = "IAPListener";

	private HuiyuanActivity context;

	// 使用消息机制来传递返回结果，更新UI
	private IAPHandler iapHandler;

	/**
	 * The context must be a HuiyuanActivity, because the result callbacks call that activity's
	 * methods; any other Context makes this cast throw ClassCastException.
	 */
	public IAPListener(Context context, IAPHandler iapHandler) {
		this.context = (HuiyuanActivity) context;
		this.iapHandler = iapHandler;

	}

	// 此内容由mm.purchasesdk.Purchase调用，用户无需干预
	public void onAfterApply() {

	}

	// 此内容由mm.purchasesdk.Purchase调用，用户无需干预
	public void onAfterDownload() {

	}

	// 此内容由mm.purchasesdk.Purchase调用，用户无需干预
	public void onBeforeApply() {

	}

	// 此内容由mm.purchasesdk.Purchase调用，用户无需干预
	public void onBeforeDownload() {

	}

	// 此内容由mm.purchasesdk.Purchase调用，用户无需干预
	public void onBillingFinish(String code, HashMap info) {

		Log.d(TAG, "billing finish, status code = " + code);
		this.iapHandler.obtainMessage(10001);

		String result = "订购结果：";

		// compareTo returns 0 only for equal strings, so any of these three codes takes the
		// success branch. Any other code appends the SDK's reason text instead.
		if (code.compareTo("1030000") == 0 || code.compareTo("1020000") == 0 || code.compareTo("1090003") == 0) {
			result += "订购成功";
			if (info != null) {
				// 剩余天数
				String lefDay = (String) info.get("LeftDay");
				if (lefDay != null && lefDay.trim().length() != 0) {
				}

				// 计费的订单号
				String OrderID = (String) info.get("OrderId");

				if (OrderID != null && OrderID.trim().length() != 0) {
				}

				String paycode = (String) info.get("Paycode");

				if (paycode != null && paycode.trim().length() != 0) {
				}

				// 计费标识符
				String TxId = (String) info.get("TradeID");
				if (TxId != null && TxId.trim().length() != 0) {
				}

				// 订购类型
				String OrderType = (String) info.get("OrderType");
				if (TxId != null && TxId.trim().length() != 0) {
				}
			}
		} else {
			result += Purchase_.getReason(code);
		}
		// Printing, the member refresh and the Toast run for every code, whether it succeeded or
		// not.
		System.out.println(result);
		// 支付完成后刷新会员信息
		context.getStudentVipInfo();
		showToastIntread(context, result);
	}

	// 此内容由mm.purchasesdk.Purchase调用，用户无需干预
	public void onInitFinish(String code) {
		Log.d(TAG, "Init finish, status code = " + code);
		// Both branches call close. Only a code other than 1010000 also sends message 10000 to the
		// handler, with the result text in obj.
		if("1010000".equals(code)) {
			context.close();
		} else {
			context.close();
			Message message = this.iapHandler.obtainMessage(10000);
			String result = "初始化结果：";
			result += Purchase_.getReason(code);
			message.obj = result;
			message.sendToTarget();
		}
	}

	// 此内容由mm.purchasesdk.Purchase调用，用户无需干预
	public void onQueryFinish(String code, HashMap info) {
		Log.d(TAG, "license finish, status code = " + code);
		this.iapHandler.obtainMessage(10002);

		String result;
		// On 1050000, each non-blank value is appended in order. For LeftDay "30", OrderId "A1"
		// and no Paycode, the text ends in ",剩余时间 ： 30,OrderID ： A1".
		if (code.compareTo("1050000") == 0) {
			result = "查询成功,该商品已购买";

			// 剩余天数
			String lefDay = (String) info.get("LeftDay");
			if (lefDay != null && lefDay.trim().length() != 0) {
				result += ",剩余时间 ： " + lefDay;
			}

			// 计费的订单号
			String OrderID = (String) info.get("OrderId");
			if (OrderID != null && OrderID.trim().length() != 0) {
				result += ",OrderID ： " + OrderID;
			}

			String paycode = (String) info.get("Paycode");
			if (paycode != null && paycode.trim().length() != 0) {
				result += ",Paycode:" + paycode;
			}
		} else
			result = "查询结果：" + Purchase_.getReason(code);

		System.out.println(result);

		showToastIntread(context, result);
		

	}

	// 此内容由mm.purchasesdk.Purchase调用，用户无需干预
	public void onUnsubscribeFinish(String code) {
		String result = "退订结果：";
		result += Purchase_.getReason(code);
		
		System.out.println(result);
		// Only 1080000 calls studentVipCancel, and it shows no Toast. Any other code closes the
		// activity and shows the reason.
		if("1080000".equals(code)) {
			context.studentVipCancel();
		} else {
			context.close();
			showToastIntread(context, result);
		}
	}

	/*
	 * 子线程显示Toast
	 */
	public static void showToastIntread(final Context context, final String s) {
		// TextUtils.isEmpty treats null and an empty string alike, so neither posts anything.
		if (!TextUtils.isEmpty(s)) {
			// A Handler bound to the main Looper runs the Toast on the UI thread, whatever thread
			// called this method.
			Handler handler = new Handler(Looper.getMainLooper());
			handler.post(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(context, s, Toast.LENGTH_SHORT).show();
				}
			});
		}
	}
}
