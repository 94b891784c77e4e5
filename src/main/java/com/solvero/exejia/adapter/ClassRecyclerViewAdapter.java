/*
 * Shows a list of lesson orders in a RecyclerView, one class_item row per
 * MyClassOrderModel.DataBean, and turns each order's state into a status label, an icon and up to
 * two action buttons. Callers fill the list through addGroup, and onBindViewHolder picks one of
 * the case methods by the order's state. Those methods either open another screen with the order
 * passed in a Bundle, or send a cancel, complaint-cancel or delete request through the shared
 * Retrofit API service and show the server's msg field as a toast. Coach photos load
 * asynchronously through ImageLoader, using the options built once in the constructor.
 */
package com.solvero.exejia.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solvero.exejia.R;
import com.solvero.exejia.activity.ComplaintsActivity;
import com.solvero.exejia.activity.PaymentActivity;
import com.solvero.exejia.application.MyApplication;
import com.solvero.exejia.model.MyClassOrderModel;
import com.solvero.exejia.view.CircularImage;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class ClassRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  private static final String TAG = ClassRecyclerViewAdapter.class.getName();
  Context context;
  LayoutInflater inflater;
  private int mClassType = 0;
  /**
   * Backing list for getItemCount and onBindViewHolder. addGroup appends to it and clearGroup
   * empties it, and neither of them notifies the RecyclerView, so the caller must call a notify
   * method after changing it.
   */
  List<MyClassOrderModel.DataBean> mItemLists = new ArrayList<MyClassOrderModel.DataBean>();
  DisplayImageOptions options;
  /**
   * initData must run here because onBindViewHolder passes options to every displayImage call.
   */
  public ClassRecyclerViewAdapter(Context context) {
    this.context = context;
    this.inflater = LayoutInflater.from(this.context);
    initData();
  }
  private void initData() {
    // Loading, an empty URI and failure all fall back to img_default. Loaded images are cached in
    // memory and on disk, stretched exactly to the view and faded in over 600 ms.
    options = new DisplayImageOptions.Builder()
        .showImageOnLoading(R.drawable.img_default)
        .showImageForEmptyUri(R.drawable.img_default)
        .showImageOnFail(R.drawable.img_default)
        .cacheInMemory(true)
        .cacheOnDisc(true)
        .considerExifParams(true)
        .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
        .displayer(new FadeInBitmapDisplayer(600))
        .build();
  }

  /**
   * Inflates against the parent to get layout params, but with attachToRoot false because the
   * RecyclerView attaches the row itself. viewType is not consulted, so every row gets the same
   * holder type.
   */
  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new ClassViewHolder(LayoutInflater.from(context).inflate(R.layout.class_item, parent, false));
  }

  /**
   * Holders are recycled, so each case method sets the state text, the icon visibility, and both
   * buttons' visibility, text, colours and click listeners again. This keeps nothing from a
   * previously bound order.
   */
  @Override public void onBindViewHolder(RecyclerView.ViewHolder viewholder, int position) {
    final ClassViewHolder holder = (ClassViewHolder) viewholder;
    Log.d(TAG, "position="+position);
    // The position indexes mItemLists directly, so the list must not change unless the adapter is
    // notified.
    final MyClassOrderModel.DataBean data = mItemLists.get(position);
    holder.class_order_sn.setText(data.getOrder_sn());
    holder.coach_phone.setText(data.getCoach_phone());
    holder.order_time.setText(data.getOrder_time());
    holder.lesson_name.setText(data.getLesson_name());
    ImageLoader.getInstance().displayImage(data.getCoach_image_new(), holder.coach_image, options);
    int state = data.getOrder_state();
    Log.d(TAG, "state="+state);
    // Example: order_state 1 goes to caseYiYuYue, which shows the booked label with the keshi_00
    // icon and only a cancel button. States 2 and 5 share caseYiShangKe and look the same.
    switch (state) {
      case 0://已下单,需要付款 显示：取消、去付款
        caseQuFuKuan(holder, data);
        break;
      case 1://已预约,需要上课 显示：取消
        caseYiYuYue(holder, data);
        break;
      case 2://已下课,需要投诉 显示：投诉
        caseYiShangKe(holder, data);
        break;
      case 4://投诉中,需要取消投诉
        caseTouSu(holder, data);
        break;
      case 5://投诉完成（已上课）
        caseYiShangKe(holder, data);
        break;
      case 6://已取消
        caseQuXiao(holder, data);
        break;
    }
  }

  /**
   * 已下单，需要付款
   */
  private void caseQuFuKuan(ClassViewHolder holder, final MyClassOrderModel.DataBean data) {
    //设置状态
    holder.class_order_state_tv.setText("");
    // Pending-payment rows carry no status text or icon. The text is emptied just above and the
    // icon is removed from the layout.
    holder.class_order_state_iv.setVisibility(View.GONE);
    //设置按钮
    //go pay
    holder.left_button.setVisibility(View.VISIBLE);
    // In this state the left button is the pay action. It is made visible and restyled here,
    // overriding the hidden state that other cases leave on it.
    holder.left_button.setText("去付款");
    holder.left_button.setBackgroundResource(R.drawable.class_item_btn_right_red);
    holder.left_button.setTextColor(Color.parseColor("#FA2D65"));
    holder.left_button.setOnClickListener(new OnClickListener() {
      @Override public void onClick(View v) {
        // PaymentActivity receives is_star as 2 together with the extras described below.
        Intent intents = new Intent(context, PaymentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("is_star", 2);
        // The whole row model is passed as a Serializable under "condata"; the lesson payment
        // screen loads the order by the number it finds under "out_trade_no".
        bundle.putSerializable("condata", data);
        bundle.putString("out_trade_no", data.getOrder_sn());
        intents.putExtras(bundle);
        context.startActivity(intents);
      }
    });
    //取消订单
    holder.right_button.setVisibility(View.VISIBLE);
    holder.right_button.setText("取消");
    holder.right_button.setTextColor(Color.parseColor("#43536E"));
    holder.right_button.setBackgroundResource(R.drawable.class_item_btn_right);
    holder.right_button.setOnClickListener(new OnClickListener() {
      @Override public void onClick(View v) {
        // Cancels through quitMyOrder, using the student id from the application-wide
        // MyApplication.student and the row's order number. The reply is only reported as a toast,
        // and mItemLists is left as it is.
        com.solvero.exejia.api.Retrofit.getApiService().quitMyOrder(MyApplication.student.getStudent_id(), data.getOrder_sn()).enqueue(
            new Callback<com.squareup.okhttp.ResponseBody>() {
              @Override public void onResponse(Response<ResponseBody> response, Retrofit retrofit) {
                // Only HTTP 200 is parsed: the body is read as text and its top-level msg string
                // is shown. Any other status shows a fixed connection-failure text. An IOException
                // while reading the body is only printed, so the user sees no toast in that case.
                if (response.code() == 200) {
                  try {
                    JsonElement element = new JsonParser().parse(response.body().string());
                    JsonPrimitive msgJson = element.getAsJsonObject().getAsJsonPrimitive("msg");
                    String msg = msgJson.getAsString();
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                  } catch (IOException e) {
                    e.printStackTrace();
                  }
                } else {
                  Toast.makeText(context, "网络连接失败", Toast.LENGTH_SHORT).show();
                }
              }

              // onFailure covers requests that never got an HTTP response, and it shows the
              // throwable's message.
              @Override public void onFailure(Throwable t) {
                Toast.makeText(context, t.getMessage(), Toast.LENGTH_SHORT).show();
              }
            });
      }
    });
  }

  /**
   * 已预约，需要上课
   */
  private void caseYiYuYue(final ClassViewHolder holder, final MyClassOrderModel.DataBean data) {
    //设置状态
    holder.class_order_state_tv.setText("已预约");
    // Icon keshi_00 marks the booked state. The left button is hidden because cancelling is the
    // only action offered.
    holder.class_order_state_iv.setVisibility(View.VISIBLE);
    holder.class_order_state_iv.setImageResource(R.drawable.keshi_00);
    //设置按钮
    holder.left_button.setVisibility(View.GONE);
    //取消订单
    holder.right_button.setVisibility(View.VISIBLE);
    holder.right_button.setText("取消");
    holder.right_button.setBackgroundResource(R.drawable.class_item_btn_right);
    holder.right_button.setTextColor(Color.parseColor("#717171"));
    holder.right_button.setOnClickListener(new OnClickListener() {
      @Override public void onClick(View v) {
        //取消订单
        com.solvero.exejia.api.Retrofit.getApiService().quitMyOrder(MyApplication.student.getStudent_id(), data.getOrder_sn()).enqueue(
            new Callback<com.squareup.okhttp.ResponseBody>() {
              // Handles the reply the same way as the pending-payment cancel: msg from a 200 body,
              // a fixed text otherwise.
              @Override public void onResponse(Response<ResponseBody> response, Retrofit retrofit) {
                if (response.code() == 200) {
                  try {
                    JsonElement element = new JsonParser().parse(response.body().string());
                    JsonPrimitive msgJson = element.getAsJsonObject().getAsJsonPrimitive("msg");
                    String msg = msgJson.getAsString();
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                  } catch (IOException e) {
                    e.printStackTrace();
                  }
                } else {
                  Toast.makeText(context, "网络连接失败", Toast.LENGTH_SHORT).show();
                }
              }

              @Override public void onFailure(Throwable t) {
                Toast.makeText(context, t.getMessage(), Toast.LENGTH_SHORT).show();
              }
            });
      }
    });
  }

  /**
   * 已下课，需要投诉
   */
  private void caseYiShangKe(ClassViewHolder holder, final MyClassOrderModel.DataBean data) {
    //设置状态
    holder.class_order_state_tv.setText("已上课");
    // Shared by states 2 and 5, so a finished complaint looks the same as a finished lesson and
    // still offers the complaint button.
    holder.class_order_state_iv.setVisibility(View.VISIBLE);
    holder.class_order_state_iv.setImageResource(R.drawable.keshi_04);
    //设置按钮
    holder.left_button.setVisibility(View.GONE);
    holder.right_button.setVisibility(View.VISIBLE);
    holder.right_button.setText("投诉");
    holder.right_button.setTextColor(Color.parseColor("#FFA93A"));
    holder.right_button.setBackgroundResource(R.drawable.class_item_btn_right_tousu);
    holder.right_button.setOnClickListener(new OnClickListener() {
      @Override public void onClick(View v) {
        // ComplaintsActivity receives the whole order as the Serializable extra "data" with no
        // isLook flag, unlike the view-complaint button in caseTouSu.
        Intent i = new Intent(context, ComplaintsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", data);
        i.putExtras(bundle);
        context.startActivity(i);
      }
    });
  }

  /**
   * 投诉中 需要取消投诉
   */
  private void caseTouSu(ClassViewHolder holder, final MyClassOrderModel.DataBean data) {
    //设置状态
    holder.class_order_state_tv.setText("投诉中");
    // Both buttons show in this state: the left one opens the complaint and the right one
    // withdraws it.
    holder.class_order_state_iv.setVisibility(View.VISIBLE);
    holder.class_order_state_iv.setImageResource(R.drawable.keshi_06);
    //设置按钮
    holder.left_button.setVisibility(View.VISIBLE);
    holder.left_button.setText("查看投诉");
    holder.left_button.setTextColor(Color.parseColor("#43536E"));
    holder.left_button.setBackgroundResource(R.drawable.class_item_btn_tousu);
    holder.left_button.setOnClickListener(new OnClickListener() {
      @Override public void onClick(View v) {
        Intent i = new Intent(context, ComplaintsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", data);
        i.putExtras(bundle);
        // The isLook extra, set to true here, is the only thing that separates this launch from
        // the one in caseYiShangKe, which sends the same data extra alone.
        i.putExtra("isLook", true);
        context.startActivity(i);
      }
    });
    holder.right_button.setVisibility(View.VISIBLE);
    holder.right_button.setText("取消投诉");
    holder.right_button.setTextColor(Color.parseColor("#43536E"));
    holder.right_button.setBackgroundResource(R.drawable.class_item_btn_tousu);
    holder.right_button.setOnClickListener(new OnClickListener() {
      @Override public void onClick(View v) {
        // cancleComplain is sent with only the order number, while quitMyOrder also sends the
        // student id.
        com.solvero.exejia.api.Retrofit.getApiService().cancleComplain(data.getOrder_sn()).enqueue(
            new Callback<com.squareup.okhttp.ResponseBody>() {
              @Override public void onResponse(Response<ResponseBody> response, Retrofit retrofit) {
                if (response.code() == 200) {
                  try {
                    JsonElement element = new JsonParser().parse(response.body().string());
                    JsonPrimitive msgJson = element.getAsJsonObject().getAsJsonPrimitive("msg");
                    String msg = msgJson.getAsString();
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                  } catch (IOException e) {
                    e.printStackTrace();
                  }
                } else {
                  Toast.makeText(context, "网络连接失败", Toast.LENGTH_SHORT).show();
                }
              }

              @Override public void onFailure(Throwable t) {
                Toast.makeText(context, t.getMessage(), Toast.LENGTH_SHORT).show();
              }
            });
      }
    });
  }

  /**
   * 已取消，显示：删除
   */
  private void caseQuXiao(ClassViewHolder holder, final MyClassOrderModel.DataBean data) {
    holder.class_order_state_tv.setText("已取消");
    // Cancelled orders show the keshi_05 icon and a single delete button.
    holder.class_order_state_iv.setVisibility(View.VISIBLE);
    holder.class_order_state_iv.setImageResource(R.drawable.keshi_05);
    //设置按钮
    holder.left_button.setVisibility(View.GONE);
    holder.right_button.setVisibility(View.VISIBLE);
    holder.right_button.setText("删除");
    holder.right_button.setTextColor(Color.parseColor("#43536E"));
    holder.right_button.setBackgroundResource(R.drawable.class_item_btn_tousu);
    holder.right_button.setOnClickListener(new OnClickListener() {
      @Override public void onClick(View v) {
        // Delete goes through updateOder with the row's id rather than its order number, plus the
        // fixed value 2. The row stays in mItemLists, and only the toast reports the result.
        com.solvero.exejia.api.Retrofit.getApiService().updateOder(data.getId(), 2).enqueue(new Callback<com.squareup.okhttp.ResponseBody>() {
          @Override public void onResponse(Response<ResponseBody> response, Retrofit retrofit) {
            if (response.code() == 200) {
              try {
                JsonElement element = new JsonParser().parse(response.body().string());
                JsonPrimitive msgJson = element.getAsJsonObject().getAsJsonPrimitive("msg");
                String msg = msgJson.getAsString();
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
              } catch (IOException e) {
                e.printStackTrace();
              }
            } else {
              Toast.makeText(context, "网络连接失败", Toast.LENGTH_SHORT).show();
            }
          }

          @Override public void onFailure(Throwable t) {
            Toast.makeText(context, t.getMessage(), Toast.LENGTH_SHORT).show();
          }
        });
      }
    });
  }


  /**
   * Counts the rows in mItemLists; an empty list gives zero rows.
   */
  @Override public int getItemCount() {
    return mItemLists.size();
  }

  /**
   * With isclear true the new items replace the list; otherwise they are appended. For example, 10
   * loaded items plus 5 more with isclear false gives getItemCount 15. class_type is kept in
   * mClassType.
   */
  public void addGroup(List<MyClassOrderModel.DataBean> item, boolean isclear, int class_type) {
    mClassType = class_type;
    if (isclear)
      clearGroup();
    mItemLists.addAll(item);
  }

  /**
   * Empties the backing list without notifying, so the caller must notify afterwards.
   */
  public void clearGroup() {
    mItemLists.clear();
  }

  /**
   * Looks up every row view once at creation, so binding only sets values. left_button and
   * right_button are TextViews that the case methods style as buttons.
   */
  class ClassViewHolder extends RecyclerView.ViewHolder {
    TextView class_order_sn, coach_phone, order_time, lesson_name, left_button, right_button,
        class_order_state_tv;
    ImageView class_order_state_iv;
    CircularImage coach_image;

    public ClassViewHolder(View itemView) {
      super(itemView);
      class_order_sn = (TextView) itemView.findViewById(R.id.class_order_sn);
      class_order_state_iv = (ImageView) itemView.findViewById(R.id.class_has_order_iv);
      class_order_state_tv = (TextView) itemView.findViewById(R.id.class_has_order_text);
      coach_image = (CircularImage) itemView.findViewById(R.id.class_has_oder_portrait);
      coach_phone = (TextView) itemView.findViewById(R.id.class_coach_phone);
      order_time = (TextView) itemView.findViewById(R.id.class_order_time);
      lesson_name = (TextView) itemView.findViewById(R.id.class_lesson_name);
      left_button = (TextView) itemView.findViewById(R.id.class_has_oder_confirm);
      right_button = (TextView) itemView.findViewById(R.id.class_has_oder_cancel);
    }
  }
}
