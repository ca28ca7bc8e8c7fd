/*
 * Sends one app-view hit to Google Analytics through a tracker built from an XML resource, and
 * discards any exception so an analytics failure never reaches the caller.
 */
package me.pou.app2.analytics;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import me.pou.app2.R;

public class AnalyticsTracker {
    public static void trackAppView(Context context) {
        try {
            Tracker tracker = GoogleAnalytics.getInstance(context).newTracker(R.xml.analytics);
            tracker.a("app");
            tracker.send(new HitBuilders.AppViewBuilder().build());
        } catch (Exception e) {
            // Silently ignore analytics errors
        }
    }
}
