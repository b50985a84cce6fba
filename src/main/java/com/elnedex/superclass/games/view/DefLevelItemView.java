/*
 * Shows one level cell for a levels grid. bindData inflates the cell's layout once and sizes it
 * for an AbsListView parent. refresh then colours the number and background by comparing the
 * cell's level with the user level given at construction.
 */
package com.elnedex.superclass.games.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinotia.base.util.LogUtil;
import com.elnedex.superclass.R;
import com.elnedex.superclass.view.LevelsPageView.BaseLevelItemView;

public class DefLevelItemView extends BaseLevelItemView {
    private static final String TAG = "DefLevelItemView";

    private View contentView;
    private Context context2;
    private int level;

    private TextView levelText;
    private ImageView bgImage;
    private int userLevel;

    /**
     * userLevel is the player's current level. After construction, only refresh changes it,
     * raising values below 1 to 1.
     */
    public DefLevelItemView(Context context, int userLevel) {
        super(context);
        context2 = context;
        this.userLevel = userLevel;
    }

    @Override
    public void bindData(int level, int viewWidth, int itemHeight) {
        LogUtil.debug(TAG + " initView level=" + level + "  itemheight=" + itemHeight);
        this.level = level;
        // Inflates into this view itself once; a reused cell keeps its layout.
        if (contentView == null) {
            contentView = LayoutInflater.from(context2).inflate(R.layout.pldef_level_itemview, this, true);
        }
        bgImage = findViewById(R.id.iv_bg);
        levelText = findViewById(R.id.tv_level);

        // AbsListView.LayoutParams means this cell must sit in an AbsListView parent such as a
        // grid, and the caller supplies its size on every bind.
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(viewWidth, itemHeight);
        setLayoutParams(layoutParams);
        updateLevelText();
    }

    private void updateLevelText() {
        levelText.setText("" + level);
    }

    /**
     * Requires bindData first, since it uses the views found there. With userLevel 5, levels 1 to
     * 4 get the unlocked look, level 5 gets the current look, and levels 6 onward get the locked
     * look. A userLevel of 0 is treated as 1.
     */
    @Override
    public void refresh() {
        updateLevelText();

        if (userLevel <= 1)
            userLevel = 1;
        LogUtil.debug("LevelItemView refresh userLevel=" + userLevel);

        if (userLevel > level) {
            bgImage.setImageResource(R.drawable.ogshape_deflevel_unlocked);
            levelText.setTextColor(context2.getResources().getColor(R.color.ogtextcolor_level_unlock));
        } else if (userLevel < level) {
            bgImage.setImageResource(R.drawable.ogshape_deflevel_locked);
            levelText.setTextColor(context2.getResources().getColor(R.color.ogtextcolor_level_lock));
        } else {
            bgImage.setImageResource(R.drawable.ogshape_deflevel_current);
            levelText.setTextColor(context2.getResources().getColor(R.color.ogtextcolor_level_unlock));

        }

    }

    @Override
    public boolean isAvailable() {
        // Levels at or below the user level count as open, so the current level is playable too.
        boolean isOpened = userLevel >= level;
        LogUtil.debug(TAG + " isLevelOpened isOpened=" + isOpened + " userCurLevel=" + userLevel + "  level=" + level);
        return isOpened;

    }

    public int getLevel() {
        return level;
    }
}
