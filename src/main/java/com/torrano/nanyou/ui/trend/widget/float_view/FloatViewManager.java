package com.torrano.nanyou.ui.trend.widget.float_view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.torrano.nanyou.ui.trend.widget.float_view.view.AudioTopView;

/**
 * 用 WindowManager 把音频播放条作为系统悬浮窗显示
 */
public class FloatViewManager {
    private static WindowManager windowManager;
    private static AudioTopView floatView;

    public static void create(Context context) {
        if (floatView != null) {
            return;
        }
        windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        params.format = PixelFormat.RGBA_8888;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.gravity = Gravity.TOP | Gravity.START;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        floatView = new AudioTopView(context.getApplicationContext());
        floatView.setParams(params);
        windowManager.addView(floatView, params);
    }

    public static void show() {
        if (floatView != null) {
            floatView.setVisibility(View.VISIBLE);
        }
    }

    public static void hide() {
        if (floatView != null) {
            floatView.setVisibility(View.GONE);
        }
    }

    public static void destroy() {
        if (floatView != null && windowManager != null) {
            windowManager.removeView(floatView);
        }
        floatView = null;
        windowManager = null;
    }
}
