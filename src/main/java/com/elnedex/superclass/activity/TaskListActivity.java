/*
 * Task list screen. View fields are filled by @BindView ids, and every lifecycle, setup, dialog,
 * click and guide method packs the activity and its arguments into an Object array and calls the
 * OmasStub method whose return type matches its own. Finished and undone tasks are kept in
 * separate TaskInfo lists, each with its own TaskListAdapter. The listener and runnable classes in
 * this package hold a reference to the activity.
 */
package com.elnedex.superclass.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinotia.base.inject.BindView;
import com.brinotia.base.inject.OnClick;
import com.brinotia.base.inject.ViewInjector;
import com.omes.scorpion.OmasStub;
import com.elnedex.superclass.R;
import com.elnedex.superclass.model.task.TaskDateType;
import com.elnedex.superclass.model.task.TaskInfo;
import com.elnedex.superclass.view.widget.MyListView;

import java.util.List;

/**
 * 描述：任务清单界面
 **/

public class TaskListActivity extends AppBaseActivity {

    /**
     * Each annotated field is looked up by its view id; like any object field it stays null until
     * something assigns it.
     */
    @BindView(viewId = R.id.btn_rull)
    Button btnRull;
    @BindView(viewId = R.id.tv_nav_pre_week)
    TextView tvNavPreWeek;
    @BindView(viewId = R.id.tv_nav_cur_week)
    TextView tvNavCurWeek;
    @BindView(viewId = R.id.tv_nav_today)
    TextView tvNavToday;
    @BindView(viewId = R.id.tv_nav_next_week)
    TextView tvNavNextWeek;
    @BindView(viewId = R.id.rl_navigation)
    RelativeLayout rlNavigation;
    @BindView(viewId = R.id.lv_undo_tasks)
    MyListView lvUndoTasks;
    @BindView(viewId = R.id.iv_show_finish)
    ImageView ivShowFinish;
    @BindView(viewId = R.id.rl_show_finish)
    RelativeLayout rlShowFinish;
    @BindView(viewId = R.id.lv_finished_tasks)
    MyListView lvFinishedTasks;
    @BindView(viewId = R.id.btn_add_task)
    Button btnAddTask;
    @BindView(viewId = R.id.rl_ad)
    protected RelativeLayout rlAd;

    /**
     * The date filter starts at TODAY; updateTaskDateType is the public entry that receives a new
     * value.
     */
    private TaskDateType taskDateType = TaskDateType.TODAY;

    /**
     * Each list has its own adapter, and the adapter is built with a flag saying whether it shows
     * finished tasks.
     */
    private List<TaskInfo> finishedTaskList;
    private TaskListAdapter finishedTaskListAdapter;
    private List<TaskInfo> unDoTaskList;
    private TaskListAdapter unDoTaskListAdapter;

    @Override
    protected int getContentView() {
        return OmasStub.omasInt(302, new Object[]{this});
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android passes a null Bundle on a fresh start and the saved state after recreation; it
        // is forwarded unchanged with the activity.
        OmasStub.omasVoid(303, new Object[]{this, savedInstanceState});
    }

    @Override
    protected void onResume() {
        OmasStub.omasVoid(305, new Object[]{this});
    }

    @Override
    protected void onPause() {
        OmasStub.omasVoid(304, new Object[]{this});
    }

    private void initView() {
        OmasStub.omasVoid(296, new Object[]{this});
    }

    private void initData() {
        OmasStub.omasVoid(295, new Object[]{this});
    }

    /**
     * Takes the task to be deleted; TaskDeleteListener keeps the same activity and task pair for
     * the dialog's buttons.
     */
    private void showIsDeleteDialog(TaskInfo taskInfo) {
        OmasStub.omasVoid(300, new Object[]{this, taskInfo});
    }

