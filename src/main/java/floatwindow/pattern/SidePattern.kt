/*
 * FloatManager reads this when a drag ends to decide whether to snap.
 */
package floatwindow.pattern

enum class SidePattern {
    /** Stays where it is dropped. */
    DEFAULT,

    /** Snaps to the nearer of the left and right edges when dropped. */
    RESULT_HORIZONTAL
}
