/*
 * Shows a list of scheduled lessons with each one's booked, closed or full state, lets the user
 * pick one open lesson, and places an order for it. Rows are filled from ScheduleListModel, which
 * addGroup and clearGroup change, and each row gets a click listener that holds its position. A
 * valid row click stores the position, course id and price in adapter fields and fills the summary
 * views passed to the constructor. The book button, also passed in, then sends insertOrder with
 * those fields, and on success the lesson's schedule type picks the payment screen or the success
 * screen.
 */
package com.solvero.exejia.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvero.exejia.R;
import com.solvero.exejia.activity.AppointmentSucceedActivity;
import com.solvero.exejia.activity.KeyueConfirmPaymentActivity;
import com.solvero.exejia.application.MyApplication;
import com.solvero.exejia.model.ApplyModel;
import com.solvero.exejia.model.AppointmentModel;
import com.solvero.exejia.util.Util;

import java.util.ArrayList;
import java.util.List;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class AppointmentRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Index of the last clicked bookable item, or -1 before any. It is set only for items that
     * can be booked, and the book button only checks that it is above -1.
     */
    int positions=-1;
    /**
     * Views outside the list, handed in by the screen that owns this adapter; only a valid row
     * click writes to the summary views.
     */
    Context context;
    Button keyu_yes;
    RelativeLayout is_item_oclik;
    TextView item_oclik_time;
    TextView item_oclik_sd;
    /**
     * Every item view that onCreateViewHolder makes is kept here, so a row click can clear the
     * highlight on all of them before highlighting the new one.
     */
    ArrayList<View> Viewlist=new ArrayList<>();
    /**
     * Backing data, where index equals adapter position; it is read by binding, by both click
     * listeners and by the order callback.
     */
    List<AppointmentModel.ScheduleListBean> ScheduleListModel=new ArrayList<>();

    public AppointmentRecyclerViewAdapter(Context context,Button keyu_yes,RelativeLayout is_item_oclik,TextView item_oclik_time,TextView item_oclik_sd) {
        this.context=context;
        this.keyu_yes=keyu_yes;
        this.is_item_oclik=is_item_oclik;
        this.item_oclik_time=item_oclik_time;
        this.item_oclik_sd=item_oclik_sd;
        // The book button is wired at construction, so pressing it before any row is picked finds
        // positions at -1 and only shows a toast.
        keyu_yes.setOnClickListener(new OnbuttonSchoolClick());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated with a null parent, so its root layout parameters are dropped; the
        // next two lines set match-parent width and wrap-content height explicitly.
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.appoint_listview_tem,null);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(params);
        // Views are added only when created, and recycled views are not added again, so the list
        // holds each distinct item view once.
        Viewlist.add(view);
        return new CouponsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CouponsViewHolder couponsViewHolder=(CouponsViewHolder)holder;
        // A new listener is attached on every bind, so the position it holds always matches the
        // data this view currently shows.
        couponsViewHolder.classView.setOnClickListener(new OnSchoolClick(position));
        // The background is set on every bind, so a recycled view that was highlighted for another
        // row loses it unless this row is the selected one.
        couponsViewHolder.classView.setBackgroundResource(position==positions?R.drawable.yuyue_top:R.color.kong);
        // Characters 6 to 8 of the yyyyMMdd date are the day of month, so the date must have at
        // least 8 characters or substring throws.
        couponsViewHolder.xlist_time_txt_1.setText(ScheduleListModel.get(position).getSchedule_date().substring(6, 8));
        // The first two characters of schedule_date_time are read as the hour, so they must be two
        // digits. "14:00" gives 14 and shows PM, and hour 12 itself shows PM too.
        if(Integer.parseInt(ScheduleListModel.get(position).getSchedule_date_time().substring(0,2))>=12){
            couponsViewHolder.xlist_time_txt_2.setText("PM");
        }else
        {
            couponsViewHolder.xlist_time_txt_2.setText("AM");
        }
        couponsViewHolder.xlist_kemu.setText(ScheduleListModel.get(position).getLesson_name());
        couponsViewHolder.xlist_time.setText(ScheduleListModel.get(position).getSchedule_date_time());
        couponsViewHolder.xlist_shenyu.setText("剩余"+ScheduleListModel.get(position).getRest_number()+"个名额");
        // Type 0 hides the price row, and any other type shows the price after a yuan sign; the
        // order callback separately sends only type 1 to payment.
        if(ScheduleListModel.get(position).getSchedule_type()==0){
            couponsViewHolder.xlist_time_money_lay.setVisibility(View.GONE);
        }else{
            couponsViewHolder.xlist_time_money_lay.setVisibility(View.VISIBLE);
            couponsViewHolder.xlist_time_money.setText("￥"+ScheduleListModel.get(position).getCourse_price());
        }
        // The state badge is chosen in a fixed order: booked first, then closed (is_close 1), then
        // full (no seats left); otherwise the badge is hidden.
        if(ScheduleListModel.get(position).is_appointed()){
            couponsViewHolder.xlist_state_img.setVisibility(View.VISIBLE);
            couponsViewHolder.xlist_state_txt.setVisibility(View.VISIBLE);
            couponsViewHolder.xlist_state_img.setBackgroundResource(R.drawable.keyu_02);
            couponsViewHolder.xlist_state_txt.setText("已约");
        }else{
            if(ScheduleListModel.get(position).getIs_close()==1){
                couponsViewHolder.xlist_state_img.setVisibility(View.VISIBLE);
                couponsViewHolder.xlist_state_txt.setVisibility(View.VISIBLE);
                couponsViewHolder.xlist_state_img.setBackgroundResource(R.drawable.keyu_09);
                couponsViewHolder.xlist_state_txt.setText("休息");
            }else{
                if(ScheduleListModel.get(position).getRest_number()<=0){
                    couponsViewHolder.xlist_state_img.setVisibility(View.VISIBLE);
                    couponsViewHolder.xlist_state_txt.setVisibility(View.VISIBLE);
                    couponsViewHolder.xlist_state_img.setBackgroundResource(R.drawable.keyu_03);
                    couponsViewHolder.xlist_state_txt.setText("约满");
                }else{
                    // INVISIBLE rather than GONE keeps the badge's space, so row layout stays the
                    // same whether a badge shows or not.
                    couponsViewHolder.xlist_state_img.setVisibility(View.INVISIBLE);
                    couponsViewHolder.xlist_state_txt.setVisibility(View.INVISIBLE);
                }
            }
        }
    }
    class CouponsViewHolder extends RecyclerView.ViewHolder{
        View classView;
        TextView xlist_time_txt_1,xlist_time_txt_2,xlist_kemu,xlist_time,xlist_shenyu,xlist_time_money;
        ImageView xlist_state_img;
        TextView xlist_state_txt;
        RelativeLayout xlist_time_money_lay;
        public CouponsViewHolder(View itemView) {
            super(itemView);
            this.classView = itemView;
            this.xlist_time_txt_1 = (TextView)itemView.findViewById(R.id.xlist_time_txt_1);
            this.xlist_time_txt_2 = (TextView)itemView.findViewById(R.id.xlist_time_txt_2);
            this.xlist_kemu = (TextView)itemView.findViewById(R.id.xlist_kemu);
            this.xlist_time = (TextView)itemView.findViewById(R.id.xlist_time);
            this.xlist_shenyu = (TextView)itemView.findViewById(R.id.xlist_shenyu);
            this.xlist_time_money = (TextView)itemView.findViewById(R.id.xlist_time_money);
            this.xlist_time_money_lay = (RelativeLayout) itemView.findViewById(R.id.xlist_time_money_lay);
            this.xlist_state_img = (ImageView)itemView.findViewById(R.id.xlist_state_img);
            this.xlist_state_txt = (TextView)itemView.findViewById(R.id.xlist_state_txt);
        }
    }
    @Override
    public int getItemCount() {
        return ScheduleListModel.size();
    }
    /**
     * Appends the given items, and with isclear true it empties the list first; it does not notify
     * the RecyclerView, so the caller has to refresh it.
     */
    public void addGroup(List<AppointmentModel.ScheduleListBean> item, boolean isclear){
        if (isclear){
            clearGroup();
        }
        ScheduleListModel.addAll(item);
    }
    public void clearGroup(){
        ScheduleListModel.clear();
    }
    class OnSchoolClick implements  View.OnClickListener{
        int position;
        public OnSchoolClick(int position) {
            this.position=position;
        }
        @Override
        public void onClick(View v) {
            // A row is bookable only when it is not closed, has seats left and is not already
            // booked, the same three tests that decide the badge in onBindViewHolder.
            if(ScheduleListModel.get(position).getIs_close()!=1&&ScheduleListModel.get(position).getRest_number()>0&&!ScheduleListModel.get(position).is_appointed()){
                positions=position;
                // These fields are what GetinsertOrder sends; the price becomes a string by
                // concatenation, so a float price of 50 is sent as "50.0".
                schedule_course_id=ScheduleListModel.get(position).getSchedule_course_id();
                course_price=ScheduleListModel.get(position).getCourse_price()+"";
                is_item_oclik.setVisibility(View.VISIBLE);
                item_oclik_time.setText(ScheduleListModel.get(position).getSchedule_date_time());
                if(Integer.parseInt(ScheduleListModel.get(position).getSchedule_date_time().substring(0,2))>=12){
                    item_oclik_sd.setText("PM");
                }else
                {
                    item_oclik_sd.setText("AM");
                }
                // All known item views are cleared first, so at most one row shows the highlight
                // after the click.
                for (int i=0;i<Viewlist.size();i++){
                    Viewlist.get(i).setBackgroundResource(R.color.kong);
                }
                // Views are recycled, so highlight the clicked item view itself
                v.setBackgroundResource(R.drawable.yuyue_top);
            }else{
                // These are separate checks, so a row that is both closed and full shows two
                // toasts one after another.
                if(ScheduleListModel.get(position).getIs_close()==1){
                    Toast.makeText(AppointmentRecyclerViewAdapter.this.context, "该课时已停课，请重新选择课时！！", Toast.LENGTH_LONG).show();
                }
                if(ScheduleListModel.get(position).getRest_number()<=0){
                    Toast.makeText(AppointmentRecyclerViewAdapter.this.context, "该课时已满，请重新选择课时！！", Toast.LENGTH_LONG).show();
                }
                if(ScheduleListModel.get(position).is_appointed()){
                    Toast.makeText(AppointmentRecyclerViewAdapter.this.context, "您已预约该课时，请重新选择课时！！", Toast.LENGTH_LONG).show();
                }
            }
        }
    }
    /**
     * Set only by a valid row click, and kept until the next one.
     */
    int schedule_course_id;
    String course_price;
    class OnbuttonSchoolClick implements  View.OnClickListener{
        public OnbuttonSchoolClick() {
        }
        @Override
        public void onClick(View v) {
            // Any selection made earlier is enough, since positions is never reset to -1 in the
            // shown code.
            if(positions>-1){
                GetinsertOrder();
            }else{
                Toast.makeText(AppointmentRecyclerViewAdapter.this.context, "请选择课时 ...", Toast.LENGTH_LONG).show();
            }
        }
    }
    /**
     * Checks connectivity first and sends nothing when offline; otherwise it sends the student id
     * from MyApplication.student with the stored course id and price, and the request runs
     * asynchronously through enqueue.
     */
    public void GetinsertOrder(){
        if(Util.CheckNetwork(context)){
            Call<ApplyModel> Order = com.solvero.exejia.api.Retrofit.getApiService().insertOrder(MyApplication.student.getStudent_id(),schedule_course_id,course_price);
            Order.enqueue(new Callback<ApplyModel>() {
                @Override
                public void onResponse(Response<ApplyModel> response, Retrofit retrofit) {
                    // Only HTTP 200 is read as an answer; any other code, including other 2xx
                    // codes, gets the same connection-failed toast as a transport failure.
                    if(response.code()==200){
                        ApplyModel applyModel =response.body();
                        // Status 0 is treated as success, and any other status shows the message
                        // the server sent back.
                        if(applyModel.getStatus()==0){
                            // The row is looked up by positions when the reply arrives, so a
                            // selection changed while the request was pending decides the next
                            // screen.
                            if(ScheduleListModel.get(positions).getSchedule_type()==1){
                                // schedule_date is yyyyMMdd, turned into "yyyy-MM-dd time"
                                String date_time=ScheduleListModel.get(positions).getSchedule_date().substring(0,4)+"-"+ScheduleListModel.get(positions).getSchedule_date().substring(4,6)+"-"+ScheduleListModel.get(positions).getSchedule_date().substring(6,8)+" "+ScheduleListModel.get(positions).getSchedule_date_time();
                                // The payment screen receives is_star set to 1, the price as a
                                // float, the area and school ids, the whole reply object and the
                                // built date-time string.
                                Intent intents = new Intent(context, KeyueConfirmPaymentActivity.class);
                                Bundle bundle=new Bundle();
                                bundle.putInt("is_star",1);
                                bundle.putFloat("price",ScheduleListModel.get(positions).getCourse_price());
                                bundle.putInt("area_id",ScheduleListModel.get(positions).getArea_id());
                                bundle.putSerializable("applyModel", applyModel);
                                bundle.putSerializable("date_time", date_time);
                                bundle.putInt("School_id",ScheduleListModel.get(positions).getSchool_id());
                                intents.putExtras(bundle);
                                context.startActivity(intents);
                            }else{
                                // Any schedule type other than 1 goes straight to the success
                                // screen with no extras.
                                Intent intent = new Intent(context, AppointmentSucceedActivity.class);
                                context.startActivity(intent);
                            }
                        }else{
                            Toast.makeText(context,applyModel.getMsg(), Toast.LENGTH_LONG).show();
                        }
                    }else{
                        Toast.makeText(context,"服务器连接失败", Toast.LENGTH_SHORT).show();
                    }
                }
                @Override
                public void onFailure(Throwable t) {
                    // Failures such as timeouts or unreachable hosts end here and show the same
                    // toast as a non-200 reply.
                    Toast.makeText(context,"服务器连接失败", Toast.LENGTH_SHORT).show();
                }
            });
        }else{
            // Reached when the connectivity check fails, so no request is built.
            Toast.makeText(context,"网路链接失败...", Toast.LENGTH_SHORT).show();
        }
    }
}
