/*
 * Screen showing the hot-dynamics title with a return button that closes the activity; the title
 * and click target are bound by Butter Knife.
 */
package com.torrano.nanyou.ui.trend.activity;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torrano.nanyou.R;
import com.torrano.nanyou.ui.base.SimpleActivity;

public class HotTrendActivity extends SimpleActivity {
    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hot_trend;
    }

    @Override
    protected void initViews() {
        // The title comes from the hot_dynamic string resource.
        mTvTitle.setText(getString(R.string.hot_dynamic));
    }

    @OnClick(R.id.iv_return)
    public void onViewClicked() {
        finish();
    }
}
