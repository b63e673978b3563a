// Stand-in for Room's SQLite wrapper (not served in the form this app calls): opens the file with Android's SQLiteOpenHelper.
package a.a.c.a.a;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import a.a.c.a.c_2;

public class e {
    public c_2 a(final c_2.b_2 configuration) {
        return new Helper(configuration, configuration.callback);
    }

    /**
     * Downgrades reach SQLiteOpenHelper's default, which throws; Room's helper passes them to its
     * callback.
     */
    static final class Helper extends SQLiteOpenHelper implements c_2 {
        final c_2.a_2 callback;

        Helper(c_2.b_2 configuration, c_2.a_2 callback) {
            super(configuration.context, configuration.name, null, callback.version);
            this.callback = callback;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            callback.onCreate(new a.a.c.a.a.b_2(db));
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            callback.onUpgrade(new a.a.c.a.a.b_2(db), oldVersion, newVersion);
        }

        @Override
        public void onOpen(SQLiteDatabase db) {
            callback.onOpen(new a.a.c.a.a.b_2(db));
        }

        @Override
        public a.a.c.a.a.b_2 database() {
            return new a.a.c.a.a.b_2(getWritableDatabase());
        }
    }
}
