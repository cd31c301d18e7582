/*
 * Binds ReleaseTopicTrendActivity's release form. The return icon, title, AitEditTextView editor,
 * edt_tv_sum text, picture list, city and relocation texts, two layouts and the tip list go into
 * the target's fields. Clicks on iv_return, btn_release and tv_ait_ta all reach
 * onViewClicked(View), so the activity tells them apart by id. unbind nulls the fields, removes
 * the three listeners, and throws if run a second time.
 */
package com.torrano.nanyou.ui.trend.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.torrano.nanyou.R;
import com.torrano.nanyou.widget.ait.AitEditTextView;

public class ReleaseTopicTrendActivityBinder<T extends ReleaseTopicTrendActivity> implements Unbinder {
  protected T target;

  private View ivReturnView;

  private View btnReleaseView;

  private View tvAitTaView;

  public ReleaseTopicTrendActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // iv_return is both a field and a click source here, so castView checks its type before the
    // listener is attached.
    view = finder.findRequiredView(source, R.id.iv_return, "field 'mIvReturn' and method 'onViewClicked'");
    target.mIvReturn = finder.castView(view, R.id.iv_return, "field 'mIvReturn'", ImageView.class);
    ivReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mEdtContent = finder.findRequiredViewAsType(source, R.id.edt_content, "field 'mEdtContent'", AitEditTextView.class);
    target.mEdtTvSum = finder.findRequiredViewAsType(source, R.id.edt_tv_sum, "field 'mEdtTvSum'", TextView.class);
    target.mRecyclerPic = finder.findRequiredViewAsType(source, R.id.recycler_pic, "field 'mRecyclerPic'", RecyclerView.class);
    target.mTvCurrentCity = finder.findRequiredViewAsType(source, R.id.tv_current_city, "field 'mTvCurrentCity'", TextView.class);
    // tv_relocation is bound only as a field here, with no click listener, unlike in
    // PublishAudioActivityBinder, where it also forwards to onViewClicked.
    target.mTvRelocation = finder.findRequiredViewAsType(source, R.id.tv_relocation, "field 'mTvRelocation'", TextView.class);
    target.mLayoutContent = finder.findRequiredViewAsType(source, R.id.layout_content, "field 'mLayoutContent'", LinearLayout.class);
    // mLayoutTopics is looked up by the id layout_recommend, so the field name and the id differ;
    // search by the id when changing the layout.
    target.mLayoutTopics = finder.findRequiredViewAsType(source, R.id.layout_recommend, "field 'mLayoutTopics'", LinearLayout.class);
    target.mRecyclerTips = finder.findRequiredViewAsType(source, R.id.recycler_tips, "field 'mRecyclerTips'", RecyclerView.class);
    // btn_release and tv_ait_ta get listeners but no target fields, so only this binder holds
    // references to them.
    view = finder.findRequiredView(source, R.id.btn_release, "method 'onViewClicked'");
    btnReleaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_ait_ta, "method 'onViewClicked'");
    tvAitTaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means the bindings were already cleared; the exception stops a second pass
    // from calling setOnClickListener on null references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvReturn = null;
    target.mTvTitle = null;
    target.mEdtContent = null;
    target.mEdtTvSum = null;
    target.mRecyclerPic = null;
    target.mTvCurrentCity = null;
    target.mTvRelocation = null;
    target.mLayoutContent = null;
    target.mLayoutTopics = null;
    target.mRecyclerTips = null;

    ivReturnView.setOnClickListener(null);
    ivReturnView = null;
    btnReleaseView.setOnClickListener(null);
    btnReleaseView = null;
    tvAitTaView.setOnClickListener(null);
    tvAitTaView = null;

    this.target = null;
  }
}
