/*
 * Connects a CompletePhoneDialog.Builder to its inflated layout. It fills the title, phone,
 * code-button and code-input fields, and routes clicks on the code button and both dialog buttons
 * to the builder's onViewClicked. unbind clears those fields and detaches all three listeners.
 */
package com.torrano.nanyou.widget.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.torrano.nanyou.R;

public class CompletePhoneDialog$Builder_ViewBinding<T extends CompletePhoneDialog.Builder>
  implements Unbinder
{
  protected T target;
  private View viewBtnGetCode;
  private View viewDialogNegative;
  private View viewDialogPositive;
  
  public CompletePhoneDialog$Builder_ViewBinding(final T target, Finder finder, Object source)
  {
    this.target = target;
    
    target.mDialogTitle = finder.findRequiredViewAsType(source, R.id.dialog_title, "field 'mDialogTitle'", TextView.class);
    target.mEdtPhoneNum = finder.findRequiredViewAsType(source, R.id.edt_phone_num, "field 'mEdtPhoneNum'", EditText.class);
    
    // The code button is both a field and a click target. It is looked up once, cast for the
    // field, and kept in viewBtnGetCode so unbind can detach its listener.
    View view = finder.findRequiredView(source, R.id.btn_get_code, "field 'mTvGetCode' and method 'onViewClicked'");
    target.mTvGetCode = finder.castView(view, R.id.btn_get_code, "field 'mTvGetCode'", Button.class);
    this.viewBtnGetCode = view;
    // DebouncingOnClickListener drops further clicks until the main thread re-enables it, so a
    // quick double tap yields one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        target.onViewClicked(clicked);
      }
    });
    target.mEdtCodeNum = finder.findRequiredViewAsType(source, R.id.edt_code_num, "field 'mEdtCodeNum'", EditText.class);
    
    // The negative and positive buttons have no field on the builder; only their views are kept
    // here, so their listeners can be removed later.
    view = finder.findRequiredView(source, R.id.dialog_negative, "method 'onViewClicked'");
    this.viewDialogNegative = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        target.onViewClicked(clicked);
      }
    });
    
    view = finder.findRequiredView(source, R.id.dialog_positive, "method 'onViewClicked'");
    this.viewDialogPositive = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        target.onViewClicked(clicked);
      }
    });
  }
  
  @Override
  public void unbind()
  {
    T target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    target.mDialogTitle = null;
    target.mEdtPhoneNum = null;
    target.mTvGetCode = null;
    target.mEdtCodeNum = null;
    
    // Removing the listeners keeps these views from calling back into the builder after unbind.
    this.viewBtnGetCode.setOnClickListener(null);
    this.viewBtnGetCode = null;
    this.viewDialogNegative.setOnClickListener(null);
    this.viewDialogNegative = null;
    this.viewDialogPositive.setOnClickListener(null);
    this.viewDialogPositive = null;
    
    this.target = null;
  }
}
