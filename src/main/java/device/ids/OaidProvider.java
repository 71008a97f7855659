/*
 * Reads an OAID from a device identity content provider by calling its getOAID method, and returns
 * the value in an IdProvider.Result. Every failure path ends in null: a missing provider, a null
 * bundle, a nonzero code or any exception. On those paths the provider's message or the exception
 * is logged. isSupported checks only the OS level, and query does not check it.
 */
package device.ids;

import android.content.ContentProviderClient;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import device.IdProvider;
import tracker.util.Logger;

public final class OaidProvider implements IdProvider {
    @Override
    public IdProvider.Result query(Context context) {
        Uri uri = Uri.parse("content://cn.nubia.identity/identity");
        try {
            int sdkInt = Build.VERSION.SDK_INT;
            Bundle bundle;
            // Above API 17 a provider client is acquired, so it can be freed in finally even if
            // call throws.
            if (sdkInt > Build.VERSION_CODES.JELLY_BEAN_MR1) {
                ContentProviderClient providerClient =
                        context.getContentResolver().acquireContentProviderClient(uri);
                if (providerClient == null) {
                    return null;
                }
                try {
                    bundle = providerClient.call("getOAID", null, null);
                } finally {
                    // close exists only from API 24 on; earlier levels use release.
                    if (sdkInt >= Build.VERSION_CODES.N) {
                        providerClient.close();
                    } else {
                        providerClient.release();
                    }
                }
            } else {
                // Fallback to old API for API level 17 and below.
                bundle = context.getContentResolver().call(uri, "getOAID", null, null);
            }

            if (bundle == null) {
                return null;
            }
            // A missing code defaults to -1 and counts as a failure; only code 0 yields the id.
            if (bundle.getInt("code", -1) == 0) {
                IdProvider.Result result = new IdProvider.Result();
                result.oaid = bundle.getString("id");
                return result;
            }
            String message = bundle.getString("message");
            if (!TextUtils.isEmpty(message)) {
                Logger.getInstance().log(1, message);
            }
        } catch (Exception e) {
            Logger.getInstance().error(1, "getOaid failed", e);
        }
        return null;
    }

    @Override
    public boolean isSupported(Context context) {
        // True only on API levels above 28.
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.P;
    }
}
