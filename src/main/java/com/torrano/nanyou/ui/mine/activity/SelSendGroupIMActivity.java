/*
 * Lets the user pick up to 99 fans and send them one group message. On start it pulls the fan list
 * 100 entries per request, page after page, until a page comes back empty or a request fails. It
 * then gives each entry an initial letter, clears its selection and sorts the list so the side bar
 * can jump to a letter. Each entry's follow flag serves as its selection mark, selectedCount
 * mirrors those flags, and the send button appears only while the count is above zero. After a
 * confirmation dialog showing sendTips, sending posts the selected customer ids together with the
 * sendId taken from the launching intent.
 */
package com.torrano.nanyou.ui.mine.activity;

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
import com.torrano.nanyou.R;
import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.module.bean.GroupIMSend;
import com.torrano.nanyou.module.bean.HomeListBean;
import com.torrano.nanyou.module.bean.HttpResponse;
import com.torrano.nanyou.module.http.exception.ApiException;
import com.torrano.nanyou.module.http.exception.LoadingSubscriber;
import com.torrano.nanyou.ui.base.SimpleActivity;
import com.torrano.nanyou.ui.mine.adapter.SelFansAdapter;
import com.torrano.nanyou.util.DialogUtils;
import com.torrano.nanyou.util.ToastUtils;
import com.torrano.nanyou.util.rx.RxTransformers;
import com.torrano.nanyou.widget.framework.util.LogUtils;
import com.torrano.nanyou.widget.hintsidebar.HintSideBar;
import com.torrano.nanyou.widget.hintsidebar.SideBar;
import com.torrano.nanyou.widget.hintsidebar.Utils;


