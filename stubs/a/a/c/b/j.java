// Stand-in for Room (not served in the form this app calls): one statement compiled once and shared while free.
package a.a.c.b;

import java.util.concurrent.atomic.AtomicBoolean;

import a.a.c.a.f;

public abstract class j {
    public final AtomicBoolean a = new AtomicBoolean(false);
    public final g database;
    public a.a.c.a.a.g c;

    public j(g database) {
        this.database = database;
    }

    public abstract String c();

    /** acquire: the shared statement when it is free, else a new one. */
    public f a() {
        // Unlike Room's statement, no main-thread check comes before acquiring.
        if (!a.compareAndSet(false, true)) {
            return compile();
        }
        if (c == null) {
            c = compile();
        }
        return c;
    }

    a.a.c.a.a.g compile() {
        return new a.a.c.a.a.g(database.database().compileStatement(c()));
    }

    /** release */
    public void a(f statement) {
        if (statement == c) {
            a.set(false);
        }
    }
}
