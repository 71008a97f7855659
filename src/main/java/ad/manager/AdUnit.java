/*
 * Base for ad units that can be loaded: each keeps its slot code id and reports load results
 * through Listener.
 */
package ad.manager;

import android.app.Activity;

abstract class AdUnit {
    public final String codeId;

    public AdUnit(String codeId) {
        this.codeId = codeId;
    }

    abstract void load(Activity activity);

    public interface Listener {
        void onLoaded(AdUnit ad);

        void onLoadFailed(AdUnit ad, String error);
    }
}
