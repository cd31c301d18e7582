/*
 * Binds an application screen onto the target activity: a title bar with text and icons, a header
 * layout, a GifImageView background and an apply text. Only the return icon gets a click handler,
 * and it calls onClick(View). All views are found once in the constructor, and unbind() clears
 * them together with that single listener.
 */
package com.torrano.nanyou.ui.mine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.torrano.nanyou.R;

import pl.droidsonroids.gif.GifImageView;

public class ApplyGirlGodActivityBinding<T extends ApplyGirlGodActivity> implements Unbinder {
  protected T target;

  private View returnView;

  public ApplyGirlGodActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The return icon is fetched as a plain View so that one reference can be cast into mIvReturn
    // and also kept in returnView, from which unbind() later removes the listener.
    view = finder.findRequiredView(source, R.id.iv_return, "field 'mIvReturn' and method 'onClick'");
    target.mIvReturn = finder.castView(view, R.id.iv_return, "field 'mIvReturn'", ImageView.class);
    returnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mIvTitle = finder.findRequiredViewAsType(source, R.id.iv_title, "field 'mIvTitle'", ImageView.class);
    // tv_right, like the other title views and mTvApplyGod, is bound as a field only. This class
    // sends none of their taps to the target.
    target.mTvRight = finder.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
    target.mIvTitleRight = finder.findRequiredViewAsType(source, R.id.iv_title_right, "field 'mIvTitleRight'", ImageView.class);
    target.mRlLayout = finder.findRequiredViewAsType(source, R.id.rl_layout, "field 'mRlLayout'", RelativeLayout.class);
    // GifImageView comes from the android-gif-drawable library. The cast throws at construction if
    // the layout declares a different widget type under iv_top1_bg.
    target.mIvTop1Bg = finder.findRequiredViewAsType(source, R.id.iv_top1_bg, "field 'mIvTop1Bg'", GifImageView.class);
    target.mTvApplyGod = finder.findRequiredViewAsType(source, R.id.tv_apply_god, "field 'mTvApplyGod'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind() a second time throws here instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mIvReturn = null;
    target.mTvTitle = null;
    target.mIvTitle = null;
    target.mTvRight = null;
    target.mIvTitleRight = null;
    target.mRlLayout = null;
    target.mIvTop1Bg = null;
    target.mTvApplyGod = null;

    // returnView is the only view that received a listener, so it is the only one detached.
    returnView.setOnClickListener(null);
    returnView = null;

    this.target = null;
  }
}
