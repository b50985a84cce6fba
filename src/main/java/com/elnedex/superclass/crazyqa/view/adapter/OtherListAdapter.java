/*
 * Fills a ListView with quiz items, each showing a numbered HTML question and up to four HTML
 * answer rows. setData supplies both the items and the Activity, and it must run before any row is
 * built, because inflation, dimension lookup and the tag handler all use that Activity. Rows are
 * recycled through a ViewHolder kept in the view's tag. bindItem fills the holder, and a tap on an
 * answer row calls selectAnswer, which highlights that row alone and notifies the listener. The
 * highlight exists only in the row views, so rebinding a row returns its visible answers to the
 * plain background.
 */
package com.elnedex.superclass.crazyqa.view.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinotia.base.inject.BindView;
import com.brinotia.base.inject.ViewInjector;
import com.brinotia.base.util.LogUtil;
import com.brinotia.base.util.bitmap.ScreenUtil;
import com.elnedex.superclass.R;
import com.elnedex.superclass.crazyqa.model.ListItemInfo;
import com.elnedex.superclass.view.richtext.HtmlTagHandler;

import java.io.InputStream;
import java.net.URL;
import java.util.List;

public class OtherListAdapter extends BaseAdapter {
    private Activity activity;
    private List<ListItemInfo> items;
    /**
     * May be null; selectAnswer checks for that before notifying.
     */
    private AnswerChoiceListener listener;

    /**
     * The callback carries no position or item, only the fact that some answer row was tapped.
     */
    public interface AnswerChoiceListener{
        public void onChoiceAnsClicked();
    }
    public OtherListAdapter(AnswerChoiceListener listener){
        this.listener = listener;
    }

