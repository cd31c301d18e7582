// Stand-in for AntiFake's EmulatorCheckService: answers both check interfaces from the Build values the device reports.
package com.snail.antifake.jni;

import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.antifake.emulator.aidl.EmulatorCheckAidl;

public class EmulatorCheckService extends Service {
    static boolean check() {
        String hw = Build.HARDWARE.toLowerCase(), fp = Build.FINGERPRINT.toLowerCase(), model = Build.MODEL, product = Build.PRODUCT;
        return hw.contains("goldfish") || hw.contains("ranchu") || hw.contains("vbox")
                || fp.startsWith("generic") || fp.contains("vbox")
                || model.contains("google_sdk") || model.contains("Emulator") || model.contains("Android SDK built for")
                || Build.MANUFACTURER.contains("Genymotion")
                || "sdk".equals(product) || "google_sdk".equals(product) || product.startsWith("sdk_gphone")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"));
    }

    private final com.emulator.check.aidl.EmulatorCheckAidl.Stub binder = new com.emulator.check.aidl.EmulatorCheckAidl.Stub() {
        private final EmulatorCheckAidl other = new EmulatorCheckAidl() {
            @Override
            public boolean isEmulator() {
                return check();
            }

            @Override
            public IBinder asBinder() {
                return binder;
            }
        };

        @Override
        public boolean isEmulator() {
            return check();
        }

        @Override
        public IInterface queryLocalInterface(String descriptor) {
            return EmulatorCheckAidl.Stub.DESCRIPTOR.equals(descriptor) ? other : super.queryLocalInterface(descriptor);
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_isEmulator) {
                try {
                    data.enforceInterface(DESCRIPTOR);
                } catch (SecurityException e) {
                    data.setDataPosition(0);
                    data.enforceInterface(EmulatorCheckAidl.Stub.DESCRIPTOR);
                }
                reply.writeNoException();
                reply.writeInt(check() ? 1 : 0);
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
