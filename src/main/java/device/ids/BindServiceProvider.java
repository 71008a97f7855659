/*
 * Base for id readers that bind to a vendor service by intent. Subclasses supply the intent and a
 * converter. query binds, waits on a latch that the connection callback releases, and turns the
 * received binder into the oaid through the converter. It then always unbinds. Any failure on the
 * way is logged under category 1 and gives null. isSupported only checks that the vendor package
 * is installed.
 */
package device.ids;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.IBinder;

import com.bytedance.bdtracker.z2;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import device.IdProvider;
import tracker.util.Logger;

/**
 * Reads the id from a vendor service that is bound by intent. query blocks until the service
 * connects, so it must not run on the main thread.
 */
public abstract class BindServiceProvider<T> implements IdProvider {
    /**
     * Upper bound on how long query blocks waiting for onServiceConnected before it gives up with
     * null.
     */
    private static final long CONNECT_TIMEOUT_SECONDS = 3;
    private final String packageName;

    protected BindServiceProvider(String packageName) {
        this.packageName = packageName;
    }

    public abstract Intent createIntent(Context context);

    public abstract z2.b_2<T, String> createConverter();

    @Override
    public IdProvider.Result query(Context context) {
        // A one-element array lets the anonymous callback hand the binder back. The latch's
        // countDown and await make the write visible to the waiting thread.
        final IBinder[] binder = new IBinder[1];
        final CountDownLatch connected = new CountDownLatch(1);
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                binder[0] = service;
                // The callback arrives on the main thread, so the await below can only be released
                // while the main looper is free to run it.
                connected.countDown();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        try {
            // bindService returns false when no service matches the intent, and query then returns
            // at once without waiting or unbinding.
            if (!context.bindService(createIntent(context), connection, Context.BIND_AUTO_CREATE)) {
                Logger.getInstance().log(1, "bind " + packageName + " failed");
                return null;
            }
            try {
                // A timeout and a connection that delivered a null binder both end in null.
                if (!connected.await(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS) || binder[0] == null) {
                    Logger.getInstance().log(1, packageName + " did not connect");
                    return null;
                }
                z2.b_2<T, String> converter = createConverter();
                IdProvider.Result result = new IdProvider.Result();
                // The converter is called twice, first with the binder and then with that call's
                // result, and the second result becomes the oaid.
                result.oaid = converter.a(converter.a(binder[0]));
                return result;
            } finally {
                // Runs after every successful bind, whether the conversion returned, threw or the
                // wait timed out.
                context.unbindService(connection);
            }
        } catch (Exception e) {
            Logger.getInstance().error(1, "query " + packageName + " failed", e);
            return null;
        }
    }

    @Override
    public boolean isSupported(Context context) {
        try {
            // Passing this check does not mean the service will bind; query can still return null.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
