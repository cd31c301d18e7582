/*
 * Binds the video preview screen's PlayerView to the activity and routes clicks on the close and
 * next icons to its onClick(v). It keeps both icon views so unbind can remove their listeners and
 * then null target.
 */
package com.torrano.nanyou.ui.mine.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.torrano.nanyou.R;
import com.google.android.exoplayer2.ui.PlayerView;

public class VideoPreviewActivityBinder<T extends VideoPreviewActivity> implements Unbinder {
    protected T target;

    private View closeView;
    private View nextView;

    public VideoPreviewActivityBinder(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        target.mPlayerView = finder.findRequiredViewAsType(source, R.id.player_view_exo, "field 'mPlayerView'", PlayerView.class);
        // Neither icon has a field on the activity; the private references are the only way unbind
        // can reach them, and onClick must tell them apart by id.
        view = finder.findRequiredView(source, R.id.iv_close, "method 'onClick'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_next, "method 'onClick'");
        nextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Runs once: a second call finds target null and throws.
     */
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.mPlayerView = null;

        closeView.setOnClickListener(null);
        closeView = null;
        nextView.setOnClickListener(null);
        nextView = null;

        this.target = null;
    }
}
