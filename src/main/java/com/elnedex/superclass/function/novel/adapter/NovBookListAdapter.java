/*
 * Supplies the grid of novel covers, where each cell is sized to a fixed fraction of the screen
 * width and cached by position. getView builds or reuses the cell and attaches its holder. It also
 * wires the vertical title to openReader, which starts the reading activity with the book as an
 * extra. bindBook trims the display name and then takes one of two paths. With no cover URL it
 * shows a placeholder with a vertical title. Otherwise it loads the cover through the shared
 * ImageLoader and stores the loaded URL in the ImageView tag, so a cover already on screen is not
 * fetched again.
 */
package com.elnedex.superclass.function.novel.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinotia.base.inject.BindView;
import com.brinotia.base.inject.ViewInjector;
import com.brinotia.base.util.LogUtil;
import com.brinotia.base.util.bitmap.ScreenUtil;
import com.brinotia.base.util.image.DisplayOptions;
import com.brinotia.base.view.verticalTextView.VerticalTextView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.elnedex.superclass.R;
import com.elnedex.superclass.function.novel.activity.NovReadingActivity2;
import com.elnedex.superclass.function.novel.model.NovelBook;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NovBookListAdapter extends BaseAdapter {

	private Context context;
	private List<NovelBook> books;
	private int itemWidth = 0;
	private int itemHeight = 0;
	/**
	 * Holds one inflated view per adapter position, reused on later getView calls for that
	 * position in place of the recycled convertView, so each position keeps its own holder and
	 * cover tag.
	 */
	private Map<Integer,View> viewCache = new HashMap<Integer,View>();

	public NovBookListAdapter(Context context) {
		this.context = context;
		// The cell width is 22% of the screen width and the height is twice that; for a 1080 px
		// screen, 1080*22/100 gives 237 and the height becomes 474.
		itemWidth = ScreenUtil.getScreenWidth(context)*22/100;
		itemHeight = itemWidth*2;
	}

	public void setBooks(List<NovelBook> books) {
		this.books = books;
		this.notifyDataSetChanged();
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
		final View convertView1 ;
		// The incoming convertView is not used: a view is inflated once per position and
		// afterwards taken from viewCache.
		if(viewCache.get(position) == null){
			convertView1 = LayoutInflater.from(context).inflate(R.layout.item_novel_book, parent, false);
			convertView1.setTag(new BookViewHolder(convertView1));
			viewCache.put(position,convertView1);
		}else{
			convertView1 = viewCache.get(position);
		}
		convertView1.setLayoutParams(new AbsListView.LayoutParams(itemWidth,itemHeight));

		final BookViewHolder holder = (BookViewHolder) convertView1.getTag();
		// A fresh listener is set on every bind, so a click always opens the book at this call's
		// position.
		holder.verticalTitleText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openReader(position);
			}
		});
		bindBook((NovelBook) getItem(position), (BookViewHolder) convertView1.getTag());

		return convertView1;
	}

	private void bindBook(NovelBook book, final BookViewHolder holder) {
		String name = book.getName();
		// Cuts the name at the first "[", then at the first full-width colon, then at the first
		// "(", each check running on the already shortened name; for example "Title(Done)" becomes
		// "Title".
		if(name.contains("[")){
			name = name.substring(0,name.indexOf("["));
		}
		if(name.contains("：")){
			name = name.substring(0,name.indexOf("："));
		}
		if(name.contains("(")){
			name = name.substring(0,name.indexOf("("));
		}
		holder.titleText.setText(name);
		holder.watchNumText.setText("阅读:"+book.getWatchNumber());
		final String coverUrl = book.getCoverUrl();
		// The tag holds the URL of the cover that last finished loading in this view, or "" when
		// there is none or a load is still pending.
		String tagUrl = (String) holder.coverImage.getTag();

		LogUtil.debug("NovBookListAdapter initData name="+book.getName()+"  tagUrl="+tagUrl+"  url="+coverUrl);
		// With no cover URL the placeholder drawable is shown with the name drawn vertically, and
		// the tag is cleared so that a later URL for this cell gets loaded.
		if(TextUtils.isEmpty(coverUrl)){
			holder.verticalTitleText.setVisibility(View.VISIBLE);
			holder.verticalTitleText.setText(name);
			holder.coverImage.setImageResource(R.drawable.novel_book_bg);
			holder.coverImage.setTag("");
		}else{
			// The same URL is already shown in this view, so the image is kept and only the
			// vertical title is hidden.
			if(tagUrl != null && tagUrl.equals(coverUrl)){
				holder.verticalTitleText.setVisibility(View.GONE);
				return;
			}
			// The tag is cleared before loading, so until onLoadingComplete sets it again any
			// rebind starts a new request.
			holder.coverImage.setTag("");
			final String titleName = name;
			ImageLoader.getInstance().displayImage(book.getCoverUrl(), holder.coverImage,
					DisplayOptions.createRoundedOptionsWithConfig(true,true,8, R.drawable.novel_book_bg, Bitmap.Config.ARGB_8888), new ImageLoadingListener() {
						@Override
						public void onLoadingStarted(String s, View view) {
						}

						@Override
						public void onLoadingFailed(String s, View view, FailReason failReason) {
							holder.verticalTitleText.setVisibility(View.VISIBLE);
							holder.verticalTitleText.setText(titleName);
						}

						@Override
						public void onLoadingComplete(String s, View view, Bitmap bitmap) {
							holder.verticalTitleText.setVisibility(View.GONE);
							holder.coverImage.setTag(coverUrl);
						}

						@Override
						public void onLoadingCancelled(String s, View view) {
						}
					});
		}
	}

	/**
	 * Expects a position inside the book list; the NovelBook is passed to the reader as the intent
	 * extra "book".
	 */
	protected void openReader(int position) {
		NovelBook book = (NovelBook) getItem(position);
		Intent intent = new Intent(context, NovReadingActivity2.class);
		intent.putExtra("book", book);
		context.startActivity(intent);
	}

	class BookViewHolder {
		@BindView (viewId = R.id.tv_book_name2)
		TextView titleText;
		@BindView (viewId = R.id.tv_watchnum)
		TextView watchNumText;
		@BindView (viewId = R.id.iv_bookbg)
		ImageView coverImage;
		@BindView(viewId = R.id.tv_book_name)
		VerticalTextView verticalTitleText;

		BookViewHolder(View itemView) {
			ViewInjector.bindView(this, itemView);
		}
	}
}
