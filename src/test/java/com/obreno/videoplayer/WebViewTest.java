/*
 * Opens the privacy policy screen and checks that its WebView loaded the policy URL with
 * JavaScript enabled, that the toolbar reads "Privacy Policy" and that the up arrow finishes the
 * activity.
 */
package com.obreno.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.obreno.videoplayer.VideoPlayer.activity.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Privacy Policy: the policy page in a WebView. */
@RunWith(RobolectricTestRunner.class)
public class WebViewTest {
    @Test
    public void showsThePolicyPageAndTheUpArrowGoesBack() {
        WebViewActivity screen = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        // Robolectric records the last loadUrl call here without fetching any page.
        assertEquals("https://policy.example/privacy/", shadowOf(screen.webView).getLastLoadedUrl());
        assertTrue(screen.webView.getSettings().getJavaScriptEnabled());
        assertEquals("Privacy Policy", screen.toolbar.getTitle().toString());
        shadowOf(screen).clickMenuItem(android.R.id.home);
        assertTrue(screen.isFinishing());
    }
}
