/*
 * Shows one month of check-in days as a grid. bindClockInInfo builds the shared days list from a
 * ClockInInfo, and the inner adapter draws each entry. Each day cell is styled by how its day
 * number compares with the current date id held in the same info. The adapter reports no items
 * until bindClockInInfo has built the list. A tap on any cell passes its position and entry to the
 * callback given to the constructor.
 */
package com.elnedex.superclass.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.percent.PercentRelativeLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinotia.base.inject.BindView;
import com.brinotia.base.inject.ViewInjector;
import com.brinotia.base.util.CollectionUtils;
import com.brinotia.base.util.LogUtil;
import com.elnedex.superclass.R;
import com.elnedex.superclass.model.clockin.ClockInDay;
import com.elnedex.superclass.model.clockin.ClockInInfo;
import com.elnedex.superclass.view.widget.MyGridView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Month check-in grid: one row of seven weekday headers followed by 35 day cells, or 42 when the
 * month needs a sixth week, Monday first.
 */
public class ClockInPageView extends RelativeLayout {

    private MyGridView gridView;

    private Activity activity;
    /**
     * Holds the seven header entries, then leading blanks, the month's days and trailing blanks.
     * An entry's index here is its grid position.
     */
    private List<ClockInDay> days;
    private IViewCallBack dayClickListener;
    /**
     * year and month are set from the first day's date id in bindClockInInfo. month is the number
     * as written there, not a Calendar month index.
     */
    public int year;
    public int month;

    private ClockInInfo clockInInfo;
    private ClockInGridAdapter adapter;

    public interface IViewCallBack {
        void onDayClick(int position, ClockInDay day);
    }

