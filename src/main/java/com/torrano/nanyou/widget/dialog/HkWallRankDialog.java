/*
 * Shows a centred dialog that ranks customers by day, week or month. Its Builder inflates the
 * layout and binds the views through ButterKnife. It then fills a RecyclerView from the activity's
 * data manager. Fetched results pass through a mapping step that swaps each nickname for a locally
 * stored remark name when one exists. After that the results reach the adapter on the main thread.
 * The radio buttons and an empty-state view trigger new requests, and a tap on a row opens that
 * customer's info screen.
 */
package com.torrano.nanyou.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torrano.nanyou.R;
import com.torrano.nanyou.greendao.GreenDaoManager;
import com.torrano.nanyou.module.bean.HkWallRankBean;
import com.torrano.nanyou.module.db.MarkName;
import com.torrano.nanyou.module.http.exception.LoadingSubscriber;
import com.torrano.nanyou.ui.base.SkinActivity;
import com.torrano.nanyou.ui.main.activity.CustomerInfoActivity;
import com.torrano.nanyou.ui.main.adapter.HkWallRankAdapter;
import com.torrano.nanyou.util.rx.RxTransformers;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class HkWallRankDialog extends Dialog {
    public HkWallRankDialog(@NonNull Context context) {
        super(context);
    }

    public HkWallRankDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Holds the bound views, the adapter and the current ranking type for one dialog. create must
     * run before any click handler, because the handlers use mDialog and mAdapter.
     */
    public static class Builder {

        public static final String TAG = "Builder";

        @BindView(R.id.iv_close)
        ImageView mIvClose;
        @BindView(R.id.tv_btn)
        TextView mTvBtn;
        @BindView(R.id.rank_rb_day)
        RadioButton mRankRbDay;
        @BindView(R.id.rank_rb_week)
        RadioButton mRankRbWeek;
        @BindView(R.id.rank_rb_month)
        RadioButton mRankRbMonth;
        @BindView(R.id.rank_rg)
        RadioGroup mRankRg;
        @BindView(R.id.wall_recycler)
        RecyclerView mWallRecycler;

        /**
         * Typed as SkinActivity because the builder uses its dataManager, addSubscribe and
         * getLayoutInflater, not only a plain Context.
         */
        private SkinActivity context;
        private boolean cancelable = true;

        public static final int DAY = 1;
        public static final int WEEK = 2;
        public static final int MONTH = 3;

        public List<HkWallRankBean.WallRankListBean> wallRankList = new ArrayList<>();

        private HkWallRankDialog mDialog;
        private HkWallRankAdapter mAdapter;

        private View mEmptyView;

        /**
         * Starts at 0 and changes only when a radio button is clicked. If the empty view is tapped
         * before any click, requestData(0) falls to the default branch and loads the day ranking.
         */
        private int mCurrentType;

        public Builder(SkinActivity context) {
            this.context = context;
        }

        public HkWallRankDialog show() {
            HkWallRankDialog dialog = create();
            dialog.show();
            return dialog;
        }

        public HkWallRankDialog create() {
            // The dialog_center theme is applied at construction. Each create call replaces
            // mDialog, and later clicks act on the newest dialog.
            mDialog = new HkWallRankDialog(context, R.style.dialog_center);

            //加载弹窗的样式
            View mView = setView();
            mDialog.addContentView(mView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            // 如果设置了取消，就让dialog可以按返回键取消掉
            mDialog.setCancelable(cancelable);
            mDialog.setContentView(mView);
            return mDialog;
        }

        private View setView() {
            View mView = View.inflate(context, R.layout.dialog_hk_wall_rank, null);
            // Binding has to happen before the next line, because mWallRecycler is null until
            // ButterKnife sets it.
            ButterKnife.bind(this, mView);
            // The recycler's parent is passed only for layout params. attachToRoot is false, so
            // the adapter decides where the empty view is shown.
            mEmptyView = context.getLayoutInflater().inflate(R.layout.layout_list_empty,
                    (ViewGroup) mWallRecycler.getParent(), false);
            mEmptyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the empty view retries the last chosen ranking type.
                    requestData(mCurrentType);
                }
            });
            mAdapter = new HkWallRankAdapter(wallRankList);
            mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    HkWallRankBean.WallRankListBean priviledge = (HkWallRankBean.WallRankListBean) adapter.getItem(position);
                    // A null item is skipped, so a tap with no backing row opens nothing.
                    if (priviledge != null) {
                        CustomerInfoActivity.start(context, priviledge.customerId, false);
                    }
                }
            });
            mWallRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            mWallRecycler.setAdapter(mAdapter);
            // Loads the day ranking once the adapter exists, since setData writes into mAdapter.
            requestData(DAY);
            return mView;
        }

        private void requestData(int type) {
            Flowable flowable;
            // Picks one of three data manager calls by type. Any other value, including the
            // initial 0, uses the day call.
            switch (type) {
                case DAY:
                    flowable = context.dataManager.getWallRankDay();
                    break;
                case WEEK:
                    flowable = context.dataManager.getWallRankWeek();
                    break;
                case MONTH:
                    flowable = context.dataManager.getWallRankMonth();
                    break;
                default:
                    flowable = context.dataManager.getWallRankDay();
                    break;
            }

            // The subscription is handed to the activity through addSubscribe. Each call adds a
            // new one, so switching tabs quickly can leave several requests running at once.
            context.addSubscribe((Disposable) flowable.compose(RxTransformers.applyIoWithAuth())
                    .compose(RxTransformers.unwrapResponse())
                    .map(new Function<HkWallRankBean, HkWallRankBean>() {
                        @Override
                        public HkWallRankBean apply(HkWallRankBean hkWallRankBean) throws Exception {
                            // A null response or a null list passes through unchanged, and setData
                            // then shows the empty view.
                            if (hkWallRankBean != null && hkWallRankBean.wallRankList != null) {
                                List<HkWallRankBean.WallRankListBean> list =
                                        hkWallRankBean.wallRankList;
                                // 用本地备注名替换昵称
                                for (HkWallRankBean.WallRankListBean item : list) {
                                    String customerId = item.customerId;
                                    // One local lookup per row. It runs before observeOn, so it
                                    // stays off the main thread switch. A row keeps its server
                                    // nickname when no MarkName is stored.
                                    MarkName name = GreenDaoManager.getInstance().findMarkName(customerId);
                                    if (name != null) {
                                        item.nickName = name.remark;
                                    }
                                }
                            }
                            return hkWallRankBean;
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new LoadingSubscriber<HkWallRankBean>(context) {
                        @Override
                        public void onNext(HkWallRankBean data) {
                            //初始化数据
                            setData(data);
                        }
                    }));
        }


        private void setData(HkWallRankBean data) {
            // A non-null list, even an empty one, replaces the adapter data. Only a null response
            // or a null list sets the empty view.
            if(data!=null&&data.wallRankList!=null){
                mAdapter.setNewData(data.wallRankList);
            }else{
                mAdapter.setEmptyView(mEmptyView);
            }
        }

        @OnClick({R.id.iv_close, R.id.tv_btn,R.id.rank_rb_day,R.id.rank_rb_month,R.id.rank_rb_week})
        public void onViewClicked(View view) {
            switch (view.getId()) {
                case R.id.iv_close:
                    mDialog.dismiss();
                    break;
                case R.id.tv_btn:
                    break;
                case R.id.rank_rb_day:
                    // The type is stored before the request so a later tap on the empty view
                    // retries the same tab.
                    mCurrentType = DAY;
                    requestData(DAY);
                    break;
                case R.id.rank_rb_week:
                    mCurrentType = WEEK;
                    requestData(WEEK);
                    break;
                case R.id.rank_rb_month:
                    mCurrentType = MONTH;
                    requestData(MONTH);
                    break;
                default:
                    break;
            }
        }
    }
}
