/*
 * Hosts AuthSampleFragment in fl_auth_container and passes each activity result on to it, so
 * requests started through the activity still reach the fragment's handler.
 */
package com.torrano.nanyou.ui.mine.activity;

import android.content.Intent;

import com.torrano.nanyou.R;
import com.torrano.nanyou.ui.base.SimpleActivity;
import com.torrano.nanyou.ui.mine.fragment.AuthSampleFragment;

/**
 * @des 个人资料认证
 */

public class AuthActivity extends SimpleActivity {

    private AuthSampleFragment authSampleFragment;

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {
        authSampleFragment = AuthSampleFragment.newInstance();
        addFragment(R.id.fl_auth_container, authSampleFragment);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded after the base handling, and skipped if initData has not yet created the
        // fragment.
        if(authSampleFragment != null)authSampleFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_auth;
    }
}
