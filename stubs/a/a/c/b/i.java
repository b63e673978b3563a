// Stand-in for Room (not served in the form this app calls): a query with its bound arguments.
package a.a.c.b;

import android.database.sqlite.SQLiteProgram;

public class i {
    public final String sql;
    /** Per argument (1-based): 1 null, 4 string. */
    public final int[] g;
    public final String[] e;

    public i(String sql, int argCount) {
        this.sql = sql;
        this.g = new int[argCount + 1];
        this.e = new String[argCount + 1];
    }

    public static i a(String sql, int argCount) {
        return new i(sql, argCount);
    }

    public void bindTo(SQLiteProgram program) {
        for (int index = 1; index < g.length; index++) {
            // Codes other than 4 bind null; Room's query also binds longs, doubles and blobs.
            if (g[index] == 4) {
                program.bindString(index, e[index]);
            } else {
                program.bindNull(index);
            }
        }
    }

    /** release: nothing is pooled. */
    public void b() {
    }
}
