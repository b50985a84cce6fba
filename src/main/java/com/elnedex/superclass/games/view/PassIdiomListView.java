/*
 * A results panel that shows a level title, a coin change and a grid of idioms, and opens
 * IdiomDetailDialogs when an idiom is tapped. init inflates the layout, binds the annotated fields
 * through ViewInjector and attaches the ListAdapter, which reads the outer idioms field directly.
 * show stores the list, reward, activity and listener and then refreshes the adapter. Until show
 * has run, the grid has no items to tap. Button clicks go through handleClick to an
 * IdiomListListener, and showDouble and hideDoubleViews toggle the double-reward views separately.
 */
package com.elnedex.superclass.games.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.percent.PercentRelativeLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinotia.base.inject.BindView;
import com.brinotia.base.inject.OnClick;
import com.brinotia.base.inject.ViewInjector;
import com.brinotia.base.util.LogUtil;
import com.brinotia.base.util.bitmap.ScreenUtil;
import com.elnedex.superclass.R;

import java.util.List;

/**
 * 闯关视图-------显示成语列表
 *
 */
public class PassIdiomListView extends PercentRelativeLayout {

    private Context context;
    @BindView(viewId = R.id.tv_title)
    TextView titleView;
    @BindView(viewId = R.id.tv_gold)
    TextView goldView;
    @BindView(viewId = R.id.btn_double)
    PercentRelativeLayout doubleLayout;
    @BindView(viewId = R.id.rl_outcontent)
    PercentRelativeLayout outContentLayout;
    @BindView(viewId = R.id.rl_gold)
    RelativeLayout goldLayout;
    @BindView(viewId = R.id.tv_double_tip)
    TextView doubleTipView;
    @BindView(viewId = R.id.gv_idioms)
    GridView idiomGrid;

    //底部按钮
    @BindView(viewId = R.id.btn_back)
    Button backButton;
    @BindView(viewId = R.id.btn_share)
    Button shareButton;
    @BindView(viewId = R.id.btn_next)
    Button nextButton;

    private ListAdapter adapter;
    private List<String> idioms;
    private int reward;
    /**
     * Set in show and used as the context of the detail dialog; it is null before that, but the
     * grid has no items to tap until show runs.
     */
    private Activity activity;
    private IdiomListListener listener;

    public PassIdiomListView(Context context) {
        super(context);
        init(context);
    }

