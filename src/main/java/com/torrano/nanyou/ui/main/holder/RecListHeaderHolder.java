/*
 * Inflates layout_header_main_rec_adapter once in the constructor and binds its search bar with
 * ButterKnife. On a tap, the owning SkinActivity starts SearchPrintActivity. Callers add the view
 * from getRootView as a header.
 */
package com.torrano.nanyou.ui.main.holder;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torrano.nanyou.R;
import com.torrano.nanyou.ui.base.SkinActivity;
import com.torrano.nanyou.ui.main.activity.SearchPrintActivity;

public class RecListHeaderHolder {


    @BindView(R.id.layout_search)
    RelativeLayout mLayoutSearch;
    private SkinActivity activity;
    private View rootView;

    public RecListHeaderHolder(SkinActivity activity) {
        this.activity = activity;
        inflateView();
    }

    private void inflateView() {
        rootView = View.inflate(activity, R.layout.layout_header_main_rec_adapter, null);
        // This must run after inflation so that the layout_search view exists inside rootView.
        ButterKnife.bind(this, rootView);
    }

    public View getRootView() {
        return rootView;
    }

    @OnClick(R.id.layout_search)
    public void onViewClicked() {
        activity.startActivity(new Intent(activity, SearchPrintActivity.class));
    }
}
