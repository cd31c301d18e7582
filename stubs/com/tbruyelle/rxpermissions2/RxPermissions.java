// Stand-in for RxPermissions 2: asks Android for runtime permissions through a headless fragment.
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;

public class RxPermissions {
    private static final String TAG = "RxPermissions";
    private final Context context;

    public RxPermissions(Context context) {
        this.context = context;
    }

    public Observable<Boolean> request(final String... permissions) {
        return requestEach(permissions).toList().map(new Function<List<Permission>, Boolean>() {
            @Override
            public Boolean apply(List<Permission> list) {
                for (Permission p : list) if (!p.granted) return false;
                return !list.isEmpty();
            }
        }).toObservable();
    }

    public Observable<Permission> requestEach(final String... permissions) {
        return Observable.create(new ObservableOnSubscribe<Permission>() {
            @Override
            public void subscribe(final ObservableEmitter<Permission> emitter) {
                final List<String> ask = new ArrayList<>();
                for (String p : permissions) {
                    if (isGranted(p)) emitter.onNext(new Permission(p, true, false));
                    else ask.add(p);
                }
                if (ask.isEmpty() || !(context instanceof Activity)) {
                    for (String p : ask) emitter.onNext(new Permission(p, false, false));
                    emitter.onComplete();
                    return;
                }
                FragmentManager fm = ((Activity) context).getFragmentManager();
                RequestFragment fragment = (RequestFragment) fm.findFragmentByTag(TAG);
                if (fragment == null) {
                    fragment = new RequestFragment();
                    fm.beginTransaction().add(fragment, TAG).commitNow();
                }
                fragment.ask(ask.toArray(new String[0]), emitter);
            }
        }).subscribeOn(AndroidSchedulers.mainThread());
    }

    private boolean isGranted(String permission) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static class RequestFragment extends Fragment {
        private final List<ObservableEmitter<Permission>> pending = new ArrayList<>();

        void ask(String[] permissions, ObservableEmitter<Permission> emitter) {
            pending.add(emitter);
            requestPermissions(permissions, 42 + pending.size() - 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            int i = requestCode - 42;
            if (i < 0 || i >= pending.size() || pending.get(i) == null) return;
            ObservableEmitter<Permission> emitter = pending.set(i, null);
            for (int k = 0; k < permissions.length; k++) {
                boolean granted = grantResults.length > k && grantResults[k] == PackageManager.PERMISSION_GRANTED;
                emitter.onNext(new Permission(permissions[k], granted, !granted && shouldShowRequestPermissionRationale(permissions[k])));
            }
            emitter.onComplete();
        }
    }
}
