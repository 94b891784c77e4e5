/*
 * Backs a list of message rows that can be swiped to delete. addGroup and clearGroup fill the
 * backing list and refresh it. getView binds each DataBean to a recycled row through ViewHolder. A
 * row click either opens the share screen or reports a read to the server. The delete button and
 * the item click both call GetNewsDetails, which sends the message id with a read state: 1 on open
 * and 2 on delete. Only a successful state-1 reply marks the captured item read and refreshes the
 * list. Each bind creates new listeners, so after every notifyDataSetChanged the positions they
 * hold match the current list again.
 */
package com.solvero.exejia.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvero.exejia.R;
import com.solvero.exejia.activity.MyShareActivity;
import com.solvero.exejia.activity.RedPacketActivity;
import com.solvero.exejia.application.MyApplication;
import com.solvero.exejia.model.MessageListMoel;
import com.solvero.exejia.model.MessageYdModel;
import com.solvero.exejia.util.Util;
import com.solvero.exejia.widget.SwipeLayout;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class RedPacketMessageAdapter extends BaseAdapter {
	private Activity mcontext;
	private LayoutInflater  inflater;
	 /**
	  * Set by the caller. A value of 13 makes row clicks open MyShareActivity; any other value
	  * sends a read report and opens RedPacketActivity.
	  */
	 private int classType;
   /**
    * The adapter owns this list. It starts empty and changes only through addGroup, clearGroup and
    * the delete handler.
    */
   private ArrayList<MessageListMoel.DataBean> redPacketMessageList; 

	public RedPacketMessageAdapter(Activity context,int classType)
	{
		this.mcontext=context;
		this.classType=classType;
		this.redPacketMessageList=new ArrayList<MessageListMoel.DataBean>();
		this.inflater=  LayoutInflater.from(mcontext);
		
	}
	
	@Override
	public int getCount() {
		return redPacketMessageList.size();
	}

	@Override
	public Object getItem(int position) {
		return redPacketMessageList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// A newly inflated row registers its SwipeLayout once. A recycled row reuses the holder
		// stored as its view tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.red_packet_message_item, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
			SwipeLayout.addSwipeView(viewHolder.swipe_layout);
		}
		 else {
		  viewHolder = (ViewHolder) convertView.getTag();
		 }
        

		  // Only the last row gets a 20dp bottom margin, with 15dp sides and 2dp top. Every other
		  // row gets back the margins saved in its holder. The reset is needed because a recycled
		  // view may have been the last row earlier.
		  if(position==redPacketMessageList.size()-1)
		  {
			  LinearLayout.LayoutParams layout =(LinearLayout.LayoutParams) viewHolder.notice_lookover_rel.getLayoutParams();
	        	// 使用margin在代码中指定view的位置  
	        	layout.setMargins(Util.dip2px(mcontext, 15), Util.dip2px(mcontext, 2),  
	        			Util.dip2px(mcontext, 15), Util.dip2px(mcontext, 20));
	        	viewHolder.notice_lookover_rel.setLayoutParams(layout); 
		  }
		  else
		  {
			  LinearLayout.LayoutParams layout =(LinearLayout.LayoutParams) viewHolder.notice_lookover_rel.getLayoutParams();
			  layout.setMargins(viewHolder.defaultLeftMargin, viewHolder.defaultTopMargin,
					  viewHolder.defaultRightMargin, viewHolder.defaultBottomMargin);
			  viewHolder.notice_lookover_rel.setLayoutParams(layout);
		  }
	      String date = Util.times(redPacketMessageList.get(position).getCreateTime(), "yyyy-MM-dd HH:mm");
        viewHolder.notice_date_txt.setText(date);
        viewHolder.notice_title_txt.setText(redPacketMessageList.get(position).getTitle());
         // A readState of 0 shows the unread marker, and any other value hides it. The null check
         // lets a layout without that image still bind.
         if(redPacketMessageList.get(position).getReadState()==0)
         {
        	 if(null!=viewHolder.notice_new_img)
        	 {
        		 viewHolder.notice_new_img.setVisibility(View.VISIBLE);
        	 }
     	}else
     	{
     	 if(null!=viewHolder.notice_new_img)
     	 {
     		 viewHolder.notice_new_img.setVisibility(View.GONE);
     	 }
          
     	}
        viewHolder.notice_content_txt.setText(redPacketMessageList.get(position).getContent());
        // The listener is made fresh on each bind, so a click uses the position this view
        // currently shows.
        viewHolder.notice_lookover_rel.setOnClickListener(new ItemOnClick(position));
        final ViewHolder finalviewHolder=viewHolder;
        // GetNewsDetails reads the item at this position synchronously, so it must run before the
        // removal. The swipe view is unregistered after the refresh.
        viewHolder.ll_delete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 GetNewsDetails(position,redPacketMessageList.get(position)  
						 .getId(),2);
				 redPacketMessageList.remove(position);
				 notifyDataSetChanged();
					SwipeLayout.removeSwipeView(finalviewHolder.swipe_layout); 
			}
		});
		return convertView;
	}

	/**
	 * With clearOld the list ends up equal to the given one; without it, the items are appended
	 * after the existing ones.
	 */
	public void addGroup(List<MessageListMoel.DataBean> list, boolean clearOld) {
		if (clearOld) {
			clearGroup();
		}

		redPacketMessageList.addAll(list);
		notifyDataSetChanged();
	}
	
	public void clearGroup() {
		redPacketMessageList.clear();
		notifyDataSetChanged();
	}
	
	  public class ViewHolder {

	        TextView notice_date_txt,notice_title_txt,notice_lookover_txt,notice_content_txt;
	        ImageView notice_new_img;
	        RelativeLayout notice_lookover_rel;
	        SwipeLayout swipe_layout;
	    	LinearLayout  ll_delete;
	    	int defaultLeftMargin, defaultTopMargin, defaultRightMargin, defaultBottomMargin;
	        public ViewHolder(View convertView) {
	        	notice_date_txt=(TextView)convertView.findViewById(R.id.notice_date_txt);
	        	notice_title_txt=(TextView)convertView.findViewById(R.id.notice_title_txt);
	        	notice_new_img=(ImageView) convertView.findViewById(R.id.notice_new_img);
	        	notice_content_txt=(TextView)convertView.findViewById(R.id.notice_content_txt);
	        	notice_lookover_rel=(RelativeLayout)convertView.findViewById(R.id.notice_lookover_rel);
	        	// The margins inflated from the layout are saved here so getView can restore them
	        	// when a row stops being the last one. The cast needs this view's parent in the
	        	// layout to be a LinearLayout.
	        	LinearLayout.LayoutParams defaults =(LinearLayout.LayoutParams) notice_lookover_rel.getLayoutParams();
	        	defaultLeftMargin=defaults.leftMargin;
	        	defaultTopMargin=defaults.topMargin;
	        	defaultRightMargin=defaults.rightMargin;
	        	defaultBottomMargin=defaults.bottomMargin;
	        	notice_lookover_txt=(TextView)convertView.findViewById(R.id.notice_lookover_txt);
	        	swipe_layout=(SwipeLayout)convertView.findViewById(R.id.swipelayout);
	    		ll_delete = (LinearLayout) convertView.findViewById(R.id.ll_delete);
	       }
	     }
	  
	  private class ItemOnClick implements View.OnClickListener {
	   private int position;

	   public ItemOnClick(int position) {
	    this.position = position;
	   }

	   @Override
	   public void onClick(View v) {
		   // The action runs only when Util.isFastClick returns true.
		   if (Util.isFastClick()) {   
		      if(classType==13)
		      {
		    	  mcontext.startActivity(new Intent(mcontext,MyShareActivity.class));
					mcontext.overridePendingTransition(R.anim.base_slide_right_in,
							R.anim.base_slide_remain);
					
		      }else
		      {
			   // The read report is sent before RedPacketActivity starts. Its reply arrives
			   // asynchronously and may come after the new screen is showing.
			   GetNewsDetails(position,redPacketMessageList.get(position)
					 .getId(),1);
			   mcontext.startActivity(new Intent(mcontext,RedPacketActivity.class));
				mcontext.overridePendingTransition(R.anim.base_slide_right_in,
						R.anim.base_slide_remain);
		      }
	   }
	  }
	 }
	  /**
	   * Returns silently when there is no network or no MyApplication.student. In those cases
	   * neither the server nor the local read flag changes.
	   */
	  private void GetNewsDetails(final int position,int messageId,final int readState) {
			if (!Util.CheckNetwork(mcontext)) {
				return;
			}
			if (null==MyApplication.student) {
				return;
			}
			// The item is captured now because the delete handler removes it from the list as soon
			// as this call returns. A later reply therefore updates this object, not whatever then
			// sits at the position.
			final MessageListMoel.DataBean item = redPacketMessageList.get(position);
			com.solvero.exejia.api.Retrofit.getApiService().info(MyApplication.student.getStudent_id(),messageId,readState).enqueue(new Callback<MessageYdModel>() {
				@Override
				public void onResponse(Response<MessageYdModel> response,
						Retrofit retrofit) {
				    // Only a 200 code whose body status is 0, on an open (readState 1), marks the
				    // item read. Delete replies and failures leave the local list untouched.
				    if(response.code()==200&&response.body().getStatus()==0&&readState==1)
				    {
				    	// Uses the item captured when the request was sent.
				    	item.setReadState(1);
						notifyDataSetChanged();
				    }
					
				}

				@Override
				public void onFailure(Throwable t) {

				
				}
					
				});
			
		}
	  
	 
}
