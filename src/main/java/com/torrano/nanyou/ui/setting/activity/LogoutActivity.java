/*
 * Shows the account-deletion tips from the logout_tips_list string array, each row prefixed with a
 * circled number in red. The confirm button opens a yes/no dialog. Yes calls applyDeregister, and
 * when it succeeds the flow moves to CancelDeregisterActivity and this screen closes. No only
 * dismisses the dialog.
 */
package com.torrano.nanyou.ui.setting.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torrano.nanyou.R;
import com.torrano.nanyou.module.bean.DeRegisterBean;
import com.torrano.nanyou.module.http.exception.LoadingSubscriber;
import com.torrano.nanyou.ui.base.SimpleActivity;
import com.torrano.nanyou.util.DialogUtils;
import com.torrano.nanyou.util.SpanUtils;
import com.torrano.nanyou.util.rx.RxTransformers;

import java.util.Arrays;
import java.util.List;

/**
 * 注销流程
 */
public class LogoutActivity extends SimpleActivity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.logout_recycler)
    RecyclerView mLogoutRecycler;
    @BindView(R.id.btn_ensure_logout)
    Button mBtnEnsureLogout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_logout;
    }

    @Override
    protected void initView() {
        mTvTitle.setText("注销账号");

        // Arrays.asList wraps the resource array in a fixed-size list; the adapter here only reads
        // it to build the rows.
        List<String> strings = Arrays.asList(context.getResources().getStringArray(R.array.logout_tips_list));
        mLogoutRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        mLogoutRecycler.setAdapter(new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_logout, strings) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                bindItem(helper, item);
            }

            protected void bindItem(BaseViewHolder helper, String item) {
                TextView tv_item = helper.getView(R.id.tv_item);
                // The prefix is picked by adapter position from circleNumbers, which has four
                // entries, so the tips array must have at most four items. For example, the third
                // tip, at position 2, is shown as "③" followed by its text.
                tv_item.setText(new SpanUtils()
                        .append(circleNumbers[helper.getAdapterPosition()])//①②
                        .setForegroundColor(mContext.getResources().getColor(R.color.main_red))
                        .append(item)
                        .create());
            }
        });
    }

    /**
     * An instance field is set up when the activity is constructed, so it is ready before initView
     * builds the adapter, even though it is declared below it.
     */
    String[] circleNumbers = {"①", "②", "③", "④"};

    @OnClick({R.id.iv_return, R.id.btn_ensure_logout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.btn_ensure_logout:
                DialogUtils.showYesNoDialog(
                        context,
                        "确认注销账号?",
                        getString(R.string.ok),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //注销
                                addDisposable(
                                        trendApi
                                                .applyDeregister()
                                                .compose(RxTransformers.applyMainThreadWithAuth())
                                                .compose(RxTransformers.unwrapResponse())
                                                .subscribeWith(new LoadingSubscriber<DeRegisterBean>(context) {
                                                    @Override
                                                    public void onNext(DeRegisterBean o) {
                                                        onDeRegistered(o);
                                                    }

                                                    public void onDeRegistered(DeRegisterBean o) {
                                                        // CancelDeregisterActivity is opened before
                                                        // finish(), so this screen is not in the back stack
                                                        // behind it.
                                                        Intent intent = new Intent(LogoutActivity.this.context, CancelDeregisterActivity.class);
                                                        openActivity(intent);
                                                        finish();
                                                    }
                                                })
                                );
                            }
                        },
                        getString(R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //取消
                                dialog.dismiss();
                            }
                        });
                break;
        }
    }
}
