/*
 * Fills the builder's recycler and complete-button fields from the inflated layout, and clears
 * them again on unbind so the builder drops its view references.
 */
package com.torrano.nanyou.widget.dialog;

import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.torrano.nanyou.R;

public class ChooseBankDialog$Builder_ViewBinding<T extends ChooseBankDialog.Builder>
  implements Unbinder
{
  protected T target;
  
  public ChooseBankDialog$Builder_ViewBinding(T target, Finder finder, Object source)
  {
    this.target = target;
    
    // Each lookup throws an exception naming the field if the id is absent or the view has another
    // type, so the layout must hold both views.
    target.mBankRecycler = finder.findRequiredViewAsType(source, R.id.bank_recycler, "field 'mBankRecycler'", RecyclerView.class);
    target.mBtnComplete = finder.findRequiredViewAsType(source, R.id.btn_complete, "field 'mBtnComplete'", Button.class);
  }
  
  @Override
  public void unbind()
  {
    T target = this.target;
    // A second unbind lands here, because the first one set target to null.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    target.mBankRecycler = null;
    target.mBtnComplete = null;
    
    this.target = null;
  }
}
