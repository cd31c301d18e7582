/*
 * Binds the video player screen: the PlayerView, playback controls and time display become fields
 * on the activity, and four views send debounced clicks to onViewClicked(v). The constructor fills
 * fields and listeners in one pass over required ids. unbind reverses this once, nulling the
 * target's fields, removing the four listeners and dropping target so a second call throws.
 */
package com.torrano.nanyou.ui.mine.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.torrano.nanyou.R;
import com.google.android.exoplayer2.ui.PlayerView;

public class VideoPlayerActivityBinder<T extends VideoPlayerActivity> implements Unbinder {
    protected T target;

    private View setPubView;
    private View setVoiceView;
    private View videoStatusView;
    private View returnView;

    public VideoPlayerActivityBinder(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        // Bound first and without a listener; the class check requires the layout to use the
        // ExoPlayer PlayerView or a subclass for this id.
        target.mPlayerView = finder.findRequiredViewAsType(source, R.id.player_view_exo, "field 'mPlayerView'", PlayerView.class);
        view = finder.findRequiredView(source, R.id.btn_set_pub, "field 'mBtnSetPub' and method 'onViewClicked'");
        target.mBtnSetPub = finder.castView(view, R.id.btn_set_pub, "field 'mBtnSetPub'", Button.class);
        setPubView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Field mIvCloseVoice is bound to id iv_set_voice; the id argument decides which view is
        // found, not the field name.
        view = finder.findRequiredView(source, R.id.iv_set_voice, "field 'mIvCloseVoice' and method 'onViewClicked'");
        target.mIvCloseVoice = finder.castView(view, R.id.iv_set_voice, "field 'mIvCloseVoice'", ImageView.class);
        setVoiceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvCurrentTime = finder.findRequiredViewAsType(source, R.id.tv_current_time, "field 'mTvCurrentTime'", TextView.class);
        target.mSkBar = finder.findRequiredViewAsType(source, R.id.sk_bar, "field 'mSkBar'", SeekBar.class);
        target.mTvColTime = finder.findRequiredViewAsType(source, R.id.tv_col_time, "field 'mTvColTime'", TextView.class);
        target.mLlTimeContainer = finder.findRequiredViewAsType(source, R.id.ll_time_container, "field 'mLlTimeContainer'", LinearLayout.class);
        // All four clickable views share onViewClicked(v), so the handler must branch on the
        // clicked view's id.
        view = finder.findRequiredView(source, R.id.iv_video_status, "field 'mIvVideoStatus' and method 'onViewClicked'");
        target.mIvVideoStatus = finder.castView(view, R.id.iv_video_status, "field 'mIvVideoStatus'", ImageView.class);
        videoStatusView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // iv_return has no field on this activity, only a listener, so it is reached through
        // returnView alone and must still be detached in unbind.
        view = finder.findRequiredView(source, R.id.iv_return, "method 'onViewClicked'");
        returnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * target is nulled last, after the fields are cleared and the listeners removed, so a repeat
     * call throws IllegalStateException instead of failing partway.
     */
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.mPlayerView = null;
        target.mBtnSetPub = null;
        target.mIvCloseVoice = null;
        target.mTvCurrentTime = null;
        target.mSkBar = null;
        target.mTvColTime = null;
        target.mLlTimeContainer = null;
        target.mIvVideoStatus = null;

        setPubView.setOnClickListener(null);
        setPubView = null;
        setVoiceView.setOnClickListener(null);
        setVoiceView = null;
        videoStatusView.setOnClickListener(null);
        videoStatusView = null;
        returnView.setOnClickListener(null);
        returnView = null;

        this.target = null;
    }
}
