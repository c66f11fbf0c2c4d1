/*
 * Holds one app's package name, label, icon and whitelist flag, filled through setters and read
 * through getters.
 */
package com.privera.entity;

import android.graphics.drawable.Drawable;

/**
 * A launchable app on the whitelist screen; status_isOpen is true when it is whitelisted.
 */
public class AppInfoEntity {
    private String packName;
    private String label;
    private Drawable icon;
    /**
     * False unless set, so a new entity counts as not whitelisted.
     */
    private boolean status_isOpen;

    public String getPackName() {
        return packName;
    }

    public void setPackName(String packName) {
        this.packName = packName;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public boolean isStatus_isOpen() {
        return status_isOpen;
    }

    public void setStatus_isOpen(boolean status_isOpen) {
        this.status_isOpen = status_isOpen;
    }
}
