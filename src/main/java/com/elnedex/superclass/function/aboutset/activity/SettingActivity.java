/*
 * Runs the settings screen: a profile block (avatar, name, intro, sex, area and grade), app
 * switches (night mode, tip sound, recommendations), cache clearing, the whitelist, account logoff
 * and sharing. onCreate calls initView, then initData, whose loadUserInfo either uploads pending
 * local edits or fetches the user from the server; both branches end in refreshUserInfo, which
 * repaints every profile row from UserManager's local copy. Changing the avatar goes from the
 * permission check to the system picker, then onActivityResult, then handleImageResult (compress
 * and save), then a confirm dialog that uploads the file kept in compressedImgFile. Clearing the
 * cache posts a delayed message to the handler, which re-reads the cache size; onDestroy drops any
 * message still pending.
 */
package com.elnedex.superclass.function.aboutset.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brinotia.base.base.BaseActivity;
import com.brinotia.base.callback.DialogActionListener;
import com.brinotia.base.callback.RequestCallback;
import com.brinotia.base.inject.BindView;
import com.brinotia.base.inject.OnClick;
import com.brinotia.base.player.SoundPlayer;
import com.brinotia.base.util.FileUtils;
import com.brinotia.base.util.LogUtil;
import com.brinotia.base.util.PermissionUtils;
import com.brinotia.base.util.ToastUtil;
import com.brinotia.base.util.bitmap.BitmapCompressor;
import com.brinotia.base.util.theme.DayNightUtil;
import com.brinotia.base.view.dialog.DialogResult;
import com.hjq.permissions.XXPermissions;
import com.elnedex.superclass.R;
import com.elnedex.superclass.activity.AppBaseActivity;
import com.elnedex.superclass.crazyqa.util.GradeUtil;
import com.elnedex.superclass.crazyqa.model.AreaUtil;
import com.elnedex.superclass.crazyqa.view.dialog.CQSelecteGradeDialog;
import com.elnedex.superclass.crazyqa.view.dialog.SelectAreaDialog;
import com.elnedex.superclass.exp.UserManager;
import com.elnedex.superclass.function.aboutset.dialog.LockMusicHelper;
import com.elnedex.superclass.function.lockscreen.activity.WhiteListActivity;
import com.elnedex.superclass.function.lockscreen.util.LockScreenUtils;
import com.elnedex.superclass.function.service.UserInfoService;
import com.elnedex.superclass.model.response.OperateUserInfo;
import com.elnedex.superclass.model.userinfo.UserInfo;
import com.elnedex.superclass.server.myrequst.ServerUtil;
import com.elnedex.superclass.util.ShareHelper;
import com.elnedex.superclass.util.appstore.AppStoreUtil;
import com.elnedex.superclass.util.appstore.ExitHelper;
import com.elnedex.superclass.util.appstore.FullStudyPolicy;
import com.elnedex.superclass.util.image.CacheUtil;
import com.elnedex.superclass.view.dialog.AlertDialogHelper;
import com.elnedex.superclass.view.dialog.EditUserInfoDialogs;
import com.elnedex.superclass.view.dialog.LogoffDialog;
import com.elnedex.superclass.view.dialog.SexDialog;
import com.elnedex.superclass.view.widget.UserHeadView;

import java.io.File;
import java.util.List;

public class SettingActivity extends AppBaseActivity {

    /**
     * The message code that the clear-cache click posts and that handleMessage checks for; it only
     * needs to differ from other codes this handler receives.
     */
    private static final int MSG_CLEAR_DONE = 111;
    @BindView(viewId = R.id.rl_item_app_whitelist)
    RelativeLayout whitelistItem;

    @BindView(viewId = R.id.tv_cur_grade)
    TextView gradeText;
    @BindView(viewId = R.id.rl_item_grade)
    RelativeLayout gradeItem;

    @BindView(viewId = R.id.tv_cur_area)
    TextView areaText;
    @BindView(viewId = R.id.rl_item_area)
    RelativeLayout areaItem;

    @BindView(viewId = R.id.tv_state_day_night)
    TextView dayNightText;
    @BindView(viewId = R.id.rl_item_daynight)
    RelativeLayout dayNightItem;

