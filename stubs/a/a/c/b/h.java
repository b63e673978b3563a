// Stand-in for Room (not served in the form this app calls): creates, rebuilds and checks the tables through the delegate.
package a.a.c.b;

import a.a.c.a.b_2;
import a.a.c.a.c_2;

public class h extends c_2.a_2 {
    public final a_2 delegate;

    public h(a.a.c.b.a_2 configuration, a_2 delegate, String identityHash, String legacyHash) {
        super(delegate.version);
        this.delegate = delegate;
    }

    @Override
    public void onCreate(b_2 db) {
        delegate.a(db);
    }

    /** No migrations: the tables are dropped and made anew. */
    @Override
    public void onUpgrade(b_2 db, int oldVersion, int newVersion) {
        // When no migration path exists, Room throws here instead, unless destructive fallback was
        // allowed.
        delegate.b(db);
        delegate.a(db);
    }

    @Override
    public void onOpen(b_2 db) {
        delegate.c(db);
    }

    /** What the app's generated code supplies: create, drop and validate its tables. */
    public abstract static class a_2 {
        public final int version;

        public a_2(int version) {
            this.version = version;
        }

        public abstract void a(b_2 db);

        public abstract void b(b_2 db);

        public abstract void c(b_2 db);
    }
}
