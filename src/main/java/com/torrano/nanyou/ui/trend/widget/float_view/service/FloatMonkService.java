/*
 * Runs the floating window as a started service. Creating it registers the service as a float
 * listener, watches system-dialog-close broadcasts and builds the floating view, and destroying it
 * tears the view and receiver down. Show and hide requests arriving through the listener interface
 * are passed straight to FloatViewManager.
 */
package com.torrano.nanyou.ui.trend.widget.float_view.service;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.torrano.nanyou.ui.trend.widget.float_view.FloatActionListener;
import com.torrano.nanyou.ui.trend.widget.float_view.FloatMonitor;
import com.torrano.nanyou.ui.trend.widget.float_view.FloatViewManager;
import com.torrano.nanyou.ui.trend.widget.float_view.receiver.HomeWatcherReceiver;

/**
 * 悬浮窗功能的后台服务
 */

public class FloatMonkService extends Service implements FloatActionListener {
    private HomeWatcherReceiver homeWatcher;

    public FloatMonkService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        //注册悬浮监听器
        FloatMonitor.getInstance().register(this);
        //注册home键监听器
        homeWatcher = new HomeWatcherReceiver();
        IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        registerReceiver(homeWatcher, filter);
        showFloatView();
    }

    private void showFloatView() {

        FloatViewManager.create(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so the service cannot be bound and lives only while started.
        return null;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The view is destroyed before the receiver is unregistered, and homeWatcher is null only
        // if onCreate never reached its assignment.
        FloatViewManager.destroy();
        if (homeWatcher != null) {
            unregisterReceiver(homeWatcher);
        }
    }

    @Override
    public void showFloat() {
        FloatViewManager.show();
    }

    @Override
    public void hideFloat() {
        FloatViewManager.hide();
    }
}
