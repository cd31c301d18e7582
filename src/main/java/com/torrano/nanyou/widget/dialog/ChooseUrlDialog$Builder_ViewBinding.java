/*
 * Fills the builder's current-address label, complete button, radio group and address field from
 * the inflated layout. unbind nulls all four fields and refuses to run twice.
 */
package com.torrano.nanyou.widget.dialog;

import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.torrano.nanyou.R;

public class ChooseUrlDialog$Builder_ViewBinding<T extends ChooseUrlDialog.Builder>
  implements Unbinder
{
  protected T target;
  
  public ChooseUrlDialog$Builder_ViewBinding(T target, Finder finder, Object source)
  {
    this.target = target;
    
    // Each lookup throws an exception naming the field if the id is missing or the view has
    // another type, so the layout must contain all four views.
    target.mTvCurrentUrl = finder.findRequiredViewAsType(source, R.id.current_url, "field 'mTvCurrentUrl'", TextView.class);
    target.mBtnComplete = finder.findRequiredViewAsType(source, R.id.btn_complete, "field 'mBtnComplete'", Button.class);
    target.mDialogRg = finder.findRequiredViewAsType(source, R.id.dialog_rg, "field 'mDialogRg'", RadioGroup.class);
    target.mEdtIp = finder.findRequiredViewAsType(source, R.id.edt_ip, "field 'mEdtIp'", EditText.class);
  }
  
  @Override
  public void unbind()
  {
    T target = this.target;
    // Reached on a second unbind, since the first one cleared target.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    target.mTvCurrentUrl = null;
    target.mBtnComplete = null;
    target.mDialogRg = null;
    target.mEdtIp = null;
    
    this.target = null;
  }
}
