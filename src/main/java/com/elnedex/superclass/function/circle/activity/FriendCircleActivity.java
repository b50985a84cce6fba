package com.elnedex.superclass.function.circle.activity;

import android.app.FragmentTransaction;
import android.os.Bundle;

import com.elnedex.superclass.R;
import com.elnedex.superclass.activity.AppBaseActivity;
import com.elnedex.superclass.activity.fragment.XueXiQuanFragment;

/**
 * The article circle on a page of its own: hosts the circle page (XueXiQuanFragment) in
 * rl_fragment_container, the way NovelActivity hosts the novel page.
 */
public class FriendCircleActivity extends AppBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.replace(R.id.rl_fragment_container, new XueXiQuanFragment());
        ft.commit();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_mine;
    }
}
