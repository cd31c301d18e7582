package com.torrano.nanyou.ui.trend.widget.float_view;

/**
 * 把显示/隐藏悬浮窗的请求转给已注册的悬浮窗服务
 */
public class FloatMonitor {
    private static final FloatMonitor INSTANCE = new FloatMonitor();
    private FloatActionListener listener;

    public static FloatMonitor getInstance() {
        return INSTANCE;
    }

    public void register(FloatActionListener listener) {
        this.listener = listener;
    }

    public void showFloat() {
        if (listener != null) {
            listener.showFloat();
        }
    }
}
