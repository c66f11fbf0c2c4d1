/*
 * Holds one download's request data from the constructor, plus its live status, its progress and
 * the saved file's path, which change afterwards.
 */
package com.dalsaria.phrike.entity;

/**
 * One app download: what to fetch, where it stands and where the file went.
 */
public class DownloadEntry {

    public enum DownloadStatus {
        idle, waiting, start, connecting, downloading, paused, pauseding, resumed, completed
    }

    public String id;
    public String url;
    public String packageName;
    public String md5;
    public int totalLength;
    public String reUrl;
    public String reUrl2;
    public String name;
    public String icon;
    public String versionName;
    public String versionCode;

    /**
     * Volatile, as is progress, so a write made on one thread is seen by reads on another without
     * a lock; a new entry starts idle.
     */
    public volatile DownloadStatus status = DownloadStatus.idle;
    /** 0..100 */
    public volatile float progress;
    public String filePath;
    private String extraInfo;

    public DownloadEntry(String id, String url, String packageName, String md5, int totalLength, String reUrl,
                         String reUrl2, String name, String icon, String versionName, String versionCode) {
        this.id = id;
        this.url = url;
        this.packageName = packageName;
        this.md5 = md5;
        this.totalLength = totalLength;
        this.reUrl = reUrl;
        this.reUrl2 = reUrl2;
        this.name = name;
        this.icon = icon;
        this.versionName = versionName;
        this.versionCode = versionCode;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }
}
