// Stand-in for NewbieGuide's Controller: shows the pages over the activity, counting shows per label.
package com.app.hubert.guide.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class Controller {
    private final Builder builder;
    private GuideLayout current;
    private int index = -1;

    Controller(Builder builder) {
        this.builder = builder;
    }

    public void show() {
        SharedPreferences sp = builder.activity.getSharedPreferences("NewbieGuide", Context.MODE_PRIVATE);
        String key = String.valueOf(builder.label);
        int count = sp.getInt(key, 0);
        if (!builder.alwaysShow && count >= builder.showCounts) return;
        sp.edit().putInt(key, count + 1).apply();
        builder.activity.getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                next();
            }
        });
    }

    void next() {
        removeCurrent();
        if (++index >= builder.pages.size()) return;
        current = new GuideLayout(builder.activity, builder.pages.get(index), this);
        ((ViewGroup) builder.activity.getWindow().getDecorView()).addView(current,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void removeCurrent() {
        if (current != null && current.getParent() != null) ((ViewGroup) current.getParent()).removeView(current);
        current = null;
    }

    /** Removes the guide. */
    public void remove() {
        removeCurrent();
        index = builder.pages.size();
    }
}
