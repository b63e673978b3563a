/*
 * Wraps a titled list of HistoryEntry items as an ExpandableGroup, casting the wildcard list
 * without copying it.
 */
package app.card;

import app.history2.HistoryEntry;

import app.expandable.model.ExpandableGroup;

import java.util.List;

public final class HistoryListAdapter extends ExpandableGroup<HistoryEntry> {
    public HistoryListAdapter(String title, List<? extends HistoryEntry> items) {
        super(title, (List<HistoryEntry>) items);
    }
}
