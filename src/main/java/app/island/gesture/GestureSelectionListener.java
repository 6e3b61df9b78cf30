/*
 * Callback through which a gesture list reports the position of the gesture the user picked.
 */
package app.island.gesture;

public interface GestureSelectionListener {
    void onGestureSelected(int position);
}
