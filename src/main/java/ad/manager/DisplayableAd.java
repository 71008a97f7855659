package ad.manager;

import android.app.Activity;
import android.view.View;

/**
 * An ad shown as a view. AdRotator sets listener before loading it.
 */
abstract class DisplayableAd extends AdUnit {
    public AdUnit.Listener listener;

    public DisplayableAd(String codeId) {
        super(codeId);
    }

    /**
     * Called by AdRotator only after this ad reported onLoaded.
     */
    abstract View createView(Activity activity);
}
