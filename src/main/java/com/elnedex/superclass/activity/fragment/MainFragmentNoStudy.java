/*
 * Builds an alternative home tab with the same user-summary views as MainFragment2, minus the
 * second grade text. It adds nine numbered type tiles, each a RelativeLayout paired with a name
 * TextView. partList, rlTypeList and tvTypeNameList are declared to hold BaiKePart entries and
 * tile views. Lifecycle, data loading, tile clicks and view clicks are each forwarded to OmasStub
 * with an index not shared with any other method in this file. The static onPartClick and
 * onViewClickedResult take the fragment as a parameter, so they work without an instance.
 */
package com.elnedex.superclass.activity.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinotia.base.inject.BindView;
import com.brinotia.base.inject.OnClick;
import com.omes.scorpion.OmasStub;
import com.elnedex.superclass.R;
import com.elnedex.superclass.games.xbbaike.model.BaiKePart;
import com.elnedex.superclass.view.widget.UserHeadView;

import java.util.List;

public class MainFragmentNoStudy extends BaseTabFragment {

	private List<BaiKePart> partList;
	private RelativeLayout[] rlTypeList;
	private TextView[] tvTypeNameList;

	/** fragment 根视图 */
	View rootView;

	@BindView(R.id.head_view)
	UserHeadView headView;
	@BindView(R.id.tv_user_name)
	TextView tvUserName;

	/* 地区 */
	@BindView(R.id.tv_area)
	TextView tvArea;
	/* 年级 */
	@BindView(R.id.tv_grade)
	TextView tvGrade;

	/* 等级称号 */
	@BindView(R.id.tv_level)
	TextView tvLevel;

	/** 好友频道 */
	@BindView(R.id.rl_pyq)
	RelativeLayout rlPyq;
	@BindView(R.id.iv_pyq)
	ImageView ivPyq;
	/** 会员 */
	@BindView(R.id.iv_vip)
	ImageView ivVip;

	/** 今日任务 */
	@BindView(R.id.rl_task)
	RelativeLayout rlTask;
	@BindView(R.id.tv_task)
	TextView tvTask;
	@BindView(R.id.iv_task)
	ImageView ivTask;

	/**
	 * Tiles are bound in layout-and-text pairs with matching numeric suffixes 1 to 9. A further
	 * tile needs both ids in the layout plus two new fields here.
	 */
	@BindView(R.id.rl_type_1)
	RelativeLayout rlType1;
	@BindView(R.id.tv_type_name_1)
	TextView tvTypeName1;
	@BindView(R.id.rl_type_2)
	RelativeLayout rlType2;
	@BindView(R.id.tv_type_name_2)
	TextView tvTypeName2;
	@BindView(R.id.rl_type_3)
	RelativeLayout rlType3;
	@BindView(R.id.tv_type_name_3)
	TextView tvTypeName3;
	@BindView(R.id.rl_type_4)
	RelativeLayout rlType4;
	@BindView(R.id.tv_type_name_4)
	TextView tvTypeName4;
	@BindView(R.id.rl_type_5)
	RelativeLayout rlType5;
	@BindView(R.id.tv_type_name_5)
	TextView tvTypeName5;
	@BindView(R.id.rl_type_6)
	RelativeLayout rlType6;
	@BindView(R.id.tv_type_name_6)
	TextView tvTypeName6;
	@BindView(R.id.rl_type_7)
	RelativeLayout rlType7;
	@BindView(R.id.tv_type_name_7)
	TextView tvTypeName7;
	@BindView(R.id.rl_type_8)
	RelativeLayout rlType8;
	@BindView(R.id.tv_type_name_8)
	TextView tvTypeName8;
	@BindView(R.id.rl_type_9)
	RelativeLayout rlType9;
	@BindView(R.id.tv_type_name_9)
	TextView tvTypeName9;


	/** 签到 */
	@BindView(R.id.rl_clockin)
	RelativeLayout rlClockIn;
	@BindView(R.id.tv_clockin)
	TextView tvClockIn;
	@BindView(R.id.iv_clockin)
	ImageView ivClockin;

	/** 锁屏学习 */
	@BindView(R.id.rl_lock_study)
	RelativeLayout rlLockStudy;
	@BindView(R.id.iv_lock_study)
	ImageView ivLockStudy;
	@BindView(R.id.tv_lock_study)
	TextView tvLockStudy;


	/**
	 * As in MainFragment2, both onAttach overloads are overridden, each with its own index.
	 */
	@Override
	public void onAttach(Activity activity) {
		OmasStub.omasVoid(41, new Object[]{this, activity});
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return (View) OmasStub.omasObject(44, new Object[]{this, inflater, container, savedInstanceState});
	}

	@Override
	public void onAttach(Context context) {
		OmasStub.omasVoid(42, new Object[]{this, context});
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		OmasStub.omasVoid(43, new Object[]{this, savedInstanceState});
	}

	@Override
	public void onDetach() {
		OmasStub.omasVoid(46, new Object[]{this});
	}

	@Override
	public void onResume() {
		OmasStub.omasVoid(47, new Object[]{this});
	}

	@Override
	public void onDestroyView() {
		OmasStub.omasVoid(45, new Object[]{this});
	}

	private boolean hasPermission() {
		return OmasStub.omasBoolean(35, new Object[]{this});
	}

	/**
	 * 初始化视图
	 */
	private void initView() {
		OmasStub.omasVoid(37, new Object[]{this});
	}

	/**
	 * 类型条目点击回调
	 */
	public static void onPartClick(MainFragmentNoStudy study, BaiKePart part, View view) {
		OmasStub.omasVoid(38, new Object[]{study, part, view});
	}

	/**
	 * 生成方形背景
	 */
	private Drawable getSquareShape(int color) {
		// The colour int is boxed to Integer for the argument array, and a non-Drawable result
		// would fail with ClassCastException at this cast.
		return (Drawable) OmasStub.omasObject(34, new Object[]{this, color});
	}

	/**
	 * 刷新用户信息
	 */
	private void updateUserInfo() {
		OmasStub.omasVoid(40, new Object[]{this});
	}

	private void initData() {
		OmasStub.omasVoid(36, new Object[]{this});
	}

	/**
	 * Ten raw view ids: the first nine equal MainFragment2's first nine, and the last appears only
	 * here. Unlike MainFragment2, this class has no onViewClickedAction.
	 */
	@OnClick({ 2131297105, 2131296983, 2131297051, 2131296637, 2131297576, 2131297412, 2131297074, 2131297290, 2131297376,
			2131297052 })
	public void onViewClicked(View view) {
		OmasStub.omasVoid(48, new Object[]{this, view});
	}

	/**
	 * 点击事件中的结果回调
	 */
	public static void onViewClickedResult(MainFragmentNoStudy study, boolean success, String msg) {
		OmasStub.omasVoid(39, new Object[]{study, success, msg});
	}

	/**
	 * 点击锁屏学习
	 */
	private void doLockStudyClick() {
		OmasStub.omasVoid(33, new Object[]{this});
	}

}
