/*
 * Decides at launch whether to show the consent dialog, then hands off to the main game activity
 * once a channel manager finishes initializing. The decision reads a stored agreement flag. If the
 * flag is unset and the default locale's country contains "cn", the dialog is shown, and its
 * callbacks either exit, open a WebActivity page, or store the flag and continue. Otherwise it
 * continues straight away. It also requests short-edge cutout layout and immersive flags through
 * reflection.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import app.channel.antiaddict.ChannelManager;

import com.taoxtao.funtriple.R;

import java.lang.reflect.Field;
import java.util.Locale;

public class LauncherActivity extends Activity {

    private void startToMain() {
        // The init callback may arrive off the main thread, so the activity switch is posted with
        // runOnUiThread; AppActivity is started only after init reports back.
        ChannelManager.SingletonHolder.instance.init(this, () -> {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    startActivity(new Intent(LauncherActivity.this, AppActivity.class));
                    finish();
                    // The fade override must follow startActivity and finish to replace their
                    // default transition.
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
            });
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launcher);

        SharedPreferences sharedPreferences = getSharedPreferences("FruitTriple", Context.MODE_PRIVATE);
        boolean isAgree = sharedPreferences.getBoolean("ft_is_agree", false);
        if (!isAgree) {
            Locale locale = Locale.getDefault();
            String country = locale.getCountry();
            // Country codes are upper case, so "CN" becomes "cn" and matches; an empty country
            // never matches and skips the dialog.
            if (country.toLowerCase().contains("cn")) {
                AgreementDialog agreementDialog = new AgreementDialog(this);
                // Non-cancelable, so back presses and outside taps cannot close it; only the two
                // buttons end it.
                agreementDialog.setCancelable(false);
                agreementDialog.listener = new AgreementDialog.AgreementListener() {
                    @Override
                    public void onDisagree() {
                        finish();
                        // System.exit ends the whole process, not just this activity, so declining
                        // leaves nothing of the app running.
                        System.exit(0);
                    }

                    @Override
                    public void onOpenLink(String url, String title) {
                        Intent intent = new Intent(LauncherActivity.this, WebActivity.class);
                        intent.putExtra("url", url);
                        intent.putExtra("title", title);
                        startActivity(intent);
                    }

                    @Override
                    public void onAgree() {
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putBoolean("ft_is_agree", true);
                        // apply writes asynchronously; once the flag is stored as true, later
                        // launches skip the dialog and go straight to startToMain.
                        editor.apply();
                        startToMain();
                    }
                };
                agreementDialog.show();
            } else {
                startToMain();
            }
        } else {
            startToMain();
        }

        // 支持刘海屏
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        try {
            // The fields are looked up by name, so this compiles and runs where LayoutParams lacks
            // the cutout field. A missing field throws NoSuchFieldException, which is caught
            // below, and the launch continues without the cutout or flag changes.
            Field layoutInDisplayCutoutMode = lp.getClass().getField("layoutInDisplayCutoutMode");
            Field shortEdgeMode = lp.getClass().getDeclaredField("LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES");
            // The static constant is read with a null instance and then written into this window's
            // own layout params object.
            int shortEdgeModeValue = shortEdgeMode.getInt(null);
            layoutInDisplayCutoutMode.setInt(lp, shortEdgeModeValue);

            int flags = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.class.getDeclaredField("SYSTEM_UI_FLAG_IMMERSIVE_STICKY").getInt(null);
            getWindow().getDecorView().setSystemUiVisibility(flags);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
