/*
 * Pages a list of ready-made views, adding the view for a position to the container and removing
 * it when its page is destroyed. The view itself is the page object, so isViewFromObject compares
 * identity.
 */
package com.elnedex.superclass.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.brinotia.base.util.LogUtil;

import java.util.List;

/**
 * ClassName: ViewPageAdapter <br/>
 *
 */
public class ViewPageAdapter extends PagerAdapter {
	private final String TAG = ViewPageAdapter.class.getSimpleName();
	private Context mContext;
	private List<View> mViews;

	public ViewPageAdapter(Context context, List<View> views) {
		mContext = context;
		mViews = views;
	}

	public void setViews(List<View> views) {
		mViews = views;
		notifyDataSetChanged();
	}

	public int getCount() {
		if (mViews == null)
			return 0;
		return mViews.size();
	}

	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public int getItemPosition(Object object) {
		LogUtil.debug(TAG + "   getItemPosition object=" + object);
		// Reporting every page as gone makes the pager destroy and rebuild all shown pages on
		// notifyDataSetChanged, so setViews with a new list takes effect.
		return POSITION_NONE;
	}

	public void destroyItem(ViewGroup container, int position, Object object) {
		LogUtil.debug(TAG + "   destroyItem position=" + position);
		container.removeView((View) object);

	}

	public Object instantiateItem(ViewGroup container, int position) {
		// ViewGroup.addView throws if the view already has a parent, so destroyItem must have
		// removed it before the same page is built again.
		View view = mViews.get(position);
		container.addView(view);
		return view;
	}
}
