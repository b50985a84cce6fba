/*
 * Minimal activity whose only override gets its content view id from OmasStub.omasInt.
 */
package com.elnedex.superclass.activity;

import com.omes.scorpion.OmasStub;

/**
 * 描述：测试用Activity
 **/

public class TestActivity extends AppBaseActivity {

    @Override
    protected int getContentView() {
        return OmasStub.omasInt(21, new Object[]{this});
    }
}