import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SelSendGroupIMActivity extends SimpleActivity implements BaseQuickAdapter.OnItemClickListener,
        SideBar.OnChooseLetterChangedListener {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rcv_list)
    RecyclerView mRcvList;
    private LinearLayoutManager layoutManager;
    private SelFansAdapter adapter;
    /**
     * Backing list shared with SelFansAdapter. loadPage appends to it and item clicks change
     * entries in place, so the adapter is notified instead of being given a new list.
     */
    List<HomeListBean.HomeDataDtosBean> dataList = new ArrayList<>();
    /**
     * Next page to request. It starts at 1 and is raised after every response, so the first
     * chained call asks for page 2.
     */
    int page = 1;
    /**
     * Orders entries by initial letter, ascending, and puts '#' after every other letter. For
     * example, 'A' against 'B' gives -1, 'Z' against '#' gives -1 and '#' against '#' gives 0.
     */
    Comparator<HomeListBean.HomeDataDtosBean> headLetterComparator = new Comparator<HomeListBean.HomeDataDtosBean>() {
        @Override
        public int compare(HomeListBean.HomeDataDtosBean o1, HomeListBean.HomeDataDtosBean o2) {
            if (o1.headLetter == '#') {
                if (o2.headLetter == '#') {
                    return 0;
                } else {
                    return 1;
                }
            } else {
                if (o2.headLetter == '#') {
                    return -1;
                } else {
                    if (o2.headLetter > o1.headLetter) {
                        return -1;
                    } else if (o2.headLetter == o1.headLetter) {
                        return 0;
                    } else {
                        return 1;
                    }
                }
            }
        }
    };
    @BindView(R.id.hintSideBar)
    HintSideBar mHintSideBar;
    @BindView(R.id.btn_send)
    Button mBtnSend;

    @Override
    protected int getLayout() {
        return R.layout.activity_sel_fans_groupim;
    }

    @Override
    protected void initEventAndData() {
        mTvTitle.setText(getString(R.string.tx_sel_send_im_group));
        layoutManager = new LinearLayoutManager(mContext);
        mRcvList.setLayoutManager(layoutManager);
        adapter = new SelFansAdapter(dataList);

        mRcvList.setAdapter(adapter);
        mRcvList.clearAnimation();
        loadPage(1);
        mHintSideBar.setOnChooseLetterChangedListener(this);
        adapter.setOnItemClickListener(this);
        // Hidden until at least one fan is selected.
        mBtnSend.setVisibility(View.GONE);

        Intent intent = getIntent();
        // sendTips is the text of the confirmation dialog, and sendId is passed to GroupIMSend
        // with the selection. Either is null when the intent lacks it.
        sendTips = intent.getStringExtra("sendTips");
        sendId = intent.getStringExtra("sendId");
    }

    private String sendTips, sendId;

    /**
     * Requests one page of 100 fans. On a non-empty page it appends the entries and immediately
     * requests the next page, so pages load one after another with no user action. The chain ends
     * on an empty or null page, or on an error, which is handled as an empty page.
     */
    private void loadPage(int page) {
        addSubscribe(MsApplication.getAppComponent().getApiService().getMyFans(MsApplication.customerId, page, 100)
                .compose(RxTransformers.<HttpResponse<HomeListBean>>applyMainThreadWithAuth())
                .compose(RxTransformers.<HomeListBean>unwrapResponse())
                .subscribeWith(new LoadingSubscriber(mContext) {
                    @Override
                    public void onNext(Object o) {
                        onPageLoaded((HomeListBean) o);
                    }
                    public void onPageLoaded(HomeListBean fansListBean) {
                        SelSendGroupIMActivity.this.page++;
                        if (fansListBean != null && fansListBean.homeDataDtos != null && fansListBean.homeDataDtos.size() > 0) {
                            List<HomeListBean.HomeDataDtosBean> pageList = new ArrayList<>();
                            for (HomeListBean.HomeDataDtosBean createGroupDataBean : fansListBean.homeDataDtos
                            ) {
                                // Duplicates are dropped only within the same page; an id repeated
                                // on a later page is kept twice.
                                if (!containsCustomer(pageList, createGroupDataBean))
                                    pageList.add(createGroupDataBean);
                            }
                            dataList.addAll(pageList);
                            loadPage(SelSendGroupIMActivity.this.page);
                        } else {
                            // Runs once at the end of the chain. Letters are computed from
                            // nicknames, every selection is cleared and the full list is sorted
                            // before a single refresh.
                            if (dataList.size() > 0) {
                                for (HomeListBean.HomeDataDtosBean homeDataDtosBean : dataList) {
                                    homeDataDtosBean.headLetter = Utils.getHeadChar(homeDataDtosBean.nickName);
                                    homeDataDtosBean.follow = false;
                                }
                                // Sorting keeps each letter's entries next to each other, which
                                // lets positionOfLetter find a letter's first entry.
                                Collections.sort(dataList, headLetterComparator);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        ToastUtils.showCenteredToast(e.getDisplayMessage());
                        // Passing null ends the paging chain through the empty-page branch, so the
                        // pages loaded before the failure are still shown.
                        onPageLoaded(null);
                    }
                }));
    }

    /**
     * Linear scan that compares customerId values against the entries collected so far from the
     * same page.
     */
    private boolean containsCustomer(List<HomeListBean.HomeDataDtosBean> pageList, HomeListBean.HomeDataDtosBean createGroupDataBean) {
        for (HomeListBean.HomeDataDtosBean fansData : pageList
        ) {
            if (fansData.customerId.equals(createGroupDataBean.customerId)) return true;
        }
        return false;
    }

    @OnClick({R.id.iv_return, R.id.btn_send})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.btn_send:
                // With nothing selected the button does nothing; it is normally hidden at that
                // point.
                if (selectedCount > 0) {
                    DialogUtils.showYesNoDialog(mContext,
                            sendTips,
                            getString(R.string.tx_agree_it),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    sendGroupIM();
                                    dialog.dismiss();
                                }
                            },
                            getString(R.string.tx_not_agree_it),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .setCancelable(true);
                }
                break;
        }
    }

    /**
     * Collects every entry whose follow flag is set, in list order, and posts their ids with
     * sendId. The comma-joined string is built only for the debug log, with its trailing comma
     * trimmed, so ids 12 and 34 log as "12,34". The response is not unwrapped, so its code is
     * checked here. A code of 0 shows a toast and closes the screen; any other code shows the
     * server message.
     */
    private void sendGroupIM() {
        List<String> customerIds = new ArrayList<>();
        StringBuilder sb = new StringBuilder();
        for (HomeListBean.HomeDataDtosBean fansData : dataList
        ) {
            if (fansData.follow) {
                sb.append(fansData.customerId);
                sb.append(",");
                customerIds.add(fansData.customerId);
            }
        }
        String s = sb.toString();
        if (s.length() > 0) {
            String debug = s.substring(0, s.length() - 1);
            LogUtils.debug(debug + "==========");
        }
        addSubscribe(accountService
                .sendGroupIm(new GroupIMSend(sendId, customerIds))
                .compose(RxTransformers.applyMainThreadWithAuth())
                .subscribeWith(new LoadingSubscriber(mContext) {
                    @Override
                    public void onNext(Object o) {
                        onSendResult((HttpResponse<Object>) o);
                    }

                    public void onSendResult(HttpResponse<Object> httpResponse) {
                        if (httpResponse.getCode() == 0) {
                            ToastUtils.showShortToast(getString(R.string.tx_has_submit_push));
                            finish();
                        } else {
                            ToastUtils.showShortToast(httpResponse.getMessage());
                        }
                    }
                }));
    }

    @Override
    public void onChooseLetter(String s) {
        // Uses the first character of the side-bar label. When no entry matches, the list stays
        // where it is.
        int position = positionOfLetter(s.charAt(0));
        if (position == -1) {
            return;
        }
        // An offset of 0 places the letter's first entry at the top of the view.
        layoutManager.scrollToPositionWithOffset(position, 0);
    }

    private int positionOfLetter(char letter) {
        // These two symbol entries always jump to the top of the list.
        if (letter == '↑' || letter == '☆') return 0;
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i).headLetter == letter) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onNoChooseLetter() {
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        HomeListBean.HomeDataDtosBean mBeans = dataList.get(position);
        // Deselecting is always allowed, but selecting is refused once 99 entries are chosen, so
        // the count never goes above 99.
        if (mBeans.follow == false && selectedCount >= 99) {
            ToastUtils.showShortToast(R.string.tx_max_sel);
            return;
        }
        // XOR with true flips the flag, and the counter follows it so it always equals the number
        // of flagged entries.
        mBeans.follow ^= true;
        if (mBeans.follow) selectedCount++;
        else selectedCount--;
        mBtnSend.setVisibility(selectedCount > 0 ? View.VISIBLE : View.GONE);
        // The button label shows the current selection count.
        mBtnSend.setText(String.format(getString(R.string.tx_send_cnt_im), "" + selectedCount));
        this.adapter.notifyItemChanged(position);
    }

    /**
     * Number of entries whose follow flag is set. The send button and the 99-entry limit both read
     * it.
     */
    int selectedCount = 0;
}
