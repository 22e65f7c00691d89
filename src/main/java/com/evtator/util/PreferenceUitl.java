package com.evtator.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The store's settings and flags, kept in one SharedPreferences file.
 */
public class PreferenceUitl {

	private static final String PREFS_NAME = "zds_preferences";

	private static PreferenceUitl sInstance;

	private final SharedPreferences mPrefs;

	private PreferenceUitl(Context context) {
		mPrefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public static synchronized PreferenceUitl getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new PreferenceUitl(context);
		}
		return sInstance;
	}

	public boolean getBoolean(String key, boolean defValue) {
		return mPrefs.getBoolean(key, defValue);
	}

	public int getInt(String key, int defValue) {
		return mPrefs.getInt(key, defValue);
	}

	public long getLong(String key, long defValue) {
		return mPrefs.getLong(key, defValue);
	}

	public String getString(String key, String defValue) {
		return mPrefs.getString(key, defValue);
	}

	public void saveBoolean(String key, boolean value) {
		mPrefs.edit().putBoolean(key, value).commit();
	}

	public void saveInt(String key, int value) {
		mPrefs.edit().putInt(key, value).commit();
	}

	public void saveLong(String key, long value) {
		mPrefs.edit().putLong(key, value).commit();
	}

	public void saveString(String key, String value) {
		mPrefs.edit().putString(key, value).commit();
	}

	public void remove(String key) {
		mPrefs.edit().remove(key).commit();
	}
}
