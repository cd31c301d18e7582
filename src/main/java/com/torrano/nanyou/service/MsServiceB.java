package com.torrano.nanyou.service;

import android.annotation.TargetApi;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;

import androidx.annotation.Nullable;

import com.torrano.nanyou.remote.RemoteStub;

/**
 * Mirror of MsServiceA: binds it in onCreate and starts and rebinds it whenever the connection
 * drops.
 */
public class MsServiceB extends Service {

    private PeerBinder binder;
    private PeerConnection connection;

    class PeerBinder extends RemoteStub {

        @Override
        public String getServiceName() throws RemoteException {
            return "MsServiceB";
        }

        @Override
        public void basicTypes(int paramInt, long paranLong, boolean paramBoolean, float paramFloat, double paramDouble, String paramString) throws RemoteException {

        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Set in onCreate, which always runs before a bind request reaches this service.
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        binder = new PeerBinder();
        if (connection == null) {
            connection = new PeerConnection();
        }
        Intent bindIntent = new Intent(this, MsServiceA.class);
        // BIND_IMPORTANT lets MsServiceA be raised to this service's priority while bound.
        bindService(bindIntent, connection, Context.BIND_IMPORTANT);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    class PeerConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // From API 26, starting from the background needs startForegroundService; older
            // versions use startService.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                MsServiceB.this.startForegroundService(new Intent(MsServiceB.this, MsServiceA.class));
                // Reusing the connection keeps this handler registered for the next disconnect.
                MsServiceB.this.bindService(new Intent(MsServiceB.this, MsServiceA.class), MsServiceB.this.connection, Context.BIND_IMPORTANT);
            } else {
                MsServiceB.this.startService(new Intent(MsServiceB.this, MsServiceA.class));
                MsServiceB.this.bindService(new Intent(MsServiceB.this, MsServiceA.class), MsServiceB.this.connection, Context.BIND_IMPORTANT);
            }
        }
    }
}
