/*
 * Supplies the update statement for HistoryUnit and binds a HistoryEntry to its nine placeholders:
 * the eight columns in order, then the id for the WHERE clause.
 */
package app.history2;

import a.a.c.a.f;
import a.a.c.b.b_2;
import a.a.c.b.g;

public class HistoryUpdateAdapter extends b_2 {
    public HistoryUpdateAdapter(HistoryDaoImpl historyDaoImpl, g roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public String c() {
        // The id appears in both SET and WHERE, and both are bound from rowId, so for rowId 5 the
        // row with id 5 is rewritten and keeps id 5; OR ABORT fails the statement on a constraint
        // clash.
        return "UPDATE OR ABORT `HistoryUnit` SET `id` = ?,`type` = ?,`number` = ?,`balance` = ?,`date` = ?,`cardname` = ?,`rawDate` = ?,`rawNumber` = ? WHERE `id` = ?";
    }

    /**
     * Bind the values for the entity fields of the given entity to given SQLite statement.
     *
     */
    @Override
    public void a(f statement, Object entity) {
        HistoryEntry entry = (HistoryEntry) entity;

        statement.a(1, (long) entry.rowId);

        if (entry.type == null) {
            statement.a(2);
        } else {
            statement.a(2, entry.type);
        }

        if (entry.number == null) {
            statement.a(3);
        } else {
            statement.a(3, entry.number);
        }

        if (entry.balance == null) {
            statement.a(4);
        } else {
            statement.a(4, entry.balance);
        }

        if (entry.date == null) {
            statement.a(5);
        } else {
            statement.a(5, entry.date);
        }

        if (entry.cardName == null) {
            statement.a(6);
        } else {
            statement.a(6, entry.cardName);
        }

        statement.a(7, entry.rawDate);

        if (entry.rawNumber == null) {
            statement.a(8);
        } else {
            statement.a(8, entry.rawNumber);
        }
        // This ninth value picks the row to change.
        statement.a(9, entry.rowId);
    }
}
