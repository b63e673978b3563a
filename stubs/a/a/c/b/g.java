// Stand-in for Room (not served in the form this app calls): the database, its transactions and queries.
package a.a.c.b;

import android.app.ActivityManager;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;

public abstract class g {
    public a.a.c.a.c_2 openHelper;
    public e tracker;

    public abstract a.a.c.a.c_2 a(a_2 configuration);

    public abstract e c();

    public void b(a_2 configuration) {
        openHelper = a(configuration);
        openHelper.setWriteAheadLoggingEnabled(configuration.journalMode == b_2.WRITE_AHEAD_LOGGING);
        tracker = c();
    }

    public SQLiteDatabase database() {
        return openHelper.database().b;
    }

    /** beginTransaction */
    public void b() {
        database().beginTransaction();
    }

    /** endTransaction */
    public void d() {
        database().endTransaction();
    }

    /** setTransactionSuccessful */
    public void i() {
        database().setTransactionSuccessful();
    }

    /**
     * Runs on whatever thread calls it, while Room's query throws on the main thread unless
     * main-thread queries were allowed.
     */
    public Cursor a(final i query) {
        return database().rawQueryWithFactory((db, driver, table, sqlQuery) -> {
            query.bindTo(sqlQuery);
            return new SQLiteCursor(driver, table, sqlQuery);
        }, query.sql, null, null);
    }

    public enum b_2 {
        AUTOMATIC, TRUNCATE, WRITE_AHEAD_LOGGING;

        public b_2 a(Context context) {
            if (this != AUTOMATIC) {
                return this;
            }
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            return manager != null && !manager.isLowRamDevice() ? WRITE_AHEAD_LOGGING : TRUNCATE;
        }
    }

    /** No migrations are declared: an old file is rebuilt. */
    public static class c_2 {
    }
}
