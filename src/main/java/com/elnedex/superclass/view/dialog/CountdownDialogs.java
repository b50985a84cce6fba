/*
 * Shows a dialog for creating or editing one named countdown target date. show inflates
 * dialog_countdown_edit into a CountdownEditDialog, whose setContentView binds the views and fills
 * three NumberPickers (year, month, day) whose values are 1-based indexes into string arrays. show
 * then sizes the window, calls loadSavedData to preselect the stored name and date, and displays
 * the dialog. Submitting checks the name and that the date is not before today, stores the name
 * and that day's midnight through CountdownStorage, clears the name field, notifies the
 * OnSaveListener and closes.
 */
package com.elnedex.superclass.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;

import com.brinotia.base.util.LogUtil;
import com.brinotia.base.util.ToastUtil;
import com.brinotia.base.util.bitmap.ScreenUtil;
import com.elnedex.superclass.R;
import com.elnedex.superclass.util.preferences.CountdownStorage;

import java.util.Calendar;

public class CountdownDialogs {

    /**
     * 保存成功回调
     */
    public interface OnSaveListener {
        /**
         * Called after the name and time have been stored and before the dialog is dismissed.
         */
        void onSaved();
    }

    /**
     * 显示创建/编辑倒计时对话框
     */
    public static Dialog show(Context activity, OnSaveListener saveListener) {
        // A null context returns null and nothing is shown.
        if (null == activity) {
            return null;
        }

        final CountdownEditDialog dialog = new CountdownEditDialog(activity, R.style.baseMydialog);

        View layout = LayoutInflater.from(activity).inflate(R.layout.dialog_countdown_edit, null);
        // Must come before loadSavedData and every view access, since the pickers and their value
        // arrays are created in the overriding setContentView.
        dialog.setContentView(layout);
        dialog.saveListener = saveListener;

        try {
            dialog.titleLayout.setBackgroundResource(R.drawable.shape_bg_dialog_title);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;

        int screenWidth = ScreenUtil.getScreenWidth(activity);
        params.width = screenWidth * 80 / 100; // 80% of screen width
        // Width is 80% of the screen, e.g. 1080 px gives 864 px; the height follows the content.
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;

        dialog.getWindow().setAttributes(params);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        // 加载已保存的数据
        dialog.loadSavedData();

        // A failing show is only logged; the dialog is returned either way.
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialog;
    }

    /**
     * 自定义倒计时对话框
     */
    public static class CountdownEditDialog extends Dialog {

        public Button submitButton, cancelButton;
        public EditText nameEdit;
        public NumberPicker yearPicker, monthPicker, dayPicker;
        RelativeLayout titleLayout;
        /**
         * Kept for the storage calls and toasts made from the listeners and saveCountdown.
         */
        public Context context;
        /**
         * Set by show after setContentView; when null, saving simply skips the notification.
         */
        OnSaveListener saveListener;

        // 日期数据
        String[] yearValues;
        /**
         * The displayed strings of the three pickers: a picker value v stands for array[v - 1],
         * and the listeners and saveCountdown parse those strings back to numbers.
         */
        String[] monthValues;
        String[] dayValues;

        public CountdownEditDialog(Context context, int theme) {
            super(context, theme);
            this.context = context;
        }

        @Override
        public void setContentView(View layout) {
            super.setContentView(layout);

            titleLayout = (RelativeLayout) findViewById(R.id.rl_title);
            nameEdit = (EditText) findViewById(R.id.edt_name);
            submitButton = (Button) findViewById(R.id.btn_submit);
            cancelButton = (Button) findViewById(R.id.btn_cancel);
            yearPicker = (NumberPicker) findViewById(R.id.np_year);
            monthPicker = (NumberPicker) findViewById(R.id.np_month);
            dayPicker = (NumberPicker) findViewById(R.id.np_day);

            // 禁止选择器中的数字获取焦点被编辑
            yearPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            monthPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            dayPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

            // 初始化日期选择器数据
            Calendar calendar = Calendar.getInstance();
            // This calendar is taken once when the content is set and is captured by the listeners
            // below as their notion of today.
            int currentYear = calendar.get(Calendar.YEAR);

            // 年份范围：当前年到+20年
            yearValues = buildRange(currentYear, currentYear + 20);

            // Values run from 1 to 21, i.e. the current year and the 20 following, with value 1
            // being the current year.
            yearPicker.setDisplayedValues(yearValues);
            yearPicker.setMinValue(1);
            yearPicker.setMaxValue(yearValues.length);
            yearPicker.setValue(1); // 默认选中当前年份
            yearPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    // Picking the current year moves the month to the current month, any other
                    // year to January; the day range is then recomputed for the new year and
                    // month, while the day value itself is not reset.
                    int selectYear = Integer.parseInt(yearValues[newVal - 1]);
                    if (selectYear == calendar.get(Calendar.YEAR)) {
                        // 选择了今年，月限制
                        int limitMonth = calendar.get(Calendar.MONTH)+1;
                        monthPicker.setValue(limitMonth);
                    } else {
                        monthPicker.setValue(1);
                    }
                    updateDayMaxValue();

                }
            });

