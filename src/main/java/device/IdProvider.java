/*
 * Contract for reading the device's advertising id: isSupported says whether a source is present,
 * and query returns its result.
 */
package device;

import android.content.Context;

/**
 * A source of the device's advertising id (OAID).
 */
public interface IdProvider {
    /**
     * Returns null when the id cannot be read.
     */
    Result query(Context context);

    boolean isSupported(Context context);

    class Result {
        public String oaid;
    }
}
