/*
 * Base parses the recommend response into this class with Gson, which matches each private field
 * to the JSON key of the same name, so renaming a field changes which key it reads. Every field
 * except install is filled only from the server.
 */
package com.privera.view.cleanendlist.bean;

import java.util.List;

/**
 * The recommend server's answer: {"applist": [...]}; install is set from the package manager.
 */
public class RecommendAppBean {
    /**
     * Null when the key is absent, and Base then leaves the list unchanged.
     */
    private List<ApplistBean> applist;

    public List<ApplistBean> getApplist() {
        return applist;
    }

    public static class ApplistBean {
        private String appid;
        private String title;
        private String appico;
        private String packname;
        private String url;
        private String md5v;
        /**
         * Boxed, so a missing contentLength stays null instead of becoming 0.
         */
        private Long contentLength;
        private String downloadReUrl;
        private String downloadReUrl2;
        private String banben;
        private String appcode;
        /**
         * Base overwrites this after parsing with whether the package is installed, so any value
         * from the JSON is replaced.
         */
        private boolean install;

        public String getAppid() {
            return appid;
        }

        public String getTitle() {
            return title;
        }

        public String getAppico() {
            return appico;
        }

        public String getPackname() {
            return packname;
        }

        public String getUrl() {
            return url;
        }

        public String getMd5v() {
            return md5v;
        }

        public Long getContentLength() {
            return contentLength;
        }

        public String getDownloadReUrl() {
            return downloadReUrl;
        }

        public String getDownloadReUrl2() {
            return downloadReUrl2;
        }

        public String getBanben() {
            return banben;
        }

        public String getAppcode() {
            return appcode;
        }

        public boolean isInstall() {
            return install;
        }

        public void setInstall(boolean install) {
            this.install = install;
        }
    }
}
