/*
 * Shows a web page in a WebView under a title bar. Both the page and the title come from the "url"
 * and "title" extras that LauncherActivity's link handler puts on the intent. The back control
 * simply finishes the activity, returning to the screen beneath it.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.taoxtao.funtriple.R;

public class WebActivity extends Activity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutInflater.from(this).inflate(R.layout.activity_web, null));

        TextView title = findViewById(R.id.ft_web_title);
        title.setText(getIntent().getStringExtra("title"));

        WebView webView = findViewById(R.id.ft_web_content);
        webView.loadUrl(getIntent().getStringExtra("url"));

        findViewById(R.id.ft_web_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ft_web_back) {
            finish();
        }
    }
}
