/*
 * Holds one process's details, written through setters. Only the package name, the system flag and
 * the memory have getters, so id, name and icon cannot be read back through this class.
 */
package com.privera.utils;

import android.graphics.drawable.Drawable;

/**
 * A running process as ProgrameProvider sees it; memory is its private dirty memory in kB.
 */
public class Programe {
    private int id;
    private String packageName;
    private String name;
    private Drawable icon;
    private boolean systemProcess;
    /**
     * As an int count of kB, it holds up to 2^31 kB, about 2 TB.
     */
    private int memory;

    public void setId(int id) {
        this.id = id;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public boolean isSystemProcess() {
        return systemProcess;
    }

    public void setSystemProcess(boolean systemProcess) {
        this.systemProcess = systemProcess;
    }

    public int getMemory() {
        return memory;
    }

    public void setMemory(int memory) {
        this.memory = memory;
    }
}
