/*
 * Shows the learner's stored questions as one of three lists: answer history, wrong answers or
 * favorites. The list kind comes from the int extra under KEY_COLLECT_TYPE and defaults to answer
 * history. Two spinners pick a question type and a course, and every change of either, plus every
 * onResume, reruns loadCollects. That method queries QaRecordDao with the current type name and
 * course code and hands the rows to CollectAdapter. Tapping a row opens
 * CrazyQuestionDetailActivity with the row position and the current filters, and each row's delete
 * button removes its entry after confirmation and reloads the list.
 */
package com.elnedex.superclass.crazyqa.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.brinotia.base.callback.DialogActionListener;
import com.brinotia.base.inject.BindView;
import com.brinotia.base.inject.ViewInjector;
import com.brinotia.base.util.CollectionUtils;
import com.brinotia.base.view.dialog.DialogResult;
import com.elnedex.superclass.R;
import com.elnedex.superclass.activity.AppBaseActivity;
import com.elnedex.superclass.ad.AdManager;
import com.elnedex.superclass.crazyqa.db.QaRecordDao;
import com.elnedex.superclass.crazyqa.model.QaCollect;
import com.elnedex.superclass.crazyqa.model.QuestionType;
import com.elnedex.superclass.crazyqa.model.course.CQCourseInfo;
import com.elnedex.superclass.crazyqa.util.CourseHelper;
import com.elnedex.superclass.crazyqa.util.GradeUtil;
import com.elnedex.superclass.view.dialog.AlertDialogHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class CrazyCollectListActivity extends AppBaseActivity {

    /**
     * These values select the title, the DAO query, the empty-list message and the delete call.
     * loadCollects treats any value other than TYPE_ANSWER or TYPE_FAVORITE as the wrong-answer
     * list.
     */
    public static final int TYPE_ANSWER = 1;
    public static final int TYPE_WRONG = 2;
    public static final int TYPE_FAVORITE = 3;
    public static final String KEY_COLLECT_TYPE = "key_collect_type";

    @BindView(viewId = R.id.rl_spinner_qatype)
    RelativeLayout qaTypeLayout;
    @BindView(viewId = R.id.rl_spinner_course)
    RelativeLayout courseLayout;
    @BindView(viewId = R.id.spinner_qatype)
    Spinner qaTypeSpinner;
    @BindView(viewId = R.id.spinner_course)
    Spinner courseSpinner;
    @BindView(viewId = R.id.list_view)
    ListView listView;
    @BindView(viewId = R.id.tv_error)
    TextView errorText;
    @BindView(viewId = R.id.tv_title)
    TextView titleText;
    SpinnerListAdapter qaTypeAdapter;
    SpinnerListAdapter courseAdapter;
    CollectAdapter collectAdapter;
    /**
     * typeList and courseList are index-aligned with the strings given to the two spinners, so a
     * spinner position maps straight back to its model object.
     */
    List<QuestionType> typeList;
    List<CQCourseInfo> courseList;
    /**
     * Holds the last query result and is null until loadCollects first runs.
     */
    List<QaCollect> collectList;
    @BindView(viewId = R.id.rl_ad)
    RelativeLayout adLayout;
    /**
     * This is the current filter pair read by loadCollects and openQuestionDetail; setupViews
     * starts both at index 0 of their lists.
     */
    private QuestionType selectedType;
    private CQCourseInfo selectedCourse;
    private int collectType = TYPE_ANSWER;

    @Override
    protected int getContentView() {
        return R.layout.activity_crazy_collect_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra falls back to the answer-history list.
        collectType = getIntent().getIntExtra(KEY_COLLECT_TYPE, TYPE_ANSWER);
        setupViews();
    }

    private void setupViews() {
        // For any value outside the three constants the title text is left as it is.
        if (collectType == TYPE_ANSWER) {
            titleText.setText("答题记录");
        } else if (collectType == TYPE_WRONG) {
            titleText.setText("错题记录");
        } else if (collectType == TYPE_FAVORITE) {
            titleText.setText("收藏题目");
        }
        // Display strings are built in the same order as typeList, so spinner position i always
        // corresponds to typeList.get(i).
        typeList = QuestionType.getTypeList();
        List<String> typeStrList = new ArrayList<>();
        for (int i = 0; i < typeList.size(); i++) {
            String typeStr = typeList.get(i).getDescription();
            typeStrList.add(typeStr);
        }
        qaTypeAdapter = new SpinnerListAdapter(context, typeStrList);
        qaTypeSpinner.setAdapter(qaTypeAdapter);
        qaTypeSpinner.setSelection(0);
        // The default is assigned directly so loadCollects, which onResume calls after onCreate,
        // has a filter even before any selection callback fires.
        selectedType = typeList.get(0);

        // Courses depend on the current grade code and stage. The first one becomes the default
        // filter, so get(0) needs this list to be non-empty.
        courseList = CourseHelper.loadCourseList(GradeUtil.getGradeCode(), GradeUtil.getStage());
        List<String> courseStrList = new ArrayList<>();
        for (int i = 0; i < courseList.size(); i++) {
            String courseStr = courseList.get(i).getCourseCn();
            courseStrList.add(courseStr);
        }
        courseAdapter = new SpinnerListAdapter(context, courseStrList);
        courseSpinner.setAdapter(courseAdapter);
        courseSpinner.setSelection(0);
        selectedCourse = courseList.get(0);

        // collectList is still null here. CollectAdapter.getCount returns 0 for null, so the list
        // stays empty until loadCollects supplies rows.
        collectAdapter = new CollectAdapter(collectList);
        listView.setAdapter(collectAdapter);
        // The tap position is forwarded, which is the row index in the currently filtered list.
        listView.setOnItemClickListener((parent, view, position, id) ->
                openQuestionDetail(parent, view, position, id));
        listView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return false;
            }
        });

        // Each selection swaps the type filter and requeries. Position i indexes typeList because
        // the adapter strings were built from it in the same order.
        qaTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                selectedType = typeList.get(i);
                loadCollects();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        courseSpinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The course filter is swapped the same way, by index into courseList.
                selectedCourse = courseList.get(i);
                loadCollects();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * The tapped row index is sent together with the course, type name and list kind that produced
     * the list, so the detail screen gets the same selection context as this screen.
     */
    private void openQuestionDetail(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, CrazyQuestionDetailActivity.class);
        intent.putExtra("key_first_index", position);
        intent.putExtra("key_course_info", selectedCourse);
        intent.putExtra("key_qatype_name", selectedType.getTypeName());
        intent.putExtra("key_collect_type", collectType);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requerying on every resume brings the list back in line with the database after
        // returning from another screen.
        refreshList();
        // The ad container is made visible only when AdManager reports that it displayed an ad;
        // otherwise it is collapsed with GONE.
        boolean showAd = AdManager.getInstance().showNativeExpressView(activity, adLayout);
        adLayout.setVisibility(showAd ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // This is paired with showNativeExpressView in onResume.
        AdManager.getInstance().cleanNativeExpressView(activity);
    }

    private void refreshList() {
        loadCollects();
    }

    /**
     * The DAO query is chosen by collectType and always filtered by the selected type name and
     * course code. errorText gets the matching empty-state message when CollectionUtils.isEmpty
     * reports the result empty, and is cleared otherwise.
     */
    private void loadCollects() {
        QaRecordDao qaRecordDao = QaRecordDao.getInstance(activity);
        if (collectType == TYPE_ANSWER) {
            collectList = qaRecordDao.queryRecords(selectedType.getTypeName(),
                    selectedCourse.getCourse());
            errorText.setText(CollectionUtils.isEmpty(collectList) ? "您还没有答题记录哦" : "");
        } else if (collectType == TYPE_FAVORITE) {
            collectList = qaRecordDao.queryCollects(selectedType.getTypeName(),
                    selectedCourse.getCourse());
            errorText.setText(CollectionUtils.isEmpty(collectList) ? "您还没有收藏有题目" : "");
        } else {
            collectList = qaRecordDao.queryWrongRecords(selectedType.getTypeName(),
                    selectedCourse.getCourse());
            errorText.setText(CollectionUtils.isEmpty(collectList) ? "您还没有答错的题目哟" : "");
        }
        // setData calls notifyDataSetChanged, so the ListView redraws with the new rows.
        collectAdapter.setData(collectList);
    }

    /**
     * This adapter keeps the reference it is given rather than building its own list, so setData
     * simply swaps the reference.
     */
    private class CollectAdapter extends BaseAdapter {

        private List<QaCollect> collectList = new ArrayList<>();

        public CollectAdapter(List<QaCollect> collectList) {
            this.collectList = collectList;
        }

        public void setData(List<QaCollect> collectList) {
            this.collectList = collectList;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null list counts as 0 rows, which covers the time before the first query.
            return collectList == null ? 0 : collectList.size();
        }

        @Override
        public Object getItem(int i) {
            return collectList == null ? null : collectList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            CollectViewHolder holder;
            // Standard view recycling: a new row is inflated and its holder bound once, then
            // recycled rows reuse the holder from their tag.
            if (view == null) {
                view = LayoutInflater.from(context).inflate(
                        R.layout.item_crazy_qacollect, viewGroup, false);
                holder = new CollectViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (CollectViewHolder) view.getTag();
            }
            QaCollect qaCollect = collectList.get(i);
            // Numbering is 1-based, so row 0 shows 1.
            holder.indexView.setText("" + (i + 1));
            String grade = GradeUtil.formatGrade(qaCollect.getGrade());
            // The term suffix comes from the current GradeUtil term, not from the record: term 1
            // gives the first-term character and any other value the second-term one.
            String term = GradeUtil.getTerm() == 1 ? "上" : "下";
            // The grade and term are wrapped in typographic double quotes.
            holder.gradeView.setText("\u201c" + grade + term + "\u201d");
            holder.timeView.setText(formatTime(qaCollect.getTime()));
            // Question text is stored as HTML and rendered through Html.fromHtml.
            holder.questionView.setText(Html.fromHtml(qaCollect.getQuestion()));
            // A fresh listener is set on every bind, so a recycled delete button always acts on
            // the question currently shown in this row.
            holder.deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialogHelper.AlertOptions options = new AlertDialogHelper.AlertOptions(
                            "确定要删除吗？", true, true,
                            new DialogActionListener() {
                                @Override
                                public void onSubmit(DialogResult result) {
                                    // Favorites are removed with deleteCollect, while
                                    // answer-history and wrong-answer rows both go through
                                    // deleteRecord by question id. The list is then requeried so
                                    // the row disappears.
                                    if (collectType == TYPE_FAVORITE) {
                                        QaRecordDao.getInstance(activity).deleteCollect(
                                                qaCollect.getQaId());
                                    } else {
                                        QaRecordDao.getInstance(activity).deleteRecord(
                                                qaCollect.getQaId());
                                    }
                                    loadCollects();
                                }

                                @Override
                                public void onCancel(DialogResult result) {

                                }
                            });
                    AlertDialogHelper.showAlert(activity, options);
                }
            });
            return view;
        }

        /**
         * time is in epoch milliseconds, and DateFormat.format(Object) accepts a Number and treats
         * it as milliseconds.
         */
        public String formatTime(long time) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            return format.format(time);
        }

        class CollectViewHolder {
            @BindView(viewId = R.id.tv_index)
            TextView indexView;
            @BindView(viewId = R.id.tv_grade)
            TextView gradeView;
            @BindView(viewId = R.id.tv_time)
            TextView timeView;
            @BindView(viewId = R.id.tv_question)
            TextView questionView;
            @BindView(viewId = R.id.btn_delete)
            TextView deleteView;

            CollectViewHolder(View view) {
                ViewInjector.bindView(this, view);
            }
        }

    }

    /**
     * A plain string adapter behind both spinners; setItems replaces the strings and refreshes the
     * spinner.
     */
    public static class SpinnerListAdapter extends BaseAdapter {
        private List<String> items;
        private Context context;

        public SpinnerListAdapter(Context context, List<String> strList) {
            items = strList;
            this.context = context;
        }

        public void setItems(List<String> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int position) {
            return items == null ? null : items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SpinnerViewHolder holder;
            // Same recycling pattern as CollectAdapter, but the single TextView is looked up
            // directly with findViewById.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_spinner_crazycollect,
                        parent, false);
                holder = new SpinnerViewHolder();
                holder.nameView = convertView.findViewById(R.id.tv_name);
                convertView.setTag(holder);
            } else {
                holder = (SpinnerViewHolder) convertView.getTag();
            }
            String str = items.get(position);
            holder.nameView.setText(str);
            return convertView;
        }

        class SpinnerViewHolder {
            TextView nameView;
        }
    }
}
