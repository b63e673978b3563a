/*
 * Supplies the insert statement for HistoryUnit and binds a HistoryEntry's fields to its eight
 * placeholders, numbered from 1 in column order.
 */
package app.history2;

import a.a.c.a.f;
import a.a.c.b.c_2;
import a.a.c.b.g;

public class HistoryInsertAdapter extends c_2 {
    public HistoryInsertAdapter(HistoryDaoImpl historyDaoImpl, g roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public String c() {
        // nullif(?, 0) turns a rowId of 0 into NULL, so SQLite assigns the next id; any other
        // rowId is stored as given, and OR ABORT makes a clash with an existing id fail the
        // statement.
        return "INSERT OR ABORT INTO `HistoryUnit`(`id`,`type`,`number`,`balance`,`date`,`cardname`,`rawDate`,`rawNumber`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
    }

    /**
     * Bind the values for the entity fields of the given entity to given SQLite statement.
     *
     */
    @Override
    public void a(f statement, Object entity) {
        HistoryEntry entry = (HistoryEntry) entity;

        statement.a(1, (long) entry.rowId);

        // Null text fields go through the one-argument call, so no null string is passed.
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

        // rawDate has no null branch, matching its NOT NULL column.
        statement.a(7, entry.rawDate);

        if (entry.rawNumber == null) {
            statement.a(8);
        } else {
            statement.a(8, entry.rawNumber);
        }
    }
}
