/*
 * Connects a CocosActivity to its inflated layout. The constructor looks up seven required views
 * in source through the Finder, stores them in the activity's fields, and wires the reconnect
 * button to the activity's onClick. unbind reverses this: it clears the fields, detaches the
 * button listener and drops the target. unbind must come after the constructor and may run only
 * once.
 */
package com.torrano.nanyou.ui.common;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.torrano.nanyou.R;
import com.torrano.nanyou.widget.SimpleWebView;

public class CocosActivityBinder<T extends CocosActivity> implements Unbinder {
  protected T target;
  /**
   * Keeps the reconnect view itself, so unbind can remove its listener after the target's field
   * has been set to null.
   */
  private View sobotBtnReconnectView;

  public CocosActivityBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mProgressBar = finder.findRequiredViewAsType(source, R.id.sobot_loadProgress, "field 'mProgressBar'", ProgressBar.class);
    target.mWebView = finder.findRequiredViewAsType(source, R.id.sobot_mWebView, "field 'mWebView'", SimpleWebView.class);
    target.mSobotTxtLoading = finder.findRequiredViewAsType(source, R.id.sobot_txt_loading, "field 'mSobotTxtLoading'", TextView.class);
    target.mSobotTextReConnect = finder.findRequiredViewAsType(source, R.id.sobot_textReConnect, "field 'mSobotTextReConnect'", TextView.class);
    target.mSobotIconNonet = finder.findRequiredViewAsType(source, R.id.sobot_icon_nonet, "field 'mSobotIconNonet'", ImageView.class);
    // One looked-up view serves both the field and the click binding. The description names both
    // uses, so the Finder's error for a missing view mentions each.
    View view = finder.findRequiredView(source, R.id.sobot_btn_reconnect, "field 'mSobotBtnReconnect' and method 'onClick'");
    target.mSobotBtnReconnect = finder.castView(view, R.id.sobot_btn_reconnect, "field 'mSobotBtnReconnect'", Button.class);
    sobotBtnReconnectView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still pending,
    // so rapid taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.mSobotRlNetError = finder.findRequiredViewAsType(source, R.id.sobot_rl_net_error, "field 'mSobotRlNetError'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of dereferencing views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mProgressBar = null;
    target.mWebView = null;
    target.mSobotTxtLoading = null;
    target.mSobotTextReConnect = null;
    target.mSobotIconNonet = null;
    target.mSobotBtnReconnect = null;
    target.mSobotRlNetError = null;

    sobotBtnReconnectView.setOnClickListener(null);
    sobotBtnReconnectView = null;

    this.target = null;
  }
}
