/*
 * Prints instead of checking. It boots LauncherActivity as on a first launch under zh-rCN, drains
 * the main looper and prints the screen's class name. Then it prints either the next started
 * activity when no consent dialog is up, or the dialog's text and its two button labels. Having no
 * assertions, it passes whatever it prints.
 */
package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.taoxtao.funtriple.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start: launches the app as a phone would on a first launch in China and prints what the
 * screen shows. Run it with `mvn -q test -Dtest=StartLauncher`.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class StartLauncher {
    @Test
    public void start() {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // Runs posted startup work, so the dialog or the next activity is in place before anything
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Screen: " + launcher.getClass().getSimpleName());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog that exists but is no longer showing is treated the same as no dialog.
        if (dialog == null || !dialog.isShowing()) {
            System.out.println("No consent dialog; next screen: " + shadowOf(launcher).getNextStartedActivity());
            return;
        }
        System.out.println("Consent dialog: " + ((TextView) dialog.findViewById(R.id.ft_agreement_content)).getText());
        // Labels are printed as disagree first, then agree.
        System.out.println("Buttons: [" + ((TextView) dialog.findViewById(R.id.ft_agreement_disagree)).getText()
                + "] [" + ((TextView) dialog.findViewById(R.id.ft_agreement_agree)).getText() + "]");
    }
}
