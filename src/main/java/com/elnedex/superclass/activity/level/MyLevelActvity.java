/*
 * Level screen showing the user's name, avatar, level and experience progress above a list of
 * experience tasks, plus a video-ad listener and a request code for the comment flow. Lifecycle
 * callbacks, clicks, activity results, handler messages and ad events each pass the activity or
 * the relevant listener, plus their arguments, to OmasStub under a fixed key. Typed results come
 * back from the matching omasInt, omasBoolean, omasObject or omasLong call. The package's
 * listeners and callbacks keep a reference to this activity or to its inner ExpListAdapter.
 */
package com.elnedex.superclass.activity.level;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brinotia.base.inject.BindView;
import com.brinotia.base.inject.OnClick;
import com.brinotia.base.inject.ViewInjector;
import com.brinotia.base.util.bitmap.ScreenUtil;
import com.brinotia.base.view.widget.CircleImageView;
import com.omes.scorpion.OmasStub;
import com.elnedex.superclass.R;
import com.elnedex.superclass.activity.AppBaseActivity;
import com.elnedex.superclass.ad.VideoAdManager;
import com.elnedex.superclass.model.level.ExpTask;

import java.util.List;

/**
 * 等级系统：包括分享、看视频。
 */
public class MyLevelActvity extends AppBaseActivity {

    /**
     * Public so other classes can use the same code; Android hands it back as requestCode to
     * onActivityResult for any launch started with it.
     */
    public static final int REQUEST_GOODCOMMENT = 1001;
    private static final int WHAT_UPDATE_ADSTATE = 103;
    /**
     * Static, so one value is shared by every instance of this activity and outlives any single
     * activity object within the process.
     */
    public static boolean adLoaded;

    /**
     * Annotated view fields stay null until something assigns them from the layout, so reading
     * them before that binding runs fails.
     */
    @BindView(viewId = R.id.tv_user_name)
    TextView tvUserName;
    @BindView(viewId = R.id.iv_user_head)
    CircleImageView ivUserHead;
    @BindView(viewId = R.id.tv_cur_level)
    TextView tvCurLevel;
    @BindView(viewId = R.id.tv_need_exp)
    TextView tvNeedExp;
    @BindView(viewId = R.id.pb_exp)
    ProgressBar pbExp;
    @BindView(viewId = R.id.tv_more_exp)
    TextView tvMoreExp;
    @BindView(viewId = R.id.tv_next_level)
    TextView tvNextLevel;
    @BindView(viewId = R.id.tv_level)
    TextView tvLevel;
    @BindView(viewId = R.id.list_view)
    ListView listView;

    private ExpListAdapter listAdapter;

    private void initView() {
        OmasStub.omasVoid(422, new Object[]{this});
    }

    private void initData() {
        OmasStub.omasVoid(421, new Object[]{this});
    }

    /**
     * Both listed ids route to this one method; the passed view is the one that was clicked, so
     * its id tells the two apart.
     */
    @OnClick({R.id.tv_go_comment, R.id.rl_main})
    public void onViewClicked(View view) {
        OmasStub.omasVoid(437, new Object[]{this, view});
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        OmasStub.omasVoid(431, new Object[]{this, savedInstanceState});
    }

    @Override
    protected void onStart() {
        OmasStub.omasVoid(435, new Object[]{this});
    }

    @Override
    protected void onStop() {
        OmasStub.omasVoid(436, new Object[]{this});
    }


    @Override
    protected int getContentView() {
        return OmasStub.omasInt(429, new Object[]{this});
    }

