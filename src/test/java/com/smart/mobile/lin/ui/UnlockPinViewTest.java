/*
 * Drives the lock screen through Robolectric: each test writes preferences, starts MainActivity,
 * presses keypad buttons, then advances the main looper and checks whether the activity is
 * finishing. Buttons are found by the digit they show, not by id, so the same presses work on a
 * shuffled keypad. The tests fix the timing rules: a correct PIN finishes the activity between 150
 * and 250 ms after the last digit, and a wrong one shows Delete and shakes, then resets within 300
 * ms.
 */
package com.smart.mobile.lin.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.smart.mobile.lin.activity.MainActivity;
import com.smart.mobile.lin.photo.keypad.locker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class UnlockPinViewTest {
	private static final int[] BUTTONS = { R.id.pin_btn0, R.id.pin_btn1, R.id.pin_btn2, R.id.pin_btn3,
			R.id.pin_btn4, R.id.pin_btn5, R.id.pin_btn6, R.id.pin_btn7, R.id.pin_btn8, R.id.pin_btn9 };
	private Activity activity;
	/**
	 * Collects ids across repeated starts within one test, so the random-keypad loop ends only
	 * once all ten ids have been clicked at least once.
	 */
	private Set<Integer> pressed = new HashSet<Integer>();

	/**
	 * Clears every stored preference before applying flags, so a second start in one test does not
	 * inherit the first one's flags; flags can only be set to true.
	 */
	private void start(String pin, String... flags) {
		SharedPreferences.Editor prefs = PreferenceManager
				.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().clear();
		for (String flag : flags) {
			prefs.putBoolean(flag, true);
		}
		// commit writes synchronously, so the activity created on the next line reads these
		// values.
		prefs.putString("key_pin", pin).commit();
		activity = Robolectric.setupActivity(MainActivity.class);
	}

	/** Presses the buttons that show these digits. */
	private void press(String digits) {
		for (char digit : digits.toCharArray()) {
			for (int id : BUTTONS) {
				if (text(id).equals("" + digit)) {
					activity.findViewById(id).performClick();
					pressed.add(id);
				}
			}
		}
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private void idle(int millis) {
		// Advances the fake main-looper clock and runs tasks that fall due; delayed unlock and
		// reset steps run only through this.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	@Test
	public void opensOnLockFaceWithKeypadOnPageZero() {
		start("1234");
		ViewPager pager = activity.findViewById(R.id.pager);
		assertTrue(pager.getParent() instanceof RootView);
		assertEquals(1, pager.getCurrentItem());
		// Two levels above pin_indicate is the pager, so the keypad page is already attached while
		// page 1 is showing.
		assertEquals(pager, activity.findViewById(R.id.pin_indicate).getParent().getParent());
		assertEquals(2, pager.getAdapter().getCount());
	}

	@Test
	public void storedPinUnlocksAfterDelay() {
		start("1234");
		// the key animation's frames then don't move the clock
		ShadowChoreographer.setPaused(true);
		press("1234");
		// Still open after 150 ms but finishing by 250 ms, which brackets the unlock delay.
		idle(150);
		assertFalse(activity.isFinishing());
		idle(100);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void wrongPinShakesThenClears() {
		start("1234");
		press("1235");
		// Right after the wrong fourth digit the cancel button reads Delete and pin_indicate is
		// animating; after 300 ms it reads Cancel again and entry has restarted, since the correct
		// PIN then unlocks.
		assertEquals("Delete", text(R.id.cancel));
		assertNotNull(activity.findViewById(R.id.pin_indicate).getAnimation());
		idle(300);
		assertEquals("Cancel", text(R.id.cancel));
		press("1234");
		idle(300);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void cancelDeletesLastDigitThenTurnsToLockFace() {
		start("1234");
		ViewPager pager = activity.findViewById(R.id.pager);
		// Starts on the keypad page; two cancels remove both digits, and a third with nothing
		// entered turns the pager to page 1.
		pager.setCurrentItem(0);
		press("15");
		activity.findViewById(R.id.cancel).performClick();
		activity.findViewById(R.id.cancel).performClick();
		assertEquals("Cancel", text(R.id.cancel));
		assertEquals(0, pager.getCurrentItem());
		activity.findViewById(R.id.cancel).performClick();
		assertEquals(1, pager.getCurrentItem());
		press("1234");
		idle(300);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void sixDigitPinComparedAtSix() {
		start("123456");
		// The indicator holds one child per PIN digit, and four of six digits trigger no
		// comparison.
		assertEquals(6, ((ViewGroup) activity.findViewById(R.id.pin_indicate)).getChildCount());
		press("1234");
		idle(300);
		assertFalse(activity.isFinishing());
		press("56");
		idle(300);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void randomKeypadEntersDigitShown() {
		// new shuffles until every button has been pressed
		while (pressed.size() < 10) {
			start("1234", "key_ramdom_psw");
			String[] shown = new String[10];
			for (int i = 0; i < 10; i++) {
				shown[i] = text(BUTTONS[i]);
			}
			String[] sorted = shown.clone();
			Arrays.sort(sorted);
			// Each start must show every digit exactly once across the ten buttons.
			assertEquals("[0, 1, 2, 3, 4, 5, 6, 7, 8, 9]", Arrays.toString(sorted));
			assertNotEquals(Arrays.toString(sorted), Arrays.toString(shown));
			press("1234");
			idle(300);
			assertTrue(activity.isFinishing());
		}
	}

	@Test
	public void emergencyLabelAndQuickPasswordMode() {
		// key_etf makes the fac button visible with the label Emergency.
		start("1234", "key_etf");
		assertEquals(View.VISIBLE, activity.findViewById(R.id.fac).getVisibility());
		assertEquals("Emergency", text(R.id.fac));
		start("1234", "key_quick_password");
		// With key_quick_password the cancel button has no click listener, and the four digits
		// alone unlock.
		assertFalse(activity.findViewById(R.id.cancel).hasOnClickListeners());
		press("1234");
		idle(300);
		assertTrue(activity.isFinishing());
	}
}
