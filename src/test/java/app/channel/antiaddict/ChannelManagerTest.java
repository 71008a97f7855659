/*
 * Robolectric tests for ChannelManager. Login results are fed in through YSDKApi.userListener and
 * anti-addiction notices through YSDKApi.antiAddictListener. The tracking setup is checked from
 * log lines under the "YSDKApi" and "ChannelSdk" tags. setUp initialises the shared singleton
 * between start and resume, with a callback that counts successful logins, and then drains the
 * main looper. Prompt tests check dialog contents through Robolectric shadows and count
 * reportAntiAddictExecute calls to confirm each shown notice is reported once.
 */
package app.channel.antiaddict;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.util.Log;
import android.webkit.WebView;
import android.widget.TextView;

import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.module.antiaddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.user.UserLoginRet;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.ExitTrap;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class ChannelManagerTest {
    private final ChannelManager manager = ChannelManager.SingletonHolder.instance;
    private AppActivity activity;
    private int logins;

    @Before
    public void setUp() {
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).create().start();
        activity = controller.get();
        manager.init(activity, () -> logins++);
        controller.resume();
        // Lets the login begun at init finish, so logins is already 1 when a test starts.
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    private static long reports() {
        // One report is expected per notice that is actually shown; ignored notices must not add
        // to it.
        return logs("YSDKApi").stream().filter(msg -> msg.startsWith("reportAntiAddictExecute")).count();
    }

    /**
     * The title, content and url are fixed; tests vary ret and type. Notices with ret 0 and type
     * 1, 2 or 3 are shown, while ret 1 or type 4 shows nothing.
     */
    private static AntiAddictRet notice(int ret, int type) {
        AntiAddictRet notice = new AntiAddictRet();
        notice.ret = ret;
        notice.type = type;
        notice.title = "健康游戏提示";
        notice.content = "您今日的游戏时间已用完";
        notice.url = "https://notice.example/limit.html";
        return notice;
    }

    private static void login(int flag) {
        UserLoginRet ret = new UserLoginRet();
        ret.flag = flag;
        // The listener is called directly with the flag, and idle then runs whatever the manager
        // posts in response.
        YSDKApi.userListener.OnLoginNotify(ret);
        idle();
    }

    private static AlertDialog showAlert(int type) {
        YSDKApi.antiAddictListener.onTimeLimitNotify(notice(0, type));
        // The alert is read from the shadow because the manager does not expose it.
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alert.isShowing());
        assertEquals("健康游戏提示", shadowOf(alert).getTitle().toString());
        assertEquals("您今日的游戏时间已用完", shadowOf(alert).getMessage().toString());
        assertEquals("知道了", alert.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        return alert;
    }

    @Test
    public void loginOutcomes() {
        assertEquals("the guest login at init succeeds", 1, logins);
        // Flag 3202 counts as a success, bringing logins to 2.
        login(3202);
        assertEquals(2, logins);
        // Taken before flag 3000, so the assertion below measures the one new guest login that
        // flag starts.
        long guestLogins = logs("YSDKApi").stream().filter(msg -> msg.equals("login Guest")).count();
        login(3000);
        assertEquals(guestLogins + 1, logs("YSDKApi").stream().filter(msg -> msg.equals("login Guest")).count());
        assertEquals("the new guest login succeeds", 3, logins);
        // Flag 1001 leaves the count unchanged.
        login(1001);
        assertEquals(3, logins);
    }

    @Test
    public void typeOneAlertClosesOnConfirmAndIsReported() {
        AlertDialog alert = showAlert(1);
        assertEquals(1, reports());
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(alert.isShowing());
        // Confirming a type 1 notice closes only the alert; the activity keeps running.
        assertFalse(activity.isFinishing());
        YSDKApi.antiAddictListener.onLoginLimitNotify(notice(0, 1));
        // A second notice reaches the report count only after the first alert is closed; compare
        // ignoredNoticesShowAndReportNothing.
        assertEquals("a new notice shows once the first is closed", 2, reports());
        // The test leaves no prompt open when it ends.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        idle();
    }

    @Test
    public void typeTwoConfirmEndsTheProcess() {
        AlertDialog alert = showAlert(2);
        assertEquals(1, reports());
        // Confirming a type 2 notice finishes the activity and calls System.exit, which ExitTrap
        // turns into an exception.
        ExitTrap.assertExits(() -> {
            alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
        });
        assertTrue(activity.isFinishing());
    }

    @Test
    public void typeThreeShowsWebDialog() {
        YSDKApi.antiAddictListener.onLoginLimitNotify(notice(0, 3));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Type 3 uses a custom dialog, found through the DialogIds views, and loads the notice's
        // url into its WebView.
        assertEquals("健康游戏提示", ((TextView) dialog.findViewById(DialogIds.title)).getText().toString());
        WebView web = dialog.findViewById(DialogIds.webView);
        assertEquals("https://notice.example/limit.html", shadowOf(web).getLastLoadedUrl());
        assertEquals(1, reports());
        dialog.findViewById(DialogIds.confirmButton).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void ignoredNoticesShowAndReportNothing() {
        YSDKApi.antiAddictListener.onTimeLimitNotify(notice(1, 1));
        YSDKApi.antiAddictListener.onTimeLimitNotify(notice(0, 4));
        // Neither the ret 1 notice nor the type 4 notice opens a dialog.
        assertEquals(0, ShadowDialog.getShownDialogs().size());
        AlertDialog alert = showAlert(1);
        // Arrives while the type 1 alert is still up, so it is neither shown nor reported.
        YSDKApi.antiAddictListener.onLoginLimitNotify(notice(0, 3));
        assertSame("no second prompt while one is up", alert, ShadowDialog.getLatestDialog());
        assertEquals(1, reports());
        alert.dismiss();
        idle();
    }

    @Test
    public void gameStartReachesSdk() {
        manager.notifyGameStart();
        assertTrue(logs("YSDKApi").contains("setAntiAddictGameStart"));
    }

    @Test
    public void trackingGetsChannelModeAndHeader() {
        ShadowLog.clear();
        // A debuggable app gives releaseMode=false and log=true; channel=official is read from the
        // manifest meta-data key "channel".
        activity.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        manager.init(activity, () -> logins++);
        // The three calls must arrive in exactly this order.
        assertEquals(List.of("releaseMode=false", "init appId=YOUR_APP_ID channel=official region=0 log=true"
                        + " autoStart=true ab=false committed=true", "header csj_attribution=1"),
                logs("ChannelSdk"));
    }

    @Test
    public void trackingFallsBackToCnInReleaseBuild() {
        ShadowLog.clear();
        ApplicationInfo info = shadowOf(activity.getPackageManager())
                .getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo;
        // Without the "channel" key, the channel falls back to cn.
        info.metaData.remove("channel");
        manager.init(activity, () -> logins++);
        List<String> expected = List.of("releaseMode=true", "init appId=YOUR_APP_ID channel=cn region=0 log=false"
                + " autoStart=true ab=false committed=true", "header csj_attribution=1");
        assertEquals(expected, logs("ChannelSdk"));

        // A manifest with no meta-data at all falls back the same way.
        ShadowLog.clear();
        info.metaData = null;
        manager.init(activity, () -> logins++);
        assertEquals(expected, logs("ChannelSdk"));
    }
}