    /**
     * Built with the no-argument Handler constructor during the activity's field initialisation,
     * so it uses the looper of the constructing thread; inside handleMessage, this is the Handler,
     * not the activity.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            OmasStub.omasVoid(448, new Object[]{this, msg});
        }
    };

    private void startGoodComment() {
        OmasStub.omasVoid(428, new Object[]{this});
    }

    private void postGoodComment() {
        OmasStub.omasVoid(425, new Object[]{this});
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        OmasStub.omasVoid(430, new Object[]{this, requestCode, resultCode, data});
    }

    //分享朋友圈、微信
    private void shareFriend() {
        OmasStub.omasVoid(426, new Object[]{this});
    }

    private void shareZoom() {
        OmasStub.omasVoid(427, new Object[]{this});
    }

    private void doTask(ExpTask task) {
        OmasStub.omasVoid(420, new Object[]{this, task});
    }

    @Override
    protected void onResume() {
        OmasStub.omasVoid(434, new Object[]{this});
    }

    // 注册回调的处理，由 MyLevelRegisterCallback 调用
    public static void handleRegisterResult(MyLevelActvity activity, boolean success, String message) {
        // A static method has no this, so the activity argument fills the first array slot that
        // the instance methods fill with this.
        OmasStub.omasVoid(424, new Object[]{activity, success, message});
    }

    private boolean isAdLoaded() {
        // The result is whatever OmasStub.omasBoolean returns; it is a separate path from reading
        // the static adLoaded field directly.
        return OmasStub.omasBoolean(423, new Object[]{this});
    }

    @Override
    protected void onDestroy() {
        OmasStub.omasVoid(432, new Object[]{this});
    }

    @Override
    protected void onPause() {
        OmasStub.omasVoid(433, new Object[]{this});
    }

    private void doAdClose() {
        OmasStub.omasVoid(419, new Object[]{this});
    }

    /**
     * Anonymous listener: this inside each method is the listener object, so OmasStub receives the
     * listener, not the activity, for the show-ready, show, click and close events.
     */
    private VideoAdManager.VideoAdListener videoAdListener = new VideoAdManager.VideoAdListener() {

        @Override
        public void onAdShowReady() {
            OmasStub.omasVoid(452, new Object[]{this});
        }

        @Override
        public void onAdShow() {
            OmasStub.omasVoid(451, new Object[]{this});
        }

        @Override
        public void onAdClick() {
            OmasStub.omasVoid(449, new Object[]{this});
        }

        @Override
        public void onAdClose() {
            OmasStub.omasVoid(450, new Object[]{this});
        }
    };

    /**
     * Non-static inner adapter, so each instance carries a reference to its MyLevelActvity and can
     * only be created from an instance of it.
     */
    public class ExpListAdapter extends BaseAdapter {

        private Context context;
        /**
         * The constructor stores the given list reference itself, not a copy, so later changes to
         * the caller's list are seen here.
         */
        public List<ExpTask> expTaskList;
        public int itemHeight = 0;//列表item的高度

        public ExpListAdapter(Context context, List<ExpTask> expTaskList) {
            this.context = context;
            this.expTaskList = expTaskList;
            // Row height is ten percent of the screen height from ScreenUtil, multiplied before
            // dividing so integer division truncates only once: a height of 1999 gives 19990 / 100
            // = 199, where dividing first would give 190.
            itemHeight = ScreenUtil.getScreenHeight(context) * 10 / 100;
        }

        @Override
        public int getCount() {
            return OmasStub.omasInt(399, new Object[]{this});
        }

        @Override
        public Object getItem(int position) {
            return OmasStub.omasObject(400, new Object[]{this, position});
        }

        @Override
        public long getItemId(int position) {
            return OmasStub.omasLong(401, new Object[]{this, position});
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The returned Object is cast to View, so a result of any other type throws
            // ClassCastException here.
            return (View) OmasStub.omasObject(402, new Object[]{this, position, convertView, parent});
        }

        public void update(List<ExpTask> list) {
            // Receives the replacement task list; any refresh of the rows happens inside the
            // OmasStub call.
            OmasStub.omasVoid(403, new Object[]{this, list});
        }

        /**
         * Row holder for the four text views; its constructor fills the annotated fields from the
         * given row view by their ids.
         */
        class ViewHolder {
            @BindView(viewId = R.id.tv_task_name)
            TextView tvTaskName;
            @BindView(viewId = R.id.tv_done_num)
            TextView tvDoneNum;
            @BindView(viewId = R.id.tv_state)
            TextView tvState;
            @BindView(viewId = R.id.tv_task_descript)
            TextView tvTaskDescript;

            ViewHolder(View view) {
                ViewInjector.bindView(this, view);
            }
        }
    }

}
