package com.samsung.android.deviceidservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.UUID;

/**
 * Stand-in for the Samsung device-ID service's binder (devices are not rebuilt): it answers the
 * getOAID transaction with an id generated once.
 */
public class DeviceIdBinder extends Binder {
    private static final String DESCRIPTOR = "com.samsung.android.deviceidservice.IDeviceIdService";
    private final String oaid = UUID.randomUUID().toString();

    public String getOaid() {
        return oaid;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != IBinder.FIRST_CALL_TRANSACTION) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(DESCRIPTOR);
        reply.writeNoException();
        reply.writeString(oaid);
        return true;
    }
}
