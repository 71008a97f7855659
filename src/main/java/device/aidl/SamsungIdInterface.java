/*
 * Binder client for the device-id service. Callers hand the service's IBinder to Stub.asInterface,
 * and Proxy.getOaid then makes one synchronous transaction. That transaction writes the interface
 * token, sends it, rethrows any remote exception and reads back a single string. Both parcels are
 * borrowed from the pool and always returned.
 */
package device.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client side of the Samsung device-ID service's AIDL interface.
 */
public interface SamsungIdInterface extends IInterface {
    String getOaid() throws RemoteException;

    abstract class Stub extends Binder implements SamsungIdInterface {
        /**
         * Written as the interface token of every call; the service side checks that it matches
         * its own descriptor before it handles the transaction.
         */
        private static final String DESCRIPTOR = "com.samsung.android.deviceidservice.IDeviceIdService";
        /**
         * getOaid is the interface's first method, so it takes the first user transaction code;
         * the service must number its methods the same way.
         */
        static final int TRANSACTION_getOaid = IBinder.FIRST_CALL_TRANSACTION;

        /**
         * Always wraps the binder in a Proxy: the service lives in another process.
         */
        public static SamsungIdInterface asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            return new Proxy(binder);
        }

        public static class Proxy implements SamsungIdInterface {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public String getOaid() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 make this a blocking two-way call, so reply is filled when transact
                    // returns.
                    remote.transact(TRANSACTION_getOaid, data, reply, 0);
                    // Rethrows an exception the service wrote into the reply; it must come before
                    // readString, which would otherwise read the exception header as data.
                    reply.readException();
                    return reply.readString();
                } finally {
                    // Recycling in finally returns both parcels to the pool even when transact or
                    // readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
