package app.history2;

import a.a.c.a.f;
import a.a.c.b.b_2;
import a.a.c.b.g;

public class HistoryDeleteAdapter extends b_2 {
    public HistoryDeleteAdapter(HistoryDaoImpl historyDaoImpl, g roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public String c() {
        return "DELETE FROM `HistoryUnit` WHERE `id` = ?";
    }

    /**
     * Bind the values for the entity fields of the given entity to given SQLite statement.
     *
     */
    @Override
    public void a(f statement, Object entity) {
        // Only rowId is bound. If no row has that id, nothing is deleted.
        statement.a(1, (long) ((HistoryEntry) entity).rowId);
    }
}
