// Stand-in for NewbieGuide's obfuscated GuidePage (a_2).
package com.app.hubert.guide.model;

import android.view.View;

public class a_2 extends GuidePage {
    public static a_2 a() {
        return new a_2();
    }

    public a_2 a(View view, HighlightOptions options) {
        addHighLight(view, options);
        return this;
    }

    public a_2 a(View view, HighLight.Shape shape, HighlightOptions options) {
        addHighLightWithOptions(view, shape, 0, 0, options);
        return this;
    }

    public a_2 a(View view, HighLight.Shape shape, int round, int padding, HighlightOptions options) {
        addHighLightWithOptions(view, shape, round, padding, options);
        return this;
    }

    public a_2 a(int layoutRes, int... clickToDismissIds) {
        setLayoutRes(layoutRes, clickToDismissIds);
        return this;
    }
}
