/*
 * Keeps per-package blacklist and whitelist flags and the cleanup timer tag, each in its own
 * SharedPreferences file named from SHARE_NAME_. A package is on a list when its stored string is
 * not "0", and a missing key reads as "0". The timer is an int under the key "timer", defaulting
 * to 0. commit writes synchronously, so a value read right after a write already reflects it.
 */
package com.privera.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.privera.MyApplication;

public class LocalStorageUtils {
	private static LocalStorageUtils instance = null;

	public static LocalStorageUtils getInstance() {
		synchronized (LocalStorageUtils.class) {
			if (instance == null) {
				instance = new LocalStorageUtils();
			}
			return instance;
		}
	}
	private final String SHARE_NAME_ = "com.qq.claning.share";
	private final String WHITELIST_KEY_FORBID = SHARE_NAME_ + "writelist_forbid";
	private final String BLACKLIST_KEY_FORBID = SHARE_NAME_ + "blacklist_forbid";
	private final String TIMER = SHARE_NAME_ + "timer";

	private SharedPreferences getPreferences(Context c, String name) {
		SharedPreferences sp;
		try {
			// If the given context throws, for example because it is null, the application
			// instance's preferences are used instead.
			sp = c.getSharedPreferences(name, 0);
		} catch (Exception e) {
			sp = MyApplication.getInstance().
					getSharedPreferences(name, 0);
		}
		return sp;
	}

	public synchronized boolean isExistInBlack(Context c, String pkn) {
		SharedPreferences sp = getPreferences(c, BLACKLIST_KEY_FORBID);
		return sp != null && !sp.getString(pkn, "0").equals("0");
	}

	public void addInBlack(Context c, String pkn) {
		SharedPreferences sp = getPreferences(c, BLACKLIST_KEY_FORBID);
		if (sp != null) {
			sp.edit().putString(pkn, "1").commit();
		}
	}

	public synchronized boolean isExistInWhite(Context c, String pkn) {
		SharedPreferences sp = getPreferences(c, WHITELIST_KEY_FORBID);
		return sp != null && !sp.getString(pkn, "0").equals("0");
	}

	public void addInWhite(Context c, String pkn) {
		SharedPreferences sp = getPreferences(c, WHITELIST_KEY_FORBID);
		if (sp != null) {
			sp.edit().putString(pkn, "1").commit();
		}
	}

	public void removeInWhite(Context c, String pkn) {
		SharedPreferences sp = getPreferences(c, WHITELIST_KEY_FORBID);
		if (sp != null) {
			// Removal writes "0" instead of deleting the key, and "0" reads the same as absent.
			sp.edit().putString(pkn, "0").commit();
		}
	}
	public void updateTimer(Context c, int tag) {
		SharedPreferences sp = getPreferences(c, TIMER);
		if (sp != null) {
			sp.edit().putInt("timer", tag).commit();
		}
	}

	public int getCurTimer(Context c) {
		SharedPreferences sp = getPreferences(c, TIMER);
		if (sp != null) {
			return sp.getInt("timer", 0);
		}
		return 0;
	}
}
