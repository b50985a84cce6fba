/*
 * Shows the about screen: the app version, support contact lines, a list of QQ groups, privacy and
 * agreement links, and a way to withdraw privacy consent. onCreate reads the version, styles the
 * views and creates the list adapter, then fills the texts and builds the group list, in that
 * order because each step uses what the one before set. buildQqGroups builds the group list by
 * filtering against an '&'-separated setting from DataCenter, and the inner adapter reads the
 * activity's qqGroups field directly. Clicks arrive through one onClick switch, and joining a
 * group may pass through a confirm dialog before the group's key is handed to AppUtils.
 */
package com.elnedex.superclass.function.aboutset.activity;

import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brinotia.base.callback.DialogActionListener;
import com.brinotia.base.inject.BindView;
import com.brinotia.base.inject.OnClick;
import com.brinotia.base.inject.ViewInjector;
import com.brinotia.base.util.AppUtils;
import com.brinotia.base.util.CollectionUtils;
import com.brinotia.base.util.InvalidValueChecker;
import com.brinotia.base.util.ToastUtil;
import com.brinotia.base.util.view.ViewUtil;
import com.brinotia.base.util.bitmap.ScreenUtil;
import com.brinotia.base.view.dialog.DialogResult;
import com.elnedex.superclass.R;
import com.elnedex.superclass.activity.AppBaseActivity;
import com.elnedex.superclass.config.AppConfig;
import com.elnedex.superclass.exp.AppPrefs;
import com.elnedex.superclass.exp.DataCenter;
import com.elnedex.superclass.exp.UserManager;
import com.elnedex.superclass.function.aboutset.model.QQGroup;
import com.elnedex.superclass.function.privacy.AgreementDialog;
import com.elnedex.superclass.function.privacy.PrivacyPolicy;
import com.elnedex.superclass.games.view.helper.GameType;
import com.elnedex.superclass.model.response.start.ExtraProperty;
import com.elnedex.superclass.model.userinfo.UserInfo;
import com.elnedex.superclass.util.appstore.ExitHelper;
import com.elnedex.superclass.view.dialog.AlertDialogHelper;
import com.elnedex.superclass.view.dialog.AlertDialogHelper.AlertOptions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 关于我们
 */
public class AboutUsActivity extends AppBaseActivity implements View.OnClickListener {
    /**
     * Counts taps on the version text. Being static, it keeps counting across separate openings of
     * this screen for the life of the process, and onVersionClicked reveals the ids once it passes
     * 4.
     */
    public static int clickCount;
    @BindView(viewId = R.id.tv_version)
    protected TextView tvVersion;
    @BindView(viewId = R.id.tv_contact_qq)
    protected TextView tvContactQq;
    @BindView(viewId = R.id.tv_contact_wx)
    protected TextView tvContactWx;
    @BindView(viewId = R.id.tv_contact_qq_go)
    protected TextView tvContactQqGo;
    @BindView(viewId = R.id.tv_feedback_qqgroup_name)
    protected TextView tvFeedbackQqGroupName;
    @BindView(viewId = R.id.tv_feedback_join_qqgroup)
    protected TextView tvFeedbackJoinQqGroup;
    @BindView(viewId = R.id.lv_qq_group)
    protected ListView lvQqGroup;
    @BindView(viewId = R.id.tv_yinsizhengce)
    TextView tvPrivacyPolicy;
    @BindView(viewId = R.id.tv_yonghuxieyi)
    TextView tvUserAgreement;
    @BindView(viewId = R.id.tv_disagree_privacy)
    TextView tvDisagreePrivacy;
    @BindView(viewId = R.id.tv_privacy_report)
    TextView tvPrivacyReport;
    @BindView(viewId = R.id.tv_openid)
    TextView tvOpenId;

