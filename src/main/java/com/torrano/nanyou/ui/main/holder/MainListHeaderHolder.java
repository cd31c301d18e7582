/*
 * Inflates layout_header_main_adpter once in the constructor, binds its search bar with
 * ButterKnife, and starts SearchPrintActivity from the stored context when that bar is tapped.
 * Callers place the view returned by getRootView as a list header.
 */
package com.torrano.nanyou.ui.main.holder;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torrano.nanyou.R;
import com.torrano.nanyou.ui.main.activity.SearchPrintActivity;

public class MainListHeaderHolder {


@BindView(R.id.layout_search)
RelativeLayout mLayoutSearch;

private Context context;
private View rootView;

public MainListHeaderHolder(Context context) {
        this.context = context;
        inflateView();
        }

private void inflateView() {
        rootView = View.inflate(context, R.layout.layout_header_main_adpter, null);
        // Binding has to follow inflation, because it fills mLayoutSearch and attaches the click
        // handler from rootView.
        ButterKnife.bind(this,rootView);
        }

public View getRootView() {
        return rootView;
        }

@OnClick(R.id.layout_search)
public void onViewClicked() {
        context.startActivity(new Intent(context, SearchPrintActivity.class));
        }
        }
