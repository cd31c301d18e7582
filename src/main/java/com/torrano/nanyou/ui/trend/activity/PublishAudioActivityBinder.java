/*
 * Binds PublishAudioActivity's publishing form. Text fields, an AitEditTextView input, an
 * AudioPlayerView, a tag flow layout, recommendation and tip lists, and the submit button are
 * stored into the target's fields. Five views (tv_relocation, btn_submit, iv_return, tv_key_word
 * and tv_ait_ta) each forward clicks to the single onViewClicked(View), which must branch on the
 * view's id. Their references are kept here so unbind can remove the listeners; unbind may run
 * once, after which all target fields are null.
 */
package com.torrano.nanyou.ui.trend.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.torrano.nanyou.R;
import com.torrano.nanyou.ui.trend.widget.audio_play_view.AudioPlayerView;
import com.torrano.nanyou.widget.ait.AitEditTextView;
import com.torrano.nanyou.widget.flowlayout.TagFlowLayout;

public class PublishAudioActivityBinder<T extends PublishAudioActivity> implements Unbinder {
  protected T target;

  private View tvRelocationView;

  private View btnSubmitView;

  private View ivReturnView;

  private View tvKeyWordView;

  private View tvAitTaView;

  public PublishAudioActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // The input is taken from the id edt_input, while ReleaseTopicTrendActivityBinder binds its
    // editor from edt_content; keep each id matched to its own layout.
    target.mEdtContent = finder.findRequiredViewAsType(source, R.id.edt_input, "field 'mEdtContent'", AitEditTextView.class);
    target.mApView = finder.findRequiredViewAsType(source, R.id.ap_view, "field 'mApView'", AudioPlayerView.class);
    target.mTvCurrentCity = finder.findRequiredViewAsType(source, R.id.tv_current_city, "field 'mTvCurrentCity'", TextView.class);
    target.mTvInputLimit = finder.findRequiredViewAsType(source, R.id.tv_input_limit, "field 'mTvInputLimit'", TextView.class);
    View view;
    // tv_relocation and btn_submit are both typed fields and click sources, so a wrong view type
    // makes castView throw before any listener is set on that view.
    view = finder.findRequiredView(source, R.id.tv_relocation, "field 'mTvRelocation' and method 'onViewClicked'");
    target.mTvRelocation = finder.castView(view, R.id.tv_relocation, "field 'mTvRelocation'", TextView.class);
    tvRelocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mFlowLayout = finder.findRequiredViewAsType(source, R.id.flowLayout, "field 'mFlowLayout'", TagFlowLayout.class);
    target.mLayoutRecommend = finder.findRequiredViewAsType(source, R.id.layout_recommend, "field 'mLayoutRecommend'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'onViewClicked'");
    target.mBtnSubmit = finder.castView(view, R.id.btn_submit, "field 'mBtnSubmit'", Button.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRecyclerTips = finder.findRequiredViewAsType(source, R.id.recycler_tips, "field 'mRecyclerTips'", RecyclerView.class);
    // The remaining three clickable views have no target field; the binder's references are the
    // only handles unbind has to detach them.
    view = finder.findRequiredView(source, R.id.iv_return, "method 'onViewClicked'");
    ivReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_key_word, "method 'onViewClicked'");
    tvKeyWordView = view;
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
    // Throws on a second call because target is set to null as the last step below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mEdtContent = null;
    target.mApView = null;
    target.mTvCurrentCity = null;
    target.mTvInputLimit = null;
    target.mTvRelocation = null;
    target.mFlowLayout = null;
    target.mLayoutRecommend = null;
    target.mBtnSubmit = null;
    target.mRecyclerTips = null;

    // Removing the listeners drops the anonymous listeners' hold on target, so the views no longer
    // reach the activity through them.
    tvRelocationView.setOnClickListener(null);
    tvRelocationView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    ivReturnView.setOnClickListener(null);
    ivReturnView = null;
    tvKeyWordView.setOnClickListener(null);
    tvKeyWordView = null;
    tvAitTaView.setOnClickListener(null);
    tvAitTaView = null;

    this.target = null;
  }
}
