// Stand-in for Umeng analytics (an outside analytics service): events are kept in memory, nothing is sent.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class MobclickAgent {
    public static final List<String> events = new ArrayList<>();

    public static void onEvent(Context context, String eventId, String label) {
        events.add(eventId);
    }
}
