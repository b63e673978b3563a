package app.card;

import app.history2.HistoryEntry;

import app.expandable.model.b_2;

import java.util.List;

public final class HistoryListAdapter extends b_2<HistoryEntry> {
    /**
     * Unchecked cast. Generics are erased, so the same list object reaches the superclass.
     */
    public HistoryListAdapter(String title, List<? extends HistoryEntry> items) {
        super(title, (List<HistoryEntry>) items);
    }
}
