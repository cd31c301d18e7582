package com.torrano.nanyou.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.torrano.nanyou.app.MsApplication;

public class ClipboardHelper {

    private static final ClipboardHelper INSTANCE = new ClipboardHelper();

    public static ClipboardHelper getInstance() {
        return INSTANCE;
    }

    private ClipboardManager manager() {
        return (ClipboardManager) MsApplication.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
    }

    public void copy(String label, String text) {
        manager().setPrimaryClip(ClipData.newPlainText(label, text));
    }

    public void copyText(String label, String text) {
        copy(label, text);
    }

    public String getClipText() {
        ClipData clip = manager().getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0 || clip.getItemAt(0).getText() == null) return "";
        return clip.getItemAt(0).getText().toString().trim();
    }

    /** An invite code (7 to 10 digits) on the clipboard, or "". */
    public String getShareId() {
        String text = getClipText();
        return TextUtils.isDigitsOnly(text) && text.length() > 6 && text.length() < 11 ? text : "";
    }
}
