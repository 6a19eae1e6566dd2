/*
 * score has a getter but no setter, so callers only read it; it starts at 0.
 */
package com.fenvolin.user.core.net.bean.response;

/**
 * Answer of the sign-in endpoint: the points today's sign-in earned.
 */
public class SignState {
    private int score;

    public int getScore() {
        return score;
    }
}
