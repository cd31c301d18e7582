/*
 * Runs the music search entry screen. Typing shows a tip row, and submitting through the
 * keyboard's search action or the tip row opens SearchResultActivity with type 1 and records the
 * keyword. histories keeps up to ten keywords, newest first, saved as Gson JSON in shared prefs
 * under a key tied to customerId. displayedHistories, the adapter's list, holds only the first
 * three unless clearMode is on. When there are more than three entries, a footer's first tap shows
 * them all and its second tap clears the history. A SaveSongEvent from the music result screen
 * closes this screen.
 */
package com.torrano.nanyou.ui.main.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torrano.nanyou.R;
import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.module.bean.SaveSongEvent;
import com.torrano.nanyou.module.bean.SearchHistoryBean;
import com.torrano.nanyou.module.http.exception.LoadingSubscriber;
import com.torrano.nanyou.ui.base.SimpleActivity;
import com.torrano.nanyou.ui.main.adapter.SearchHistoryAdapter;
import com.torrano.nanyou.util.rx.RxBus;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 搜索音乐
 */
public class SearchPrintActivity extends SimpleActivity implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.edt_search)
    EditText mEdtSearch;
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R.id.tv_search_tips)
    TextView mTvSearchTips;
    @BindView(R.id.ll_search_tip)
    LinearLayout mLlSearchTip;
    @BindView(R.id.rcv_list_history)
    RecyclerView mRcvList;
    @BindView(R.id.tv_dian_bo)
    TextView mTvDianBo;

    /**
     * Holds the full history in display order; onItemClick and onItemChildClick index into it with
     * adapter positions. This works because displayedHistories is always a prefix of it.
     */
    List<SearchHistoryBean> histories;//搜索历史的源数据
    List<SearchHistoryBean> displayedHistories;

    private SearchHistoryAdapter historyAdapter;
    private View footerView;
    /**
     * False shows at most three entries with a "show all" footer. True shows every entry, and the
     * footer then clears the history.
     */
    private boolean clearMode = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_print;
    }

    @Override
    protected void initView() {
        //禁用侧滑
        setSwipeEnabled(false);
        //获取保存成功的状态，关闭页面
        addDisposable(RxBus.getInstance()
                .toFlowable(SaveSongEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new LoadingSubscriber<SaveSongEvent>() {
                    @Override
                    public void onNext(SaveSongEvent response) {
                        finish();
                    }
                }));
        //初始化适配器相关
        histories = new ArrayList<>();
        displayedHistories = new ArrayList<>();
        historyAdapter = new SearchHistoryAdapter(displayedHistories);
        mRcvList.setLayoutManager(new LinearLayoutManager(this));
        mRcvList.setAdapter(historyAdapter);
        //获取搜索的历史数据
        String string = MsApplication.getSharedPrefs().getString("search_history" + MsApplication.customerId, "");
        if(!TextUtils.isEmpty(string)){
            Type listType = new TypeToken<List<SearchHistoryBean>>(){}.getType();
            List<SearchHistoryBean> list = new Gson().fromJson(string, listType);
            // A null parse result, such as the stored text "null", is ignored and leaves the
            // history empty.
            if(list != null){
                histories.addAll(list);
                refreshDisplayedHistories();
            }
        }
        historyAdapter.setOnItemChildClickListener(this);
        historyAdapter.setOnItemClickListener(this);
        mEdtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is consumed; returning false for other actions leaves
                // them to the default handling.
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        submitSearch();
                        return true;
                    default:
                        return false;
                }
            }
        });
        mEdtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The tip row repeats the typed text and is hidden while the field is empty, so an
                // empty search cannot be tapped.
                String target = s.toString();
                mTvSearchTips.setText(target);
                if (TextUtils.isEmpty(target)) {
                    mLlSearchTip.setVisibility(View.GONE);
                } else {
                    mLlSearchTip.setVisibility(View.VISIBLE);
                }
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        mLlSearchTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitSearch();
            }
        });
        setupSearchInput(mEdtSearch);
        // Run after the stored history is loaded, so the footer matches how many entries were
        // restored.
        updateFooterView();
    }

    /**
     * Copies a prefix of histories into the adapter list. The check i > 2 stops after indices 0 to
     * 2, so five entries show three normally and all five in clearMode.
     */
    private void refreshDisplayedHistories() {
        displayedHistories.clear();
        for (int i = 0; i < histories.size(); i++) {
            if (i > 2 && !clearMode) {
                break;
            }
            displayedHistories.add(histories.get(i));
        }
        historyAdapter.notifyDataSetChanged();
    }

    /**
     * The footer is inflated once and reused. The adapter footer count check stops it from being
     * added twice, since this runs after each history change. When three or fewer entries remain,
     * clearMode is reset and the label goes back to "show all", so a footer that reappears starts
     * in its first state.
     */
    private void updateFooterView() {
        if (histories.size() > 3) {
            if (footerView == null) {
                footerView = View.inflate(context, R.layout.item_search_footer, null);
                footerView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clearMode) {// 按下清除
                            // Clears both lists and the stored string. The updateFooterView call
                            // then removes the footer, because the size is now zero.
                            histories.clear();
                            displayedHistories.clear();
                            MsApplication.getSharedPrefs().putString("search_history" + MsApplication.customerId, "");
                            historyAdapter.notifyDataSetChanged();
                            updateFooterView();
                        } else {// 按下显示全部
                            // The first tap switches to show-all: the label changes to the clear
                            // text and every entry is shown.
                            clearMode = true;
                            ((TextView) footerView.findViewById(R.id.tv_foot)).setText(R.string.tx_clear_search_history);
                            displayedHistories.clear();
                            displayedHistories.addAll(histories);
                            historyAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
            if (historyAdapter.getFooterLayoutCount() == 0) {
                historyAdapter.addFooterView(footerView);
            }
        } else {
            if (footerView != null) {
                clearMode = false;
                historyAdapter.removeFooterView(footerView);
                ((TextView) footerView.findViewById(R.id.tv_foot)).setText(R.string.tx_clear_search_show_all);
            }
        }
    }

    /**
     * Hides the keyboard, then ignores a blank or all-space keyword. A valid keyword opens the
     * result screen and moves to the front of the history, with the list capped at ten.
     */
    private void submitSearch() {
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        String keywords = mEdtSearch.getText().toString().trim();
        if (!TextUtils.isEmpty(keywords.trim())) {
            // 跳转到搜索结果
            Intent intent = new Intent(context, SearchResultActivity.class);
            intent.putExtra("type", 1);
            intent.putExtra("keywords", keywords);
            openActivity(intent);

            SearchHistoryBean searchHistoryBean = new SearchHistoryBean(keywords);
            // Relies on SearchHistoryBean equality to drop an earlier copy of the same keyword, so
            // it moves to the front instead of appearing twice.
            if(histories.contains(searchHistoryBean)){
                histories.remove(searchHistoryBean);
            }
            histories.add(0, searchHistoryBean);
            // At most one entry is added at index 0, so the list holds at most eleven here; with
            // ten entries, a new keyword makes eleven and index 10, the oldest, is dropped.
            if (histories.size() > 10) {
                histories.remove(10);
            }
            refreshDisplayedHistories();
            updateFooterView();

            // Saves the whole list after every submit, so the stored order always matches what is
            // shown.
            String string = new Gson().toJson(histories);
            MsApplication.getSharedPrefs().putString("search_history"+MsApplication.customerId,string);
            historyAdapter.notifyDataSetChanged();
        }
    }

    @OnClick(R.id.tv_cancel)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(context, SearchResultActivity.class);
        intent.putExtra("type", 1);
        // The position comes from the displayed list, which is a prefix of histories, so it points
        // to the same entry.
        SearchHistoryBean bean = histories.get(position);
        intent.putExtra("keywords", bean.keyword);
        openActivity(intent);
        // Moves the tapped keyword to the front. The size is unchanged, so the footer is not
        // updated here.
        histories.remove(position);
        histories.add(0, bean);
        refreshDisplayedHistories();
        String string = new Gson().toJson(histories);
        MsApplication.getSharedPrefs().putString("search_history"+MsApplication.customerId,string);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if(view.getId() == R.id.iv_search_del){
            histories.remove(position);
            // The footer is rechecked after a delete, because the count may drop to three and the
            // footer must then be removed.
            refreshDisplayedHistories();
            String string = new Gson().toJson(histories);
            MsApplication.getSharedPrefs().putString("search_history"+MsApplication.customerId,string);
            updateFooterView();
        }
    }
}
