// Stand-in for Room (not served in the form this app calls): the tables whose changes would be watched; nothing here watches them.
package a.a.c.b;

public class e {
    public final String[] tableNames;

    public e(g database, String... tableNames) {
        this.tableNames = tableNames;
    }
}
