/*
 * Binds SignatureActivity's return image, title texts and images, title layout, content EditText,
 * counter text, city text, relocation text and tips text, and wires three click handlers. Return
 * clicks call onClick(view), right-hand text clicks call onClick() with no argument, and
 * relocation clicks call onViewClicked(). Required lookups throw when an id is missing. unbind
 * nulls eleven fields, detaches three listeners, and runs only once.
 */
package com.torrano.nanyou.ui.mine.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.torrano.nanyou.R;

public class SignatureActivityUnbinder<T extends SignatureActivity> implements Unbinder {
  protected T target;

  /**
   * Held apart from the activity fields because unbind nulls those fields before it removes the
   * listeners.
   */
  private View returnView;

  private View rightView;

  private View relocationView;

  public SignatureActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.iv_return, "field 'mIvReturn' and method 'onClick'");
    target.mIvReturn = finder.castView(view, R.id.iv_return, "field 'mIvReturn'", ImageView.class);
    returnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight' and method 'onClick'");
    target.mTvRight = finder.castView(view, R.id.tv_right, "field 'mTvRight'", TextView.class);
    rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // The description names the method 'onClick', but this listener calls the no-argument
        // overload, so the handler does not receive the clicked view.
        target.onClick();
      }
    });
    target.mIvTitle = finder.findRequiredViewAsType(source, R.id.iv_title, "field 'mIvTitle'", ImageView.class);
    target.mIvTitleRight = finder.findRequiredViewAsType(source, R.id.iv_title_right, "field 'mIvTitleRight'", ImageView.class);
    target.mRlLayout = finder.findRequiredViewAsType(source, R.id.rl_layout, "field 'mRlLayout'", RelativeLayout.class);
    // These two views are bound as plain fields; no text or click listener is attached here.
    target.mEdtContent = finder.findRequiredViewAsType(source, R.id.edt_content, "field 'mEdtContent'", EditText.class);
    target.mEdtTvSum = finder.findRequiredViewAsType(source, R.id.edt_tv_sum, "field 'mEdtTvSum'", TextView.class);
    target.mTvCurrentCity = finder.findRequiredViewAsType(source, R.id.tv_current_city, "field 'mTvCurrentCity'", TextView.class);
    view = finder.findRequiredView(source, R.id.tv_relocation, "field 'mTvRelocation' and method 'onViewClicked'");
    target.mTvRelocation = finder.castView(view, R.id.tv_relocation, "field 'mTvRelocation'", TextView.class);
    relocationView = view;
    // Relocation clicks go to onViewClicked, a different handler from the title bar's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked();
      }
    });
    target.mTvSignatureTips = finder.findRequiredViewAsType(source, R.id.tv_signature_tips, "field 'mTvSignatureTips'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws on a repeat call, because the first call ends by setting target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mIvReturn = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mIvTitle = null;
    target.mIvTitleRight = null;
    target.mRlLayout = null;
    target.mEdtContent = null;
    target.mEdtTvSum = null;
    target.mTvCurrentCity = null;
    target.mTvRelocation = null;
    target.mTvSignatureTips = null;

    // Detaching the listeners drops the views' references to callbacks that capture target.
    returnView.setOnClickListener(null);
    returnView = null;
    rightView.setOnClickListener(null);
    rightView = null;
    relocationView.setOnClickListener(null);
    relocationView = null;

    this.target = null;
  }
}
