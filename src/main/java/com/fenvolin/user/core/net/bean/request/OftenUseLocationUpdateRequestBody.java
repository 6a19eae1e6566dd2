/*
 * Extends the save body, so the same filling code serves adding and updating; only setId differs.
 */
package com.fenvolin.user.core.net.bean.request;

/** The save body of an address already kept, named by its id. */
public class OftenUseLocationUpdateRequestBody extends OftenUseLocationSaveRequestBody {
    private int id;

    public void setId(int id) {
        this.id = id;
    }
}
