/*
 * Hosts NovelFragment as the screen's content, placing it into the layout's container view when
 * the activity is created.
 */
package com.elnedex.superclass.function.novel.activity;

import android.app.FragmentTransaction;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.brinotia.base.inject.BindView;
import com.elnedex.superclass.R;
import com.elnedex.superclass.activity.AppBaseActivity;

public class NovelActivity extends AppBaseActivity {

    @BindView(viewId = R.id.rl_fragment_container)
    RelativeLayout fragmentContainer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        NovelFragment fragment = new NovelFragment();
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        // replace removes anything already in the container before the new fragment is added.
        ft.replace(R.id.rl_fragment_container, fragment);
        ft.commit();

    }

    @Override
    protected int getContentView() {
        return R.layout.activity_mine;
    }
}
