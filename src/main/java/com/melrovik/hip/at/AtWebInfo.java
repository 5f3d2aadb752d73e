/*
 * Opens the web address passed in the intent inside a WebView, with JavaScript, zoom and wide
 * viewport enabled. The title falls back to an app-name string when none is given. Tapping the
 * error image retries the same address.
 */
package com.melrovik.hip.at;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.melrovik.hip.android.R;
import com.melrovik.hip.interfaces.WebClient;
import com.melrovik.hip.util.Debug;

public class AtWebInfo extends AtBase {

    private String link;

    private WebView wb;
    private ImageView imgError;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.at_web_info);

        link = getIntent().getStringExtra("EXTRA_LINK");
        title = getIntent().getStringExtra("EXTRA_TITLE");
        // When the title is missing or empty, an app_name string resource is used instead.
        if (TextUtils.isEmpty(title)) title = getString(com.gu.toolargetool.R.string.app_name);
        initTitleBack(title);

        initWebview();

    }



    private void initWebview() {
        imgError = (ImageView) findViewById(R.id.at_web_info_img);
        // Tapping the error image reloads the same link.
        imgError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadlink();
            }
        });
        wb = (WebView) findViewById(R.id.at_web_info_web);
        wb.getSettings().setJavaScriptEnabled(true);
        wb.getSettings().setLoadWithOverviewMode(true);
        wb.getSettings().setUseWideViewPort(true);
        wb.getSettings().setBuiltInZoomControls(true);
        wb.getSettings().setPluginState(WebSettings.PluginState.ON);
        // This overrides the previous call, so ON_DEMAND is the plugin state in effect.
        wb.getSettings().setPluginState(WebSettings.PluginState.ON_DEMAND);
        wb.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        wb.setWebViewClient(new WebClient());
        loadlink();
    }
    private void loadlink() {
        // An empty or missing link shows a toast and loads nothing.
        if (!TextUtils.isEmpty(link))
            wb.loadUrl(link);
        else
            Debug.toast(this, "No link");
    }
}
