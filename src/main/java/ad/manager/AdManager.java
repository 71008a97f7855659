package ad.manager;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * 广告管理器
 */
public class AdManager {
    /**
     * Keyed by the adapter's full class name. AdConfig.className must match this key for AdRotator
     * to find the factory.
     */
    public final Map<String, AdFactory> adapters = new HashMap<>();

    // get unique instance
    public static AdManager getInstance() {
        return SingletonHolder.instance;
    }

    // instantiate each adapter by class name and initialize its SDK
    public void initAdapters(final Context context, String[] adapters) {
        // Each name has its own try, so a name that fails to load or init skips only that adapter.
        for (String name : adapters) {
            try {
                Class<?> clazz = Class.forName(name);
                // Each adapter needs a public no-argument constructor.
                AdFactory adapter = (AdFactory) clazz.getConstructor().newInstance();
                adapter.initSdk(context);
                this.adapters.put(name, adapter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // lazy holder singleton
    private static final class SingletonHolder {
        public static final AdManager instance = new AdManager();
    }

    public static class AdConfig {
        // 广告全类名
        public final String className;
        // 广告参数
        public final String param;

        public AdConfig(String className, String param) {
            this.className = className;
            this.param = param;
        }
    }
}
