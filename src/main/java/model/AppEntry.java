/*
 * A mutable pair; nothing here requires info to be set before use.
 */
package model;

/** A row of the block list: the app and whether its notifications are blocked. */
public final class AppEntry {
    public AppInfo info;
    public boolean blocked;
}
