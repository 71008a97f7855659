/*
 * Connects app startup to a login and anti-addiction SDK, two ad adapters and a tracking SDK, and
 * turns anti-addiction notices into blocking dialogs. init must run first: it registers lifecycle
 * callbacks that keep the last resumed Activity in a weak reference, wires the user and
 * anti-addiction listeners, and logs in as guest through YSDKApi. Login results reach the caller's
 * LoginCallback, while limit notices go through handleAntiAddictNotify, which uses the shared
 * dialogShowing flag to show one dialog at a time and reports each shown notice back.
 * notifyGameStart is for the caller to mark the start of play.
 */
package app.channel.antiaddict;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ad.manager.AdChainManager;
import ad.manager.AdManager;
import ad.manager.AdRotator;
import ad.manager.CsjAdapter;
import ad.manager.RewardAdManager;
import ad.manager.UnionAdFactory;

import app.tracking.core.ChannelSdk;
import app.tracking.core.SdkConfig;

import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.antiaddiction.listener.AntiAddictListener;
import com.tencent.ysdk.module.antiaddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationRet;
import com.tencent.ysdk.module.user.WakeupRet;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ChannelManager {

    /**
     * The instance is created when the holder class is first accessed, so all callers share one
     * ChannelManager.
     */
    public static final class SingletonHolder {
        @SuppressLint("StaticFieldLeak")
        public static final ChannelManager instance = new ChannelManager();
    }

    public interface LoginCallback {
        void onLoginSuccess();
    }

    /**
     * Weak so that a finished Activity can still be collected; getCurrentActivity returns null
     * before the first resume or after collection.
     */
    private WeakReference<Activity> activityRef;
    /**
     * Set by init; while it is null, successful logins are only logged.
     */
    private LoginCallback loginCallback;

    private final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {

        @Override
        public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {
        }

        @Override
        public void onActivityDestroyed(@NonNull Activity activity) {
        }

        @Override
        public void onActivityPaused(@NonNull Activity activity) {
        }

        @Override
        public void onActivityResumed(@NonNull Activity activity) {

            // Each resume replaces the reference, so dialogs attach to the Activity resumed last;
            // pause and destroy leave it in place.
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {
        }

        @Override
        public void onActivityStarted(@NonNull Activity activity) {
        }

        @Override
        public void onActivityStopped(@NonNull Activity activity) {
        }
    };

    private final UserListener userListener = new UserListener() {
        @Override
        public void OnLoginNotify(UserLoginRet ret) {
            Log.d("ChannelManager", "实名认证: OnLoginNotify - " + ret);
            // Flags 0 and 3202 both count as success, 3000 starts another guest login, and any
            // other flag is only logged.
            switch (ret.flag) {
                case 0:
                case 3202:
                    if (loginCallback != null) {
                        loginCallback.onLoginSuccess();
                    }
                    break;
                case 3000:
                    YSDKApi.login(ePlatform.Guest);
                    break;
            }
        }

        @Override
        public void OnRelationNotify(UserRelationRet ret) {
            Log.d("ChannelManager", "实名认证: OnRelationNotify - " + ret);
        }

        @Override
        public void OnWakeupNotify(WakeupRet ret) {
            Log.d("ChannelManager", "实名认证: OnWakeupNotify - " + ret);
        }
    };

    /**
     * Both limit kinds share one handler, which decides by ret.type rather than by which callback
     * fired.
     */
    private final AntiAddictListener antiAddictListener = new AntiAddictListener() {
        @Override
        public void onLoginLimitNotify(AntiAddictRet ret) {
            Log.d("ChannelManager", "实名认证: onLoginLimitNotify - " + ret);
            handleAntiAddictNotify(ret);
        }

        @Override
        public void onTimeLimitNotify(AntiAddictRet ret) {
            Log.d("ChannelManager", "实名认证: onTimeLimitNotify - " + ret);
            handleAntiAddictNotify(ret);
        }
    };

    public Activity getCurrentActivity() {
        if (activityRef != null) {
            return activityRef.get();
        }
        return null;
    }

    /**
     * Shared by both dialog kinds; it is set before showing and cleared on every close path, so a
     * notice that arrives while a dialog is visible is dropped, not queued.
     */
    private boolean dialogShowing = false;

    private void handleAntiAddictNotify(AntiAddictRet ret) {

        // Notices with a non-zero ret.ret return before any dialog or report.
        if (ret.ret != 0) {
            return;
        }

        // With no live Activity the notice is dropped and never reported.
        Activity activity = getCurrentActivity();
        if (activity == null) {
            return;
        }

        // Types 1 and 2 get a plain alert and type 3 gets a web dialog; any other type, like a
        // notice blocked by dialogShowing, returns without reporting.
        switch (ret.type) {
            case 1:
            case 2:

                if (dialogShowing) {
                    return;
                }
                dialogShowing = true;

                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(ret.title);
                builder.setMessage(ret.content);
                // Back and outside taps do not close it, so the button is the user's only way out.
                builder.setCancelable(false);
                // For a type-2 notice, pressing the button dismisses the alert, finishes the
                // Activity and exits the process; for type 1 it only closes the alert.
                builder.setPositiveButton("知道了", (aDialog, aWhich) -> onAlertConfirmed(ret, activity, aDialog, aWhich));
                // Clears the flag on any dismissal, including ones that do not come from the
                // button.
                builder.setOnDismissListener(this::onAlertDismissed);
                builder.show();
                break;
            case 3:

                if (dialogShowing) {
                    return;
                }
                dialogShowing = true;

                Dialog dialog = new Dialog(activity);
                // The layout must contain the three ids looked up below; if one is missing,
                // findViewById gives null and the next call throws.
                dialog.setContentView(LayoutIds.dialogLayout);
                dialog.setOnDismissListener(this::onDialogDismissed);

                TextView titleView = dialog.findViewById(DialogIds.title);
                TextView confirmButton = dialog.findViewById(DialogIds.confirmButton);
                WebView webView = dialog.findViewById(DialogIds.webView);
                titleView.setText(ret.title);
                // dismiss also fires onDialogDismissed, so the flag is cleared twice, which is
                // harmless.
                confirmButton.setOnClickListener(view -> onDialogClose(dialog, view));
                // The page content comes from the notice's url rather than from local text.
                webView.loadUrl(ret.url);
                dialog.show();
                break;
            default:
                return;
        }

        // Reached only after a dialog was shown, stamped with the current wall-clock time in
        // milliseconds.
        YSDKApi.reportAntiAddictExecute(ret, System.currentTimeMillis());
    }

    /**
     * Runs only for the alert's button; type is checked against the notice captured when the alert
     * was built.
     */
    private void onAlertConfirmed(AntiAddictRet ret, Activity activity, DialogInterface dialog, int which) {
        dialog.dismiss();
        dialogShowing = false;
        if (ret.type == 2) {
            activity.finish();
            System.exit(0);
        }
    }

    private void onAlertDismissed(DialogInterface dialog) {
        dialogShowing = false;
    }

    private void onDialogDismissed(DialogInterface dialog) {
        dialogShowing = false;
    }

    private void onDialogClose(Dialog dialog, View view) {
        dialog.dismiss();
        dialogShowing = false;
    }

    /**
     * Needs a Context whose application context is an Application, because of the cast below.
     */
    public void init(Context context, LoginCallback aLoginCallback) {

        Application app = (Application)context.getApplicationContext();
        loginCallback = aLoginCallback;
        app.registerActivityLifecycleCallbacks(lifecycleCallbacks);

        // Drives the tracking SDK's logging and release mode below.
        boolean debug = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;

        YSDKApi.init();
        // Listeners are set before the login call so its result reaches userListener.
        YSDKApi.setUserListener(userListener);
        YSDKApi.setAntiAddictListener(antiAddictListener);
        YSDKApi.login(ePlatform.Guest);

        // 初始化广告sdk
        AdManager.getInstance().initAdapters(context, new String[]{
                CsjAdapter.class.getName(),
                UnionAdFactory.class.getName()
        });

        // 设置各广告的广告位id
        List<AdManager.AdConfig> rewardConfigs = new ArrayList<>();
        // Each ad kind gets two configs, one per adapter, in the same order as the adapters passed
        // to initAdapters.
        rewardConfigs.add(new AdManager.AdConfig(CsjAdapter.class.getName(), "CSJ_SLOT_ID_1"));
        rewardConfigs.add(new AdManager.AdConfig(UnionAdFactory.class.getName(), "UNION_PLACEMENT_ID_1"));
        RewardAdManager.getInstance().addAdConfigs(rewardConfigs);

        // 设置各广告的广告位id
        List<AdManager.AdConfig> interstitialConfigs = new ArrayList<>();
        interstitialConfigs.add(new AdManager.AdConfig(CsjAdapter.class.getName(), "CSJ_SLOT_ID_2"));
        interstitialConfigs.add(new AdManager.AdConfig(UnionAdFactory.class.getName(), "UNION_PLACEMENT_ID_2"));
        AdChainManager.getInstance().addAdConfigs(interstitialConfigs);

        // 设置各广告的广告位id
        List<AdManager.AdConfig> bannerConfigs = new ArrayList<>();
        bannerConfigs.add(new AdManager.AdConfig(CsjAdapter.class.getName(), "CSJ_SLOT_ID_3"));
        bannerConfigs.add(new AdManager.AdConfig(UnionAdFactory.class.getName(), "UNION_PLACEMENT_ID_3"));
        AdRotator.getInstance().loadAds(bannerConfigs);

        String channelId = null;
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Falls back to "cn" when the package lookup fails, the manifest has no meta-data, or the
            // "channel" entry is absent or empty.
            channelId = ai.metaData == null ? null : ai.metaData.getString("channel");
        } catch (PackageManager.NameNotFoundException e) {
            // On lookup failure only the trace is printed; channelId stays null and takes the
            // default below.
            e.printStackTrace();
        }

        if (channelId == null || channelId.isEmpty()) {
            channelId = "cn";
        }

        // For example, a manifest with no channel entry gives SdkConfig the channel "cn".
        SdkConfig config = new SdkConfig("YOUR_APP_ID", channelId);
        config.setRegion(0);
        config.setLogEnabled(debug);
        config.setAutoStart(true);
        config.setAbEnabled(false);
        // All settings are applied before commit, and commit runs before the config is handed to
        // ChannelSdk.init.
        config.commit();

        // Release mode is the inverse of the debuggable flag and is set before init.
        ChannelSdk.setReleaseMode(!debug);
        ChannelSdk.init(context, config);


        // The header is set only after ChannelSdk.init has run.
        ChannelSdk.setHeader("csj_attribution", 1);
    }

    /**
     * A pass-through to YSDKApi; the caller decides when play begins.
     */
    public void notifyGameStart() {
        YSDKApi.setAntiAddictGameStart();
    }
}
