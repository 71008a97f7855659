package com.bytedance.bdtracker;

import android.os.IBinder;
import android.os.RemoteException;

/**
 * Stand-in for the tracking library's service-binding helper (outside code, not available here):
 * only the converter type that device-ID readers implement.
 */
public final class z2 {
    /**
     * Turns a bound service's binder into its interface, then reads the id from it.
     */
    public interface b_2<T, R> {
        T a(IBinder binder);

        R a(T service) throws RemoteException;
    }
}
