package com.torrano.nanyou.ui.trend.widget.float_view;

public interface FloatActionListener {
    void showFloat();

    void hideFloat();
}
