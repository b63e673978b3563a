// Stand-in for Room (not served in the form this app calls): an entity DELETE or UPDATE statement.
package a.a.c.b;

import a.a.c.a.f;

public abstract class b_2 extends j {
    public b_2(g database) {
        super(database);
    }

    public abstract void a(f statement, Object entity);
}
