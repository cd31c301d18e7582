/*
 * Shows one page of the share screen, chosen by the type passed to newInstance: 0 loads a reward
 * ranking, 1 a count ranking, and 2 the user's invited people. loadData requests data only when
 * the host ShareForMoneyActivity reports this page as current, and it skips the request once
 * rewardData or rankData holds a result. On ranking pages the rank-name label opens a RankDialog.
 * Picking a tab there stores rankTabId and rankTitle and reloads through loadRank, which cancels
 * any ranking request still running. Each result replaces the RecyclerView's layout manager and
 * adapter with new ones.
 */
package com.torrano.nanyou.ui.share.fragment;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torrano.nanyou.R;
import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.module.bean.RankResponseRewardData;
import com.torrano.nanyou.module.event.IMRelogIn;
import com.torrano.nanyou.module.http.exception.ApiException;
import com.torrano.nanyou.module.http.exception.LoadingSubscriber;
import com.torrano.nanyou.ui.base.SimpleFragment;
import com.torrano.nanyou.ui.msg.activity.NIMConversationActivity;
import com.torrano.nanyou.ui.share.activity.ShareForMoneyActivity;
import com.torrano.nanyou.ui.share.module.MyInvitedPerson;
import com.torrano.nanyou.ui.share.module.RankListBean;
import com.torrano.nanyou.ui.share.module.RankResponseNumData;
import com.torrano.nanyou.ui.share.module.RewardResponseData;
import com.torrano.nanyou.util.DebugLog;
import com.torrano.nanyou.util.DialogUtils;
import com.torrano.nanyou.util.ToastUtils;
import com.torrano.nanyou.util.imageloader.GlideImageLoader;
import com.torrano.nanyou.util.imageloader.ImageUrlHelper;
import com.torrano.nanyou.util.rx.RxBus;
import com.torrano.nanyou.util.rx.RxTransformers;
import com.torrano.nanyou.widget.dialog.RankDialog;
import com.torrano.nanyou.widget.flowlayout.TextViewCheckable;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class ShareFragment extends SimpleFragment {
    public static final String TAG = "ShareFragment";
    public static final String REWARD_TYPE = "reward";
    public static final String PEOPLE_TYPE = "peoples";

    /**
     * These are period codes passed to loadRank; rankCategoryOf derives them from the dialog's tab
     * view ids.
     */
    public static final int RANK_ALL = 0;
    public static final int RANK_MONTH = 1;
    public static final int RANK_WEEK = 2;
    public static final int RANK_DAY = 3;

    @BindView(R.id.share_recycler)
    RecyclerView mShareRecycler;
    @BindView(R.id.share_tv_rank_name)
    TextView mShareTvRankName;
    @BindView(R.id.share_tv_rank)
    TextView mShareTvRank;
    @BindView(R.id.share_tv_my_current_rank)
    TextView mShareTvMyCurrentRank;
    @BindView(R.id.layout_share_rank)
    RelativeLayout mLayoutShareRank;

    /**
     * Kept only for the invited-people page; the ranking adapters are local and are dropped when
     * replaced.
     */
    private BaseQuickAdapter<MyInvitedPerson, BaseViewHolder> invitedAdapter;

    /**
     * Holds the last dialog opened by onViewClicked; both of its listeners dismiss this reference.
     */
    private RankDialog rankDialog;
    /**
     * Page kind from the arguments: 0 is the reward ranking, 1 the count ranking, and 2 the
     * invited people. loadData compares it with the activity's current page.
     */
    private int type;
    private ShareForMoneyActivity activity;
    /**
     * Set when the invited list arrives; while it is non-null, loadData does not request the list
     * again.
     */
    private RewardResponseData rewardData;
    /**
     * Set only by the count-ranking result; while it is non-null, loadData skips loading a
     * ranking.
     */
    private RankResponseNumData rankData;
    /**
     * Inflated again on each loadData pass that reaches the request step; only showInvitedPersons
     * uses it, for an empty list.
     */
    private View emptyView;
    /**
     * Handle of the ranking request in flight, so that a new tab choice can cancel it.
     */
    private Disposable rankDisposable;

    /**
     * The selected tab and its label are kept together. loadData turns rankTabId into a period,
     * the dialog preselects it, and rankTitle is written to the rank-name label after each ranking
     * result.
     */
    private int rankTabId = R.id.tv_rank_all;
    private String rankTitle = "总排行";


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects the arguments set by newInstance; a fragment created without them fails here.
        type = getArguments().getInt("type");
        DebugLog.logTagged(TAG, "type = " + type);
        // The cast requires the hosting context to be a ShareForMoneyActivity.
        activity = (ShareForMoneyActivity) super.getContext();
    }

    @Override
    public void loadData() {
        try {
            int currentPage = activity.getCurrentPage();
            // Loads only when this fragment's type equals the activity's current page index;
            // otherwise the call does nothing.
            if (activity != null && type == currentPage) {

                // Inflated against the recycler's parent for layout params, without attaching it;
                // it later becomes the invited adapter's empty view.
                emptyView = getLayoutInflater().inflate(R.layout.layout_list_empty, (ViewGroup) mShareRecycler.getParent(), false);

                // Page 2 hides the ranking header and loads the invited list; every other page
                // goes through loadRank with the stored tab's period.
                if (type == 2) {
                    if (rewardData == null) {
                        mLayoutShareRank.setVisibility(View.GONE);
                        addSubscribe(dataManager.getMyInvitedList()
                                .compose(RxTransformers.applyMainThreadWithAuth())
                                .compose(RxTransformers.unwrapResponse())
                                .subscribeWith(new LoadingSubscriber() {
                                    @Override
                                    public void onNext(Object model) {
                                        // The cast assumes that the unwrapped payload of
                                        // getMyInvitedList is a RewardResponseData.
                                        handleRewardData((RewardResponseData) model);
                                    }

                                    public void handleRewardData(RewardResponseData data) {
                                        // Caching the result here is what stops later loadData
                                        // calls from requesting the list again.
                                        rewardData = data;
                                        mShareTvRank.setText(data.number);
                                        showInvitedPersons(data.myInvitedList);

                                    }

                                    @Override
                                    protected void onError(ApiException e) {
                                        // The base LoadingSubscriber handling runs first, then the
                                        // error's display message is shown as a toast.
                                        super.onError(e);
                                        ToastUtils.showShortToast(e.getDisplayMessage());
                                    }
                                }));
                    }
                } else {
                    if (rankData == null) {
                        // The first load of a ranking page uses the period of the stored tab,
                        // which is RANK_ALL at start.
                        loadRank(rankCategoryOf(rankTabId));

                    }
                }
            }
        } catch (Exception e) {
            // Any exception while starting the load is printed and otherwise ignored, so the page
            // stays as it was.
            e.printStackTrace();
        }
    }


    /**
     * Picks the endpoint by page type and period, then subscribes. Any period code other than
     * month, week or day falls back to the RANK_ALL request. Page types other than 0 and 1 do
     * nothing here.
     */
    private void loadRank(int rankCategory) {
        if (type == 1) {
            mLayoutShareRank.setVisibility(View.VISIBLE);
            Flowable flowable;
            switch (rankCategory) {
                case RANK_MONTH:
                    flowable = dataManager.getShareMonthNumberList();
                    break;
                case RANK_WEEK:
                    flowable = dataManager.getShareWeekNumberList();
                    break;
                case RANK_DAY:
                    flowable = dataManager.getShareDayNumberList();
                    break;
                case RANK_ALL:
                default:
                    flowable = dataManager.getShareAllNumberList();
            }

            // Each call cancels an earlier request still in flight, so only the latest period
            // fills the list.
            if (rankDisposable != null) rankDisposable.dispose();
            // The subscriber is kept in rankDisposable so it can be cancelled later, and it is
            // also passed to addSubscribe.
            addSubscribe(rankDisposable = (Disposable) flowable
                    .compose(RxTransformers.applyMainThreadWithAuth())
                    .compose(RxTransformers.unwrapResponse())
                    .subscribeWith(new LoadingSubscriber() {
                        @Override
                        public void onNext(Object model) {
                            handleRankNumData((RankResponseNumData) model);
                        }

                        public void handleRankNumData(RankResponseNumData data) {
                            // Storing the count ranking stops loadData from loading it again,
                            // while a tab change reloads through loadRank directly and bypasses
                            // that check.
                            rankData = data;
                            mShareTvRank.setText(data.myRanking);
                            showRankNumList(data);
                            // The label is set only when data arrives, so after a failed request
                            // it still shows the earlier title while rankTitle already names the
                            // new tab.
                            mShareTvRankName.setText(rankTitle);

                        }

                        @Override
                        protected void onError(ApiException e) {
                            super.onError(e);
                            ToastUtils.showShortToast(e.getDisplayMessage());
                        }
                    }));

        }
        if (type == 0) {
            mLayoutShareRank.setVisibility(View.VISIBLE);
            Flowable flowable;
            switch (rankCategory) {
                case RANK_MONTH:
                    flowable = dataManager.getShareMonthRewardList();
                    break;
                case RANK_WEEK:
                    flowable = dataManager.getShareWeekRewardList();
                    break;
                case RANK_DAY:
                    flowable = dataManager.getShareDayRewardList();
                    break;
                case RANK_ALL:
                default:
                    flowable = dataManager.getShareAllRewardList();
            }

            // This is the same cancel-then-subscribe step as in the count branch; both branches
            // share rankDisposable.
            if (rankDisposable != null) rankDisposable.dispose();
            addSubscribe(rankDisposable = (Disposable) flowable
                    .compose(RxTransformers.applyMainThreadWithAuth())
                    .compose(RxTransformers.unwrapResponse())
                    .subscribeWith(new LoadingSubscriber() {
                        @Override
                        public void onNext(Object model) {
                            handleRankRewardData((RankResponseRewardData) model);
                        }

                        // This branch does not store the result, so rankData stays null for page 0
                        // and every loadData call while that page is current requests the ranking
                        // again.
                        public void handleRankRewardData(RankResponseRewardData data) {
                            mShareTvRank.setText(data.myRanking);
                            showRankRewardList(data);
                            mShareTvRankName.setText(rankTitle);

                        }

                        @Override
                        protected void onError(ApiException e) {
                            super.onError(e);
                            ToastUtils.showShortToast(e.getDisplayMessage());
                        }
                    }));
        }

    }

    /**
     * Replaces the recycler's layout manager and adapter with a vertical list of invited people.
     * Each row shows the number, the nickname, the register date, and the photo loaded as a circle
     * through ImageUrlHelper.toOssUrl200.
     */
    private void showInvitedPersons(List<MyInvitedPerson> invitedPersons) {
        mShareRecycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        invitedAdapter = new BaseQuickAdapter<MyInvitedPerson, BaseViewHolder>(R.layout.item_my_invite_person, invitedPersons) {
            @Override
            protected void convert(BaseViewHolder helper, MyInvitedPerson item) {
                bindInvitedPerson(helper, item);
            }


            protected void bindInvitedPerson(BaseViewHolder holder, MyInvitedPerson bean) {

                holder.setText(R.id.item_invite_ranking, bean.no)
                        .setText(R.id.item_invite_tv_name, bean.nickName)
                        .setText(R.id.item_invite_tv_time, bean.registerDate);
                ImageView iv = (ImageView) holder.getView(R.id.item_invite_iv);
                GlideImageLoader.loadCircleImage(mContext, ImageUrlHelper.toOssUrl200(bean.photo), iv);


            }
        };

        invitedAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the same list the adapter was built on, so the clicked person
                // matches the row.
                MyInvitedPerson bean = invitedPersons.get(position);
                // Without a token, the user gets a toast and an IMRelogIn event goes out on RxBus
                // instead of the chat opening.
                if (TextUtils.isEmpty(MsApplication.token)) {
                    ToastUtils.showShortToast(getString(R.string.tx_relog_in));
                    RxBus.getInstance().post(new IMRelogIn());
                } else {
                    // Opens a conversation keyed by the person's customerId as text.
                    NIMConversationActivity.start(activity, bean.customerId + "");
                }
            }
        });

        mShareRecycler.setAdapter(invitedAdapter);
        // The empty view is attached only when the result list is empty.
        if (invitedPersons.size() == 0)
            invitedAdapter.setEmptyView(emptyView);
    }

    /**
     * Builds a new ranking adapter for each result; setAdapter drops the old one.
     */
    private void showRankNumList(RankResponseNumData listData) {
        mShareRecycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        BaseQuickAdapter<RankListBean, BaseViewHolder> rankNumAdapter = new BaseQuickAdapter<RankListBean, BaseViewHolder>(R.layout.item_invite_list, listData.shareNumberRankingItemList) {
            @Override
            protected void convert(BaseViewHolder helper, RankListBean item) {
                bindRankNumItem(helper, item);
            }

            protected void bindRankNumItem(BaseViewHolder holder, RankListBean bean) {
                // The format follows the page type: type 0 uses reward_num and any other type uses
                // invite_person_num. Html.fromHtml then renders the markup in the formatted
                // string.
                String num = type == 0 ? getString(R.string.reward_num, bean.shareNumber) : getString(R.string.invite_person_num, bean.shareNumber);
                // The rank comes from the row's adapter position, not from the data. Addition runs
                // before concatenation, so position 0 shows "1" and position 9 shows "10".
                holder.setText(R.id.item_invite_ranking, holder.getAdapterPosition() + 1 + "")
                        .setText(R.id.item_invite_tv_num, Html.fromHtml(num));
                ImageView iv = (ImageView) holder.getView(R.id.item_invite_iv);
                GlideImageLoader.loadCircleImage(mContext, ImageUrlHelper.toOssUrl200(bean.photo), iv);


            }
        };


        mShareRecycler.setAdapter(rankNumAdapter);
    }

    /**
     * Uses the same row layout and numbering as showRankNumList, but fills them from
     * shareRewardRankingItemList and shareReward.
     */
    private void showRankRewardList(RankResponseRewardData listData) {
        mShareRecycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        BaseQuickAdapter<RankResponseRewardData.ShareRewardRankingItemListBean, BaseViewHolder> rankRewardAdapter =
                new BaseQuickAdapter<RankResponseRewardData.ShareRewardRankingItemListBean, BaseViewHolder>(R.layout.item_invite_list, listData.shareRewardRankingItemList) {
                    @Override
                    protected void convert(BaseViewHolder helper, RankResponseRewardData.ShareRewardRankingItemListBean item) {
                        bindRankRewardItem(helper, item);
                    }

                    protected void bindRankRewardItem(BaseViewHolder holder, RankResponseRewardData.ShareRewardRankingItemListBean bean) {
                        // Only the page 0 branch of loadRank calls this, so reward_num is the
                        // format in effect.
                        String reward = type == 0 ? getString(R.string.reward_num, bean.shareReward) : getString(R.string.invite_person_num, bean.shareReward);
                        holder.setText(R.id.item_invite_ranking, holder.getAdapterPosition() + 1 + "")
                                .setText(R.id.item_invite_tv_num, Html.fromHtml(reward));
                        ImageView iv = (ImageView) holder.getView(R.id.item_invite_iv);
                        GlideImageLoader.loadCircleImage(mContext, ImageUrlHelper.toOssUrl200(bean.photo), iv);


                    }
                };


        mShareRecycler.setAdapter(rankRewardAdapter);
    }


    /**
     * Stores the page type in the arguments Bundle under "type", where onCreate reads it;
     * arguments are restored when the fragment is recreated.
     */
    public static ShareFragment newInstance(int types) {

        ShareFragment fragment = new ShareFragment();
        Bundle args = new Bundle();
        args.putInt("type", types);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_share;
    }


    /**
     * ShareFragmentUnbinder binds this to a click on the rank-name label.
     */
    @OnClick(R.id.share_tv_rank_name)
    public void onViewClicked() {

        // The dialog title depends on type, and rankTabId tells the dialog which tab is current.
        // The first listener handles tab picks; the second only dismisses the dialog.
        rankDialog = DialogUtils.showRankDialog(activity, type == 0 ? "奖励排行" : "人数排行", rankTabId, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRankTabClicked(v);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.dismissLoadingDialog(rankDialog);
            }
        });

    }

    /**
     * Maps a tab view id to a period code; any id other than month, week or day, including
     * tv_rank_all, gives RANK_ALL.
     */
    private int rankCategoryOf(int tabId) {
        switch (tabId) {
            case R.id.tv_rank_month:
                return RANK_MONTH;
            case R.id.tv_rank_week:
                return RANK_WEEK;
            case R.id.tv_rank_day:
                return RANK_DAY;
            default:
                return RANK_ALL;
        }
    }

    private void onRankTabClicked(View view) {
        TextViewCheckable vCheckable = (TextViewCheckable) view;
        // Stored before loading, so loadData and the next dialog use this tab even if the request
        // fails.
        rankTabId = vCheckable.getId();
        vCheckable.toggle();
        switch (vCheckable.getId()) {
            case R.id.tv_rank_all:
                // The title is set before the request, but the label only shows it once data
                // arrives.
                rankTitle = getString(R.string.rank_all);
                loadRank(RANK_ALL);
                break;
            case R.id.tv_rank_month:
                rankTitle = getString(R.string.rank_month);
                loadRank(RANK_MONTH);
                break;
            case R.id.tv_rank_week:
                rankTitle = getString(R.string.rank_week);
                loadRank(RANK_WEEK);
                break;
            case R.id.tv_rank_day:
                rankTitle = getString(R.string.rank_day);
                loadRank(RANK_DAY);
                break;

            // An unknown tab loads nothing, but rankTabId has already changed and the dialog still
            // closes below.
            default:

                break;

        }
        // Runs for every tab, so the dialog closes after each pick.
        DialogUtils.dismissLoadingDialog(rankDialog);
    }

}
