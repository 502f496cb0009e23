/*
 * Runs a lock-screen PIN keypad: when inflated it reads the lock settings, wires ten digit buttons
 * and a cancel/delete label, and builds one indicator dot per PIN digit. Each digit tap appends to
 * enteredPin and lights the next dot. Once every dot is filled, the entry is compared with the
 * stored PIN. A match posts unlockRunnable, which acts on the RootView given through setRootView
 * according to the success and clear flags. A mismatch plays a shake animation, and the end of
 * that animation resets the entry.
 */
package com.smart.mobile.lin.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.smart.mobile.lin.util.LockSettings;
import com.smart.mobile.lin.util.PreferenceUtils;
import com.smart.mobile.lin.photo.keypad.locker.R;

import java.util.ArrayList;

public class UnlockPinView extends LinearLayout implements View.OnClickListener,
		Animation.AnimationListener {
	/**
	 * The four dots always present; onFinishInflate adds two more when the stored PIN has six
	 * characters, and indicators.size() sets how many digits are taken before a check.
	 */
	private final int[] indicatorIds = { R.id.pin_1, R.id.pin_2, R.id.pin_3,
			R.id.pin_4 };

	/**
	 * Index i is the button's slot: in random mode button i shows and enters randomDigits[i], so
	 * reordering this array changes the keypad.
	 */
	private static int[] pinButtonIds = { R.id.pin_btn0, R.id.pin_btn1,
			R.id.pin_btn2, R.id.pin_btn3, R.id.pin_btn4, R.id.pin_btn5,
			R.id.pin_btn6, R.id.pin_btn7, R.id.pin_btn8, R.id.pin_btn9 };

	private ArrayList<ImageView> indicators = new ArrayList<ImageView>();
	private LinearLayout indicatorLayout;
	
	private StringBuffer enteredPin = new StringBuffer();
	private Animation shakeAnimation;
	/**
	 * Kept equal to enteredPin.length(); append, delete and onAnimationEnd change both together.
	 */
	private int enteredCount;
	/**
	 * quickPassword starts true and is replaced only in lock mode 1; while it stays true,
	 * cancelButton is never found and remains null.
	 */
	private boolean animateKeys, quickPassword = true;
	private Context context;
	private String storedPin;
	RootView rootView;
	/**
	 * Set by the public setters and read when unlockRunnable runs after a match.
	 */
	private boolean successRequested, clearRequested;
	private TextView cancelButton;
	private boolean randomPin;
	private Integer[] randomDigits;

	public UnlockPinView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	/**
	 * On a success request it clears the pending action and then unlocks; on a clear request it
	 * dismisses; otherwise it only unlocks. rootView is nulled afterwards, so a later run does
	 * nothing until setRootView is called again.
	 */
	private Runnable unlockRunnable = new Runnable() {

		@Override
		public void run() {
			if (rootView == null) {
				return;
			}
			if (successRequested) {
				rootView.setPendingAction(null);
				rootView.unlock();
			} else if (clearRequested) {
				rootView.dismiss();
			} else {
				rootView.unlock();
			}
			rootView = null;
		}

		
	};

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		animateKeys = LockSettings.isKeyAnim(context);
		boolean localizedKeypad;
		boolean shuffleKeypad;
		// All keypad setup happens only in lock mode 1.
		if (LockSettings.getLockMode(context) == 1) {
			randomPin = PreferenceUtils.getPreferenceBoolean(context, "key_ramdom_psw", false);
			if (randomPin) {
				randomDigits = LockSettings.getRandomNumbers(10);
			}
			quickPassword = PreferenceUtils.getPreferenceBoolean(context, "key_quick_password", false); 
			// Title, cancel label and typeface are set up only when quick password is off, which
			// is why later code checks cancelButton for null.
			if(!quickPassword){
				Typeface typeface = LockSettings.getTypeface(context);
				TextView title = findViewById(R.id.pin_title);
				title.setTypeface(typeface);
				cancelButton = findViewById(R.id.cancel);
				cancelButton.setTypeface(typeface);
				cancelButton.setOnClickListener(this);
				int color = LockSettings.getPasscodeColor(context);
				title.setTextColor(color);
				cancelButton.setTextColor(color);
				boolean isEmergencyCallEnabled = PreferenceUtils.getPreferenceBoolean(context, "key_etf", false);
				// The emergency label appears only when its own preference and key animation are
				// both on.
				if(isEmergencyCallEnabled&&LockSettings.isKeyAnim(context)){
					TextView emergency = findViewById(R.id.fac);
					emergency.setVisibility(View.VISIBLE);
					emergency.setTypeface(typeface);
					emergency.setText("Emergency");
					emergency.setTextColor(LockSettings.getPasscodeColor(context));
					emergency.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View view) {
						}
					});
				}
				
			}
		 
			indicatorLayout = findViewById(R.id.pin_indicate);
			for (int i = 0; i < indicatorIds.length; i++) {
				ImageView image = findViewById(indicatorIds[i]);
				image.setImageResource(R.drawable.pin_normal);
				indicators.add(image);
			}
			localizedKeypad = LockSettings.useLocalizedKeypad(context);
			shuffleKeypad = LockSettings.shuffleKeypad(context);
			for (int i = 0; i < pinButtonIds.length; i++) {
				ShapeView button = findViewById(pinButtonIds[i]); 
				if (localizedKeypad) {
					button.setStyleEnabled(true);
					// setDigitsOnly is static, so it is set for every ShapeView at once; each loop
					// pass writes the same value.
					ShapeView.setDigitsOnly(shuffleKeypad || randomPin);
				}
				if (randomPin) {
					button.setNumber(randomDigits[i]);
				}
				button.setOnClickListener(this);
			}

			// Defaults to an empty string when no PIN is saved.
			storedPin = PreferenceUtils.getPreferenceString(context, "key_pin", "");
			// a six-digit PIN needs two more indicators
			if (storedPin.length() == 6) {
				ImageView image1 = new ImageView(context);
				ImageView image2 = new ImageView(context);
				image1.setImageResource(R.drawable.pin_normal);
				image2.setImageResource(R.drawable.pin_normal);
				int size = getResources().getDimensionPixelSize(
						R.dimen.pin_indicate_size);
				// The first extra dot has no margins; the second gets margins equal to the dot
				// size on both sides. For example, a size of 20 px gives 20 px of space to its
				// left and right.
				LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
						size, size);
				params1.gravity = Gravity.CENTER_VERTICAL;

				LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
						size, size);
				params2.leftMargin = size;
				params2.rightMargin = size;
				params2.gravity = Gravity.CENTER_VERTICAL;
				indicatorLayout.addView(image1, params1);
				indicatorLayout.addView(image2, params2);
				indicators.add(image1);
				indicators.add(image2);
			}
		}

	}

	@Override
	public void onClick(View v) {
		String digit = "0";
		switch (v.getId()) {
		case R.id.pin_btn1:
			digit = "1";
			// Each case maps to the label that onFinishInflate set on the same slot, so the
			// entered value matches the number shown.
			if (randomPin) {
				digit = "" + randomDigits[1];
			}
			break;
		case R.id.pin_btn2:
			digit = "2";
			if (randomPin) {
				digit = "" + randomDigits[2];
			}
			break;
		case R.id.pin_btn3:
			digit = "3";
			if (randomPin) {
				digit = "" + randomDigits[3];
			}
			break;
		case R.id.pin_btn4:
			digit = "4";
			if (randomPin) {
				digit = "" + randomDigits[4];
			}
			break;
		case R.id.pin_btn5:
			digit = "5";
			if (randomPin) {
				digit = "" + randomDigits[5];
			}
			break;
		case R.id.pin_btn6:
			digit = "6";
			if (randomPin) {
				digit = "" + randomDigits[6];
			}
			break;
		case R.id.pin_btn7:
			digit = "7";
			if (randomPin) {
				digit = "" + randomDigits[7];
			}
			break;
		case R.id.pin_btn8:
			digit = "8";
			if (randomPin) {
				digit = "" + randomDigits[8];
			}
			break;
		case R.id.pin_btn9:
			digit = "9";
			if (randomPin) {
				digit = "" + randomDigits[9];
			}
			break;
		case R.id.pin_btn0:
			digit = "0";
			if (randomPin) {
				digit = "" + randomDigits[0];
			}
			break;
		// With nothing entered, this flips a ViewPager parent to page 1. Otherwise it removes the
		// last digit and turns its dot back to normal.
		case R.id.cancel:
			if (enteredCount == 0) {
				ViewParent parent = getParent();
				if (parent instanceof ViewPager) {
					ViewPager pager = (ViewPager) parent;
					pager.setCurrentItem(1);
				}
			} else {
				enteredPin.deleteCharAt(enteredPin.length() - 1);
				ImageView imageView = indicators.get(enteredCount - 1);
				imageView.setImageResource(R.drawable.pin_normal);
				enteredCount--;
				if (enteredCount == 0 && cancelButton != null)
					cancelButton.setText(R.string.cancel);
			}
			return;
		default:
			break;
		}
		// Digits are added only while dots remain; a tap on a full entry adds nothing but still
		// triggers the check below.
		if (enteredCount < indicators.size()) {
			enteredPin.append(digit);
			enteredCount++;
		}
		// For example, with stored PIN "1234" the check runs on the fourth tap. On a match,
		// removeCallbacks before postDelayed means rapid taps leave a single unlock pending 200 ms
		// later.
		if (enteredCount >= indicators.size()) {
			if (enteredPin.toString().equals(storedPin)) {
				removeCallbacks(unlockRunnable);
				postDelayed(unlockRunnable, 200);
			} else {
				// The shake is loaded once with this view as listener. It restarts only after the
				// previous run has ended, so taps during a shake do not restart it.
				if (shakeAnimation == null) {
					shakeAnimation = AnimationUtils.loadAnimation(context, R.anim.shake);
					shakeAnimation.setAnimationListener(this);
					indicatorLayout.startAnimation(shakeAnimation);
				} else if (shakeAnimation.hasEnded()) {
					indicatorLayout.startAnimation(shakeAnimation);
				}
			}
		}
		// Lights the dot for the newest digit; on a wrong full entry the last dot lights first and
		// is then cleared when the shake ends.
		if (enteredCount > 0) {
			ImageView imageView = indicators.get(enteredCount - 1);
			imageView.setImageResource(R.drawable.pin_press);
			if (animateKeys) {
				try {
					Animation cycleOut = AnimationUtils.loadAnimation(context, R.anim.cycle_out);
					Animation cycleIn = AnimationUtils.loadAnimation(context, R.anim.cycle_in);
					imageView.startAnimation(cycleOut);
					// cycleIn starts when cycleOut ends, so that both play
					imageView.postDelayed(new Runnable() {
						@Override
						public void run() {
							imageView.startAnimation(cycleIn);
						}
					}, cycleOut.getDuration());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The label reads "Delete" while any digit is entered and returns to the cancel string
			// when the count drops back to 0.
			if (cancelButton != null)
				cancelButton.setText("Delete");
		}

	}


	public final void setSuccessRequested(boolean success) {
		successRequested = success;
	}

	public final void setClearRequested(boolean clear) {
		clearRequested = clear;
	}

	/**
	 * Must be set before a matching PIN is entered; otherwise unlockRunnable returns without
	 * acting.
	 */
	public final void setRootView(RootView rootView) {
		this.rootView = rootView;
	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Runs when the wrong-PIN shake finishes: it clears the entry and all dots so input starts
		// over.
		enteredCount = 0;
		enteredPin.delete(0, enteredPin.length());
		for (ImageView imageView : indicators) {
			imageView.setImageResource(R.drawable.pin_normal);
		}
		if (cancelButton != null)
			cancelButton.setText(R.string.cancel);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

}
