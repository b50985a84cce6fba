/*
 * Base view for detail screens. It keeps the context and resources for subclasses and declares
 * hooks for text size, data binding, release and refresh that do nothing here, so a subclass
 * overrides only those it needs.
 */
package com.elnedex.superclass.function.cdictionary.view;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.elnedex.superclass.function.cdictionary.model.ZcDictation;

import java.util.ArrayList;

public class ZcDetailBaseView extends LinearLayout {
	
	protected Context context;
	protected Resources resources;
	/**
	 * Set through setIsShieldFavorite and only stored; this class never reads it.
	 */
	protected boolean shieldFavorite;
	
	public ZcDetailBaseView(Context context) {
		super(context);
		initContext(context);
	}

	public ZcDetailBaseView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		initContext(context);
	}

	public ZcDetailBaseView(Context context, @Nullable AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initContext(context);
	}
	
	private void initContext(Context context) {
		this.context = context;
		this.resources = getResources();
	}
	
	/**
	 * Returns the Android view id, which is View.NO_ID unless an id was assigned.
	 */
	public int getViewId() {
		return getId();
	}
	
	public void setTextSize(int size) {

	}

	public void bindData(ArrayList<ZcDictation> dictList, int index,
			boolean isZishu, boolean isFavorite) {

	}

	public void release() {

	}
	
	public void refresh() {

	}

	public void setIsShieldFavorite(boolean isShieldFavorite) {
		shieldFavorite = isShieldFavorite;
	}
}
