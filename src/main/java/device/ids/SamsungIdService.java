/*
 * Gives BindServiceProvider what it needs to read an OAID from a bound device ID service. That is
 * the service package, an explicit intent to its DeviceIdService component, and a converter. The
 * converter turns the returned binder into a SamsungIdInterface and then asks that interface for
 * the OAID.
 */
package device.ids;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.bytedance.bdtracker.z2;

import device.aidl.SamsungIdInterface;

public final class SamsungIdService extends BindServiceProvider<SamsungIdInterface> {
    public SamsungIdService() {
        super("com.samsung.android.deviceidservice");
    }

    @Override
    public Intent createIntent(Context context) {
        Intent intent = new Intent();
        // Setting an explicit component name makes the intent target that one service only.
        intent.setClassName("com.samsung.android.deviceidservice",
                "com.samsung.android.deviceidservice.DeviceIdService");
        return intent;
    }

    @Override
    public z2.b_2<SamsungIdInterface, String> createConverter() {
        return new z2.b_2<SamsungIdInterface, String>() {
            @Override
            public SamsungIdInterface a(IBinder iBinder) {
                return SamsungIdInterface.Stub.asInterface(iBinder);
            }

            @Override
            public String a(SamsungIdInterface service) throws RemoteException {
                return service.getOaid();
            }
        };
    }
}
