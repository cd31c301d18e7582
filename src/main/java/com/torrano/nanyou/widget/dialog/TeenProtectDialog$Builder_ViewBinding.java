/*
 * Connects the teen-protection dialog layout to its Builder. The constructor looks up each
 * required view in the source, stores five of them in the builder's fields and routes four clicks
 * to the builder's handler methods. The four clickable views are also kept here so unbind can
 * detach their listeners. Unbind clears the builder fields and this binding's own references,
 * after which the binding cannot be used again.
 */
package com.torrano.nanyou.widget.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.torrano.nanyou.R;

public class TeenProtectDialog$Builder_ViewBinding<T extends TeenProtectDialog.Builder> implements Unbinder {
  /**
   * Set to null by unbind; a null target marks the binding as already cleared.
   */
  protected T target;

  private View tvForgetPwdView;

  private View tvCloseTeenView;

  /**
   * tv_set_teen and tv_i_know have no builder field, so this field and tvIKnowView are the only
   * handles unbind has on those views.
   */
  private View tvSetTeenView;

  private View tvIKnowView;

  public TeenProtectDialog$Builder_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.mTvTeenProtect = finder.findRequiredViewAsType(source, R.id.tv_teen_protect, "field 'mTvTeenProtect'", TextView.class);
    // Reused for each clickable view: the view is found once, cast into a builder field where one
    // exists, then given a debouncing listener that calls the builder's handler.
    View view;
    view = finder.findRequiredView(source, R.id.tv_forget_pwd, "field 'mTvForget' and method 'onTvForgetPwdClicked'");
    target.mTvForget = finder.castView(view, R.id.tv_forget_pwd, "field 'mTvForget'", TextView.class);
    tvForgetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTvForgetPwdClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_close_teen, "field 'mTvCloseTeen' and method 'onTvCloseTeenClicked'");
    target.mTvCloseTeen = finder.castView(view, R.id.tv_close_teen, "field 'mTvCloseTeen'", TextView.class);
    tvCloseTeenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTvCloseTeenClicked();
      }
    });
    target.mLayoutForgetPwd = finder.findRequiredViewAsType(source, R.id.layout_forget_pwd, "field 'mLayoutForgetPwd'", LinearLayout.class);
    target.mLayoutIKnow = finder.findRequiredViewAsType(source, R.id.layout_i_know, "field 'mLayoutIKnow'", LinearLayout.class);
    // This view is bound only for its click, so it needs no cast and fills no builder field.
    view = finder.findRequiredView(source, R.id.tv_set_teen, "method 'onTvSetClicked'");
    tvSetTeenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTvSetClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_i_know, "method 'onTvIKnowClicked'");
    tvIKnowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTvIKnowClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here because the first one sets this.target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTeenProtect = null;
    target.mTvForget = null;
    target.mTvCloseTeen = null;
    target.mLayoutForgetPwd = null;
    target.mLayoutIKnow = null;

    // Removing the listeners drops the anonymous classes' hold on the target builder.
    tvForgetPwdView.setOnClickListener(null);
    tvForgetPwdView = null;
    tvCloseTeenView.setOnClickListener(null);
    tvCloseTeenView = null;
    tvSetTeenView.setOnClickListener(null);
    tvSetTeenView = null;
    tvIKnowView.setOnClickListener(null);
    tvIKnowView = null;

    this.target = null;
  }
}
