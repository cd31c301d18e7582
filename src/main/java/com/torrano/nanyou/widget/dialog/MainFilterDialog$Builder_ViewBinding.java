/*
 * Wires the views of the inflated filter layout into a MainFilterDialog.Builder and sends every
 * clickable one to its onViewClicked. The constructor looks up each id in the source and stores
 * the radio buttons, the radio groups and the follow layout in the builder's fields. It also
 * attaches a debouncing click listener to the ten clickable views and keeps its own reference to
 * each. unbind reverses this: it clears the builder's fields, detaches the listeners and drops the
 * target, and it can succeed only once.
 */
package com.torrano.nanyou.widget.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.torrano.nanyou.R;

public class MainFilterDialog$Builder_ViewBinding<T extends MainFilterDialog.Builder> implements Unbinder {
  /**
   * The builder being bound; it is null once unbind has run, which is how a second unbind is
   * detected.
   */
  protected T target;

  /**
   * Kept so unbind can detach the listener. The same holds for the other view fields below,
   * including the cancel and ensure labels, which have no builder field.
   */
  private View viewBtnNational;

  private View viewBtnLocation;

  private View viewBtnChooseCity;

  private View viewBtnBoy;

  private View viewBtnGirl;

  private View viewBtnSexAll;

  private View viewTvCancel;

  private View viewTvEnsure;

  private View viewBtnFollowAll;

  private View viewBtnFollowMine;

  public MainFilterDialog$Builder_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming this description when the id is absent, so a
    // layout missing any of these ids cannot be bound; castView then checks that the view is a
    // RadioButton.
    view = finder.findRequiredView(source, R.id.btn_national, "field 'mBtnNational' and method 'onViewClicked'");
    target.mBtnNational = finder.castView(view, R.id.btn_national, "field 'mBtnNational'", RadioButton.class);
    viewBtnNational = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier click from any such
    // listener is still waiting for its posted re-enable, so a double tap reaches onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Each listener passes the clicked view through, so onViewClicked tells the buttons apart
        // by view id.
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_location, "field 'mBtnLocation' and method 'onViewClicked'");
    target.mBtnLocation = finder.castView(view, R.id.btn_location, "field 'mBtnLocation'", RadioButton.class);
    viewBtnLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_choose_city, "field 'mBtnChooseCity' and method 'onViewClicked'");
    target.mBtnChooseCity = finder.castView(view, R.id.btn_choose_city, "field 'mBtnChooseCity'", RadioButton.class);
    viewBtnChooseCity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_boy, "field 'mBtnBoy' and method 'onViewClicked'");
    target.mBtnBoy = finder.castView(view, R.id.btn_boy, "field 'mBtnBoy'", RadioButton.class);
    viewBtnBoy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_girl, "field 'mBtnGirl' and method 'onViewClicked'");
    target.mBtnGirl = finder.castView(view, R.id.btn_girl, "field 'mBtnGirl'", RadioButton.class);
    viewBtnGirl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_sex_all, "field 'mBtnSexAll' and method 'onViewClicked'");
    target.mBtnSexAll = finder.castView(view, R.id.btn_sex_all, "field 'mBtnSexAll'", RadioButton.class);
    viewBtnSexAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The groups and the follow layout are only stored and get no listener; findRequiredViewAsType
    // does the lookup and the type check in one call.
    target.mRgCity = finder.findRequiredViewAsType(source, R.id.rg_city, "field 'mRgCity'", RadioGroup.class);
    target.mRgSex = finder.findRequiredViewAsType(source, R.id.rg_sex, "field 'mRgSex'", RadioGroup.class);
    view = finder.findRequiredView(source, R.id.btn_follow_all, "field 'mBtnFollowAll' and method 'onViewClicked'");
    target.mBtnFollowAll = finder.castView(view, R.id.btn_follow_all, "field 'mBtnFollowAll'", RadioButton.class);
    viewBtnFollowAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_follow_mine, "field 'mBtnFollowMine' and method 'onViewClicked'");
    target.mBtnFollowMine = finder.castView(view, R.id.btn_follow_mine, "field 'mBtnFollowMine'", RadioButton.class);
    viewBtnFollowMine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRgFollow = finder.findRequiredViewAsType(source, R.id.rg_follow, "field 'mRgFollow'", RadioGroup.class);
    target.mLayoutFollow = finder.findRequiredViewAsType(source, R.id.layout_follow, "field 'mLayoutFollow'", LinearLayout.class);
    // Cancel and ensure are only click targets, so their view is kept here and never assigned to
    // the builder.
    view = finder.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    viewTvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_ensure, "method 'onViewClicked'");
    viewTvEnsure = view;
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
    // A second call fails here because the first call nulled the target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBtnNational = null;
    target.mBtnLocation = null;
    target.mBtnChooseCity = null;
    target.mBtnBoy = null;
    target.mBtnGirl = null;
    target.mBtnSexAll = null;
    target.mRgCity = null;
    target.mRgSex = null;
    target.mBtnFollowAll = null;
    target.mBtnFollowMine = null;
    target.mRgFollow = null;
    target.mLayoutFollow = null;

    // Clearing the listeners removes the anonymous classes that capture the target, so the views
    // no longer keep the builder reachable.
    viewBtnNational.setOnClickListener(null);
    viewBtnNational = null;
    viewBtnLocation.setOnClickListener(null);
    viewBtnLocation = null;
    viewBtnChooseCity.setOnClickListener(null);
    viewBtnChooseCity = null;
    viewBtnBoy.setOnClickListener(null);
    viewBtnBoy = null;
    viewBtnGirl.setOnClickListener(null);
    viewBtnGirl = null;
    viewBtnSexAll.setOnClickListener(null);
    viewBtnSexAll = null;
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
    viewTvEnsure.setOnClickListener(null);
    viewTvEnsure = null;
    viewBtnFollowAll.setOnClickListener(null);
    viewBtnFollowAll = null;
    viewBtnFollowMine.setOnClickListener(null);
    viewBtnFollowMine = null;

    // Marks this binding as used.
    this.target = null;
  }
}
