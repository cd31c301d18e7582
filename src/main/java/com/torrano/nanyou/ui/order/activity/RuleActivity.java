/*
 * Shows the withdrawal rules as a vertical list. initData sets the title, fills rules with fixed
 * strings and hands them to an adapter that shows one string per row, and the return icon closes
 * the screen.
 */
package com.torrano.nanyou.ui.order.activity;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torrano.nanyou.R;
import com.torrano.nanyou.ui.base.SimpleActivity;

import java.util.ArrayList;
import java.util.List;

public class RuleActivity extends SimpleActivity {

    @BindView(R.id.iv_return)
    ImageView mIvReturn;
    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @BindView(R.id.rules_recycler)
    RecyclerView mRulesRecycler;
    /**
     * Backing list for the adapter; initData appends to it rather than replacing it.
     */
    private List<String> rules = new ArrayList<>();


    @Override
    protected int getLayoutId() {
        return R.layout.activity_rules;
    }

    @Override
    protected void initData() {
        mTvTitle.setText(getString(R.string.cash_rule));
        rules.add("1、100柚币=1元，结果采用四舍五入保留一位小数点。");
        rules.add("2、提现到支付宝，每笔0.5%，最少2元/笔，最高25元封顶(该费用由支付宝收取)。");
        rules.add("3、提现到银行卡，按照每笔4元收取（此费用由银行卡收取），目前仅支持工商银行、建设银行、交通银行、招商银行、中信银行。");
        rules.add("4、单笔提现金额5000~500000柚币，单日限额500000柚币。");
        rules.add("5、每周一二三四五六为到账日，即：周一提现周二到，周二提现周三到，周三提现周四到，周四提现周五到，周五提现周六到，周六、日提现周一到。如果提现日为法定节假日，则推迟到下一个到账日。所有到账时间在到账日当天23:00前到账，请耐心等候！\n");
        rules.add("如有疑问联系南柚客服\n");
        // A vertical, non-reversed LinearLayoutManager stacks one rule per row in insertion order.
        mRulesRecycler.setLayoutManager(new LinearLayoutManager(_mActivity,LinearLayoutManager.VERTICAL,false));
        mRulesRecycler.setAdapter(new BaseQuickAdapter<String, BaseViewHolder>(R.layout.rule_tv, rules) {
            // convert places each rule string into the item_tv text view of a rule_tv row.
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                helper.setText(R.id.item_tv, item);
            }
        });
    }

    @OnClick(R.id.iv_return)
    public void onViewClicked() {
        finish();
    }
}
