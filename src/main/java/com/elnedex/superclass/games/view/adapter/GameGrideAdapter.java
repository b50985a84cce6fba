/*
 * Adapts a list of game entries to a grid, inflating one cell layout per entry and recycling cells
 * through a view holder kept in each view's tag. getView either inflates a new cell and binds its
 * widgets once, or reuses a recycled cell's holder, and then bindItem writes the entry's icon,
 * name and level progress. setItems swaps the backing list and asks the grid to redraw.
 */
package com.elnedex.superclass.games.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brinotia.base.inject.BindView;
import com.brinotia.base.inject.ViewInjector;
import com.brinotia.base.view.widget.CircleImageView;
import com.elnedex.superclass.R;
import com.elnedex.superclass.games.view.helper.GameListItem;

import java.util.List;

public class GameGrideAdapter extends BaseAdapter {
    private Context context;
    private List<GameListItem> items;

    public GameGrideAdapter(Context context, List<GameListItem> datas) {
        this.context = context;
        this.items = datas;
    }

    public void setItems(List<GameListItem> items) {
        // The list is held by reference, so later changes to it show up on the next redraw without
        // another call to this method.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid asks getView for no cells.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int i) {
        return items == null ? null : items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        GameViewHolder holder;
        if (view == null) {
            // Inflating against the parent with attachToRoot false lets the grid's layout params
            // apply while the grid itself adds the view.
            view = LayoutInflater.from(context).inflate(R.layout.pl_fragitem_game, viewGroup, false);
            holder = new GameViewHolder(view);
            // Storing the holder in the tag means the widgets are looked up only once per inflated
            // cell, not once per bind.
            view.setTag(holder);
        } else {
            holder = (GameViewHolder) view.getTag();
        }
        // This needs a non-null list; the grid only calls it for positions below getCount.
        GameListItem item = items.get(i);
        bindItem(item, holder);
        return view;
    }

    private void bindItem(GameListItem item, GameViewHolder holder) {
        holder.icon.setBackgroundResource(item.getBgNormal());
        holder.name.setText(item.getGameName());
        // Shows progress in brackets, for example 3 levels passed of 10 gives "(3/10)".
        holder.level.setText("(" +
                item.getUserPassLevel() + "/" + item.getTotalGameLevel() + ")");
    }

    class GameViewHolder {
        @BindView(viewId = R.id.iv_icon)
        CircleImageView icon;
        @BindView(viewId = R.id.tv_appName)
        TextView name;
        @BindView(viewId = R.id.tv_level)
        TextView level;

        GameViewHolder(View view) {
            ViewInjector.bindView(this, view);
        }
    }
}
