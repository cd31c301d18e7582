// Stand-in for the NetEase IM UIKit: puts message text into a view (no emoji image set here: emoji codes stay as text; links in <a> tags become clickable).
package com.netease.nim.uikit.business.session.emoji;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

public class MoonUtil {
    public static void identifyFaceExpression(Context context, View textView, String value, int align) {
        setText(textView, value == null ? "" : value);
    }

    public static void identifyFaceExpressionAndATags(Context context, View textView, String value, int align) {
        setText(textView, value == null ? "" : Html.fromHtml(value));
    }

    private static void setText(View view, CharSequence text) {
        if (view instanceof EditText) {
            ((EditText) view).setText(text);
            ((EditText) view).setSelection(text.length());
        } else if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
    }
}
