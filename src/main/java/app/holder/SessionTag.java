/*
 * Declares another empty class that has no members at all.
 */
package app.holder;

public class SessionTag {
}
