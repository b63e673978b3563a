// Stand-in for Room (not served in the form this app calls): how the database is to be built.
package a.a.c.b;

import android.content.Context;

import java.util.List;
import java.util.Set;

public class a_2 {
    public final a.a.c.a.a.e a;
    public final Context b;
    public final String c;
    public final g.b_2 journalMode;

    /**
     * Migrations, callbacks and the flags are ignored here; Room's configuration keeps them.
     */
    public a_2(Context context, String name, a.a.c.a.a.e factory, g.c_2 migrations, List<Object> callbacks,
               boolean allowMainThreadQueries, g.b_2 journalMode, boolean requireMigration,
               Set<Integer> migrationNotRequiredFrom) {
        this.a = factory;
        this.b = context;
        this.c = name;
        this.journalMode = journalMode;
    }
}
