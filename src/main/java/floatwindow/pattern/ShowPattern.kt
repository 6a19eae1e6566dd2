/*
 * Where a floating window may appear; FloatManager itself never reads this value.
 */
package floatwindow.pattern

enum class ShowPattern {
    /** Shown inside the current activity only; needs no overlay permission. */
    CURRENT_ACTIVITY,

    /** Shown over every app; needs the overlay permission. */
    ALL_TIME
}
