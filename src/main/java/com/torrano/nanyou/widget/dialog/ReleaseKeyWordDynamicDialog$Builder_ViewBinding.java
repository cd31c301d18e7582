/*
 * Binds the three icon views of the keyword-release layout to the Builder's fields. It also
 * attaches click listeners to those icons and to the layout container, and every listener calls
 * Builder.onViewClicked with the clicked view. The listeners extend ButterKnife's
 * DebouncingOnClickListener, which ignores rapid repeat clicks. The four views are kept here so
 * that unbind() can remove their listeners as well as clear the fields.
 */
package com.torrano.nanyou.widget.dialog;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.torrano.nanyou.R;

public class ReleaseKeyWordDynamicDialog$Builder_ViewBinding<T extends ReleaseKeyWordDynamicDialog.Builder> implements Unbinder {
  protected T target;

  /**
   * The four View fields exist only so that unbind() can detach the click listeners.
   */
  private View normalDynamicView;

  private View audioDynamicView;

  private View topicDynamicView;

  private View layoutContainerView;

  public ReleaseKeyWordDynamicDialog$Builder_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the layout, and this description names
    // the field and method in that error.
    view = finder.findRequiredView(source, R.id.iv_normal_dynamic, "field 'mIvNormalDynamic' and method 'onViewClicked'");
    target.mIvNormalDynamic = finder.castView(view, R.id.iv_normal_dynamic, "field 'mIvNormalDynamic'", ImageView.class);
    normalDynamicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_audio_dynamic, "field 'mIvAudioDynamic' and method 'onViewClicked'");
    target.mIvAudioDynamic = finder.castView(view, R.id.iv_audio_dynamic, "field 'mIvAudioDynamic'", ImageView.class);
    audioDynamicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_topic_dynamic, "field 'mIvTopicDynamic' and method 'onViewClicked'");
    target.mIvTopicDynamic = finder.castView(view, R.id.iv_topic_dynamic, "field 'mIvTopicDynamic'", ImageView.class);
    topicDynamicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The container gets a click route but no field, and onViewClicked just dismisses the dialog
    // for it.
    view = finder.findRequiredView(source, R.id.layout_container, "method 'onViewClicked'");
    layoutContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvNormalDynamic = null;
    target.mIvAudioDynamic = null;
    target.mIvTopicDynamic = null;

    // Removing the listeners drops their references to the Builder, so the views no longer reach
    // it.
    normalDynamicView.setOnClickListener(null);
    normalDynamicView = null;
    audioDynamicView.setOnClickListener(null);
    audioDynamicView = null;
    topicDynamicView.setOnClickListener(null);
    topicDynamicView = null;
    layoutContainerView.setOnClickListener(null);
    layoutContainerView = null;

    this.target = null;
  }
}
