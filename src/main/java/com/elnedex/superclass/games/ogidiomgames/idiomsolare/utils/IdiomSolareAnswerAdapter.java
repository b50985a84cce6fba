/*
 * Binds a list of IdiomSolareAnswer objects to grid cells inflated from item_idiomsolare_answer,
 * each cell sized itemWidth by itemHeight, and shows each answer's text. An answer whose isVisible
 * is false keeps its slot but is drawn INVISIBLE. setAnswers swaps the list and refreshes the
 * view. setItemSize only records the new size, which takes effect on cells inflated after the
 * call.
 */
package com.elnedex.superclass.games.ogidiomgames.idiomsolare.utils;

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
import com.elnedex.superclass.games.ogidiomgames.idiomsolare.model.IdiomSolareAnswer;

import java.util.List;

public class IdiomSolareAnswerAdapter extends BaseAdapter {
    private Context                   context;
    private List<IdiomSolareAnswer> answers;
    private LayoutInflater inflater;
    /**
     * Width and height are applied as layout params only when a cell is first inflated, so
     * recycled cells keep the size they were created with.
     */
    private int            itemWidth;
    private int            itemHeight;

    public IdiomSolareAnswerAdapter(Context context, List<IdiomSolareAnswer> answers, int itemWidth, int itemHeight) {
        this.context = context;
        this.answers = answers;
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setAnswers(List<IdiomSolareAnswer> answers) {
        this.answers = answers;
        notifyDataSetChanged();
    }

    /**
     * Does not call notifyDataSetChanged. Cells that already exist keep their old size, and only
     * cells inflated later use these values.
     */
    public void setItemSize(int itemWidth, int itemHeight) {
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
    }

    public List<IdiomSolareAnswer> getAnswers() {
        return answers;
    }

    @Override
    public int getCount() {
        // A null list reports zero items, so getView is never asked for a position.
        return (answers == null) ? 0 : answers.size();
    }

    @Override
    public Object getItem(int position) {
        // A null list gives null, and a position outside the list throws from List.get.
        return (answers == null) ? null :  answers.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids do not follow an answer after setAnswers reorders or
        // replaces the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_idiomsolare_answer, parent, false);
            // Inflating with attachToRoot false leaves the size unset, so it is set here as
            // AbsListView.LayoutParams from the stored item size.
            convertView.setLayoutParams(new AbsListView.LayoutParams(itemWidth, itemHeight));
            holder = new ViewHolder();
            holder.wordContainer = (RelativeLayout) convertView.findViewById(R.id.rl_word);
            holder.wordView = (TextView) convertView.findViewById(R.id.tv_word);
            ViewUtil.styleTextView(holder.wordView);
            // The holder is kept in the tag so recycled cells skip the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        IdiomSolareAnswer answer = answers.get(position);
        holder.wordView.setText(answer.text);
        if (answer.isVisible) {
            holder.wordContainer.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the cell's space, so the remaining answers do not
            // move into the hidden one's slot.
            holder.wordContainer.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    class ViewHolder {
        public RelativeLayout wordContainer;
        public TextView       wordView;
    }
}
