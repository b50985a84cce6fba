/*
 * Receives the three login outcomes (login success with the user model, bind success with the user
 * info, and failure with the error model) and forwards each to OmasStub with itself first.
 */
package com.elnedex.superclass.activity.fragment;

import com.omes.scorpion.OmasStub;
import com.elnedex.superclass.model.userinfo.UserInfo;
import com.elnedex.superclass.wxlogin.LoginCallback;
import com.elnedex.superclass.wxlogin.model.LoginFailModel;
import com.elnedex.superclass.wxlogin.model.WXUserModel;

class MineLoginCallback implements LoginCallback {

    /**
     * The fragment reference set once in the constructor is what ties every outcome back to the
     * fragment that started the login.
     */
    final MineFragment fragment;

    MineLoginCallback(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoginSuccess(WXUserModel wxUser) {
        OmasStub.omasVoid(221, new Object[]{this, wxUser});
    }

    @Override
    public void onBindSuccess(UserInfo responseObj) {
        OmasStub.omasVoid(219, new Object[]{this, responseObj});
    }

    @Override
    public void onFailed(LoginFailModel error) {
        OmasStub.omasVoid(220, new Object[]{this, error});
    }
}
