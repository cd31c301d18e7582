/*
 * Shows the avatar pendant shop. One request fills three three-column grids (activity, featured
 * and new), opens a renewal dialog listing pendants about to expire, and sets a tips line. The
 * shop is fetched in initView, again on every onResume, and whenever a PendantEvent arrives on
 * RxBus. Tapping a grid tile either opens the full list for that section or checks VIP status
 * before showing the pendant dialog. A renew button in the dialog asks for confirmation, buys one
 * more month and then removes that row from the dialog.
 */
package com.torrano.nanyou.ui.main.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torrano.nanyou.R;
import com.torrano.nanyou.module.bean.ChoiceListBean;
import com.torrano.nanyou.module.bean.MyVipBean;
import com.torrano.nanyou.module.bean.PendantBuyBean;
import com.torrano.nanyou.module.bean.PendantEvent;
import com.torrano.nanyou.module.bean.PendantShopIndexBean;
import com.torrano.nanyou.module.http.exception.ApiException;
import com.torrano.nanyou.module.http.exception.LoadingSubscriber;
import com.torrano.nanyou.ui.base.SimpleActivity;
import com.torrano.nanyou.ui.main.adapter.PendantLisAdapter;
import com.torrano.nanyou.ui.mine.activity.VipActivity;
import com.torrano.nanyou.util.DialogUtils;
import com.torrano.nanyou.util.SpanUtils;
import com.torrano.nanyou.util.SystemUtils;
import com.torrano.nanyou.util.ToastUtils;
import com.torrano.nanyou.util.rx.RxBus;
import com.torrano.nanyou.util.rx.RxTransformers;
import com.torrano.nanyou.widget.PhotoWithPendantView;
import com.torrano.nanyou.widget.dialog.PendantXufeiDialog;


import java.util.List;

/**
 * 头像挂件商店
 */
