/*
 * Shows an untitled, full-screen consent dialog. Its body text has two tappable phrases, and it
 * has agree and disagree buttons. Every user choice is reported through the public listener field.
 * Link taps and both buttons call the listener only when it is non-null, so the owner must assign
 * it before the user acts; otherwise a button just closes the dialog and a link tap does nothing.
 */
package org.cocos2dx.javascript;

import android.app.Dialog;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.taoxtao.funtriple.R;

public class AgreementDialog extends Dialog implements View.OnClickListener {
    /**
     * Assigned by the caller after construction; it is read at click time, so setting it after the
     * constructor returns still works.
     */
    public AgreementListener listener;

    public AgreementDialog(Context context) {
        super(context);

        // requestFeature must run before setContentView below, because the framework rejects
        // feature requests once content is installed.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        setContentView(R.layout.dialog_agreement);

        String content = context.getString(R.string.agreement_content);
        String privacy = context.getString(R.string.agreement_privacy);
        // Both phrases must occur inside the content string; indexOf gives -1 otherwise, and the
        // span range built from it would not be a valid range.
        int privacyIndex = content.indexOf(privacy);
        String user = context.getString(R.string.agreement_user);
        int userIndex = content.indexOf(user);
        SpannableString spannableString = new SpannableString(content);
        // Overriding onClick replaces URLSpan's default opening of the link, handing the URL and a
        // page title to the listener instead.
        spannableString.setSpan(new URLSpan("http://agreement.example/policies.html") {
            @Override
            public void onClick(View widget) {
                if (listener != null) {
                    listener.onOpenLink(getURL(), "隐私政策");
                }
            }
        }, privacyIndex, privacyIndex + privacy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new URLSpan("http://agreement.example/user_agreement.html") {
            @Override
            public void onClick(View widget) {
                if (listener != null) {
                    listener.onOpenLink(getURL(), "用户协议");
                }
            }
        }, userIndex, userIndex + user.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        TextView tvContent = findViewById(R.id.ft_agreement_content);
        // LinkMovementMethod routes taps on the spans to their onClick; without it the text would
        // render but the phrases would not respond.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvContent.setText(spannableString);

        findViewById(R.id.ft_agreement_disagree).setOnClickListener(this);
        findViewById(R.id.ft_agreement_agree).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both buttons dismiss first and then notify, so the listener can start another screen or
        // end the process without the dialog still showing.
        if (id == R.id.ft_agreement_agree) {
            dismiss();
            if (listener != null) {
                listener.onAgree();
            }
        } else if (id == R.id.ft_agreement_disagree) {
            dismiss();
            if (listener != null) {
                listener.onDisagree();
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Re-applies the same immersive flags whenever focus changes, so the bars hidden in the
        // constructor stay hidden after another window takes focus and returns it.
        super.onWindowFocusChanged(hasFocus);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    interface AgreementListener {
        void onDisagree();

        void onOpenLink(String url, String title);

        void onAgree();
    }
}
