/*
 * Robolectric tests for the launch flow under the zh-rCN locale. They cover the launch-screen
 * colour, an AgreementDialog with two links that back cannot close, and consent stored as
 * "ft_is_agree" in the "FruitTriple" preferences. Agreeing, or a later launch after consent, leads
 * on to AppActivity. Disagreeing ends the process. Each test launches a new LauncherActivity, and
 * assertOpensGame checks both that AppActivity was started and that the launcher finished. The
 * en-rUS case shows that other regions skip the dialog entirely.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.taoxtao.funtriple.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class LauncherActivityTest {
    private LauncherActivity launch() {
        return Robolectric.buildActivity(LauncherActivity.class).setup().get();
    }

    private SharedPreferences prefs() {
        // The same file and key the launcher writes, so tests can check what consent was stored.
        return RuntimeEnvironment.getApplication().getSharedPreferences("FruitTriple", Context.MODE_PRIVATE);
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Dialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails unless the latest dialog is the consent dialog and is still showing.
        assertTrue(dialog instanceof AgreementDialog && dialog.isShowing());
        return dialog;
    }

    private void assertOpensGame(LauncherActivity launcher) {
        // Runs posted work first, so the navigation has happened before the started intent is
        // read.
        idle();
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(AppActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void startShowsLaunchScreen() {
        LauncherActivity launcher = launch();
        int colour = launcher.getResources().getColor(R.color.launch_background, null);
        ViewGroup content = launcher.findViewById(android.R.id.content);
        // The first child of the content view carries the launch_background colour as a
        // ColorDrawable.
        assertEquals(colour, ((ColorDrawable) content.getChildAt(0).getBackground()).getColor());
    }

    @Test
    public void firstLaunchInChinaShowsConsentWithLinksThatBackCannotClose() {
        launch();
        Dialog dialog = shownDialog();
        TextView content = dialog.findViewById(R.id.ft_agreement_content);
        Spanned text = (Spanned) content.getText();
        URLSpan[] links = text.getSpans(0, text.length(), URLSpan.class);
        // Exactly two links, in order: privacy policy, then user agreement; each link's text
        // includes the 《》 brackets.
        assertEquals(2, links.length);
        assertEquals("《隐私政策》", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        assertEquals("《用户协议》", text.subSequence(text.getSpanStart(links[1]), text.getSpanEnd(links[1])).toString());
        dialog.onBackPressed();
        // Back must not dismiss the dialog, so the user has to choose a button.
        assertTrue(dialog.isShowing());
    }

    @Test
    public void agreeStoresConsentAndLogsIn() {
        LauncherActivity launcher = launch();
        shownDialog().findViewById(R.id.ft_agreement_agree).performClick();
        assertTrue(prefs().getBoolean("ft_is_agree", false));
        assertOpensGame(launcher);

        Dialog consent = ShadowDialog.getLatestDialog();
        LauncherActivity next = launch();
        // With consent stored, the second launch shows no new dialog; the latest dialog is still
        // the first one.
        assertEquals(consent, ShadowDialog.getLatestDialog());
        assertOpensGame(next);
    }

    @Test
    public void disagreeEndsTheProcessAndStoresNothing() {
        LauncherActivity launcher = launch();
        Dialog dialog = shownDialog();
        ExitTrap.assertExits(() -> dialog.findViewById(R.id.ft_agreement_disagree).performClick());
        assertTrue(launcher.isFinishing());
        // Disagreeing stores nothing, not even false.
        assertFalse(prefs().contains("ft_is_agree"));
    }

    @Test
    public void linksOpenTheirPages() {
        LauncherActivity launcher = launch();
        TextView content = shownDialog().findViewById(R.id.ft_agreement_content);
        Spanned text = (Spanned) content.getText();
        String[] titles = {"隐私政策", "用户协议"};
        URLSpan[] links = text.getSpans(0, text.length(), URLSpan.class);
        // For each link, the started intent opens WebActivity. That page shows the matching title
        // from titles and loads the span's own URL, and its back button finishes it.
        for (int i = 0; i < links.length; i++) {
            links[i].onClick(content);
            Intent intent = shadowOf(launcher).getNextStartedActivity();
            assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
            WebActivity page = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
            assertEquals(titles[i], ((TextView) page.findViewById(R.id.ft_web_title)).getText().toString());
            WebView web = page.findViewById(R.id.ft_web_content);
            assertEquals(links[i].getURL(), shadowOf(web).getLastLoadedUrl());
            page.findViewById(R.id.ft_web_back).performClick();
            assertTrue(page.isFinishing());
        }
    }

    @Test
    @Config(qualifiers = "en-rUS")
    public void otherCountryLogsInAtOnce() {
        LauncherActivity launcher = launch();
        assertNull(ShadowDialog.getLatestDialog());
        assertOpensGame(launcher);
        // Outside China no consent is asked for and none is stored.
        assertFalse(prefs().contains("ft_is_agree"));
    }
}
