/*
 * Pages a ViewPager with fragments supplied by a subclass, keeping each fragment in the
 * FragmentManager so it is reattached rather than rebuilt. Between startUpdate and finishUpdate,
 * instantiateItem and destroyItem queue add, attach and detach operations on one transaction that
 * is begun lazily, and finishUpdate commits and clears it. Each fragment is tagged from the
 * container id and its item id, which lets a later instantiateItem find it again. setPrimaryItem
 * tracks the shown fragment and gives only that one menu visibility and the user-visible hint.
 * saveState returns null and restoreState does nothing.
 */
package com.elnedex.superclass.adapter;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

public abstract class FragmentPagerAdapter extends PagerAdapter {
	private static final String TAG = "FragmentPagerAdapter";
	private static final boolean DEBUG = false;

	private final FragmentManager mFragmentManager;
	private FragmentTransaction mCurTransaction = null;

	private Fragment mCurrentPrimaryItem = null;

	public FragmentPagerAdapter(FragmentManager fm) {
		mFragmentManager = fm;
	}

	/** 
	 *	Return the Fragment associated with a specified position.
	 */
	public abstract Fragment getItem(int position);

	@Override
	public void startUpdate(ViewGroup container) {
		// The container id goes into every fragment tag and into the add call, so without an id
		// pages could not be placed or found again.
		if (container.getId() == android.view.View.NO_ID) {
			throw new IllegalStateException("ViewPager with adapter " + this
					+ " requires a view id");
		}
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		if (mCurTransaction == null) {
			mCurTransaction = mFragmentManager.beginTransaction();
		}

		final long itemId = getItemId(position);

		// Do we already have this fragment?
		String name = makeFragmentName(container.getId(), itemId);
		// For example, container id 7 and item id 2 give the tag "android:switcher:7:2", so the
		// same page position maps back to the same fragment.
		Fragment fragment = mFragmentManager.findFragmentByTag(name);
		if (fragment != null) {
			// A fragment found here was detached by destroyItem, so attaching it restores its view
			// without calling getItem again.
			mCurTransaction.attach(fragment);
		} else {
			fragment = getItem(position);
			mCurTransaction.add(container.getId(), fragment,
					makeFragmentName(container.getId(), itemId));
		}
		// Added or reattached pages start with menu and hint off unless already primary;
		// setPrimaryItem turns them on later.
		if (fragment != mCurrentPrimaryItem) {
			fragment.setMenuVisibility(false);
			fragment.setUserVisibleHint(false);
		}

		return fragment;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		if (mCurTransaction == null) {
			mCurTransaction = mFragmentManager.beginTransaction();
		}
		// Detach keeps the fragment in the manager under its tag, which is what lets
		// instantiateItem find it later.
		mCurTransaction.detach((Fragment) object);
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		Fragment fragment = (Fragment) object;
		if (fragment != mCurrentPrimaryItem) {
			if (mCurrentPrimaryItem != null) {
				mCurrentPrimaryItem.setMenuVisibility(false);
				mCurrentPrimaryItem.setUserVisibleHint(false);
			}
			if (fragment != null) {
				fragment.setMenuVisibility(true);
				fragment.setUserVisibleHint(true);
			}
			mCurrentPrimaryItem = fragment;
		}
	}

	@Override
	public void finishUpdate(ViewGroup container) {
		if (mCurTransaction != null) {
			// Commit may run after the host saved its state without throwing, at the cost of that
			// state; clearing the field makes the next update begin a new transaction.
			mCurTransaction.commitAllowingStateLoss();
			mCurTransaction = null;
		}
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return ((Fragment) object).getView() == view;
	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	/** 
	 *	Return a unique identifier for the item at the given position.
	 *	The default implementation returns the given position. Subclasses should override this method if the positions of
	 *	items can change. 
	 */
	public long getItemId(int position) {
		// Since tags use this id, if positions shift without overriding this, a position can get
		// the fragment that belonged to a different item.
		return position;
	}

	/**
	 * 根据viewId和id生成Fragment的tag
	 */
	private static String makeFragmentName(int viewId, long id) {
		return "android:switcher:" + viewId + ":" + id;
	}
}
