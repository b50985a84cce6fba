/*
 * Shows study results in a list, each row either a date header or a session with its time span,
 * planned length and outcome. Rows reuse inflated views through a ViewHolder kept in the view's
 * tag, whose fields ViewInjector fills from the BindView annotations. setResults swaps in a new
 * list and calls notifyDataSetChanged so the rows are redrawn. A null list counts as empty.
 */
package com.elnedex.superclass.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinotia.base.inject.BindView;
import com.brinotia.base.inject.ViewInjector;
import com.elnedex.superclass.R;
import com.elnedex.superclass.function.lockscreen.model.StudyResult;

import java.util.List;

public class StudyListAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<StudyResult> mResults;

    public StudyListAdapter(Context context, List<StudyResult> results) {
        mContext = context;
        mResults = results;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setResults(List<StudyResult> results){
        mResults = results;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mResults ==null?0:mResults.size();
    }

    @Override
    public Object getItem(int position) {
        // Only the null list is guarded; the position must still be within the list's size.
        return mResults ==null?null: mResults.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflating with the parent but false for attach gives the row its layout params while
        // leaving it to the list to add.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_study, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        //获取对应行数的数据对象
        StudyResult result = mResults.get(position);
        // Both layouts get their visibility set on every call because a recycled row keeps
        // whatever the last row left.
        if (!TextUtils.isEmpty(result.getDate())) {
            holder.dateLayout.setVisibility(View.VISIBLE);
            holder.infoLayout.setVisibility(View.GONE);
            holder.dateText.setText(result.getDate());
        } else {
            holder.dateLayout.setVisibility(View.GONE);
            holder.infoLayout.setVisibility(View.VISIBLE);
            // For a 90-minute plan the text in the brackets reads "计划1小时30分钟".
            String time = result.getStartTime()+"~"+result.getEndTime()+"（计划"+formatMinutes(result.getMinutes())+"）";
            holder.timeText.setText(time);
            // State 1 hides the status text; states 2 and 3 both show the real end time and differ
            // only in icon.
            switch (result.getState()) {
                case 1:
                    holder.statusImage.setImageResource(R.drawable.img_study_success);
                    holder.statusText.setVisibility(View.GONE);
                    break;
                case 2:
                    holder.statusImage.setImageResource(R.drawable.img_study_fail);
                    holder.statusText.setVisibility(View.VISIBLE);
                    holder.statusText.setText(result.getRealEndTime()+"时放弃");
                    break;
                case 3:
                    holder.statusImage.setImageResource(R.drawable.img_study_interrupt);
                    holder.statusText.setVisibility(View.VISIBLE);
                    holder.statusText.setText(result.getRealEndTime()+"时放弃");
                    break;
            }
        }
        return convertView;
    }

    //格式化时间
    private String formatMinutes(int minutes) {
        String time = "";
        int hour = minutes / 60;
        int minute = minutes % 60;
        if (hour != 0) {
            time = hour + "小时";
        }
        if (minute != 0) {
            time = time + minute + "分钟";
        }
        return time;
    }

    /**
     * Built once per inflated row; the binding looks up each annotated id inside the given row
     * view.
     */
    class ViewHolder {
        @BindView(viewId = R.id.rl_date)
        RelativeLayout dateLayout;
        @BindView(viewId = R.id.tv_date)
        TextView dateText;
        @BindView(viewId = R.id.rl_study_info)
        RelativeLayout infoLayout;
        @BindView(viewId = R.id.iv_status)
        ImageView statusImage;
        @BindView(viewId = R.id.tv_status)
        TextView statusText;
        @BindView(viewId = R.id.tv_time)
        TextView timeText;

        ViewHolder(View view) {
            ViewInjector.bindView(this, view);
        }
    }
}
