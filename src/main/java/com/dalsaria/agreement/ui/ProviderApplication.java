package com.dalsaria.agreement.ui;

import android.content.Context;

/**
 * Holds the context that AgreementManager.init hands the library; the channel is kept by
 * AgreementManager itself.
 */
public class ProviderApplication {

    private static final ProviderApplication instance = new ProviderApplication();
    private Context context;

    public static ProviderApplication getInstance() {
        return instance;
    }

    public void initialize(Context context, String channel) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