public class PendantShopActivity extends SimpleActivity implements BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.recycler_act)
    RecyclerView mRecyclerAct;
    @BindView(R.id.recycler_fine)
    RecyclerView mRecyclerFine;
    @BindView(R.id.recycler_new)
    RecyclerView mRecyclerNew;
    @BindView(R.id.tv_tips)
    TextView mTvTips;
    /**
     * Adapter for the renewal dialog's rows. It is replaced on each load that returns expiring
     * pendants, and showRenewDialog reads it to remove a renewed row.
     */
    private BaseQuickAdapter<ChoiceListBean, BaseViewHolder> shopAdapter;

    /**
     * Renewal dialog currently on screen, or null until a load has returned expiring pendants. It
     * is kept so the next such load can dismiss it before opening a new one.
     */
    private PendantXufeiDialog xufeiDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pendant_shop;
    }

    @Override
    protected void initView() {
        mTvTitle.setText(R.string.photo_pendant_shop);
        loadShopData();
        // Any PendantEvent posted on the bus triggers a full reload, so the grids and the renewal
        // list reflect pendant changes made elsewhere.
        addSubscribe(RxBus.getInstance().toFlowable(PendantEvent.class)
                .compose(RxTransformers.applyMainThreadWithAuth())
                .subscribeWith(new LoadingSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        onEvent((PendantEvent) o);
                    }

                    public void onEvent(PendantEvent event) {
                        loadShopData();
                    }
                }));
    }

    /**
     * Fetches the shop index and rebuilds all three grids. Each response with pending expirations
     * opens a new renewal dialog in place of the one already open.
     */
    private void loadShopData() {
        addSubscribe(chatApi.getPendantIndex().compose(RxTransformers.applyMainThreadWithAuth())
                .compose(RxTransformers.unwrapResponse())
                .subscribeWith(new LoadingSubscriber(mContext) {
                    @Override
                    public void onNext(Object o) {
                        onShopLoaded((PendantShopIndexBean) o);
                    }

                    // The response is unwrapped before onNext, so this receives the index bean
                    // itself. A null bean changes nothing on screen.
                    void onShopLoaded(PendantShopIndexBean bean) {
                        if (bean != null) {
                            // A null section list leaves that grid with the adapter it already
                            // had, so its old tiles stay until a later load supplies the list.
                            if (bean.activityList != null) {
                                setupRecycler(bean.activityList, mRecyclerAct, "活动推荐");
                            }
                            if (bean.choiceList != null) {
                                setupRecycler(bean.choiceList, mRecyclerFine, "精选推荐");
                            }
                            if (bean.newList != null) {
                                setupRecycler(bean.newList, mRecyclerNew, "新品推荐");
                            }
                            // A null or empty expiring list opens no dialog and leaves any earlier
                            // dialog as it is.
                            if (bean.comingExpiredList != null && bean.comingExpiredList.size() > 0) {
                                if (xufeiDialog != null) {
                                    xufeiDialog.dismiss();
                                }
                                // Each row shows the photo with its pendant, the nickname and the
                                // formatted expiration time. The renew button's listener is set on
                                // every bind, so it captures that row's current item and holder.
                                shopAdapter = new BaseQuickAdapter<ChoiceListBean, BaseViewHolder>(R.layout.item_pendant_xufei, bean.comingExpiredList) {
                                    @Override
                                    protected void convert(BaseViewHolder helper, ChoiceListBean item) {
                                        bindXufei(helper, item);
                                    }

                                    protected void bindXufei(final BaseViewHolder holder, final ChoiceListBean item) {
                                        PhotoWithPendantView pendantView = holder.getView(R.id.pendant_view);
                                        holder.getView(R.id.tv_xufei).setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // The position is read from the holder at click
                                                // time, not at bind time, so it matches the row's
                                                // place after earlier rows were removed.
                                                showRenewDialog(item, holder.getAdapterPosition());
                                            }
                                        });
                                        pendantView.setPhotoAndPendant(item.photoUrl, item.photoPendantUrl);
                                        holder.setText(R.id.tv_nick_name, item.pendantNickname)
                                                .setText(R.id.tv_time,
                                                        getString(R.string.expirationTime, item.expirationTime));
                                    }
                                };
                                xufeiDialog = DialogUtils.showPendantXufeiDialog(PendantShopActivity.this, shopAdapter);
                            }
                            // The tips line is overwritten only when the server sends text;
                            // otherwise the previous text stays.
                            if (!TextUtils.isEmpty(bean.vipPhotoPendantIndexText)) {
                                mTvTips.setText("温馨提示:" + bean.vipPhotoPendantIndexText);
                            }
                        }
                    }
                }));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume fetches the shop again, for example on coming back from the more-list or
        // VIP screens launched from here.
        loadShopData();
    }

    /**
     * Asks the user to confirm renewing one expiring pendant, then buys it and updates the renewal
     * dialog.
     */
    private void showRenewDialog(final ChoiceListBean item, final int position) {
        // The adapter and dialog are captured now, so a reload that replaces the fields while the
        // purchase is in flight does not send the row removal or dismissal to the newer dialog.
        final BaseQuickAdapter<ChoiceListBean, BaseViewHolder> renewAdapter = shopAdapter;
        final PendantXufeiDialog renewDialog = xufeiDialog;

        // Builds the message with alternating colours: the price with its 柚币 unit and the pendant
        // nickname are red, and the connecting text is black.
        SpannableStringBuilder sb = new SpanUtils().append("是否花费")
                .setForegroundColor(getResources().getColor(R.color.main_text_black))
                .append(item.price + "柚币")
                .setForegroundColor(getResources().getColor(R.color.main_red))
                .append("续费")
                .setForegroundColor(getResources().getColor(R.color.main_text_black))
                .append(item.pendantNickname)
                .setForegroundColor(getResources().getColor(R.color.main_red))
                .append("头像挂件1个月的使用权")
                .setForegroundColor(getResources().getColor(R.color.main_text_black)).create();

        DialogUtils.showYesNoDialog(mContext, sb
                , getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The purchase is sent only after the user confirms; the cancel button
                        // just closes the prompt.
                        addSubscribe(chatApi.buyPhotoPendant(item.id)
                                .compose(RxTransformers.applyMainThreadWithAuth())
                                .compose(RxTransformers.unwrapResponse())
                                .subscribeWith(new LoadingSubscriber(mContext) {
                                    @Override
                                    public void onNext(Object o) {
                                        onRenewed((PendantBuyBean) o);
                                    }

                                    void onRenewed(PendantBuyBean bean) {
                                        ToastUtils.showCenteredToast("续费成功");
                                        // Removes the row at the position captured when renew was
                                        // tapped. When that was the last row, the renewal dialog
                                        // closes.
                                        renewAdapter.remove(position);
                                        if (renewAdapter.getData().size() == 0) {
                                            renewDialog.dismiss();
                                        }
                                    }

                                    @Override
                                    protected void onError(ApiException exception) {
                                        super.onError(exception);
                                        // After the default error handling, the error code and
                                        // display message are passed to
                                        // SystemUtils.handleErrorCode.
                                        SystemUtils.handleErrorCode(PendantShopActivity.this.mContext, exception.getCode(), exception.getDisplayMessage());
                                    }
                                }));
                    }
                }, getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

    }

    /**
     * Shows at most five items of a section and adds a sixth "more" tile when exactly five remain.
     * For example, 8 items become the first 5 plus the tile (two rows of three), 5 items also get
     * the tile, and 4 items stay as they are.
     */
    private void setupRecycler(List<ChoiceListBean> list, RecyclerView recycler, String moreLabel) {
        recycler.setLayoutManager(new GridLayoutManager(mContext, 3));
        // Trims the caller's list in place, so the bean's own list is shortened as well.
        while (list.size() > 5) {
            list.remove(5);
        }
        if (list.size() == 5) {
            ChoiceListBean more = new ChoiceListBean();
            more.isMore = true;
            list.add(more);
        }
        PendantLisAdapter adapter = new PendantLisAdapter(list, moreLabel);
        recycler.setAdapter(adapter);
        // All three grids share this activity as their click listener, and onItemClick tells them
        // apart by the adapter's label.
        adapter.setOnItemClickListener(this);
    }

    @OnClick(R.id.iv_return)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        PendantLisAdapter listAdapter = (PendantLisAdapter) adapter;
        // The label given to setupRecycler becomes the title of the more-list screen, so each
        // section opens its own list.
        final String title = listAdapter.getMoreLabel();
        final ChoiceListBean item = listAdapter.getItem(position);
        if (item == null) {
            return;
        }
        if (item.isMore) {
            Intent intent = new Intent(mContext, PendantMoreActivity.class);
            intent.putExtra("title", title);
            launchActivity(intent);
        } else {
            // Any tile other than "more" requires VIP status, which is fetched fresh on every tap.
            addSubscribe(chatApi.getMyVip()
                    .compose(RxTransformers.applyMainThreadWithAuth())
                    .compose(RxTransformers.unwrapResponse())
                    .subscribeWith(new LoadingSubscriber() {
                        @Override
                        public void onNext(Object o) {
                            onVipChecked((MyVipBean) o);
                        }

                        void onVipChecked(final MyVipBean myVipBean) {
                            // Only a vipStatus of "1" counts as VIP and shows the pendant dialog
                            // for the tapped item. Any other value, including null, shows the
                            // upgrade prompt.
                            if ("1".equals(myVipBean.vipStatus)) {
                                DialogUtils.showPendantDialog(PendantShopActivity.this, item);
                            } else {
                                // The ok button only closes the prompt; the open-VIP button closes
                                // it and opens VipActivity.
                                DialogUtils.showYesNoDialog(
                                        PendantShopActivity.this.mContext, "你还不是VIP会员，请先成为VIP会员",
                                        getString(R.string.ok),
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int which
                                            ) {
                                                dialog.dismiss();
                                            }
                                        },
                                        getString(R.string.open_vip),
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int which
                                            ) {
                                                dialog.cancel();
                                                PendantShopActivity.this.launchActivity(new Intent(PendantShopActivity.this.mContext, VipActivity.class));
                                            }
                                        });
                            }
                        }

                        @Override
                        protected void onError(ApiException exception) {
                            super.onError(exception);
                            // If the VIP check fails, its display message is shown as a centered
                            // toast after the default handling.
                            ToastUtils.showCenteredToast(exception.getDisplayMessage());
                        }
                    })
            );

        }
    }
}
