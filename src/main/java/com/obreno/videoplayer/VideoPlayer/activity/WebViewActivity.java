/*
 * Shows a toolbar with a back arrow above a WebView that loads one fixed page with JavaScript
 * enabled.
 */
package com.obreno.videoplayer.VideoPlayer.activity;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import com.obreno.videoplayer.R;

import java.util.Objects;

import androidx.appcompat.app.AppCompatActivity;

public class WebViewActivity extends AppCompatActivity {
    public Toolbar toolbar;
    public WebView webView;

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);

        // Both views are looked up first because setSupportActionBar needs the toolbar.
        toolbar = findViewById(R.id.toolbar);
        webView = findViewById(R.id.webView);

        setSupportActionBar(toolbar);
        toolbar.setTitle("Privacy Policy");
        // requireNonNull throws if the toolbar has no overflow icon; otherwise the icon is tinted
        // white.
        Objects.requireNonNull(toolbar.getOverflowIcon()).setTint(getResources().getColor(R.color.white));

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        webView.loadUrl("https://policy.example/privacy/");
        webView.getSettings().setJavaScriptEnabled(true);

    }
}