    public ClockInPageView(Activity activity, IViewCallBack dayClickListener) {
        super(activity);
        this.activity = activity;
        this.dayClickListener = dayClickListener;

        gridView = new MyGridView(activity);
        addView(gridView);

        gridView.setNumColumns(7);
        gridView.setVerticalSpacing((int) activity.getResources().getDimension(R.dimen.d10));

        adapter = new ClockInGridAdapter();
        gridView.setAdapter(adapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Header and blank cells are delivered too, with their placeholder entries. Those
                // entries can be told apart by a position below 7 or an empty date id.
                ClockInDay clockInDay = days.get(i);
                if (dayClickListener != null) {
                    dayClickListener.onDayClick(i, clockInDay);
                }
            }
        });

    }

    public void bindClockInInfo(ClockInInfo clockInInfo) {
        this.clockInInfo = clockInInfo;

        // With a null info or an empty list, the method returns after storing the info. The
        // previous days list and the grid are left as they were.
        if (clockInInfo == null || CollectionUtils.isEmpty(clockInInfo.getClockInfoList())) {
            return;
        }

        List<ClockInDay> clockInfoList = clockInInfo.getClockInfoList();

        // The first entry's date id must have at least three dash-separated numeric parts, or the
        // array access or parseInt throws.
        String dateId = clockInfoList.get(0).getDateId();
        String[] arr = dateId.split("-");

        year = Integer.parseInt(arr[0]);
        month = Integer.parseInt(arr[1]);

        int today = Integer.parseInt(arr[2]);

        // 35 cells is five weeks, or six weeks (42) when the offset and the list need more.
        int calendarCount = 35;
        days = new ArrayList<>();
        // Header cells reuse ClockInDay with the weekday label as the date id, and bindDay shows
        // that label for positions 0 to 6.
        days.add(new ClockInDay("一", 0, false));
        days.add(new ClockInDay("二", 0, false));
        days.add(new ClockInDay("三", 0, false));
        days.add(new ClockInDay("四", 0, false));
        days.add(new ClockInDay("五", 0, false));
        days.add(new ClockInDay("六", 0, false));
        days.add(new ClockInDay("七", 0, false));

        Calendar firstDayCal = clockInfoList.get(0).getCalendar();
        LogUtil.debug("today week " + firstDayCal.get(Calendar.DAY_OF_WEEK));
        // 第一天之前的空格数：周一是0，周日是6
        int firstDayOfWeek;
        // Calendar numbers Sunday as 1 and Monday as 2. So Monday gives 0 blanks, Saturday (7)
        // gives 5, and Sunday wraps round to 6.
        if (firstDayCal.get(Calendar.DAY_OF_WEEK) == 1) {
            firstDayOfWeek = 6;
        } else {
            firstDayOfWeek = firstDayCal.get(Calendar.DAY_OF_WEEK) - 2;
        }
        // For example, a 31-day month starting on Saturday needs 5 + 31 = 36 cells, more than 35,
        // so six weeks are used. Starting on Friday, 4 + 31 = 35 still fits.
        if (firstDayOfWeek + clockInfoList.size() > calendarCount) {
            calendarCount = 42;
        }

        int position = 0;
        // i starts at 1, so the test i <= firstDayOfWeek adds exactly firstDayOfWeek leading
        // blanks. Once the list runs out, the remaining cells are padded with blanks, making days
        // 7 + calendarCount entries long.
        for (int i = 1; i <= calendarCount; i++) {
            if (i <= firstDayOfWeek || position >= clockInfoList.size()) {
                days.add(new ClockInDay("", 0, false));
                continue;
            } else {
                ClockInDay day = clockInfoList.get(position);
                days.add(day);
                position++;
            }
        }


        adapter.refresh();
    }


    public class ClockInGridAdapter extends BaseAdapter {

        private int month;
        private int year;

        public ClockInGridAdapter() {
            this.month = month;
            this.year = year;
        }

        public void refresh() {
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return days == null ? 0 : days.size();
        }

        @Override
        public Object getItem(int i) {
            return days == null ? null : days.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View item, ViewGroup parent) {
            ViewHolder holder = null;
            // A new cell is inflated only when the grid offers no view to reuse. Its holder is
            // kept in the tag, so reused cells skip the view lookups.
            if (item == null) {
                item = LayoutInflater.from(activity).inflate(R.layout.item_clockin_day, parent, false);
                holder = new ViewHolder(item);
                item.setTag(holder);
            } else {
                holder = (ViewHolder) item.getTag();
            }

            bindDay(holder, position);
            return item;
        }

        class ViewHolder {
            @BindView(viewId = R.id.tv_week)
            TextView weekText;

            @BindView(viewId = R.id.rl_day)
            PercentRelativeLayout dayLayout;

            @BindView(viewId = R.id.tv_day)
            TextView dayText;
            //状态，签到 完成
            @BindView(viewId = R.id.iv_checked_in)
            ImageView checkedIcon;
            // 加经验
            @BindView(viewId = R.id.tv_state)
            TextView stateText;

            // Background from the item layout, restored for cells that are not today.
            Drawable dayBackground;

            ViewHolder(View itemView) {
                ViewInjector.bindView(this, itemView);
                // Captured once from the newly inflated layout, before any setBackgroundResource
                // call can replace it, so it is the layout's own background.
                dayBackground = dayLayout.getBackground();
            }

        }


        /**
         * 设置日期
         */
        private void bindDay(ViewHolder holder, int position) {

            ClockInDay day = (ClockInDay) getItem(position);

            if (position < 7) {
                holder.weekText.setVisibility(View.VISIBLE);
                holder.dayLayout.setVisibility(View.GONE);

                String dayOfWeek = day.getDateId();
                holder.weekText.setText(dayOfWeek);
            } else {
                holder.weekText.setVisibility(View.GONE);

                // Blank padding cells use INVISIBLE, so each one still takes up its grid cell.
                if (TextUtils.isEmpty(day.getDateId())) {
                    // 空
                    holder.dayLayout.setVisibility(View.INVISIBLE);
                } else {
                    holder.dayLayout.setVisibility(View.VISIBLE);

                    Calendar calendar = day.getCalendar();

                    int year = calendar.get(Calendar.YEAR);
                    int mounth = calendar.get(Calendar.MONTH);
                    int dayOfMounth = calendar.get(Calendar.DAY_OF_MONTH);
                    int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);

                    LogUtil.debug("setDate year=" + year + " mounth=" + mounth + " dayOfMounth=" + dayOfMounth + " dayOfWeek=" + dayOfWeek);

                    holder.dayText.setText("" + dayOfMounth);

                    holder.checkedIcon.setVisibility(day.isHasClockIn() ? View.VISIBLE : View.GONE);

                    String currentDateId = clockInInfo.getCurrentDateId();
                    String[] arr = currentDateId.split("-");

                    // Only the day part of the current date id is compared, so each cell is
                    // matched by day of month alone, whatever its month or year.
                    int today = Integer.parseInt(arr[2]);

                    // 分今天，以前，以后
                    holder.dayLayout.setBackgroundDrawable(holder.dayBackground);
                    // The line above restores the layout's own background first, because a
                    // recycled cell may still hold the today shape from another position.
                    if (dayOfMounth == today) {
                        holder.dayLayout.setBackgroundResource(R.drawable.shape_clockin_item_today);
                        holder.stateText.setVisibility(View.GONE);
                    } else if (dayOfMounth < today) {
                        // 已过去了
                        holder.stateText.setText("");
                        // A past day without a check-in shows the state text, set empty here, in
                        // red. A past day with a check-in hides it.
                        holder.stateText.setVisibility(day.isHasClockIn() ? View.GONE : View.VISIBLE);
                        holder.stateText.setTextColor(Color.RED);

                    } else {
                        // 明天或者之后几天
                        holder.stateText.setVisibility(View.VISIBLE);
                        // Future days show the entry's experience reward; for example, an exp of 5
                        // is shown as 5exp.
                        holder.stateText.setText(day.getExp() + "exp");
                        holder.stateText.setTextColor(Color.BLUE);
                    }

                }
            }
        }

    }

}
