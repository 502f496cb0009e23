/*
 * Uses Robolectric's widget shadow to check that clicking the widget_id view on each of two
 * created widgets starts MainActivity. getNextStartedActivity removes the intent it returns, so
 * each pass of the loop sees only the launch caused by its own click.
 */
package com.smart.mobile.lin.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;

import com.smart.mobile.lin.activity.MainActivity;
import com.smart.mobile.lin.photo.keypad.locker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
public class LockerAppWidgetProviderTest {

	@Test
	public void everyWidgetOpensMainActivityOnTap() {
		Application app = RuntimeEnvironment.getApplication();
		ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
		int[] ids = widgets.createWidgets(LockerAppWidgetProvider.class, R.layout.widget, 2);
		assertEquals(2, ids.length);
		for (int id : ids) {
			widgets.getViewFor(id).findViewById(R.id.widget_id).performClick();
			assertEquals(MainActivity.class.getName(),
					shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		}
	}
}
