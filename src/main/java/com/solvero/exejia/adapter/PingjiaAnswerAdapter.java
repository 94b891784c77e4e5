/*
 * Lists the replies under one comment in a RecyclerView. onBindViewHolder picks a display name
 * from comment_people: 0 gives a fixed name, 1 gives the schoolName passed at construction, and
 * any other value gives none. It then sets the text parsed from the HTML "name  回复：content" and
 * registers an OnTvGlobalLayoutListener. After the next layout that listener removes itself,
 * splits the text with HTMLUtils.autoSplitText and re-sets it with the first occurrence of the
 * name in blue bold.
 */
package com.solvero.exejia.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.solvero.exejia.R;
import com.solvero.exejia.model.DrivingdetailsModel;
import com.solvero.exejia.util.HTMLUtils;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 评论回复列表的适配器
 */

public class PingjiaAnswerAdapter extends RecyclerView.Adapter<PingjiaAnswerAdapter.ViewHolder> {

    private String schoolName;
    private LayoutInflater inflater;
    /**
     * Kept as passed in; getItemCount treats null as an empty list.
     */
    private  List<DrivingdetailsModel.DataBean.CommentAnswerBean> commentAnswerBeanList;
    private Context context;

    public PingjiaAnswerAdapter (Context context, String schoolName, List<DrivingdetailsModel.DataBean.CommentAnswerBean> commentAnswerBeanList) {
        this.context = context;
        this.schoolName = schoolName;
        this.commentAnswerBeanList = commentAnswerBeanList;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public PingjiaAnswerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.pingjia_answer_item, parent, false);
        return new  ViewHolder(v);
    }

    @Override
    public void  onBindViewHolder( ViewHolder holder, int position) {
        final  DrivingdetailsModel.DataBean.CommentAnswerBean bean = commentAnswerBeanList.get(position);
        String name = null;
        if(bean.getComment_people().intValue() == 0) {
            name = "e学e驾";
        } else if(bean.getComment_people().intValue() == 1) {
            name = schoolName;
        }

        StringBuffer sb = new StringBuffer();
        sb.append(name == null ? "" : name);
        // Html.fromHtml turns the &nbsp; entities into spaces between the name and the reply.
        sb.append("&nbsp;&nbsp;回复：");
        // The answer content is appended as is, so any markup it holds is also parsed by
        // Html.fromHtml.
        sb.append(bean.getAnswer_content());

        holder.content.setText(Html.fromHtml(sb.toString()));
        // A new listener is added on every bind, and since it removes itself on its first call it
        // runs once per bind.
        holder.content.getViewTreeObserver().addOnGlobalLayoutListener(new OnTvGlobalLayoutListener(name, holder.content));
    }

    public int getItemCount() {
        return commentAnswerBeanList == null ? 0 : commentAnswerBeanList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView content;

        public ViewHolder (View v) {
            super(v);
            content = (TextView)v.findViewById(R.id.content);
        }
    }
    @Override
    public long getItemId(int position) {
        return position;
    }


    private class OnTvGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        private TextView textView;
        private String name;
        public OnTvGlobalLayoutListener(String name, TextView textView) {
            this.name = name;
            this.textView = textView;
        }

        @Override
        public void onGlobalLayout() {
            // Removing first keeps the later setText, which causes another layout, from running
            // this listener again.
            textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            //没有回复人名称时不做高亮
            if(TextUtils.isEmpty(name)) {
                return;
            }
            // Runs only after layout, once the TextView has been laid out with the text set in
            // onBindViewHolder.
            String splitText = HTMLUtils.autoSplitText(textView);
            // Only the first occurrence of name is wrapped in the blue bold font. name is matched
            // as literal text.
            String html = splitText.replaceFirst(Pattern.quote(name), Matcher.quoteReplacement("<font color='#3f8df7'><b>" + name+ "</b></font>"));
            // If the split text is empty, the text set in onBindViewHolder stays.
            if(!TextUtils.isEmpty(html)) {
                textView.setText(Html.fromHtml(html));
            }
        }

    }

}
