/*
 * Image span that carries a keyword and its id, so a tap can open the keyword list for them;
 * HkAitUtil lays it over the keyword text.
 */
package com.torrano.nanyou.widget.ait;

import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;
import android.view.View;

import com.torrano.nanyou.ui.trend.activity.KeyWordListActivity;

public class KeyWordImageSpan extends ImageSpan {

  private String mKeyWord;
  private int keyWordId;

  public KeyWordImageSpan(Drawable d, int verticalAlignment, String keyWord, int id) {
    super(d, verticalAlignment);
    this.mKeyWord = keyWord;
    keyWordId = id;
  }

  /**
   * Leaves the keyword null and the id 0.
   */
  public KeyWordImageSpan(Drawable d, int verticalAlignment) {
    super(d, verticalAlignment);
  }

  public void onClick(View widget) {
    KeyWordListActivity.start(widget.getContext(), keyWordId, mKeyWord);
  }

  public String getKeyWord() {
    return mKeyWord;
  }
}
