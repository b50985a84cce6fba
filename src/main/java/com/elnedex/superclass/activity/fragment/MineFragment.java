/*
 * A tab fragment whose lifecycle callbacks, click handler and private helpers each hand an index
 * and an Object array to OmasStub and do nothing else in Java. Index 177 goes through omasObject,
 * whose result becomes the view. Every other method uses omasVoid. Instance methods put this first
 * in the array, then their own arguments. The static Lambda helpers put the fragment passed to
 * them first instead. The 28 indices run from 157 to 184 with no repeats, and since every method
 * goes through the same two entry points, the index is what tells the calls apart.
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
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinotia.base.inject.BindView;
import com.brinotia.base.inject.OnClick;
import com.brinotia.base.view.widget.CircleImageView;
import com.omes.scorpion.OmasStub;
import com.elnedex.superclass.R;
import com.elnedex.superclass.view.widget.UserHeadView;

import java.io.File;

// Method bodies are executed by the protection runtime through OmasStub.
public class MineFragment extends BaseTabFragment {

    /**
     * rootView is the only view field here with no BindView id attached.
     */
    View rootView;
    /**
     * Each BindView field is tied to a layout element only through its viewId, and the field name
     * plays no part in the annotation, so a field can be renamed without changing which view it
     * names.
     */
    @BindView(viewId = R.id.head_view)
    UserHeadView headView;
    @BindView(viewId = R.id.tv_user_name)
    TextView tvUserName;
    @BindView(viewId = R.id.tv_user_descript)
    TextView tvUserDescript;
    @BindView(viewId = R.id.rl_item_study_record)
    RelativeLayout rlItemStudyRecord;
    @BindView(viewId = R.id.rl_item_share)
    RelativeLayout rlItemShare;
    @BindView(viewId = R.id.rl_item_recomment)
    RelativeLayout rlItemRecomment;
    @BindView(viewId = R.id.rl_item_aboutus)
    RelativeLayout rlItemAboutus;
    @BindView(viewId = R.id.btn_setting)
    Button btnSetting;
    @BindView(viewId = R.id.rl_item_apps)
    RelativeLayout rlItemApps;
    @BindView(viewId = R.id.tv_open_vip)
    TextView tvOpenVip;
    @BindView(viewId = R.id.rl_item_theme_color)
    RelativeLayout rlItemThemeColor;
    @BindView(viewId = R.id.tv_state_day_night)
    TextView tvStateDayNight;
    @BindView(viewId = R.id.iv_curtheme_color)
    CircleImageView ivCurthemeColor;
    @BindView(viewId = R.id.rl_buy_vip)
    RelativeLayout rlBuyVip;
    @BindView(viewId = R.id.tv_is_vip)
    TextView tvIsVip;
    @BindView(viewId = R.id.rl_bind_wx)
    RelativeLayout rlBindWx;
    @BindView(viewId = R.id.tv_vip_msg)
    TextView tvVipMsg;
    /**
     * This flag is public, static and mutable, so every MineFragment instance and any other class
     * share one value, which starts as false.
     */
    public static boolean AreaUpdated = false;
    private File compressedImgFile;

    /**
     * Android recreates fragments through this public no-argument constructor, so any setup data
     * must travel some other way than constructor arguments.
     */
    public MineFragment() {
        // Required empty public constructor
    }

    /**
     * Both onAttach overloads are overridden, 174 for the Activity form and 175 for the Context
     * form, so whichever one the framework calls still reaches OmasStub.
     */
    @Override
    public void onAttach(Activity activity) {
        OmasStub.omasVoid(174, new Object[]{this, activity});
    }

    @Override
    public void onAttach(Context context) {
        OmasStub.omasVoid(175, new Object[]{this, context});
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        OmasStub.omasVoid(176, new Object[]{this, savedInstanceState});
    }

    /**
     * Whatever omasObject returns is cast to View, so a non-View result throws ClassCastException
     * here, and a null result leaves the fragment without a view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return (View) OmasStub.omasObject(177, new Object[]{this, inflater, container, savedInstanceState});
    }

    protected void initView(View view) {
        OmasStub.omasVoid(172, new Object[]{this, view});
    }

    public void initData() {
        OmasStub.omasVoid(171, new Object[]{this});
    }

    private void doLoginBindWx() {
        OmasStub.omasVoid(158, new Object[]{this});
    }

    @Override
    public void onViewShow() {
        OmasStub.omasVoid(183, new Object[]{this});
    }

    private void getVideoData() {
        OmasStub.omasVoid(159, new Object[]{this});
    }

    private void beginGuide(String key) {
        OmasStub.omasVoid(157, new Object[]{this, key});
    }

    public void showGuideView(View anchor, String key, String msg) {
        OmasStub.omasVoid(184, new Object[]{this, anchor, key, msg});
    }

    private void startGoodComment() {
        OmasStub.omasVoid(164, new Object[]{this});
    }

    /**
     * This overload differs from the no-argument one by index, 165 against 164, and it carries
     * packageName in the second slot.
     */
    private void startGoodComment(String packageName) {
        OmasStub.omasVoid(165, new Object[]{this, packageName});
    }

    /**
     * The seventeen click ids are raw integers, not R.id references, so unlike the BindView fields
     * the compiler does not tie them to layout names. A single handler takes the clicked View and
     * leaves any choosing between views to call 182.
     */
    @OnClick(value = {2131296637, 2131297576, 2131296411, 2131296969, 2131296979, 2131297034, 2131297035, 2131297019, 2131297027,
            2131297031, 2131297024, 2131297033, 2131297020, 2131297574, 2131297025, 2131297023, 2131297021})
    public void onViewClicked(View view) {
        OmasStub.omasVoid(182, new Object[]{this, view});
    }

    private void updateVideoLeftCount() {
        OmasStub.omasVoid(169, new Object[]{this});
    }

    private void updateUserInfoUi() {
        OmasStub.omasVoid(168, new Object[]{this});
    }

    private void updateBindUi() {
        OmasStub.omasVoid(166, new Object[]{this});
    }

    private void updateVipUi() {
        OmasStub.omasVoid(170, new Object[]{this});
    }

    /**
     * The primitive is_click is autoboxed to Boolean when it is placed in the argument array.
     */
    private void updateThemeColor(boolean is_click) {
        OmasStub.omasVoid(167, new Object[]{this, is_click});
    }

    /**
     * These static helpers take the fragment as a parameter, so it sits in the first slot where
     * instance methods put this.
     */
    public static void beginGuideLambda2(MineFragment fragment) {
        OmasStub.omasVoid(160, new Object[]{fragment});
    }

    public static void beginGuideLambda3(MineFragment fragment) {
        OmasStub.omasVoid(161, new Object[]{fragment});
    }

    /**
     * The primitive result is boxed to Boolean and sits between the fragment and value in the
     * array.
     */
    public static void onViewClickedLambda0(MineFragment fragment, boolean result, String value) {
        OmasStub.omasVoid(162, new Object[]{fragment, result, value});
    }

    public static void onViewClickedLambda1(MineFragment fragment) {
        OmasStub.omasVoid(163, new Object[]{fragment});
    }

    /**
     * requestCode and resultCode are boxed to Integer, and under the Android contract data may be
     * null when the started activity returned no Intent.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        OmasStub.omasVoid(173, new Object[]{this, requestCode, resultCode, data});
    }

    @Override
    public void onResume() {
        OmasStub.omasVoid(181, new Object[]{this});
    }

    @Override
    public void onPause() {
        OmasStub.omasVoid(180, new Object[]{this});
    }

    @Override
    public void onDestroyView() {
        OmasStub.omasVoid(178, new Object[]{this});
    }

    @Override
    public void onDetach() {
        OmasStub.omasVoid(179, new Object[]{this});
    }
}
