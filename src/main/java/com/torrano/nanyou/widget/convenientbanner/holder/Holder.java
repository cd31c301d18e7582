/*
 * Page holder contract: createView builds a page's view, and UpdateUI fills it with one position's
 * data.
 */
package com.torrano.nanyou.widget.convenientbanner.holder;

import android.content.Context;
import android.view.View;

public interface Holder<T> {
    View createView(Context context);

    void UpdateUI(Context context, int position, T data);
}
