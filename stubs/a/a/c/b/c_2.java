// Stand-in for Room (not served in the form this app calls): an entity INSERT statement.
package a.a.c.b;

import a.a.c.a.f;

public abstract class c_2 extends j {
    public c_2(g database) {
        super(database);
    }

    public abstract void a(f statement, Object entity);

    /** Binds the entity, inserts it and returns its row id. */
    public long insert(Object entity) {
        f statement = a();
        try {
            a(statement, entity);
            return ((a.a.c.a.a.g) statement).executeInsert();
        } finally {
            a(statement);
        }
    }
}
