/*
 * Forwards SmartRefreshLayout's load-more and refresh callbacks to OmasStub routines 513 and 514,
 * passing itself and the RefreshLayout that fired, so the two gestures reach separate routines;
 * the MessageListActivity is reachable through its final field.
 */
package com.elnedex.superclass.activity;

import com.omes.scorpion.OmasStub;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

class MessageRefreshListener implements OnRefreshLoadMoreListener {
    final MessageListActivity messageListActivity;

    MessageRefreshListener(MessageListActivity messageListActivity) {
        this.messageListActivity = messageListActivity;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        OmasStub.omasVoid(513, new Object[]{this, refreshLayout});
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        OmasStub.omasVoid(514, new Object[]{this, refreshLayout});
    }
}
