/*
 * Loads the page named by the "url" extra into a JavaScript-enabled WebView, with a back icon that
 * finishes the activity.
 */
package org.qualaro.module_main.ui.webview;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.qualaro.module.common.base.BaseActivity;
import org.qualaro.module_main.R;

/**
 * Shows the web page given in the "url" extra; links open inside it.
 */
public class WebViewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        findViewById(R.id.iv_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        WebView webview = findViewById(R.id.webview);
        webview.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps navigation in this WebView instead of handing it to a
        // browser.
        webview.setWebViewClient(new WebViewClient());
        // Loads whatever the starter put under "url"; HomeGamesItemAdapter passes the game page
        // URL from WebUrlUtils.
        webview.loadUrl(getIntent().getStringExtra("url"));
    }
}
