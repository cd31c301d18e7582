/*
 * Binds six view fields of a ShareSearchDialog.Builder and routes clicks on the result row, the
 * search button and the close icon to the builder's onClick. The three clickable views are kept in
 * this object so that unbind can detach their listeners as well as null the fields.
 */
package com.torrano.nanyou.widget.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.torrano.nanyou.R;

public class ShareSearchDialog$Builder_ViewBinding<T extends ShareSearchDialog.Builder> implements Unbinder {
  protected T target;

  private View viewRlSearchResult;

  private View viewTvSearch;

  private View viewIvClose;

  public ShareSearchDialog$Builder_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.mEdtSearch = finder.findRequiredViewAsType(source, R.id.edt_search, "field 'mEdtSearch'", EditText.class);
    target.mIvHead = finder.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", ImageView.class);
    target.mTvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mIvIsmale = finder.findRequiredViewAsType(source, R.id.iv_ismale, "field 'mIvIsmale'", ImageView.class);
    // The result row is both a field and a click target, so it is found once, cast to
    // RelativeLayout for the field, and reused for the listener.
    View view = finder.findRequiredView(source, R.id.rl_search_result, "field 'mRlSearchResult' and method 'onClick'");
    target.mRlSearchResult = finder.castView(view, R.id.rl_search_result, "field 'mRlSearchResult'", RelativeLayout.class);
    viewRlSearchResult = view;
    // DebouncingOnClickListener ignores a click that arrives right after another one, so a quick
    // double tap on search does not start two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvTips = finder.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTvTips'", TextView.class);
    // The search button and close icon have no field on the target; only their views are kept here
    // so their listeners can be removed later.
    view = finder.findRequiredView(source, R.id.tv_search, "method 'onClick'");
    viewTvSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    viewIvClose = view;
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
    // Throws on a second unbind, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEdtSearch = null;
    target.mIvHead = null;
    target.mTvName = null;
    target.mIvIsmale = null;
    target.mRlSearchResult = null;
    target.mTvTips = null;

    // Removing the listeners stops the views from holding the anonymous listeners, each of which
    // references target.
    viewRlSearchResult.setOnClickListener(null);
    viewRlSearchResult = null;
    viewTvSearch.setOnClickListener(null);
    viewTvSearch = null;
    viewIvClose.setOnClickListener(null);
    viewIvClose = null;

    this.target = null;
  }
}
