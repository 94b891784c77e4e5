/*
 * Feeds a list with review rows, each showing three star ratings, a reviewer name, an avatar, a
 * text and two vote counters. Rows are replaced or appended through add, which also refreshes the
 * list. Each bind attaches a fresh OnClassClickListener to both vote icons. A tap highlights the
 * icon at once and, for a logged-in student with a network, sends the vote with Retrofit. Success
 * raises the counter and stores the vote on the row's model, while any failure on an unvoted row
 * puts the idle icon and colour back.
 */
package com.solvero.exejia.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solvero.exejia.R;
import com.solvero.exejia.activity.ChooseLoginActivity;
import com.solvero.exejia.application.MyApplication;
import com.solvero.exejia.model.BaseModel;
import com.solvero.exejia.model.DrivingdetailsModel;
import com.solvero.exejia.util.Util;
import com.solvero.exejia.widget.StarLinearLayout;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class EvaluateListAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Backing rows in display order; starts empty and is only changed through add, so it is never
     * null.
     */
    private List<DrivingdetailsModel.DataBean.EvaluateListBean> lst = new ArrayList<>();
    private boolean isshowAll;
    /**
     * Built once and shared by every row: images are cached in memory and on disc, stretched to
     * the view and faded in over 300 ms.
     */
    private DisplayImageOptions options;

    public EvaluateListAdapter(Context context, boolean isshowAll) {
        this.context = context;
        this.isshowAll = isshowAll;
        inflater = LayoutInflater.from(context);
        options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).considerExifParams(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED).displayer(new FadeInBitmapDisplayer(300))
                .build();
    }

    @Override
    public int getCount() {
        return lst.size();
    }

    @Override
    public Object getItem(int position) {
        return lst.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift when rows are added with clearList set.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        // The row is read before the view is bound, so position must be below getCount().
        DrivingdetailsModel.DataBean.EvaluateListBean item = lst.get(position);
        // Views are recycled: the holder is built only for a freshly inflated row and read back
        // from the tag otherwise.
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.coach_speaks_item, null);
            viewHolder = new ViewHolder();
            viewHolder.imgHeader = (ImageView) convertView.findViewById(R.id.img_header);
            viewHolder.mTextViewNum = (TextView) convertView.findViewById(R.id.phone_num);
            viewHolder.mTextViewDate = (TextView) convertView.findViewById(R.id.txt_date);
            viewHolder.mTextDescribe = (TextView) convertView.findViewById(R.id.txt_describe);
            viewHolder.txtAgree = (TextView) convertView.findViewById(R.id.txt_agree);
            viewHolder.txtDisagree = (TextView) convertView.findViewById(R.id.txt_disagree);
            viewHolder.imgAgree = (ImageView) convertView.findViewById(R.id.img_agree);
            viewHolder.imgDisagree = (ImageView) convertView.findViewById(R.id.img_disagree);

            viewHolder.starLinearLayout = (StarLinearLayout) convertView.findViewById(R.id.lin_star);
            viewHolder.starLinearLayout_1 = (StarLinearLayout) convertView.findViewById(R.id.lin_star_1);
            viewHolder.starLinearLayout_2 = (StarLinearLayout) convertView.findViewById(R.id.lin_star_2);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.starLinearLayout.setSatr(item.getLcty());
        viewHolder.starLinearLayout_1.setSatr(item.getJljx());
        viewHolder.starLinearLayout_2.setSatr(item.getCdss());

        // Despite the variable's name, the value shown here is getName(). Empty or null gives the
        // fixed anonymous label, and the order of the two checks is harmless because
        // "".equals(null) is false.
        String phone = item.getName();
        if ("".equals(phone) || phone == null) {
            viewHolder.mTextViewNum.setText("匿名评价");
        } else {
            // Names over ten characters keep their first three and their last characters around
            // four stars. For example, "abcdefghijk" gives subString "defg" (length 4), so the
            // result is "abc" + "****" + substring(7) = "abc****hijk". A name of exactly ten
            // characters is shown unmasked.
            if (phone.length() > 10) {
                String subString = phone.substring(3, 7);
                phone = phone.substring(0, 3) + "****" + phone.substring(3 + subString.length());
                viewHolder.mTextViewNum.setText(phone);
            } else {
                viewHolder.mTextViewNum.setText(phone);
            }
        }
        // Loads the avatar asynchronously into the recycled view using the shared options.
        ImageLoader.getInstance().displayImage(item.getImage(), viewHolder.imgHeader, options);

        viewHolder.mTextViewDate.setText(item.getTime());
        viewHolder.mTextDescribe.setText(item.getContent());
        // The counters are ints turned into text. The click handler later parses this text back,
        // so it must stay purely numeric.
        viewHolder.txtAgree.setText(item.getAgree() + "");
        viewHolder.txtDisagree.setText(item.getDisagree() + "");
        // A new listener is bound on every call, so a recycled row never keeps the item or views
        // of the row it showed before. Type 1 goes with the agree counter and type 2 with the
        // disagree counter.
        viewHolder.imgAgree.setOnClickListener(new OnClassClickListener(item, 1, viewHolder.txtAgree, viewHolder.imgAgree));
        viewHolder.imgDisagree.setOnClickListener(new OnClassClickListener(item, 2, viewHolder.txtDisagree, viewHolder.imgDisagree));
        return convertView;
    }

    /**
     * With clearList false the models are appended after the existing rows. The list is then
     * refreshed once either way.
     */
    public void add(List<DrivingdetailsModel.DataBean.EvaluateListBean> models, boolean clearList) {
        if (clearList) {
            lst.clear();
        }
        lst.addAll(models);
        notifyDataSetChanged();
    }

    /**
     * Caches the row's child views so findViewById runs only once per inflated row.
     */
    class ViewHolder {
        TextView mTextViewNum;
        TextView mTextViewDate;
        TextView mTextDescribe;
        ImageView imgHeader;
        StarLinearLayout starLinearLayout;
        StarLinearLayout starLinearLayout_1;
        StarLinearLayout starLinearLayout_2;
        TextView txtAgree, txtDisagree;
        ImageView imgAgree, imgDisagree;
    }

    //点赞点踩
    class OnClassClickListener implements View.OnClickListener {
        /**
         * Vote kind sent to the server as text: 1 for the agree icon, 2 for the disagree icon.
         */
        int type;
        /**
         * The row's model; its agree_or_disagree value is 0 until a vote is accepted, and then it
         * holds the accepted type.
         */
        DrivingdetailsModel.DataBean.EvaluateListBean evaluate;
        ImageView imgView;
        /**
         * Counter text belonging to this icon; it is both read and updated after a successful
         * vote.
         */
        TextView view;

        public OnClassClickListener(DrivingdetailsModel.DataBean.EvaluateListBean evaluate, int type, TextView view, ImageView imgView) {
            this.evaluate = evaluate;
            this.type = type;
            this.view = view;
            this.imgView = imgView;
        }

        @Override
        public void onClick(View v) {
            // The icon and colour are changed before the request is sent, so the tap shows at
            // once; the counter is raised only when the server accepts the vote.
            if (evaluate.getAgree_or_disagree() == 0) {
                if (type == 1) {
                    imgView.setBackgroundResource(R.drawable.xiang_06);
                    view.setTextColor(context.getResources().getColor(R.color.sign_zan));
                } else {
                    imgView.setBackgroundResource(R.drawable.xiang_09);
                    view.setTextColor(context.getResources().getColor(R.color.sign_zan));

                }

            }

            // Only a logged-in student can vote. The id sent comes from the shared student object
            // held by MyApplication.
            if (MyApplication.student != null) {
                if (Util.CheckNetwork(context)) {
                    // The call is asynchronous, so the highlight from above stays until one of the
                    // callbacks runs.
                    com.solvero.exejia.api.Retrofit.getApiService().evaluateAgreeOrNot(evaluate.getId(), type + "", MyApplication.student.getStudent_id()).enqueue(new Callback<BaseModel>() {
                        @Override
                        public void onResponse(Response<BaseModel> response, Retrofit retrofit) {
                            // Only HTTP 200 with a body status of 0 counts as accepted. A non-zero
                            // status falls to the else branch and shows the server's message.
                            if (response.code() == 200) {
                                BaseModel baseModel = response.body();
                                if (baseModel.getStatus() == 0) {
                                    // Counts change only for a row with no recorded vote. A row
                                    // that already holds a vote still sends the request, but only
                                    // the toast appears.
                                    if (evaluate.getAgree_or_disagree() == 0) {
                                        if (type == 1) {
                                            imgView.setBackgroundResource(R.drawable.xiang_06);
                                            evaluate.setAgree(evaluate.getAgree() + 1);
                                            view.setTextColor(context.getResources().getColor(R.color.sign_zan));
                                        } else {
                                            imgView.setBackgroundResource(R.drawable.xiang_09);
                                            evaluate.setDisagree(evaluate.getDisagree() + 1);
                                            view.setTextColor(context.getResources().getColor(R.color.sign_zan));

                                        }
                                        // The shown counter is parsed and raised, besides the
                                        // model count, so the row updates without a rebind. For
                                        // example, "4" becomes "5".
                                        int zan = Integer.parseInt(view.getText().toString().trim());
                                        view.setText((zan + 1) + "");
                                        // The vote is kept, so a later tap neither counts again nor
                                        // puts back the idle icon.
                                        evaluate.setAgree_or_disagree(type);

                                    }
                                    Toast.makeText(context, baseModel.getMsg(), Toast.LENGTH_SHORT).show();
                                } else {
                                    // Rejected vote: an unvoted row gets its idle icon (xiang_07
                                    // or xiang_08) and grey text back, undoing the highlight made
                                    // before the request.
                                    if (evaluate.getAgree_or_disagree() == 0) {
                                        if (type == 1) {
                                            imgView.setBackgroundResource(R.drawable.xiang_07);
                                            view.setTextColor(context.getResources().getColor(R.color.class_location_txt));

                                        } else {
                                            imgView.setBackgroundResource(R.drawable.xiang_08);
                                            view.setTextColor(context.getResources().getColor(R.color.class_location_txt));
                                        }
                                    }
                                    Toast.makeText(context, baseModel.getMsg(), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                // Any HTTP code other than 200 is treated like a rejection but
                                // shows a generic load-failure message.
                                if (evaluate.getAgree_or_disagree() == 0) {
                                    if (type == 1) {
                                        imgView.setBackgroundResource(R.drawable.xiang_07);
                                        view.setTextColor(context.getResources().getColor(R.color.class_location_txt));

                                    } else {
                                        imgView.setBackgroundResource(R.drawable.xiang_08);
                                        view.setTextColor(context.getResources().getColor(R.color.class_location_txt));

                                    }
                                }
                                Toast.makeText(context, "数据加载失败！", Toast.LENGTH_SHORT).show();
                            }

                        }

                        @Override
                        public void onFailure(Throwable t) {
                            // Network or parse failure: the same restore, showing the throwable's
                            // message.
                            if (evaluate.getAgree_or_disagree() == 0) {
                                if (type == 1) {
                                    imgView.setBackgroundResource(R.drawable.xiang_07);
                                    view.setTextColor(context.getResources().getColor(R.color.class_location_txt));
                                } else {
                                    imgView.setBackgroundResource(R.drawable.xiang_08);
                                    view.setTextColor(context.getResources().getColor(R.color.class_location_txt));
                                }
                            }
                            Toast.makeText(context, t.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    // No network: the request is never sent, so the highlight is undone straight
                    // away.
                    if (evaluate.getAgree_or_disagree() == 0) {
                        if (type == 1) {
                            imgView.setBackgroundResource(R.drawable.xiang_07);
                            view.setTextColor(context.getResources().getColor(R.color.class_location_txt));
                        } else {
                            imgView.setBackgroundResource(R.drawable.xiang_08);
                            view.setTextColor(context.getResources().getColor(R.color.class_location_txt));
                        }
                    }
                    Toast.makeText(context, "网络链接失败，请检查网络！", Toast.LENGTH_SHORT).show();

                }
            } else {
                // No logged-in student: the highlight is undone and the login chooser is opened
                // before the toast shows.
                if (evaluate.getAgree_or_disagree() == 0) {
                    if (type == 1) {
                        imgView.setBackgroundResource(R.drawable.xiang_07);
                        view.setTextColor(context.getResources().getColor(R.color.class_location_txt));
                    } else {
                        imgView.setBackgroundResource(R.drawable.xiang_08);
                        view.setTextColor(context.getResources().getColor(R.color.class_location_txt));
                    }
                }
                Intent it = new Intent(context, ChooseLoginActivity.class);
                context.startActivity(it);
                Toast.makeText(context, "请先登录...", Toast.LENGTH_SHORT).show();
            }

        }
    }

}
