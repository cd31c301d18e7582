/*
 * A ListView that enables nested scrolling in every constructor, so its scroll deltas reach the
 * parent CoordinatorLayout and a Behavior such as BehaviorForCoordinatorScroll receives them.
 */
package com.torrano.nanyou.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ListView;

import androidx.annotation.RequiresApi;
import androidx.core.view.ViewCompat;

public class CoordinatedListView extends ListView {

    public CoordinatedListView(Context context) {
        super(context);
        init();
    }

    public CoordinatedListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CoordinatedListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The four-argument ListView constructor exists only from API 21, hence the annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public CoordinatedListView(Context context, AttributeSet attrs, int defStyleAttr,
                               int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        // ViewCompat is used so the call also compiles and runs below API 21.
        ViewCompat.setNestedScrollingEnabled(this, true);
    }
}
