package com.smart.mobile.lin.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Lock screen settings, each read from one default SharedPreferences value.
 */
public class LockSettings {

	public static boolean isKeyAnim(Context context) {
		return PreferenceUtils.getPreferenceBoolean(context, "key_anim", true);
	}

	/** 1 is the PIN keypad. */
	public static int getLockMode(Context context) {
		return Integer.parseInt(PreferenceUtils.getPreferenceString(context, "key_lock_mode", "1"));
	}

	/** 0 to n - 1 in random order. */
	public static Integer[] getRandomNumbers(int n) {
		List<Integer> numbers = new ArrayList<Integer>();
		for (int i = 0; i < n; i++) {
			numbers.add(i);
		}
		Collections.shuffle(numbers);
		return numbers.toArray(new Integer[n]);
	}

	public static Typeface getTypeface(Context context) {
		return Typeface.create(PreferenceUtils.getPreferenceString(context, "key_font", "sans-serif"), Typeface.NORMAL);
	}

	public static int getPasscodeColor(Context context) {
		return Color.parseColor(PreferenceUtils.getPreferenceString(context, "key_passcode_color", "#FFFFFF"));
	}

	/** Keypad buttons show the phone letters under their digits. */
	public static boolean useLocalizedKeypad(Context context) {
		return PreferenceUtils.getPreferenceBoolean(context, "key_localized_keypad", true);
	}

	/** A shuffled keypad shows no letters. */
	public static boolean shuffleKeypad(Context context) {
		return PreferenceUtils.getPreferenceBoolean(context, "key_shuffle_keypad", false);
	}
}
