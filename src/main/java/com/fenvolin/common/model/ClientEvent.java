/*
 * Immutable: type and data are set once by the constructor, and getMsg and getObj return exactly
 * what getType and getData do.
 */
package com.fenvolin.common.model;

/**
 * An app-wide event posted on EventBus, such as "user_log_out" when the server ends the session.
 */
public class ClientEvent {
    private final String type;
    private final Object data;

    public ClientEvent(String type, Object data) {
        this.type = type;
        this.data = data;
    }

    public String getType() {
        return type;
    }

    public Object getData() {
        return data;
    }

    /** The oldest version's names: the event's type and its data. */
    public String getMsg() {
        return getType();
    }

    public Object getObj() {
        return getData();
    }
}
