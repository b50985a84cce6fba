package com.elnedex.superclass.view.LevelsPageView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 分页
 */
public abstract class BaseLevelItemView extends RelativeLayout {

    /**
     * This is static, so each construction overwrites it with the newest subclass name. All
     * subclasses share the last value.
     */
    protected static String TAG = BaseLevelItemView.class.getSimpleName();

    public Context context;


    /**
     * The base cell of a level page. LevelPageView obtains it from the pager callback, and binds
     * and refreshes it on every getView.
     */
    public BaseLevelItemView(Context context) {
        super(context);
        this.context = context;
        TAG = this.getClass().getSimpleName();
    }

    public BaseLevelItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        TAG = this.getClass().getSimpleName();
    }

    public BaseLevelItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        TAG = this.getClass().getSimpleName();
    }


    /**
     * @param level        需要刷新显示的等级
     * @param itemWidth    所在格子的具体大小
     * @param min_mapScale 最小的缩放比例，右上角小缩略图的缩放大小
     */
    public abstract void bindData(int level, int itemWidth, int min_mapScale);

    /**
     * 当前Item是否已经加载
     */
    public abstract boolean isAvailable();

    /**
     * 有图层更新的回调，需要刷新UI
     */
    public abstract void refresh();

}
