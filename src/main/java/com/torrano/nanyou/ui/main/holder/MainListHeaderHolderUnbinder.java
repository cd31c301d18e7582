/*
 * Does the ButterKnife binding for MainListHeaderHolder. The constructor finds the required
 * layout_search view, stores it in mLayoutSearch and routes debounced clicks to onViewClicked.
 * unbind later clears the field, the listener and the target, and can run only once per unbinder.
 */
package com.torrano.nanyou.ui.main.holder;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.torrano.nanyou.R;

public class MainListHeaderHolderUnbinder<T extends MainListHeaderHolder> implements Unbinder {
    protected T target;

    private View clickView;


    public MainListHeaderHolderUnbinder(final T target, Finder finder, Object source) {
        this.target = target;



        View view;
        view = finder.findRequiredView(source, R.id.layout_search, "field 'mLayoutSearch' and method 'onViewClicked'");
        target.mLayoutSearch = finder.castView(view, R.id.layout_search, "field 'mLayoutSearch'", RelativeLayout.class);
        // Kept so unbind can still remove the listener after the target's field has been set to
        // null.
        clickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second call finds target already null and throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mLayoutSearch = null;
        clickView.setOnClickListener(null);
        clickView = null;

        this.target = null;
    }
}
