package com.torrano.nanyou.widget.listener;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

import com.torrano.nanyou.widget.EditPwd;

/**
 * 勾选时显示密码明文, 取消时隐藏
 */
public class CheckedChangedListenerPwd implements CompoundButton.OnCheckedChangeListener {
    private final EditPwd mEditPwd;

    public CheckedChangedListenerPwd(EditPwd editPwd) {
        mEditPwd = editPwd;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        mEditPwd.setTransformationMethod(isChecked ? HideReturnsTransformationMethod.getInstance()
                : PasswordTransformationMethod.getInstance());
        mEditPwd.setSelection(mEditPwd.getText() == null ? 0 : mEditPwd.getText().length());
    }
}
