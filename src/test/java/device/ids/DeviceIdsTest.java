/*
 * Robolectric tests for two OAID readers. OaidProvider queries the IdentityProvider content
 * provider, and SamsungIdService binds to the vendor service through BindServiceProvider. Each
 * test first checks the reader with nothing registered and expects null. It then registers a fake
 * and expects the fake's oaid back. The bound reader runs on a worker thread while the test pumps
 * the main looper, because its query blocks until the connection callback arrives.
 */
package device.ids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.pm.PackageInfo;
import android.os.Looper;

import cn.nubia.identity.IdentityProvider;
import com.samsung.android.deviceidservice.DeviceIdBinder;

import device.IdProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

@RunWith(RobolectricTestRunner.class)
public class DeviceIdsTest {
    private static final String SAMSUNG = "com.samsung.android.deviceidservice";
    private final Application context = RuntimeEnvironment.getApplication();

    @Test
    public void oaidFromIdentityProvider() {
        OaidProvider reader = new OaidProvider();
        // This reader reports itself supported even before any provider exists; its query then
        // returns null.
        assertTrue(reader.isSupported(context));
        assertNull("no provider", reader.query(context));

        // Creating the provider under this authority makes it reachable from the reader.
        IdentityProvider provider = Robolectric.buildContentProvider(IdentityProvider.class)
                .create("cn.nubia.identity").get();
        assertEquals(provider.getOaid(), reader.query(context).oaid);

        provider.refusal = "oaid switched off";
        // Once the fake refuses, query gives null, and the refusal text appears in the Tracker log
        // that Logger writes.
        assertNull(reader.query(context));
        assertTrue(ShadowLog.getLogsForTag("Tracker").stream().anyMatch(item -> item.msg.contains("oaid switched off")));
    }

    /** The reader blocks until the service connects, so it runs on a worker while the main looper runs. */
    private static IdProvider.Result queryOffMainThread(Callable<IdProvider.Result> query) throws Exception {
        ExecutorService worker = Executors.newSingleThreadExecutor();
        try {
            Future<IdProvider.Result> result = worker.submit(query);
            // Idling every 10 ms lets the bind and its onServiceConnected callback run on the main
            // looper; without it the worker would wait out the three-second timeout.
            while (!result.isDone()) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            return result.get();
        } finally {
            worker.shutdown();
        }
    }

    @Test
    public void oaidFromSamsungService() throws Exception {
        SamsungIdService reader = new SamsungIdService();
        assertFalse(reader.isSupported(context));
        // Without a bind target the reader returns null instead of throwing.
        assertNull("no service", queryOffMainThread(() -> reader.query(context)));

        PackageInfo info = new PackageInfo();
        info.packageName = SAMSUNG;
        // Installing the package is enough for isSupported; binding is set up separately below.
        shadowOf(context.getPackageManager()).installPackage(info);
        assertTrue(reader.isSupported(context));
        DeviceIdBinder service = new DeviceIdBinder();
        // Binds to this component now deliver the fake DeviceIdBinder.
        shadowOf(context).setComponentNameAndServiceForBindService(
                new ComponentName(SAMSUNG, SAMSUNG + ".DeviceIdService"), service);
        assertEquals(service.getOaid(), queryOffMainThread(() -> reader.query(context)).oaid);
    }
}
