package app.island.listeners;

/**
 * Callbacks for dismissing the island and for a change to the given mode value.
 */
public interface IslandListener {
    void onDismiss();

    void onModeChanged(int i);
}
