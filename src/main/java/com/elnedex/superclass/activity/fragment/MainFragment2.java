/*
 * Builds a tab fragment whose layout holds user-info text views, several tile layouts and a
 * MyGridView fed by the nested QaTypeAdapter. Views are bound by @BindView from layout ids.
 * Lifecycle callbacks, data loading, category requests, click handling and the adapter's
 * BaseAdapter methods are each forwarded to OmasStub with the instance, the arguments and an index
 * not shared with any other method in this file. The static onQaTypeItemClick, onViewClickedResult
 * and onViewClickedAction take the fragment as a parameter, so they can be called without an
 * instance.
 */
package com.elnedex.superclass.activity.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinotia.base.inject.BindView;
import com.brinotia.base.inject.OnClick;
import com.brinotia.base.inject.ViewInjector;
import com.omes.scorpion.OmasStub;
import com.elnedex.superclass.R;
import com.elnedex.superclass.crazyqa.model.QaCategory;
import com.elnedex.superclass.crazyqa.model.course.CQCourseInfo;
import com.elnedex.superclass.view.widget.MyGridView;
import com.elnedex.superclass.view.widget.UserHeadView;

import java.util.List;

public class MainFragment2 extends BaseTabFragment {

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
	@BindView(R.id.tv_grade2)
	TextView tvGrade2;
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

	/** 年级式答题 */
	@BindView(R.id.rl_grade)
	RelativeLayout rlGrade;

	/** 科目式答题 */
	@BindView(R.id.rl_course)
	RelativeLayout rlCourse;
	@BindView(R.id.tv_course)
	TextView tvCourse;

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

	@BindView(R.id.tv_kemu_error)
	TextView tvKeMuError;
	/** 科目类型选择框 */
	@BindView(R.id.gv_kemus)
	MyGridView gvQaTypes;
	@BindView(R.id.rl_crazyqa)
	RelativeLayout rlCrazyQa;
	@BindView(R.id.rl_crazyqa_title)
	RelativeLayout rlCrazyQaTitle;


	/**
	 * QaTypeAdapter is a non-static inner class, so each adapter instance keeps an implicit
	 * reference to the fragment that created it.
	 */
	private QaTypeAdapter qaTypeAdapter;
	/** 科目列表 */
	private List<QaCategory> qaCategoryList;

	/** 科目列表 */
	private List<CQCourseInfo> courseList;

	@Override
	public void onAttach(Activity activity) {
		OmasStub.omasVoid(207, new Object[]{this, activity});
	}

	/**
	 * The platform uses whatever View comes back as the tab's content; a null result leaves the
	 * fragment without UI.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return (View) OmasStub.omasObject(210, new Object[]{this, inflater, container, savedInstanceState});
	}

	@Override
	public void onAttach(Context context) {
		OmasStub.omasVoid(208, new Object[]{this, context});
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		OmasStub.omasVoid(209, new Object[]{this, savedInstanceState});
	}

	/**
	 * Among the fragments here only this one overrides onActivityResult, so results of activities
	 * launched from this tab arrive here, with both codes boxed into the argument array.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		OmasStub.omasVoid(206, new Object[]{this, requestCode, resultCode, data});
	}

	@Override
	public void onDetach() {
		OmasStub.omasVoid(212, new Object[]{this});
	}

	@Override
	public void onResume() {
		OmasStub.omasVoid(213, new Object[]{this});
	}

	@Override
	public void onDestroyView() {
		OmasStub.omasVoid(211, new Object[]{this});
	}

	private boolean hasPermission() {
		return OmasStub.omasBoolean(196, new Object[]{this});
	}

	/**
	 * 初始化视图
	 */
	private void initView() {
		OmasStub.omasVoid(198, new Object[]{this});
	}

	/**
	 * 科目条目点击回调
	 */
	public static void onQaTypeItemClick(MainFragment2 fragment, AdapterView parent, View view, int position, long id) {
		Object[] args = new Object[6];
		args[0] = fragment;
		args[1] = parent;
		args[2] = view;
		// Position and id are autoboxed to Integer and Long as they are stored in the Object
		// array.
		args[3] = position;
		args[4] = id;
		OmasStub.omasVoid(199, args);
	}

