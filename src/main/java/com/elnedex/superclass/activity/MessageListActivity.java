/*
 * Forwards a message-list activity's layout lookup, setup, loading and success handling to
 * OmasStub routines, passing itself and, where the method has them, the RefreshLayout and the
 * MessageResult. It holds a list view, a refresh layout and an empty view, plus a data list, an
 * adapter and paging state. Java code here assigns none of these beyond their initial values.
 */
package com.elnedex.superclass.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.brinotia.base.inject.BindView;
import com.omes.scorpion.OmasStub;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.elnedex.superclass.R;
import com.elnedex.superclass.function.circle.adapter.MessageListAdapter;
import com.elnedex.superclass.function.circle.model.MessageInfo;
import com.elnedex.superclass.function.circle.model.MessageResult;

import java.util.List;

// Method bodies run inside the OmasStub runtime; the number selects the routine.
public class MessageListActivity extends AppBaseActivity {

    @BindView(viewId = R.id.lv_message_list)
    ListView lvMessageList;

    @BindView(viewId = R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;

    /**
     * Both start null; no Java code here creates the list or the adapter.
     */
    private List<MessageInfo> messageInfoList;
    private MessageListAdapter messageListAdapter;

    @BindView(viewId = R.id.ll_emptyview)
    View emptyView;

    /**
     * Paging starts at page 1 with more data assumed; neither value is changed by Java code in
     * this class.
     */
    private int nextPage = 1;
    private boolean hasMoreData = true;

    @Override
    protected int getContentView() {
        return OmasStub.omasInt(329, new Object[]{this});
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        OmasStub.omasVoid(330, new Object[]{this, savedInstanceState});
    }


    private void initView() {
        OmasStub.omasVoid(328, new Object[]{this});
    }

    private void initData() {
        OmasStub.omasVoid(327, new Object[]{this});
    }

    /**
     * The RefreshLayout is forwarded as the same reference it arrives as, so the routine acts on
     * the instance that triggered the load.
     */
    private void getMessageList(RefreshLayout refreshLayout) {
        OmasStub.omasVoid(326, new Object[]{this, refreshLayout});
    }

    private void doReqSuccess(MessageResult data, RefreshLayout refreshLayout) {
        OmasStub.omasVoid(325, new Object[]{this, data, refreshLayout});
    }
}
