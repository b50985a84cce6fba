/*
 * Shows a full-screen, centered dialog in which the user picks a semester and a grade from 4 to
 * 12; each tap writes the choice straight into GradeUtil. The overridden setContentView binds the
 * buttons and their click handlers, and showGradeDialog then calls refresh so the buttons reflect
 * what GradeUtil already holds. After every tap the matching button group is repainted from
 * GradeUtil's values, so the stored state, not the button that was pressed, drives the highlight.
 * The commit button only notifies the GradeSubmitListener and dismisses, since the values are
 * already stored. As in the course dialog, back and outside touch work only once AreaUtil has a
 * city name.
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
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinotia.base.util.LogUtil;
import com.brinotia.base.util.bitmap.ScreenUtil;
import com.elnedex.superclass.R;
import com.elnedex.superclass.crazyqa.util.GradeUtil;
import com.elnedex.superclass.crazyqa.model.AreaUtil;

import java.util.ArrayList;
import java.util.List;

public class CQSelecteGradeDialog {
    public static final String TAG = CQSelecteGradeDialog.class.getSimpleName();
    /**
     * Returns null for a null context; otherwise it returns the dialog even when show() throws,
     * because that exception is only printed.
     */
    public static Dialog showGradeDialog(Context activity, GradeSubmitListener listener) {
        if (activity == null) {
            return null;
        }
        GradeSelectDialog dialog = new GradeSelectDialog(activity, R.style.baseMydialog);
        dialog.setContentView(LayoutInflater.from(activity).inflate(R.layout.dialog_select_grade, null));
        dialog.listener = listener;

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // 设置显示位置
        lp.gravity = Gravity.CENTER;
        // 宽度
        lp.width = ScreenUtil.getScreenWidth(activity) * 100 / 100;
        // 高度
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        // MATCH_PARENT height together with CENTER gravity makes the window cover the screen, and
        // its width equals the screen width.
        dialog.getWindow().setAttributes(lp);

        String cityName = AreaUtil.getMyCityName();
        // Without a saved city the dialog cannot be cancelled, so the commit button is the only
        // way to close it.
        boolean isCity = !TextUtils.isEmpty(cityName);
        dialog.setCancelable(isCity);
        dialog.setCanceledOnTouchOutside(isCity);
        // Runs after setContentView because refresh paints buttons that are only looked up there.
        dialog.refresh();
        try {
            dialog.show();
        }catch (Exception e){
            e.printStackTrace();
        }
        return dialog;
    }
    /**
     * Holds no selection of its own: the chosen semester, school stage and grade live in
     * GradeUtil, and the fields here are only view references.
     */
    public static class GradeSelectDialog extends Dialog {
        private Context context;
        RelativeLayout titleLayout;
        Button  semesterUpButton;
        Button semesterDownButton;
        Button grade4Button,  grade5Button, grade6Button;
        Button grade7Button;
        Button grade8Button;
        Button grade9Button;
        Button grade10Button;
        Button grade11Button;
        Button grade12Button;

        Button commitButton;
        GradeSubmitListener listener;
        /**
         * Grade buttons 4 through 12, in that order; the list is used only to attach the same
         * click handler to each button.
         */
        List<Button> gradeButtons = new ArrayList<>();
        public GradeSelectDialog(Context context, int theme) {
            super(context, theme);
            this.context = context;
        }

        @Override
        public void setContentView(View view) {
            super.setContentView(view);

            titleLayout = findViewById(R.id.rl_title);
            semesterUpButton = (Button) findViewById(R.id.btn_semester_up);
            semesterDownButton = (Button) findViewById(R.id.btn_semester_down);
            grade4Button = (Button) findViewById(R.id.btn_grade4);
            grade5Button = (Button) findViewById(R.id.btn_grade5);
            grade6Button = (Button) findViewById(R.id.btn_grade6);
            grade7Button = (Button) findViewById(R.id.btn_grade7);
            grade8Button = (Button) findViewById(R.id.btn_grade8);
            grade9Button = (Button) findViewById(R.id.btn_grade9);
            grade10Button = (Button) findViewById(R.id.btn_grade10);
            grade11Button = (Button) findViewById(R.id.btn_grade11);
            grade12Button = (Button) findViewById(R.id.btn_grade12);
            commitButton = (Button) findViewById(R.id.btn_commit);
            // Rebuilt here so that a second setContentView call does not keep buttons from an
            // earlier layout in the list.
            gradeButtons =new ArrayList<>();
            gradeButtons.add(grade4Button);
            gradeButtons.add(grade5Button);
            gradeButtons.add(grade6Button);
            gradeButtons.add(grade7Button);
            gradeButtons.add(grade8Button);
            gradeButtons.add(grade9Button);
            gradeButtons.add(grade10Button);
            gradeButtons.add(grade11Button);
            gradeButtons.add(grade12Button);

            // The semester values 1 and 2 set by these handlers are the ones
            // refreshSemesterButtons tests against.
            semesterUpButton.setOnClickListener(v -> onSemesterUpClick(v));//上学期
            semesterDownButton.setOnClickListener(v -> onSemesterDownClick(v));//下学期
            commitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Nothing is saved at this point, because GradeUtil was already updated on
                    // each tap; the listener only learns that the user confirmed.
                    if(listener!=null){
                        listener.OnSubmit();
                    }
                    dismiss();
                }
            });
            for(int i = 0; i < gradeButtons.size(); i++) {
                Button button = gradeButtons.get(i);
                // All nine buttons share onGradeClick, which tells them apart by view id.
                button.setOnClickListener(v -> onGradeClick( v));//某个年级
            }
        }
        private void onSemesterUpClick(View view){
            GradeUtil.setSemester(1);
            refreshSemesterButtons();
        }
        private void onSemesterDownClick(View view){
            GradeUtil.setSemester(2);
            refreshSemesterButtons();
        }
        /**
         * Maps the button id to a school stage and a grade: grades 4 to 6 are stage 1, 7 to 9
         * stage 2, and 10 to 12 stage 3. For example, tapping btn_grade8 stores stage 2 and grade
         * 8. An id outside the nine leaves GradeUtil untouched but still repaints the buttons.
         */
        private void onGradeClick( View view){
            int buttonId = view.getId();
            if(buttonId == R.id.btn_grade4){
                GradeUtil.setSchoolStage(1);
                GradeUtil.setGrade(4);
            }else if(buttonId == R.id.btn_grade5){
                GradeUtil.setSchoolStage(1);
                GradeUtil.setGrade(5);
            }else if(buttonId == R.id.btn_grade6){
                GradeUtil.setSchoolStage(1);
                GradeUtil.setGrade(6);
            }else if(buttonId == R.id.btn_grade7){
                GradeUtil.setSchoolStage(2);
                GradeUtil.setGrade(7);
            }else if(buttonId == R.id.btn_grade8){
                GradeUtil.setSchoolStage(2);
                GradeUtil.setGrade(8);
            }else if(buttonId == R.id.btn_grade9){
                GradeUtil.setSchoolStage(2);
                GradeUtil.setGrade(9);
            }else if(buttonId == R.id.btn_grade10){
                GradeUtil.setSchoolStage(3);
                GradeUtil.setGrade(10);
            }else if(buttonId == R.id.btn_grade11){
                GradeUtil.setSchoolStage(3);
                GradeUtil.setGrade(11);
            }else if(buttonId == R.id.btn_grade12){
                GradeUtil.setSchoolStage(3);
                GradeUtil.setGrade(12);
            }
            refreshGradeButtons();
        }
        /**
         * Any semester other than 1, including an unset value, highlights the down button, so
         * exactly one of the two buttons looks selected.
         */
        private void refreshSemesterButtons(){
            int semester = GradeUtil.getSemester();
            boolean selectUp = semester ==1;
            if(selectUp){
                semesterUpButton.setBackgroundResource(R.drawable.selector_diabtn_grade_select); // 设置背景
                semesterDownButton.setBackgroundResource(R.drawable.selector_diabtn_grade_normal); // 设置背景
            }else{
                semesterUpButton.setBackgroundResource(R.drawable.selector_diabtn_grade_normal); // 设置背景
                semesterDownButton.setBackgroundResource(R.drawable.selector_diabtn_grade_select); // 设置背景
            }
            semesterUpButton.setTextColor(selectUp ? Color.WHITE : Color.parseColor("#252525")); // 设置文字颜色
            semesterDownButton.setTextColor(selectUp ? Color.parseColor("#252525") : Color.WHITE); // 设置文字颜色
        }
        /**
         * Highlights the button whose number equals GradeUtil's grade; a stored grade outside 4 to
         * 12 highlights none. The stage and semester are read only for the debug log, and the
         * grade is written back to GradeUtil with the same value it was read with.
         */
        private void refreshGradeButtons(){
            int schoolStage = GradeUtil.getSchoolStage();
            int grade = GradeUtil.getGrade();
            int semester =GradeUtil.getSemester();
            LogUtil.debug(TAG + " setGradeSelect schoolStage="+schoolStage + " gradeNum="+grade + " semester="+semester);
            setGradeButtonState(grade4Button,grade ==4);//小4
            setGradeButtonState(grade5Button,grade ==5);//小5
            setGradeButtonState(grade6Button,grade ==6);//小6
            setGradeButtonState(grade7Button,grade ==7);//初一
            setGradeButtonState(grade8Button,grade ==8);//初二
            setGradeButtonState(grade9Button,grade ==9);//初三
            setGradeButtonState(grade10Button,grade ==10);//高一
            setGradeButtonState(grade11Button,grade ==11);//高二
            setGradeButtonState(grade12Button,grade ==12);//高三
            GradeUtil.setGrade( grade);
        }
        /**
         * Background and text color are both set on every call, so a button that goes from
         * selected back to normal also loses its white text.
         */
        private void setGradeButtonState(Button button, boolean selected){
            button.setBackgroundResource(selected?R.drawable.selector_diabtn_grade_select:R.drawable.selector_diabtn_grade_normal);
            button.setTextColor(selected ? Color.WHITE : Color.parseColor("#252525")); // 设置文字颜色
        }

        /**
         * Repaints both button groups from GradeUtil; showGradeDialog calls it once before show so
         * the dialog opens with the saved choices.
         */
        public void refresh(){
            refreshSemesterButtons();
            refreshGradeButtons();

        }
    }
    public interface GradeSubmitListener{
        void OnSubmit();
    }

    /**
     * String list adapter that inflates item_area and shows each string in tv_name; a null list
     * yields zero rows.
     */
    public static class ListAdapter extends BaseAdapter {
        private List<String> items;
        private Context context;
        public ListAdapter(Context context, List<String> items) {
            this.items = items;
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
            GradeViewHolder holder = null;
            if (convertView == null) {// 初始化Item视图
                convertView = LayoutInflater.from(context).inflate(R.layout.item_area, parent, false);
                holder = new GradeViewHolder();
                holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
                convertView.setTag(holder);
            } else {
                holder = (GradeViewHolder) convertView.getTag();
            }
            // 设置Item的数据
            String name = items.get(position);
            holder.nameView.setText(name);
            return convertView;
        }

        class GradeViewHolder {
            TextView nameView;
        }
    }

}
