/*
 * A minimal BaseActivity subclass: onCreate runs the base setup and then calls initView, and
 * initView and initData both have empty bodies.
 */
package com.brinotia.base.activity;

import android.os.Bundle;

import com.brinotia.base.base.BaseActivity;

public class TestActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    protected int getContentView() {
        return 0;
    }

    protected void initView() {
    }

    protected void initData() {
    }


}
