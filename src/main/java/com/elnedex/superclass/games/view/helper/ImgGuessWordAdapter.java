/*
 * Feeds a grid of single-character cells from a list of WordItem2 entries. The constructor sizes
 * every cell from the screen width once. getView inflates a cell only when no recycled view is
 * passed in and caches its child views in a ViewHolder. Each call then shows the entry's text and
 * hides the cell if the entry is marked hidden. setWords swaps in a new list and asks the grid to
 * redraw.
 */
package com.elnedex.superclass.games.view.helper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinotia.base.util.view.ViewUtil;
import com.brinotia.base.util.bitmap.ScreenUtil;
import com.elnedex.superclass.R;
import com.elnedex.superclass.util.preferences.ThemeColor;

import java.util.List;

public class ImgGuessWordAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;

    private int selectedPosition = -1;
    private int lastPosition = -1;

    private int itemWidth, itemHeight;

    private List<WordItem2> words;

    public ImgGuessWordAdapter(Context context, List<ImgGuessWordAdapter.WordItem2> words) {
        this.context = context;
        this.words = words;

        int screenWidth = ScreenUtil.getScreenWidth(context);

        // With a navigation bar the usable width is cut to 70%, e.g. 1080 becomes 756.
        if (ScreenUtil.hasNavigationBar(context) == true) {
            screenWidth = screenWidth * 70 / 100;
        }

        int partition = 8;
        // Eight cells per row: a width of 1080 gives 135, and itemHeight becomes 135 * 90 / 100 =
        // 121.
        itemWidth = screenWidth / partition;
        itemHeight = itemWidth * 90 / 100;

        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setWords(List<WordItem2> words) {
        this.words = words;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list reports zero items, so the grid never asks getView for a cell.
        return words == null ? 0 : words.size();
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions are not checked and throw from List.get.
        return words == null ? null : words.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.ogitem_imgguess_word, parent, false);
            // Both sides use itemWidth, so every cell is square, e.g. 135 by 135.
            convertView.setLayoutParams(new AbsListView.LayoutParams(itemWidth, itemWidth));
            viewHolder = new ViewHolder();
            viewHolder.wordLayout = (RelativeLayout) convertView.findViewById(R.id.rl_word);
            viewHolder.wordText = (TextView) convertView.findViewById(R.id.tv_word);
            
            // Bold text and theme colour are applied only when the view is created, since a
            // recycled view keeps them.
            ViewUtil.setBold(viewHolder.wordText);
            viewHolder.wordText.setTextColor(ThemeColor.getThemeColor());

            // The holder travels with the view, so a recycled cell skips the findViewById lookups.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        WordItem2 item = words.get(position);
        // INVISIBLE keeps the cell's space, so hiding a character does not shift the others in the
        // grid.
        viewHolder.wordLayout.setVisibility(item.hidden ? View.INVISIBLE : View.VISIBLE);
        viewHolder.wordText.setText(item.text);

        return convertView;
    }

    class ViewHolder {
        public RelativeLayout wordLayout;
        public TextView wordText;
    }

    /**
     * An inner, non-static class, so each instance needs an enclosing adapter to construct it.
     */
    public class WordItem2 {
        public String text; // 单个文字
        public boolean hidden = false;

        public WordItem2(String text, boolean hidden) {
            this.text = text;
            this.hidden = hidden;
        }

        @Override
        public String toString() {
            return "word='" + text + '\'';
        }
    }
}