    public PassIdiomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PassIdiomListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @SuppressLint("WrongViewCast")
    private void init(Context context) {
        this.context = context;
        // The injected fields are read right after this call, so binding has to happen before the
        // adapter is created and attached.
        ViewInjector.bindView(this, LayoutInflater.from(context).inflate(R.layout.dia_gamepass_idiomlist, this));

        adapter = new ListAdapter();
        idiomGrid.setAdapter(adapter);
        idiomGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the same list whose size getCount reports.
                String idiom = idioms.get(position);
                IdiomDetailDialogs.show(activity, idiom);
            }
        });
    }

    /**
     * 显示闯关结果
     *
     */
    public void show(Activity activity, List<String> idioms, int reward, int level, IdiomListListener listener) {
        this.listener = listener;
        this.idioms=idioms;
        this.reward = reward;
        this.activity=activity;

        // A zero reward is a plain pass: the title turns white, the coin text is blanked and only
        // the tip is hidden, so the double button keeps whatever state it had.
        if (reward == 0) {
            //没奖励学币，说明成功通过
            titleView.setText("恭喜通过第" + level + "关");
            titleView.setTextColor(Color.WHITE);
            goldView.setText("");
            doubleTipView.setVisibility(GONE);
        } else {
            // Any nonzero reward starts with both double-reward views hidden; showDouble can
            // reveal them later.
            doubleLayout.setVisibility(GONE);
            doubleTipView.setVisibility(GONE);
            //其他，奖励学币
            if (reward > 0) {
                //赢了
                titleView.setText("恭喜通过第" + level + "关");
                // Positive rewards get an explicit plus sign, so 5 shows +5; negative ones already
                // carry their minus, so -5 shows -5.
                goldView.setText("+" + reward);

                titleView.setTextColor(Color.WHITE);
                goldView.setTextColor(context.getResources().getColor(R.color.themecolor_1));
            } else if (reward < 0) {
                //输了
                titleView.setText("很可惜，答错了");
                goldView.setText("" + reward);
                int color = context.getResources().getColor(R.color.selectanswer_ans_wrong);
                titleView.setTextColor(color);
                goldView.setTextColor(color);
            }
        }
        shareButton.setVisibility(INVISIBLE);
        this.setVisibility(VISIBLE);
        // Refreshing last makes the grid redraw from the list just stored.
        adapter.refresh();

    }

    public void hide() {
        this.setVisibility(GONE);
    }

    public boolean isShowing() {
        return this.getVisibility() == VISIBLE;
    }

    /**
     * 隐藏双倍奖励相关视图
     *
     */
    public void hideDoubleViews() {
        doubleTipView.setVisibility(GONE);
        doubleLayout.setVisibility(GONE);
    }

    /**
     * 显示双倍奖励视图
     *
     */
    public void showDouble() {
        // The double-reward views appear only when the last show had a nonzero reward; otherwise
        // both stay hidden.
        if (doubleLayout != null && reward != 0) {
            doubleLayout.setVisibility(VISIBLE);
            doubleTipView.setVisibility(VISIBLE);
        } else {
            doubleLayout.setVisibility(GONE);
            doubleTipView.setVisibility(GONE);
        }
    }

    @OnClick(ids = {R.id.btn_back, R.id.btn_share, R.id.btn_next, R.id.btn_double, 2131297542})
    public void handleClick(View view) {
        // Back and next notify the listener and then hide the panel; share and double only notify
        // and leave the panel on screen.
        switch (view.getId()) {
            case R.id.btn_back:
                if (listener != null) {
                    listener.onBack();
                }
                hide();

                break;
            case R.id.btn_share:
                if (listener != null) {
                    listener.onShare();
                }

                break;
            case R.id.btn_next:
                if (listener != null) {
                    listener.onNext();
                }
                hide();

                break;
            case R.id.btn_double:
                if (listener != null) {
                    listener.onDouble();
                }

                break;

        }
    }

    public interface IdiomListListener {

        void onShare();

        void onBack();

        void onNext();

        void onDouble();
    }

    /**
     * 列表适配器
     */
    public class ListAdapter extends BaseAdapter {

        private int itemWidth;
        private int itemHeight;

        public ListAdapter() {
            // Runs from init before any measure pass, so the measured width is 0 there and the
            // fallback applies: on a 1080-wide screen 1080*0.8*0.82 = 708.48, which is cut to 708.
            int parentWidth=idiomGrid.getMeasuredWidth();
            LogUtil.debug("ListAdapter****parentWidth="+parentWidth);
            if(parentWidth<=0){
                parentWidth= (int) (ScreenUtil.getScreenWidth(context)*0.8*0.82);
            }

            // A fifth of the width is left for spacing and the rest is split in three: (708 -
            // 141.6) / 3 = 188.8, which is cut to 188.
            itemWidth = (int) ((parentWidth - parentWidth * 0.2) / 3.0);
            // getDimension returns pixels, and the cast drops any fraction.
            itemHeight = (int) context.getResources().getDimension(R.dimen.d35);
        }

        public void refresh() {
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null list counts as empty, so the grid can be attached in init before show
            // supplies any data.
            return idioms == null ? 0 : idioms.size();
        }

        @Override
        public Object getItem(int position) {
            return idioms == null ? null : idioms.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemHolder holder = null;
            // Size and holder are set only on a newly inflated row; recycled rows keep both and
            // just get new text.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_passdia_idiom, parent, false);

                AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(itemWidth, itemHeight);
                convertView.setLayoutParams(layoutParams);

                holder = new ItemHolder();
                holder.idiomView = convertView.findViewById(R.id.tv_idiom);
                convertView.setTag(holder);

            } else {
                holder = (ItemHolder) convertView.getTag();
            }

            String idiom = idioms.get(position);
            holder.idiomView.setText(idiom);


            return convertView;
        }

        class ItemHolder {
            public TextView idiomView;
        }
    }//end inner class

}
