/*
 * Builds the lock screen's two-page pager when its layout finishes inflating: an inflated keypad
 * on page 0 and a centred white text face on page 1, which is shown first. The keypad is handed a
 * reference back to this view so it can call unlock or dismiss. unlock starts any pending Intent
 * action and then finishes the host, so the view's context must be an Activity.
 */
package com.smart.mobile.lin.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.smart.mobile.lin.photo.keypad.locker.R;

/**
 * Root of the lock screen. Its ViewPager holds the keypad on page 0 and the lock face on page 1,
 * where it starts.
 */
public class RootView extends FrameLayout {
	/**
	 * The action is not cleared by unlock; it stays set until setPendingAction is called again.
	 */
	private String pendingAction;

	public RootView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Inflated with no parent; the adapter attaches it to the pager only when page 0 is
		// instantiated.
		UnlockPinView keypad = (UnlockPinView) LayoutInflater.from(getContext()).inflate(R.layout.pin, null);
		keypad.setRootView(this);
		TextView face = new TextView(getContext());
		face.setGravity(Gravity.CENTER);
		face.setTextColor(0xFFFFFFFF);
		face.setTextSize(32);
		face.setText(R.string.app_name);
		// The adapter reuses these same two views for every instantiate call, so destroyItem only
		// detaches a view and never discards it.
		final View[] pages = { keypad, face };
		ViewPager pager = findViewById(R.id.pager);
		pager.setAdapter(new PagerAdapter() {

			@Override
			public int getCount() {
				return pages.length;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				container.addView(pages[position]);
				return pages[position];
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}
		});
		// Must come after setAdapter so that page 1 exists; the keypad sits one page to the left
		// of the face.
		pager.setCurrentItem(1);
	}

	/** An Intent action that unlock() starts; null for none. */
	public void setPendingAction(String action) {
		pendingAction = action;
	}

	public void unlock() {
		if (pendingAction != null) {
			getContext().startActivity(new Intent(pendingAction));
		}
		// The activity finishes whether or not an action was started.
		dismiss();
	}

	/** Closes the lock screen. */
	public void dismiss() {
		((Activity) getContext()).finish();
	}
}
