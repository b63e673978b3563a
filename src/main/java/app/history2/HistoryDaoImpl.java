/*
 * Reads and writes history rows in the historyunit table through the database object and the
 * statement adapters built in the constructor. Each write calls __db.b() first, calls __db.i()
 * only after the statement succeeds, and calls __db.d() on every path. Each read passes its SQL
 * and parameter count to i.a, runs it through __db.a, maps each cursor row to a HistoryEntry, and
 * finally closes the cursor and calls b() on the statement. getAll and findByCardName map rows the
 * same way, including the stored cardname overriding the one the constructor derives.
 */
package app.history2;

import a.a.c.a.f;
import a.a.c.b.b_2;
import a.a.c.b.c_2;
import a.a.c.b.g;
import a.a.c.b.i;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class HistoryDaoImpl implements HistoryDao {
    public final g __db;
    public final c_2 __insertionAdapterOfHistoryEntry;
    public final b_2 __preparedStmtOfDelete;

    /**
     * All the adapters receive this DAO and the same __db, so every statement runs against one
     * database object.
     */
    public HistoryDaoImpl(g __db) {
        this.__db = __db;
        this.__insertionAdapterOfHistoryEntry = new HistoryInsertAdapter(this, __db);
        this.__preparedStmtOfDelete = new HistoryDeleteAdapter(this, __db);
        new HistoryUpdateAdapter(this, __db);
    }

    @Override
    public void insert(final HistoryEntry entry) {
        this.__db.b();
        try {
            final b_2 _adapter = this.__preparedStmtOfDelete;
            final f _stmt = _adapter.a();
            try {
                // If binding or running fails, the statement is handed back through
                // _adapter.a(_stmt) before the error is rethrown, so __db.i() is skipped.
                _adapter.a(_stmt, entry);
            } catch (Throwable _error) {
                _adapter.a(_stmt);
                throw _error;
            }
            final a.a.c.a.a.g _frameworkStmt = (a.a.c.a.a.g) _stmt;
            try {
                _frameworkStmt.a();
            } catch (Throwable _error) {
                _adapter.a(_stmt);
                throw _error;
            }
            // frees the shared statement again when it is the adapter's own one
            if (_frameworkStmt == _adapter.c) {
                _adapter.a.set(false);
            }
            // Reached only when binding and running both succeeded.
            this.__db.i();
        }
        finally {
            this.__db.d();
        }
    }

    @Override
    public long save(final HistoryEntry entry) {
        this.__db.b();
        try {
            // The row id comes from the insertion adapter; __db.i() runs only after insert returns
            // without throwing.
            long rowId = this.__insertionAdapterOfHistoryEntry.insert(entry);
            this.__db.i();
            return rowId;
        } finally {
            this.__db.d();
        }
    }

    @Override
    public List<HistoryEntry> getAll() {
        // Rows come back in ascending rawDate order; an empty table gives an empty list.
        final String _sql = "SELECT * FROM historyunit ORDER BY rawDate ASC";
        final i _statement = i.a(_sql, 0);
        final Cursor _cursor = this.__db.a(_statement);
        try {
            // Column positions are looked up once by name, before the loop; getColumnIndexOrThrow
            // throws IllegalArgumentException if a column is missing.
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
            final int _cursorIndexOfNumber = _cursor.getColumnIndexOrThrow("number");
            final int _cursorIndexOfBalance = _cursor.getColumnIndexOrThrow("balance");
            final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
            final int _cursorIndexOfCardName = _cursor.getColumnIndexOrThrow("cardname");
            final int _cursorIndexOfRawDate = _cursor.getColumnIndexOrThrow("rawDate");
            final int _cursorIndexOfRawNumber = _cursor.getColumnIndexOrThrow("rawNumber");
            final List<HistoryEntry> _result = new ArrayList<HistoryEntry>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final HistoryEntry _item;
                final String _tmpType;
                _tmpType = _cursor.getString(_cursorIndexOfType);
                final String _tmpNumber;
                _tmpNumber = _cursor.getString(_cursorIndexOfNumber);
                final String _tmpBalance;
                _tmpBalance = _cursor.getString(_cursorIndexOfBalance);
                final String _tmpDate;
                _tmpDate = _cursor.getString(_cursorIndexOfDate);
                final long _tmpRawDate;
                _tmpRawDate = _cursor.getLong(_cursorIndexOfRawDate);
                final String _tmpRawNumber;
                _tmpRawNumber = _cursor.getString(_cursorIndexOfRawNumber);
                // The constructor needs a stored number of at least seven characters; a shorter
                // number throws ArrayIndexOutOfBoundsException and a null number throws
                // NullPointerException.
                _item = new HistoryEntry(_tmpType, _tmpNumber, _tmpBalance, _tmpDate, _tmpRawDate, _tmpRawNumber);
                final long _tmpRowId;
                _tmpRowId = _cursor.getLong(_cursorIndexOfId);
                _item.rowId = _tmpRowId;
                final String _tmpCardName;
                _tmpCardName = _cursor.getString(_cursorIndexOfCardName);
                // The stored cardname overwrites the name the constructor derived from type and
                // number.
                _item.cardName = _tmpCardName;
                _result.add(_item);
            }
            return _result;
        }
        finally {
            // Runs on both success and failure, so the cursor and statement are released even if
            // mapping a row throws.
            _cursor.close();
            _statement.b();
        }
    }

    @Override
    public List<String> getCardNames() {
        // GROUP BY returns one row per distinct cardname, read from column 0 because it is the
        // only selected column.
        final String _sql = "SELECT cardname FROM historyunit GROUP BY cardname";
        final i _statement = i.a(_sql, 0);
        final Cursor _cursor = this.__db.a(_statement);
        try {
            final List<String> _result = new ArrayList<String>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final String _item;
                _item = _cursor.getString(0);
                _result.add(_item);
            }
            return _result;
        }
        finally {
            _cursor.close();
            _statement.b();
        }
    }

    @Override
    public List<HistoryEntry> findByCardName(String cardName) {
        // LIKE treats % and _ in cardName as wildcards, and SQLite's LIKE ignores ASCII case by
        // default. Results are sorted by descending rawDate, the reverse of getAll.
        final String _sql = "SELECT * FROM historyunit WHERE cardname LIKE ? ORDER BY rawDate DESC";
        final i _statement = i.a(_sql, 1);
        // binding type of parameter 1: 1 for null, 4 for a string value
        if (cardName == null) {
            _statement.g[1] = 1;
        } else {
            _statement.g[1] = 4;
            _statement.e[1] = cardName;
        }
        // Parameter 1 must be bound before the query runs; the mapping below matches getAll line
        // for line.
        final Cursor _cursor = this.__db.a(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
            final int _cursorIndexOfNumber = _cursor.getColumnIndexOrThrow("number");
            final int _cursorIndexOfBalance = _cursor.getColumnIndexOrThrow("balance");
            final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
            final int _cursorIndexOfCardName = _cursor.getColumnIndexOrThrow("cardname");
            final int _cursorIndexOfRawDate = _cursor.getColumnIndexOrThrow("rawDate");
            final int _cursorIndexOfRawNumber = _cursor.getColumnIndexOrThrow("rawNumber");
            final List<HistoryEntry> _result = new ArrayList<HistoryEntry>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final HistoryEntry _item;
                final String _tmpType;
                _tmpType = _cursor.getString(_cursorIndexOfType);
                final String _tmpNumber;
                _tmpNumber = _cursor.getString(_cursorIndexOfNumber);
                final String _tmpBalance;
                _tmpBalance = _cursor.getString(_cursorIndexOfBalance);
                final String _tmpDate;
                _tmpDate = _cursor.getString(_cursorIndexOfDate);
                final long _tmpRawDate;
                _tmpRawDate = _cursor.getLong(_cursorIndexOfRawDate);
                final String _tmpRawNumber;
                _tmpRawNumber = _cursor.getString(_cursorIndexOfRawNumber);
                _item = new HistoryEntry(_tmpType, _tmpNumber, _tmpBalance, _tmpDate, _tmpRawDate, _tmpRawNumber);
                final long _tmpRowId;
                _tmpRowId = _cursor.getLong(_cursorIndexOfId);
                _item.rowId = _tmpRowId;
                final String _tmpCardName;
                _tmpCardName = _cursor.getString(_cursorIndexOfCardName);
                _item.cardName = _tmpCardName;
                _result.add(_item);
            }
            return _result;
        }
        finally {
            // Cleanup happens in finally, as in getAll.
            _cursor.close();
            _statement.b();
        }
    }
}