	/**
	 * 刷新用户信息
	 */
	private void updateUserInfo() {
		OmasStub.omasVoid(205, new Object[]{this});
	}

	/**
	 * 刷新年级显示
	 */
	private void updateGradeText() {
		OmasStub.omasVoid(204, new Object[]{this});
	}

	private void initData() {
		OmasStub.omasVoid(197, new Object[]{this});
	}

	private void reqCategoryList() {
		OmasStub.omasVoid(202, new Object[]{this});
	}

	/**
	 * 更新科目分类列表
	 * 
	 * @param list
	 */
	private void updateCategoryList(List<QaCategory> list, String type_name) {
		// The list and type_name are forwarded unchanged beside the fragment, with no null or
		// empty check in this body.
		OmasStub.omasVoid(203, new Object[]{this, list, type_name});
	}

	private List<CQCourseInfo> getCourseList() {
		// An unchecked cast: element types are not verified here, so a wrong element type would
		// only surface when an element is read.
		return (List<CQCourseInfo>) OmasStub.omasObject(194, new Object[]{this});
	}

	private CQCourseInfo getCurCourseInfo() {
		return (CQCourseInfo) OmasStub.omasObject(195, new Object[]{this});
	}

	/**
	 * Bound to sixteen raw view ids rather than R.id constants. The first nine are the same values
	 * MainFragmentNoStudy's handler lists. All sixteen must still match the layout whenever
	 * resource ids are regenerated.
	 */
	@OnClick({ 2131297105, 2131296983, 2131297051, 2131296637, 2131297576, 2131297412, 2131297074, 2131297290, 2131297376,
			2131297079, 2131297080, 2131297075, 2131297014, 2131296993, 2131296980, 2131297004 })
	public void onViewClicked(View view) {
		OmasStub.omasVoid(214, new Object[]{this, view});
	}

	/**
	 * 点击事件中的结果回调
	 */
	public static void onViewClickedResult(MainFragment2 fragment, boolean success, String msg) {
		// Delivers a click outcome as a success flag and message; the fragment is passed
		// explicitly because the method is static.
		OmasStub.omasVoid(200, new Object[]{fragment, success, msg});
	}

	/**
	 * 点击事件中的延后操作
	 */
	public static void onViewClickedAction(MainFragment2 fragment) {
		OmasStub.omasVoid(201, new Object[]{fragment});
	}

	/**
	 * 点击锁屏学习
	 */
	private void doLockStudyClick() {
		OmasStub.omasVoid(193, new Object[]{this});
	}



	/**
	 * 科目列类型
	 * 
	 *
	 */
	public class QaTypeAdapter extends BaseAdapter {

		/**
		 * getCount, getItem, getItemId and getView form the BaseAdapter contract the grid calls
		 * while laying out cells. Each passes the adapter itself, not the fragment, as slot 0.
		 */
		@Override
		public int getCount() {
			return OmasStub.omasInt(100, new Object[]{this});
		}

		@Override
		public Object getItem(int position) {
			return OmasStub.omasObject(101, new Object[]{this, position});
		}

		@Override
		public long getItemId(int position) {
			return OmasStub.omasLong(102, new Object[]{this, position});
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// convertView may be a recycled cell or null; it is passed through unchanged, and
			// ViewHolder below is the per-cell holder type.
			return (View) OmasStub.omasObject(103, new Object[]{this, position, convertView, parent});
		}

		private void setData(ViewHolder holder, int position) {
			OmasStub.omasVoid(99, new Object[]{this, holder, position});
		}

		public void update() {
			OmasStub.omasVoid(104, new Object[]{this});
		}

		/**
		 * Holds the three bound views of one grid cell; the constructor hands itself and the cell
		 * view to ViewInjector.bindView.
		 */
		class ViewHolder {
			@BindView(R.id.iv_qatype)
			ImageView ivQaType;
			@BindView(R.id.rl_qatype)
			RelativeLayout rlQaType;
			@BindView(R.id.tv_qatype_name)
			TextView tvQaTypeName;

			ViewHolder(View view) {
				ViewInjector.bindView(this, view);
			}
		}

	}



}
