/*
 * Draws a two-sided coin bar. Two text views show the raw amounts, and the left CardView's width
 * is set to the left side's share of this view's width. Every constructor inflates
 * layout_pk_bar_view into this view and binds its children. setData then makes the view visible
 * and posts the sizing step.
 */
package com.torrano.nanyou.ui.ranking;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torrano.nanyou.R;

/**
 * pk点点币柱状条
 */
public class PkBarView extends RelativeLayout {

    public static final String TAG = "PkBarView";

    @BindView(R.id.left_bar)
    CardView mLeftBar;
    @BindView(R.id.tv_left_coin)
    TextView mTvLeftCoin;
    @BindView(R.id.tv_right_coin)
    TextView mTvRightCoin;
    @BindView(R.id.right_bar)
    CardView mRightBar;

    private Context context;

    public PkBarView(Context context) {
        super(context);
        init(context);
    }

    public PkBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PkBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        LayoutInflater inflate = LayoutInflater.from(context);
        // With attachToRoot true, inflate returns this view itself, so the binding targets the
        // children that were just added to it.
        ButterKnife.bind(this, inflate.inflate(R.layout.layout_pk_bar_view, this, true));
        initViews();
    }

    /**
     * 更新数据
     */
    public void setData(double leftCoin, double rightCoin) {
        setVisibility(VISIBLE);
        // Posted so that getWidth() reads the laid-out width; before layout it is 0. The left bar
        // takes the left share of the coins, truncated to whole pixels.
        post(new Runnable() {
            @Override
            public void run() {
                // String.valueOf on a double keeps a decimal part, e.g. 30 coins shows as "30.0".
                mTvLeftCoin.setText(String.valueOf(leftCoin));
                mTvRightCoin.setText(String.valueOf(rightCoin));
                int totalWidth = getWidth();
                RelativeLayout.LayoutParams lp = (LayoutParams) mLeftBar.getLayoutParams();
                double totalCoin = leftCoin + rightCoin;
                // E.g. a width of 600 with 30 and 10 coins gives 600*30/40 = 450 px. When the
                // total is 0 or less, the bar takes half the width.
                lp.width = totalCoin > 0 ? (int) (totalWidth * leftCoin / totalCoin) : totalWidth / 2;
                mLeftBar.setLayoutParams(lp);
            }
        });
    }

    private void initViews() {
    }
}
