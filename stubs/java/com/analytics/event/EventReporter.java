// Stands in for the analytics service (none here): events are dropped.
package com.analytics.event;

import android.content.Context;

import java.util.Map;

public class EventReporter {

    public static void report(Context context, String eventId, Map<String, String> params, int count) {
    }
}
