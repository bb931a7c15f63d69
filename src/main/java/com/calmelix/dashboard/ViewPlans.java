/*
 * Shows a web page in an in-app WebView with JavaScript enabled, loading the URL from the intent's
 * link extra and keeping followed links in the same view. Back or the back card simply closes the
 * screen.
 */
package com.calmelix.dashboard;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.norvalia.SystemBarUtils;
import com.calmelix.R;

public class ViewPlans extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_plans_layout);

        SystemBarUtils.applySystemBarPadding(this);

        Intent intent = getIntent();
        // May be null when the caller sets no link extra; it is passed unchanged to loadUrl.
        String link = intent.getStringExtra("link");

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                finish();
            }
        };
        getOnBackPressedDispatcher().addCallback(this, callback);
        CardView cvBack = findViewById(R.id.cv_back);
        cvBack.setOnClickListener(v -> {
            callback.handleOnBackPressed();
        });

        WebView webview = findViewById(R.id.webview);
        webview.getSettings().setJavaScriptEnabled(true);

        webview.setWebViewClient(new MyBrowser());
        webview.loadUrl(link);
    }

    // Keeps link navigation inside this WebView
    private class MyBrowser extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL here and returning true tells the WebView the request was handled,
            // so no external app is asked to open it.
            view.loadUrl(url);
            return true;
        }
    }
}
