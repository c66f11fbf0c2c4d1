/*
 * Builds lazy GET requests as RxJava Observables: initGetParams fills a query map with the channel
 * and app identity, and createGet turns a base url and that map into a request. read and parser
 * then turn the body into an object of the requested class through Gson. Nothing touches the
 * network until the Observable is subscribed, and it runs on whatever thread the subscriber
 * chooses.
 */
package com.dalsaria.agreement.ui.http;

import android.content.Context;
import android.net.Uri;

import com.dalsaria.agreement.ui.util.AppInfoUtil;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.Callable;

import io.reactivex.Observable;

/**
 * GET requests whose JSON body is parsed with Gson.
 */
public class UrlConnectionManager {

    /** Adds the channel and the app's identity to the query. */
    public static void initGetParams(Context context, String channel, Map<String, String> params) {
        params.put("channel", channel);
        params.put("packageName", context.getPackageName());
        // The version name comes from the context stored in ProviderApplication, not from the
        // context passed here, so ProviderApplication must be initialized before this call.
        params.put("versionName", AppInfoUtil.getVersionName());
    }

    /** GETs the url with params as its query when subscribed, and parses the body into cls. */
    public static <T> Observable<T> createGet(final String url, final Map<String, String> params, final Class<T> cls) {
        return Observable.fromCallable(new Callable<T>() {
            @Override
            public T call() throws Exception {
                // Each entry is URL-encoded and appended to any query the base url already has,
                // e.g. base /api?x=1 with channel=a gives /api?x=1&channel=a.
                Uri.Builder builder = Uri.parse(url).buildUpon();
                for (Map.Entry<String, String> param : params.entrySet()) {
                    builder.appendQueryParameter(param.getKey(), param.getValue());
                }
                HttpURLConnection con = (HttpURLConnection) new URL(builder.build().toString()).openConnection();
                con.setConnectTimeout(5000);
                con.setReadTimeout(5000);
                try {
                    // A non-200 answer becomes an IOException, which fromCallable passes to the
                    // subscriber's onError.
                    if (con.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        throw new IOException("HTTP " + con.getResponseCode());
                    }
                    return parser(read(con.getInputStream()), cls);
                } finally {
                    con.disconnect();
                }
            }
        });
    }

    public static <T> T parser(String json, Class<T> cls) {
        return new Gson().fromJson(json, cls);
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }
}
