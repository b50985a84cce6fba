/*
 * Shows one category's books in a three-column GridView inside a RelativeLayout. setCategory
 * supplies the book list and refreshes the adapter. The adapter inflates one cell per position,
 * sizes it from the screen width and shows a shortened book name. Tapping a grid cell or a cell's
 * name view starts the reading activity with the chosen book as the "book" extra. books is shared
 * between the outer view and the inner adapter.
 */
package com.elnedex.superclass.function.novel.view;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinotia.base.inject.BindView;
import com.brinotia.base.inject.ViewInjector;
import com.brinotia.base.util.LogUtil;
import com.brinotia.base.util.bitmap.ScreenUtil;
import com.brinotia.base.view.verticalTextView.VerticalTextView;
import com.elnedex.superclass.R;
import com.elnedex.superclass.function.novel.activity.NovReadingActivity2;
import com.elnedex.superclass.function.novel.model.Category;
import com.elnedex.superclass.function.novel.model.NovelBook;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NovelPageView extends RelativeLayout {
    private Category category;
    private List<NovelBook> books;

    private GridView gridView;
    NovelBookListAdapter adapter;

    public NovelPageView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        gridView = new GridView(getContext());

        gridView.setNumColumns(3);
        gridView.setVerticalSpacing((int) getContext().getResources().getDimension(R.dimen.d5));

        RelativeLayout.LayoutParams gridLP = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The left margin is 8 percent of screen width and the right margin half of that, e.g.
        // 1080 px gives 86 and 43.
        gridLP.leftMargin = ScreenUtil.getScreenWidth(getContext()) * 8 / 100;
        gridLP.rightMargin = gridLP.leftMargin / 2;
        gridLP.topMargin = (int) getContext().getResources().getDimension(R.dimen.d10);
        gridLP.addRule(CENTER_HORIZONTAL);
        gridView.setLayoutParams(gridLP);

        addView(gridView);

        adapter = new NovelBookListAdapter();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openBook(position);
            }
        });
    }

    /**
     * Requires books to be set and position to be within it; every tap goes through here.
     */
    protected void openBook(int position) {
        NovelBook book = books.get(position);
        Intent intent = new Intent(getContext(), NovReadingActivity2.class);
        intent.putExtra("book", book);
        getContext().startActivity(intent);
    }


    /**
     * A null category is stored, but books and the grid stay as they were, so the previous list
     * keeps showing.
     */
    public void setCategory(Category category) {
        this.category = category;
        if (category == null) {
            return;
        }
        books = category.getNovelBookList();
        adapter.refresh();

    }

    /**
     * 书籍列表适配器
     */
    public class NovelBookListAdapter extends BaseAdapter {
        private int itemWidth = 0;
        private int itemHeight = 0;
        /**
         * Holds one inflated view per position for the adapter's whole life; getView ignores the
         * GridView's convertView, so views are never shared between positions.
         */
        private Map<Integer, View> viewCache = new HashMap();

        public NovelBookListAdapter() {
            // Each cell is 23 percent of screen width and 1.65 times as tall, e.g. 1080 px gives
            // 248 by 409.
            itemWidth = ScreenUtil.getScreenWidth(getContext()) * 23 / 100;
            itemHeight = (int) (itemWidth * 1.65);
        }
        public void refresh() {
            notifyDataSetChanged();
        }


        @Override
        public int getCount() {
            return books == null ? 0 : books.size();
        }

        @Override
        public Object getItem(int position) {
            return books == null ? null : books.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (viewCache.get(position) == null) {
                convertView = LayoutInflater.from(getContext()).inflate(
                        R.layout.item_novel_book, parent, false);
                convertView.setTag(new ViewHolder(convertView));
                // The ViewHolder is stored only once, when the view is inflated; cached views
                // reuse it.
                viewCache.put(position, convertView);
            } else {
                convertView = viewCache.get(position);
            }
            AbsListView.LayoutParams lp = new AbsListView.LayoutParams(itemWidth, itemHeight);
            convertView.setLayoutParams(lp);

            ViewHolder holder = (ViewHolder) convertView.getTag();
            // Set again on every getView so the listener always carries this call's position; taps
            // on the name open the same book as taps on the cell.
            holder.nameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openBook(position);
                }
            });

            bindBook((NovelBook) getItem(position), holder);
            return convertView;
        }
        private void bindBook(NovelBook book, ViewHolder holder) {
            // The name must be non-null; it is cut at the first "[", then at the full-width colon,
            // then at "(", e.g. "Title(v2)[x]" gives "Title(v2)" and then "Title".
            String name = book.getName();
            if (name.contains("[")) {
                name = name.substring(0, name.indexOf("["));
            }
            if (name.contains("：")) {
                name = name.substring(0, name.indexOf("："));
            }
            if (name.contains("(")) {
                name = name.substring(0, name.indexOf("("));
            }
            LogUtil.debug("NovelPageView initData name=" + book.getName() + "  name=" + name);
            holder.nameView.setText(name);

            // Both name views show the same shortened name.
            holder.secondaryNameView.setText(name);
        }

        class ViewHolder {
            @BindView(viewId = R.id.iv_bookbg)
            ImageView coverImage;
            @BindView(viewId = R.id.tv_book_name)
            VerticalTextView nameView;
            @BindView(viewId = R.id.tv_book_name2)
            TextView secondaryNameView;

            ViewHolder(View rootView) {
                ViewInjector.bindView(this, rootView);
            }
        }

    }
}
