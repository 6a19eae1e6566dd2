/*
 * Consumer is a class rather than an interface, and its accept does nothing unless a subclass
 * overrides it.
 */
package com.fenvolin.common.utils.permission;

import java.util.List;

/**
 * Result of a permission request: the permissions granted, and whether all asked for were.
 * A null list means they were granted before and nothing was asked.
 */
public class Consumer {
    public void accept(List<String> permissions, boolean all) {
    }
}
