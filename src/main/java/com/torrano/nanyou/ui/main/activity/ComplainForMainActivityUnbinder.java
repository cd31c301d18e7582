/*
 * Binds eight view fields of ComplainForMainActivity and wires three clicks back to it. The right
 * title view and the return view pass the clicked view to onViewClicked(v), while the submit
 * button calls the no-argument onViewClicked(). unbind nulls every field and removes the three
 * listeners from the views kept privately for that purpose. It then clears target and refuses to
 * run a second time.
 */
package com.torrano.nanyou.ui.main.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.torrano.nanyou.R;
import com.torrano.nanyou.widget.flowlayout.TagFlowLayout;
import com.ms.baselibrary.widget.switchbtn.SwitchButton;

public class ComplainForMainActivityUnbinder<T extends ComplainForMainActivity> implements Unbinder {
  protected T target;

  private View tvRightView;

  private View btnSubmitView;

  private View ivReturnView;

  public ComplainForMainActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    View view;
    // One lookup feeds both the field and the listener, so mTvRight and tvRightView refer to the
    // same view.
    view = finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight' and method 'onViewClicked'");
    target.mTvRight = finder.castView(view, R.id.tv_right, "field 'mTvRight'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
         target.onViewClicked(v); 
      }
    });
    target.mEdtContent = finder.findRequiredViewAsType(source, R.id.edt_content, "field 'mEdtContent'", EditText.class);
    target.mEdtTvSum = finder.findRequiredViewAsType(source, R.id.edt_tv_sum, "field 'mEdtTvSum'", TextView.class);
    target.mFlowLayout = finder.findRequiredViewAsType(source, R.id.flowLayout, "field 'mFlowLayout'", TagFlowLayout.class);
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'onViewClicked'");
    target.mBtnSubmit = finder.castView(view, R.id.btn_submit, "field 'mBtnSubmit'", Button.class);
    btnSubmitView = view;
    // This handler ignores v and calls the overload with no arguments, while the other two
    // clickable views pass v.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
         target.onViewClicked(); 
      }
    });
    // The list is found by R.id.complain_recycler; as with every required lookup here, a missing
    // id makes construction fail.
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.complain_recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.mSbtnAddBlack = finder.findRequiredViewAsType(source, R.id.sbtn_add_black, "field 'mSbtnAddBlack'", SwitchButton.class);
    view = finder.findRequiredView(source, R.id.iv_return, "method 'onViewClicked'");
    ivReturnView = view;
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
    // target is null only after a completed unbind, so a repeated call fails here.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    target.mTvTitle = null;
    target.mTvRight = null;
    target.mEdtContent = null;
    target.mEdtTvSum = null;
    target.mFlowLayout = null;
    target.mBtnSubmit = null;
    target.mRecyclerView = null;
    target.mSbtnAddBlack = null;

    tvRightView.setOnClickListener(null);
    tvRightView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    ivReturnView.setOnClickListener(null);
    ivReturnView = null;

    this.target = null;
  }
}
