/*
 * Renders the category navigation list and highlights the row at selectedIndex. Callers can move
 * the highlight with setSelectedIndex, or replace the data and the highlight together with
 * updateCategories; both refresh the list. bindView restyles every row on each bind, so a recycled
 * row never keeps another row's look.
 */
package com.elnedex.superclass.function.novel.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinotia.base.inject.BindView;
import com.brinotia.base.inject.ViewInjector;
import com.elnedex.superclass.R;
import com.elnedex.superclass.function.novel.model.Category;

import java.util.List;

public class NovNavListAdapter extends BaseAdapter {

	private Context context;
	private List<Category> categories;
	/**
	 * The position of the highlighted row; there is no bounds check, so a value outside the list
	 * simply highlights no row.
	 */
	public int selectedIndex = 0;

	public NovNavListAdapter(Context context, List<Category> categories) {
		this.context = context;
		this.categories = categories;
	}

	public void updateCategories(List<Category> cates, int index) {
		this.categories = cates;
		this.selectedIndex = index;
		this.notifyDataSetChanged();
	}

	public void setSelectedIndex(int index) {
		this.selectedIndex = index;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return categories == null ? 0 : categories.size();
	}

	@Override
	public Object getItem(int position) {
		return categories == null ? null : categories.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates a new row when there is nothing to recycle or when the recycled view's tag is
		// not a NavViewHolder.
		if (convertView == null || !(convertView.getTag() instanceof NavViewHolder)) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_novel_navigation, parent, false);
			convertView.setTag(new NavViewHolder(convertView));
		}
		bindView(position, (NavViewHolder) convertView.getTag(),convertView);
		return convertView;
	}

	private void bindView(int position, NavViewHolder navViewHolder,View itemView) {
		Category category = (Category) getItem(position);
		navViewHolder.titleText.setText(category.getName());
		// The selected row shows the icon, 16dip text and the selected colors. Other rows use
		// 14dip text and the normal colors, with the icon INVISIBLE rather than GONE so it still
		// takes its layout space.
		if (position == selectedIndex) {
			navViewHolder.selectIcon.setVisibility(ImageView.VISIBLE);
			navViewHolder.titleText.setTextColor(context.getResources().getColor(R.color.nov_text_navigation_selected));
			navViewHolder.titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
			itemView.setBackgroundColor(context.getResources().getColor(R.color.nov_bg_navigation_selected));

		} else {
			navViewHolder.titleText.setTextColor(context.getResources().getColor(R.color.nov_text_navigation_normal));
			navViewHolder.titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			navViewHolder.selectIcon.setVisibility(ImageView.INVISIBLE);
			itemView.setBackgroundColor(context.getResources().getColor(R.color.nov_bg_navigation_normal));
		}
	}

	class NavViewHolder {
		@BindView (viewId = R.id.tv_title)
		TextView titleText;
		@BindView (viewId = R.id.iv_select)
		ImageView selectIcon;

		NavViewHolder(View itemView) {
			ViewInjector.bindView(this, itemView);
		}
	}
}
