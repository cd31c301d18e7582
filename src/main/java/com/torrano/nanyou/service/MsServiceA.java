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
 * Paired with MsServiceB: each binds the other in onCreate and starts and rebinds it when the
 * connection drops.
 */
public class MsServiceA extends Service {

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
        // The binder is created in onCreate, which runs before any bind request is delivered.
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        binder = new PeerBinder();
        if (connection == null) {
            connection = new PeerConnection();
        }
        Intent bindIntent = new Intent(this, MsServiceB.class);
        // BIND_IMPORTANT asks the system to give the bound MsServiceB a priority as high as this
        // client's.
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
            // From API 26, background services may not be started with startService, so
            // startForegroundService is used there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                MsServiceA.this.startForegroundService(new Intent(MsServiceA.this, MsServiceB.class));
                // The same connection object is reused so a later disconnect triggers this handler
                // again.
                MsServiceA.this.bindService(new Intent(MsServiceA.this, MsServiceB.class), MsServiceA.this.connection, Context.BIND_IMPORTANT);
            } else {
                MsServiceA.this.startService(new Intent(MsServiceA.this, MsServiceB.class));
                MsServiceA.this.bindService(new Intent(MsServiceA.this, MsServiceB.class), MsServiceA.this.connection, Context.BIND_IMPORTANT);
            }
        }
    }
}
