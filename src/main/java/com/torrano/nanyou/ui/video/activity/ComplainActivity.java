/*
 * Lets the user pick one or more complaint reasons from a list and submit them for a session.
 * initViews reads the session and customer ids from the intent and fills ReasonAdapter from one of
 * two string arrays. onItemClick toggles a position in selectedReasons and refreshes that row,
 * whose check mark bindItem draws from the same map. Submitting joins the selected reasons with
 * commas, sends them through submitFive and, on success, returns RESULT_OK and closes.
 */
package com.torrano.nanyou.ui.video.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torrano.nanyou.R;
import com.torrano.nanyou.module.http.HttpRepository;
import com.torrano.nanyou.module.http.exception.LoadingSubscriber;
import com.torrano.nanyou.ui.base.SimpleActivity;
import com.torrano.nanyou.util.ToastUtils;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

public class ComplainActivity extends SimpleActivity implements BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.complain_recycler)
    RecyclerView mRcvList;

    @BindView(R.id.tv_right)
    TextView mTvRight;

    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @Inject
    HttpRepository apiService;
    private String askCustomerId;
    private String answerCustomerId;
    private String sessionToken;
    private String sessionNo;
    private List<String> reasons;
    private ReasonAdapter reasonAdapter;
    /**
     * Selected reason texts keyed by list position; created in the ReasonAdapter constructor, so
     * it exists once initViews has built the adapter.
     */
    private SparseArray<String> selectedReasons;

    @Override
    protected void injectDependencies() {
        getComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_complain;
    }

    @Override
    protected void initViews() {
        Intent data = getIntent();
        // A missing isInCall extra defaults to true, which selects the in-call reason list.
        boolean inCall = data.getBooleanExtra("isInCall", true);
        sessionNo = data.getStringExtra("sessionNo");
        sessionToken = data.getStringExtra("sessionToken");

        askCustomerId = data.getStringExtra("askCustomerId");

        answerCustomerId = data.getStringExtra("answerCustomerId");


        mTvTitle.setText(R.string.tx_ts);
        mTvRight.setText(R.string.submit);
        mTvRight.setVisibility(View.VISIBLE);

        mRcvList.setLayoutManager(new LinearLayoutManager(this));
        reasons = Arrays.asList(getResources().getStringArray(inCall ? R.array.string_rec_complain : R.array.string_complain));
        reasonAdapter = new ReasonAdapter(R.layout.item_complain, reasons);
        mRcvList.setAdapter(reasonAdapter);
        reasonAdapter.setOnItemClickListener(this);
    }


    @OnClick({R.id.tv_right, R.id.iv_return})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.tv_right:

                // Submitting with nothing selected does nothing.
                if (selectedReasons.size() == 0) return;

                // SparseArray keeps its keys sorted, so reasons join in list order whatever order
                // they were tapped. Example: positions 2 and 0 selected as "C" and "A" build
                // "A,C,", and the substring drops the trailing comma to give "A,C".
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < selectedReasons.size(); i++) {
                    builder.append(selectedReasons.valueAt(i)).append(",");
                }
                String reasonStr = builder.substring(0, builder.length() - 1);

                addDisposable(apiService.submitFive(askCustomerId, answerCustomerId
                        , reasonStr
                        , sessionNo
                        , sessionToken).subscribeWith(new LoadingSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        // On success the caller receives RESULT_OK with an intent that carries no
                        // extras.
                        ToastUtils.showShortToast(getString(R.string.tx_complain_tips));
                        Intent intent = new Intent(activity, EvaluateActivity.class);
                        setResult(RESULT_OK, intent);

                        finish();

                    }
                }));
                break;
        }
    }

    class ReasonAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        @Override
        protected void convert(BaseViewHolder helper, String item) {
            bindItem(helper, item);
        }

        public ReasonAdapter(int layoutResId, @Nullable List<String> data) {
            super(layoutResId, data);
            selectedReasons = new SparseArray<>();
        }

        protected void bindItem(BaseViewHolder helper, String contact) {
            helper.setText(R.id.tv_label, contact);
            int position = helper.getAdapterPosition();
            // The check mark shows only for rows whose position has an entry in selectedReasons.
            helper.setVisible(R.id.iv_sel, !TextUtils.isEmpty(selectedReasons.get(position)));

        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Tapping toggles the row: an unselected row stores its reason text, a selected one is
        // removed, and only that row is rebound.
        if (TextUtils.isEmpty(selectedReasons.get(position))) {
            selectedReasons.put(position, reasons.get(position));
        } else {
            selectedReasons.remove(position);
        }
        reasonAdapter.notifyItemChanged(position);
    }
}
