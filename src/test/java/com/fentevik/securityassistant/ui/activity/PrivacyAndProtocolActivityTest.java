/*
 * Drives the privacy and protocol screen: opening it must load the test server's notice page into
 * the web view, with JavaScript and DOM storage on and caching off. The back key then steps back
 * through web history while the web view reports it can go back, and finishes the screen once it
 * cannot.
 */
package com.fentevik.securityassistant.ui.activity;

import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.fentevik.securityassistant.AppTestCase;
import com.fentevik.securityassistant.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PrivacyAndProtocolActivityTest extends AppTestCase {

    /**
     * Sends both halves of a back key press through dispatchKeyEvent, as a device would deliver
     * them, so the screen's own key handling decides between going back in the web view and
     * finishing.
     */
    private static void pressBack(PrivacyAndProtocolActivity screen) {
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void showsTheServersNoticeAndBackWalksTheWebHistory() throws Exception {
        PrivacyAndProtocolActivity screen = open(PrivacyAndProtocolActivity.class);
        WebView web = screen.findViewById(R.id.wv_web_view);
        ShadowWebView shadow = shadowOf(web);
        assertEquals(server.getBaseUrl() + "notice", shadow.getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        assertTrue(web.getSettings().getDomStorageEnabled());
        assertEquals(WebSettings.LOAD_NO_CACHE, web.getSettings().getCacheMode());

        // setCanGoBack only changes what the shadow reports, and goBack calls are counted rather
        // than performed, so the second press sees false only because it is set here.
        shadow.setCanGoBack(true);
        pressBack(screen);
        assertEquals(1, shadow.getGoBackInvocations());
        assertFalse(screen.isFinishing());
        shadow.setCanGoBack(false);
        pressBack(screen);
        assertTrue(screen.isFinishing());
    }
}
