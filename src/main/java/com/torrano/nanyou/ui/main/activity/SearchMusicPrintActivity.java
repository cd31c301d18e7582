/*
 * Search input screen with two modes, chosen by the "searchMusic" extra: music search, which
 * start() always turns on, and general search. Typed text is mirrored into a tip row that shows
 * whenever there is text. The keyboard's search action or a tap on that row runs doSearch. General
 * searches open SearchResultActivity with type 1 and the keywords. Music searches first fetch a
 * song config, then open SearchMusicResultActivity with its Base64-decoded list URL. A
 * SaveSongEvent on RxBus closes this screen.
 */
package com.torrano.nanyou.ui.main.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torrano.nanyou.R;
import com.torrano.nanyou.module.bean.SaveSongEvent;
import com.torrano.nanyou.module.bean.SongSearchUrl;
import com.torrano.nanyou.module.http.exception.ApiException;
import com.torrano.nanyou.module.http.exception.LoadingSubscriber;
import com.torrano.nanyou.ui.base.SimpleActivity;
import com.torrano.nanyou.util.ToastUtils;
import com.torrano.nanyou.util.rx.RxBus;
import com.torrano.nanyou.util.rx.RxTransformers;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class SearchMusicPrintActivity extends SimpleActivity {

    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R.id.edt_search)
    EditText mEdtSearch;
    @BindView(R.id.tv_search_tips)
    TextView mTvSearchTips;
    @BindView(R.id.tv_dian_bo)
    TextView mTvDianBo;
    @BindView(R.id.ll_search_tip)
    LinearLayout mLlSearchTip;
    /**
     * Set once from the intent in initView; it is false when the extra is absent.
     */
    private boolean isSearchMusic;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_music_print;
    }

    @Override
    protected void initView() {
        addSubscribe(RxBus.getInstance()
                .toFlowable(SaveSongEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new LoadingSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        onSaveSong((SaveSongEvent) o);
                    }

                    // Any SaveSongEvent posted while this screen is subscribed finishes it.
                    public void onSaveSong(SaveSongEvent event) {
                        finish();
                    }
                })
        );
        isSearchMusic = getIntent().getBooleanExtra("searchMusic", false);
        if (isSearchMusic) {
            // Here, music mode only changes the hint; its other effects are in afterTextChanged
            // and doSearch.
            mEdtSearch.setHint("输入歌曲名或者歌手");
        }

        //监听键盘搜索事件，发起请求
        mEdtSearch.setOnEditorActionListener(
                new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                            //键盘搜索触发
                            doSearch();
                            // Returning true consumes the search action; other actions return
                            // false and keep their default handling.
                            return true;
                        }
                        return false;
                    }
                });

        mEdtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable text) {
                String currentSearch = text.toString();
                mTvSearchTips.setText(currentSearch);
                if (TextUtils.isEmpty(currentSearch)) {
                    mLlSearchTip.setVisibility(View.GONE);
                } else {
                    mLlSearchTip.setVisibility(View.VISIBLE);
                    // The extra label is shown only in music mode. Clearing the text hides the
                    // whole row, so the label is not reset.
                    if (isSearchMusic) {
                        mTvDianBo.setVisibility(View.VISIBLE);
                    }
                }

            }
        });

        mLlSearchTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doSearch();
            }
        });

        showSoftInput(mEdtSearch);
        // The tip row starts hidden whatever the layout says, because the text watcher has not
        // fired yet.
        mLlSearchTip.setVisibility(View.GONE);
    }

    /**
     * Opens this screen in music mode.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SearchMusicPrintActivity.class);
        intent.putExtra("searchMusic", true);
        context.startActivity(intent);
    }

    private void doSearch() {
        // The keyboard is hidden before the keyword check, so even an empty search closes it.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getCurrentFocus()
                .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        String keywords = mEdtSearch.getText()
                .toString()
                .trim();
        // Blank or whitespace-only input does nothing.
        if (TextUtils.isEmpty(keywords)) {
            return;
        }
        if (isSearchMusic) {
            searchMusic(keywords);
        } else {
            Intent intent = new Intent(mContext, SearchResultActivity.class);
            intent.putExtra("type", 1);
            intent.putExtra("keywords", keywords);
            launchActivity(intent);
        }
    }

    private void searchMusic(String keywords) {
        addSubscribe(chatApi.getSongConfig(keywords)
                .compose(RxTransformers.applyMainThreadWithAuth())
                .compose(RxTransformers.unwrapResponse())
                .subscribeWith(new LoadingSubscriber(mContext) {
                    @Override
                    public void onNext(Object o) {
                        onSearchUrl((SongSearchUrl) o);
                    }

                    void onSearchUrl(SongSearchUrl url) {
                        // A null config or an empty searchListUrl ends the search without any
                        // message.
                        if (url != null && !TextUtils.isEmpty(url.searchListUrl)) {
                            Intent intent = new Intent(SearchMusicPrintActivity.this.mContext, SearchMusicResultActivity.class);
                            // The URL is Base64-decoded with Base64.DEFAULT and turned into a
                            // String with the platform default charset before being passed on.
                            intent.putExtra("url", new String(Base64.decode(url.searchListUrl, Base64.DEFAULT)));
                            SearchMusicPrintActivity.this.launchActivity(intent);
                        }
                    }

                    @Override
                    protected void onError(ApiException exception) {
                        super.onError(exception);
                        // Shows the error's display message as a short toast after the default
                        // handling.
                        ToastUtils.showShortToast("" + exception.getDisplayMessage());
                    }
                })
        );
    }

    @OnClick(R.id.tv_cancel)
    public void onViewClicked() {
        finish();
    }
}