    @BindView(viewId = R.id.tv_cur_sex)
    TextView sexText;


    @BindView(viewId = R.id.head_view)
    UserHeadView headView;
    @BindView(viewId = R.id.tv_cur_name)
    TextView nameText;
    @BindView(viewId = R.id.tv_cur_descript)
    TextView introText;

    @BindView(viewId = R.id.rl_setitem_clear)
    RelativeLayout clearItem;
    @BindView(viewId = R.id.tv_state_clear)
    TextView clearText;

    @BindView(viewId = R.id.rl_setitem_openrecommend)
    RelativeLayout recommendItem;

    @BindView(viewId = R.id.iv_state_isshow_recommend)
    ImageView recommendIcon;

    @BindView(viewId = R.id.tv_state_tipmusic)
    TextView tipMusicText;

    /**
     * The request code used when launching the album picker; onActivityResult handles only results
     * that carry this code.
     */
    public static int REQUEST_PICK_IMAGE = 10000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView sets which rows are visible first; initData then fills in the values and starts
        // the network sync, whose callbacks repaint the profile rows.
        initView();
        initData();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_settings;
    }

    protected void initView() {
        LogUtil.error(TAG + "  initView activity=" + activity);

        // The grade row is visible only when FullStudyPolicy allows it; refreshGrade still writes
        // its text while the row is hidden.
        if (FullStudyPolicy.isShowFullStudy(activity)) {
            gradeItem.setVisibility(View.VISIBLE);
        } else {
            gradeItem.setVisibility(View.GONE);
        }

        refreshRecommend();
    }

    public void initData() {
        LogUtil.error(TAG + "  initView activity=" + activity);

        // The label is worked out from the stored night-mode state; the day/night click repeats
        // this same expression after toggling.
        dayNightText.setText(DayNightUtil.isNightMode(activity) ? "已开启" : "已关闭");

        // Shows the string CacheUtil returns as it is; handleMessage reads it again after a clear.
        clearText.setText(CacheUtil.getInstance().getCacheSize(activity));

        loadUserInfo();

        refreshSoundState();
    }

    private void refreshSoundState() {
        // Reads the stored flag each time, so the label always matches what the tip-sound click
        // last saved.
        boolean isHasMusic = SoundPlayer.isSoundEnabled(activity);
        tipMusicText.setText(isHasMusic ? "已开启" : "已关闭");
    }

    private void refreshRecommend() {
        // These are two separate flags: shouldShowRecom decides whether the row exists at all, and
        // isShowRecomApp picks the open or closed icon. For example, shouldShow=false hides the
        // row whatever isShow is.
        boolean shouldShow = AppStoreUtil.shouldShowRecom();
        boolean isShow = AppStoreUtil.isShowRecomApp();

        recommendItem.setVisibility(shouldShow ? View.VISIBLE : View.GONE);
        recommendIcon.setBackgroundResource(isShow ? R.drawable.icon_isrecommen_open : R.drawable.icon_isrecommen_close);
    }


    /**
     * 加载用户信息
     */
    private void loadUserInfo() {
        // With no registered user, a guest registration is started with a null callback and the
        // screen closes at once, so it never shows empty profile data.
        if (!UserManager.isRegistered()) {
            UserManager.registerGuest(null);
            showShortToast("用户信息初始化失败，请检查网络重试");
            finish();
            return;
        }

        // Both branches repaint the page on success and on failure alike, so what you see is
        // UserManager's local data, whether or not the network call worked. The fetch branch runs
        // only when no local edits are waiting to be uploaded.
        if (UserInfoService.isDataChanged()) {//当前资料未上传 先上传用户资料
            //上传用户资料  完成后再刷新页面
            UserManager.uploadUserInfo(UserManager.getUserInfo(), new RequestCallback<OperateUserInfo>() {
                @Override
                public void onSuccess(OperateUserInfo operateUserInfo) {
                    refreshUserInfo();
                }

                @Override
                public void onFailed(String failedReason, String message) {//失败也刷新页面 至少展示一下现在的数据
                    refreshUserInfo();
                }
            });
        } else {//加载用户资料
            ServerUtil.getUserByUserId(new RequestCallback<UserInfo>() {
                @Override
                public void onSuccess(UserInfo userInfo) {
                    // The returned userInfo argument is not read here; refreshUserInfo takes its
                    // data from UserManager.getUserInfo().
                    refreshUserInfo();
                }

                @Override
                public void onFailed(String failedReason, String message) {//失败也刷新页面 至少展示一下现在的数据
                    refreshUserInfo();
                }
            });
        }
    }

    /**
     * The shared repaint path, called after loading, after editing the name or intro, and after an
     * avatar upload; it also refreshes sex, area and grade.
     */
    private void refreshUserInfo() {
        UserInfo userInfo = UserManager.getUserInfo();

        headView.setUserHead(userInfo.getName(), userInfo.getHeadImgUrl());
        nameText.setText(userInfo.getName());
        introText.setText(userInfo.getIntroduce());

        refreshSex();

        refreshArea();
        refreshGrade();
    }

    private void refreshSex() {
        int sex = UserManager.getUserInfo().getSex();
        // A code of 1 shows male, 2 shows female, and any other value, including 0 or a negative
        // number, shows the undisclosed label.
        if (sex == 1) {
            sexText.setText("男");
        } else if (sex == 2) {
            sexText.setText("女");
        } else {
            sexText.setText("保密");
        }
    }

    private void refreshArea() {
        // The placeholder appears only when both the province and the city are empty; otherwise
        // the two names are joined with no separator, for example province "A" with city "B" shows
        // "AB".
        if (TextUtils.isEmpty(AreaUtil.getMyProviceName()) && TextUtils.isEmpty(AreaUtil.getMyCityName())) {
            areaText.setText("待设置");
        } else {
            areaText.setText(AreaUtil.getMyProviceName() + AreaUtil.getMyCityName());
        }
    }

    private void refreshGrade() {
        int grade = GradeUtil.getCurrentGrade();
        // Only term 1 maps to the first-term suffix; every other value, 0 included, gets the
        // second-term suffix, which is added straight after the grade name.
        String term = GradeUtil.getTerm() == 1 ? "上" : "下";
        gradeText.setText(GradeUtil.getGradeName(grade) + term);
    }

    @OnClick(ids = {2131297020, 2131297022, 2131297029, 2131297024, 2131297093, 2131297032, 2131297092,
            2131297134, 2131297132, 2131297096, 2131297095, 2131297094, 2131297036})
    public void onViewClicked(View view) {
        // The cases compare R.id constants, and the annotation above lists literal ids, so a new
        // clickable row needs a case here as well as its id in that list.
        switch (view.getId()) {
            case R.id.rl_setitem_zhuxiao://注销账号
                // The select flag passed to onLogoff is not checked; every onLogoff call leads to
                // the notice that closes the app.
                LogoffDialog.createLogoffDialog(activity, new LogoffDialog.LogoffListener() {
                    @Override
                    public void onLogoff(boolean select) {
                        showUnregisterDialog();
                    }
                });
                break;
            case R.id.rl_setitem_lockmusic:
                LockMusicHelper.showLockMusicDialog(activity, null);
                break;
            case R.id.rl_setitem_clear://清除缓存
                // The clear starts at once, but the size label refreshes after a fixed 1000 ms
                // delay, not when the clear reports it has finished; the loading dialog stays up
                // until then.
                CacheUtil.getInstance().clearCache(context);
                showLoadingDialog();
                handler.sendEmptyMessageDelayed(MSG_CLEAR_DONE, 1 * 1000);
                break;
            case R.id.rl_item_app_whitelist://白名单列表 白名单管理
                // While LockScreenUtils.shouldLockScreen() is true, the whitelist screen cannot be
                // opened and a toast explains why.
                if (LockScreenUtils.shouldLockScreen()) {
                    ToastUtil.showToast(activity, "学习监督模式下不能操作白名单。");
                } else {
                    startActivity(new Intent(activity, WhiteListActivity.class));
                }
                break;
            case R.id.rl_item_daynight: {
                // Toggles the stored mode, relabels the row from the new state, and then calls
                // setDayOrNight so the current screen applies the change.
                DayNightUtil.toggleDayNight(activity);
                dayNightText.setText(DayNightUtil.isNightMode(activity) ? "已开启" : "已关闭");
                ((AppBaseActivity) activity).setDayOrNight();
                break;
            }

            case R.id.rl_item_tipmusic:
                // Reads the current value, saves its opposite, and then relabels from storage, so
                // the label reflects what was actually saved.
                boolean isHasMusic = SoundPlayer.isSoundEnabled(activity);
                SoundPlayer.setSoundEnabled(activity, !isHasMusic);
                refreshSoundState();
                break;
            case R.id.rl_setitem_openrecommend: {
                boolean isShow = AppStoreUtil.isShowRecomApp();
                boolean newValue = !isShow;
                // The toast uses the new value; refreshRecommend then re-reads both flags, so the
                // icon and the row's visibility both update.
                AppStoreUtil.setShowRecomApp(newValue);
                showShortToast(newValue ? "已开启推荐" : "已关闭推荐");
                refreshRecommend();
                break;
            }
            case R.id.rl_update_name:
                // true edits the name and false edits the introduction; both go through the same
                // registration check.
                editUserInfo(true);
                break;
            case R.id.rl_update_descript:
                editUserInfo(false);
                break;
            case R.id.rl_set_userhead://修改头像
                changeUserHead();
                break;
            case R.id.rl_item_sex:
                // The dialogs call back through method references, so only the affected row
                // refreshes and not the whole profile.
                SexDialog.createSexDialog(activity, this::onSexChanged);
                break;
            case R.id.rl_item_grade:
                CQSelecteGradeDialog.showGradeDialog(activity, this::onGradeChanged);
                break;
            case R.id.rl_item_area:
                openAreaDialog();
                break;
            case R.id.rl_item_share: {
                // The share title comes from a string resource; the other arguments are passed
                // exactly as written.
                String title = getResources().getString(R.string.share_def1);
                ShareHelper.shareWebPage(activity, title, true, null);
                break;
            }
            default:
                break;
        }
    }

    private void onGradeChanged() {
        refreshGrade();
    }

    private void onSexChanged() {
        refreshSex();
    }

    private void showUnregisterDialog() {
        // Confirming finishes this screen, finishes homeActivity if it is set, and then exits the
        // app; cancelling does nothing.
        AlertDialogHelper.AlertOptions opts = new AlertDialogHelper.AlertOptions("账号已注销，需要退出软件重新打开", false, false, true, true, new DialogActionListener() {
            @Override
            public void onSubmit(DialogResult rst) {
                finish();
                if (homeActivity != null) {
                    homeActivity.finish();
                }
                ExitHelper.exitApp();
            }

            @Override
            public void onCancel(DialogResult rst) {

            }
        });
        // negativeText is cleared after the options are built and before showAlert receives them.
        opts.negativeText = null;
        AlertDialogHelper.showAlert(activity, opts);
    }

    /**
     * 编辑用户资料
     */
    private void editUserInfo(boolean isName) {
        // The edit dialog opens only if registerIfNeeded reports canUpload as true.
        UserManager.registerIfNeeded((canUpload, hintMessage) -> onEditResult(isName, canUpload, hintMessage));
    }

    private void onEditResult(boolean isName, boolean canUpload, String hintMessage) {
        if (canUpload) {
            // After an edit is saved, the whole profile repaints, not just the name or intro row.
            EditUserInfoDialogs.showEditUserInfoDialog(activity, isName, () -> onUserUpdated());
        }
    }

    private void onUserUpdated() {
        refreshUserInfo();
    }

    /**
     * 打开省份、城市选择对话框
     */
    private void openAreaDialog() {

        // The dialog turns this screen's loading indicator on and off through the listener, and
        // refreshArea runs every time it is dismissed, whether or not the area changed.
        SelectAreaDialog.showAreaDialog(activity, new SelectAreaDialog.AreaDialogListener() {
            @Override
            public void onDismiss() {
                refreshArea();
            }

            @Override
            public void loadingDialog(boolean loading) {
                if (loading) {
                    ((BaseActivity) activity).showLoadingDialog();
                } else {
                    ((BaseActivity) activity).disMissLoadingDialog();
                }
            }
        });

    }

    private void openMarket(String storeId) {
        Uri uri = Uri.parse("market://details?id=" + storeId);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivityForResult(intent, 101);
        } catch (Exception e) {
            e.printStackTrace();

            try {
                Intent packageIntent = new Intent(Intent.ACTION_VIEW, uri);
                packageIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivityForResult(packageIntent, 101);
            } catch (Exception e2) {
                Toast.makeText(activity, "无法启动商城，请检查是否安装商城应用", Toast.LENGTH_LONG).show();
                e2.printStackTrace();
            }
        }
    }

    // -------------------------------------- 修改头像 ---------------------------------------------

    /**
     * 修改头像
     */
    private void changeUserHead() {
        // When hasWeiXinOpenId() is true, the avatar cannot be changed here; the user sees
        // UserManager's notice instead.
        if (UserManager.hasWeiXinOpenId()) {
            UserManager.showMuteNotice(activity);
            return;
        }

        // With storage access, the album opens directly; without it, an explanation dialog comes
        // first, and only confirming it starts the permission request.
        if (PermissionUtils.isExternalStorageAvailable(activity)) {
            openAlbum();
        } else {
            String message = "程序目前没有外部存储空间访问权限，无法访问照片\n为了保护您的隐私需要您点击‘确定’后同意权限申请我们才能访问图片。";
            DialogActionListener listener = new DialogActionListener() {
                @Override
                public void onSubmit(DialogResult dialogResult) {
                    // The request object's callback a opens the album, and callback b logs the
                    // never flag and shows an error toast.
                    XXPermissions.with(activity).permission(new String[]{"android.permission.READ_EXTERNAL_STORAGE"}).request(new com.hjq.permissions.b() {
                        @Override
                        public void a(List<String> permissions, boolean all) {
                            openAlbum();
                        }

                        @Override
                        public void b(List<String> permissions, boolean never) {
                            LogUtil.error(" hasReadExternal= noPermission " + never);
                            ToastUtil.showErrorToast(activity, "您未同意存储空间访问权限，我们无法访问照片");
                        }
                    });
                }

                @Override
                public void onCancel(DialogResult dialogResult) {

                }
            };
            AlertDialogHelper.AlertOptions options = new AlertDialogHelper.AlertOptions(message, true, true, listener);
            AlertDialogHelper.showAlert(activity, options);
        }

    }

    private void openAlbum() {
        //打开相册
        try {
            Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            // The exception handler turns a failed launch, such as no app able to handle
            // ACTION_PICK, into an error toast.
            startActivityForResult(pickIntent, REQUEST_PICK_IMAGE);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showErrorToast(activity, "调用相册失败");
        }
    }

    //=========================图片选择结果回调========================

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        LogUtil.debug(TAG + " onActivityResult " + "requestCode=" + requestCode + "  resultCode=" + resultCode + " data=" + data);

        // Only album results with RESULT_OK and non-null data are processed; a cancelled pick is
        // ignored without any message.
        if (requestCode == REQUEST_PICK_IMAGE) {//从相册选择图片
            if (resultCode == RESULT_OK && data != null) {//图片选择成功
                handleImageResult(data);
            }
        }
    }


    private void handleImageResult(Intent data) {
        Uri uri = data.getData();

        // The image URI is turned into a file path by querying its MediaStore DATA column; a null
        // or empty cursor ends the flow with a toast after the cursor is closed.
        String[] filePathColumn = {MediaStore.Images.Media.DATA};

        Cursor cursor = activity.getContentResolver().query(uri, filePathColumn, null, null, null);
        if (cursor == null || cursor.getCount() == 0) {
            if (cursor != null) {
                cursor.close();
            }
            ToastUtil.showErrorToast(activity, "未获取到选中的图片");
            return;
        }

        try {
            cursor.moveToFirst();

            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            // The path is taken from the first row of the result.
            String pictureFilePath = cursor.getString(columnIndex);

            // The cursor is closed as soon as the path is read, because decoding only needs the
            // path.
            cursor.close();

            Bitmap bitmap = BitmapFactory.decodeFile(pictureFilePath);

            LogUtil.debug(TAG + " getCameraImg bitmap=" + bitmap.getWidth() + "  " + bitmap.getHeight());

            //图片压缩
            Bitmap bitmapCompressed = BitmapCompressor.compressByQualityAndSize(bitmap, 200, 200, 60);
            LogUtil.debug(TAG + " getCameraImg bitmapCompressed=" + bitmapCompressed.getWidth() + "  " + bitmapCompressed.getHeight());

            // Earlier compressed files are deleted before the save, so the folder keeps only the
            // newest candidate, for example <filesDir>/head/compressedImg/<millis>.png.
            deleteCompressedDir();

            //保存起来
            compressedImgFile = FileUtils.saveBitmap(bitmapCompressed, createCompressedFilePath() + ".png");

            // If there is no saved file, no confirm dialog appears and the upload never starts.
            if (compressedImgFile == null || !compressedImgFile.exists()) {
                ToastUtil.showErrorToast(activity, "图片保存失败，请检查是否开启存储空间权限");
                return;
            }

            // Uploading waits until the user confirms; compressedImgFile already points at the
            // saved file.
            showConfirmHeadDialog();
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showErrorToast(activity, "图片保存异常，请检查是否开启存储空间权限");
        }
    }

    /**
     * Shared between handleImageResult, which sets it, and the confirm dialog's upload, which
     * reads it when the user confirms.
     */
    private File compressedImgFile;

    private String getCompressedDir() {
        // A folder inside the app's own files directory: <filesDir>/head/compressedImg.
        return context.getFilesDir().getAbsolutePath() + File.separator + "head" + File.separator + "compressedImg";
    }

    private String createCompressedFilePath() {
        // Builds the path without an extension by using the current millisecond time as the file
        // name; the caller adds ".png".
        return getCompressedDir() + File.separator + "" + System.currentTimeMillis();
    }

    private void showConfirmHeadDialog() {
        DialogActionListener listener = new DialogActionListener() {
            @Override
            public void onSubmit(DialogResult dialogResult) {

                // A non-null response updates UserManager and repaints the profile even when
                // isOperationRst() is false; in that case, and when the response is null, an error
                // toast also appears.
                ServerUtil.uploadHeadImgCheck(compressedImgFile, new RequestCallback<OperateUserInfo>() {
                    @Override
                    public void onSuccess(OperateUserInfo operateUserInfo) {
                        if (operateUserInfo != null) {
                            UserManager.updateOperateUserInfo(operateUserInfo.getUserInfo());
                            refreshUserInfo();
                            LogUtil.debug(TAG, " 更新头像, compressedImgFile=" + compressedImgFile.getAbsolutePath());
                        }
                        if (operateUserInfo == null || !operateUserInfo.isOperationRst()) {
                            ToastUtil.showErrorToast(activity, "头像更改失败，请联系客服");
                        }
                    }

                    @Override
                    public void onFailed(String failedReason, String message) {
                        ToastUtil.showErrorToast(activity, "图片上传异常,错误码:" + failedReason);
                    }
                });
            }

            @Override
            public void onCancel(DialogResult dialogResult) {
                // Cancelling deletes the saved candidate; after a confirmed upload the file stays
                // until the next pick clears the folder.
                deleteCompressedDir();
            }
        };

        AlertDialogHelper.AlertOptions opts = new AlertDialogHelper.AlertOptions("确认修改头像吗？", false, false, listener);
        AlertDialogHelper.showAlert(activity, opts);
    }

    private void deleteCompressedDir() {
        if (!TextUtils.isEmpty(getCompressedDir())) {
            FileUtils.deleteFile(getCompressedDir());
        }
    }

    // 清理缓存后延时刷新缓存大小
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_CLEAR_DONE) {
                // Re-reads the size after the clear, closes the loading dialog that the clear
                // click opened, and shows the done toast.
                clearText.setText(CacheUtil.getInstance().getCacheSize(activity));
                disMissLoadingDialog();
                showShortToast("清理完成");
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Drops the pending clear-done message so it cannot run against the views of a destroyed
        // screen.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