    /**
     * Stays null if the package lookup in loadVersionName throws, and the version line then reads
     * 'null' through string concatenation.
     */
    private String versionName;
    private GroupListAdapter groupAdapter;
    /**
     * Shared with GroupListAdapter, which reads it on every getCount and getItem call; after it is
     * replaced, the adapter must be refreshed so the ListView sees the new list.
     */
    private List<QQGroup> qqGroups;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: versionName must be loaded before bindContactInfo prints it, and
        // initViews must create groupAdapter before bindContactInfo calls refresh on it.
        loadVersionName();
        initViews();
        bindContactInfo();
    }

    protected void loadVersionName() {
        try {
            PackageInfo packageInfo = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void initViews() {
        tvPrivacyPolicy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvPrivacyPolicy.getPaint().setAntiAlias(true);
        tvUserAgreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvUserAgreement.getPaint().setAntiAlias(true);
        tvPrivacyPolicy.setText("隐私政策");
        tvUserAgreement.setText("用户协议");

        tvDisagreePrivacy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvDisagreePrivacy.getPaint().setAntiAlias(true);
        tvPrivacyReport.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvPrivacyReport.getPaint().setAntiAlias(true);
        // The withdraw-consent link is only laid out while consent is recorded as given; otherwise
        // it is GONE and takes no space.
        tvDisagreePrivacy.setVisibility(PrivacyPolicy.isAgree() ? View.VISIBLE : View.GONE);

        tvContactQqGo.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvContactQqGo.getPaint().setAntiAlias(true);

        // Created here rather than in bindContactInfo because bindContactInfo calls refresh on it.
        // Swapping those two calls in onCreate would reach a null adapter.
        groupAdapter = new GroupListAdapter();
        lvQqGroup.setAdapter(groupAdapter);

        ViewUtil.setupLinkView(tvContactQq);
        ViewUtil.setupLinkView(tvContactWx);
    }


    protected void bindContactInfo() {
        tvVersion.setText("版本：" + versionName);
        tvContactQq.setText("QQ    客 服：" + "  " + AppConfig.QQ_APP_ID);
        tvContactWx.setText("微 信 客 服：" + "  " +  AppConfig.KF_ACCOUNT_ID);
        tvFeedbackQqGroupName.setText("意见反馈群：" + AppConfig.APP_ID_FOUR);

        qqGroups = buildQqGroups();
        // notifyDataSetChanged makes the ListView query getCount again, which now sees the list
        // just built.
        groupAdapter.refresh();
    }

    /**
     * 按配置中的群号顺序挑出要显示的QQ群，没有匹配时返回默认群
     */
    public static List<QQGroup> buildQqGroups() {
        ExtraProperty extraProperty = DataCenter.getInstance().getExtraProperty2();
        List<String> showQqVisibles = new ArrayList<>();
        if (extraProperty != null && !TextUtils.isEmpty(extraProperty.showQQGroups2)) {
            // Example: a setting of 'A&B' gives the list [A, B]. A null property or an empty
            // string leaves the list empty, so only the fallback below applies.
            showQqVisibles = Arrays.asList(extraProperty.showQQGroups2.split("&"));
        }
        List<QQGroup> groups = new ArrayList<>();
        // The candidate is marked full when its number is absent from the setting. For example,
        // with a setting 'X&Y' that lacks APP_ID_THREE, the loop below matches nothing and the
        // non-full fallback is returned instead.
        groups.add(new QQGroup("用户交流QQ群", AppConfig.APP_ID_THREE, AppConfig.SECRET_KEY, !showQqVisibles.contains(AppConfig.APP_ID_THREE)));
        List<QQGroup> list = new ArrayList<>();
        // Walks the setting in its own order, so the result follows the configured order. The
        // inner break keeps one match per setting entry, and a number repeated in the setting is
        // added once per repeat.
        for (String groupNumber : showQqVisibles) {
            for (QQGroup qqGroup : groups) {
                if (qqGroup.getGroupNumber().equals(groupNumber)) {
                    list.add(qqGroup);
                    break;
                }
            }
        }
        // Keeps the result non-empty: when nothing matched, the default group is returned as not
        // full.
        if (CollectionUtils.isEmpty(list))
            list.add(new QQGroup("用户交流QQ群", AppConfig.APP_ID_THREE, AppConfig.SECRET_KEY, false));
        return list;
    }

    @Override
    @OnClick(ids = {R.id.tv_yinsizhengce, R.id.tv_yonghuxieyi, R.id.tv_contact_qq_go,
            R.id.tv_version, R.id.tv_feedback_join_qqgroup, R.id.tv_disagree_privacy, R.id.tv_privacy_report
    })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_version:
                onVersionClicked();
                break;
            case R.id.tv_disagree_privacy:
                showRevokeConsentDialog();
                break;
            case R.id.tv_privacy_report:
                showPrivacyReportDialog();
                break;
            case R.id.tv_yinsizhengce:
                AgreementDialog.show(activity, true);
                break;
            case R.id.tv_yonghuxieyi:
                AgreementDialog.show(activity, false);
                break;
            case R.id.tv_feedback_join_qqgroup:
                // The footer feedback link builds its own group with the SECRET_TOKEN key instead
                // of taking one from the list, and asks for confirmation before opening it.
                confirmJoinGroup("该群是意见反馈求助群，若没问题请勿加群浪费资源。\n您确定有求助需要加群吗？"
                        , new QQGroup("反馈求助QQ群", AppConfig.APP_ID_FOUR, AppConfig.SECRET_TOKEN, false));
                break;
            case R.id.tv_contact_qq_go:
                // openDefaultQQChat reports failure by returning false, which becomes a toast
                // telling the user to open QQ by hand.
                if (!AppUtils.openDefaultQQChat(activity)) {
                    ToastUtil.showToast(activity, "QQ启动失败，请检查是否安装QQ。如已经安装，请手动打开QQ联系客服。");
                }
                break;
        }
    }

    private void showPrivacyReportDialog() {
        String text = "    我们非常重视用户的隐私，个人信息、隐私协议方面投诉举报联系方式渠道：\n\n" +
                " a. QQ邮箱：privacy@mail.example\n" +
                "b. 联系电话: 13000000000";
        AlertOptions alertOptions = new AlertOptions(text, true, true, true, true, new DialogActionListener() {
            @Override
            public void onCancel(DialogResult result) {
            }

            @Override
            public void onSubmit(DialogResult result) {
            }
        });
        // Sets only a negative '返回' label. Both listener callbacks are empty, so closing this
        // dialog has no side effect.
        alertOptions.positiveText = null;
        alertOptions.negativeText = "返回";
        alertOptions.gravity = Gravity.LEFT;
        // 85% of the screen width in integer pixels; for example, 1080 px gives 918 px.
        alertOptions.widthPx = ScreenUtil.getScreenWidth(activity) * 85 / 100;
        AlertDialogHelper.showAlert(activity, alertOptions);
    }

    private void showRevokeConsentDialog() {
        String text = "    撤回同意收集个人信息后，APP需要退出软件以彻底关闭程序和SDK访问数据，\n" +
                "    您在下次打开软件会重新弹出隐私权限对话框询问您是否同意。\n" +
                "您确定要撤回吗？";
        AlertOptions alertOptions = new AlertOptions(text, true, true, new DialogActionListener() {
            @Override
            public void onCancel(DialogResult result) {
            }
            @Override
            public void onSubmit(DialogResult result) {
                // Clears the stored shown-flag and the in-memory consent, so that the consent
                // prompt returns on the next launch as the dialog text says. It then finishes this
                // screen and the recorded home screen, if any, before ExitHelper ends the app. The
                // preference is written first so it is stored before the exit.
                AppPrefs.savePref(activity, "is_privacy_dialog_showed", false);
                PrivacyPolicy.setAgree(false);
                AboutUsActivity.this.finish();
                if (AppBaseActivity.homeActivity != null) {
                    AppBaseActivity.homeActivity.finish();
                }
                ExitHelper.exitApp();
            }
        });
        alertOptions.gravity = Gravity.LEFT;
        alertOptions.dismissOnClick = true;
        alertOptions.keepOpen = true;
        AlertDialogHelper.showAlert(activity, alertOptions);
    }

    private void confirmJoinGroup(String text, QQGroup group) {
        AlertOptions alertOptions = new AlertOptions(text, true, true, new DialogActionListener() {
            @Override
            public void onCancel(DialogResult result) {
            }

            @Override
            public void onSubmit(DialogResult result) {
                // Only the positive action goes on to open the group; cancelling leaves the user
                // on this screen.
                joinQqGroup(group);
            }
        });
        AlertDialogHelper.showAlert(activity, alertOptions);
    }

    private void joinQqGroup(QQGroup group) {
        // The group's key, not its number, is passed to openQQCustomerQr, and a false return is
        // shown as a toast.
        if (!AppUtils.openQQCustomerQr(activity, group.getGroupKey())) {
            ToastUtil.showToast(activity, "QQ启动失败，请检查是否安装QQ。如已经安装，请手动打开QQ联系客服。");
        }
    }

    private void onVersionClicked() {
        clickCount++;
        // Taps 1 to 4, counted since the process started, do nothing. From the fifth tap on, each
        // tap shows the uuid and the openid, each passed through maskValue with 6.
        if (clickCount <= 4) {
            return;
        }
        UserInfo user = UserManager.getUserInfo();
        String id1 = "id1:" + InvalidValueChecker.maskValue(user.getUuid(), 6);
        String id2 = "id2:" + InvalidValueChecker.maskValue(user.getWeiXinOpenID(), 6);
        tvOpenId.setText(id1 + "\n" + id2);
    }

    private void onDebugTrigger() {
        clickCount++;
        // Once the shared counter reaches 4, saves level 350 with 0 for the IdiomImgGuess game
        // against the current user.
        if (clickCount >= 4) {
            UserManager.saveGameLevel(UserManager.getUserInfo(), GameType.IdiomImgGuess, 350, 0);
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_aboutus;
    }

    public class GroupListAdapter extends BaseAdapter {

        public void refresh() {
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Returns 0 while bindContactInfo has not built the list yet, so the ListView never
            // calls getItem on a null list.
            return qqGroups == null ? 0 : qqGroups.size();
        }

        @Override
        public Object getItem(int position) {
            return qqGroups == null ? null : qqGroups.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            GroupViewHolder viewHolder;
            // Inflates a row and tags it with a holder only for fresh rows. Recycled rows reuse
            // the holder stored in the tag, so bindItem overwrites the text, colour and listener
            // on each bind.
            if (view == null) {
                view = LayoutInflater.from(activity).inflate(R.layout.item_qq_group, parent, false);
                viewHolder = new GroupViewHolder(view);
                view.setTag(viewHolder);
            } else {
                viewHolder = (GroupViewHolder) view.getTag();
            }
            bindItem(viewHolder, position);
            return view;
        }

        // 绑定数据
        private void bindItem(GroupViewHolder viewHolder, int position) {
            final QQGroup group = (QQGroup) getItem(position);
            viewHolder.groupName.setText(group.getGroupName() + "：" + group.getGroupNumber());
            if (group.isFull()) {
                viewHolder.joinButton.setTextColor(Color.GRAY);
                viewHolder.joinButton.setText("满员");
            } else {
                viewHolder.joinButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                viewHolder.joinButton.getPaint().setAntiAlias(true);
                viewHolder.joinButton.setTextColor(getResources().getColor(R.color.blue_299ded));
                viewHolder.joinButton.setText("进入群聊");
            }
            // A new listener is set on every bind, so the captured group matches the row's current
            // position even after the row is recycled.
            viewHolder.joinButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A full group only shows a toast. The feedback group (APP_ID_FOUR) goes
                    // through the same confirm dialog as the footer link, and any other group is
                    // opened at once.
                    if (group.isFull()) {
                        ToastUtil.showToast(activity, "该群已满，请加入其它群聊\n若所有群都满员请前往应用市场更新软件");
                    } else if (group.getGroupNumber().equals(AppConfig.APP_ID_FOUR)) {
                        confirmJoinGroup("该群是意见反馈求助群，若没问题请勿加群浪费资源。\n您确定有求助需要加群吗？", group);
                    } else {
                        joinQqGroup(group);
                    }
                }
            });
        }

        class GroupViewHolder {
            @BindView(viewId = R.id.tv_qqgroup_name)
            TextView groupName;
            @BindView(viewId = R.id.tv_join_qqgroup)
            TextView joinButton;

            GroupViewHolder(View view) {
                // Fills groupName and joinButton from their @BindView ids inside the row view.
                ViewInjector.bindView(this, view);
            }
        }
    }
}
