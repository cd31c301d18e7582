/*
 * Lets the user type a keyword, searches the server on each text change, and returns the chosen
 * keyword to the screen that opened it. Text longer than maxWordCount is cut back before any
 * search runs, and each new search disposes the previous one, so only the latest response updates
 * the list. The list shows the typed word itself first, then the server's matches. Tapping a row
 * puts its word in the "keyWord" extra with RESULT_OK and finishes, so callers launch it through
 * start() and read the extra in onActivityResult.
 */
package com.torrano.nanyou.ui.trend.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torrano.nanyou.R;
import com.torrano.nanyou.module.bean.SearchKeyWord;
import com.torrano.nanyou.module.http.exception.LoadingSubscriber;
import com.torrano.nanyou.ui.base.SimpleActivity;
import com.torrano.nanyou.ui.trend.adapter.SearchKeyWordAdapter;
import com.torrano.nanyou.util.ToastUtils;
import com.torrano.nanyou.util.rx.RxTransformers;

import java.util.ArrayList;
import java.util.List;

public class SearchKeyWordActivity extends SimpleActivity implements BaseQuickAdapter.OnItemClickListener {

    /**
     * Fixed page size sent with every search; pageNumber is reset to 1 before each request, so
     * only the first page of matches is ever asked for.
     */
    private int pageSize = 10;
    private int pageNumber;

    @BindView(R.id.edt_key_word)
    EditText mEdtKeyWord;
    @BindView(R.id.tv_back)
    TextView mTvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_return)
    ImageView mIvReturn;
    @BindView(R.id.key_word_recycler)
    RecyclerView mKeyWordRecycler;
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    private SearchKeyWordAdapter keyWordAdapter;
    private LoadingSubscriber<List<SearchKeyWord>> searchCall;

    /**
     * Maximum number of characters kept in the input field; afterTextChanged trims anything longer
     * before searching.
     */
    public final static int maxWordCount = 12;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_key_word;
    }

    @Override
    protected void initView() {
        mTvTitle.setText("添加关键词");
        mIvReturn.setImageResource(R.drawable.ic_left_close_white);
        mKeyWordRecycler.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // The adapter starts empty; updateKeyWordList supplies its rows once a search returns.
        keyWordAdapter = new SearchKeyWordAdapter(new ArrayList<>());
        keyWordAdapter.openLoadAnimation();
        keyWordAdapter.setOnItemClickListener(this);
        mKeyWordRecycler.setAdapter(keyWordAdapter);
        mEdtKeyWord.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String keyWord = s.toString();
                // Example: pasting 15 characters shows the toast, keeps characters 0 to 11 and
                // puts the cursor after the twelfth, and only the truncated text is searched.
                if (s.length() > maxWordCount) {
                    ToastUtils.showShortToast("您的输入超过了字数限制");
                    String substring = s.toString().substring(0, maxWordCount);
                    mEdtKeyWord.setText(substring);
                    mEdtKeyWord.setSelection(substring.length());
                    // setText 会再次回调本方法，并以截断后的文字搜索
                    return;
                }
                // Every edit searches, deletions included, so clearing the field still sends a
                // request, with an empty keyword.
                searchKeyWords(keyWord);
            }
        });
    }

    /**
     * Both controls finish without calling setResult, so the caller receives RESULT_CANCELED and
     * no keyword.
     */
    @OnClick({R.id.iv_return, R.id.tv_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
            case R.id.tv_cancel:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Disposing the earlier subscriber stops a slow response for old text from overwriting the
     * list after a newer keyword was typed; keyWord is captured so each response is paired with
     * the text it was requested for.
     */
    private void searchKeyWords(String keyWord) {
        pageNumber = 1;
        if(searchCall != null){
            searchCall.dispose();
        }
        searchCall = trendApi.searchKeyWords(keyWord, pageNumber, pageSize)
                .compose(RxTransformers.applyMainThreadWithAuth())
                .compose(RxTransformers.unwrapResponse())
                .subscribeWith(new LoadingSubscriber<List<SearchKeyWord>>() {
                    @Override
                    public void onNext(List<SearchKeyWord> content) {
                        updateKeyWordList(content, keyWord);
                    }
                });
        addSubscribe(searchCall);
    }


    /**
     * Example: typing "tea" with two matches gives three rows with "tea" first; typing only spaces
     * gives just the server rows, because a blank word is not added.
     */
    private void updateKeyWordList(List<SearchKeyWord> content, String keyWord) {
        ArrayList<SearchKeyWord> keyWordList = new ArrayList<>();
        if (!TextUtils.isEmpty(keyWord.trim())) {
            keyWordList.add(new SearchKeyWord(keyWord));
        }
        if (content != null && content.size() > 0) {
            keyWordList.addAll(content);
        }
        // A fresh list is built on every response, so a reference check would always differ;
        // comparing the JSON of both lists resets the adapter only when the visible contents
        // actually change.
        if (!JSONObject.toJSONString(keyWordAdapter.getData()).equals(JSONObject.toJSONString(keyWordList))) {
            keyWordAdapter.setNewData(keyWordList);
        }
    }


    /**
     * The requestCode is passed through unchanged so the caller can recognise the returned
     * "keyWord" extra in its onActivityResult.
     */
    public static void start(SimpleActivity fromActivity, int requestCode) {
        fromActivity.startActivityForResult(new Intent(fromActivity, SearchKeyWordActivity.class), requestCode);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Row 0 may be the raw typed word, so the user can return their own input even when the
        // server has no match for it.
        SearchKeyWord keyWord = keyWordAdapter.getItem(position);
        Intent intent = new Intent();
        intent.putExtra("keyWord", keyWord.keyWord);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
