// Stand-in for Room's SQLite wrapper (not served in the form this app calls): the open helper.
package a.a.c.a;

import android.content.Context;

public interface c_2 {
    a.a.c.a.a.b_2 database();

    void setWriteAheadLoggingEnabled(boolean enabled);

    /** Told when the file is created, upgraded or opened. */
    abstract class a_2 {
        public final int version;

        public a_2(int version) {
            this.version = version;
        }

        public abstract void onCreate(a.a.c.a.b_2 db);

        public abstract void onUpgrade(a.a.c.a.b_2 db, int oldVersion, int newVersion);

        public abstract void onOpen(a.a.c.a.b_2 db);
    }

    /** What to open: the file name and who is told. */
    class b_2 {
        public final Context context;
        public final String name;
        public final a_2 callback;

        public b_2(Context context, String name, a_2 callback) {
            this.context = context;
            this.name = name;
            this.callback = callback;
        }
    }
}
