/*
 * Bottom navigation bar with five tabs, inflated from a layout. A click on a tab container is
 * mapped in onClick to a position from 0 to 4. selectedTable then notifies the listener and moves
 * the selected state to the matching TextView. A second tap on position 1 fires the top callback
 * instead. Two DragIndicatorView badges show counts capped at "99+", and a separate dot marks the
 * "me" tab.
 */
package com.torrano.nanyou.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.torrano.nanyou.R;
import com.torrano.nanyou.widget.qqdrag.DragIndicatorView;

import java.util.ArrayList;
import java.util.List;

public class BottomTableView extends LinearLayout implements View.OnClickListener {
    public static final String TAG = "BottomTableView";
    /**
     * Holds the tab labels in position order: trend, main, rank, message, me. onClick and
     * selectedTable rely on that order, not on their order in the layout.
     */
    private List<TextView> mBottomTvList, mBottomTextList;
    private OnTableSelectedListener mOntableselectedListener;
    /**
     * Starts at 0 to match the trend tab that initView marks selected.
     */
    private int mCurrentPos = 0;
    private DragIndicatorView mMsgIvDrag, mTrendIvDrag;
    private OnTopClickListener onTopClickListener;
    private View mViewDot;

    public BottomTableView(Context context) {
        super(context);
        initView(context);
    }

    public BottomTableView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BottomTableView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    private void initView(Context context) {

        inflate(context, R.layout.bottom_table_layout, this);
        mBottomTvList = new ArrayList<>();


        TextView iv_main = (TextView) findViewById(R.id.iv_bottom_main);
        TextView iv_trend = (TextView) findViewById(R.id.iv_bottom_trend);
        TextView iv_message = (TextView) findViewById(R.id.iv_bottom_message);
        TextView iv_me = (TextView) findViewById(R.id.iv_bottom_me);
        TextView iv_rank = (TextView) findViewById(R.id.iv_bottom_rank);

        // The index passed to add fixes each tab's position; changing it also requires changing
        // the switch in onClick.
        mBottomTvList.add(0, iv_trend);
        mBottomTvList.add(1, iv_main);
        mBottomTvList.add(2, iv_rank);
        mBottomTvList.add(3, iv_message);
        mBottomTvList.add(4, iv_me);

        iv_trend.setSelected(true);

        RelativeLayout mainContainer = (RelativeLayout) findViewById(R.id.rl_main_container);
        RelativeLayout trendContainer = (RelativeLayout) findViewById(R.id.rl_trend_container);
        RelativeLayout rankContainer = (RelativeLayout) findViewById(R.id.rl_rank_container);
        RelativeLayout messageContainer = (RelativeLayout) findViewById(R.id.rl_message_container);
        RelativeLayout meContainer = (RelativeLayout) findViewById(R.id.rl_me_container);
        mainContainer.setOnClickListener(this);
        rankContainer.setOnClickListener(this);
        trendContainer.setOnClickListener(this);
        messageContainer.setOnClickListener(this);
        meContainer.setOnClickListener(this);



        mMsgIvDrag = (DragIndicatorView) findViewById(R.id.iv_drag_view);
        mTrendIvDrag = (DragIndicatorView) findViewById(R.id.iv_trend_drag_view);

        mTrendIvDrag.setEffective(false);
        mViewDot = findViewById(R.id.view_me_dot);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_trend_container:
                selectedTable(0);
                break;
            case R.id.rl_main_container:
                selectedTable(1);
                break;
            case R.id.rl_rank_container:
                selectedTable(2);
                break;
            case R.id.rl_message_container:
                selectedTable(3);
                break;
            case R.id.rl_me_container:
                selectedTable(4);
                break;
        }
    }

    public void selectedTable(int pos) {
        Log.d(TAG, "POS = " + pos);
        // Reselecting the main tab (position 1) calls the top callback, so setOnTopClickListener
        // must have been called before the user can tap it twice.
        if (mCurrentPos == pos && pos == 1) {
            onTopClickListener.top();
        }
        // Tapping any other already-selected tab does nothing.
        if (mCurrentPos != pos) {
            if (mOntableselectedListener != null) {
                // Called before mCurrentPos changes: the new position, then the old one.
                mOntableselectedListener.selectedTable(pos, mCurrentPos);
            }
            mCurrentPos = pos;
            // All labels are cleared first, so exactly one stays selected.
            for (TextView tv : mBottomTvList) {
                tv.setSelected(false);
            }
            // pos must be 0 to 4, the size of mBottomTvList.
            mBottomTvList.get(pos).setSelected(true);
        }
    }

    public void setOnTableSelectedListener(OnTableSelectedListener mOntableselectedListener) {
        this.mOntableselectedListener = mOntableselectedListener;
    }


    /**
     * Receives the new position first and the previously selected one second.
     */
    public interface OnTableSelectedListener {
        void selectedTable(int pos, int currentPos);
    }

    public interface OnTopClickListener {
        void top();
    }

    public void setOnTopClickListener(OnTopClickListener onTopClickListener) {
        this.onTopClickListener = onTopClickListener;
    }

    /**
     * A null argument is ignored and keeps any earlier dismiss action.
     */
    public void setDragUpListener(DragIndicatorView.OnIndicatorDismiss onDismss) {
        if (onDismss != null) {
            mMsgIvDrag.setOnDismissAction(onDismss);
        }
    }

    /**
     * Counts 1 to 98 appear as digits, 99 and above as "99+", and zero or negative counts hide the
     * badge with INVISIBLE, which keeps its layout space.
     */
    public void setDynamicNewsNum(int DynamicNewsNum) {
        if (DynamicNewsNum <= 0) {
            mTrendIvDrag.setVisibility(INVISIBLE);
        } else if (DynamicNewsNum < 99) {
            mTrendIvDrag.setVisibility(VISIBLE);
            mTrendIvDrag.setText(String.valueOf(DynamicNewsNum));
        } else {
            mTrendIvDrag.setVisibility(VISIBLE);
            mTrendIvDrag.setText("99+");
        }
    }

    /**
     * Uses the same thresholds as setDynamicNewsNum but also sets the text size: 9sp for digits
     * and 8sp for the longer three-character "99+".
     */
    public void setTvUnredCnt(int unredCnt) {
        if (unredCnt <= 0) {
            mMsgIvDrag.setVisibility(INVISIBLE);
        } else if (unredCnt < 99) {
            mMsgIvDrag.setVisibility(VISIBLE);
            mMsgIvDrag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
            mMsgIvDrag.setText(String.valueOf(unredCnt));
        } else {
            mMsgIvDrag.setVisibility(VISIBLE);
            mMsgIvDrag.setText("99+");
            mMsgIvDrag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
        }
    }

    /**
     * Uses GONE rather than INVISIBLE, so a hidden dot takes no layout space.
     */
    public void setMeDot(int cnt) {
        if (cnt > 0) {
            mViewDot.setVisibility(VISIBLE);
        } else {
            mViewDot.setVisibility(GONE);
        }
    }
}
