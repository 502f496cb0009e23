/*
 * Shows the lock screen by inflating its layout in onCreate; RootView.dismiss closes the lock
 * screen by finishing this activity.
 */
package com.smart.mobile.lin.activity;

import android.app.Activity;
import android.os.Bundle;

import com.smart.mobile.lin.photo.keypad.locker.R;

/**
 * Launcher activity. It shows the lock screen.
 */
public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lock_screen);
	}
}
