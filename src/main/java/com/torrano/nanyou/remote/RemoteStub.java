package com.torrano.nanyou.remote;

import android.os.Binder;
import android.os.RemoteException;

/**
 * Binder that the two keep-alive services hand each other.
 */
public abstract class RemoteStub extends Binder {

    public abstract String getServiceName() throws RemoteException;

    public abstract void basicTypes(int anInt, long aLong, boolean aBoolean, float aFloat, double aDouble, String aString) throws RemoteException;
}
