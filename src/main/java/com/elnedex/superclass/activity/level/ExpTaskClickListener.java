/*
 * Click listener for one task row that pairs the row's ExpTask with the adapter that built it and
 * passes each click, with the clicked view, to OmasStub.omasVoid.
 */
package com.elnedex.superclass.activity.level;

import android.view.View;

import com.omes.scorpion.OmasStub;
import com.elnedex.superclass.model.level.ExpTask;

class ExpTaskClickListener implements View.OnClickListener {

    final MyLevelActvity.ExpListAdapter adapter;

    final ExpTask expTask;


    ExpTaskClickListener(MyLevelActvity.ExpListAdapter adapter, ExpTask expTask) {
        this.adapter = adapter;
        this.expTask = expTask;
    }

    @Override
    public void onClick(View v) {
        OmasStub.omasVoid(460, new Object[]{this, v});
    }
}
