/*
 * Fetches the message list from a fixed http address on a new thread for each call, parses the
 * body with Gson into ALLMessagePageData, and hands a non-null result to the listener through a
 * main-looper Handler. A failed request, a non-200 status or a null parse ends quietly, so a
 * caller gets either one callback or none.
 */
package com.dalsaria.flames;

import android.os.Handler;
import android.os.Looper;

import com.dalsaria.flames.provider.bll.application.configuration.message.IFlamesMessageListener;
import com.dalsaria.flames.provider.dal.net.http.entity.message.ALLMessagePageData;
import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads the messages from the message server.
 */
public class FlamesManager {

    private static final String MESSAGE_URL = "http://www.message.example/api/messages.php";
    private static final FlamesManager instance = new FlamesManager();

    public static FlamesManager getInstance() {
        return instance;
    }

    /** Loads the list off the main thread; on a failure the listener is not called. */
    public void getMessageDataList(final IFlamesMessageListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection con = (HttpURLConnection) new URL(MESSAGE_URL).openConnection();
                    con.setConnectTimeout(5000);
                    con.setReadTimeout(5000);
                    if (con.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        return;
                    }
                    InputStreamReader reader = new InputStreamReader(con.getInputStream(), "UTF-8");
                    final ALLMessagePageData data = new Gson().fromJson(reader, ALLMessagePageData.class);
                    reader.close();
                    // Gson gives null for an empty body, and that case also skips the listener.
                    if (data != null) {
                        // Posting to the main looper lets the listener touch views; each call
                        // starts its own thread, so overlapping calls can deliver their results in
                        // any order.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onRequestAllMessage(data);
                            }
                        });
                    }
                } catch (Exception e) {
                    // no messages
                }
            }
        }).start();
    }
}
