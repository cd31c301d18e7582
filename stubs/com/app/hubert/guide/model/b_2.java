// Stand-in for NewbieGuide's obfuscated HighlightOptions (b_2) and its builder a_2.
package com.app.hubert.guide.model;

import android.view.View;

public class b_2 extends HighlightOptions {
    public static class a_2 {
        private final b_2 options = new b_2();

        public a_2 a(View.OnClickListener listener) {
            options.onClickListener = listener;
            return this;
        }

        public b_2 a() {
            return options;
        }
    }
}
