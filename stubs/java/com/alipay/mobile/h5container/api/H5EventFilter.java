// Stand-in for Nebula's event filter (mPaaS is not served): the actions a plugin takes.
package com.alipay.mobile.h5container.api;

import java.util.ArrayList;
import java.util.List;

public class H5EventFilter {
    private final List<String> actions = new ArrayList<>();

    public void setEventsList(List<String> events) {
        actions.clear();
        actions.addAll(events);
    }

    boolean hasAction(String action) {
        return actions.contains(action);
    }
}
