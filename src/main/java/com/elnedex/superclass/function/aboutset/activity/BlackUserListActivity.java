/*
 * Shows the locally stored blacklist of users and lets the user open a blocked user's author page
 * or remove them from the list. loadData pulls every blocked user from BlackUserDao into userList,
 * tells the adapter to redraw and toggles the empty-state text. The adapter, the row click
 * listener and the per-row delete buttons all read the shared userList by position. Removing a
 * user deletes it in the DAO and then calls loadData again, so the list, the adapter and the empty
 * view stay in step with the stored data.
 */
package com.elnedex.superclass.function.aboutset.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brinotia.base.inject.BindView;
import com.brinotia.base.inject.OnClick;
import com.brinotia.base.inject.ViewInjector;
import com.brinotia.base.util.CollectionUtils;
import com.elnedex.superclass.R;
import com.elnedex.superclass.activity.AppBaseActivity;
import com.elnedex.superclass.database.BlackUserDao;
import com.elnedex.superclass.function.circle.activity.AuthorCenterActivity;
import com.elnedex.superclass.model.BlackUser;
import com.elnedex.superclass.view.widget.UserHeadView;

import java.util.List;

public class BlackUserListActivity extends AppBaseActivity implements View.OnClickListener {

    @BindView(viewId = R.id.list_view)
    protected ListView listView;
    @BindView(viewId = R.id.tv_nodata)
    protected TextView emptyView;

    /**
     * Replaced as a whole on each loadData call rather than edited in place; it stays null until
     * the first load.
     */
    private List<BlackUser> userList;

    private ListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        initListView();
        // Must run after initListView, because loadData calls adapter.refresh() and the adapter is
        // only created there.
        loadData();
    }

    protected void initViews() {
    }

    protected void initListView() {
        adapter = new ListAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows are userList in order, so the clicked position indexes the list directly.
                BlackUser user = userList.get(position);
                Intent intent = new Intent(activity, AuthorCenterActivity.class);
                // The user id goes under the "search_user_id" key, which AuthorCenterActivity is
                // expected to read.
                intent.putExtra("search_user_id", user.getUserId());
                startActivity(intent);
            }
        });
    }

    protected void loadData() {
        // Takes a fresh list from the DAO, so any change made through BlackUserDao shows up on the
        // next load.
        userList = BlackUserDao.getInstance(activity).getAllBlackUsers();
        adapter.refresh();
        // The empty view is switched by hand instead of through ListView.setEmptyView, so it must
        // be updated on every load.
        if (CollectionUtils.isEmpty(userList)) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    @OnClick({})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    public class ListAdapter extends BaseAdapter {

        public void refresh() {
            notifyDataSetChanged();

        }

        @Override
        public int getCount() {
            // The null check covers the time before the first loadData assigns userList.
            return userList == null ? 0 : userList.size();
        }

        @Override
        public Object getItem(int position) {
            return userList == null ? null : userList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are just positions, so they are not stable across reloads.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A row view is inflated only once and its holder is kept in the view tag; recycled
            // rows reuse that holder.
            if (convertView == null) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.item_black_user, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            bindItem(holder, position);
            return convertView;
        }

        private void bindItem(ViewHolder holder, int position) {
            // Final so the delete listener captures this row's user, and the listener is set again
            // on each bind so a recycled row never removes the user it showed before.
            final BlackUser user = userList.get(position);
            holder.headView.setUserHead(user.getName(), user.getHeadImgUrl());
            holder.userNameView.setText(user.getName());
            holder.introduceView.setText(user.getIntroduce());

            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removal is keyed on the user id; the name is only used in the toast.
                    removeUser(user.getName(), user.getUserId());
                }
            });
        }

        class ViewHolder {
            @BindView(viewId = R.id.head_view)
            UserHeadView headView;

            @BindView(viewId = R.id.tv_user_name)
            TextView userNameView;

            @BindView(viewId = R.id.tv_descript)
            TextView introduceView;

            @BindView(viewId = R.id.iv_delete)
            ImageView deleteButton;

            ViewHolder(View view) {
                // Fills the @BindView fields from the inflated row view.
                ViewInjector.bindView(this, view);
            }
        }
    }

    /**
     * Deletes the user from storage, shows a long toast, then reloads so the row disappears and
     * the empty view updates if the list is now empty.
     */
    private void removeUser(String name, String userId) {
        BlackUserDao.getInstance(activity).removeByUserId(userId);
        showLongToast(name + "已从黑名单中移除，您将看到该用户发表的信息");
        loadData();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_blackuser_list;
    }
}