            // 月份范围：1-12
            monthValues = buildRange(1, 12);

            monthPicker.setDisplayedValues(monthValues);
            int currentMonth = calendar.get(Calendar.MONTH) + 1; // Calendar.MONTH从0开始，需要+1
            monthPicker.setMinValue(1);
            monthPicker.setMaxValue(monthValues.length);
            monthPicker.setValue(currentMonth); // 默认选中当前月份
            monthPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {

                    int selectedYear = Integer.parseInt(yearValues[yearPicker.getValue() - 1]);
                    int selectedMonth = Integer.parseInt(monthValues[newVal - 1]) - 1; // 月份-1转为Calendar月份

                    Calendar tempCalendar = Calendar.getInstance();
                    // 先置为1号，避免当前日期超出所选月份天数时月份进位
                    tempCalendar.set(Calendar.DAY_OF_MONTH, 1);
                    tempCalendar.set(Calendar.YEAR, selectedYear);
                    tempCalendar.set(Calendar.MONTH, selectedMonth);
                    LogUtil.debug("onValueChange  MONTH=" + tempCalendar.get(Calendar.MONTH) + " newVal=" + newVal + " " + tempCalendar.getActualMaximum(Calendar.DAY_OF_MONTH));
                    // The day picker's upper bound follows the chosen month, e.g. February of a
                    // leap year gives 29.
                    dayPicker.setMaxValue(tempCalendar.getActualMaximum(Calendar.DAY_OF_MONTH));


                    // Choosing today's month preselects today's day; any other month starts at day
                    // 1.
                    if (selectedYear == calendar.get(Calendar.YEAR) && selectedMonth == calendar.get(Calendar.MONTH))
                        dayPicker.setValue(calendar.get(Calendar.DAY_OF_MONTH));
                    else
                        dayPicker.setValue(1);


                    // Only a warning: an earlier month of the current year stays selected, and
                    // saveCountdown rejects it on submit.
                    if (selectedYear == calendar.get(Calendar.YEAR) && selectedMonth < (calendar.get(Calendar.MONTH))) {

                        //选择今天以后的日期，才能提交
                        ToastUtil.showWarning(context, "选择今天以后的日期才能提交哟");
                    }
                }
            });

            // 日期范围：1-31
            dayValues = buildRange(1, 31);

            // All 31 strings are displayed values, but setMaxValue limits how many can be reached;
            // it starts at the current month's length with today's day selected.
            dayPicker.setDisplayedValues(dayValues);
            dayPicker.setMinValue(1);
            dayPicker.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
            dayPicker.setValue(calendar.get(Calendar.DAY_OF_MONTH));
            dayPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    int selectedYear = Integer.parseInt(yearValues[yearPicker.getValue() - 1]);
                    int selectedMonth = Integer.parseInt(monthValues[monthPicker.getValue() - 1]) - 1; // 月份-1转为Calendar月份
                    int selectedDay = Integer.parseInt(dayValues[dayPicker.getValue() - 1]);

                    // Like the month warning, this only warns about a day before today in the
                    // current month; saveCountdown does the actual rejection.
                    if (selectedYear == calendar.get(Calendar.YEAR) && selectedMonth == calendar.get(Calendar.MONTH) && selectedDay < calendar.get(Calendar.DAY_OF_MONTH)) {

                        //选择今天以后的日期，才能提交
                        ToastUtil.showWarning(context, "选择今天以后的日期才能提交哟");
                    }


                }
            });


            // 设置按钮事件
            cancelButton.setOnClickListener(this::onCancelClicked);
            submitButton.setOnClickListener(this::onSubmitClicked);
        }

        private void onCancelClicked(View v) {
            dismiss();
        }

        /**
         * Submit does not close the dialog directly: saveCountdown dismisses only after a
         * successful save, so a rejected name or date keeps the dialog open.
         */
        private void onSubmitClicked(View v) {
            saveCountdown(); // 保存并关闭
        }

        /**
         * Recomputes the day picker's maximum from the current year and month selection.
         * DAY_OF_MONTH is set to 1 before YEAR and MONTH because the lenient Calendar would
         * otherwise roll a day such as 31 forward: setting month index 1 (February) while on the
         * 31st lands in March and reports March's 31 days.
         */
        private void updateDayMaxValue() {
            int selectedYear = Integer.parseInt(yearValues[yearPicker.getValue() - 1]);
            int selectedMonth = Integer.parseInt(monthValues[monthPicker.getValue() - 1]) - 1;
            Calendar tempCalendar = Calendar.getInstance();
            tempCalendar.set(Calendar.DAY_OF_MONTH, 1);
            tempCalendar.set(Calendar.YEAR, selectedYear);
            tempCalendar.set(Calendar.MONTH, selectedMonth);
            dayPicker.setMaxValue(tempCalendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        }

        /**
         * 构建最小值到最大值范围的数组
         */
        private String[] buildRange(int minValue, int maxValue) {
            // Inclusive on both ends, e.g. buildRange(1, 12) gives the 12 strings "1" to "12";
            // maxValue must not be below minValue - 1, or the array length turns negative.
            String ret[] = new String[maxValue - minValue + 1];
            for (int i = 0; i < ret.length; i++) {
                ret[i] = Integer.toString(minValue + i);
            }
            return ret;
        }

        /**
         * 加载已保存的倒计时数据
         */
        public void loadSavedData() {
            // 读取名称
            String savedName = CountdownStorage.getName(context);
            // An empty or missing name leaves the field blank; otherwise the cursor goes to the
            // end of the restored text.
            if (!TextUtils.isEmpty(savedName)) {
                nameEdit.setText(savedName);
                nameEdit.setSelection(savedName.length());
            }

            // 读取时间
            long savedTime = CountdownStorage.getTime(context);
            // A stored time of 0 or less counts as no saved date, keeping today's preselection.
            if (savedTime > 0) {
                Calendar savedCalendar = Calendar.getInstance();
                savedCalendar.setTimeInMillis(savedTime);

                int existYear = savedCalendar.get(Calendar.YEAR);
                int existMonth = savedCalendar.get(Calendar.MONTH);
                int existDay = savedCalendar.get(Calendar.DAY_OF_MONTH);

                LogUtil.debug("setData existYear=" + existYear + " MONTH=" + existMonth + " existDay=" + existDay);
                // A saved year outside the picker's range, such as a past one, falls back to value
                // 1, the current year, while the month and day are still taken from the saved
                // date.
                int selectYear = 1;
                for (int i = 0; i < yearValues.length; i++) {
                    if (Integer.parseInt(yearValues[i]) == existYear) {
                        selectYear = i + 1;
                        break;
                    }
                }
                yearPicker.setValue(selectYear);
                monthPicker.setValue(existMonth + 1);
                // The day maximum is recomputed before the day is set, because with the current
                // month's bound still in place a saved day such as 31 could not be set correctly
                // in a shorter month.
                updateDayMaxValue();
                dayPicker.setValue(existDay);
            }
        }

        /**
         * 保存倒计时数据
         */
        private void saveCountdown() {
            // A name of only whitespace counts as empty and blocks saving with a prompt.
            String countdownName = nameEdit.getText().toString().trim();
            if (TextUtils.isEmpty(countdownName)) {
                ToastUtil.showMessage(context, "请输入要倒计时名称如：高考");
                return;
            }

            int selectYear = Integer.parseInt(yearValues[yearPicker.getValue() - 1]);
            int selectMonth = Integer.parseInt(monthValues[monthPicker.getValue() - 1]) - 1; // 月份-1转为Calendar月份
            int selectDay = Integer.parseInt(dayValues[dayPicker.getValue() - 1]);
            LogUtil.debug("doTaskSubmit year=" + selectYear + " selectMonth=" + selectMonth + " selectDay=" + selectDay);

            Calendar today = Calendar.getInstance();
            LogUtil.debug("doTaskSubmit Calendaryear=" + today.get(Calendar.YEAR) + " MONTH=" + today.get(Calendar.MONTH) + " DAY_OF_MONTH=" + today.get(Calendar.DAY_OF_MONTH));

            // 验证日期
            if (selectYear == today.get(Calendar.YEAR)) {
                if (selectMonth < today.get(Calendar.MONTH)) {
                    ToastUtil.showWarning(context, "选择今天以后的日期才能提交哟");
                    return;
                } else if (selectMonth == today.get(Calendar.MONTH)) {
                    if (selectDay < today.get(Calendar.DAY_OF_MONTH)) {
                        ToastUtil.showWarning(context, "选择今天以后的日期才能提交哟");
                        return;
                    }
                }
            }

            // 创建目标时间（当天00:00:00）
            Calendar targetCalendar = Calendar.getInstance();
            targetCalendar.set(Calendar.YEAR, selectYear);
            targetCalendar.set(Calendar.MONTH, selectMonth);
            targetCalendar.set(Calendar.DAY_OF_MONTH, selectDay);
            targetCalendar.set(Calendar.HOUR_OF_DAY, 0);
            targetCalendar.set(Calendar.MINUTE, 0);
            targetCalendar.set(Calendar.SECOND, 0);
            targetCalendar.set(Calendar.MILLISECOND, 0);

            long targetTime = targetCalendar.getTimeInMillis();

            // 保存数据
            CountdownStorage.saveName(context, countdownName);
            CountdownStorage.saveTime(context, targetTime);

            ToastUtil.showMessage(context, "倒计时保存成功");
            // 清空输入框
            nameEdit.setText("");
            // 回调通知
            if (saveListener != null) {
                saveListener.onSaved();
            }
            dismiss();
        }
    }
}
