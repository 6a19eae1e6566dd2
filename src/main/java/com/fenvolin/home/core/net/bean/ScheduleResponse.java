/*
 * Serializable holder of three description strings: a route name and two descriptive fields. The
 * fields are package-private, so code in this package can read them directly. The getters and
 * setters match the field names exactly.
 */
package com.fenvolin.home.core.net.bean;

import java.io.Serializable;

public class ScheduleResponse implements Serializable {

    String routeName;
    String lineMDescript;
    String segmomentUpDescript;

    public String getLineMDescript() {
        return lineMDescript;
    }

    public String getRouteName() {
        return routeName;
    }

    public String getSegmomentUpDescript() {
        return segmomentUpDescript;
    }

    public void setLineMDescript(String lineMDescript) {
        this.lineMDescript = lineMDescript;
    }

    public void setRouteName(String routeName) {
        this.routeName = routeName;
    }

    public void setSegmomentUpDescript(String segmomentUpDescript) {
        this.segmomentUpDescript = segmomentUpDescript;
    }
}
