/*
 * Abstract SDK base exposing one static accessor and two Context-taking initialization hooks.
 */
package com.google.kanku.lite;

import android.content.Context;

/**
 * 提供 SDK 管理的基类。
 */
public abstract class SdkManager {

    /**
     * Package-private constructor limits subclassing to this package.
     */
    SdkManager() {}

    public static SdkManager getInstance() {
        return f.a;
    }

    public abstract void init(Context context);

    public abstract void dlInit(Context context);
}
