/*
 * Lets the user publish a reward commission rate, then shows the current reward and allows editing
 * or deleting it. loadReward fetches the details, and its handleResponse chooses between the
 * publish form and the details panel. It also fills the flags and server texts that onViewClicked
 * later checks before it opens the rate dialog, a toast or the delete confirmation. Submitting a
 * rate goes through showPriceDialog and submitReward, and deleting goes through showDeleteConfirm
 * and deleteReward. After a successful create, update or delete, each of them calls loadReward
 * again, so the screen is redrawn from fresh server data.
 */
package com.torrano.nanyou.ui.reward.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torrano.nanyou.R;
import com.torrano.nanyou.module.bean.HttpResponse;
import com.torrano.nanyou.module.bean.RewardBean;
import com.torrano.nanyou.module.http.exception.ApiException;
import com.torrano.nanyou.module.http.exception.LoadingSubscriber;
import com.torrano.nanyou.ui.base.SimpleActivity;
import com.torrano.nanyou.ui.common.WebViewActivity;
import com.torrano.nanyou.util.DialogUtils;
import com.torrano.nanyou.util.SystemUtils;
import com.torrano.nanyou.util.ToastUtils;
import com.torrano.nanyou.util.imageloader.GlideImageLoader;
import com.torrano.nanyou.util.rx.RxTransformers;
import com.torrano.nanyou.widget.LoadingStatusLayout;
import com.torrano.nanyou.widget.PhotoWithPendantView;
import com.ms.baselibrary.widget.dialog.CommonDialog;

