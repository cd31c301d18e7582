/*
 * Binds the return icon, title, two gender image views, two gender radio buttons, the invite
 * layout and the share-code input into the target activity. Clicks on the return icon and the
 * submit button both go to onClick(View), so that method must branch on the view's id. The radio
 * buttons, images and text field get no listeners here. unbind() clears the eight fields and both
 * listeners exactly once.
 */
package com.torrano.nanyou.ui.mine.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.torrano.nanyou.R;

public class CompleteInfoActivityBinder<T extends CompleteInfoActivity> implements Unbinder {
  protected T target;

  /**
   * Retained solely to detach the listener in unbind(). The activity also holds this view as
   * mIvReturn.
   */
  private View ivReturnView;

  /**
   * The submit button has no activity field, so this is the binder's only handle on it.
   */
  private View btnSubmitView;

  public CompleteInfoActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The return icon is bound first, so a missing iv_return throws before any other field is set.
    view = finder.findRequiredView(source, R.id.iv_return, "field 'mIvReturn' and method 'onClick'");
    target.mIvReturn = finder.castView(view, R.id.iv_return, "field 'mIvReturn'", ImageView.class);
    ivReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mIvBoyChoose = finder.findRequiredViewAsType(source, R.id.iv_boy_choose, "field 'mIvBoyChoose'", ImageView.class);
    target.mIvGirlChoose = finder.findRequiredViewAsType(source, R.id.iv_girl_choose, "field 'mIvGirlChoose'", ImageView.class);
    // The radio buttons get no listener here, so any response to checking them has to be wired up
    // by the activity itself.
    target.mRbBoy = finder.findRequiredViewAsType(source, R.id.rb_boy, "field 'mRbBoy'", RadioButton.class);
    target.mRbGirl = finder.findRequiredViewAsType(source, R.id.rb_girl, "field 'mRbGirl'", RadioButton.class);
    target.mLayoutInvite = finder.findRequiredViewAsType(source, R.id.layout_invite, "field 'mLayoutInvite'", LinearLayout.class);
    // The field mEditText is bound to the id edt_share_code. The typed lookup requires that view
    // to be an EditText.
    target.mEditText = finder.findRequiredViewAsType(source, R.id.edt_share_code, "field 'mEditText'", EditText.class);
    // Looked up only to attach the shared onClick handler.
    view = finder.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Rejects a second unbind() before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvReturn = null;
    target.mTvTitle = null;
    target.mIvBoyChoose = null;
    target.mIvGirlChoose = null;
    target.mRbBoy = null;
    target.mRbGirl = null;
    target.mLayoutInvite = null;
    target.mEditText = null;

    // The listeners capture the target. Detaching them keeps a view that outlives the activity
    // from holding the activity in memory.
    ivReturnView.setOnClickListener(null);
    ivReturnView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;

    this.target = null;
  }
}
