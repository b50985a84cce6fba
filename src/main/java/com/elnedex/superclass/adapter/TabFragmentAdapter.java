/*
 * Supplies a list of BaseTabFragment pages to the fragment pager, and through b gives per-position
 * icon ids and e objects built from the fragment at that position. The list's size is the page
 * count and each fragment supplies its own title.
 */
package com.elnedex.superclass.adapter;

import android.app.Fragment;
import android.app.FragmentManager;

import com.elnedex.superclass.MyApplication;
import com.elnedex.superclass.R;
import com.elnedex.superclass.activity.fragment.BaseTabFragment;
import com.elnedex.superclass.util.preferences.ThemeColor;
import com.viewpagerindicator.b;
import com.viewpagerindicator.e;

import java.util.List;

/**
 * ClassName: TabFragmentAdapter <br/>
 *
 */
public class TabFragmentAdapter extends FragmentPagerAdapter implements b{
	private List<BaseTabFragment> mFragments;
	
	
	public TabFragmentAdapter(List<BaseTabFragment> fragments, FragmentManager fm) {
		super(fm);
		mFragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		// Returns the existing instance from the list; the base adapter only calls this when no
		// fragment with the page's tag is in the manager.
		return mFragments.get(position);
		
	}

	@Override
	public int c(int position) {
		return mFragments.get(position).getIconId();
	}

	@Override
	public int getCount() {
		return mFragments.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return mFragments.get(position).getTitle();
	}

	@Override
	public e d(int position) {
		// A new object is built on every call, so the theme color is read again each time.
		e info = new e();
		info.c = mFragments.get(position).iconNormal;
		info.b = mFragments.get(position).iconSelect;
		
		info.d= MyApplication.getAppContext().getResources().getColor(
				R.color.tab_text_normal);
		info.a = ThemeColor.getThemeColor();
		return info;
	}

}