    /**
     * Html.fromHtml calls this for each img tag while it parses, so the URL is opened and read on
     * the calling thread before setText gets its text. Any failure while opening or decoding makes
     * the image come back as null.
     */
    Html.ImageGetter imageGetter = new Html.ImageGetter() {
        @Override
        public Drawable getDrawable(String url) {

            Drawable drawable = null;
            try {
                URL source = new URL(url);
                InputStream in = source.openStream();
                try {
                    drawable = Drawable.createFromStream(in,"");
                } finally {
                    in.close();
                }

            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            if( null == drawable ) return null;
            // The target height is the d17 dimension in pixels. The image's intrinsic sizes are
            // passed through ScreenUtil.dpToPx before they are compared with it.
            int height = (int) activity.getResources().getDimension(R.dimen.d17);
            int width = ScreenUtil.dpToPx(activity,drawable.getIntrinsicWidth());
            int imgHeight = ScreenUtil.dpToPx(activity,drawable.getIntrinsicHeight());
            int newWidth = width;
            int newHeight = imgHeight;

            // Scale the image up to at least 1.5 times its size
            float degree = height/(float)imgHeight;
            if( degree < 1.5f ) degree = 1.5f;
            if( degree > 1 ) {
                newWidth = (int)(newWidth * degree);
                newHeight = (int) (newHeight* degree);
            }
            LogUtil.debug("imgGetter width="+ width + "   height="+imgHeight + " newWidth="+ newWidth + "  newHeight="+newHeight + "  degree="+degree);

            // The image span draws the drawable at these bounds, which makes them its displayed
            // size.
            drawable.setBounds(0,0,newWidth,newHeight);
            return drawable;
        }
    };

    /**
     * Stores the list and the Activity, then asks the list to redraw; a null list makes getCount
     * report zero rows.
     */
    public void setData(Activity act,List<ListItemInfo>data){
        this.items = data;
        this.activity = act;
        this.notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return items == null?0:items.size();
    }

    @Override
    public Object getItem(int position) {
        return items == null ? null:items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the row position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        // A new row is inflated without attaching to the parent and gets a holder stored in its
        // tag. A recycled row reuses its holder, so view lookups are done only once per row view.
        if (convertView == null){
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_crazy_qa_other, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }

        bindItem(viewHolder,position);

        return convertView;
    }
    /**
     * Positions 0 to 3 map to rows A to D. All four are reset first, so at most one row is
     * highlighted. The listener is notified for any non-negative position, and the callers pass
     * only 0 to 3.
     */
    private void selectAnswer(int position,ViewHolder holder){
        holder.layoutA.setBackgroundResource(R.drawable.shape_crazy_answer);
        holder.layoutB.setBackgroundResource(R.drawable.shape_crazy_answer);
        holder.layoutC.setBackgroundResource(R.drawable.shape_crazy_answer);
        holder.layoutD.setBackgroundResource(R.drawable.shape_crazy_answer);

        if(position==0){
            holder.layoutA.setBackgroundResource(R.drawable.shape_crazy_otheranswer_select);
        }else if(position==1){
            holder.layoutB.setBackgroundResource(R.drawable.shape_crazy_otheranswer_select);
        }else if(position==2){
            holder.layoutC.setBackgroundResource(R.drawable.shape_crazy_otheranswer_select);
        }else if(position==3){
            holder.layoutD.setBackgroundResource(R.drawable.shape_crazy_otheranswer_select);
        }
        if(position>=0&&listener!=null){
            listener.onChoiceAnsClicked();
        }
    }
    private void bindItem(final ViewHolder holder,int position) {
        ListItemInfo item = items.get(position);
        // The number shown is one-based, so position 0 displays "(1).".
        holder.index.setText("(" + (position+1) + ").");

        String question = item.getQuestion();
        LogUtil.debug("question***********" + question);
        // Strips a trailing paragraph. "<p>What is 2+2?</p>" ends with "</p>" at index 15, which
        // leaves "<p>What is 2+2?". "<p>A</p><p><img src=x></p>" ends with "></p>", so the cut is
        // made at the last "<p", index 8, which leaves "<p>A</p>".
        if(question.endsWith("</p>")){
            int lastIndex = question.endsWith("></p>") ? question.lastIndexOf("<p") : question.lastIndexOf("</p>");
            // A match at index 0, as in "<p></p>", leaves the text unchanged, because cutting
            // there would empty it.
            if(lastIndex > 0 && lastIndex <= question.length()) {
                question = question.substring(0, lastIndex);
            }
        }
        // LinkMovementMethod makes the links in the parsed text respond to taps.
        holder.question.setText(Html.fromHtml(question, imageGetter,new HtmlTagHandler(activity,-1)));
        holder.question.setMovementMethod(LinkMovementMethod.getInstance());

        // TextUtils.isEmpty covers both null and empty strings, and either one hides the row. A
        // visible row gets the plain background again, which clears a highlight carried over from
        // a recycled row.
        if (!TextUtils.isEmpty(item.getAnswerA())) {
            holder.layoutA.setVisibility(View.VISIBLE);
            holder.layoutA.setBackgroundResource(R.drawable.shape_crazy_answer);
            holder.answerA.setText(Html.fromHtml(item.getAnswerA(),imageGetter,new HtmlTagHandler(activity,-1)));
        }else{
            holder.layoutA.setVisibility(View.GONE);
        }
        // The listener is attached even to a hidden row. Each bind replaces it with one that
        // captures the current holder.
        holder.layoutA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectAnswer(0,holder);
            }
        });
        if (!TextUtils.isEmpty(item.getAnswerB())) {
            holder.layoutB.setVisibility(View.VISIBLE);
            holder.layoutB.setBackgroundResource(R.drawable.shape_crazy_answer);
            holder.answerB.setText(Html.fromHtml(item.getAnswerB(),imageGetter,new HtmlTagHandler(activity,-1)));
        }else{
            holder.layoutB.setVisibility(View.GONE);
        }
        holder.layoutB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectAnswer(1,holder);
            }
        });
        if (!TextUtils.isEmpty(item.getAnswerC())) {
            holder.layoutC.setVisibility(View.VISIBLE);
            holder.layoutC.setBackgroundResource(R.drawable.shape_crazy_answer);
            holder.answerC.setText(Html.fromHtml(item.getAnswerC(),imageGetter,new HtmlTagHandler(activity,-1)));
        }else{
            holder.layoutC.setVisibility(View.GONE);
        }
        holder.layoutC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectAnswer(2,holder);
            }
        });
        if (!TextUtils.isEmpty(item.getAnswerD())) {
            holder.layoutD.setVisibility(View.VISIBLE);
            holder.layoutD.setBackgroundResource(R.drawable.shape_crazy_answer);
            holder.answerD.setText(Html.fromHtml(item.getAnswerD(),imageGetter,new HtmlTagHandler(activity,-1)));
        }else{
            holder.layoutD.setVisibility(View.GONE);
        }
        holder.layoutD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectAnswer(3,holder);
            }
        });
    }

    class ViewHolder{
        @BindView(viewId = R.id.tv_index)
        TextView index;
        @BindView(viewId = R.id.tv_question)
        TextView question;
        @BindView(viewId = R.id.tv_index_a)
        TextView indexA;
        @BindView(viewId = R.id.tv_answer_a)
        TextView answerA;
        @BindView(viewId = R.id.rl_answer_a)
        RelativeLayout layoutA;
        @BindView(viewId = R.id.tv_index_b)
        TextView indexB;
        @BindView(viewId = R.id.tv_answer_b)
        TextView answerB;
        @BindView(viewId = R.id.rl_answer_b)
        RelativeLayout layoutB;
        @BindView(viewId = R.id.tv_index_c)
        TextView indexC;
        @BindView(viewId = R.id.tv_answer_c)
        TextView answerC;
        @BindView(viewId = R.id.rl_answer_c)
        RelativeLayout layoutC;
        @BindView(viewId = R.id.tv_index_d)
        TextView indexD;
        @BindView(viewId = R.id.tv_answer_d)
        TextView answerD;
        @BindView(viewId = R.id.rl_answer_d)
        RelativeLayout layoutD;
        ViewHolder(View v){
            ViewInjector.bindView(this,v);
        }
    }
}
