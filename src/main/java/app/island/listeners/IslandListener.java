package app.island.listeners;

/**
 * Callbacks for dismissing the island and for closing the row at the given position.
 */
public interface IslandListener {
    void onDismiss();

    void onRowClosed(int position);
}
