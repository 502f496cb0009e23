/*
 * Provides a home-screen widget that opens MainActivity when tapped. onUpdate builds the widget
 * layout as RemoteViews for each widget id, attaches a click PendingIntent, and pushes the result
 * through AppWidgetManager. The deleted, enabled and disabled callbacks only log.
 */
package com.smart.mobile.lin.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.RemoteViews;

import com.smart.mobile.lin.activity.MainActivity;
import com.smart.mobile.lin.photo.keypad.locker.R;

public class LockerAppWidgetProvider extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        Log.d("LockerAppWidgetProvider", "onUpdate");
        final int N = appWidgetIds.length;
        // Perform this loop procedure for each App Widget that belongs to this
        // provider
        for (int i = 0; i < N; i++) {
            int appWidgetId = appWidgetIds[i];
            Log.d("LockerAppWidgetProvider", "updateAppWidget appWidgetId=" + appWidgetId);
            // Every instance gets the same layout and the same activity intent with request code
            // 0, so all widgets behave alike.
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget);
            views.setOnClickPendingIntent(R.id.widget_id, PendingIntent
                    .getActivity(context, 0, new Intent(context, MainActivity.class), 0));
            // The update replaces the widget's views, which re-attaches the click intent on each
            // update pass.
            appWidgetManager.updateAppWidget(appWidgetId, views);
        }
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        Log.d("LockerAppWidgetProvider", "onDeleted");
    }

    @Override
    public void onEnabled(Context context) {
        Log.d("LockerAppWidgetProvider", "onEnabled");
    }

    @Override
    public void onDisabled(Context context) {
        Log.d("LockerAppWidgetProvider", "onDisabled");
    }

}
