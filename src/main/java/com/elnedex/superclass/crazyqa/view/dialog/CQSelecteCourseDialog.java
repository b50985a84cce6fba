/*
 * Builds and shows a bottom-anchored, full-width dialog that lists courses in a grid and reports
 * the one the user taps. showCourseDialog creates a CourseSelectDialog, inflates its layout
 * through the overridden setContentView (which looks up the views and creates the ListAdapter),
 * sizes the window, then hands the course list to the dialog, which forwards it to the adapter.
 * Tapping a cell stores that course's getCourse() value through GradeUtil under a fixed key, calls
 * the CourseClickListener if one is set, and dismisses. Back and outside touch can close the
 * dialog only when AreaUtil reports a non-empty city name.
 */
package com.elnedex.superclass.crazyqa.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinotia.base.util.bitmap.ScreenUtil;
import com.elnedex.superclass.R;
import com.elnedex.superclass.crazyqa.util.GradeUtil;
import com.elnedex.superclass.crazyqa.model.AreaUtil;
import com.elnedex.superclass.crazyqa.model.course.CQCourseInfo;

import java.util.List;

public class CQSelecteCourseDialog {
    public static final String TAG = CQSelecteCourseDialog.class.getSimpleName();
    /**
     * Returns null when the context is null; otherwise it returns the dialog even if show() threw,
     * because that exception is caught and only printed. The listener is assigned after
     * setContentView, which works because the click handler reads the field at click time.
     */
    public static Dialog showCourseDialog(Context activity,
                                           List<CQCourseInfo> items,CourseClickListener listener) {
        if (activity == null) {
            return null;
        }
        CourseSelectDialog dialog = new CourseSelectDialog(activity, R.style.baseMydialog);
        dialog.setContentView(LayoutInflater.from(activity).inflate(R.layout.dialogcq_select_course, null));
        dialog.listener = listener;

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // 设置显示位置
        lp.gravity = Gravity.BOTTOM;
        // 宽度
        lp.width = ScreenUtil.getScreenWidth(activity) * 100 / 100;
        // 高度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Width equals the full screen width (×100/100 leaves it unchanged), height wraps the
        // content, and BOTTOM gravity pins the window to the screen bottom; the changed attributes
        // only take effect once they are written back here.
        dialog.getWindow().setAttributes(lp);

        String cityName = AreaUtil.getMyCityName();
        // With no city saved yet, back and outside touch are disabled, so the user has to pick a
        // course or use the close button.
        boolean isCity = !TextUtils.isEmpty(cityName);
        dialog.setCancelable(isCity);
        dialog.setCanceledOnTouchOutside(isCity);
        // Must come after setContentView, because setCourses calls adapter.setCourses and the
        // adapter is only created there.
        dialog.setCourses(items);
        try {
            dialog.show();
        }catch (Exception e){
            e.printStackTrace();
        }
        return dialog;
    }
    /**
     * Keeps the course list in two places: the courses field read by the click handler and the
     * adapter's own reference. setCourses points both at the same list, so a grid position maps to
     * the same CQCourseInfo that is drawn there.
     */
    public static class CourseSelectDialog extends Dialog {
        private Context context;
        private GridView gridView;
        private Button closeButton;

        CourseClickListener listener;
        List<CQCourseInfo> courses;
        private ListAdapter adapter;

        public CourseSelectDialog(Context context, int theme) {
            super(context, theme);
            this.context = context;
        }

        @Override
        public void setContentView(View view) {
            super.setContentView(view);
            closeButton = (Button) findViewById(R.id.btn_close);
            gridView = (GridView) findViewById(R.id.gv_courses);
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            // courses is still null at this point, so the grid shows zero items until setCourses
            // supplies the list.
            adapter = new ListAdapter(context, courses);
            gridView.setAdapter(adapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // position indexes the same list the adapter displays, because setCourses
                    // assigns that list to both.
                    CQCourseInfo course = courses.get(position);
                    // Stores the course code (getCourse, not the display name getCourseCn) before
                    // notifying, so the listener can already read the new selection.
                    GradeUtil.putString("key_cursel_courseen", course.getCourse());
                    if(listener!=null) {
                        listener.OnClickCourse(course);
                    }
                    dismiss();
                }
            });
        }


        public void setCourses(List<CQCourseInfo> courses) {
            this.courses = courses;
            adapter.setCourses(courses);
        }
    }
    public interface CourseClickListener{
        void OnClickCourse(CQCourseInfo course);
    }

    public static class ListAdapter extends BaseAdapter {
        private List<CQCourseInfo> courses;
        private Context context;
        public ListAdapter(Context context, List<CQCourseInfo> courses) {
            this.courses = courses;
            this.context = context;
        }

        public void setCourses(List<CQCourseInfo> courses) {
            this.courses = courses;
            notifyDataSetChanged();
        }
        @Override
        public int getCount() {
            // A null list counts as empty, which lets the grid be attached before any data
            // arrives.
            return courses == null ? 0 : courses.size();
        }

        @Override
        public Object getItem(int position) {
            return courses == null ? null : courses.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CourseViewHolder holder = null;
            if (convertView == null) {// 初始化Item视图
                convertView = LayoutInflater.from(context).inflate(R.layout.itemcq_select_course, parent, false);
                holder = new CourseViewHolder();
                holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
                holder.content = (RelativeLayout) convertView.findViewById(R.id.rl_content);
                convertView.setTag(holder);
            } else {
                holder = (CourseViewHolder) convertView.getTag();
            }
            // 设置Item的数据
            CQCourseInfo course = courses.get(position);
            holder.nameView.setText(course.getCourseCn());
            // The model's isSelect flag decides the highlight, and the adapter keeps no selection
            // of its own. Both branches set the background and the text color because a recycled
            // view still carries the previous row's look.
            if(course.isSelect) {
                holder.content.setBackgroundResource(R.drawable.shape_selectcourse_pressed);
                holder.nameView.setTextColor(Color.WHITE);
            }else{
                holder.content.setBackgroundResource(R.drawable.shape_selectcourse_normal);
                holder.nameView.setTextColor(Color.parseColor("#333333"));
            }
            return convertView;
        }

        class CourseViewHolder {
            TextView nameView;
            RelativeLayout content;
        }
    }

}
