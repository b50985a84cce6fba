/*
 * Forwards the layout lookup and onCreate of a small activity to OmasStub routines 516 and 517,
 * passing itself and the saved state; its one container view stays null until assigned.
 */
package com.elnedex.superclass.activity;

import android.os.Bundle;
import android.widget.RelativeLayout;

import com.brinotia.base.inject.BindView;
import com.omes.scorpion.OmasStub;
import com.elnedex.superclass.R;

// Method bodies run inside the OmasStub runtime; the number selects the routine.
public class MineActivity extends AppBaseActivity {

    @BindView(viewId = R.id.rl_fragment_container)
    RelativeLayout rlFragmentContainer;

    @Override
    protected int getContentView() {
        return OmasStub.omasInt(516, new Object[]{this});
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        OmasStub.omasVoid(517, new Object[]{this, savedInstanceState});
    }
}