public class PublishRewardActivity extends SimpleActivity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.item_iv_header)
    PhotoWithPendantView mItemIvHeader;
    @BindView(R.id.tv_sex_age)
    TextView mTvSex;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_city)
    TextView mTvCity;
    @BindView(R.id.tv_status)
    TextView mTvStatus;
    @BindView(R.id.tv_price)
    TextView mTvPrice;
    @BindView(R.id.tv_video_cnt)
    TextView mTvVideoCnt;
    @BindView(R.id.tv_current_reward)
    TextView mTvCurrentReward;
    @BindView(R.id.tv_will_able)
    TextView mTvWillAble;
    @BindView(R.id.tv_will_reward)
    TextView mTvWillReward;
    @BindView(R.id.tx_reward_detail)
    TextView mTvRWDetail;
    @BindView(R.id.rl_pub_container)
    RelativeLayout mRlPubContainer;
    @BindView(R.id.ll_show_reward)
    LinearLayout mLShowReward;
    @BindView(R.id.load_view)
    LoadingStatusLayout mLoadingStatusLayout;
    @BindView(R.id.ll_will_container)
    LinearLayout mLLWillContianer;
    @BindView(R.id.tv_del_reward)
    TextView mTvDelReward;
    @BindView(R.id.tv_edit_reward)
    TextView mTvEdtReward;
    @BindView(R.id.tv_new_status)
    TextView mTvNewStatus;
    @BindView(R.id.ll_rule_container)
    LinearLayout mLlRuleContainer;
    /**
     * Built on the first showPriceDialog call and reused for every later call, so its click
     * listeners are created only once.
     */
    private CommonDialog dialog;
    private RewardBean rewardBean;
    /**
     * Stored rate as a whole percent, computed in handleResponse from the fractional rewardMoney.
     */
    private int currentRewardPercent;
    /**
     * Mode chosen by the latest showPriceDialog call: true adds a new reward and false updates it.
     * The reused dialog's OK listener reads this field rather than a captured argument.
     */
    private boolean isCreating;
    /**
     * Starts true and is set to false only in the pending-change branch of handleResponse. When
     * false, tapping delete shows a toast instead of the confirmation.
     */
    private boolean delAllowed = true;
    /**
     * True only while the reward is active and the server reports remaining updates
     * (updateSurplusNum not zero). It lets the edit button open the rate dialog.
     */
    private boolean canUpdateReward;
    /**
     * Set to the opposite of canUpdateReward for an active reward, and used only to choose which
     * toast the edit button shows when editing is blocked.
     */
    private boolean canEditOnce;
    private boolean delRewardMode;
    private String rewardRule;
    /**
     * The server-supplied texts below may be null. Each use falls back to a string resource in
     * that case.
     */
    private String updatePopupText;
    private String updateFulfillText;
    private String delFulfillText;
    private String delPopupText;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pub_reward;
    }

    @Override
    protected void initView() {
        // Starts in publish mode, with the form and rules shown and the details panel hidden,
        // until loadReward returns.
        mTvTitle.setText(R.string.tx_pub_reward);
        mTvRight.setText(R.string.tx_reward_rules);
        mTvRight.setVisibility(View.VISIBLE);
        mRlPubContainer.setVisibility(View.VISIBLE);
        mLlRuleContainer.setVisibility(View.VISIBLE);
        mLShowReward.setVisibility(View.GONE);
        // The loading layout's failure view retries the same request.
        mLoadingStatusLayout.setOnFiledListener(new LoadingStatusLayout.OnFailedClickListener() {
            @Override
            public void reLoad() {
                loadReward();
            }
        });
        loadReward();
    }

    @OnClick({R.id.iv_return, R.id.rl_pub_container, R.id.tv_del_reward, R.id.tv_edit_reward, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.rl_pub_container:
                // The publish container always opens the dialog in create mode.
                showPriceDialog(true);
                break;
            case R.id.tv_right:
                // A null bean means no details have loaded yet, so the rules button retries the
                // load instead of opening a page with no URL.
                if (rewardBean == null) {
                    loadReward();
                } else {
                    Intent intent = new Intent(mContext, WebViewActivity.class);
                    intent.putExtra("url", rewardBean.rewardRuleUrl);
                    intent.putExtra("title", getString(R.string.tx_reward_rules));
                    startActivity(intent);
                }
                break;
            case R.id.tv_edit_reward:
                // The edit button has three outcomes: open the dialog in update mode, show the
                // "used up" text, or show the "cannot edit" text. The last case covers every state
                // other than an active reward.
                if (canUpdateReward) {
                    showPriceDialog(false);
                } else if (canEditOnce) {
                    ToastUtils.showShortToast(updatePopupText == null ? getString(R.string.tx_max_edit) : updatePopupText);
                } else {
                    ToastUtils.showShortToast(updateFulfillText == null ? getString(R.string.tx_cannot_edit) : updateFulfillText);
                }
                break;
            case R.id.tv_del_reward:
                if (delAllowed) {
                    showDeleteConfirm();
                } else {
                    ToastUtils.showShortToast(delFulfillText == null ? getString(R.string.tx_cannot_del) : delFulfillText);
                }
                break;
        }
    }

    /**
     * Only recolours the buttons, red when enabled and grey otherwise. Whether a click acts is
     * decided by the flags in onViewClicked. canEdit styles the delete button and reallyEdt styles
     * the edit button.
     */
    private void updateButtonStyles(boolean canEdit, boolean reallyEdt) {
        mTvDelReward.setTextColor(getResources().getColor(canEdit ? R.color.main_red : R.color.main_text_grey));
        mTvDelReward.setBackground(getResources().getDrawable(canEdit ? R.drawable.sp_red_line_round : R.drawable.sp_grey_line_round));
        mTvEdtReward.setTextColor(getResources().getColor(reallyEdt ? R.color.main_red : R.color.main_text_grey));
        mTvEdtReward.setBackground(getResources().getDrawable(reallyEdt ? R.drawable.sp_red_line_round : R.drawable.sp_grey_line_round));
    }

    private void showPriceDialog(boolean isCreating) {
        // Set before the dialog is built or reshown, so the OK handler submits in the right mode.
        this.isCreating = isCreating;
        if (dialog == null) {
            // The dialog width is 80% of the screen width, and its height wraps the content.
            dialog = new CommonDialog.Builder(mContext)
                    .setSize((int) (SystemUtils.getScreenWidth() * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setLayout(R.layout.dialog_change_price)
                    .setOnClickListener(R.id.tv_ok, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            EditText tv = (EditText) dialog.getView(R.id.edt_price);
                            String s = tv.getText().toString();
                            // Only two-character input in the 10–50 range is accepted. For
                            // example, "5" fails the length check, "60" parses but is out of
                            // range, and "25" is submitted and closes the dialog.
                            if (s.length() == 2) {
                                int i = Integer.parseInt(s);
                                if (i < 10 || i > 50) {
                                    ToastUtils.showShortToast("请输入10%--50%悬赏佣金");
                                } else {
                                    // The dialog is reused, so read the mode set by the latest call
                                    submitReward(s, PublishRewardActivity.this.isCreating);
                                    dialog.dismiss();
                                }
                            } else {
                                ToastUtils.showShortToast("请输入10%--50%悬赏佣金");
                            }
                        }
                    })
                    .setOnClickListener(R.id.tv_cancel, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    })
                    .build();
            TextView tvTitle = (TextView) dialog.getView(R.id.tv_dialog_title);
            TextView tvRule = (TextView) dialog.getView(R.id.tx_rule);
            TextView tv = (TextView) dialog.getView(R.id.tv_unin);
            final EditText edt = (EditText) dialog.getView(R.id.edt_price);
            edt.setMaxEms(2);
            tvTitle.setText(R.string.tx_setting_reward);
            // Only in update mode does the rule text add the note that the rate may be changed
            // once a month.
            tvRule.setText(isCreating ? "悬赏佣金最低10%，最高50%" : "悬赏佣金最低10%，最高50%，每个月只允许修改1次，请谨慎哦");
            tv.setText("%");
        } else {
            // On reuse, only the rule text is refreshed for the new mode before showing. The other
            // labels were set when the dialog was built.
            TextView tvRule = (TextView) dialog.getView(R.id.tx_rule);
            tvRule.setText(isCreating ? "悬赏佣金最低10%，最高50%" : "悬赏佣金最低10%，最高50%，每个月只允许修改1次，请谨慎哦");
            dialog.show();
        }
    }

    /**
     * reward is the two-digit percent string exactly as typed. The server calls differ by mode,
     * but both show a toast with the error's display message on failure.
     */
    private void submitReward(String reward, boolean isCreating) {
        if (isCreating) {
            addSubscribe(mDataManager.addReward(reward)
                    .compose(RxTransformers.<HttpResponse<Object>>applyMainThreadWithAuth())
                    .compose(RxTransformers.<Object>unwrapResponse())
                    .subscribeWith(new LoadingSubscriber<Object>() {
                        @Override
                        public void onNext(Object o) {
                            ToastUtils.showShortToast(R.string.tx_add_succ);
                            // Only the create path puts the layout back into its loading state
                            // before reloading, because the view changes from the form to the
                            // details panel.
                            mLoadingStatusLayout.startLoading();
                            loadReward();
                        }

                        @Override
                        protected void onError(ApiException e) {
                            super.onError(e);
                            ToastUtils.showShortToast(e.getDisplayMessage());
                        }
                    }));
        } else {
            addSubscribe(mDataManager.updateReward(reward)
                    .compose(RxTransformers.<HttpResponse<Object>>applyMainThreadWithAuth())
                    .compose(RxTransformers.<Object>unwrapResponse())
                    .subscribeWith(new LoadingSubscriber<Object>() {
                        @Override
                        public void onNext(Object o) {
                            ToastUtils.showShortToast(R.string.tx_updata_succ);
                            loadReward();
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
     * Unlike the write calls, this response is not unwrapped. handleResponse checks the code
     * itself, so any non-zero code goes to the failure view with the code and message.
     */
    private void loadReward() {
        addSubscribe(mDataManager.getRewardDetails()
                .compose(RxTransformers.<HttpResponse<RewardBean>>applyMainThreadWithAuth())
                .subscribeWith(new LoadingSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((HttpResponse<RewardBean>) o);
                    }

                    public void handleResponse(HttpResponse<RewardBean> response) {
                        if (response.getCode() == 0) {
                            mLoadingStatusLayout.setSuccess();
                            rewardBean = response.getData();
                            // A reward counts as existing only if the bean, its customer info and
                            // a non-zero rewardMoney are all present. Anything else falls back to
                            // the publish form.
                            if (rewardBean != null && rewardBean.customerInfoDto != null && rewardBean.rewardMoney != 0) {
                                rewardRule = rewardBean.rewardRule;
                                delPopupText = rewardBean.delPopupText;
                                updatePopupText = rewardBean.updatePopupText;
                                updateFulfillText = rewardBean.updateFulfillText;
                                delFulfillText = rewardBean.delFulfillText;

                                mRlPubContainer.setVisibility(View.GONE);
                                mLlRuleContainer.setVisibility(View.GONE);
                                mLShowReward.setVisibility(View.VISIBLE);
                                mTvTitle.setText(R.string.tx_my_reward);

                                RewardBean.CustomerInfo info = rewardBean.customerInfoDto;
                                // A sex value of "0" selects the girl placeholder and label. Any
                                // other value is treated as boy.
                                boolean isGirl = "0".equals(info.sex);
                                GlideImageLoader.loadImageWithPlaceholderRes(mContext, info.photo, isGirl ? R.drawable.ic_girl : R.drawable.ic_boy, mItemIvHeader.getIvPhoto());
                                mItemIvHeader.setPhotoPendant(info.vipPhotoPendantUrl);
                                mTvSex.setText(String.format(getString(R.string.tx_sex_1), getString(isGirl ? R.string.girl : R.string.boy), info.age));
                                mTvName.setText(getString(R.string.tx_nick_name_1) + info.nickName);
                                if (TextUtils.isEmpty(info.currentCity)) {
                                    mTvCity.setText("");
                                } else {
                                    mTvCity.setText(info.currentCity);
                                }
                                String onlieStatus = getString(R.string.tx_online);
                                int status = rewardBean.onlineStatus;
                                // Status 3 shows busy and 2 shows offline. Every other value shows
                                // online.
                                if (status == 3) {
                                    onlieStatus = getString(R.string.tx_busy);
                                } else if (status == 2) {
                                    onlieStatus = getString(R.string.tx_off_line);
                                }
                                mTvStatus.setText(onlieStatus);
                                // Strips ".00" so that "20.00" shows as "20". Other decimals are
                                // kept.
                                mTvPrice.setText(info.videoCollectFees.replace(".00", "") + getString(R.string.txt_fee_min));
                                // Rate to a rounded whole percent
                                currentRewardPercent = (int) (rewardBean.rewardMoney * 100 + 0.5);
                                mTvCurrentReward.setText(currentRewardPercent + "%");
                                // A running count down under one minute is shown as one minute
                                int countTime = rewardBean.takeEffectCountDown < 60 && rewardBean.takeEffectCountDown > 0 ? 60 : rewardBean.takeEffectCountDown;
                                // For example, 3725 seconds gives 1 hour and 2 minutes. The
                                // leftover seconds are dropped.
                                int hour = countTime / 3600;
                                int minute = (countTime % 3600) / 60;

                                mLLWillContianer.setVisibility(View.VISIBLE);
                                // Status 2 is a pending deletion. It shows only the countdown and
                                // hides both action buttons.
                                if (rewardBean.rewardStatus == 2) {
                                    delRewardMode = true;
                                    mTvNewStatus.setText(R.string.tx_next_del_reward);
                                    mTvWillReward.setText("");
                                    if (hour > 0) {
                                        mTvWillAble.setText(String.format(getString(R.string.tx_will_be_able_min), hour + "", minute + ""));
                                    } else {
                                        mTvWillAble.setText(String.format(getString(R.string.tx_will_be_able), minute + ""));
                                    }
                                    mTvEdtReward.setVisibility(View.GONE);
                                    mTvDelReward.setVisibility(View.GONE);
                                } else {
                                    // Status 1 is an active reward with no pending change. The
                                    // countdown row is hidden and delete is styled as enabled.
                                    if (rewardBean.rewardStatus == 1) {
                                        delRewardMode = false;
                                        mTvNewStatus.setText(R.string.tx_next_rate_reward);
                                        mLLWillContianer.setVisibility(View.GONE);
                                        canUpdateReward = rewardBean.updateSurplusNum != 0;
                                        canEditOnce = !canUpdateReward;
                                        updateButtonStyles(true, canUpdateReward);
                                    } else {
                                        delRewardMode = false;
                                        // Any other status is a pending rate change. It shows the
                                        // coming rate, rounded the same way as the current one,
                                        // with the countdown, and blocks both update and delete.
                                        int newReward = (int) (rewardBean.beEffectiveRewardMoney * 100 + 0.5);
                                        canUpdateReward = false;
                                        delAllowed = false;
                                        if (hour > 0) {
                                            mTvWillAble.setText(String.format(getString(R.string.tx_will_be_able_min), hour + "", minute + ""));
                                        } else {
                                            mTvWillAble.setText(String.format(getString(R.string.tx_will_be_able), minute + ""));
                                        }
                                        mTvWillReward.setText(newReward + "%");
                                        updateButtonStyles(false, false);
                                    }
                                }
                                mTvVideoCnt.setText(getString(R.string.tx_month_live_cnt) + rewardBean.monthVideoNumber);
                            } else {
                                mRlPubContainer.setVisibility(View.VISIBLE);
                                mLlRuleContainer.setVisibility(View.VISIBLE);
                                mLShowReward.setVisibility(View.GONE);
                                mTvTitle.setText(R.string.tx_pub_reward);
                                // The server texts are kept even when no reward exists, so later
                                // toasts and dialogs can use them.
                                if (rewardBean != null) {
                                    delPopupText = rewardBean.delPopupText;
                                    rewardRule = rewardBean.rewardRule;
                                    updatePopupText = rewardBean.updatePopupText;
                                    updateFulfillText = rewardBean.updateFulfillText;
                                    delFulfillText = rewardBean.delFulfillText;
                                }
                            }

                            // rewardRule keeps its previous value if this response carried no
                            // bean, so an older rule text can remain on screen.
                            if (!TextUtils.isEmpty(rewardRule)) {
                                mTvRWDetail.setText(rewardRule);
                            } else {
                                mTvRWDetail.setText("");
                            }
                        } else {
                            // The failure text is the response code followed directly by its
                            // message.
                            mLoadingStatusLayout.setLoadingFailed(response.getCode() + response.getMessage(), R.drawable.ic_erro_net);
                        }
                    }
                })
        );
    }

    private void showDeleteConfirm() {
        // A null delPopupText falls back to the default tips string. Confirming starts the delete
        // before closing the dialog.
        DialogUtils.showYesNoDialog(mContext, delPopupText == null ? getString(R.string.tx_del_reward_tips) : delPopupText, getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteReward();
                dialog.dismiss();
            }
        }, getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    private void deleteReward() {
        // On success, the details are reloaded so the screen reflects the reward's new state.
        addSubscribe(mDataManager.deleteReward()
                .compose(RxTransformers.<HttpResponse<Object>>applyMainThreadWithAuth())
                .compose(RxTransformers.<Object>unwrapResponse())
                .subscribeWith(new LoadingSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        ToastUtils.showShortToast(R.string.tx_del_succ);
                        loadReward();
                    }

                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        ToastUtils.showShortToast(e.getDisplayMessage());
                    }
                }));
    }
}
