/*
 * Defines the shared base for the app's tab fragments. It provides a title and icon pair, a show
 * callback, visibility and attach hooks, a helper to start an activity, and short and long toast
 * helpers. Each method body packs its receiver and arguments into an Object array and passes it to
 * OmasStub with its own fixed integer index, casting the returned value to the declared type.
 * Subclasses must supply onCreateView. A subclass that overrides a lifecycle method here replaces
 * that routing unless it calls super.
 */
package com.elnedex.superclass.activity.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.omes.scorpion.OmasStub;

public abstract class BaseTabFragment extends Fragment {

	public static String TAG = "BaseTabFragment";

	// ------------------

	/** 金币更新通知 */
	public static final int WHAT_PLAY_MONEY = 102;
	/** 播放点击答案 */
	public static final int WHAT_PLAY_ANSWERRIGHT = 103;
	/** 播放点击回答 */
	public static final int WHAT_PLAY_ANSWERCLICK = 104;
	/** 显示文本框 */
	public static final int WHAT_SHOW_FREE_VIEW = 105;
	/** 隐藏文本框 */
	public static final int WHAT_CLOSE_FREE_VIEW = 106;

	/** 检查广告是否加载 */
	public static final int WHAT_CHECK_ADLOAD = 10009;

	// ----------------------

	/** 默认子类名(标记fragment的类型） */
	String preTag = "emptyFragment";

	/**
	 * The accessors below never read or write title and iconId directly; each goes through
	 * OmasStub with its own index.
	 */
	private String title;
	private int iconId;
	public int iconSelect;
	public int iconNormal;

	protected Activity activity;

	// -----

	public String getTitle() {
		return (String) OmasStub.omasObject(71, new Object[]{this});
	}

	public void setTitle(String title) {
		OmasStub.omasVoid(77, new Object[]{this, title});
	}

	public int getIconId() {
		return OmasStub.omasInt(70, new Object[]{this});
	}

	public void setIconId(int iconId) {
		OmasStub.omasVoid(76, new Object[]{this, iconId});
	}

	/**
	 * Redeclared abstract so that every concrete tab must build its own root view, even though the
	 * platform Fragment has a default.
	 */
	@Override
	public abstract View onCreateView(LayoutInflater inflater,
                                      @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

	/**
	 * fragment显示的回调函数
	 */
	public void onViewShow() {
		OmasStub.omasVoid(75, new Object[]{this});
	}

	/**
	 * 跳转到界面的方法
	 *
	 * @param toActivity
	 */
	public void startToActivity(Class<?> toActivity) {
		OmasStub.omasVoid(81, new Object[]{this, toActivity});
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		OmasStub.omasVoid(78, new Object[]{this, isVisibleToUser});
	}

	/**
	 * Both onAttach overloads are overridden with separate indices, so whichever one the platform
	 * invokes is routed through OmasStub.
	 */
	@Override
	public void onAttach(Context context) {
		OmasStub.omasVoid(73, new Object[]{this, context});
	}

    @Override
    public void onAttach(Activity activity) {
        OmasStub.omasVoid(72, new Object[]{this, activity});
    }

    @Override
    public void onDetach() {
        OmasStub.omasVoid(74, new Object[]{this});
    }

    protected void showShortToast(String msg) {
        OmasStub.omasVoid(80, new Object[]{this, msg});
    }

    protected void showLongToast(String msg) {
        OmasStub.omasVoid(79, new Object[]{this, msg});
    }
}