    /**
     * Public, so code outside the activity can change the date filter; the new TaskDateType goes
     * to the stub with the activity.
     */
    public void updateTaskDateType(TaskDateType dateType) {
        OmasStub.omasVoid(308, new Object[]{this, dateType});
    }

    /**
     * One handler serves all seven listed view ids, so the clicked View, the second array element,
     * is the only thing telling the taps apart.
     */
    @OnClick({2131296354, 2131296407, 2131297097, 2131297451, 2131297450, 2131297453, 2131297452})
    public void onViewClicked(View view) {
        OmasStub.omasVoid(306, new Object[]{this, view});
    }

    private void showRullDialog() {
        OmasStub.omasVoid(301, new Object[]{this});
    }

    /**
     * As a non-static inner class, each adapter keeps an implicit reference to its enclosing
     * TaskListActivity, and every adapter method forwards itself and its arguments to OmasStub.
     */
    public class TaskListAdapter extends BaseAdapter{
        private boolean isFinished = false;
        private List<TaskInfo> taskInfoList;

        public TaskListAdapter(List<TaskInfo> taskInfoList,boolean isFinished){
            wordWidth = wordWidth;
            wordHeight = wordHeight;
            this.isFinished = isFinished;
            this.taskInfoList = taskInfoList;
        }

        /**
         * The constructor injects the five annotated views from the given row view through
         * ViewInjector.
         */
        class ViewHolder {
            @BindView(viewId = R.id.iv_state)
            ImageView ivState;
            @BindView(viewId = R.id.tv_task_title)
            TextView tvTaskTitle;
            @BindView(viewId = R.id.tv_task_content)
            TextView tvTaskContent;
            @BindView(viewId = R.id.tv_end_time)
            TextView tvEndTime;
            @BindView(viewId = R.id.rl_content)
            RelativeLayout rlContent;

            ViewHolder(View view) {
                ViewInjector.bindView(this, view);
            }
        }

        private int wordWidth;
        private int wordHeight;


        /**
         * Fills a holder for the given row; the int position is boxed to an Integer in the array.
         */
        private void setItemData(ViewHolder viewHolder, int position) {
            OmasStub.omasVoid(518, new Object[]{this, viewHolder, position});
        }

        @Override
        public int getCount() {
            return OmasStub.omasInt(519, new Object[]{this});
        }

        @Override
        public Object getItem(int position) {
            return OmasStub.omasObject(520, new Object[]{this, position});
        }

        @Override
        public long getItemId(int position) {
            return OmasStub.omasLong(521, new Object[]{this, position});
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The stub result is cast to View, so anything other than a View or null throws
            // ClassCastException here.
            return (View) OmasStub.omasObject(522, new Object[]{this, position, convertView, parent});
        }

        /**
         * Takes a replacement TaskInfo list and passes it, with the adapter, to the stub.
         */
        public void update(List<TaskInfo> taskInfos) {
            OmasStub.omasVoid(523, new Object[]{this, taskInfos});
        }
    }

    /*****************start新手引导设置********************/
    private void beginGuide() {
        // The static guide helpers below take the activity as an explicit parameter instead of
        // using this, and the two guide steps each also take a pair of strings.
        OmasStub.omasVoid(294, new Object[]{this});
    }

    /**
     * Takes the target view plus two strings, the same shape as the two strings each guide
     * runnable stores.
     */
    public void showGuideView(View temp, String first, String second) {
        OmasStub.omasVoid(307, new Object[]{this, temp, first, second});
    }

    public static void refreshOnInit(TaskListActivity activity) {
        OmasStub.omasVoid(299, new Object[]{activity});
    }

    public static void guideStepOne(TaskListActivity activity, String first, String second) {
        OmasStub.omasVoid(297, new Object[]{activity, first, second});
    }

    public static void guideStepTwo(TaskListActivity activity, String first, String second) {
        OmasStub.omasVoid(298, new Object[]{activity, first, second});
    }
    /*****************end新手引导设置********************/
}
