// Stand-in for Room's SQLite wrapper (not served in the form this app calls): Android's statement behind the handle.
package a.a.c.a.a;

import android.database.sqlite.SQLiteStatement;

public class g implements a.a.c.a.f {
    public final SQLiteStatement statement;

    public g(SQLiteStatement statement) {
        this.statement = statement;
    }

    @Override
    public void a(int index) {
        statement.bindNull(index);
    }

    @Override
    public void a(int index, long value) {
        statement.bindLong(index, value);
    }

    @Override
    public void a(int index, String value) {
        statement.bindString(index, value);
    }

    /** Runs an UPDATE or DELETE and returns the rows it changed. */
    public int a() {
        return statement.executeUpdateDelete();
    }

    /** Runs an INSERT and returns the new row id. */
    public long executeInsert() {
        return statement.executeInsert();
    }
}
