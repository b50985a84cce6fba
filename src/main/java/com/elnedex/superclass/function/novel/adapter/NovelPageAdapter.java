/*
 * A pager adapter that shows one NovelPageView per category and keeps those views in a map keyed
 * by Category. instantiateItem creates a category's view the first time it is shown and reuses it
 * afterwards, while destroyItem only detaches the view from the container. setCategories and
 * refreshPage push category data into views that already exist. Categories with no view yet get
 * their data when they are instantiated.
 */
package com.elnedex.superclass.function.novel.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.brinotia.base.util.LogUtil;
import com.elnedex.superclass.function.novel.model.Category;
import com.elnedex.superclass.function.novel.view.NovelPageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NovelPageAdapter extends PagerAdapter {

	private static final String TAG = "NovelPageAdapter";
	private Activity activity;
	private List<Category> categories;
	/**
	 * Entries are never removed, so a page detached by destroyItem is later reattached with its
	 * existing state.
	 */
	private Map<Category,NovelPageView> pageViews;

	public NovelPageAdapter(Activity activity, List<Category> categories) {
		this.activity = activity;
		this.categories = categories;
		pageViews = new HashMap<>();
	}

	/**
	 * Matches by reference, not equals, so only the very same Category object causes a rebind.
	 */
	public void refreshPage(Category categroy){
		if(categories == null){
			return;
		}
		for (int i = 0; i < categories.size(); i++) {
			if(categories.get(i) == categroy){
				bindPage(pageViews.get(categroy),categroy);
			}
		}
		notifyDataSetChanged();
	}
	public void setCategories(List<Category> cates) {
		this.categories = cates;
		if(categories == null){
			return;
		}
		for (int i = 0; i < categories.size(); i++) {
			bindPage(pageViews.get(categories.get(i)),categories.get(i));
		}
		notifyDataSetChanged();
	}
	public NovelPageView getPageView(Category category){
		if(pageViews != null){
			return pageViews.get(category);
		}
		return null;
	}
	@Override
	public int getCount() {
		return categories == null ? 0 : categories.size();
	}

	/**
	 * The inherited default reports every page as unchanged, so notifyDataSetChanged does not
	 * recreate pages that already exist.
	 */
	@Override
	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		String category = categories.get(position).getName();
		LogUtil.debug(TAG+" getPageTitle  title="+category);

		return category;
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		super.setPrimaryItem(container, position, object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		LogUtil.debug(TAG+" instantiateItem  position="+position);

		Category category = categories.get(position);
		View view ;
		view = pageViews.get(category);
		if(view == null){
			view = new NovelPageView(activity);
			pageViews.put(category,(NovelPageView) view);
		}

		bindPage((NovelPageView) view,category);
		// Adds the view only when it is not already in this container, so a cached page is never
		// added a second time.
		if(view.getParent() != container){
			container.addView(view);
			LogUtil.debug(TAG+" instantiateItem  addView="+position);
		}
		return view;
	}
	private void bindPage(NovelPageView view,Category category) {
		if(view == null){
			return;
		}
		view.setCategory(category);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself as the key object, so an identity
		// comparison is enough.
		return view == object;
	}

}
