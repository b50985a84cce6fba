/*
 * Shows a book's chapter titles as a list, one text row per Chapter. The list comes from the
 * constructor or is replaced later by setChapters, which refreshes the view, and a null list shows
 * as empty. Rows are recycled through convertView, with a ChapterViewHolder stored in each view's
 * tag.
 */
package com.elnedex.superclass.function.novel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brinotia.base.inject.BindView;
import com.brinotia.base.inject.ViewInjector;
import com.elnedex.superclass.R;
import com.elnedex.superclass.function.novel.model.Chapter;

import java.util.List;

public class NovelBookChaptersAdapter extends BaseAdapter {

    private Context context;
    private List<Chapter> chapters;

    public NovelBookChaptersAdapter(Context context, List<Chapter> chapters) {
        this.context = context;
        this.chapters = chapters;
    }

    public void setChapters(List<Chapter> chapters) {
        this.chapters = chapters;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return chapters == null ? 0 : chapters.size();
    }

    @Override
    public Object getItem(int position) {
        return chapters == null ? null : chapters.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a null convertView is inflated; a recycled view is taken to carry a
        // ChapterViewHolder tag, which holds because this adapter has a single view type.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_book_chapter, parent, false);
            convertView.setTag(new ChapterViewHolder(convertView));
        }

        ChapterViewHolder holder = (ChapterViewHolder) convertView.getTag();
        bindChapter((Chapter) getItem(position), holder);

        return convertView;

    }

    private void bindChapter(Chapter chapter, ChapterViewHolder holder) {
        // Concatenating with "" turns the title into a String, so a null title shows as the text
        // "null".
        holder.titleText.setText("" + chapter.getTitle());
    }

    class ChapterViewHolder {
        @BindView (viewId = R.id.tv_chapter_name)
        TextView titleText;

        ChapterViewHolder(View itemView) {
            ViewInjector.bindView(this, itemView);
        }
    }
}
