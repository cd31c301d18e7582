/*
 * Lets a user turn collected notes into coins or into products. initView shows the note count
 * passed in the noteCnt extra, then starts two independent requests: one fills the count text and
 * the exchange rules, the other fills the product list. The four coin tiles store an amount in
 * exchangeAmount and call confirmExchange, which checks certification and the note count, asks for
 * confirmation and submits the exchange. Product rows route their exchange button through
 * onItemChildClick to ProductOrderActivity. tv_right opens the exchange history and tv_address
 * opens the address screen.
 */
package com.torrano.nanyou.ui.mine.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torrano.nanyou.R;
import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.module.bean.ExchangeNote;
import com.torrano.nanyou.module.bean.ExchangeNoteHome;
import com.torrano.nanyou.module.bean.NoteExchangeRequest;
import com.torrano.nanyou.module.bean.NoteProductBean;
import com.torrano.nanyou.module.http.exception.LoadingSubscriber;
import com.torrano.nanyou.ui.base.SimpleActivity;
import com.torrano.nanyou.ui.mine.adapter.NoteProductAdapter;
import com.torrano.nanyou.util.DialogUtils;
import com.torrano.nanyou.util.ToastUtils;
import com.torrano.nanyou.util.rx.RxTransformers;

public class NotesToCoinsActivity extends SimpleActivity implements BaseQuickAdapter.OnItemChildClickListener {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notes_coins;
    }

    /**
     * Note balance taken from the launching intent (0 when absent); confirmExchange compares the
     * chosen amount against this value, while bindNoteHome only updates the displayed text.
     */
    private int noteCount;
    /**
     * Amount picked by the last coin tile tapped; the confirmation dialog's callback reads it when
     * the user agrees.
     */
    private int exchangeAmount;
    private NoteProductAdapter productAdapter;
    @BindView(R.id.tv_note_cnt)
    TextView mTvNoteCnt;
    @BindView(R.id.recycler_note_product)
    RecyclerView mRecyclerProduct;
    @BindView(R.id.tv_exchange_notice)
    TextView mTvExchangeNotice;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_right)
    TextView mTvRight;

    @Override
    protected void initView() {
        mTvTitle.setText("小纸条兑换");
        mTvRight.setText("账单明细");
        noteCount = getIntent().getIntExtra("noteCnt", 0);
        mTvNoteCnt.setText(String.valueOf(noteCount));
        // Both subscriptions go through addSubscribe and have no ordering between them, so either
        // bind method may run first.
        addSubscribe(trendApi.getExchangeHome()
                .compose(RxTransformers.applyMainThreadWithAuth())
                .compose(RxTransformers.unwrapResponse())
                .subscribeWith(new LoadingSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        bindNoteHome((ExchangeNoteHome) o);
                    }
                }));
        addSubscribe(trendApi.getNoteProductList()
                .compose(RxTransformers.applyMainThreadWithAuth())
                .compose(RxTransformers.unwrapResponse())
                .subscribeWith(new LoadingSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        bindProducts((NoteProductBean) o);
                    }
                }));
    }

    /**
     * Sets up the list each time product data arrives and registers this activity for child
     * clicks, which is how the exchange buttons inside rows reach onItemChildClick.
     */
    private void bindProducts(NoteProductBean bean) {
        mRecyclerProduct.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        productAdapter = new NoteProductAdapter(bean.productList);
        mRecyclerProduct.setAdapter(productAdapter);
        productAdapter.setOnItemChildClickListener(this);
    }

    private void bindNoteHome(ExchangeNoteHome bean) {
        mTvNoteCnt.setText(bean.noteNum);
        // Each rule is followed by a newline, so rules "a" and "b" give "a", a line break, "b" and
        // a line break; a null rule list leaves the notice empty.
        String notices = "";
        if (bean.noteExchangeRule != null) {
            for (String str : bean.noteExchangeRule) {
                notices = notices + str + "\n";
            }
        }
        mTvExchangeNotice.setText(notices);
    }

    @OnClick({R.id.iv_return, R.id.fl_exchange_3k, R.id.fl_exchange_5k, R.id.fl_exchange_8k, R.id.fl_exchange_10k, R.id.tv_right, R.id.tv_address})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            // Each tile maps to a fixed amount of notes: 3000, 5000, 8000 or 10000.
            case R.id.fl_exchange_3k:
                exchangeAmount = 3000;
                confirmExchange();
                break;
            case R.id.fl_exchange_5k:
                exchangeAmount = 5000;
                confirmExchange();
                break;
            case R.id.fl_exchange_8k:
                exchangeAmount = 8000;
                confirmExchange();
                break;
            case R.id.fl_exchange_10k:
                exchangeAmount = 10000;
                confirmExchange();
                break;
            case R.id.tv_right:
                openActivity(new Intent(mContext, NoteExchangeHistoryActivity.class));
                break;
            case R.id.tv_address:
                openActivity(new Intent(mContext, AddressActivity.class));
                break;
        }
    }

    /**
     * The first check stops the exchange when the loaded customer info is not certified as "1"; if
     * no customer info is loaded, that check is skipped. After that, with noteCount 4000, a 3000
     * tile opens the dialog while a 5000 tile only shows the shortfall toast.
     */
    private void confirmExchange() {
        if (MsApplication.customerInfo != null && !MsApplication.customerInfo.certification.equals("1")) {
            ToastUtils.showShortToast("不是聊主，不能兑换哦");
            return;
        }
        if (noteCount < exchangeAmount) {
            ToastUtils.showShortToast("可兑换小纸条不足" + exchangeAmount);
        } else {
            DialogUtils.showYesNoDialog(
                    mContext,
                    String.format(getString(R.string.tx_note_2_coins), exchangeAmount + "", exchangeAmount + ""),
                    getString(R.string.yes),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The request carries the chosen amount for both constructor
                            // arguments, and the format string above likewise receives it twice as
                            // text.
                            NoteExchangeRequest request = new NoteExchangeRequest(exchangeAmount, exchangeAmount);
                            addSubscribe(trendApi.exchangeNote(request)
                                    .compose(RxTransformers.applyMainThreadWithAuth())
                                    .compose(RxTransformers.unwrapResponse())
                                    .subscribeWith(new LoadingSubscriber(mContext) {
                                        @Override
                                        public void onNext(Object o) {
                                            handleExchangeResult((ExchangeNote) o);
                                        }

                                        // On success the screen closes after a toast telling the
                                        // user the submission awaits review.
                                        public void handleExchangeResult(ExchangeNote o) {
                                            ToastUtils.showShortToast("提交成功,请耐心等待审核");
                                            finish();
                                        }
                                    }));
                            // The dialog closes at once; the result arrives later through the
                            // subscriber.
                            dialog.dismiss();
                        }
                    },
                    getString(R.string.no), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }
            );
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        NoteProductBean.ProductListBean bean = productAdapter.getItem(position);
        switch (view.getId()) {
            case R.id.tv_exchange_product:
                // The same certification rule as confirmExchange applies first; the stock check
                // runs only when the row item exists, and a stock of 0 blocks the order with a
                // centered toast.
                if (MsApplication.customerInfo != null && !MsApplication.customerInfo.certification.equals("1")) {
                    ToastUtils.showShortToast("不是聊主，不能兑换哦");
                    return;
                }
                if (bean != null && bean.stock == 0) {
                    ToastUtils.showCenteredToast("商品库存不足");
                    return;
                }
                ProductOrderActivity.start(mContext, bean);
                break;
        }
    }
}
