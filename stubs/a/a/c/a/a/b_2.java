// Stand-in for Room's SQLite wrapper (not served in the form this app calls): Android's database behind the handle.
package a.a.c.a.a;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class b_2 implements a.a.c.a.b_2 {
    public final SQLiteDatabase b;

    public b_2(SQLiteDatabase database) {
        this.b = database;
    }

    public Cursor b(String sql) {
        return b.rawQuery(sql, null);
    }
}
