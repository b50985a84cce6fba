/*
 * Adapter that feeds IdiomPPPAnswer entries to an AbsListView such as a grid. Each cell shows the
 * answer's text and is hidden, while keeping its space, when isVisible is false. Call setItemSize
 * before cells are built, because getView applies the stored width and height to every cell, new
 * or reused. setAnswers swaps the list and triggers a redraw.
 */
package com.elnedex.superclass.games.ogidiomppp.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinotia.base.util.view.ViewUtil;
import com.elnedex.superclass.R;
import com.elnedex.superclass.games.ogidiomppp.model.IdiomPPPAnswer;

import java.util.List;

/**
 * 答案显示
 */
public class AnswerAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * Held by reference, so changes the caller makes to this list show up after
     * notifyDataSetChanged.
     */
    private List<IdiomPPPAnswer> answers;
    /**
     * Item 的 宽度
     */
    private int itemWidth;
    /**
     * Item 的 高度
     */
    private int itemHeight;

    private Context context;

    /**
     * 设置 Item 的宽高
     */
    public void setItemSize(int itemWidth, int itemHeight) {
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
    }

    public void setAnswers(List<IdiomPPPAnswer> answers) {
        this.answers = answers;
        notifyDataSetChanged();
    }

    public AnswerAdapter(Context context, List<IdiomPPPAnswer> words) {
        super();
        this.context = context;
        this.answers = words;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the view shows no cells.
        return answers == null ? 0 : answers.size();
    }

    @Override
    public Object getItem(int position) {
        return answers == null ? null : answers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater
                    .inflate(R.layout.item_idiomppp_answer, null);

            // The view is inflated without a parent, so its layout params may be null, and fresh
            // AbsListView params are made in that case. Width and height are overwritten either
            // way, so a later setItemSize change also reaches recycled cells.
            AbsListView.LayoutParams param = (AbsListView.LayoutParams) convertView.getLayoutParams();
            if (param == null) {
                param = new AbsListView.LayoutParams(itemWidth, itemHeight);
            }
            param.width = itemWidth;
            param.height = itemHeight;
            convertView.setLayoutParams(param);

            holder = new ViewHolder();
            holder.wordLayout = (RelativeLayout) convertView.findViewById(R.id.rl_word);
            holder.wordView = (TextView) convertView.findViewById(R.id.tv_word);
            // Styling is applied once per inflated cell, and recycled cells keep it.
            ViewUtil.styleText(holder.wordView);
            convertView.setTag(holder);
        } else {
            AbsListView.LayoutParams param = (AbsListView.LayoutParams) convertView.getLayoutParams();
            if (param == null) {
                param = new AbsListView.LayoutParams(itemWidth, itemHeight);
            }
            param.width = itemWidth;
            param.height = itemHeight;
            convertView.setLayoutParams(param);

            holder = (ViewHolder) convertView.getTag();
        }
        IdiomPPPAnswer answer = answers.get(position);
        holder.wordView.setText(answer.text);
        if (answer.isVisible) {
            holder.wordLayout.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the cell's slot, so the other answers stay in their
            // grid positions.
            holder.wordLayout.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    class ViewHolder {
        public RelativeLayout wordLayout;
        public TextView wordView;
    }
}
