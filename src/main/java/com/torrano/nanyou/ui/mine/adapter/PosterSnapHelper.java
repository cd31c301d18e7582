package com.torrano.nanyou.ui.mine.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 一次翻一张海报, 并把列表的滚动事件转给监听者
 */
public class PosterSnapHelper extends PagerSnapHelper {
    private OnPosterScrollListener onPosterScrollListener;

    public interface OnPosterScrollListener {
        void onScrollIdle(RecyclerView recyclerView, int newState);

        void onScrolled(RecyclerView recyclerView, int dx, int dy);
    }

    public void setOnPosterScrollListener(OnPosterScrollListener listener) {
        onPosterScrollListener = listener;
    }

    @Override
    public void attachToRecyclerView(@Nullable RecyclerView recyclerView) throws IllegalStateException {
        super.attachToRecyclerView(recyclerView);
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView view, int newState) {
                    if (onPosterScrollListener != null && newState == RecyclerView.SCROLL_STATE_IDLE) {
                        onPosterScrollListener.onScrollIdle(view, newState);
                    }
                }

                @Override
                public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                    if (onPosterScrollListener != null) {
                        onPosterScrollListener.onScrolled(view, dx, dy);
                    }
                }
            });
        }
    }
}
