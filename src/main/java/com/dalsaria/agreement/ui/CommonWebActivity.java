/*
 * Shows one page in a WebView built in code: launch puts the address into the intent, and onCreate
 * reads it back and loads it, or loads AgreementManager's local HTML when the address is null or
 * empty.
 */
package com.dalsaria.agreement.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

/**
 * Shows a page of the agreement in a WebView: its url, or the local html when the url is empty.
 */
public class CommonWebActivity extends Activity {

    private static final String EXTRA_URL = "url";

    public static void launch(Context context, String url) {
        Intent intent = new Intent(context, CommonWebActivity.class);
        intent.putExtra(EXTRA_URL, url);
        // A context that is not an activity, such as the application, can only start an activity
        // in a new task, so the flag is added just then.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        String url = getIntent().getStringExtra(EXTRA_URL);
        if (TextUtils.isEmpty(url)) {
            webView.loadDataWithBaseURL(null, AgreementManager.getInstance().getLocalHtml(), "text/html", "UTF-8", null);
        } else {
            webView.loadUrl(url);
        }
    }
}
