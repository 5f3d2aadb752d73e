/*
 * Decides, link by link, whether the WebView loads the page itself or hands it to another app
 * through an ACTION_VIEW intent.
 */
package com.melrovik.hip.interfaces;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps http(s) pages inside the WebView; other schemes (tel:, mailto:, market:...) go to the app
 * that handles them.
 */
public class WebClient extends WebViewClient {

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            // Returning false lets the WebView load the URL itself.
            return false;
        }
        try {
            view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
        }
        // Returns true whether or not an app opened the link, so the WebView never tries to load a
        // non-http link itself. A scheme with no handling app is dropped silently.
        return true;
    }
}
