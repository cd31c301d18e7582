// Stand-in for NewbieGuide's Builder (clean names and the obfuscated a/b aliases).
package com.app.hubert.guide.core;

import android.app.Activity;

import com.app.hubert.guide.model.GuidePage;

import java.util.ArrayList;
import java.util.List;

public class Builder {
    final Activity activity;
    String label;
    int showCounts = 1;
    boolean alwaysShow;
    final List<GuidePage> pages = new ArrayList<>();

    public Builder(Activity activity) {
        this.activity = activity;
    }

    public Builder setLabel(String label) {
        this.label = label;
        return this;
    }

    public Builder a(String label) {
        return setLabel(label);
    }

    public Builder setShowCounts(int showCounts) {
        this.showCounts = showCounts;
        return this;
    }

    public Builder a(int showCounts) {
        return setShowCounts(showCounts);
    }

    public Builder alwaysShow(boolean alwaysShow) {
        this.alwaysShow = alwaysShow;
        return this;
    }

    public Builder addGuidePage(GuidePage page) {
        pages.add(page);
        return this;
    }

    public Builder a(GuidePage page) {
        return addGuidePage(page);
    }

    public b_2 show() {
        b_2 controller = new b_2(this);
        controller.show();
        return controller;
    }

    public b_2 b() {
        return show();
    }
}
