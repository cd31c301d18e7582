/*
 * Hosts a GuardianFragment for one customer, whose id comes from the "customerId" extra, under a
 * title from the "title" extra. If that id equals the customer id held in MsApplication, the
 * screen sets isSelf and uses a fixed title instead. The fragment is placed in fragment_container
 * and asked to refresh its data 200 ms later.
 */
package com.torrano.nanyou.ui.mine.activity;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torrano.nanyou.R;
import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.ui.base.SimpleActivity;
import com.torrano.nanyou.ui.main.fragment.GuardianFragment;
import com.torrano.nanyou.ui.mine.banner.BannerHolder;

public class GuardianActivity extends SimpleActivity {
    /**
     * Public request code 10, which this class itself does not use.
     */
    public static final int requestCode = 10;
    @BindView(R.id.iv_return)
    ImageView mIvReturn;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.iv_title)
    ImageView mIvTitle;

    private String customerId;
    private int isSelf;
    private int pageFlag;
    private String title;
    private String sex;
    private BannerHolder bannerHolder;
    private GuardianFragment fragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guardian;
    }

    @Override
    protected void initViews() {
        Intent intent = getIntent();
        customerId = intent.getStringExtra("customerId");
        title = intent.getStringExtra("title");
        sex = intent.getStringExtra("sex");
        mTvTitle.setText(title);
        if (MsApplication.customerId.equals(customerId)){ //这是自己的资料页
            isSelf = 1;
            mTvTitle.setText("我的守护");
        }
        fragment = GuardianFragment.newInstance(customerId);
        replaceFragment(R.id.fragment_container,fragment);
        // refreshData runs on the main thread through the title view's message queue, 200 ms after
        // the fragment replacement was requested, not at once in initViews.
        mTvTitle.postDelayed(new Runnable() {
            @Override
            public void run() {
                fragment.refreshData();
            }
        },200L);
    }


    @OnClick({R.id.iv_return})
    public void onViewClicked() {
        finish();
    }
}
