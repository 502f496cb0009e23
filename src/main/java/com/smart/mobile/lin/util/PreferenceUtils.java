/*
 * Reads typed values from the app's default SharedPreferences, falling back to the given default
 * when the key is absent; the store is looked up again on each call.
 */
package com.smart.mobile.lin.util;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * The app's preference helper. Both readers use the default SharedPreferences.
 */
public class PreferenceUtils {

	public static boolean getPreferenceBoolean(Context context, String key, boolean defValue) {
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defValue);
	}

	public static String getPreferenceString(Context context, String key, String defValue) {
		return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defValue);
	}
}
