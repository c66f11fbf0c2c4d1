package com.dalsaria.agreement.ui;

import android.content.Context;

/**
 * Holds the context and channel that AgreementManager.init hands the library.
 */
public class ProviderApplication {

    private static final ProviderApplication instance = new ProviderApplication();
    private Context context;
    private String channel;

    public static ProviderApplication getInstance() {
        return instance;
    }

    public void initialize(Context context, String channel) {
        this.context = context;
        this.channel = channel;
    }

    public Context getContext() {
        return context;
    }
}
